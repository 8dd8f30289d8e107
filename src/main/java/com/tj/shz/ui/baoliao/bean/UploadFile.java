/*
 * Serializable record of one file in an upload task: local and server paths, the identifier used
 * to resume, a checksum, the file type and byte progress. Callers fill it through setters.
 * isCompleted then decides whether the file still needs sending, and isImage tells image files
 * from all others.
 */
package com.tj.shz.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 上传任务中的一个文件（对应 upload_file 表的一行）
 * fileType：1 图片，2 音频，3 视频；status：0 未完成，1 已上传完成
 */
public class UploadFile implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is the only status value that isCompleted treats as finished. Any other status falls
	 * back to comparing byte counts.
	 */
	public static final int STATUS_COMPLETED = 1;

	private int id;
	private int taskId;
	private String filePath;// 本地路径
	private String serverPath;// 服务器路径
	private String uuid;// 服务器返回的文件标识，用于断点续传
	private String md5;
	private int fileType;
	private long totalBytes;// 文件总字节数
	private long currentBytes;// 已上传字节数
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getServerPath() {
		return serverPath;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public long getCurrentBytes() {
		return currentBytes;
	}

	public void setCurrentBytes(long currentBytes) {
		this.currentBytes = currentBytes;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 已标记完成，或已上传的字节数达到文件大小
	 */
	public boolean isCompleted() {
		// Worked case: status 0, totalBytes 500 and currentBytes 500 gives true. With totalBytes 0
		// the byte test is never true, so a file of unknown or zero size finishes only through
		// status.
		return status == STATUS_COMPLETED || (totalBytes > 0 && currentBytes >= totalBytes);
	}

	/**
	 * 图片走图片上传服务器，其余(音频、视频)走另一台
	 */
	public boolean isImage() {
		// Only fileType 1 returns true. Types 2, 3 and any other value count as non-image.
		return fileType == 1;
	}
}
