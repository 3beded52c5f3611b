/*
 * Stores download rows in the SQLite table "Catching" and turns each row into a VideoCash by
 * column position. open must be called before any other method, because it sets the database field
 * they all use. Inserts, updates and deletes are keyed by _id.
 */
package com.solvano.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class LibDataSource {

	// Database fields
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	/**
	 * The order must match the indexes read in cursorToVedioCash, 0 to 7.
	 */
	private String[] allColumns = { "_id", "name","path","url","state","v_id","data","bitt" };

	public LibDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Inserts a row and reads it back by the returned id. If insert fails it returns -1, the query
	 * finds no row, and cursorToVedioCash throws on the empty cursor.
	 */
	public VideoCash createVideoCash(String Name, String Path,String Url,String State,String VideoId,String data,int extra,String bitmap) {
		ContentValues values = new ContentValues();
		values.put("name", Name);
		values.put("path", Path);
		values.put("url", Url);
		values.put("state", State);
		values.put("v_id", VideoId);
		values.put("data", data);	
		values.put("bitt", bitmap);	
		long insertId = database.insert("Catching", null,
			values);
		Cursor cursor = database.query("Catching",
				allColumns, "_id" + " = " + insertId, null,
				null, null, null);
		cursor.moveToFirst();
		VideoCash newVideo = cursorToVedioCash(cursor);
		cursor.close();
		return newVideo;
	}

	public void deleteVedio(VideoCash video) {
		long id = video.getId();
		database.delete("Catching", "_id" + " = "
				+ id, null);
	}

	public void deleteAllVedio() {
		
		database.delete("Catching", null, null);
	}

	/**
	 * Overwrites all seven data columns from the object. An id with no matching row changes
	 * nothing.
	 */
	public void UpdateVedio(VideoCash video) {
		long id = video.getId();
		ContentValues values = new ContentValues();
		values.put("name", video.getName());
		values.put("path", video.getPath());
		values.put("url", video.getUrl());
		values.put("state", video.getState());
		values.put("v_id", video.getVideoId());
		values.put("data", video.getData());
		values.put("bitt", video.getBitmap());	
		database.update("Catching", values, "_id" + " = "
				+ id, null);}
	
	/**
	 * The query has no ORDER BY, and callers in DownloadManger take the last element as the row
	 * just inserted.
	 */
	public ArrayList<VideoCash> getAllVedio() {
		ArrayList<VideoCash> videos = new ArrayList<VideoCash>();

		Cursor cursor = database.query("Catching",
				allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			VideoCash video = cursorToVedioCash(cursor);
			videos.add(video);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return videos;
	}
	/**
	 * Counts rows whose state is not 'Complete'. In SQL, a NULL state fails the != test, so those
	 * rows are not counted.
	 */
	public int getCountIncomplete() {
		new ArrayList<VideoCash>();

		Cursor cursor = database.query("Catching",
				allColumns, "state != 'Complete'", null, null, null,null);

		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	

	/**
	 * Reads columns by index in allColumns order. extra and pos are not set here.
	 */
	private VideoCash cursorToVedioCash(Cursor cursor) {
		VideoCash video = new VideoCash();
		video.setId(cursor.getLong(0));
		video.setName(cursor.getString(1));
		video.setPath(cursor.getString(2));
		video.setUrl(cursor.getString(3));
		video.setState(cursor.getString(4));
		video.setVideoId(cursor.getString(5));
		video.setData(cursor.getString(6));
		video.setBitmap(cursor.getString(7));
		return video;
	}
}
