/*
 * Wraps AppPreferences to store whether the device is a tablet under a single key, and reads it
 * back with false passed as the default.
 */
package com.dordalix.utils;

import android.content.Context;

public class AppPreferenceManager 
{
	private AppPreferences appPreferences;
	
	//prefs
	private static final String IS_TABLET = "is_tablet";
	
	public AppPreferenceManager(Context context)
	{
		appPreferences = AppPreferences.getAppPreferences(context);
	}
	public boolean isTablet()
	{
		return appPreferences.getBoolean(IS_TABLET, false);
	}
    public void setIsTablet(boolean isTablet)
    {
    	appPreferences.putBoolean(IS_TABLET,isTablet) ;
    }
}
