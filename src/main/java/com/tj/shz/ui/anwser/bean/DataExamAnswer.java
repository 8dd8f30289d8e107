/*
 * Serializable holder for one exam result: score, total and correct counts, an answer id and a
 * name, plus three view fields (a top title, a button flag and a score description) that callers
 * fill for display; no method derives one field from another.
 */
package com.tj.shz.ui.anwser.bean;

import java.io.Serializable;

public class DataExamAnswer implements Serializable {


	private int score;
	private int totalNum;
	private int correctNum;
	private int answerId;
	private String realName;

	private String quTopTitleView;
	/**
	 * Starts false, so the button flag stays off until setUpShowViewBtn(true) is called.
	 */
	private boolean isUpShowViewBtn=false;
	private String desScoreStrView;


	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getCorrectNum() {
		return correctNum;
	}

	public void setCorrectNum(int correctNum) {
		this.correctNum = correctNum;
	}

	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getQuTopTitleView() {
		return quTopTitleView;
	}

	public void setQuTopTitleView(String quTopTitleView) {
		this.quTopTitleView = quTopTitleView;
	}

	public boolean isUpShowViewBtn() {
		return isUpShowViewBtn;
	}

	/**
	 * Setter name drops the "is" prefix so it pairs with isUpShowViewBtn as a bean property.
	 */
	public void setUpShowViewBtn(boolean upShowViewBtn) {
		isUpShowViewBtn = upShowViewBtn;
	}

	public void setDesScoreStrView(String desScoreStrView) {
		this.desScoreStrView = desScoreStrView;
	}

	public String getDesScoreStrView() {
		return desScoreStrView;
	}
}
