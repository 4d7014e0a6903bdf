package com.qxkj.wechathelper.utils;

public class Constant {
	/**
	 * 0：当前页面要统计分享次数（精选、笑话）
	 */
	public static int INDEX = -1;
}
