package com.solvano.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Access to the "Catching" table. open() must be called before any other method.
 */
public class LibDataSource {

	// Database fields
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	/**
	 * The order of these columns sets the indexes used in cursorToVedioCash. Change both together.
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
	 * Inserts a row and reads it back by its new _id, so the returned object has that id. The
	 * extra argument is not written to any column.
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
		VideoCash newComment = cursorToVedioCash(cursor);
		cursor.close();
		return newComment;
	}

	public void deleteVedio(VideoCash comment) {
		long id = comment.getId();
		database.delete("Catching", "_id" + " = "
				+ id, null);
	}

	public void deleteAllVedio() {
		
		database.delete("Catching", null, null);
	}

	/**
	 * Writes every column except _id to the row with the item's id. An id with no matching row
	 * changes nothing.
	 */
	public void UpdateVedio(VideoCash comment) {
		long id = comment.getId();
		ContentValues values = new ContentValues();
		values.put("name", comment.getName());
		values.put("path", comment.getPath());
		values.put("url", comment.getUrl());
		values.put("state", comment.getState());
		values.put("v_id", comment.getVideoId());
		values.put("data", comment.getData());
		values.put("bitt", comment.getBitmap());	
		database.update("Catching", values, "_id" + " = "
				+ id, null);}
	
	public ArrayList<VideoCash> getAllVedio() {
		ArrayList<VideoCash> comments = new ArrayList<VideoCash>();

		Cursor cursor = database.query("Catching",
				allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			VideoCash comment = cursorToVedioCash(cursor);
			comments.add(comment);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return comments;
	}
	/**
	 * Counts every row whose state is not "Complete", including Paused, Playing and Start.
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

	

	private VideoCash cursorToVedioCash(Cursor cursor) {
		VideoCash comment = new VideoCash();
		comment.setId(cursor.getLong(0));
		comment.setName(cursor.getString(1));
		comment.setPath(cursor.getString(2));
		comment.setUrl(cursor.getString(3));
		comment.setState(cursor.getString(4));
		comment.setVideoId(cursor.getString(5));
		comment.setData(cursor.getString(6));
		comment.setBitmap(cursor.getString(7));
		return comment;
	}
}
