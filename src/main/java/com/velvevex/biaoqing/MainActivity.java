/*
 * Hosts one WebView that shows one of five site sections picked from a bottom tab bar. Page
 * JavaScript calls back into the activity through JsObject to switch tabs, open pages in
 * NewsActivity, reload, or open share dialogs. Every tab handler first calls setupViews to reset
 * all five buttons. It then loads its URL, or the bundled offline page when
 * application.netWorkType is TYPE_NONE, highlights its own button and records currentUrl, which
 * pull-to-refresh, reload and the network receiver all reuse. Sharing goes through ShareSDK:
 * showShareDialog sends web-page shares built from shareContent, and showShareMedia sends music
 * shares built from a ShareContent2 that the page fills in.
 */
package com.velvevex.biaoqing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.qxkj.wechathelper.utils.DialogUtils;
import com.qxkj.wechathelper.utils.MyButton;
import com.qxkj.wechathelper.utils.MyWebViewClient;
import com.qxkj.wechathelper.utils.NetWorkType;
import com.qxkj.wechathelper.utils.NetworkUtils;
import com.qxkj.wechathelper.utils.ShareContent;
import com.qxkj.wechathelper.utils.ShareContent2;
import com.qxkj.wechathelper.utils.TimeUtils;
import com.qxkj.wechathelper.view.PullToRefreshBase;
import com.qxkj.wechathelper.view.PullToRefreshWebView;

import java.io.File;
import java.util.HashMap;

public class MainActivity extends BaseActivity {
	@ViewInject(R.id.text_title)
	private TextView text_title;
	@ViewInject(R.id.image_share)
	private ImageView image_share;
	@ViewInject(R.id.btn_1)
	private MyButton button_1;
	@ViewInject(R.id.btn_2)
	private MyButton button_2;
	@ViewInject(R.id.btn_3)
	private MyButton button_3;
	@ViewInject(R.id.btn_4)
	private MyButton button_4;
	@ViewInject(R.id.btn_5)
	private MyButton button_5;
	@ViewInject(R.id.web_content)
	private PullToRefreshWebView ptWebView;
	/**
	 * Inner WebView taken from ptWebView in setupWebView. It is null until then, so the null check
	 * in setupViews skips the cache reset during onCreate.
	 */
	private WebView webView;
	@ViewInject(R.id.RelativeLayout)
	private RelativeLayout layout_;
	/**
	 * Overlay most recently inflated by showProgressView; hideProgressView removes this exact
	 * instance.
	 */
	private LinearLayout linearLayout;
	/**
	 * Base for every section URL below. shouldOverrideUrlLoading and openNewWindow test the same
	 * host prefix written out on their own, so a host change has to be made in all three places.
	 */
	private final String share_url = "http://m.site.example/app/";
	private final String home_url = share_url + "sound-index.html";
	private final String hot_url = share_url + "article-index.html";
	private final String game_url = share_url + "game-index.html";
	private final String test_url = share_url + "test-index.html";
	private final String joke_url = share_url + "joke-index.html";
	private final String heka_url = share_url + "heka-index.html";
	private Context context;
	/**
	 * Kept across broadcasts so a new update dialog is created only when none is showing.
	 */
	private AlertDialog dialog;
	/**
	 * Indexed in step with urls, buttons and res: index i is tab button i+1, and index 2 is the
	 * home section.
	 */
	private String[] titles = { "语音表情", "精选热点", "聊天表情包大全", "热门游戏", "糗事笑话" };
	/**
	 * The order heka, hot, home, game, joke matches the tab buttons; onKeyDown and setTabIndex
	 * index into this array directly.
	 */
	private String[] urls = { heka_url,
			hot_url, home_url, game_url, joke_url };
	/**
	 * Kept so that onDestroy stops the same service that onCreate started.
	 */
	private Intent network;
	/**
	 * Exposed to page script under the name android by setupWebView.
	 */
	private JsObject object = new JsObject();

