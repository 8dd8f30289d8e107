/*
 * Serializable comment record, also reused for guest speeches in a live room. Apart from plain
 * getters and setters, it builds TopComment like-records. Both toTopComment and
 * toLiveRoomTopComment create a fresh TopComment and copy this object's string id into its comment
 * id. What that id means therefore depends on what the caller put into id before converting.
 */
package com.tj.shz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论（直播间嘉宾发言也用此类）
 */
public class Comment implements Serializable {

    /**
     * Kept as a String and passed unchanged to TopComment.setCommentId by both conversion methods.
     */
    private String id;
    private int memberId;
    private String memberName;
    private String memberImg;
    private String createTime;
    private String text;
    /**
     * No bounds checks: the count setters accept any int, including negatives.
     */
    private int topCount;
    private int commentCount;
    private String roleName;
    /**
     * Not read by toLiveRoomTopComment, which takes the string id, so a caller holding only
     * speechId must copy it into id first.
     */
    private int speechId;
    /**
     * Optional media: a picture list, a video URL and videoUrlpicture; any of them may be null.
     */
    private List<String> pictureList;
    private String videoUrl;
    private String videoUrlpicture;
    private boolean coloFulFlag; // 是否为彩吧评论（点赞走彩吧接口）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public void setMemberImg(String memberImg) {
        this.memberImg = memberImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getSpeechId() {
        return speechId;
    }

    public void setSpeechId(int speechId) {
        this.speechId = speechId;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrlpicture() {
        return videoUrlpicture;
    }

    public void setVideoUrlpicture(String videoUrlpicture) {
        this.videoUrlpicture = videoUrlpicture;
    }

    public boolean isColoFulFlag() {
        return coloFulFlag;
    }

    public void setColoFulFlag(boolean coloFulFlag) {
        this.coloFulFlag = coloFulFlag;
    }

    /**
     * 点赞记录：以评论 id 为记录的评论 id
     */
    public TopComment toTopComment() {
        // A new record on each call, so changing it affects neither this comment nor records made
        // earlier.
        TopComment top = new TopComment();
        top.setCommentId(id);
        return top;
    }

    /**
     * 直播间嘉宾发言的点赞记录：调用方把发言 id 放在 id 里，它即记录的评论 id
     */
    public TopComment toLiveRoomTopComment() {
        // Same steps as toTopComment; the two results differ only by what the caller placed in id.
        TopComment top = new TopComment();
        top.setCommentId(id);
        return top;
    }
}
