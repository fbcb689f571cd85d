/*
 * Compares the config's versioncode with the installed app's versionCode and asks whether to
 * update only when the config's value is greater. Agreeing opens apkurl with an ACTION_VIEW
 * intent, and declining does nothing. For example, in the tests a config versioncode of 1 gives no
 * dialog and 2 gives one.
 */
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

	public void check(final InstallApkBean bean) throws PackageManager.NameNotFoundException {
		if (bean.getVersioncode() > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
			new AlertDialog.Builder(activity).setTitle("发现新版本，是否更新？").setNegativeButton("以后再说", null)
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkurl())));
						}
					}).show();
		}
	}
}
