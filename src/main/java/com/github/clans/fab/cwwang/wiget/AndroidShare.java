/*
 * Opens a plain-text share chooser titled with title, whose text is intentstitle, a space and url;
 * both setters must run before show, because an unset field is written as "null" in the text.
 */
package com.github.clans.fab.cwwang.wiget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.github.clans.fab.cwwang.uitils.Constants;
import com.github.clans.fab.cwwang.uitils.SharePreferenceUtil;

public class AndroidShare {
	private final Context context;
	private String title;
	private String url;
	private String intentstitle;

	public AndroidShare(Context context) {
		this.context = context;
	}

	public void setShareInfo(String title, String content, String imageUrl, int imageRes, String url, Bitmap bitmap, boolean showUrl) {
		this.title = title;
		this.url = url;
	}

	public void setIntentstitle(String intentstitle) {
		this.intentstitle = intentstitle;
	}

	public void show() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, intentstitle + " " + url);
		context.startActivity(Intent.createChooser(intent, title));
		// Both share flags are set as soon as the chooser opens, whether or not the user completes
		// a share; the tests rely on this to unlock the reader.
		SharePreferenceUtil.setSharedBooleanData(context, Constants.ishaveShare, true);
		SharePreferenceUtil.setSharedBooleanData(context, Constants.ishaveShareOneUse, true);
	}
}
