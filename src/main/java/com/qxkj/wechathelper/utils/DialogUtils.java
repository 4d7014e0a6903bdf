package com.qxkj.wechathelper.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class DialogUtils {
	/**
	 * 新版本已下载：安装或以后再说；没有安装包时只能以后再说
	 */
	public static void showUpdateDialog(final Context context,
			AlertDialog dialog, final String path) {
		dialog.setTitle("发现新版本");
		dialog.setMessage("新版本已准备好");
		if (path != null) {
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "安装",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(new File(path)),
									"application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
		}
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "以后再说",
				(DialogInterface.OnClickListener) null);
		dialog.show();
	}
}
