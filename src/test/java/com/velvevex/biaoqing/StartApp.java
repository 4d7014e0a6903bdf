/*
 * Runs the app under Robolectric and reports what it shows. launch builds MainActivity through its
 * full setup, takes the service intent the activity started, resolves that intent to a class
 * through the package manager, then creates and starts the service and idles the main looper. The
 * helpers webView, text and tab read views of the launched activity, so they are called after
 * launch; start prints the title, the last URL loaded into the web view and the five tab words.
 */
package com.velvevex.biaoqing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qxkj.wechathelper.view.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app under Robolectric (mvn -q test -Dtest=StartApp). It does Android's part
 * and no more: launches MainActivity, starts the service that MainActivity asked for, lets the main
 * looper run, and prints what the screen shows. The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Launches MainActivity and runs the service that it started. */
	static MainActivity launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		// This works only after setup, since the activity starts the service while it is created;
		// the call consumes the intent, so a second call gives the next one.
		Intent intent = shadowOf(app).getNextStartedService();
		ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
		// create runs onCreate before startCommand runs onStartCommand with flags 0 and start id
		// 1, the order the system keeps.
		Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class),
				intent).create().startCommand(0, 1);
		// Runs the work queued on the main thread, so the views read afterwards show its result.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static WebView webView(MainActivity activity) {
		return ((PullToRefreshWebView) activity.findViewById(R.id.web_content)).getRefreshableView();
	}

	static String text(Activity activity, int id) {
		TextView text = (TextView) activity.findViewById(id);
		return text.getText().toString();
	}

	/** The word on tab btn_1..btn_5 (MyButton: an icon over a word). */
	static TextView tab(MainActivity activity, int index) {
		int[] ids = { R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5 };
		// Child 1 is the word and child 0 the icon; index 0 to 4 maps to btn_1 to btn_5, and any
		// other index throws ArrayIndexOutOfBoundsException.
		return (TextView) ((ViewGroup) activity.findViewById(ids[index])).getChildAt(1);
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = launch();
		System.out.println("title: " + text(activity, R.id.text_title));
		System.out.println("page: " + shadowOf(webView(activity)).getLastLoadedUrl());
		StringBuilder tabs = new StringBuilder("tabs:");
		for (int i = 0; i < 5; i++) {
			tabs.append(' ').append(tab(activity, i).getText());
		}
		System.out.println(tabs);
	}
}
