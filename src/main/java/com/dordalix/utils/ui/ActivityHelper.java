/*
 * Declares the common UI helper contract for activities: screen setup, network checks, moving
 * between activities with a Bundle, keyboard hiding, and building drawables and typefaces.
 */
package com.dordalix.utils.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.dordalix.utils.AppConstants;

/**
 * Extending AppConstants lets every implementer use its constants without qualification.
 */
public interface ActivityHelper extends AppConstants {

	/**
	 * Performs Common initialization for UI
	 */
	void initUI();

	boolean isNetworkAvailable(Activity activity);

	void switchToActivity(Activity currentActivity,
			Class<? extends Activity> cls, Bundle bundle);

	void goToActivity(Activity currentActivity,
			Class<? extends Activity> cls, Bundle bundle);
	
	void hideKeyboard(View viewToNotHide);
	
	Drawable createRepeatableDrawable(int drawableResource);
	
	Typeface createTypeFace(String strFontFamily);
}
