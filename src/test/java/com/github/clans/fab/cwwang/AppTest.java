/*
 * Robolectric tests that drive the real activities against the local ApiServer and check results
 * through shadows: started activities, the latest dialog and the latest toast. The app's HTTP
 * replies come back on background threads and are posted to the main looper, which Robolectric
 * runs only when idled, so waitFor polls while idling it. PayConnect's paid flag is static, so a
 * test that sets it also resets it.
 */
package com.github.clans.fab.cwwang;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.github.clans.fab.cwwang.uitils.*;
import com.github.fab.sample.R;
import com.wanpu.pay.PayConnect;

import org.cocos2dx.cpp.AppActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.util.function.BooleanSupplier;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * The shareurl the config serves; the update test expects this plus ".apk" as the apkurl.
	 */
	static final String SHARE_URL = "https://www.pgyer.com/yezidiandu1906";
	@BeforeClass
	public static void startServer() throws Exception {
		// Set once for the class, so every request built in these tests goes to the local server.
		System.setProperty("api.host", ApiServer.start());
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time so posted
	 * callbacks such as successEnd run; the final assert fails the test if the condition never
	 * held.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Ready once the isneedpayuse preference reads "1", which the tests take as the sign that the
	 * config replies have been stored.
	 */
	static MainActivity startWithConfig() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> SharePreferenceUtil.getSharedStringData(main, Constants.isneedpayuse).equals("1"));
		return main;
	}

	/**
	 * Returns the next activity the click started, or null when it started none, which several
	 * tests assert.
	 */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Clicks a button of the newest dialog, then idles the main looper so work the listener posted
	 * runs; it returns that dialog so callers can read its message.
	 */
	static AlertDialog clickDialog(int button) {
		AlertDialog dialog = getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/**
	 * The reader must be the cocos2d AppActivity started with isshowAd false; the default of true
	 * makes a missing extra fail.
	 */
	static void assertReaderOpened(Intent intent) {
		assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.getBooleanExtra("isshowAd", true));
	}

	/**
	 * Opens the translator through the main screen's iv_msg button, then builds FanyiActivity from
	 * the intent it started.
	 */
	static FanyiActivity openTranslator() {
		Intent intent = click(Robolectric.setupActivity(MainActivity.class), R.id.iv_msg);
		return Robolectric.buildActivity(FanyiActivity.class, intent).setup().get();
	}

	/**
	 * With no active network, NetworkUtil reports offline.
	 */
	static void setNoNetwork() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void startStoresConfigOffersOnlyNewerUpdateAndFirstBackToasts() throws Exception {
		MainActivity main = startWithConfig();
		assertNotNull(main.findViewById(R.id.item1));
		assertEquals(SHARE_URL, SharePreferenceUtil.getSharedStringData(main, Constants.shareurl));
		assertNull(getLatestAlertDialog());
		// The first back press only toasts and does not finish the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", getTextOfLatestToast());
		String key = Constants.bookname + "config", stored = ApiServer.config.getProperty(key);
		// Raising the served versioncode from 1 to 2 makes a newly started MainActivity offer the
		// update; the stored text is put back before the click so later requests see the original
		// config.
		ApiServer.config.setProperty(key, stored.replace("\"versioncode\":1", "\"versioncode\":2"));
		main = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> getLatestAlertDialog() != null);
		ApiServer.config.setProperty(key, stored);
		clickDialog(BUTTON_POSITIVE);
		assertEquals(SHARE_URL + ".apk", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void readerIsFreeThreeTimesThenAsksToPayOrShare() throws Exception {
		MainActivity main = startWithConfig();
		// Three free opens; the fourth click starts nothing and shows the trial-over dialog
		// instead.
		for (int i = 0; i < 3; i++) {
			assertReaderOpened(click(main, R.id.item1));
		}
		assertNull(click(main, R.id.item1));
		// Choosing to pay runs PayConnect.pay, which reports failure while unpaid, so both the
		// dialog message and the "支付未完成" toast are checked.
		assertEquals("试用期已过，请支付6.0元升级正式版后使用;升级后永久免费", shadowOf(clickDialog(BUTTON_POSITIVE)).getMessage());
		assertEquals("支付未完成", getTextOfLatestToast());
		click(main, R.id.item1);
		// The negative button leads to a second dialog whose positive button opens the share
		// chooser; EXTRA_INTENT holds the ACTION_SEND intent inside it.
		clickDialog(BUTTON_NEGATIVE);
		clickDialog(BUTTON_POSITIVE);
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + SHARE_URL));
		// A share grants one more open; the click after it asks again.
		assertReaderOpened(click(main, R.id.item1));
		assertNull(click(main, R.id.item1));
		PayConnect.setPaidForTest(true);
		clickDialog(BUTTON_POSITIVE);
		// The paid flag is static, so it is reset right after paying to keep other tests unpaid.
		PayConnect.setPaidForTest(false);
		assertReaderOpened(click(main, R.id.item1));
	}

	@Test
	public void shareWithoutNetworkToasts() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		setNoNetwork();
		assertNull(click(main, R.id.iv_share));
		assertNull(click(main, R.id.item5));
		// Both share entry points refuse offline, each with its own toast.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("网络未连接", getTextOfLatestToast());
	}

	@Test
	public void translatorOpensWithTitleAndBackArrowAndWarnsOffline() {
		setNoNetwork();
		FanyiActivity fanyi = openTranslator();
		// The offline warning comes as a dialog as soon as the translator opens.
		assertEquals("网络未连接", shadowOf(getLatestAlertDialog()).getMessage());
		assertEquals("翻译", fanyi.getSupportActionBar().getTitle());
		// Masking keeps only the home-as-up bit, so other display options do not affect the check.
		assertEquals(ActionBar.DISPLAY_HOME_AS_UP, fanyi.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		fanyi.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(fanyi.isFinishing());
	}

	@Test
	public void translatesBothWaysAndSwitchesDirection() throws Exception {
		FanyiActivity fanyi = openTranslator();
		click(fanyi, R.id.iv_fanyi);
		// Empty input only toasts and sends no request.
		assertEquals("请输入要翻译的内容", getTextOfLatestToast());
		fanyi.et_input.setText("我爱你");
		click(fanyi, R.id.iv_fanyi);
		// The translation comes back from a background thread, so the test waits for it.
		waitFor(() -> fanyi.tv_transresult.getText().toString().equals("I love you"));
		click(fanyi, R.id.menu_item1);
		// The result label and the toast are compared as one joined string.
		assertEquals("翻译的结果(英语=>汉语)：已切换至英译汉模式", fanyi.tv_result.getText() + getTextOfLatestToast());
		fanyi.et_input.setText("I love apple");
		click(fanyi, R.id.iv_fanyi);
		waitFor(() -> fanyi.tv_transresult.getText().toString().equals("我爱苹果"));
		click(fanyi, R.id.menu_item2);
		assertEquals("翻译的结果(汉语=>英语)：已切换至汉译英模式", fanyi.tv_result.getText() + getTextOfLatestToast());
	}

	@Test
	public void voiceInputFillsInputOrTellsError() {
		FanyiActivity fanyi = openTranslator();
		// Three rounds: two phrases, then silence; each round types into the dialog's EditText.
		for (String speech : new String[] { "hello world", "hi", "" }) {
			click(fanyi, R.id.iv_speak);
			((EditText) shadowOf(getLatestAlertDialog()).getView()).setText(speech);
			clickDialog(BUTTON_POSITIVE);
		}
		// "hi" replaced "hello world", so each recognition sets the input rather than appending,
		// and the empty last round leaves it unchanged and only toasts the error.
		assertEquals("hi", fanyi.et_input.getText().toString());
		assertEquals("您好像没有说话哦.(错误码:10118)", getTextOfLatestToast());
	}

	@Test
	public void touchHidesKeyboard() {
		FanyiActivity fanyi = openTranslator();
		InputMethodManager keyboard = (InputMethodManager) fanyi.getSystemService(Context.INPUT_METHOD_SERVICE);
		shadowOf(fanyi).setCurrentFocus(fanyi.et_input);
		keyboard.showSoftInput(fanyi.et_input, 0);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// A touch-down dispatched to the activity hides the soft keyboard that was showing for
		// et_input.
		fanyi.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 400, 0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}
}
