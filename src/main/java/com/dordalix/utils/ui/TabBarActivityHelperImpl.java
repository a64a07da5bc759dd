/*
 * Implements the tab-bar helper by extending ActivityHelperImpl for the shared activity helpers
 * and storing the activity it is built for.
 */
package com.dordalix.utils.ui;

import android.app.Activity;
import android.view.View;

public class TabBarActivityHelperImpl extends ActivityHelperImpl implements
		TabBarActivityHelper {

	/**
	 * Set once in the constructor from the same argument passed to super.
	 */
	private Activity activity;

	/**
	 * Package-private, so only classes in com.dordalix.utils.ui can construct this helper.
	 */
	TabBarActivityHelperImpl(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void setupTabs() {

	}

	@Override
	public void setActiveTab(int index) {
	}

	@Override
	public void setupTabs(View viewToNotHide) {
	}

}
