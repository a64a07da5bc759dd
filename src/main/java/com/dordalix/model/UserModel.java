package com.dordalix.model;

/**
 * The "user" block of a registration response; the app reads none of its fields yet.
 */
public class UserModel {
}
