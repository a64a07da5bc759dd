package com.google.android.gms.maps.model;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for a Google Maps marker: it shows its icon as a view of its own.
 */
public final class Marker {

    private final MarkerOptions options;
    private final ImageView view;

    public Marker(Context context, MarkerOptions options) {
        this.options = options;
        view = new ImageView(context);
        if (options.icon != null) {
            view.setImageResource(options.icon.resourceId);
        }
        view.setContentDescription(options.title);
    }

    public LatLng getPosition() {
        return options.position;
    }

    /**
     * The view that stands for this marker on the map.
     */
    public ImageView getView() {
        return view;
    }
}
