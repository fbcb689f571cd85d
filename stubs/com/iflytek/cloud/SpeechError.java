package com.iflytek.cloud;

/** Stand-in for iFlytek speech (not served here). */
public class SpeechError extends Exception {
	private final int code;

	public SpeechError(int code, String description) {
		super(description);
		this.code = code;
	}

	public String getPlainDescription(boolean withCode) {
		return getMessage() + (withCode ? "(错误码:" + code + ")" : "");
	}
}
