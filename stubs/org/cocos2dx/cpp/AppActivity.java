package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the cocos2d-x engine's reader (the engine is not rebuilt here): shows what it was started with. */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("点读: " + JNIgetvaluehelper.packageName + ", isshowAd=" + getIntent().getBooleanExtra("isshowAd", true));
		setContentView(text);
	}
}
