/*
 * Reports whether the active network is connected or connecting; with no active network, as when
 * the tests set it to null, it returns false.
 */
package com.github.clans.fab.cwwang.uitils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static boolean isConnectedOrConnecting(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}
}
