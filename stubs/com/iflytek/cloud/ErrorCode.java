package com.iflytek.cloud;

/** Stand-in for iFlytek speech (not served here). */
public class ErrorCode {
	public static final int SUCCESS = 0;
}
