/*
 * Reads mandal records from the GANPATI_DATA table of an SQLite database and turns each row into a
 * GanapatiDetailModel. Each of the three list queries fetches every row and filters in Java: one
 * keeps all rows with an id, one keeps rows marked featured, and one keeps the rest. One shared
 * row mapper fills every model field by column name. A lookup by id returns a single record or
 * null.
 */
package com.dordalix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordalix.model.GanapatiDetailModel;

import java.util.ArrayList;

public class GanpatiInfoDao extends AbstractDao {

	/**
	 * Table and column names used by the queries and by getGanapatiDetailModelFromCursor; they
	 * must match the database schema.
	 */
	private String TABLE_GANPATI_DATA = "GANPATI_DATA";
	private String COLUMN_ORDER_INDEX = "id";
	private String COLUMN_GANPATINAME = "ganpatiName";
	private String COLUMN_GANPATIADDRESS = "ganpatiAddress";
	private String COLUMN_INFOMARATHI = "infoMarathi";
	private String COLUMN_INFOENGLISH = "infoEnglish";
	private String COLUMN_GANPATI_IMAGE_PATH = "ganpatiImagePath";
	private String COLUMN_LATITUDE = "latitude";
	private String COLUMN_LONGITUDE = "longitude";
	private String COLUMN_ISFEATURED = "isFeatured";

	public GanpatiInfoDao(SQLiteDatabase db) {
		// Stores the database in the inherited db field, which every query here uses.
		this.db = db;
	}

	public ArrayList<GanapatiDetailModel> getAllMandals() {

		ArrayList<GanapatiDetailModel> ganapatiDetailModelList = new ArrayList<>();
		String sql = "select * from " + TABLE_GANPATI_DATA;

		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					GanapatiDetailModel ganapatiDetailModel = getGanapatiDetailModelFromCursor(cursor);
					// Rows whose id column is NULL are skipped, since getString returns null for a
					// NULL column.
					if (ganapatiDetailModel.getId() != null) {
						ganapatiDetailModelList.add(ganapatiDetailModel);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			// Closing in finally releases the cursor even if mapping a row throws.
			cursor.close();
		}
		return ganapatiDetailModelList;
	}

	public ArrayList<GanapatiDetailModel> getAllFeaturedMandals() {

		ArrayList<GanapatiDetailModel> ganapatiDetailModelList = new ArrayList<>();
		String sql = "select * from " + TABLE_GANPATI_DATA;

		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					GanapatiDetailModel ganapatiDetailModel = getGanapatiDetailModelFromCursor(cursor);
					// A row counts as featured when its isFeatured text equals "true" in any
					// letter case. For example, "TRUE" counts but "1" does not.
					if (ganapatiDetailModel.getId() != null && ganapatiDetailModel.getIsFeatured().equalsIgnoreCase("true")) {
						ganapatiDetailModelList.add(ganapatiDetailModel);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return ganapatiDetailModelList;
	}

	public ArrayList<GanapatiDetailModel> getAllFamousMandals() {

		ArrayList<GanapatiDetailModel> ganapatiDetailModelList = new ArrayList<>();
		String sql = "select * from " + TABLE_GANPATI_DATA;

		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					GanapatiDetailModel ganapatiDetailModel = getGanapatiDetailModelFromCursor(cursor);
					// This is the complement of the featured filter: any row with a non-null id
					// whose isFeatured is not "true", such as "false" or "1".
					if (ganapatiDetailModel.getId() != null && !(ganapatiDetailModel.getIsFeatured().equalsIgnoreCase("true"))) {
						ganapatiDetailModelList.add(ganapatiDetailModel);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return ganapatiDetailModelList;
	}

	/**
	 * Reads only the cursor's current row; callers move the cursor. Each column is found by name,
	 * so the order of columns in the table does not matter.
	 */
	private GanapatiDetailModel getGanapatiDetailModelFromCursor(Cursor cursor) {
		GanapatiDetailModel ganapatiDetailModel = new GanapatiDetailModel();
		ganapatiDetailModel.setInfoMarathi(cursor.getString(cursor.getColumnIndex(COLUMN_INFOMARATHI)));
		ganapatiDetailModel.setGanpatiName(cursor.getString(cursor.getColumnIndex(COLUMN_GANPATINAME)));
		ganapatiDetailModel.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_GANPATIADDRESS)));
		ganapatiDetailModel.setInfoEnglish(cursor.getString(cursor.getColumnIndex(COLUMN_INFOENGLISH)));
		ganapatiDetailModel.setImgPath(cursor.getString(cursor.getColumnIndex(COLUMN_GANPATI_IMAGE_PATH)));
		ganapatiDetailModel.setIsFeatured(cursor.getString(cursor.getColumnIndex(COLUMN_ISFEATURED)));
		ganapatiDetailModel.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_INDEX)));
		ganapatiDetailModel.setLati(cursor.getString(cursor.getColumnIndex(COLUMN_LATITUDE)));
		ganapatiDetailModel.setLongi(cursor.getString(cursor.getColumnIndex(COLUMN_LONGITUDE)));
		return ganapatiDetailModel;
	}

	public GanapatiDetailModel getMandalDetails(final String id) {
		GanapatiDetailModel ganapatiDetailModel ;
		String sql = "select * from " + TABLE_GANPATI_DATA + " where id = ?";
		// The id is bound as a parameter rather than joined into the SQL text.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
		// Only the first matching row is mapped. When no row matches the result is null, so
		// callers must check it.
		if (cursor.moveToFirst())
			ganapatiDetailModel = getGanapatiDetailModelFromCursor(cursor);
		else
			ganapatiDetailModel = null;
		cursor.close();
		return ganapatiDetailModel;
	}

}
