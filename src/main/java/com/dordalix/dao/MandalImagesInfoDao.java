/*
 * Looks up the image paths stored for one mandal in the IMAGES table. A single query matches rows
 * on ganpatiId and maps the first match into a MandalImagesModel holding four small and four large
 * image paths. It returns null when nothing matches.
 */
package com.dordalix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordalix.model.MandalImagesModel;

public class MandalImagesInfoDao extends AbstractDao {
	private String TABLE_IMAGES_DATA = "IMAGES";
	private String COLUMN_ORDER_INDEX = "id";
	/**
	 * Links an IMAGES row to a mandal; getMandalImageDetails matches against this column, not
	 * against the row's own id.
	 */
	private String COLUMN_GANPATI_ORDER_INDEX = "ganpatiId";
	private String COLUMN_IMAGE_SMALL_ONE = "image_path_small_1";
	private String COLUMN_IMAGE_SMALL_TWO = "image_path_small_2";
	private String COLUMN_IMAGE_SMALL_THREE = "image_path_small_3";
	private String COLUMN_IMAGE_SMALL_FOUR = "image_path_small_4";
	private String COLUMN_IMAGE_LARGE_ONE = "image_path_large_1";
	private String COLUMN_IMAGE_LARGE_TWO = "image_path_large_2";
	private String COLUMN_IMAGE_LARGE_THREE = "image_path_large_3";
	private String COLUMN_IMAGE_LARGE_FOUR = "image_path_large_4";

	public MandalImagesInfoDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Maps only the current row. Each of the ten columns is found by name, and a NULL column gives
	 * a null path.
	 */
	private MandalImagesModel getMandalImagesModelFromCursor(Cursor cursor) {
		MandalImagesModel mandalImagesModel = new MandalImagesModel();
		mandalImagesModel.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_INDEX)));
		mandalImagesModel.setGanpatiId(cursor.getString(cursor.getColumnIndex(COLUMN_GANPATI_ORDER_INDEX)));
		mandalImagesModel.setSmallImagePathOne(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_SMALL_ONE)));
		mandalImagesModel.setSmallImagePathTwo(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_SMALL_TWO)));
		mandalImagesModel.setSmallImagePathThree(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_SMALL_THREE)));
		mandalImagesModel.setSmallImagePathFour(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_SMALL_FOUR)));
		mandalImagesModel.setLargeImagePathOne(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_LARGE_ONE)));
		mandalImagesModel.setLargeImagePathTwo(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_LARGE_TWO)));
		mandalImagesModel.setLargeImagePathThree(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_LARGE_THREE)));
		mandalImagesModel.setLargeImagePathFour(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_LARGE_FOUR)));
		return mandalImagesModel;
	}

	public MandalImagesModel getMandalImageDetails(final String id) {
		MandalImagesModel mandalImagesModel ;
		// LIKE compares ganpatiId as a pattern, so % and _ in the argument act as wildcards, and
		// SQLite's LIKE ignores ASCII letter case.
		String sql = "select * from " + TABLE_IMAGES_DATA + " where ganpatiId like ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
		// If several rows match, only the first one the cursor returns is used.
		if (cursor.moveToFirst())
			mandalImagesModel = getMandalImagesModelFromCursor(cursor);
		else
			mandalImagesModel = null;
		cursor.close();
		return mandalImagesModel;
	}

}
