/*
 * Holds a request's URL and form fields; when the api.host system property is set, the first host
 * after "//" in the URL is replaced by it.
 */
package com.github.clans.fab.cwwang.base;

import android.content.Context;

import java.util.Map;

public class BaseRequestParams {
	final String url;
	final Map<String, Object> params;

	public BaseRequestParams(String url, Context context, Map<String, Object> params) {
		String host = System.getProperty("api.host");
		this.url = host == null ? url : url.replaceFirst("//[^/]+", "//" + host);
		this.params = params;
	}
}
