/*
 * Host activity of the app: it starts the Wanpu payment SDK, places HomeFragment on first creation
 * and fetches a remote config whose values go into shared preferences for HomeFragment. The config
 * can also trigger an update check through InstallApk. The back key exits the app only when
 * pressed twice within two seconds. Umeng analytics is told about each resume and pause, and the
 * payment SDK is closed in onDestroy.
 */
package com.github.clans.fab.cwwang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.github.clans.fab.cwwang.base.BaseRequestCallBack;
import com.github.clans.fab.cwwang.base.BaseRequestParams;
import com.github.clans.fab.cwwang.base.XHttpUtils;
import com.github.clans.fab.cwwang.bean.InstallApkBean;
import com.github.clans.fab.cwwang.bean.ValueBean;
import com.github.clans.fab.cwwang.uitils.Constants;
import com.github.clans.fab.cwwang.uitils.LLog;
import com.github.clans.fab.cwwang.uitils.SharePreferenceUtil;
import com.github.clans.fab.cwwang.uitils.Tools;
import com.github.clans.fab.cwwang.wiget.InstallApk;
import com.github.fab.sample.R;
import com.umeng.analytics.MobclickAgent;
import com.wanpu.pay.PayConnect;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
	private DrawerLayout mDrawerLayout;
	/**
	 * Time of the last back press; it starts at 0, so the first press always only shows the hint.
	 */
	private long mExitTime;// 按返回键时候用到

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		//万普初始化
		PayConnect.getInstance(Constants.wanpu_id, "WAPS", this);
		
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Only a fresh start adds HomeFragment; after recreation the fragment manager restores it,
		// and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, new HomeFragment()).commit();
		}
		getconfig();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				// A press more than 2000 ms after the last one shows the hint and resets the time;
				// a press at 1500 ms exits, while one at 2500 ms shows the hint again.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Log.e("333333", "home------------------------");
					Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					Log.e("22222", "home------------------------");
					// Finishes, brings up the home screen and then ends the whole process with
					// System.exit.
					finish();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					System.exit(0);
				}
				// Returning true consumes the back key, so the default back handling does not also
				// finish the activity.
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	private void getconfig() {

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("p", "single");
		// The config entry is looked up by key, the book name followed by "config".
		paramsMap.put("k", Constants.bookname + "config");
		BaseRequestParams params = new BaseRequestParams("http://203.0.113.10:81/config/config.aspx?", MainActivity.this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(params, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					ValueBean valuebean = Tools.getInstance().getGson().fromJson(result, ValueBean.class);
					// The value field holds escaped JSON; every backslash is stripped before it is
					// parsed again as InstallApkBean.
					String jsonStr = valuebean.getValue().replace("\\", "");
					LLog.v("---------------------" + jsonStr);
					InstallApkBean bean = Tools.getInstance().getGson().fromJson(jsonStr, InstallApkBean.class);
					// HomeFragment reads these: the share URL in do_share and the pay flag in its
					// paywall check.
					SharePreferenceUtil.setSharedStringData(MainActivity.this, Constants.shareurl, bean.getShareurl());
					SharePreferenceUtil.setSharedStringData(MainActivity.this, Constants.isneedpayuse, bean.getIsshowpay());

					// The update check runs only when the config flag equals "1".
					if (bean.getIsshowinstallapk().equals("1")) {// 检测更新
						new InstallApk(MainActivity.this).check(bean);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 应用程序在Activity的onResume方法中调用MobclickAgent.onResume(Context)方法，在Activity的onPause方法中调用MobclickAgent.onPause(Context)方法
		 */
		MobclickAgent.onResume(this);
		try {
			// Ends the process when the running package name differs from the expected one; any
			// exception from the check is swallowed.
			if (!getPackageName().equals("com.example.yezidiandu1906")) {
				System.exit(-1);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume, as the analytics SDK requires.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Closes the payment SDK started in onCreate before the base teardown.
		PayConnect.getInstance(this).close();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
