/*
 * Holds one user's rating entry: a comment id, member name, comment text, the score given this
 * time, a photo, the time it was added, a per-person cost and an avatar. The time and the cost are
 * kept as unparsed strings. Each field is a plain getter and setter pair with no checks or
 * conversion.
 */
package com.tj.shz.ui.o2o.bean;

public class UserRatingItem {

    private int commentid;
    private String membername;
    private String comment;
    //本次评分
    private int amountScore;
    private String photo;
    private  String addtime;
    /**
     * Stored as text, so any number formatting or arithmetic is left to whoever reads it.
     */
    private String personCost;
    private String avatar;

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }



    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPersonCost() {
        return personCost;
    }

    public void setPersonCost(String personCost) {
        this.personCost = personCost;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The score from this single rating, as opposed to the store-wide store_score in UserRating.
     */
    public int getAmountScore() {
        return amountScore;
    }

    public void setAmountScore(int amountScore) {
        this.amountScore = amountScore;
    }
}
