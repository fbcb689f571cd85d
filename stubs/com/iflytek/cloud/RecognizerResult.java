package com.iflytek.cloud;

/** Stand-in for iFlytek speech (not served here): the service's result JSON. */
public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
