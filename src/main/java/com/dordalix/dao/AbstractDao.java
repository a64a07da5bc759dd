package com.dordalix.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the DAOs: each sets db in its constructor from DbHelper.openDatabase().
 */
public abstract class AbstractDao {

	protected SQLiteDatabase db;
}
