/*
 * Defines the SQLite schema of upload.db, which has two tables: upload_task, and upload_file,
 * whose taskid column holds the _id of a task row. SQLiteOpenHelper runs onCreate the first time
 * the file is opened, and runs onUpgrade when the stored version is below DB_VERSION. An upgrade
 * from version 2 to 3 keeps the data and adds the phone column. Any other upgrade drops both
 * tables, rebuilds them and loses all stored rows.
 */
package com.tj.shz.ui.baoliao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库初始化
 */
public class DBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "upload.db";
	/**
	 * Raising this value makes onUpgrade run on existing installs, and unless a new branch
	 * matches, the else branch wipes both tables.
	 */
	public static final int DB_VERSION = 3;
	public static final String TABLE_UPLOAD_TASK = "upload_task";
	public static final String TABLE_UPLOAD_FILE = "upload_file";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "";
		sql = "CREATE TABLE " + TABLE_UPLOAD_TASK
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "message VARCHAR(100), "
				+ "address VARCHAR(10), "
				+ "lon DOUBLE, "
				+ "lat DOUBLE, "
				+ "tags VARCHAR(10), "
				+ "userid VARCHAR(10), "
				+ "useridentity VARCHAR(10), "
				+ "username VARCHAR(10)," +
				"usernickname VARCHAR(10), "
				+ "phone VARCHAR(11), "
				+ "time VARCHAR(20), status INTEGER)";

		db.execSQL(sql);
		// No foreign key links taskid to upload_task, so file rows stay when their task row is
		// deleted unless they are removed separately.
		sql = "CREATE TABLE " + TABLE_UPLOAD_FILE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "taskid INTEGER, " + "filePath VARCHAR(100), "
				+ "serverPath VARCHAR(100), " + "uuid VARCHAR(10), " + "md5 VARCHAR(20), " + "fileType INTEGER, "
				+ "totalBytes INTEGER, " + "currentBytes INTEGER, " + "status INTEGER)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 数据库升级
		if (oldVersion == 2 && newVersion == 3) {
			String sql = "ALTER TABLE [upload_task] ADD [phone] VARCHAR(11)";
			db.execSQL(sql);
			System.out.println("upgrad database [upload] alter table [upload_task] add [phone] field");
		} else {
			String sql = "DROP TABLE IF EXISTS " + TABLE_UPLOAD_TASK;
			db.execSQL(sql);
			sql = "DROP TABLE IF EXISTS " + TABLE_UPLOAD_FILE;
			db.execSQL(sql);
			// Rebuilds both tables with the current schema, which already includes phone.
			onCreate(db);
		}
	}

}
