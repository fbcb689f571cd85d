package com.iflytek.cloud;

/** Stand-in for iFlytek speech (not served here). */
public interface InitListener {
	void onInit(int code);
}
