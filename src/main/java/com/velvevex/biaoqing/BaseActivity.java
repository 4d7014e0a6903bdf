package com.velvevex.biaoqing;

import android.app.Activity;
import android.content.Context;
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

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
