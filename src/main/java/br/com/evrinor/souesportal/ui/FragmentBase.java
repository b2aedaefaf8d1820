/*
 * Base fragment that keeps its root view so subclasses can look up child views, reach the
 * application context and post work to the UI thread as an activity would.
 */
package br.com.evrinor.souesportal.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.evrinor.lib.util.IzapContext;

public class FragmentBase extends Fragment {

	private View fragmentView;
	
	public void setFragmentView(View fragmentView) {
		this.fragmentView = fragmentView;
	}
	
	public View getFragmentView() {
		return fragmentView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Works only after setFragmentView has stored a view; before that getFragmentView returns null
	 * and this throws a NullPointerException.
	 */
	protected View findViewById(int id) {
		return getFragmentView().findViewById(id);
	}
	
	protected Context getApplicationContext() {
		return IzapContext.getApplicationContext();
	}
	
	/**
	 * getActivity() is null once the fragment is detached, so calling this then throws.
	 */
	protected void runOnUiThread(Runnable runnable) {
		getActivity().runOnUiThread(runnable);
	}
	
}
