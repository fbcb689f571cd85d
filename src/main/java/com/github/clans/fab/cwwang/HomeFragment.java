/*
 * Home screen fragment: its message icon opens the translation screen, its share entries call
 * do_share, and its reader item counts uses and launches the cocos2d-x AppActivity. After the
 * trial count runs out, the reader item instead offers payment through the Wanpu PayConnect SDK
 * or, when declined, a share. go2PayNow fills the static PayInfo with an order id built from the
 * user id, part of the clock and the book name, and MyPayResultListener marks the full version on
 * success. The share URL and the remote pay flag come from shared preferences written by
 * MainActivity's config request.
 */
package com.github.clans.fab.cwwang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.github.clans.fab.cwwang.base.BaseFragment;
import com.github.clans.fab.cwwang.uitils.Constants;
import com.github.clans.fab.cwwang.uitils.NetworkUtil;
import com.github.clans.fab.cwwang.uitils.SharePreferenceUtil;
import com.github.clans.fab.cwwang.uitils.Utils;
import com.github.clans.fab.cwwang.uitils.WinToast;
import com.github.clans.fab.cwwang.wiget.AndroidShare;
import com.github.fab.sample.R;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.JNIgetvaluehelper;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.home_fragment)
public class HomeFragment extends BaseFragment {
	private View view;
	/**
	 * Static, so every go2PayNow call and every instance of this fragment reuse one PayInfo; each
	 * call overwrites its fields.
	 */
	private static PayInfo mpayInfo = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
	}

	@Event(value = R.id.iv_msg, type = View.OnClickListener.class)
	private void oniv_msgClick(View view) {
		if(getActivity()!=null){
			Intent intent=new Intent(mcontext,FanyiActivity.class);
			getActivity().startActivity(intent);
		}
	}

	@Event(value = R.id.item1, type = View.OnClickListener.class)
	private void onReaderClick(View view) {
		if (getActivity() != null) {
			// The count is raised and saved before the check, so if it starts at 0 the first three
			// taps launch the reader and the fourth, reaching 4, hits the paywall.
			int userusenum = SharePreferenceUtil.getSharedIntData(mcontext, Constants.userusenum);
			userusenum++;
			SharePreferenceUtil.setSharedIntData(mcontext, Constants.userusenum, userusenum);
			SharePreferenceUtil.getSharedBooleanData(getActivity(), Constants.ishaveShare).booleanValue();
			boolean ishaveShareOneUse = SharePreferenceUtil.getSharedBooleanData(getActivity(), Constants.ishaveShareOneUse);
			String isneedpayuse = SharePreferenceUtil.getSharedStringData(getActivity(), Constants.isneedpayuse);
			// The paywall shows only when the trial count is over 3, the full version is not
			// recorded, no share credit is pending and the remote flag is not "0"; a "0" from the
			// config turns the paywall off.
			if (userusenum > 3 && !Utils.isZhshban(getActivity()) && !ishaveShareOneUse && !isneedpayuse.equals("0")) {
				final String paymoneyStr = "试用期已过，请支付" + Constants.wanpu_price + "元升级正式版后使用;升级后永久免费";
				final String updateStr = "去升级";
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(paymoneyStr);
				builder.setCancelable(true); // 设置对话框是可取消的
				builder.setTitle("提示");
				builder.setPositiveButton(updateStr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Constants.bookname ends up as the last part of the order id.
						go2PayNow(Constants.bookname);
					}
				});
				builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Declining payment leads to a share offer; the text promises one extra
						// use per successful share, which the ishaveShareOneUse check above lets
						// through.
						AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
						builder.setTitle("提示");
						builder.setMessage("成功分享给好友后可增加一次免费使用机会；去分享一下把");

						builder.setPositiveButton("去分享", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								do_share();
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

						builder.create().show();
					}
				});
				builder.create().show();
			} else {
				// Clears the share credit so one share pays for one launch only.
				SharePreferenceUtil.setSharedBooleanData(getActivity(), Constants.ishaveShareOneUse, false);
				// The helper gets this fragment's handler and a package name before the reader
				// starts; the handler only passes messages on to default handling.
				JNIgetvaluehelper.init(mHandler);
				JNIgetvaluehelper.setPackageName("testEbook");
				Intent intent = new Intent(getActivity(), AppActivity.class);
				intent.putExtra("isshowAd", false);
				getActivity().startActivity(intent);
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Both the share icon and the fifth item run the same share flow.
	 */
	@Event(value = { 
			R.id.iv_share, R.id.item5 }, type = View.OnClickListener.class)
	private void onShareClick(View view) {
		do_share();
	}

	private void do_share() {
		// Sharing needs a network connection, so it stops with a toast when offline.
		if (!NetworkUtil.isConnectedOrConnecting(mcontext)) {
			WinToast.toast(mcontext, "网络未连接");
			return;
		}
		String shareurl = SharePreferenceUtil.getSharedStringData(mcontext, Constants.shareurl);// 分享的地址
		// Falls back to a fixed download link when no usable URL has been stored by the config
		// request.
		if (!Utils.isStrCanUse(shareurl)) {
			shareurl = "https://www.pgyer.com/exampleapp";
		}
		AndroidShare as = new AndroidShare(mcontext);
		as.setShareInfo(getResources().getString(R.string.app_name), getResources().getString(R.string.app_name), null, 0, shareurl, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), true);
		as.setIntentstitle("孩子很喜欢的一个英语点读软件,点击下面链接下载");
		as.show();
	}

	void go2PayNow(String bookInt) {
		// The user id is the stored "identity" value, or the device id from PayConnect when that
		// is null or empty.
		String loginphone = SharePreferenceUtil.getSharedStringData(getActivity().getApplicationContext(), "identity");
		String timeMillStr = "" + System.currentTimeMillis();

		if (mpayInfo == null) {
			mpayInfo = new PayInfo();
		}
		if (loginphone == null || "".equals(loginphone)) {
			loginphone = PayConnect.getInstance(getActivity()).getDeviceId(getActivity());
		}
		mpayInfo.orderId = loginphone;
		// Appends four digits cut from the millisecond clock, skipping its last digit: a string
		// ending in "56789" adds "5678", giving user id + "5678" + book name.
		if (timeMillStr.length() > 6) {
			mpayInfo.orderId += timeMillStr.substring(timeMillStr.length() - 5, timeMillStr.length() - 1);
		}
		mpayInfo.orderId += bookInt;
		mpayInfo.bookInt = bookInt;

		mpayInfo.userId = loginphone;
		mpayInfo.goodsName = getActivity().getResources().getString(R.string.app_name);
		mpayInfo.price = Constants.wanpu_price;
		mpayInfo.goodsDesc = "叶子点读机";
		mpayInfo.notifyUrl = "";
		// Starts the SDK payment with the filled order; the outcome arrives in
		// MyPayResultListener.
		PayConnect.getInstance(getActivity()).pay(getActivity(), mpayInfo.orderId, mpayInfo.userId, mpayInfo.price, mpayInfo.goodsName, mpayInfo.goodsDesc, mpayInfo.notifyUrl, new MyPayResultListener());
	}

	/**
	 * 支付返回监听
	 */
	private class MyPayResultListener implements PayResultListener {
		/**
		 * 支付完成后，返回的监听
		 * 
		 * @param payViewContext
		 *            支付窗口上下文
		 * @param orderId
		 *            订单编号
		 * @param resultCode
		 *            交易结果，0表示交易成功
		 * @param resultString
		 *            交易信息描述
		 * @param payType
		 *            支付类型
		 */
		public void onPayFinish(Context payViewContext, String orderId, int resultCode, String resultString, int payType, float amount,
				String goodsName) {
			// Result code 0 means paid: the SDK pay view is closed and the order confirmed before
			// the full version is recorded.
			if (resultCode == 0) {
				Toast.makeText(getActivity().getApplicationContext(), resultString + "：" + amount + "元", Toast.LENGTH_LONG).show();
				PayConnect.getInstance(getActivity()).closePayView(payViewContext);
				PayConnect.getInstance(getActivity()).confirm(orderId, payType);
				orderId.substring(orderId.length() - 4);
				// Records the full version, so the Utils.isZhshban check in onReaderClick skips
				// the paywall from then on.
				Utils.saveZhshban(getActivity(), true);
			} else {
				// A failed payment only shows the SDK message and stores nothing.
				Toast.makeText(getActivity().getApplicationContext(), resultString, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 支付信息类
	 */
	public class PayInfo {
		/**
		 * 订单编号
		 */
		public String orderId = "";
		/**
		 * 用户编号
		 */
		public String userId = "";
		/**
		 * 商品名称
		 */
		public String goodsName = "叶子点读";
		/**
		 * 商品售价
		 */
		public float price = Constants.wanpu_price;
		/**
		 * 购买时间
		 */
		public String time = "";
		/* 书籍标识 */
		public String bookInt = "";
		/**
		 * 商品描述
		 */
		public String goodsDesc = "";
		/**
		 * 通知地址
		 */
		public String notifyUrl = "";
	}
}
