package com.qxkj.wechathelper.utils;

public class NetWorkType {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;
}
