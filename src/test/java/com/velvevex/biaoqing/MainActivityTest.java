package com.velvevex.biaoqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qxkj.wechathelper.utils.NetWorkType;
import com.qxkj.wechathelper.view.PullToRefreshWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String SITE = "http://m.site.example/app/";
	static final String NO_WIFI = "file:///android_asset/no-wifi.html";
	private static final int[] TABS = { R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5 };
	private MainActivity activity;
	private WebView webView;

	@Before
	public void setUp() throws Exception {
		activity = StartApp.launch();
		webView = StartApp.webView(activity);
	}

	private String lastUrl() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	private String title() {
		return StartApp.text(activity, R.id.text_title);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a page bridge call on a thread of its own, as the WebView does, then lets the main thread run. */
	static void fromBridgeThread(Callable<?> call) throws Exception {
		FutureTask<?> task = new FutureTask<>(call);
		new Thread(task).start();
		task.get();
		idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** What the ShareSDK stand-in logged last. */
	static String shared() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
		return logs.get(logs.size() - 1).msg;
	}

	private void broadcastNetwork(NetworkInfo info) {
		ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
		shadowOf(manager).setActiveNetworkInfo(info);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	@Test
	public void startReportsTheNetworkAndLoadsTheHomePage() {
		assertNotEquals(NetWorkType.TYPE_NONE, ((MyApplication) activity.getApplication()).netWorkType);
		assertEquals(SITE + "sound-index.html", lastUrl());
		assertEquals("聊天表情包大全", title());
		String[] words = { "贺卡", "精选", "首页", "游戏", "笑话" };
		for (int i = 0; i < 5; i++) {
			assertEquals(words[i], StartApp.tab(activity, i).getText().toString());
		}
	}

	@Test
	public void tabsLoadTheirPageSetTheTitleAndHighlight() {
		String[] pages = { "heka", "article", "sound", "game", "joke" };
		String[] titles = { "语音表情", "精选热点", "聊天表情包大全", "热门游戏", "糗事笑话" };
		int[] icons = { R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5 };
		for (int i = 0; i < 5; i++) {
			activity.findViewById(TABS[i]).performClick();
			assertEquals(SITE + pages[i] + "-index.html", lastUrl());
			assertEquals(titles[i], title());
			assertEquals(Color.parseColor("#fffee13f"), StartApp.tab(activity, i).getCurrentTextColor());
			assertEquals(Color.parseColor("#ffe8e8e8"), StartApp.tab(activity, (i + 1) % 5).getCurrentTextColor());
			ImageView icon = (ImageView) ((ViewGroup) activity.findViewById(TABS[i])).getChildAt(0);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	private void drag(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void pullDownReloadsThePageAndItsEndShowsTheUpdateTime() {
		PullToRefreshWebView refresh = (PullToRefreshWebView) activity.findViewById(R.id.web_content);
		activity.findViewById(R.id.btn_2).performClick();
		webView.loadUrl("about:blank");
		drag(refresh);
		assertEquals(SITE + "article-index.html", lastUrl());
		assertTrue(refresh.isPullRefreshing());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, lastUrl());
		assertFalse(refresh.isPullRefreshing());
		assertEquals(View.GONE, refresh.getChildAt(0).getVisibility());
		TextView label = (TextView) ((ViewGroup) refresh.getChildAt(0)).getChildAt(1);
		assertTrue(label.getText().toString().matches("最后更新：\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// 首页 has pull refresh off
		activity.findViewById(R.id.btn_3).performClick();
		webView.loadUrl("about:blank");
		drag(refresh);
		assertEquals("about:blank", lastUrl());
	}

	@Test
	public void loadingMarkShowsWhileLoadingAndGoesAtFullProgress() {
		RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.RelativeLayout);
		int children = root.getChildCount();
		WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
		chrome.onProgressChanged(webView, 30);
		chrome.onProgressChanged(webView, 60);
		assertEquals(children + 1, root.getChildCount());
		ViewGroup mark = (ViewGroup) root.getChildAt(children);
		assertNotEquals(0, ((RelativeLayout.LayoutParams) mark.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertTrue(mark.getChildAt(0).getAnimation() != null);
		chrome.onProgressChanged(webView, 100);
		assertEquals(children, root.getChildCount());
	}

	@Test
	public void shareIconOffersFourTargetsThatShareAndToast() {
		int[] targets = { R.id.share_to_wechat_1, R.id.share_to_wechat_2, R.id.share_to_qq_1, R.id.share_to_qq_2 };
		String[] platforms = { "Wechat", "WechatMoments", "QQ", "QZone" };
		String[] toasts = { "分享成功", "发送成功", "分享成功", "分享成功" };
		for (int i = 0; i < 4; i++) {
			ShadowToast.reset();
			activity.findViewById(R.id.image_share).performClick();
			AlertDialog dialog = dialog();
			dialog.findViewById(targets[i]).performClick();
			idle();
			assertFalse(dialog.isShowing());
			assertTrue(shared(), shared().startsWith(platforms[i] + " type=4 "));
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		activity.findViewById(R.id.image_share).performClick();
		dialog().findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void networkLossToastsAndItsReturnReloadsTheCurrentPage() throws Exception {
		NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		broadcastNetwork(null);
		assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.btn_2).performClick();
		assertEquals(NO_WIFI, lastUrl());
		broadcastNetwork(network);
		assertEquals("网络已恢复", ShadowToast.getTextOfLatestToast());
		assertEquals(SITE + "article-index.html", lastUrl());
		// started with no network, nothing is shown: the no-wifi page
		broadcastNetwork(null);
		assertEquals(NO_WIFI, shadowOf(StartApp.webView(StartApp.launch())).getLastLoadedUrl());
	}

	private void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backGoesHomeFromOtherTabsAndTwoPressesOnHomeClose() {
		activity.findViewById(R.id.btn_4).performClick();
		back();
		assertEquals(SITE + "sound-index.html", lastUrl());
		assertEquals("聊天表情包大全", title());
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		File cache = new File(activity.getFilesDir(), "webcache");
		assertTrue(cache.mkdirs());
		back();
		assertTrue(activity.isFinishing());
		assertFalse(cache.exists());
	}

	@Test
	public void twoTapsOnTheTitleWithinASecondScrollToTheTop() {
		webView.scrollTo(0, 500);
		activity.findViewById(R.id.text_title).performClick();
		assertEquals(500, webView.getScrollY());
		activity.findViewById(R.id.text_title).performClick();
		assertEquals(0, webView.getScrollY());
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void pageBridgeOpensScreensTabsSettingsAndShareDialogs() throws Exception {
		final MainActivity.JsObject bridge = (MainActivity.JsObject) shadowOf(webView).getJavascriptInterface("android");
		bridge.openNewWindow("文章", "/app/a.html", "0");
		Intent intent = nextStarted();
		assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://m.site.example/app/a.html", intent.getStringExtra("URL"));
		assertEquals("文章", intent.getStringExtra("TITLE"));
		assertEquals("0", intent.getStringExtra("HIDE"));
		bridge.setTabIndex(20);
		assertEquals(SITE + "heka-index.html", nextStarted().getStringExtra("URL"));
		bridge.setTabIndex(10);
		intent = nextStarted();
		assertEquals("趣味测试", intent.getStringExtra("TITLE"));
		assertEquals(SITE + "test-index.html", intent.getStringExtra("URL"));
		bridge.setTabIndex(1);
		idle();
		assertEquals(SITE + "article-index.html", lastUrl());
		assertEquals("精选热点", title());
		webView.loadUrl("about:blank");
		bridge.reload();
		assertEquals(SITE + "article-index.html", lastUrl());
		bridge.setAccessNetwork();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
		fromBridgeThread(() -> {
			bridge.showShareDialog();
			return null;
		});
		assertTrue(dialog().findViewById(R.id.share_to_qq_2) != null);
		fromBridgeThread(() -> {
			bridge.showShareMedia("笑", "http://m.site.example/p.png", "http://m.site.example/语音.mp3", "http://m.site.example/s.html");
			return null;
		});
		AlertDialog media = dialog();
		media.findViewById(R.id.share_to_wechat_1).performClick();
		assertFalse(media.isShowing());
		assertTrue(shared(), shared().startsWith("Wechat type=5 title=笑 "));
		assertTrue(shared(), shared().endsWith("music=http://m.site.example/%E8%AF%AD%E9%9F%B3.mp3"));
		media = dialog();
		assertTrue(media.findViewById(R.id.share_to_qzone) != null);
		// a link off the site opens in the browser, away from the bridge
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.example.com/"));
		assertEquals(SITE + "article-index.html", lastUrl());
		assertEquals("http://www.example.com/", nextStarted().getDataString());
	}

	@Test
	public void updateBroadcastShowsTheDialogAndInstallHandsTheFileOn() {
		activity.sendBroadcast(new Intent("UPDATE_BROADCASt").putExtra("PATH", "/sdcard/biaoqing.apk"));
		idle();
		AlertDialog dialog = dialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///sdcard/biaoqing.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// with no file only 'later' is offered
		activity.sendBroadcast(new Intent("UPDATE_BROADCASt"));
		idle();
		assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void helpersReadApkFilesFindInstalledAppsAndEncodeUtf8() {
		assertFalse(activity.getUninatllApkInfo("/nonexistent.apk"));
		assertFalse(activity.isAppInstalled());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.xizhezhe.flsq";
		shadowOf(activity.getPackageManager()).installPackage(info);
		assertTrue(activity.isAppInstalled());
		assertEquals("a%20%E8%A1%A8b", activity.toUtf8String("a 表b"));
	}
}
