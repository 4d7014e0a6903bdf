package com.velvevex.biaoqing;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.qxkj.wechathelper.utils.NetWorkType;

/**
 * 监听网络变化，更新 application.netWorkType 并发送 NETWORK_BROADCAST
 */
public class NetworkService extends Service {
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			report();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		report();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void report() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		MyApplication application = (MyApplication) getApplication();
		if (!connected) {
			application.netWorkType = NetWorkType.TYPE_NONE;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			application.netWorkType = NetWorkType.TYPE_WIFI;
		} else {
			application.netWorkType = NetWorkType.TYPE_MOBILE;
		}
		Intent intent = new Intent("NETWORK_BROADCAST");
		intent.putExtra("key", String.valueOf(connected));
		sendBroadcast(intent);
	}
}
