/*
 * Models one pending report with its files and upload state, and builds the XML sent to archive
 * it. It writes status changes to the local database through its own UploadTaskDao. Progress and
 * sizes are summed over the file list on each call. Status lives in memory until
 * setStatusAndUpdateDB persists it. Equality compares ids only, so two objects loaded separately
 * for the same task are equal.
 */
package com.tj.shz.ui.baoliao.bean;

import android.content.Context;
import android.text.TextUtils;

import com.tj.shz.ui.baoliao.db.UploadTaskDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadTask extends BaoliaoBaseContent implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Status codes; the list adapter maps every code except STATE_DELETE to a label and a button
	 * icon.
	 */
	public static final int STATE_ERROR 	 = -1;
	public static final int STATE_WAITING 	 = 0;
	public static final int STATE_UPLOADING  = 1;
	public static final int STATE_PAUSE	     = 2;
	public static final int STATE_FINISH	 = 3;
	public static final int STATE_ARCHIVED   = 4;
	public static final int STATE_DELETE = 5;
	
	private List<UploadFile> uploadFileList;//文件列表
	private int status;
	private String tagsIndex;//标签下标id
	private UploadTaskDao taskDao;
	private String keyword;// 关键字
	
	public UploadTask(Context context){
		// Each task builds its own DAO from the context it is given.
		taskDao = new UploadTaskDao(context);
	}
	
	public String getTagsIndex() {
		return tagsIndex;
	}
	public void setTagsIndex(String tagsIndex) {
		this.tagsIndex = tagsIndex;
	}

	public int getStatus() {
		return status;
	}
	/**@Desc:改变状态不更新DB数据，需调用setStatusAndUpdateDB更新DB*/
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusAndUpdateDB(int status) {
		this.status = status;
		// The row is updated by id, so the id must be set before this call. The in-memory status
		// changes first either way.
		taskDao.updateStatusById(getId(), status);
	}

	public List<UploadFile> getUploadFileList() {
		return uploadFileList;
	}

	public void setUploadFileList(List<UploadFile> uploadFileList) {
		this.uploadFileList = uploadFileList;
	}
	
	public boolean isArchived() {
		return getStatus() == STATE_ARCHIVED;
	}
	
	@Override
	public String toString() {
		return "UploadTask [status=" + status + ", getId()=" + getId()
				+ ", getMessage()=" + getMessage() + ", getAddress()="
				+ getAddress() + ", getLongitude()=" + getLongitude()
				+ ", getLatitude()=" + getLatitude() + ", getUserid()="
				+ getUserid() + ", getTags()=" + getTags() + ", getUsername()="
				+ getUsername() + ", getUsernickname()=" + getUsernickname()
				+ ", getPhone()=" + getPhone() + ", getTime()=" + getTime()
				+ "]";
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (!(o instanceof UploadTask))
			return false;
		return getId() == ((UploadTask)o).getId() ? true : false;
	}
	
	public long getAllFileTotalSize() {
		long totalSize = 0;
		List<UploadFile> list = getUploadFileList();
		if (list != null) {
			for (UploadFile uf : getUploadFileList()) {
				totalSize += uf.getTotalBytes();
			}
		}
		return totalSize;
	}
	
	public long getAllFileCompleteSize() {
		long currentSize = 0;
		List<UploadFile> list = getUploadFileList();
		if (list != null) {
			for (UploadFile uf : getUploadFileList()) {
				currentSize += uf.getCurrentBytes();
			}
		}
		return currentSize;
	}
	
	/**
	 * A null list or an empty one counts as completed.
	 */
	public boolean isAllFileCompleted() {
		List<UploadFile> list = getUploadFileList();
		if (list != null) {
			for (UploadFile uf : getUploadFileList()) {
				if (!uf.isCompleted()) {
					return false;
				}
			}
		}
		return true;
	}
	
	public int getProgress() {
		// Archived tasks report 100 without reading the files.
		if (isArchived()) {
			return 100;
		}
		int percent = 0;
		List<UploadFile> list = getUploadFileList();
		if (list != null) {
			long totalSize = 0, currentSize = 0;
			for (UploadFile uf : getUploadFileList()) {
				totalSize += uf.getTotalBytes();
				currentSize += uf.getCurrentBytes();
			}
			// The float cast avoids integer division. Example: 250 bytes done of 1000 gives 0.25,
			// then 25. With no bytes at all the ratio is NaN, which Java casts to 0.
			percent = (int)(((float)currentSize / totalSize) * 100);
		}
		return percent;
	}

	//=========================traffic archive api================================

	public String toArchiveXml() {
		String videoUrl = "";
		String audioUrl = "";
		List<String> pictureUrl = new ArrayList<String>();

		//fill content
		List<UploadFile> list = getUploadFileList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				UploadFile uf = list.get(i);
				int fileType = uf.getFileType();
				// 1 图片，2 音频，3 视频
				switch(fileType) {
				case 1:
					pictureUrl.add(uf.getServerPath());
					break;
				case 2:
					audioUrl = uf.getServerPath();
					break;
				case 3:
					videoUrl = uf.getServerPath();
					break;				
				}
			}
		}

		//pictures
		StringBuffer pictureBf = new StringBuffer("");
		for (String str : pictureUrl) { 
			pictureBf.append("<picture>");
			// htmlEncode turns characters such as < and & into entities, so a path cannot break
			// the markup. A null value stays null.
			pictureBf.append(escapeXml(str));
			pictureBf.append("</picture>");
		}

		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
				"<program>" + 
				"<content>%s</content>" + 
				"<source>2</source>" + 
				"<video>%s</video>" + 
				"<audio>%s</audio>" + 
				"<pictureList>%s</pictureList>" + 
				"<keyword>%s</keyword>" + 
				"<site>%s</site>" + 
				"<longitude>%s</longitude>" +
				"<latitude>%s</latitude>" + 
				"</program>";
		
		// Arguments fill the placeholders in order: message, video, audio, the already-escaped
		// picture elements, tags as keyword, address as site, longitude, latitude.
		return String.format(xmlStr, escapeXml(getMessage()), escapeXml(videoUrl), escapeXml(audioUrl), pictureBf, 
				escapeXml(getTags()), escapeXml(getAddress()), escapeXml(getLongitude()), escapeXml(getLatitude()));
	}

	private static String escapeXml(Object value) {
		return value == null ? null : TextUtils.htmlEncode(String.valueOf(value));
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * 微博新闻发送参数使用，格式与上面不同
	 */
	public String toArchiveInssueXml() {
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><program>"
				+ "<title>%s</title><content>%s</content><source>2</source><keyword>%s</keyword>"
				+ "</program>";

		// The title is always empty; the next two placeholders take the message and the tags.
		return String.format(xmlStr, "", escapeXml(getMessage()), escapeXml(getTags()), escapeXml(getKeyword()));
	}	
}
