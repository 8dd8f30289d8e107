/*
 * Stores upload tasks in a local SQLite table and rebuilds them, with their file rows, for
 * callers. The constructor opens one writable database through DBHelper plus an UploadFileDao, and
 * every method shares that handle until closeDB closes it. Inserts and deletes run inside
 * transactions, so a task and its file rows are removed together or not at all. Every read passes
 * through getUploadTaskByCursor, which also attaches the task's files. Query exceptions are only
 * printed: list queries return the rows read so far, and queryById returns null.
 */
package com.tj.shz.ui.baoliao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.shz.ui.baoliao.bean.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class UploadTaskDao {
	
	/**
	 * Kept only so getUploadTaskByCursor can pass it to each UploadTask it builds.
	 */
	private Context context;
	private SQLiteDatabase db = null;
	private UploadFileDao fileDao = null;
	
	public UploadTaskDao(Context context) {
		super();
		DBHelper helper = new DBHelper(context);
		// This one writable handle is shared by every method; after closeDB the DAO should not be
		// used again.
		this.db  = helper.getWritableDatabase();
		this.fileDao = new UploadFileDao(context);
		this.context = context;
	}

	public void closeDB() {
		this.db.close();
	}
	
	/**
	 * add upload task
	 * 
	 * @param task
	 * @return task record id, -1 if the insert failed, 0 if an exception occurred
	 */
	public long insert(UploadTask task) {
		long taskId = 0;
		ContentValues taskValues = new ContentValues();
		// These column names must match the ones getUploadTaskByCursor reads back; no _id is put,
		// so the row id comes from the table and is what insert returns.
		taskValues.put("message", task.getMessage());
		taskValues.put("address", task.getAddress());
		taskValues.put("lon", task.getLongitude());
		taskValues.put("lat", task.getLatitude());
		taskValues.put("tags", task.getTags());
		taskValues.put("userid", task.getUserid());
		taskValues.put("useridentity", task.getUseridentity());
		taskValues.put("username", task.getUsername());
		taskValues.put("usernickname", task.getUsernickname());
		taskValues.put("phone", task.getPhone());
		taskValues.put("time", task.getTime());
		taskValues.put("status", task.getStatus());
		// Wrapping the single insert means setTransactionSuccessful runs only if insert did not
		// throw; endTransaction in finally then commits, or rolls back when it was skipped.
		db.beginTransaction();
		try {
			taskId = db.insert("upload_task", null, taskValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return taskId;
	}
	
	/**
	 * delete upload task and its files by task id
	 * 
	 * @param taskId
	 * @return the number of rows deleted
	 */
	public int deleteById(int taskId) {
		int count = 0;
		db.beginTransaction();
		try {
			// File rows are deleted before the task row, reusing one argument array matched
			// against taskid and then _id; both deletes commit or roll back together, and the
			// count adds both, e.g. a task with 3 files returns 4.
			String whereStr = "taskid = ?";
			String[] whereArgs = { String.valueOf(taskId) };
			count += this.db.delete("upload_file", whereStr, whereArgs);
			whereStr = "_id = ?";
			count += this.db.delete("upload_task", whereStr, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		
		return count;
	}
	
	/**
	 * delete all upload tasks and files
	 * 
	 * @return the number of rows deleted
	 */
	public int deleteAll() {
		int count = 0;
		db.beginTransaction();
		try {
			// Same order as deleteById but with no where clause, so every row of both tables is
			// removed and the result is the sum of both counts.
			count += this.db.delete("upload_file", null, null);
			count += this.db.delete("upload_task", null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return count;
	}
	
	/**
	 * update status by task id
	 * 
	 * @param taskId
	 * @param state
	 * 
	 * @return the number of rows affected
	 */
	public int updateStatusById(int taskId, int state) {
		// Runs outside any transaction; returns 0 when no task has that id.
		ContentValues values = new ContentValues();
		values.put("status", state);
		String whereClause = "_id = ?";
		String[] whereArgs = { String.valueOf(taskId) };
		int row = this.db.update("upload_task", values, whereClause, whereArgs);
		return row;
	}
	
	/**
	 * query all upload tasks
	 */
	public List<UploadTask> queryAll() {
		List<UploadTask> taskList = new ArrayList<UploadTask>();
		String sql = "SELECT * FROM upload_task";
		Cursor cursor = null;
		try {
			// An exception stops the loop and returns the tasks collected so far; the finally
			// block closes the cursor in every case.
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				UploadTask task = getUploadTaskByCursor(cursor);
				taskList.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return taskList;
	}
	
	/**
	 * query all tasks whose status is not 4
	 */
	public List<UploadTask> queryUnArchived() {
		List<UploadTask> taskList = new ArrayList<UploadTask>();
		// Keeps every row whose status differs from UploadTask.STATE_ARCHIVED, which is bound as a
		// string parameter.
		String sql = "SELECT * FROM upload_task WHERE status <> ?";
		String[] selectionArgs = { String.valueOf(UploadTask.STATE_ARCHIVED) };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				UploadTask task = getUploadTaskByCursor(cursor);
				taskList.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return taskList;
	}
	/**
	 * query all tasks by status
	 * 
	 * @param status
	 */
	public List<UploadTask> queryByStatus(int status) {
		List<UploadTask> taskList = new ArrayList<UploadTask>();
		String sql = "SELECT * FROM upload_task WHERE status = ?";
		String[] selectionArgs = { String.valueOf(status) };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				UploadTask task = getUploadTaskByCursor(cursor);
				taskList.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return taskList;
	}
	
	/**
	 * Returns tasks with the given status and an id strictly above lastId, so passing the largest
	 * id already seen skips those tasks; e.g. lastId 5 yields ids 6 and up. No ORDER BY is given,
	 * so the row order is whatever SQLite returns.
	 */
	public List<UploadTask> queryByStatusAndLastId(int status, int lastId) {
		List<UploadTask> taskList = new ArrayList<UploadTask>();
		String sql = "SELECT * FROM upload_task WHERE status = ? AND _id > ?";
		String[] selectionArgs = { String.valueOf(status), String.valueOf(lastId) };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				UploadTask task = getUploadTaskByCursor(cursor);
				taskList.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return taskList;
	}
	
	/**
	 * query task by task id
	 * 
	 * @param taskId
	 * @return the task, or null if none found
	 */
	public UploadTask queryById(int taskId) {
		String sql = "SELECT * FROM upload_task WHERE _id = ?";
		String[] selectionArgs = { String.valueOf(taskId) };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			// Returns on the first matching row; the finally block still closes the cursor before
			// the value reaches the caller.
			while (cursor.moveToNext()) {
				return getUploadTaskByCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Columns are looked up by name, so the column order of SELECT * does not matter. Each call
	 * runs one further query through fileDao, so listing n tasks costs n + 1 queries.
	 */
	private UploadTask getUploadTaskByCursor(Cursor cursor) {
		int taskId = cursor.getInt(cursor.getColumnIndex("_id"));
		String message = cursor.getString(cursor.getColumnIndex("message"));
		String address = cursor.getString(cursor.getColumnIndex("address"));
		double longitude = cursor.getDouble(cursor.getColumnIndex("lon"));
		double latitude = cursor.getDouble(cursor.getColumnIndex("lat"));
		String tags = cursor.getString(cursor.getColumnIndex("tags"));
		String userid = cursor.getString(cursor.getColumnIndex("userid"));
		int useridentity = cursor.getInt(cursor.getColumnIndex("useridentity"));
		String username = cursor.getString(cursor.getColumnIndex("username"));
		String usernickname = cursor.getString(cursor.getColumnIndex("usernickname"));
		String phone = cursor.getString(cursor.getColumnIndex("phone"));
		String time = cursor.getString(cursor.getColumnIndex("time"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		UploadTask task = new UploadTask(context);
		task.setId(taskId);
		task.setMessage(message);
		task.setAddress(address);
		task.setLongitude(longitude);
		task.setLatitude(latitude);
		task.setTags(tags);
		task.setUserid(userid);
		task.setUseridentity(useridentity);
		task.setUsername(username);
		task.setUsernickname(usernickname);
		task.setPhone(phone);
		task.setTime(time);
		task.setStatus(status);
		// Uses the id just read from the row, so files are matched on the same value deleteById
		// uses for taskid.
		task.setUploadFileList(fileDao.queryByTaskId(task.getId()));
		return task;
	}
	
}
