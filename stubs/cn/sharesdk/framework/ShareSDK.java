/*
 * Stand-in for ShareSDK, the social-sharing service (not served by the registries here, and not
 * rebuilt): it hands out one Platform for each name, which logs what it would share.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Empty here; ShareSDK's initSDK sets up the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static void closeDebug() {
	}

	public static void setConnTimeout(int timeout) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
