/*
 * Keeps one process-wide instance holding the Context passed to the first getInstance call; later
 * calls return that instance and ignore their argument.
 */
package com.dordalix.networking;

import android.content.Context;

public class ApiModelForRequest {

	
	private static ApiModelForRequest instance = null;
	Context mContext;
	
    protected  ApiModelForRequest(Context context)
    {
    	this.mContext = context;
    }
    public static ApiModelForRequest getInstance(Context context) {
    	
        if (instance == null) {
        	instance = new ApiModelForRequest(context);
        }
        return instance;
        
    }
    
}
