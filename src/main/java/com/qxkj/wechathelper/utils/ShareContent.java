package com.qxkj.wechathelper.utils;

public class ShareContent {
	public String url;
	public String image_url;
	public String text;
}
