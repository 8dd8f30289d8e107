/*
 * Serializable model of one exam question: ids, title, sort order and a numeric type, with its
 * options held twice, as raw DataQuestionList data and as QuestionListEntity wrappers for display.
 * The type code drives getTypeString and the two type checks; the two lists are set independently
 * and nothing here keeps them in step.
 */
package com.tj.shz.ui.anwser.bean;

import java.io.Serializable;
import java.util.List;

public class DataExamQustion implements Serializable {

	public static final int TYPE_Single =1;
	public static final int TYPE_Multiple =2;
	/**
	 * Judge questions use code 5; only codes 1, 2 and 5 have constants here.
	 */
	public static final int IYPE_Judge =5;

	/**
	 * Maps the type code to a bracketed label; with no default case any other code, for example 3,
	 * leaves desStr as the empty string.
	 */
	public String getTypeString() {
		String desStr="";
		int type = getType();
		switch (type)
		{
			case TYPE_Single:
				desStr="（单选）";
				break;
			case TYPE_Multiple:
				desStr="（多选）";
				break;
			case IYPE_Judge:
				desStr="（判断）";
				break;

		}
		return desStr;
	}

	public boolean isIYPEJudge() {
		return getType()==IYPE_Judge;
	}

	public boolean isIYPEMultiple() {
		return getType()==TYPE_Multiple;
	}

	private int examQuestionId;
	private String title;
	private int examPaperId;
	private int type;
	private int sort;
	/**
	 * Raw option data, as set by the caller.
	 */
	private List<DataQuestionList> questionList;
	/**
	 * Display wrappers for the options; the setter does not rebuild it from questionList.
	 */
	private List<QuestionListEntity> questionListEntityView;

	public int getExamQuestionId() {
		return examQuestionId;
	}

	public void setExamQuestionId(int examQuestionId) {
		this.examQuestionId = examQuestionId;
	}

	public int getExamPaperId() {
		return examPaperId;
	}

	public void setExamPaperId(int examPaperId) {
		this.examPaperId = examPaperId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public List<DataQuestionList> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<DataQuestionList> questionList) {
		this.questionList = questionList;
	}

	public List<QuestionListEntity> getQuestionListEntityView() {
		return questionListEntityView;
	}

	public void setQuestionListEntityView(List<QuestionListEntity> questionListEntityView) {
		this.questionListEntityView = questionListEntityView;
	}
}
