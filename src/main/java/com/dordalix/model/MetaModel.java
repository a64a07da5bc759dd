package com.dordalix.model;

/**
 * The "meta" block of a server response: a status code and a message for the user.
 */
public class MetaModel {

	private int code;
	private String moreInfo;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMoreInfo() {
		return moreInfo;
	}

	public void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
	}
}
