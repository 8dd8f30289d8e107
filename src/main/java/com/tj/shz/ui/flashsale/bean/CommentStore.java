/*
 * Models product reviews with one class at two levels. An outer instance holds the review count,
 * the score and listComment. Each element of listComment is itself a CommentStore with one
 * review's member name, text, avatar, score and purchased spec.
 */
package com.tj.shz.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价：汇总（counts 评价数、score 评分）及评价列表，列表中每一项为一条评价。
 */
public class CommentStore implements Serializable {
    private String counts;
    private String score;
    /**
     * Holds elements of this same type. Serializing succeeds only if the list implementation and
     * every element are serializable; ArrayList is.
     */
    private List<CommentStore> listComment;

    private String member_name;
    private String comment;
    private String avatar;
    /**
     * Kept as a string. The review adapter parses it as an integer star count and shows 0 when
     * parsing fails.
     */
    private String amount_score;
    private String order_spec_value;

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<CommentStore> getListComment() {
        return listComment;
    }

    public void setListComment(List<CommentStore> listComment) {
        this.listComment = listComment;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAmount_score() {
        return amount_score;
    }

    public void setAmount_score(String amount_score) {
        this.amount_score = amount_score;
    }

    public String getOrder_spec_value() {
        return order_spec_value;
    }

    public void setOrder_spec_value(String order_spec_value) {
        this.order_spec_value = order_spec_value;
    }
}
