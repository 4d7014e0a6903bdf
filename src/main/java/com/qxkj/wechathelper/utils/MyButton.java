package com.qxkj.wechathelper.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部标签按钮：图标在上，文字在下
 */
public class MyButton extends LinearLayout {
	private ImageView image;
	private TextView text;

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		image = new ImageView(context);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(image);
		addView(text);
	}

	public void setText(CharSequence s) {
		text.setText(s);
	}

	public void setTextColor(int color) {
		text.setTextColor(color);
	}

	public void setImageResource(int resId) {
		image.setImageResource(resId);
	}
}
