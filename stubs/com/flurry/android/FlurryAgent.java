package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for Flurry's analytics agent, which is not served: it sends nothing.
 */
public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void setLogEnabled(boolean isEnabled) {
    }
}
