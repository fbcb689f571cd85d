package com.wanpu.pay;

import android.content.Context;

/** Stand-in for Wanpu pay (billing, not rebuilt here). */
public interface PayResultListener {
	void onPayFinish(Context payViewContext, String orderId, int resultCode, String resultString, int payType, float amount, String goodsName);
}
