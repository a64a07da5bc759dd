package com.dordalix.networking;

/**
 * One request, as a caller hands it to ApiCallAsyncTask.setApiModel.
 */
public abstract class AbstractApiModel {

	public abstract String getUrl();

	/**
	 * One of AppConstants GET_METHOD, POST_METHOD, PUT_METHOD or DELETE_METHOD.
	 */
	public abstract int getMethod();

	/**
	 * The JSON sent with a POST or PUT; null for none.
	 */
	public abstract String getJsonBody();
}
