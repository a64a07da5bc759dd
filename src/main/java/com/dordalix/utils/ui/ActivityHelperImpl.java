package com.dordalix.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dordalix.utils.NetworkUtils;

public class ActivityHelperImpl implements ActivityHelper {

	private Activity activity;

	public ActivityHelperImpl(Activity activity) {
		this.activity = activity;
	}

	/**
	 * No UI set-up is common to every screen yet; each screen builds its own.
	 */
	@Override
	public void initUI() {
	}

	@Override
	public boolean isNetworkAvailable(Activity activity) {
		return NetworkUtils.isNetworkAvailable(activity);
	}

	/**
	 * Starts cls and finishes the current screen.
	 */
	@Override
	public void switchToActivity(Activity currentActivity, Class<? extends Activity> cls, Bundle bundle) {
		goToActivity(currentActivity, cls, bundle);
		currentActivity.finish();
	}

	/**
	 * Starts cls and keeps the current screen on the back stack.
	 */
	@Override
	public void goToActivity(Activity currentActivity, Class<? extends Activity> cls, Bundle bundle) {
		Intent intent = new Intent(currentActivity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		currentActivity.startActivity(intent);
	}

	@Override
	public void hideKeyboard(View viewToNotHide) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(viewToNotHide.getWindowToken(), 0);
	}

	/**
	 * The image of drawableResource, tiled in both directions.
	 */
	@Override
	public Drawable createRepeatableDrawable(int drawableResource) {
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),
				BitmapFactory.decodeResource(activity.getResources(), drawableResource));
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return drawable;
	}

	/**
	 * strFontFamily is the name of a font file in the app's assets, such as ROBOTO_REGULAR.
	 */
	@Override
	public Typeface createTypeFace(String strFontFamily) {
		return Typeface.createFromAsset(activity.getAssets(), strFontFamily);
	}
}
