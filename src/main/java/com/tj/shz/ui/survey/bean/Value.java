/*
 * Holds one blank's answer text, written only through setAnswer.
 */
package com.tj.shz.ui.survey.bean;

/**
 * 填空题中一个空的答案（按空的顺序提交）
 */
public class Value {

    private String answer;

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
