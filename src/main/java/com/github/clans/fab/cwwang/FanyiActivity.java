/*
 * Translates text between Chinese and English through the Baidu translate HTTP API, taking input
 * either typed or dictated with the iFlytek recognizer dialog. The speak button opens the dialog,
 * whose listener feeds each recognized segment to getVoiceResult; segments pile up in mIatResults
 * and are written into et_input once the last one arrives. The translate button reads et_input and
 * calls translate with srctranType and dsttranType, which the two floating-menu items switch as a
 * pair. translate signs and posts the request and shows the first translation in tv_transresult.
 * onResume warns when offline, and onDestroy releases the recognizer.
 */
package com.github.clans.fab.cwwang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionMenu;
import com.github.clans.fab.cwwang.base.BaseActivity;
import com.github.clans.fab.cwwang.base.BaseRequestCallBack;
import com.github.clans.fab.cwwang.base.BaseRequestParams;
import com.github.clans.fab.cwwang.base.XHttpUtils;
import com.github.clans.fab.cwwang.bean.FanyiBean;
import com.github.clans.fab.cwwang.uitils.BaiduTranslateDemo;
import com.github.clans.fab.cwwang.uitils.LLog;
import com.github.clans.fab.cwwang.uitils.NetworkUtil;
import com.github.clans.fab.cwwang.uitils.Tools;
import com.github.clans.fab.cwwang.uitils.Utils;
import com.github.clans.fab.cwwang.uitils.WinToast;
import com.github.fab.sample.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.speech.util.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FanyiActivity extends BaseActivity {
	@ViewInject(R.id.menu_down)
	public FloatingActionMenu fMenu;
	@ViewInject(R.id.tv_result)
	public TextView tv_result;
	@ViewInject(R.id.tv_transresult)
	public TextView tv_transresult;
	@ViewInject(R.id.et_input)
	public EditText et_input;
	/**
	 * Fetched in onCreate and used only by onTouchEvent to close the soft keyboard.
	 */
	InputMethodManager managersoftware;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menus_fragment);
		setTitleWithBack("翻译");
		fMenu.setClosedOnTouchOutside(true);
		managersoftware = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// mcontext comes from the base class; mInitListener is already set here because field
		// initializers run at construction, before onCreate.
		mIat = SpeechRecognizer.createRecognizer(mcontext, mInitListener);
		mIatDialog = new RecognizerDialog(mcontext, mInitListener);
		// One Toast is made here and reused by showTip, so showTip must not run before onCreate,
		// and quick successive tips replace the text rather than queueing toasts.
		mToast = Toast.makeText(mcontext, "", Toast.LENGTH_SHORT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/*
		 * 当手指按下的时候
		 */
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏软键盘
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				// Only touches that reach the activity itself, not ones consumed by a child view,
				// get here; on ACTION_DOWN the keyboard closes when some view has focus, and the
				// event still goes on to the default handling.
				managersoftware.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 调查网络
		if (!NetworkUtil.isConnectedOrConnecting(mcontext)) {
			// The dialog only warns and does not block translation; since the check runs on every
			// resume, coming back to the screen while offline shows it again.
			AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
			builder.setTitle("提示");
			builder.setMessage("网络未连接");

			builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			builder.create().show();

		}
	}

	@Override
	protected void onDestroy() {
		// Releases the recognizer made in onCreate before the base teardown runs.
		mIat.destroy();
		super.onDestroy();
	}

	@Event(value = R.id.iv_speak, type = View.OnClickListener.class)
	private void onspeakClick(View view) {
		// Drops segments from the previous dictation so getVoiceResult builds the text from this
		// session only.
		mIatResults.clear();
		mIatDialog.setListener(mRecognizerDialogListener);
		mIatDialog.show();
		showTip("请开始说话…");
	}

	@Event(value = R.id.iv_fanyi, type = View.OnClickListener.class)
	private void onfanyiClick(View view) {
		try {
			String srcStr = et_input.getText().toString().trim();
			// The text is trimmed first, so whitespace-only input is checked like empty input and
			// gets a toast instead of a request.
			if (!Utils.isStrCanUse(srcStr)) {
				WinToast.toast(mcontext, "请输入要翻译的内容");
			} else {
				translate(srcStr, srctranType, dsttranType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Direction pair read by onfanyiClick; it starts as Chinese to English, and both menu handlers
	 * always set the two values together, so the pair never mixes modes.
	 */
	private String srctranType = "zh";
	private String dsttranType = "en";

	@Event(value = R.id.menu_item2, type = View.OnClickListener.class)
	private void onZhToEnClick(View view) {
		fMenu.close(true);
		srctranType = "zh";
		dsttranType = "en";
		tv_result.setText("翻译的结果(汉语=>英语)：");
		WinToast.toast(mcontext, "已切换至汉译英模式");
	}

	@Event(value = R.id.menu_item1, type = View.OnClickListener.class)
	private void onEnToZhClick(View view) {
		fMenu.close(true);
		srctranType = "en";
		dsttranType = "zh";
		WinToast.toast(mcontext, "已切换至英译汉模式");
		tv_result.setText("翻译的结果(英语=>汉语)：");
	}

	private void translate(String q, String from, String to) {
		// q 待翻译的内容 ,from 源语言 ,to 目标语言
		Random random = new Random();
		// salt is 0 to 9999; the sign is the MD5 of app id, text, salt and secret joined in that
		// order, so with salt 42 and text "你好" the hashed string is appid + "你好" + "42" + secret,
		// and the same salt goes out as a decimal string.
		int salt = random.nextInt(10000);
		StringBuilder md5String = new StringBuilder();
		md5String.append("YOUR_BAIDU_APPID").append(q).append(salt).append("YOUR_BAIDU_SECRET");
		String md5 = BaiduTranslateDemo.stringToMD5(md5String.toString());
		Map<String, Object> paramsMap = new HashMap<String, Object>();// 请求参数的一个map
		paramsMap.put("q", q);
		paramsMap.put("from", from);
		paramsMap.put("to", to);
		paramsMap.put("appid", "YOUR_BAIDU_APPID");
		paramsMap.put("salt", salt + "");
		paramsMap.put("sign", md5);
		BaseRequestParams params = new BaseRequestParams("http://api.fanyi.baidu.com/api/trans/vip/translate", mcontext, paramsMap);
		// onLoading is matched by onLoadComplete at the top of successEnd.
		onLoading();
		XHttpUtils.getInstance().doHttpPost(params, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				onLoadComplete();
				try {
					FanyiBean bean = Tools.getInstance().getGson().fromJson(result, FanyiBean.class);
					// Only the first entry's dst is shown; an unusable list leaves the earlier
					// result on screen, and a parse failure is caught and only logged.
					if (Utils.isListCanUse(bean.getTrans_result())) {
						tv_transresult.setText(bean.getTrans_result().get(0).getDst());
					}

					LLog.v("---------------" + result);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
	/**
	 * Dictation segments keyed by their sn field; LinkedHashMap keeps arrival order, so joining
	 * the values follows segment order, and a repeated sn replaces the earlier text.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private Toast mToast;

	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			// Shared by the recognizer and its dialog; only a failing init code is reported.
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};

	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

		public void onResult(RecognizerResult results, boolean isLast) {
			getVoiceResult(results, isLast);
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};

	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	private void getVoiceResult(RecognizerResult results, boolean isLast) {
		// Called once per segment by the dialog listener; text holds just this segment's words.
		String text = JsonParser.parseIatResult(results.getResultString());
		Log.e("------", "===" + text);
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// When the JSON cannot be parsed sn stays null; LinkedHashMap accepts a null key, so
			// the segment is still kept.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mIatResults.put(sn, text);
		Log.e("----2222--", "===" + sn);
		StringBuffer resultBuffer = new StringBuffer();
		// Every call rejoins all segments so far, but only the last call writes anything.
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		if (isLast) {
			String resultStr = resultBuffer.toString();
			if (resultStr.length() > 0) {
				// Drops the last character of the joined text, then turns the remaining Chinese
				// full stops into periods, e.g. "你好。世界。" becomes "你好.世界".
				resultStr = resultStr.substring(0, resultStr.length() - 1);
			}
			resultStr = resultStr.replace("。", ".").trim();
			// Dictation only fills the input box; translating still waits for the translate
			// button.
			et_input.setText(resultStr);
		}
	}
}
