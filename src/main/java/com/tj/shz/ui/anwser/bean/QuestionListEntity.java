/*
 * Wraps one DataQuestionList option as a list row that always reports a single view type, carrying
 * a background position code and two view flags for checked and analysis state.
 */
package com.tj.shz.ui.anwser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class QuestionListEntity implements MultiItemEntity, Serializable {
	public static final int ITEM_TYPE_NORMAL = 1;

	public static final int ITEM_TYPE_TOP_BG =0;
	/**
	 * Background codes belong to itemTypeBg, not to getItemType, so sharing the value 1 with
	 * ITEM_TYPE_NORMAL has no effect on the view type.
	 */
	public static final int ITEM_TYPE_BOTTEM_BG = 1;
	public static final int ITEM_TYPE_CENTER_BG = 2;

	private int itemTypeBg;
	private DataQuestionList dataQuestionList;
	/**
	 * Both flags start false, so a new row shows as unchecked until a setter runs.
	 */
	private boolean isCheckView=false;
	private boolean isAnalysisCheckView=false;

	public QuestionListEntity(int itemTypeBg) {
		this.itemTypeBg = itemTypeBg;
	}

	/**
	 * Returns ITEM_TYPE_NORMAL whatever itemTypeBg holds; the background choice must be read
	 * through getItemTypeBg.
	 */
	@Override
	public int getItemType() {
		return ITEM_TYPE_NORMAL;
	}

	public int getItemTypeBg() {
		return itemTypeBg;
	}

	public boolean isCheckView() {
		return isCheckView;
	}

	public void setCheckView(boolean checkView) {
		isCheckView = checkView;
	}

	public boolean isAnalysisCheckView() {
		return isAnalysisCheckView;
	}

	public void setAnalysisCheckView(boolean analysisCheckView) {
		isAnalysisCheckView = analysisCheckView;
	}

	public DataQuestionList getDataQuestionList() {
		return dataQuestionList;
	}

	public void setDataQuestionList(DataQuestionList dataQuestionList) {
		this.dataQuestionList = dataQuestionList;
	}
}
