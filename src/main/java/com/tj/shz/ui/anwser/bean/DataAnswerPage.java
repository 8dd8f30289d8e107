/*
 * Holds one exam paper as read-only data: the rule fields and the question list have getters but
 * no setters, so their values are filled from outside.
 */
package com.tj.shz.ui.anwser.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一份试卷：答题规则（时间段、每天次数、时长分钟数、题数与总分）和全部试题
 */
public class DataAnswerPage implements Serializable {
    private String title;
    private String startTime;
    private String endTime;
    private int dayTimes;
    private int duration;
    private int totalNum;
    private int totalScore;
    /**
     * Stays null when the paper was never given questions, so callers should check it before
     * iterating.
     */
    private List<DataExamQustion> list;

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDayTimes() {
        return dayTimes;
    }

    public int getDuration() {
        return duration;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public List<DataExamQustion> getList() {
        return list;
    }
}
