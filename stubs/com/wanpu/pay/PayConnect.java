/*
 * Returns one shared object from both getInstance overloads; pay reports code 0 only after
 * setPaidForTest(true), otherwise -1.
 */
package com.wanpu.pay;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for Wanpu pay (billing, not rebuilt here): answers unpaid (non-zero) unless a test's own setPaidForTest(true). */
public class PayConnect {
	private static final PayConnect instance = new PayConnect();
	private static boolean paid;

	public static PayConnect getInstance(String appId, String channel, Context context) {
		return instance;
	}

	public static PayConnect getInstance(Context context) {
		return instance;
	}

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void pay(Context context, String orderId, String userId, float price, String goodsName, String goodsDesc, String notifyUrl,
			PayResultListener listener) {
		listener.onPayFinish(context, orderId, paid ? 0 : -1, paid ? "支付成功" : "支付未完成", 0, price, goodsName);
	}

	public void closePayView(Context context) {
	}

	public void confirm(String orderId, int payType) {
	}

	public void close() {
	}
}
