/*
 * Receives either an API result or a cancellation from ApiCallAsyncTask.
 */
package com.dordalix.networking;

public interface ApiCallAsyncTaskDelegate {
	void apiCallResult(ApiResponseModel apiResponseModel) ;
	void onApiCancelled() ;
}
