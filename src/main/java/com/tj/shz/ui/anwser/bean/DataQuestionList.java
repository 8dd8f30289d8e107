/*
 * One question option with its label and text, both settable, so options can be built in code as
 * well as read.
 */
package com.tj.shz.ui.anwser.bean;

import java.io.Serializable;

/**
 * 试题的一个选项：label 为选项标签（A、B…；判断题为 1 正确、0 错误），text 为选项内容
 */
public class DataQuestionList implements Serializable {
    private String label;
    private String text;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
