/*
 * Gson target for the app's config reply; InstallApk compares versioncode with the installed
 * version and opens apkurl when the user agrees.
 */
package com.github.clans.fab.cwwang.bean;

public class InstallApkBean {
	private String shareurl;
	private String isshowpay;
	private String isshowinstallapk;
	private int versioncode;
	private String apkurl;

	public String getShareurl() {
		return shareurl;
	}

	public String getIsshowpay() {
		return isshowpay;
	}

	public String getIsshowinstallapk() {
		return isshowinstallapk;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public String getApkurl() {
		return apkurl;
	}
}
