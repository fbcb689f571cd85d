/*
 * Base screen that binds annotated views and click methods after setContentView with a layout id,
 * and closes itself when the action-bar home arrow is tapped. It also holds one loading dialog:
 * onLoadComplete dismisses the dialog made by the last onLoading, so calling it first fails with a
 * NullPointerException.
 */
package com.github.clans.fab.cwwang.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import org.xutils.ViewInjector;

public class BaseActivity extends AppCompatActivity {
	protected Activity mcontext = this;
	private ProgressDialog mLoadingDialog;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection looks views up in the decor view, so it must come after super.setContentView
		// has inflated the layout.
		ViewInjector.inject(this, getWindow().getDecorView());
	}

	protected void setTitleWithBack(String title) {
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onLoading() {
		mLoadingDialog = ProgressDialog.show(mcontext, null, "加载中...");
	}

	protected void onLoadComplete() {
		mLoadingDialog.dismiss();
	}
}
