package com.iflytek.cloud;

/** Stand-in for iFlytek speech (the service is not rebuilt here). */
public class ErrorCode {
	public static final int SUCCESS = 0;
}
