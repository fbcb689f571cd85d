/*
 * Sends a form-encoded POST on a new thread for each call and hands the response body to the
 * callback on the main thread; on an IOException it only logs, and the callback is not called.
 */
package com.github.clans.fab.cwwang.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class XHttpUtils {
	private static final XHttpUtils instance = new XHttpUtils();

	public static XHttpUtils getInstance() {
		return instance;
	}

	public void doHttpPost(final BaseRequestParams params, final BaseRequestCallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					String form = "";
					for (Map.Entry<String, Object> entry : params.params.entrySet()) {
						// Every pair gets a leading "&", so the body starts with one; for example,
						// the key k with the value "a b" adds "&k=a+b".
						form += "&" + URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(params.url).openConnection();
					// With output enabled, HttpURLConnection sends the request as a POST.
					connection.setDoOutput(true);
					connection.getOutputStream().write(form.getBytes("UTF-8"));
					final String result = new String(connection.getInputStream().readAllBytes(), "UTF-8");
					// Posting to the main looper lets successEnd update views.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							callBack.successEnd(result);
						}
					});
				} catch (IOException e) {
					Log.e("XHttpUtils", params.url, e);
				}
			}
		}.start();
	}
}
