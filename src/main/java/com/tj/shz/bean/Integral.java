/*
 * Serializable points-history entry holding three strings: content, creation_time and score. score
 * is kept as text, so any arithmetic needs a parse that can fail on non-numeric input.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 积分明细
 */
public class Integral implements Serializable {

    private String content;
    private String creation_time;
    private String score;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
