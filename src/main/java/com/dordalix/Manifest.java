/*
 * Holds the app's custom permission name as a string constant.
 */
package com.dordalix;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.dordalix.permission.MAPS_RECEIVE";
    }
}
