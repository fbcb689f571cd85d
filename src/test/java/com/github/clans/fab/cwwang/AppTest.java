package com.github.clans.fab.cwwang;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.github.clans.fab.cwwang.uitils.Constants;
import com.github.clans.fab.cwwang.uitils.SharePreferenceUtil;
import com.github.fab.sample.R;
import com.wanpu.pay.PayConnect;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static final String CONFIG = Constants.bookname + "config";
	static String host;

	@Before
	public void startServer() throws Exception {
		if (host == null) {
			host = ApiServer.start();
		}
		System.setProperty("api.host", host);
	}

	/** Idles the main looper until done, as the app's requests answer on it. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static MainActivity startWithConfig() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> !SharePreferenceUtil.getSharedStringData(main, Constants.isneedpayuse).isEmpty());
		return main;
	}

	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static AlertDialog clickDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static void assertReaderOpened(Intent intent) {
		assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.getBooleanExtra("isshowAd", true));
	}

	static FanyiActivity openTranslator() {
		Intent intent = click(Robolectric.setupActivity(MainActivity.class), R.id.iv_msg);
		return Robolectric.buildActivity(FanyiActivity.class, intent).setup().get();
	}

	@Test
	public void configReachesPreferencesAndOffersNewerVersion() throws Exception {
		String stored = ApiServer.config.getProperty(CONFIG);
		ApiServer.config.setProperty(CONFIG, stored.replace("\"versioncode\":1", "\"versioncode\":2"));
		try {
			MainActivity main = startWithConfig();
			assertEquals("https://www.pgyer.com/yezidiandu1906", SharePreferenceUtil.getSharedStringData(main, Constants.shareurl));
			assertEquals("1", SharePreferenceUtil.getSharedStringData(main, Constants.isneedpayuse));
			clickDialog(BUTTON_POSITIVE);
			Intent download = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("https://www.pgyer.com/yezidiandu1906.apk", download.getDataString());
		} finally {
			ApiServer.config.setProperty(CONFIG, stored);
		}
	}

	@Test
	public void noUpdateOfferedWhenVersionIsNotNewer() throws Exception {
		MainActivity main = startWithConfig();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof HomeFragment);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void firstBackPressToasts() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void readerIsFreeThreeTimesThenAsksToPay() throws Exception {
		MainActivity main = startWithConfig();
		for (int i = 0; i < 3; i++) {
			assertReaderOpened(click(main, R.id.item1));
		}
		assertNull(click(main, R.id.item1));
		AlertDialog pay = clickDialog(BUTTON_POSITIVE);
		assertEquals("试用期已过，请支付6.0元升级正式版后使用;升级后永久免费", shadowOf(pay).getMessage());
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertNull(click(main, R.id.item1));
		PayConnect.setPaidForTest(true);
		try {
			clickDialog(BUTTON_POSITIVE);
			assertEquals("支付成功：6.0元", ShadowToast.getTextOfLatestToast());
			assertReaderOpened(click(main, R.id.item1));
		} finally {
			PayConnect.setPaidForTest(false);
		}
	}

	@Test
	public void shareGivesOneMoreUse() throws Exception {
		MainActivity main = startWithConfig();
		SharePreferenceUtil.setSharedIntData(main, Constants.userusenum, 3);
		assertNull(click(main, R.id.item1));
		clickDialog(BUTTON_NEGATIVE);
		clickDialog(BUTTON_POSITIVE);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://www.pgyer.com/yezidiandu1906"));
		assertReaderOpened(click(main, R.id.item1));
		AlertDialog shareDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNull(click(main, R.id.item1));
		assertNotSame(shareDialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void shareWithoutNetworkToasts() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int id : new int[] { R.id.iv_share, R.id.item5 }) {
			ShadowToast.reset();
			assertNull(click(main, id));
			assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void translatorOpensWithTitleAndBackArrow() {
		FanyiActivity fanyi = openTranslator();
		assertEquals("翻译", fanyi.getSupportActionBar().getTitle());
		assertTrue((fanyi.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		fanyi.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(fanyi.isFinishing());
	}

	@Test
	public void translatesBothWays() throws Exception {
		FanyiActivity fanyi = openTranslator();
		click(fanyi, R.id.iv_fanyi);
		assertEquals("请输入要翻译的内容", ShadowToast.getTextOfLatestToast());
		fanyi.et_input.setText("我爱你");
		click(fanyi, R.id.iv_fanyi);
		waitFor(() -> fanyi.tv_transresult.getText().toString().equals("I love you"));
		click(fanyi, R.id.menu_item1);
		fanyi.et_input.setText("I love apple");
		click(fanyi, R.id.iv_fanyi);
		waitFor(() -> fanyi.tv_transresult.getText().toString().equals("我爱苹果"));
	}

	@Test
	public void menuSwitchesDirection() {
		FanyiActivity fanyi = openTranslator();
		click(fanyi, R.id.menu_item1);
		assertEquals("翻译的结果(英语=>汉语)：", fanyi.tv_result.getText().toString());
		assertEquals("已切换至英译汉模式", ShadowToast.getTextOfLatestToast());
		click(fanyi, R.id.menu_item2);
		assertEquals("翻译的结果(汉语=>英语)：", fanyi.tv_result.getText().toString());
		assertEquals("已切换至汉译英模式", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voiceInputFillsInputOrTellsError() {
		FanyiActivity fanyi = openTranslator();
		for (String speech : new String[] { "hello world", "" }) {
			click(fanyi, R.id.iv_speak);
			((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(speech);
			clickDialog(BUTTON_POSITIVE);
		}
		assertEquals("hello world", fanyi.et_input.getText().toString());
		assertEquals("您好像没有说话哦.(错误码:10118)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineTranslatorWarns() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		openTranslator();
		assertEquals("网络未连接", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void touchHidesKeyboard() {
		FanyiActivity fanyi = openTranslator();
		InputMethodManager keyboard = (InputMethodManager) fanyi.getSystemService(Context.INPUT_METHOD_SERVICE);
		shadowOf(fanyi).setCurrentFocus(fanyi.et_input);
		keyboard.showSoftInput(fanyi.et_input, 0);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		fanyi.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 400, 0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}
}
