/*
 * Annotated as an xUtils table row keyed by id. It stores a comment id as a String and a type that
 * is 1 on construction, and getters and setters expose every field, including id.
 */
package com.tj.shz.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 评论点赞的本地记录（xUtils 表 "topcomment"）
 */
@Table(name = "topcomment")
public class TopComment {

    @Column(name = "id", isId = true)
    private int id;
    /**
     * 评论 id
     */
    @Column(name = "commentId")
    private String commentId;
    /**
     * 记录类型，1 为点赞（TopCommentHandler.handleISTop 按 1 查询）
     */
    @Column(name = "type")
    private int type = 1;

    /**
     * A no-argument constructor lets reflection-based frameworks create instances; the field
     * initializer still sets type to 1.
     */
    public TopComment() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
