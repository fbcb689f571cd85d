package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for iFlytek speech (not served here). */
public class SpeechRecognizer {
	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}

	public void destroy() {
	}
}
