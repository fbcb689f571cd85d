package com.github.clans.fab.cwwang.wiget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.clans.fab.cwwang.bean.InstallApkBean;

public class InstallApk {
	private final Activity activity;

	public InstallApk(Activity activity) {
		this.activity = activity;
	}

	/** Offers the update when the config's version code is above the installed one. */
	public void check(final InstallApkBean bean) {
		try {
			if (bean.getVersioncode() <= activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("发现新版本");
		builder.setMessage("有新版本可以下载，是否更新？");
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkurl())));
			}
		});
		builder.setNegativeButton("以后再说", null);
		builder.create().show();
	}
}
