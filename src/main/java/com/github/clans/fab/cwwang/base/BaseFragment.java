/*
 * Base fragment that inflates the layout named by the subclass's @ContentView annotation and binds
 * its annotated views and click methods to that view; a subclass without @ContentView fails in
 * onCreateView with a NullPointerException.
 */
package com.github.clans.fab.cwwang.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.ViewInjector;
import org.xutils.view.annotation.ContentView;

public class BaseFragment extends Fragment {
	protected Activity mcontext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mcontext = getActivity();
		View view = inflater.inflate(getClass().getAnnotation(ContentView.class).value(), container, false);
		ViewInjector.inject(this, view);
		return view;
	}
}
