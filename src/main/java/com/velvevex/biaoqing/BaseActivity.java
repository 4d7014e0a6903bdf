package com.velvevex.biaoqing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class BaseActivity extends Activity {
	protected static final int CURRENT_SDK_INT = Build.VERSION.SDK_INT;
	protected MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
	}

	/**
	 * 设置标题，并显示给出的返回、分享、更多按钮
	 */
	public void setTitle(Context context, String title, TextView text_title,
			ImageView image_back, ImageView image_share, View more) {
		if (text_title != null) {
			text_title.setText(title);
		}
		for (View view : new View[] { image_back, image_share, more }) {
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 用浏览器打开站外网址，没有能打开它的应用时什么也不做
	 */
	public void openInBrowser(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
