/*
 * Adds tab setup and active-tab selection to the activity helper contract, with an optional view
 * passed to setupTabs.
 */
package com.dordalix.utils.ui;

import android.app.Activity;
import android.view.View;

import com.dordalix.application.ApplicationController;

import java.util.Stack;

public interface TabBarActivityHelper extends ActivityHelper {
	
	/**
	 * Interface fields are implicitly public static final, so all implementers share this one
	 * reference to ApplicationController's activity stack.
	 */
	static Stack<Activity> activityStack = ApplicationController.ACTIVITY_STACK;
	
	void setActiveTab(int index);
	
	void setupTabs();

	void setupTabs(View viewToNotHide);

}
