/*
 * Stores per-file upload state in the upload_file table of DBHelper's database, turning UploadFile
 * beans into rows and rows back into beans. The constructor opens the writable database at once,
 * and every method shares that one handle until closeDB(). Write methods return the new row id or
 * the number of rows changed. Read methods build beans through getUploadFileByCursor and return
 * null, or a list, when nothing matches or the query throws. A row can be found by _id, by uuid,
 * or by taskid, which groups every file under one upload_task row.
 */
package com.tj.shz.ui.baoliao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.shz.ui.baoliao.bean.UploadFile;

import java.util.ArrayList;
import java.util.List;

public class UploadFileDao {
	
	private SQLiteDatabase db;
	
	public UploadFileDao(Context context){
		DBHelper dbHelper = new DBHelper(context);
		// Opening here may run DBHelper's onCreate or onUpgrade, and each DAO instance holds its
		// own handle.
		db = dbHelper.getWritableDatabase();
	}
	
	public void closeDB(){
		// After this, any other call on this DAO fails because the SQLiteDatabase is closed.
		db.close();
	}
	
	/**
	 * 添加一条上传文件记录
	 * @param uploadFile
	 * @return
	 */
	public long insert(UploadFile uploadFile){
		// _id is left out so SQLite assigns the next autoincrement value; insert returns -1 on
		// failure.
		ContentValues cv = new ContentValues();
		cv.put("taskid", uploadFile.getTaskId());
		cv.put("filePath", uploadFile.getFilePath());
		cv.put("serverPath", uploadFile.getServerPath());
		cv.put("uuid", uploadFile.getUuid());
		cv.put("md5", uploadFile.getMd5());
		cv.put("fileType", uploadFile.getFileType());
		cv.put("totalBytes", uploadFile.getTotalBytes());
		cv.put("currentBytes", uploadFile.getCurrentBytes());
		cv.put("status", uploadFile.getStatus());
		long rowId = db.insert(DBHelper.TABLE_UPLOAD_FILE, null, cv);
		return rowId;
	}
	
	/**
	 * 更新一条上传文件记录的状态
	 * @param id
	 * @param status
	 * @return
	 */
	public int updateStatusById(int id, int status){
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		// The id is bound through the placeholder, and the count is 0 when no row has that id.
		int count = db.update(DBHelper.TABLE_UPLOAD_FILE, cv, "_id = ?", new String[]{String.valueOf(id)});
		return count;
	}
	
	/**
	 * 更新一条上传文件记录的状态
	 * @param uuid
	 * @param status
	 * @return
	 */
	public int updateStatusByUUID(String uuid, int status){
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		// Every row that shares the uuid is updated, and the count shows how many there were.
		int count = db.update(DBHelper.TABLE_UPLOAD_FILE, cv, "uuid = ?", new String[]{uuid});
		return count;
	}
	
	/**
	 * 保存一条上传文件记录的上传字节数
	 * @param id
	 * @param currentBytes
	 * @return
	 */
	public int updateCurrentBytesById(int id, long currentBytes){
		ContentValues cv = new ContentValues();
		// SQLite INTEGER holds 64 bits, so the full long value is stored.
		cv.put("currentBytes", currentBytes);
		int count = db.update(DBHelper.TABLE_UPLOAD_FILE, cv, "_id = ?", new String[]{String.valueOf(id)});
		return count;
	}
	
	/**
	 * 根据id更新一条uploadFile到数据库
	 * @param id
	 * @param uploadFile
	 * @return
	 */
	public int updateById(int id, UploadFile uploadFile){
		// Every column is taken from the bean except _id; the id argument, not the bean's own id,
		// picks the row.
		ContentValues cv = new ContentValues();
		cv.put("taskid", uploadFile.getTaskId());
		cv.put("filePath", uploadFile.getFilePath());
		cv.put("serverPath", uploadFile.getServerPath());
		cv.put("uuid", uploadFile.getUuid());
		cv.put("md5", uploadFile.getMd5());
		cv.put("fileType", uploadFile.getFileType());
		cv.put("totalBytes", uploadFile.getTotalBytes());
		cv.put("currentBytes", uploadFile.getCurrentBytes());
		cv.put("status", uploadFile.getStatus());
		int count = db.update(DBHelper.TABLE_UPLOAD_FILE, cv, "_id = ?", new String[]{String.valueOf(id)});
		return count;
	}
	
