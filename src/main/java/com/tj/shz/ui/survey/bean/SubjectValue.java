/*
 * Holds one survey subtopic answer: either a single text value or a list of Value entries, an
 * optional nested list of the same type, option counts and an answered flag. It has no logic
 * beyond accessors and a toString.
 */
package com.tj.shz.ui.survey.bean;

import java.util.List;

public class SubjectValue {
    private int subtopic_id;
    private String value;
    private List<Value> values;
    private List<SubjectValue> subjectValueList;
    /**
     * Starts as false and is only stored and returned here, so callers alone decide whether value
     * or values is meant.
     */
    private boolean valueFageIsArray = false;

    public int getSubtopic_id() {
        return subtopic_id;
    }

    public void setSubtopic_id(int subtopic_id) {
        this.subtopic_id = subtopic_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

    public boolean isValueFageIsArray() {
        return valueFageIsArray;
    }

    public void setValueFageIsArray(boolean valueFageIsArray) {
        this.valueFageIsArray = valueFageIsArray;
    }

    private int num0ptions;
    private int mostOptions;

    public int getNum0ptions() {
        return num0ptions;
    }

    public void setNum0ptions(int num0ptions) {
        this.num0ptions = num0ptions;
    }

    public int getMostOptions() {
        return mostOptions;
    }

    public void setMostOptions(int mostOptions) {
        this.mostOptions = mostOptions;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    private boolean isAnswer;

    public int getAnwserNum() {
        return anwserNum;
    }

    public void setAnwserNum(int anwserNum) {
        this.anwserNum = anwserNum;
    }

    private int anwserNum;

    /**
     * Prints only subtopic_id and value, without quotes, so a null value shows as the text null;
     * values, the nested list and the counters are left out.
     */
    @Override
    public String toString() {
        return "{" +
                "subtopic_id:" + subtopic_id +
                ",value:" + value +
                "}";
    }
}
