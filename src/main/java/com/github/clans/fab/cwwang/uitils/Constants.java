/*
 * Preference keys and fixed values shared by the app; bookname + "config" is the config key the
 * tests read, and wanpu_price gives the 6.0元 shown in the pay prompt.
 */
package com.github.clans.fab.cwwang.uitils;

public class Constants {
	public static final String userusenum = "userusenum";
	public static final String ishaveShare = "ishaveShare";
	public static final String ishaveShareOneUse = "ishaveShareOneUse";
	public static final String isneedpayuse = "isneedpayuse";
	public static final String shareurl = "shareurl";
	public static final String bookname = "yezidiandu1906";
	public static final String wanpu_id = "YOUR_WANPU_APP_ID";
	public static final float wanpu_price = 6.0f;
}
