/*
 * Receives the raw response body of a POST from XHttpUtils, on the main thread.
 */
package com.github.clans.fab.cwwang.base;

public abstract class BaseRequestCallBack {
	public abstract void successEnd(String result);
}
