/*
 * Shared mutable base for a report's text, location and user fields, with two helpers that turn a
 * possibly null message into display text.
 */
package com.tj.shz.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 报料的公共字段：报料内容(BaoliaoContent) 与上传任务(UploadTask) 共用
 */
public class BaoliaoBaseContent implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String message;// 报料文字
	private String address;// 地址
	/**
	 * Longitude and latitude default to 0.0 when never set, which cannot be told apart from a real
	 * 0 coordinate.
	 */
	private double longitude;// 经度
	private double latitude;// 纬度
	private String userid;// 用户id
	private int useridentity;// 用户身份
	private String tags;// 标签
	private String username;// 用户名
	private String usernickname;// 用户昵称
	private String userPhoto;// 用户头像
	private String phone;// 手机号
	private String time;// 时间

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 去掉首尾空白的报料文字；无文字时返回空串
	 */
	public String getMessageTrim() {
		// Trimming drops leading and trailing whitespace, so a message of only spaces yields an
		// empty string.
		return message == null ? "" : message.trim();
	}

	/**
	 * 截取报料文字的前 length 个字，超出部分以“...”代替；无文字时返回空串
	 */
	public String cutMessage(int length) {
		if (message == null) {
			return "";
		}
		// Length counts UTF-16 chars; for example "abcdef" with length 4 gives "abcd...", length 0
		// gives "...", and length 6 or more returns the message unchanged. A negative length makes
		// substring throw, because any message is longer than it.
		if (message.length() > length) {
			return message.substring(0, length) + "...";
		}
		return message;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getUseridentity() {
		return useridentity;
	}

	public void setUseridentity(int useridentity) {
		this.useridentity = useridentity;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsernickname() {
		return usernickname;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
