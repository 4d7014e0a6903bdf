package com.velvevex.biaoqing;

import static com.velvevex.biaoqing.MainActivityTest.dialog;
import static com.velvevex.biaoqing.MainActivityTest.fromBridgeThread;
import static com.velvevex.biaoqing.MainActivityTest.idle;
import static com.velvevex.biaoqing.MainActivityTest.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.ImageView;

import com.qxkj.wechathelper.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	private static final String URL = "http://m.app.example/news-1.html";
	private NewsActivity activity;
	private WebView webView;

	private void open(String title, String hide) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
				.putExtra("TITLE", title).putExtra("URL", URL).putExtra("HIDE", hide);
		activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		webView = (WebView) activity.findViewById(R.id.web_news);
	}

	private String lastUrl() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	private String text(int id) {
		return StartApp.text(activity, id);
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	/** Calls the page bridge `android` as the page would. */
	private void call(String name, Object... args) throws Exception {
		invoke(name, args);
		idle();
	}

	private Object invoke(String name, Object... args) throws Exception {
		Object bridge = shadowOf(webView).getJavascriptInterface("android");
		for (Method method : bridge.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void opensItsPageTitledWithTheBottomBarByHide() {
		open("新闻", "0");
		assertEquals(URL, lastUrl());
		assertEquals("新闻", text(R.id.text_title));
		assertEquals(View.VISIBLE, visibility(R.id.linear_bottom));
		assertEquals(View.VISIBLE, visibility(R.id.image_back));
		assertEquals(View.VISIBLE, visibility(R.id.image_share));
		open("制作贺卡", "1");
		assertEquals("制作贺卡", text(R.id.text_title_2));
		assertEquals("", text(R.id.text_title));
		assertEquals(View.GONE, visibility(R.id.linear_bottom));
		assertEquals(View.GONE, visibility(R.id.image_back));
	}

	@Test
	public void shareIconAndBottomBarShareAndCountOnIndexZero() {
		Constant.INDEX = 0;
		open("新闻", "0");
		activity.findViewById(R.id.image_share).performClick();
		assertEquals("javascript:share_count()", lastUrl());
		AlertDialog dialog = dialog();
		dialog.findViewById(R.id.share_to_qq_2).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(shared(), shared().startsWith("QZone type=4 "));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		webView.loadUrl("about:blank");
		activity.findViewById(R.id.bottom_1).performClick();
		assertEquals("WechatMoments type=4 title=新闻 text=新闻 url=" + URL
				+ " image=http://m.app.example/biaoqing.png music=null", shared());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("javascript:share_count()", lastUrl());
		Constant.INDEX = -1;
		webView.loadUrl("about:blank");
		activity.findViewById(R.id.bottom_2).performClick();
		assertTrue(shared(), shared().startsWith("Wechat type=4 "));
		assertEquals("about:blank", lastUrl());
	}

	@Test
	public void backClosesErrorsShowNoWifiAndGameIndexRetitles() {
		open("新闻", "1");
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://m.app.example/game-index.html"));
		assertEquals("http://m.app.example/game-index.html", lastUrl());
		assertEquals("更多游戏", text(R.id.text_title));
		// a link off the site opens in the browser, away from the bridge
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.example.com/"));
		assertEquals("http://m.app.example/game-index.html", lastUrl());
		assertEquals("http://www.example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
		client.onReceivedError(webView, -2, "no network", URL);
		assertEquals(MainActivityTest.NO_WIFI, lastUrl());
		activity.findViewById(R.id.image_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pageBridgeCountsPlaysToastsAndOpensWindows() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("86001");
		open("新闻", "0");
		call("count_", "12");
		assertEquals("javascript:good(12,86001)", lastUrl());
		call("playsound");
		assertEquals("javascript:playsound()", lastUrl());
		call("result");
		assertEquals("你已经点过赞了", ShadowToast.getTextOfLatestToast());
		call("showMsg", "已收藏");
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		call("openNewWindow", "下一篇", "/news-2.html", "1");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://m.app.example/news-2.html", intent.getStringExtra("URL"));
		assertEquals("下一篇", intent.getStringExtra("TITLE"));
		assertFalse(activity.isFinishing());
		call("openNewWindow2", "再一篇", "http://m.app.example/news-3.html", "1");
		assertEquals("http://m.app.example/news-3.html", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pageBridgeSetsWhatIsSharedAndOpensTheShareDialogs() throws Exception {
		open("新闻", "0");
		call("setShareText", "好文");
		call("setShareContent", "http://m.app.example/a.png");
		fromBridgeThread(() -> invoke("setShareContent_"));
		dialog().findViewById(R.id.share_to_wechat_1).performClick();
		assertTrue(shared(), shared().contains(" text=好文 url=" + URL + " image=http://m.app.example/a.png "));
		fromBridgeThread(() -> invoke("showShareDialog2", "第二", "http://m.app.example/b.png"));
		dialog().findViewById(R.id.share_to_wechat_2).performClick();
		assertTrue(shared(), shared().contains(" text=第二 url=" + URL + " image=http://m.app.example/b.png "));
		call("showShareDialogDone", "第三", "http://m.app.example/c.png");
		activity.findViewById(R.id.bottom_2).performClick();
		assertTrue(shared(), shared().contains(" text=第三 url=" + URL + " image=http://m.app.example/c.png "));
		fromBridgeThread(() -> invoke("sendHeka", "贺卡", "/k.png", "http://m.app.example/k.html"));
		AlertDialog card = dialog();
		assertNull(card.findViewById(R.id.share_to_wechat_2));
		card.findViewById(R.id.share_to_qq).performClick();
		assertFalse(card.isShowing());
		assertTrue(shared(), shared().startsWith("QQ type=4 title=示例微助手 text=贺卡 url=http://m.app.example/k.html"
				+ " image=http://m.app.example/k.png "));
	}

	@Test
	public void hideBottomHidesTheBar() {
		open("新闻", "0");
		activity.hideBottom();
		assertEquals(View.GONE, visibility(R.id.linear_bottom));
	}

	@Test
	public void browserPicShowsThePicturesFromTheTappedOne() throws Exception {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		final byte[] body = png.toByteArray();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			open("新闻", "0");
			call("browserPic", base + "/2.png", new String[] { base + "/1.png", base + "/2.png" });
			Intent intent = shadowOf(activity).getNextStartedActivity();
			ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
			Gallery gallery = (Gallery) browser.findViewById(R.id.gallery);
			assertEquals(1, gallery.getSelectedItemPosition());
			long end = System.currentTimeMillis() + 10000;
			while (((ImageView) gallery.getSelectedView()).getDrawable() == null
					&& System.currentTimeMillis() < end) {
				Thread.sleep(20);
				idle();
			}
			assertTrue(((ImageView) gallery.getSelectedView()).getDrawable() instanceof BitmapDrawable);
		} finally {
			server.stop(0);
		}
	}
}