	/**
	 * 根据id更新serverPath和uuid字段
	 * @param id
	 * @param serverPath
	 * @param uuid
	 * @return
	 */
	public int updateServerPathAndUUIDById(int id, String serverPath, String uuid){
		// Only these two columns change, and status and the byte counts stay as they were.
		ContentValues cv = new ContentValues();
		cv.put("serverPath", serverPath);
		cv.put("uuid", uuid);
		int count = db.update(DBHelper.TABLE_UPLOAD_FILE, cv, "_id = ?", new String[]{String.valueOf(id)});
		return count;
	}
	
	/**
	 * 删除一个任务下的所有文件
	 * @param taskId
	 */
	public void deleteByTaskId(int taskId){
		// execSQL reports no count, so a taskId with no files deletes nothing and gives no sign of
		// it.
		db.execSQL("DELETE FROM upload_file WHERE taskid = ?", new Object[]{taskId});
	}
	
	public void deleteById(int id){
		db.execSQL("DELETE FROM upload_file WHERE _id = ?", new Object[]{id});
	}
	
	/**
	 * 根据id查询uuid
	 * @param id
	 * @return
	 */
	public String queryUUIDById(int id){
		Cursor cs = null;
		try{
			cs = db.rawQuery("SELECT uuid FROM upload_file WHERE _id=?", new String[]{String.valueOf(id)});
			// The finally block still closes the cursor after this return has read the value; with
			// no match, or after an exception, the result is null.
			if(cs.moveToFirst()){
				return cs.getString(0);
			}else{
				return null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cs!=null)
				cs.close();
		}
		return null;
	}
	
	public UploadFile queryByUUID(String uuid){
		Cursor cs = null;
		try{
			// If several rows share the uuid, only the first one returned is used.
			cs = db.rawQuery("SELECT * FROM upload_file WHERE uuid = ?", new String[]{uuid});
			if(cs.moveToFirst()){
				return getUploadFileByCursor(cs);
			}else{
				return null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cs!=null)
				cs.close();
		}
		return null;
	}
	
	/**
	 * 根据taskId查询一个任务下的所有文件
	 * @param taskId
	 */
	public List<UploadFile> queryByTaskId(int taskId){
		Cursor cs = null;
		List<UploadFile> list = new ArrayList<UploadFile>();
		try{
			cs = db.rawQuery("SELECT * FROM upload_file WHERE taskid = ?", new String[]{String.valueOf(taskId)});
			// The cursor starts before the first row, so moveToNext visits every match. If an
			// exception occurs partway through, the rows already added are still returned.
			while(cs.moveToNext()){
				list.add(getUploadFileByCursor(cs));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cs!=null)
				cs.close();
		}
		return list;
	}
	
	/**
	 * 根据id查询
	 * @param id
	 * @return
	 */
	public UploadFile queryById(int id){
		Cursor cs = null;
		try{
			cs = db.rawQuery("SELECT * FROM upload_file WHERE _id = ?", new String[]{String.valueOf(id)});
			if(cs.moveToFirst()){
				return getUploadFileByCursor(cs);
			}else{
				return null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cs!=null)
				cs.close();
		}
		return null;
	}
	
	/**
	 * 根据游标获取一个uploadFile对象
	 * @param cs
	 * @return
	 */
	private UploadFile getUploadFileByCursor(Cursor cs){
		// Columns are found by name, so the order of columns in SELECT * does not matter.
		int _id = cs.getInt(cs.getColumnIndex("_id"));
		int taskid = cs.getInt(cs.getColumnIndex("taskid"));
		String filePath = cs.getString(cs.getColumnIndex("filePath"));
		String serverPath = cs.getString(cs.getColumnIndex("serverPath"));
		String uuid = cs.getString(cs.getColumnIndex("uuid"));
		String md5 = cs.getString(cs.getColumnIndex("md5"));
		int fileType = cs.getInt(cs.getColumnIndex("fileType"));
		long totalBytes = cs.getInt(cs.getColumnIndex("totalBytes"));
		long currentBytes = cs.getInt(cs.getColumnIndex("currentBytes"));
		int status = cs.getInt(cs.getColumnIndex("status"));
		UploadFile uploadFile = new UploadFile();
		uploadFile.setId(_id);
		uploadFile.setTaskId(taskid);
		uploadFile.setFilePath(filePath);
		uploadFile.setServerPath(serverPath);
		uploadFile.setUuid(uuid);
		uploadFile.setMd5(md5);
		uploadFile.setFileType(fileType);
		uploadFile.setTotalBytes(totalBytes);
		uploadFile.setCurrentBytes(currentBytes);
		uploadFile.setStatus(status);
		return uploadFile;
	}
	
}
