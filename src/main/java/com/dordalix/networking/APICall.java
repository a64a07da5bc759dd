/*
 * Runs one blocking HTTP request described by an AbstractApiModel and wraps the status code and
 * body text in an ApiResponseModel. callApi stores its connection in a volatile field before any
 * I/O, so closeConnection, called from another thread, can disconnect it mid-request. The finally
 * block disconnects on every path as well.
 */
package com.dordalix.networking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request over HTTP and returns the server's status and body. IOException and its kinds
 * reach the caller, which maps each to its own message.
 */
public class APICall {

	private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};
	private static final int TIMEOUT_MILLIS = 30000;
	private volatile HttpURLConnection connection;

	public ApiResponseModel callApi(AbstractApiModel requestModel) throws IOException {
		HttpURLConnection urlConnection = (HttpURLConnection) new URL(requestModel.getUrl()).openConnection();
		connection = urlConnection;
		try {
			// getMethod is used as an index: 0 to 3 give GET, POST, PUT and DELETE, and any other
			// value throws ArrayIndexOutOfBoundsException.
			String method = METHODS[requestModel.getMethod()];
			urlConnection.setRequestMethod(method);
			urlConnection.setConnectTimeout(TIMEOUT_MILLIS);
			urlConnection.setReadTimeout(TIMEOUT_MILLIS);
			urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			String body = requestModel.getJsonBody();
			if (body != null && (method.equals("POST") || method.equals("PUT"))) {
				urlConnection.setDoOutput(true);
				OutputStream out = urlConnection.getOutputStream();
				try {
					out.write(body.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			ApiResponseModel responseModel = new ApiResponseModel();
			int statusCode = urlConnection.getResponseCode();
			responseModel.setStatusCode(statusCode);
			// HttpURLConnection throws from getInputStream on statuses of 400 and up, so their
			// body comes from the error stream, which can be null when the server sent none.
			InputStream in = statusCode >= 400 ? urlConnection.getErrorStream() : urlConnection.getInputStream();
			responseModel.setResponseData(in == null ? "" : read(in));
			return responseModel;
		} finally {
			urlConnection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, read);
			}
			// The body is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Ends the request under way, so a call blocked in callApi returns with an IOException.
	 */
	public void closeConnection() {
		HttpURLConnection urlConnection = connection;
		if (urlConnection != null) {
			urlConnection.disconnect();
		}
	}
}
