/*
 * Carries one station comment as plain data exposed only through getters: the comment id, the
 * member's image and name, a ready-made time description, and the comment text.
 */
package com.tj.shz.ui.colorfulbar.vo;

/**
 * 站点评论：评论人头像、昵称、发表时间描述（如“3分钟前”）和评论内容。
 */
public class CommentVo {
    private String id;
    private String memberImg;
    private String memberName;
    private String createdTimeDescription;
    private String comment;

    public String getId() {
        return id;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getCreatedTimeDescription() {
        return createdTimeDescription;
    }

    public String getComment() {
        return comment;
    }
}
