/*
 * Shows a web page in a WebView with a title bar, an optional bottom share bar and share dialogs,
 * and exposes a JavaScript bridge named android to that page. onCreate reads TITLE, URL and HIDE
 * from the launching intent and sets up the title bar. setupWebView then configures the view,
 * fills the shared shareContent with defaults and loads the URL. Page scripts call JsObject to
 * change shareContent, open more NewsActivity screens, browse images or open share dialogs, which
 * pass a ShareContent to the per-platform share methods. Constant.INDEX decides whether sharing
 * also runs the page's share_count() script.
 */
package com.velvevex.biaoqing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.qxkj.wechathelper.utils.Constant;
import com.qxkj.wechathelper.utils.ShareContent;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsActivity extends BaseActivity {
	/**
	 * Holds this activity once onCreate assigns it; dialogs, intents and platform lookups all use
	 * it, so it must be set before setupWebView runs.
	 */
	private Context context = null;
	@ViewInject(R.id.web_news)
	private WebView webView = null;
	@ViewInject(R.id.text_title)
	private TextView text_title = null;
	@ViewInject(R.id.text_title_2)
	private TextView text_title_2 = null;
	@ViewInject(R.id.image_back)
	private ImageView image_back = null;
	@ViewInject(R.id.image_share)
	private ImageView image_share = null;
	/**
	 * Copied from the TITLE, URL and HIDE intent extras in onCreate; setupWebView reads all three.
	 */
	private String mTitle = null;
	private String mUrl = null;
	private String mHide = null;
	/**
	 * The single mutable share payload used by the share icon, the bottom bar and the bridge;
	 * bridge setters overwrite its text and image_url in place, so each later share uses the
	 * latest values.
	 */
	private ShareContent shareContent = new ShareContent();
	private JsObject object = new JsObject();
	/**
	 * Replaces the title as share text for the two special titles in setupWebView.
	 */
	private String shareText = "我在玩聊天表情包大全，玩微信必备的神器，你快装个试试。。。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_news);
		// Must run before setTitle below, which reads the injected views.
		ViewUtils.inject(this);
		context = this;
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("TITLE");
		mUrl = intent.getStringExtra("URL");
		mHide = intent.getStringExtra("HIDE");
		// The TITLE extra must be present, since equals is called on it directly. These two titles
		// get a bar without text_title and image_back and show the title in text_title_2 instead;
		// every other title gets the standard bar with a back button.
		if (mTitle.equals("制作贺卡")) {
			setTitle(context, mTitle, null, null, image_share, null);
			text_title_2.setText("制作贺卡");
		} else if (mTitle.equals("趣味测试")) {
			setTitle(context, mTitle, null, null, image_share, null);
			text_title_2.setText("趣味测试");
		} else {
			setTitle(context, mTitle, text_title, image_back, image_share, null);
		}
		// Comes after the extras are read, because it depends on mHide and mUrl.
		setupWebView();

	}

	@SuppressLint("InlinedApi")
	public void setupWebView() {
		// CURRENT_SDK_INT is inherited; each group of settings is applied only where the API level
		// supports it.
		if (CURRENT_SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		if (CURRENT_SDK_INT > Build.VERSION_CODES.FROYO) {
			webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setAllowContentAccess(true);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Page scripts reach JsObject as window.android, for example android.setShareText("...").
		webView.addJavascriptInterface(object, "android");
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// DOM database and app cache share one directory under the app's files dir,
		// <filesDir>/webcache.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		webView.getSettings().setDatabasePath(cacheDirPath);
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);
		// Appends the literal app-client directly to the default user agent, with no separating
		// space.
		webView.getSettings().setUserAgentString(
				webView.getSettings().getUserAgentString() + "app-client");
		// Only a HIDE value of exactly "0" shows the bottom share bar; any other value hides it,
		// and a missing extra makes equals throw.
		if (mHide.equals("0")) {
			linear_bottom.setVisibility(View.VISIBLE);
		} else {
			linear_bottom.setVisibility(View.GONE);
		}
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after openInBrowser means the WebView itself never loads links
				// outside the two own-site prefixes.
				if (!isOwnSite(url)) {
					// 站外网页交给浏览器，不在带 android 接口的 WebView 里打开
					openInBrowser(url);
					return true;
				}
				// Only an exact match of the game index URL retitles the bar; other own-site links
				// keep the current title.
				if (url.equals("http://m.app.example/game-index.html")) {
					setTitle(context, "更多游戏", text_title, image_back,
							image_share, null);
				}

				// Own-site links are loaded manually in this same view, so true is returned to
				// stop the default handling.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error replaces the page with the bundled no-wifi asset page.
				view.loadUrl("file:///android_asset/no-wifi.html");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
		// WebChrome
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

		});
		// 设置分享
		shareContent.url = mUrl;
		shareContent.image_url = "http://m.app.example/biaoqing.png";
		shareContent.text = mTitle;
		if (mTitle.equals("制作贺卡") || mTitle.equals("趣味测试")) {
			shareContent.image_url = "http://m.app.example/biaoqing.png";
			shareContent.text = shareText;
			shareContent.url = "http://m.app.example/";
		}
		// The load happens last, so shareContent already holds its defaults when page scripts
		// start calling the bridge.
		webView.loadUrl(mUrl);
	}

	/**
	 * 是否本站的网址
	 */
	private boolean isOwnSite(String url) {
		return url.startsWith("http://m.app.example/")
				|| url.startsWith("http://m.site.example/");
	}

	@OnClick(R.id.image_share)
	public void share_news(View v) {
		showShareDialog(shareContent);
	}

	// 返回
	@OnClick(R.id.image_back)
	public void back(View v) {
		finish();
	}

	/**
	 * A two-target card dialog used by sendHeka. Each call initializes the share SDK with debug
	 * off and a 10 s connect timeout; touching outside does not close the dialog, so only a target
	 * or cancel does.
	 */
	public void showShareCard(final ShareContent content) {
		if (content != null) {
			ShareSDK.initSDK(this);
			ShareSDK.closeDebug();
			ShareSDK.setConnTimeout(10000);
			final AlertDialog alertDialog = new AlertDialog.Builder(context)
					.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			Window window = alertDialog.getWindow();
			// Clearing FLAG_ALT_FOCUSABLE_IM lets the custom window take input-method focus, which
			// an AlertDialog built without an EditText otherwise blocks.
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.setContentView(R.layout.layout_share_media_2);
			window.setBackgroundDrawableResource(R.color.background_1);
			Button cancel = (Button) window.findViewById(R.id.btn_cancel);
			LinearLayout share_to_wechat_1 = (LinearLayout) window
					.findViewById(R.id.share_to_wechat_1);
			LinearLayout share_to_qq = (LinearLayout) window
					.findViewById(R.id.share_to_qq);
			share_to_wechat_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					content.image_url = "http://m.app.example"
							.concat(content.image_url);
					shareToWechatFriends(content);
				}

			});
			share_to_qq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					content.image_url = "http://m.app.example"
							.concat(content.image_url);
					shareToQQ(content);
				}

			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}

			});
		}
	}

	/**
	 * The share methods build webpage-type params. Wechat friends and moments report through
	 * actionListener2, while QZone and the deferred QQ share report through actionListener.
	 */
	protected void shareToWechatFriends(ShareContent content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
			Wechat.ShareParams params = new Wechat.ShareParams();
			params.setShareType(Platform.SHARE_WEBPAGE);
			params.setTitle("示例微助手");
			params.setTitleUrl(content.url);
			params.setImageUrl(content.image_url);
			params.setUrl(content.url);
			params.setText(content.text);
			platform.setPlatformActionListener(actionListener2);
			platform.share(params);
		}
	}

	protected void shareToWechatMoments(ShareContent content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context,
					WechatMoments.NAME);
			WechatMoments.ShareParams params = new WechatMoments.ShareParams();
			params.setShareType(Platform.SHARE_WEBPAGE);
			params.setTitle("示例微助手");
			params.setTitleUrl(content.url);
			params.setImageUrl(content.image_url);
			params.setUrl(content.url);
			params.setText(content.text);
			// This second setTitle replaces the fixed title, so moments shares use content.text as
			// their title.
			params.setTitle(content.text);
			platform.setPlatformActionListener(actionListener2);
			platform.share(params);
		}
	}

	protected void shareToQQ(ShareContent content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
			final QQ.ShareParams params = new QQ.ShareParams();
			params.setShareType(Platform.SHARE_WEBPAGE);
			params.setTitle("示例微助手");
			params.setTitleUrl(content.url);
			params.setImageUrl(content.image_url);
			params.setUrl(content.url);
			params.setText(content.text);
			// If the platform is already authorized, it shares at once without setting a listener
			// here.
			if (platform.isValid()) {
				platform.share(params);
			} else {
				// 未授权时先授权，授权完成后再分享
				platform.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action,
							Throwable t) {
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						// After authorization completes, the listener switches to actionListener
						// and shares the captured params. A failed or cancelled authorization
						// drops the share without any message.
						platform.setPlatformActionListener(actionListener);
						platform.share(params);
					}

					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				platform.authorize();
			}
		}
	}

	protected void shareToQzone(ShareContent content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context, QZone.NAME);
			QZone.ShareParams params = new QZone.ShareParams();
			params.setShareType(Platform.SHARE_WEBPAGE);
			params.setTitle("示例微助手");
			params.setTitleUrl(content.url);
			// SiteData
			params.setSite("示例微助手");
			params.setSiteUrl(content.url);
			// text
			params.setTitle("示例微助手");
			params.setTitleUrl(content.url);
			// image
			params.setImageUrl(content.image_url);
			params.setUrl(content.url);
			params.setText(content.text);
			platform.setPlatformActionListener(actionListener);
			platform.share(params);
		}
	}

	@OnClick(R.id.bottom_1)
	public void share1(View v) {
		ShareSDK.initSDK(this);
		shareToWechatMoments(shareContent);
		// When Constant.INDEX is 0, the page's share_count() script also runs. onDestroy resets
		// INDEX to -1.
		if (Constant.INDEX == 0) {
			webView.loadUrl("javascript:share_count()");
		}
	}

	@OnClick(R.id.bottom_2)
	public void share2(View v) {
		ShareSDK.initSDK(this);
		shareToWechatFriends(shareContent);
		if (Constant.INDEX == 0) {
			webView.loadUrl("javascript:share_count()");
		}
	}

	/**
	 * Declared down here, but injected along with the other views in onCreate.
	 */
	@ViewInject(R.id.linear_bottom)
	private LinearLayout linear_bottom = null;
	@ViewInject(R.id.bottom_1)
	private LinearLayout bottom_1 = null;
	@ViewInject(R.id.bottom_2)
	private LinearLayout bottom_2 = null;

	/**
	 * Acts only when the bar is visible. The bar fades over 200 ms and is set GONE at once;
	 * fillAfter false keeps the view from staying at alpha 0 once the animation ends.
	 */
	public void hideBottom() {
		if (linear_bottom.getVisibility() == View.VISIBLE) {
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(200);
			anim.setRepeatCount(0);
			anim.setFillAfter(false);
			linear_bottom.startAnimation(anim);
			linear_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes through characters below 0x20 and 0x21–0x7F unchanged, and percent-encodes every
	 * other char as its UTF-8 bytes in uppercase hex. A space becomes "%20", and "中" becomes
	 * "%E4%B8%AD".
	 */
	public String toUtf8String(String s) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0 && c < 0x20) {
				stringBuffer.append(c);
			} else if (c > 0x20 && c <= 0x7f) {
				stringBuffer.append(c);
			} else {
				byte[] b;
				try {
					b = String.valueOf(c).getBytes("utf-8");
				} catch (Exception ex) {
					System.out.println(ex);
					// If encoding fails, the character is dropped from the output.
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					// Java bytes are signed, so 0xE4 arrives as -28 and adding 256 restores 228.
					// Every byte here is 0x20 or at least 0x80, so toHexString always gives two
					// digits and no padding is needed.
					int k = b[j];
					if (k < 0) {
						k += 256;
					}
					stringBuffer.append("%" + Integer.toHexString(k)
							.toUpperCase());
				}
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * The four-target dialog. The share_count() call at the end runs as soon as the dialog opens,
	 * whatever the user then picks, and even when content is null.
	 */
	public void showShareDialog(final ShareContent content) {
		if (content != null) {
			ShareSDK.initSDK(this);
			ShareSDK.closeDebug();
			ShareSDK.setConnTimeout(10000);
			final AlertDialog alertDialog = new AlertDialog.Builder(context)
					.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.setContentView(R.layout.layout_share_media_1);
			window.setBackgroundDrawableResource(R.color.background_1);
			Button cancel = (Button) window.findViewById(R.id.btn_cancel);
			LinearLayout share_to_wechat_1 = (LinearLayout) window
					.findViewById(R.id.share_to_wechat_1);
			LinearLayout share_to_wechat_2 = (LinearLayout) window
					.findViewById(R.id.share_to_wechat_2);
			LinearLayout share_to_qq = (LinearLayout) window
					.findViewById(R.id.share_to_qq_1);
			LinearLayout share_to_qq_2 = (LinearLayout) window
					.findViewById(R.id.share_to_qq_2);
			share_to_wechat_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					shareToWechatFriends(content);
				}

			});
			share_to_wechat_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					shareToWechatMoments(content);
				}

			});
			share_to_qq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					shareToQQ(content);
				}

			});
			share_to_qq_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					shareToQzone(content);
				}

			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}

			});
		}
		if (Constant.INDEX == 0) {
			webView.loadUrl("javascript:share_count()");
		}
	}

	/**
	 * Shows a toast only on success; errors and cancels are ignored.
	 */
	private PlatformActionListener actionListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable t) {
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			showToast("分享成功");
		}

		@Override
		public void onCancel(Platform platform, int action) {
		}
	};
	/**
	 * Posts the success toast through runOnUiThread, but shows the cancel toast directly from the
	 * callback.
	 */
	private PlatformActionListener actionListener2 = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable t) {
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast("发送成功");
				}
			});
		}

		@Override
		public void onCancel(Platform platform, int action) {
			showToast("分享取消");
		}
	};

	@Override
	protected void onDestroy() {
		// Resets Constant.INDEX so share_count() is no longer requested until INDEX is set back to
		// 0. The empty load clears the page before the view is destroyed.
		Constant.INDEX = -1;
		webView.loadData("", "text/html; charset=UTF-8", null);
		webView.destroy();
		super.onDestroy();
	}

	/**
	 * Reads the device ID through TelephonyManager, which requires the phone-state permission;
	 * count_ passes the result to the page.
	 */
	public String getIMEI() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * Two clicks within 1000 ms scroll to the top. For example, clicks at t=5000 and t=5600
	 * scroll, while t=5000 then t=6200 only records the time. Resetting the timer to 0 makes a
	 * third quick click start a new pair.
	 */
	public void onClick(View v) {
		if (System.currentTimeMillis() - exitTime2 > 1000) { // 两次点击间隔大于1000毫秒时只记录本次时间
			exitTime2 = System.currentTimeMillis();
		} else {
			// 回到页面顶
			webView.scrollTo(0, 0);
			// 恢复为默认值
			exitTime2 = 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Time of the last recorded click. It starts at 0, so the first click always just records.
	 */
	private long exitTime2 = 0;

	/**
	 * Page scripts call these methods on a WebView background thread, so every call that touches a
	 * view or loads a script goes through runOnUiThread.
	 */
	private class JsObject {

		@JavascriptInterface
		public void setShareContent_() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showShareDialog(shareContent);
				}
			});
		}

		@JavascriptInterface
		public void openNewWindow(String title, String url, String hide) {
			Intent intent = new Intent(context, NewsActivity.class);
			if (isOwnSite(url)) {
				intent.putExtra("URL", url);
			} else {
				intent.putExtra("URL", "http://m.app.example".concat(url));
			}
			intent.putExtra("TITLE", title);
			intent.putExtra("HIDE", hide);
			startActivity(intent);
		}

		@JavascriptInterface
		public void openNewWindow2(String title, String url, String hide) {
			Intent intent = new Intent(context, NewsActivity.class);
			if (isOwnSite(url)) {
				intent.putExtra("URL", url);
			} else {
				intent.putExtra("URL", "http://m.app.example".concat(url));
			}
			intent.putExtra("TITLE", title);
			intent.putExtra("HIDE", hide);
			startActivity(intent);
			finish();
		}

		@JavascriptInterface
		public void count_(final String id) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:good(" + id + "," + getIMEI()
							+ ")");
				}
			});
		}

		@JavascriptInterface
		public void result() {
			showToast("你已经点过赞了");
		}

		@JavascriptInterface
		public void playsound() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:playsound()");
				}
			});
		}

		@JavascriptInterface
		public void browserPic(String url, String[] results) {
			Intent i = new Intent(context, ImageBrowserActivity.class);
			ArrayList<String> list = new ArrayList<String>();
			for (String result : results) {
				list.add(result);
			}
			i.putExtra("url", url);
			i.putStringArrayListExtra("list", list);
			startActivity(i);
		}

		/**
		 * These setters only change the shared shareContent; the next share from the icon, the
		 * bottom bar or a dialog picks up the change.
		 */
		@JavascriptInterface
		public void setShareText(String text) {
			shareContent.text = text;
		}

		@JavascriptInterface
		public void showMsg(String msg) {
			showToast(msg);
		}

		@JavascriptInterface
		public void setShareContent(String imageUrl) {
			shareContent.image_url = imageUrl;
		}

		@JavascriptInterface
		public void showShareDialog2(String text, String imageUrl) {
			shareContent.text = text;
			shareContent.image_url = imageUrl;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showShareDialog(shareContent);
				}
			});
		}

		@JavascriptInterface
		public void showShareDialogDone(String text, String imageUrl) {
			shareContent.text = text;
			shareContent.image_url = imageUrl;
		}

		@JavascriptInterface
		public void sendHeka(String text, String imageUrl, String url) {
			final ShareContent content = new ShareContent();
			content.text = text;
			content.url = url;
			content.image_url = imageUrl;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showShareCard(content);
				}
			});
		}

	}

}
