/*
 * Logs a verbose message under the fixed tag LLog.
 */
package com.github.clans.fab.cwwang.uitils;

import android.util.Log;

public class LLog {
	public static void v(String msg) {
		Log.v("LLog", msg);
	}
}
