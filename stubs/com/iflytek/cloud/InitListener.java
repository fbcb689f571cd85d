package com.iflytek.cloud;

/** Stand-in for iFlytek speech (the service is not rebuilt here). */
public interface InitListener {
	void onInit(int code);
}
