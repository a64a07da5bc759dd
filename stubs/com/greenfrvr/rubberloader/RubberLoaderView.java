package com.greenfrvr.rubberloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the RubberLoader view, which is not served: an indeterminate spinner.
 */
public class RubberLoaderView extends ProgressBar {

    public RubberLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }
}
