/*
 * Small checks: a string counts as usable only if it has a non-blank character, and a list only if
 * it is non-null and non-empty; the zhshban flag lives in preferences and reads false until saved.
 */
package com.github.clans.fab.cwwang.uitils;

import android.content.Context;

import java.util.List;

public class Utils {
	public static boolean isStrCanUse(String str) {
		return str != null && str.trim().length() > 0;
	}

	public static boolean isListCanUse(List<?> list) {
		return list != null && list.size() > 0;
	}

	public static boolean isZhshban(Context context) {
		return SharePreferenceUtil.getSharedBooleanData(context, "zhshban");
	}

	public static void saveZhshban(Context context, boolean value) {
		SharePreferenceUtil.setSharedBooleanData(context, "zhshban", value);
	}
}
