package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for iFlytek speech (the service and the microphone are not rebuilt here): ready at once. */
public class SpeechRecognizer {
	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		listener.onInit(ErrorCode.SUCCESS);
		return new SpeechRecognizer();
	}
}
