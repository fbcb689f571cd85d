/*
 * Reads and writes single values in the private preferences file named config. Each getter falls
 * back to a default when the key is absent: 0, false or an empty string. Each setter writes with
 * commit, which blocks until the value is stored.
 */
package com.github.clans.fab.cwwang.uitils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static int getSharedIntData(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static void setSharedIntData(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * The Boolean is boxed from getBoolean, so it is never null here.
	 */
	public static Boolean getSharedBooleanData(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void setSharedBooleanData(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static String getSharedStringData(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void setSharedStringData(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}
}
