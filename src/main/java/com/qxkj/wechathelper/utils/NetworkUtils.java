package com.qxkj.wechathelper.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NetworkUtils {
	/**
	 * 打开系统的网络设置
	 */
	public static void setNetworkMethod(Context context) {
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
