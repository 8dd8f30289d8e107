/*
 * Holds an id, a title and a list of Vote objects; setVotes keeps the caller's list by reference
 * rather than copying it.
 */
package com.tj.shz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷
 */
public class Survey implements Serializable {

    private int id;
    private String title;
    private List<Vote> votes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVotes(List<Vote> votes) {
        this.votes = votes;
    }
}
