package com.dordalix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Holds the mandal database. It is created on first use and filled from the data file in assets.
 * Callers pair each openDatabase with a closeDatabase; the database closes only when the last
 * caller has closed it.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "ganpati.db";
	private static final int DATABASE_VERSION = 1;
	private static final String DATA_FILE = "mandals.json";
	private static DbHelper instance;

	private final Context context;
	private SQLiteDatabase database;
	private int openCount;

	private DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Safe to call again: the helper made for the same application is kept.
	 */
	public static synchronized void init(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (instance == null || instance.context != applicationContext) {
			instance = new DbHelper(applicationContext);
		}
	}

	public static synchronized DbHelper sharedDbHelper() {
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		if (openCount++ == 0) {
			database = getWritableDatabase();
		}
		return database;
	}

	public synchronized void closeDatabase() {
		if (openCount > 0 && --openCount == 0) {
			database.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE GANPATI_DATA (id TEXT PRIMARY KEY, ganpatiName TEXT, ganpatiAddress TEXT,"
				+ " infoMarathi TEXT, infoEnglish TEXT, ganpatiImagePath TEXT, latitude TEXT, longitude TEXT,"
				+ " isFeatured TEXT)");
		db.execSQL("CREATE TABLE IMAGES (id TEXT PRIMARY KEY, ganpatiId TEXT,"
				+ " image_path_small_1 TEXT, image_path_small_2 TEXT, image_path_small_3 TEXT, image_path_small_4 TEXT,"
				+ " image_path_large_1 TEXT, image_path_large_2 TEXT, image_path_large_3 TEXT, image_path_large_4 TEXT)");
		try {
			// The data file maps each table name to its rows, one JSON object a row.
			JSONObject data = new JSONObject(readAsset(DATA_FILE));
			Iterator<String> tables = data.keys();
			while (tables.hasNext()) {
				String table = tables.next();
				JSONArray rows = data.getJSONArray(table);
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					ContentValues values = new ContentValues();
					Iterator<String> columns = row.keys();
					while (columns.hasNext()) {
						String column = columns.next();
						values.put(column, row.getString(column));
					}
					db.insertOrThrow(table, null, values);
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Unable to load " + DATA_FILE, e);
		}
	}

	private String readAsset(String name) throws IOException {
		InputStream in = context.getAssets().open(name);
		try {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
