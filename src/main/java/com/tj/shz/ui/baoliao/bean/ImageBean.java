/*
 * Serves two roles with separate fields: a folder entry uses folderName, imageCounts and
 * topImagePath through setters, while a selected image is built with the three-argument
 * constructor and read back through getCompress and getAttchView. Fields of the role not in use
 * stay null or 0.
 */
package com.tj.shz.ui.baoliao.bean;

import android.view.View;

/**
 * 相册：一个图片文件夹（名称、图片数、首图），或一张已选图片（原图、压缩图及其在已选栏中的视图）
 */
public class ImageBean {

	private String folderName;
	private int imageCounts;
	private String topImagePath;

	private String origin;
	private String compress;
	private View attchView;

	public ImageBean() {
	}

	public ImageBean(String origin, String compress, View attchView) {
		this.origin = origin;
		this.compress = compress;
		this.attchView = attchView;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getImageCounts() {
		return imageCounts;
	}

	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}

	public String getTopImagePath() {
		return topImagePath;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}

	public String getCompress() {
		return compress;
	}

	public View getAttchView() {
		return attchView;
	}
}
