/*
 * Wraps a second SQLite database, baoliao_save_database at version 1, with one table, tb_baoliao,
 * and gives insert, update, delete and Cursor queries on its rows. A caller builds it with a
 * Context and must call open() before any other method, because open() sets the shared mDb handle;
 * close() releases it. Rows are keyed by the autoincrement id column, and each fetch method
 * returns a Cursor that the caller owns and must close.
 */
package com.tj.shz.ui.baoliao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseUtil
{
	public static final String KEY_ID = "id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_TIME = "time";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_MESSAGE = "message";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String TAGS = "tags";
	public static final String USERID = "userid";
	public static final String USERNAME = "username";
	public static final String USERNICKNAME = "usernikename";
	public static final String IMAGE_URL = "image_url";
	public static final String VIDEO_URL = "video_url";
	public static final String AUDIO_URL = "audio_url";
	public static final String TAG_INDEX = "tags_index";
	public static final String REPLY = "reply";
	public static final String STATUS = "status";
	
	private static final String TAG = "DatabaseUtil";
	/**
	 * Both fields are null until open() runs, so any query made before open() throws a
	 * NullPointerException.
	 */
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static final String DATABASE_NAME = "baoliao_save_database";
	private static final String DATABASE_TABLE = "tb_baoliao";
	/**
	 * onUpgrade only logs a message, so raising this value leaves the existing table as it is.
	 */
	private static final int DATABASE_VERSION = 1;

	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// This runs only when the database file is first created, not on every open.
			db.execSQL(CREATE_STUDENT_TABLE);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
		}
	}
	
	/**
	 * Column names come from the same constants used as ContentValues keys below, so inserts and
	 * updates line up with this schema.
	 */
	private static final String CREATE_STUDENT_TABLE = "create table " + DATABASE_TABLE + " ("
			+ KEY_ID + " integer primary key autoincrement, "
			+ KEY_TITLE + " VARCHAR(20), " 
			+ KEY_TIME + " VARCHAR(20), "
			+ KEY_ADDRESS + " VARCHAR(40), " 
			+ KEY_MESSAGE + " VARCHAR(40), " 
			+ LONGITUDE + " DOUBLE(40), " 
			+ LATITUDE + " DOUBLE(40), " 
			+ TAGS + " VARCHAR(20), " 
			+ USERID + " VARCHAR(20), "
			+ USERNAME + " VARCHAR(20), "
			+ USERNICKNAME + " VARCHAR(20), " 
			+ IMAGE_URL + " VARCHER(100), "
			+ VIDEO_URL + " VARCHER(100), "
			+ AUDIO_URL + " VARCHER(100), "
			+ TAG_INDEX + " VARCHER(40), " 
			+ REPLY + " VARCHER(20) );";

	public DatabaseUtil(Context ctx)
	{
		this.mCtx = ctx;
	}

	/**
	 * Each call builds a new helper; getWritableDatabase creates or opens the file and throws if
	 * it cannot. Returning this allows new DatabaseUtil(ctx).open().
	 */
	public DatabaseUtil open() throws SQLException
	{
		mDbHelper = new DatabaseHelper(mCtx);
		
		mDb = mDbHelper.getWritableDatabase();
		
		return this;
	}
	
	public void close()
	{
		// Closing the helper also closes mDb, so open() must be called again before further use.
		mDbHelper.close();
	}
	
	/**
	 * Returns the new row's id, or -1 if the insert fails; columns not passed here are stored as
	 * NULL.
	 */
	public long createBaoLiao(String title, String time, String address, String message,
			double longitude, double latitude, String tags, String userid, String username,
			String usernickname, String image_url, String video_url, String tag_index)
	{
		ContentValues initialValues = new ContentValues();
		
		initialValues.put(KEY_TITLE, title);
		initialValues.put(KEY_TIME, time);
		initialValues.put(KEY_ADDRESS, address);
		initialValues.put(KEY_MESSAGE, message);
		initialValues.put(LONGITUDE, longitude);
		initialValues.put(LATITUDE, latitude);
		initialValues.put(TAGS, tags);
		initialValues.put(USERID, userid);
		initialValues.put(USERNAME, username);
		initialValues.put(USERNICKNAME, usernickname);
		initialValues.put(IMAGE_URL, image_url);
		initialValues.put(VIDEO_URL, video_url);
		initialValues.put(TAG_INDEX, tag_index);
		
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deleteCBaoliao(long rowId)
	{
		// The id is placed straight into the where text, so rowId 5 gives "id=5"; the result is
		// true when at least one row was removed.
		return mDb.delete(DATABASE_TABLE, KEY_ID + "=" + rowId, null) > 0;
	}

	public boolean deleteAllCBaoliao()
	{
		// A null where clause deletes every row, and the result is false when the table was
		// already empty.
		return mDb.delete(DATABASE_TABLE, null, null) > 0;
	}

	public Cursor fetchAllBaoliao()
	{
		// No order is given, so the row order is whatever SQLite returns.
		return mDb.query(
				DATABASE_TABLE,
				new String[] {
						KEY_ID, 
						KEY_TITLE, KEY_TIME, KEY_ADDRESS, KEY_MESSAGE,
						LONGITUDE, LATITUDE, TAGS, USERID, USERNAME,
						USERNICKNAME, IMAGE_URL, VIDEO_URL, AUDIO_URL, TAG_INDEX,
						REPLY
						}, 
						null, 
						null, 
						null, 
						null,
						null);
	}
	
	public Cursor fetchBaoliao(long rowId) throws SQLException
	{
		// A distinct query that returns only the id, title and time columns.
		Cursor c = mDb.query(
				true,
				DATABASE_TABLE,
				new String[] {
						KEY_ID, KEY_TITLE, KEY_TIME, }, 
				KEY_ID + "="+ rowId, 
				null, 
				null, 
				null, 
				null,
				null);
		
		if (c != null)
		{
			// If no row has that id, moveToFirst returns false and the cursor is empty, so callers
			// need to check getCount() before they read from it.
			c.moveToFirst();
		}
		return c;
	}

	public boolean updateBaoliao(int rowId, String title,
			String time, String address, String message,
			double longitude, double latitude, String tags,
			String userid, String username, String usernickname, 
			String image_url, String video_url, String tag_index)
	{
		ContentValues args = new ContentValues();
		args.put(KEY_TITLE, title);
		args.put(KEY_TIME, time);
		args.put(KEY_ADDRESS, address);
		args.put(KEY_MESSAGE, message);
		args.put(LONGITUDE, longitude);
		args.put(LATITUDE, latitude);
		args.put(TAGS, tags);
		args.put(USERID, userid);
		args.put(USERNAME, username);
		args.put(USERNICKNAME, usernickname);
		args.put(IMAGE_URL, image_url);
		args.put(VIDEO_URL, video_url);
		args.put(TAG_INDEX, tag_index);

		// True when a row with that id existed and was changed.
		return mDb.update(DATABASE_TABLE, args, KEY_ID + "=" + rowId, null) > 0;
	}
	
	public Cursor fetchBaoliaolimit(){
		
		// Returns at most one row, the one with the smallest id. The cursor is empty when the
		// table is empty, and unlike fetchBaoliao it is left before the first row.
		return mDb.rawQuery("select * from "+DATABASE_TABLE+" order by "+KEY_ID+" asc limit 1", null);
	}
}
