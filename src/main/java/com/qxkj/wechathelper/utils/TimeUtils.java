package com.qxkj.wechathelper.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	public static String formatDateTime(long time) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
				.format(new Date(time));
	}
}
