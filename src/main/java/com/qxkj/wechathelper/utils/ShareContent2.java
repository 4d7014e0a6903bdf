package com.qxkj.wechathelper.utils;

public class ShareContent2 {
	public String text;
	public String image_url;
	public String url;
	public String shareUrl;
}
