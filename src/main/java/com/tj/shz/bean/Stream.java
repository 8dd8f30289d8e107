/*
 * Describes one playable stream variant: play address, name, type, whether it is the default
 * choice, and video width and height. Program keeps a list of these as its stream list. It has
 * plain accessors only, with no validation.
 */
package com.tj.shz.bean;

import java.io.Serializable;

//码流类
public class Stream implements Serializable{
	private String playUrl;// 替播地址
	private String bitStreamName; // 码流名称
	private String bitStreamType; // 码流类型
	private boolean isdefault; // 是否 默认码流
	/**
	 * Width and height stay 0 until set.
	 */
	private int videoWidth; // 视频宽度
	private int videoHeight; // 视频高度
	
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public String getBitStreamName() {
		return bitStreamName;
	}
	public void setBitStreamName(String bitStreamName) {
		this.bitStreamName = bitStreamName;
	}
	public String getBitStreamType() {
		return bitStreamType;
	}
	public void setBitStreamType(String bitStreamType) {
		this.bitStreamType = bitStreamType;
	}
	/**
	 * The boolean getter takes the field's own name, and its setter is setIsdefault.
	 */
	public boolean isdefault() {
		return isdefault;
	}
	public void setIsdefault(boolean isdefault) {
		this.isdefault = isdefault;
	}
	public int getVideoWidth() {
		return videoWidth;
	}
	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}
	public int getVideoHeight() {
		return videoHeight;
	}
	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}
}
