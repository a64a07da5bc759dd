package com.dordalix.networking;

/**
 * A server's answer: its HTTP status and body, or -888 and a MetaModel JSON for a local error.
 */
public class ApiResponseModel {

	private int statusCode;
	private String responseData;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}
}
