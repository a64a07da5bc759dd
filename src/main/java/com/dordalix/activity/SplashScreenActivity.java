/*
 * Shows the splash layout for 2.5 seconds, then opens ContainerActivity and closes itself. A
 * Handler holds the delayed task: onStop cancels it and onRestart posts it again, so the next
 * screen opens only after a full, uninterrupted 2.5 s of splash.
 */
package com.dordalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dordalix.R;
import com.dordalix.dao.DbHelper;
import com.dordalix.utils.AppConstants;
import com.flurry.android.FlurryAgent;

public class SplashScreenActivity extends AppCompatActivity implements AppConstants {
    private Handler nextScreenHandler;
    private Runnable showNextScreenTask;
    /**
     * Delay in milliseconds: 2500 ms is 2.5 s.
     */
    private static final long SPLASH_SCREEN_TIMEOUT = 2500;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        activity = this;
        // Called before the task is posted, so it has run before ContainerActivity starts.
        DbHelper.init(this);
        showNextScreen();
    }

    private void showNextScreen() {
        nextScreenHandler = new Handler();
        showNextScreenTask = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ContainerActivity.class);
                startActivity(intent);
                // Finishing the splash keeps back on the next screen from returning to it.
                finish();
            }
        };
        nextScreenHandler.postDelayed(showNextScreenTask, SPLASH_SCREEN_TIMEOUT);
    }

    @Override
    protected void onStop() {
        // Leaving the splash, by back or by another app, cancels the pending next screen.
        nextScreenHandler.removeCallbacks(showNextScreenTask);
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back shows the splash again for the full time before the next screen.
        nextScreenHandler.postDelayed(showNextScreenTask, SPLASH_SCREEN_TIMEOUT);
    }

    @Override
    protected void onStart() {
        // Starts the Flurry session; onStop ends it.
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        super.onStart();
    }
}
