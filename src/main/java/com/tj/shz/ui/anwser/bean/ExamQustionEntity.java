/*
 * Wraps a DataExamQustion as a list row whose view type is chosen when the row is built, either a
 * title row or a list row, with a sort number carried alongside.
 */
package com.tj.shz.ui.anwser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ExamQustionEntity implements MultiItemEntity, Serializable {
	public static final int ITEM_TYPE_TITLE = 1000;
	/**
	 * Equals 2000, so it never collides with the title type of 1000.
	 */
	public static final int ITEM_TYPE_LIST = ITEM_TYPE_TITLE+1000;

	private int itemSortNum;
	private DataExamQustion dataExamQustion;
	private int itemType;
	/**
	 * The view type is fixed here; there is no setter to change it later.
	 */
	public ExamQustionEntity(int itemType) {
		this.itemType = itemType;
	}
	@Override
	public int getItemType() {
		return itemType;
	}

	public DataExamQustion getDataExamQustion() {
		return dataExamQustion;
	}

	public void setDataExamQustion(DataExamQustion dataExamQustion) {
		this.dataExamQustion = dataExamQustion;
	}

	public int getItemSortNum() {
		return itemSortNum;
	}

	public void setItemSortNum(int itemSortNum) {
		this.itemSortNum = itemSortNum;
	}
}