	/**
	 * 按钮选中时字体颜色
	 */
	private int COLOR_PRESSED = Color.parseColor("#fffee13f");
	/**
	 * 按钮默认字体颜色
	 */
	private int COLOR_DEFAULT = Color.parseColor("#ffe8e8e8");
	/**
	 * Filled by setupViews so that setTabIndex can highlight a tab by its index.
	 */
	private MyButton[] buttons = new MyButton[5];
	/**
	 * 底部按钮按下时的图标
	 */
	private int[] res = { R.drawable.b1, R.drawable.b2, R.drawable.b3,
			R.drawable.b4, R.drawable.b5 };
	/**
	 * URL that pull-to-refresh, JsObject.reload and the network-restored broadcast reload; set by
	 * each tab and by in-site joke links.
	 */
	private String currentUrl = home_url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		// Fields marked @ViewInject stay null until this injection, so it must run before
		// setupViews and setupWebView.
		ViewUtils.inject(this);
		context = MainActivity.this;
		setupViews();
		setupWebView();
		setTitle(context, "聊天表情包大全", text_title, null, image_share, null);
		IntentFilter filter = new IntentFilter();
		// This action string must match the sender's exactly; the receiver then shows the update
		// dialog.
		filter.addAction("UPDATE_BROADCASt");
		registerReceiver(receiver, filter);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("NETWORK_BROADCAST");
		registerReceiver(netWorkReceiver, filter2);
		// setPackage limits the action to this app, which makes the service intent explicit as
		// startService requires on newer Android versions.
		network = new Intent("qiqi.network.service.action.biaoqing");
		network.setPackage(getPackageName());
		startService(network);
	}

	@SuppressLint("InlinedApi")
	protected void setupWebView() {
		// Pull-down starts off, matching the home tab, which also turns it off; the hot, game and
		// joke tabs turn it on.
		ptWebView.setOnRefreshListener(onRefreshListener);
		ptWebView.setPullRefreshEnabled(false);
		webView = ptWebView.getRefreshableView();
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
		// Page script reaches JsObject as android.setTabIndex(...) and so on.
		// shouldOverrideUrlLoading keeps off-site pages out of this WebView.
		webView.addJavascriptInterface(object, "android");
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// This is the same directory that clearWebViewCache deletes, so the two paths must stay
		// identical.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		webView.getSettings().setDatabasePath(cacheDirPath);
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);
		// The marker is appended with no separator to whatever default user agent the WebView
		// reports.
		webView.getSettings().setUserAgentString(
				webView.getSettings().getUserAgentString() + "demo-client");
		webView.setWebViewClient(new MyWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith("http://m.site.example/")) {
					// 站外网页交给浏览器，不在带 android 接口的 WebView 里打开
					openInBrowser(url);
					return true;
				}
				// Only joke pages update currentUrl here, so a pull-down on the joke tab reloads
				// the article the user opened. Links in other sections leave the tab's root URL in
				// place.
				if (url.contains(joke_url)){
					currentUrl = url;
				}
				// When offline, every in-site link shows the bundled page instead. Both branches
				// return true, so this WebView performs every in-site load itself.
				if (application.netWorkType == NetWorkType.TYPE_NONE) {
					webView.loadUrl("file:///android_asset/no-wifi.html");
				} else {
					view.loadUrl(url);
				}
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				if (ptWebView != null) {
					// Only a load started by pull-down has a spinner to close, so ordinary loads
					// leave the timestamp label alone.
					if (ptWebView.isPullRefreshing()) {
						String label = TimeUtils.formatDateTime(System
								.currentTimeMillis());
						ptWebView.setLastUpdatedLabel(label);
						ptWebView.onPullDownRefreshComplete();
					}
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The overlay stays up for every progress value below 100. Repeated show calls add
				// nothing, because showProgressView checks for an existing overlay first.
				if (newProgress == 100) {
					hideProgressView();
				} else {
					showProgressView();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// shareContent is initialized at its declaration, which runs at construction before
		// onCreate, so it is non-null here.
		shareContent.url = "http://m.site.example/app/sound-index.html";
		shareContent.image_url = "http://m.site.example/biaoqing.png";
		shareContent.text = shareText;
	}

	@Override
	protected void onPause() {
		webView.onPause();
		super.onPause();
	}

	/**
	 * Resets every tab to unselected, meaning the default color and the 'a' icons. It puts
	 * LOAD_DEFAULT caching back after home switched to cache-first and sets Constant.INDEX to -1.
	 * Each tab handler calls it first and then highlights its own button.
	 */
	protected void setupViews() {
		if (webView != null) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		// Only hot, joke and nothing else set this back to 0 after the reset.
		Constant.INDEX = -1;
		button_1.setText("贺卡");
		button_2.setText("精选");
		button_3.setText("首页");
		button_4.setText("游戏");
		button_5.setText("笑话");
		button_1.setTextColor(COLOR_DEFAULT);
		button_2.setTextColor(COLOR_DEFAULT);
		button_3.setTextColor(COLOR_DEFAULT);
		button_4.setTextColor(COLOR_DEFAULT);
		button_5.setTextColor(COLOR_DEFAULT);
		button_1.setImageResource(R.drawable.a1);
		button_2.setImageResource(R.drawable.a2);
		button_3.setImageResource(R.drawable.a3);
		button_4.setImageResource(R.drawable.a4);
		button_5.setImageResource(R.drawable.a5);
		// This order must match titles, urls and res.
		buttons[0] = button_1;
		buttons[1] = button_2;
		buttons[2] = button_3;
		buttons[3] = button_4;
		buttons[4] = button_5;
	}

	@OnClick(R.id.image_share)
	protected void share(View view) {
		showShareDialog(shareContent);
	}

	@OnClick(R.id.btn_1)
	protected void heka(View view) {
		setupViews();
		ptWebView.setPullRefreshEnabled(false);
		if (application.netWorkType == NetWorkType.TYPE_NONE) {
			webView.loadUrl("file:///android_asset/no-wifi.html");
		} else {
			webView.loadUrl(heka_url);
		}
		button_1.setTextColor(COLOR_PRESSED);
		button_1.setImageResource(R.drawable.b1);
		setTitle(context, titles[0], text_title, null, image_share, null);
		currentUrl = heka_url;
		hideProgressView();
	}

	@OnClick(R.id.btn_2)
	protected void hot(View view) {
		setupViews();
		ptWebView.setPullRefreshEnabled(true);
		if (application.netWorkType == NetWorkType.TYPE_NONE) {
			webView.loadUrl("file:///android_asset/no-wifi.html");
		} else {
			
			webView.loadUrl(hot_url);
		}
		button_2.setTextColor(COLOR_PRESSED);
		button_2.setImageResource(R.drawable.b2);
		setTitle(context, titles[1], text_title, null, image_share, null);
		currentUrl = hot_url;
		// Set after setupViews has reset it to -1.
		Constant.INDEX = 0;
	}

	@OnClick(R.id.btn_3)
	protected void home(View view) {
		setupViews();
		// Clearing exitTime makes the first back press on home always show the exit hint rather
		// than finish.
		exitTime = 0;
		ptWebView.setPullRefreshEnabled(false);
		if (application.netWorkType == NetWorkType.TYPE_NONE) {
			webView.loadUrl("file:///android_asset/no-wifi.html");
		} else {
			// Cache-first applies only to home; setupViews restores LOAD_DEFAULT on the next tab
			// change.
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView.loadUrl(home_url);
		}
		button_3.setTextColor(COLOR_PRESSED);
		button_3.setImageResource(R.drawable.b3);
		setTitle(context, titles[2], text_title, null, image_share, null);
		currentUrl = home_url;
	}

	@OnClick(R.id.btn_4)
	protected void game(View view) {
		setupViews();
		ptWebView.setPullRefreshEnabled(true);
		if (application.netWorkType == NetWorkType.TYPE_NONE) {
			webView.loadUrl("file:///android_asset/no-wifi.html");
		} else {
			webView.loadUrl(game_url);
		}
		button_4.setTextColor(COLOR_PRESSED);
		button_4.setImageResource(R.drawable.b4);
		setTitle(context, titles[3], text_title, null, image_share, null);
		currentUrl = game_url;
	}

	@OnClick(R.id.btn_5)
	protected void joke(View view) {
		setupViews();
		ptWebView.setPullRefreshEnabled(true);
		if (application.netWorkType == NetWorkType.TYPE_NONE) {
			webView.loadUrl("file:///android_asset/no-wifi.html");
		} else {
			webView.loadUrl(joke_url);
		}
		button_5.setTextColor(COLOR_PRESSED);
		button_5.setImageResource(R.drawable.b5);
		setTitle(context, titles[4], text_title, null, image_share, null);
		currentUrl = joke_url;
		Constant.INDEX = 0;
	}

	@Override
	protected void onDestroy() {
		if (network != null) {
			stopService(network);
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (netWorkReceiver != null) {
			unregisterReceiver(netWorkReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Keeps control characters and printable ASCII except space unchanged. Every other character
	 * is encoded as one %XX per UTF-8 byte, in uppercase hex. Example: "a é" gives "a%20%C3%A9",
	 * because space matches neither range and é is the bytes C3 A9. An existing % sign is copied
	 * through as it is.
	 */
	public String toUtf8String(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= '\0' && c < ' ') {
				sb.append(c);
			} else if (c > ' ' && c <= '\u007f') {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = Character.toString(c).getBytes("utf-8");
				} catch (Exception ex) {
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					// Java bytes are signed, so 0xC3 arrives as -61, and adding 256 restores 195
					// for toHexString. Every byte reaching this branch is at least 0x80, except
					// the 0x20 of a space, so each yields two hex digits.
					int k = b[j];
					if (k < 0)
						k += 256;
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	private ShareContent shareContent = new ShareContent();
	private String shareText = "我在玩聊天表情包大全，玩微信必备的神器，你快装个试试。。。";

	/**
	 * Initializes ShareSDK on every call and then builds a custom dialog. Each target dismisses
	 * the dialog before sharing. A null content does nothing.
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
			// The content is set after show() because AlertDialog installs its own layout when it
			// is first shown, which would replace this one; the findViewById calls below depend on
			// it.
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
	}

	/**
	 * Web-page share of content.url with a fixed title. Results go to actionListener2, which shows
	 * its toasts on the UI thread.
	 */
	protected void shareToWechatFriends(ShareContent content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
			Wechat.ShareParams params = new Wechat.ShareParams();
			params.setShareType(Platform.SHARE_WEBPAGE);// 非常重要：一定要设置分享属性
			params.setTitle("示例应用");
			params.setTitleUrl(content.url); // 标题的超链接
			params.setImageUrl(content.image_url);
			params.setUrl(content.url);
			params.setText(content.text);
			platform.setPlatformActionListener(actionListener2); // 设置分享事件回调
			platform.share(params);
		}
	}

	protected void shareToWechatMoments(ShareContent content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context,
					WechatMoments.NAME);
			WechatMoments.ShareParams params = new WechatMoments.ShareParams();
			params.setShareType(Platform.SHARE_WEBPAGE);// 非常重要：一定要设置分享属性
			params.setTitle("示例应用");
			params.setTitleUrl(content.url); // 标题的超链接
			params.setImageUrl(content.image_url);
			params.setUrl(content.url);
			params.setText(content.text);
			// Replaces the fixed title set above, so moments shares use content.text as their
			// title.
			params.setTitle(content.text);
			platform.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform platform, int action, Throwable t) {

				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> res) {
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showToast("发送成功");
						}
					});
				}

				@Override
				public void onCancel(Platform platform, int action) {
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showToast("分享取消");
						}
					});
				}
			}); // 设置分享事件回调
			platform.share(params);
		}
	}

	protected void shareToQQ(final ShareContent content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
			final QQ.ShareParams params = new QQ.ShareParams();
			params.setShareType(Platform.SHARE_WEBPAGE);// 非常重要：一定要设置分享属性
			params.setTitle("示例应用");
			params.setTitleUrl(content.url); // 标题的超链接
			params.setImageUrl(content.image_url);
			params.setUrl(content.url);
			params.setText(content.text);
			// isValid means the platform already holds authorization. Otherwise authorize() runs
			// first, and on completion the listener below swaps itself for actionListener and
			// shares the same final params.
			if (platform.isValid()) {
				platform.setPlatformActionListener(actionListener); // 设置分享事件回调
				platform.share(params);
			} else {
				platform.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action,
							Throwable t) {

					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						platform.setPlatformActionListener(actionListener); // 设置分享事件回调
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

	/**
	 * Adds a site name and site URL on top of the common fields; results go through
	 * actionListener.
	 */
	protected void shareToQzone(ShareContent content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context, QZone.NAME);
			QZone.ShareParams params = new QZone.ShareParams();
			params.setShareType(Platform.SHARE_WEBPAGE);// 非常重要：一定要设置分享属性
			params.setTitle("示例应用");
			params.setTitleUrl(content.url); // 标题的超链接
			params.setSite("示例应用");
			params.setSiteUrl(content.url);
			params.setImageUrl(content.image_url);
			params.setUrl(content.url);
			params.setText(content.text);
			platform.setPlatformActionListener(actionListener); // 设置分享事件回调
			platform.share(params);
		}
	}

	/**
	 * Time of the last back press that showed the exit hint; 0 means no pending press.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				String url = webView.getUrl();
				// From any of the four non-home sections, back returns to home with the same setup
				// the home tab uses (cache-first, pull-down off, highlighted button) instead of
				// leaving.
				if (url.equals(urls[0]) || url.equals(urls[1])
						|| url.equals(urls[3]) || url.equals(urls[4])) {
					// 恢复语音表情
					webView.getSettings().setCacheMode(
							WebSettings.LOAD_CACHE_ELSE_NETWORK);
					webView.loadUrl(urls[2]);
					setupViews();
					ptWebView.setPullRefreshEnabled(false);
					button_3.setTextColor(COLOR_PRESSED);
					button_3.setImageResource(R.drawable.b3);
					setTitle(context, titles[2], text_title, null, image_share,
							null);
					currentUrl = urls[2];
				} else {
					// Two presses within 2000 ms exit. A first press at time t records t and shows
					// the hint. A second press at t+1500 clears the web caches and finishes, while
					// one at t+2500 just shows the hint again.
					if ((System.currentTimeMillis() - exitTime) > 2000) {
						showToast("再按一次退出程序");
						exitTime = System.currentTimeMillis();
					} else {
						clearWebViewCache();
						overridePendingTransition(R.anim.alpha_in,
								R.anim.alpha_out);
						finish();
					}
				}
				return true;
			} catch (Exception e) {
				finish();
			}
		}
		// Reached for keys other than back, and after the catch has called finish().
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The overlay is identified by view id -23333 among the direct children of layout_, so at most
	 * one is attached; a repeat call returns early.
	 */
	public void showProgressView() {
		for (int i = 0; i < layout_.getChildCount(); i++) {
			if (layout_.getChildAt(i).getId() == -23333) {
				return;
			}
		}
		linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_loading_dialog, null);
		ImageView loadingImage = (ImageView) linearLayout
				.findViewById(R.id.img);
		Animation loadingAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		loadingImage.startAnimation(loadingAnimation);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		linearLayout.setId(-23333);
		linearLayout.setPadding(10, 10, 10, 10);
		layout_.addView(linearLayout, params);
		layout_.invalidate();
	}

	/**
	 * Removes the view held in linearLayout when a child carries the marker id; with no overlay
	 * attached this does nothing.
	 */
	public void hideProgressView() {
		for (int i = 0; i < layout_.getChildCount(); i++) {
			if (layout_.getChildAt(i).getId() == -23333) {
				layout_.removeView(linearLayout);
				layout_.invalidate();
			}
		}
	}

	/**
	 * Same dialog flow as showShareDialog, but it uses the layout_share_media layout and the share
	 * methods ending in 2.
	 */
	public void showShareMedia(final ShareContent2 content) {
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
			window.setContentView(R.layout.layout_share_media);
			window.setBackgroundDrawableResource(R.color.background_1);
			Button cancel = (Button) window.findViewById(R.id.btn_cancel);
			LinearLayout share_to_wechat_1 = (LinearLayout) window
					.findViewById(R.id.share_to_wechat_1);
			LinearLayout share_to_wechat_2 = (LinearLayout) window
					.findViewById(R.id.share_to_wechat_2);
			LinearLayout share_to_qq = (LinearLayout) window
					.findViewById(R.id.share_to_qq);
			LinearLayout share_to_qzone = (LinearLayout) window
					.findViewById(R.id.share_to_qzone);
			share_to_wechat_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					shareToWechatFriends2(content);
				}
			});
			share_to_wechat_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					shareToWechatMoments2(content);
				}
			});
			share_to_qq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					shareToQQ2(content);
				}
			});
			share_to_qzone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					shareToQzone2(content);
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
	 * Music share: content.url is the audio link, content.shareUrl is the page link and
	 * content.text is the title. Both URLs were percent-encoded in JsObject.showShareMedia.
	 */
	protected void shareToWechatFriends2(ShareContent2 content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
			Wechat.ShareParams params = new Wechat.ShareParams();
			params.setShareType(Platform.SHARE_MUSIC);// 非常重要：一定要设置分享属性
			params.setTitle(content.text);
			params.setImageUrl(content.image_url);
			params.setMusicUrl(content.url);
			params.setText("语音表情");
			params.setUrl(content.shareUrl);
			platform.setPlatformActionListener(new PlatformActionListener() {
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
					showToast("分享取消");
				}
			}); // 设置分享事件回调
			platform.share(params);
		}
	}

	protected void shareToWechatMoments2(ShareContent2 content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context,
					WechatMoments.NAME);
			WechatMoments.ShareParams params = new WechatMoments.ShareParams();
			params.setShareType(Platform.SHARE_MUSIC);// 非常重要：一定要设置分享属性
			params.setTitle(content.text);
			params.setTitleUrl(content.url); // 标题的超链接
			params.setImageUrl(content.image_url);
			params.setUrl(content.shareUrl);
			params.setMusicUrl(content.url);
			params.setText("语音表情");
			platform.setPlatformActionListener(new PlatformActionListener() {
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
					showToast("分享取消");
				}
			}); // 设置分享事件回调
			platform.share(params);
		}
	}

	/**
	 * Uses shareUrl as the title link and url as the music link. An unauthorized platform
	 * authorizes first and shares from the completion callback.
	 */
	protected void shareToQQ2(ShareContent2 content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
			final QQ.ShareParams params = new QQ.ShareParams();
			params.setShareType(Platform.SHARE_MUSIC);// 非常重要：一定要设置分享属性
			params.setTitle(content.text);
			params.setTitleUrl(content.shareUrl);
			params.setImageUrl(content.image_url);
			params.setMusicUrl(content.url);
			params.setText(content.text);
			if (platform.isValid()) {
				platform.share(params);
			} else {
				platform.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action,
							Throwable t) {
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						platform.setPlatformActionListener(actionListener); // 设置分享事件回调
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

	/**
	 * The media content is sent to Qzone as a web page that points at shareUrl, not as music.
	 */
	protected void shareToQzone2(ShareContent2 content) {
		if (content != null) {
			Platform platform = ShareSDK.getPlatform(context, QZone.NAME);
			QZone.ShareParams params = new QZone.ShareParams();
			params.setShareType(Platform.SHARE_WEBPAGE);// 非常重要：一定要设置分享属性
			params.setTitle("示例应用");
			params.setTitleUrl(content.shareUrl);
			params.setSite("示例应用");
			params.setSiteUrl(content.shareUrl);
			params.setImageUrl(content.image_url);
			params.setUrl(content.shareUrl);
			params.setText(content.text);
			platform.setPlatformActionListener(actionListener); // 设置分享事件回调
			platform.share(params);
		}
	}

	/**
	 * The PATH extra may be absent, in which case null is passed to DialogUtils.showUpdateDialog.
	 * The isShowing check stops a repeat broadcast from stacking another dialog. Inside onReceive,
	 * context is the receiver's parameter, which shadows the activity field.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String path = null;
			if (intent != null && intent.hasExtra("PATH")) {
				path = intent.getStringExtra("PATH");
			}
			if (dialog == null || !dialog.isShowing()) {
				dialog = new AlertDialog.Builder(context).create();
				DialogUtils.showUpdateDialog(context, dialog, path);
			}
		}
	};
	/**
	 * Pull-down reloads currentUrl, or the offline page when there is no network; onPageFinished
	 * then closes the spinner. Pull-up does nothing.
	 */
	private PullToRefreshBase.OnRefreshListener<WebView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<WebView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<WebView> refreshView) {
			if (application.netWorkType == NetWorkType.TYPE_NONE) {
				webView.loadUrl("file:///android_asset/no-wifi.html");
			} else {
				webView.loadUrl(currentUrl);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

		}
	};

	/**
	 * Forwards completion and cancel to actionListener2, so QQ and Qzone shares show the same
	 * toasts; both listeners ignore errors.
	 */
	private PlatformActionListener actionListener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable t) {

		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			actionListener2.onComplete(platform, action, res);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			actionListener2.onCancel(platform, action);
		}
	};

	/**
	 * Platform callbacks may arrive off the main thread, so the toasts are posted with
	 * runOnUiThread.
	 */
	private PlatformActionListener actionListener2 = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable t) {

		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast("分享成功");
				}
			});
		}

		@Override
		public void onCancel(Platform platform, int action) {
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast("分享取消");
				}
			});
		}
	};

	@Override
	protected void onResume() {
		// Resumes the WebView paused in onPause and redraws it.
		webView.onResume();
		webView.invalidate();
		super.onResume();
	}

	/**
	 * The sender must always set a "key" extra of "true" or "false". On "true" it reloads
	 * currentUrl, with a toast only if a loss was seen earlier. On "false" it shows a toast and
	 * records the loss in isNetWork. It shows the offline page only when no page is loaded yet or
	 * the offline page is already up, so an open page stays visible.
	 */
	private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String key = intent.getStringExtra("key");
			if (key.equals("true")) {
				if (isNetWork) {
					showToast("网络已恢复");
				}
				webView.loadUrl(currentUrl);
			} else if (key.equals("false")) {
				showToast("网络已断开");
				isNetWork = true;
				String url = webView.getUrl();
				if (url != null) {
					if (url.equals("file:///android_asset/no-wifi.html")) {
						webView.loadUrl("file:///android_asset/no-wifi.html");
					}
				} else {
					webView.loadUrl("file:///android_asset/no-wifi.html");
				}
			}
		}
	};
	/**
	 * Becomes true at the first disconnect and is never reset, so every later reconnect shows the
	 * restored toast.
	 */
	private boolean isNetWork = false;

	/**
	 * 删除目录（文件夹）以及目录下的文件
	 * 
	 * @param file
	 *            被删除的文件或目录
	 */
	public void deleteFile(File file) {
		Log.i(getPackageName(), "delete file path=" + file.getAbsolutePath());
		// A directory is emptied recursively first because File.delete() fails on a non-empty
		// directory; the final delete then removes the directory itself.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			Log.e(getPackageName(),
					"delete file no exists " + file.getAbsolutePath());
		}
	}

	/**
	 * Removes the WebView database files and both cache directories, one of them being the path
	 * configured in setupWebView. Any exception is printed and ignored. It runs on the double-back
	 * exit path before finish().
	 */
	public void clearWebViewCache() {
		try {
			// 删除缓存db
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
			File appCacheDir = new File(getFilesDir().getAbsolutePath()
					+ "/webcache");
			Log.i(getPackageName(),
					"appCacheDir path=" + appCacheDir.getAbsolutePath());
			File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
					+ "/webviewCache");
			Log.i(getPackageName(),
					"webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
			// 删除webview缓存目录
			if (webviewCacheDir.exists()) {
				deleteFile(webviewCacheDir);
			}
			// 删除webview缓存目录
			if (appCacheDir.exists()) {
				deleteFile(appCacheDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 1秒内连续点击两次时回到顶部
	public void onClick(View v) {
		// Two calls within 1000 ms scroll to the top. Resetting exitTime2 to 0 makes a third tap
		// start a new pair rather than scroll again.
		if ((System.currentTimeMillis() - exitTime2) > 1000) {
			exitTime2 = System.currentTimeMillis(); // 将系统当前的时间赋值给exitTime2
		} else {
			webView.scrollTo(0, 0);
			exitTime2 = 0;
		}
	}

	private long exitTime2 = 0;

	/**
	 * These methods are called on a WebView background thread, not the main thread, so any that
	 * touch views post their work with runOnUiThread.
	 */
	public class JsObject {
		@JavascriptInterface
		public void openNewWindow(final String title, final String url,
				final String hide) {
			Intent intent = new Intent(context, NewsActivity.class);
			// In-site absolute URLs pass through unchanged. Any other value is treated as a path
			// on the site and gets the site origin prepended.
			if (url.startsWith("http://m.site.example/"))
				intent.putExtra("URL", url);
			else
				intent.putExtra("URL", "http://m.site.example".concat(url));
			intent.putExtra("TITLE", title);
			intent.putExtra("HIDE", hide);
			startActivity(intent);
		}

		@JavascriptInterface
		public void setTabIndex(final int index) {
			// Values 20 and 10 open separate NewsActivity screens instead of switching tabs. Any
			// other value must be between 0 and 4, because it indexes urls, titles, buttons and
			// res.
			if (index == 20) {
				Intent intent = new Intent(context, NewsActivity.class);
				intent.putExtra("URL", heka_url);
				intent.putExtra("TITLE", "制作贺卡");
				intent.putExtra("HIDE", "1");
				startActivity(intent);
			} else if (index == 10) {
				Intent intent = new Intent(context, NewsActivity.class);
				intent.putExtra("URL", test_url);
				intent.putExtra("TITLE", "趣味测试");
				intent.putExtra("HIDE", "1");
				startActivity(intent);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setupViews();
						// Unlike the tab handlers, this path checks no network state and leaves
						// pull-down refresh unchanged.
						webView.loadUrl(urls[index]);
						setTitle(context, titles[index], text_title, null,
								image_share, null);
						buttons[index].setTextColor(COLOR_PRESSED);
						buttons[index].setImageResource(res[index]);
						currentUrl = urls[index];
					}
				});
			}
		}

		@JavascriptInterface
		public void reload() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webView != null) {
						webView.loadUrl(currentUrl);
					}
				}
			});
		}

		@JavascriptInterface
		public void setAccessNetwork() {
			NetworkUtils.setNetworkMethod(context);
		}

		@JavascriptInterface
		public void showShareDialog() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MainActivity.this.showShareDialog(shareContent);
				}
			});
		}

		@JavascriptInterface
		public void showShareMedia(final String title, String image_url,
				String url, String shareUrl) {
			final ShareContent2 content = new ShareContent2();
			content.text = title;
			content.image_url = image_url;
			// Both links are percent-encoded before they reach ShareSDK; title and image_url are
			// passed as given.
			content.url = toUtf8String(url);
			content.shareUrl = toUtf8String(shareUrl);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MainActivity.this.showShareMedia(content);
				}
			});
		}
	}

	/**
	 * True when the file at filePath parses as a package archive; a null result or any exception
	 * yields false.
	 */
	public boolean getUninatllApkInfo(String filePath) {
		boolean result = false;
		try {
			PackageInfo info = context.getPackageManager()
					.getPackageArchiveInfo(filePath,
							PackageManager.GET_ACTIVITIES);
			if (info != null) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Looks up one fixed package name; NameNotFoundException means that package is not installed.
	 */
	public boolean isAppInstalled() {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo("com.xizhezhe.flsq",
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
}
