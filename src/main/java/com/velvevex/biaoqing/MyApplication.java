package com.velvevex.biaoqing;

import android.app.Application;

import com.qxkj.wechathelper.utils.NetWorkType;

public class MyApplication extends Application {
	/**
	 * 当前网络类型，由 NetworkService 更新
	 */
	public int netWorkType = NetWorkType.TYPE_NONE;
}
