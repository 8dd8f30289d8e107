/*
 * List row for an analysis screen whose view type, fixed at construction, selects a title, list,
 * analysis or analysis-top row; it can carry a DataQustionAnalysis, a DataExamAnswer and a sort
 * number, each left null or zero until set.
 */
package com.tj.shz.ui.anwser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class QustionAnalusisEntity implements MultiItemEntity, Serializable {

	public static final int ITEM_TYPE_TITLE = 1000;
	public static final int ITEM_TYPE_LIST = ITEM_TYPE_TITLE+1000;
	/**
	 * Values are 3000 and 4000, keeping all four row types distinct multiples of 1000.
	 */
	public static final int ITEM_TYPE_ANALYSIS = ITEM_TYPE_TITLE*3;
	public static final int ITEM_TYPE_ANALYSIS_TOP = ITEM_TYPE_TITLE*4;

	private int itemSortNum;
	private DataQustionAnalysis dataQustionAnalysis;
	/**
	 * Rows of the analysis-top type are the likely holders of this; nothing here enforces which
	 * row carries which object.
	 */
	private DataExamAnswer dataExamAnswer;

	private int itemType;
	public QustionAnalusisEntity(int itemType) {
		this.itemType = itemType;
	}
	@Override
	public int getItemType() {
		return itemType;
	}

	public DataQustionAnalysis getDataQustionAnalysis() {
		return dataQustionAnalysis;
	}

	public void setDataQustionAnalysis(DataQustionAnalysis dataQustionAnalysis) {
		this.dataQustionAnalysis = dataQustionAnalysis;
	}

	public int getItemSortNum() {
		return itemSortNum;
	}

	public void setItemSortNum(int itemSortNum) {
		this.itemSortNum = itemSortNum;
	}

	public DataExamAnswer getDataExamAnswer() {
		return dataExamAnswer;
	}

	public void setDataExamAnswer(DataExamAnswer dataExamAnswer) {
		this.dataExamAnswer = dataExamAnswer;
	}
}
