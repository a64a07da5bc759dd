/*
 * Holds the meta part and the user part of a registration response, with plain getters and
 * setters.
 */
package com.dordalix.model;

public class RegistrationResponseModel {

	private MetaModel meta;
	private UserModel user;

	public MetaModel getMeta() {
		return meta;
	}

	public void setMeta(MetaModel meta) {
		this.meta = meta;
	}

	public UserModel getUser() {
		return user;
	}

	public void setUser(UserModel user) {
		this.user = user;
	}

}
