/*
 * Shared constants: font asset file names, verification status strings, flags and keys, integer
 * codes 0 to 3 for request methods, and the directory name that CommonUtils.createDirectory
 * appends to a storage root. Classes implementing the interface, as ApiCallAsyncTask does, can use
 * them unqualified.
 */
package com.dordalix.utils;

public interface AppConstants {
    public static final String ROBOTO_REGULAR = "Roboto-Regular.ttf";
    public static final String ROBOTO_BOLD = "Roboto-Bold.ttf";
    public static final String ROBOTO_MEDIUM = "Roboto-Medium.ttf";
    public static final String VERIFICATION_PENDING = "VERIFICATION_PENDING";
    public static final String VERIFIED = "VERIFIED";

    public final static String FKEY = "YOUR_FKEY";
    public static final String ERROR_MSG = "ERR-BUSS";
    public static final boolean SHOWADDS = true ;

    public final static int DELETE_METHOD = 3;
    public final static int PUT_METHOD = 2;
    public final static int POST_METHOD = 1;
    public final static int GET_METHOD = 0;
    public static final String downloadKey = "url key";


    public static final String EXTERNAL_DIR = "/DordaLix";

}
