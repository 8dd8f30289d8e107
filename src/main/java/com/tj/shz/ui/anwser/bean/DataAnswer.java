/*
 * Holds one submitted answer as a question id and an answer string, read and written through plain
 * getters and setters.
 */
package com.tj.shz.ui.anwser.bean;

import java.io.Serializable;

/**
 * 提交的一题答案：id 为试题 id，answer 为所选选项的标签按顺序拼接（如 "AC"，判断题为 "1"/"0"）
 */
public class DataAnswer implements Serializable {
    private int id;
    private String answer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
