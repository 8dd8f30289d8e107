/*
 * A file on disk that also carries the display data of one cell in a multi-type grid. That data is
 * an item type and span size for the adapter, a sort position, the bytes transferred so far, a
 * file type code, a choose-button flag and a bound TextView. Every constructor takes the file
 * type, so it is always set. Item type and span stay 0 until they are set.
 */
package com.tj.shz.ui.baoliao.bean;

import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.net.URI;

public class MyFile extends File implements MultiItemEntity {

	private static final long serialVersionUID = 1L;

	public static final int SPAN_SIZE_ONE = 1;
	public static final int ITEM_TYPE_PIC_VIDEO = 1;
	/**
	 * Item type for the add-file button cell, as opposed to a picture or video cell.
	 */
	public static final int ITEM_TYPE_PIC_Btn = 11;
	
	private boolean isChooseFlagBtn = false; 
	
	/** 已传输的数据大小 */
	private long current;
	private int imgSort;
	private int itemType;
	private int spanSize;
	private int fileType; //文件类型

	/**
	 * Only stored and returned here; nothing in this class writes to the view.
	 */
	private TextView tvBar;

	public long getCurrent() {
		return current;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public int getImgSort() {
		return imgSort;
	}

	public void setImgSort(int imgSort) {
		this.imgSort = imgSort;
	}

	public TextView getTvBar() {
		return tvBar;
	}

	public void setTvBar(TextView tvBar) {
		this.tvBar = tvBar;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public MyFile(File file, int fileType) {
		// Copies only the absolute path, so the result is a new object naming the same file.
		super(file.getAbsolutePath());
		this.fileType = fileType;
	}

	public MyFile(File dir, String name, int fileType) {
		super(dir, name);
		this.fileType = fileType;
	}

	public MyFile(String path, String name, int fileType) {
		super(path, name);
		this.fileType = fileType;
	}

	public MyFile(String path, int fileType) {
		super(path);
		this.fileType = fileType;
	}

	public MyFile(URI uri, int fileType) {
		super(uri);
		this.fileType = fileType;
	}

	public int getFileType(File file) {
		// Maps by case-sensitive suffix: .png or .jpg give 1, .amr 2, .mp4 3, anything else -1.
		// Example: photo.JPG returns -1. It inspects the file passed in, not this one, and does
		// not change the fileType field.
		if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) { // 照片文件信息
			return 1;
		} else if (file.getName().endsWith(".mp4")) { // 视频文件信息
			return 3;
		} else if (file.getName().endsWith(".amr")) { // 声音文件信息
			return 2;
		}
		return -1;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getSpanSize() {
		return spanSize;
	}

	public void setSpanSize(int spanSize) {
		this.spanSize = spanSize;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public boolean isChooseFlagBtn() {
		return isChooseFlagBtn;
	}

	public void setChooseFlagBtn(boolean isChooseFlagBtn) {
		this.isChooseFlagBtn = isChooseFlagBtn;
	}

}
