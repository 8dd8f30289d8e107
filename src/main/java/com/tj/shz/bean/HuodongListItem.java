/*
 * Serializable record of one activity in a list, made up mostly of plain getter and setter pairs.
 * Its one piece of logic, getContentShare, turns the item into a Content for sharing by copying
 * id, name, description, picture and share URL and tagging the result as an activity. It returns
 * null when there is no share URL. shareUrl, sponsorUrlList, subject and form have setters but no
 * getters, so shareUrl is read only through that method.
 */
package com.tj.shz.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表中的一项
 */
public class HuodongListItem implements Serializable {

    private int id;
    private String activityName;
    private String activityTime;
    private String startTime;
    private String endTime;
    private String subject;
    private String form;
    private String pictureUrl;
    private String status; // 活动状态
    private String description;
    private String address;
    private String city;
    private int participantsNumber;
    private String shareUrl;
    private List<SponsorUrlListItem> sponsorUrlList;
    private int checkStatus; // 审核状态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getParticipantsNumber() {
        return participantsNumber;
    }

    public void setParticipantsNumber(int participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSponsorUrlList(List<SponsorUrlListItem> sponsorUrlList) {
        this.sponsorUrlList = sponsorUrlList;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * 分享用的内容；没有分享地址时为 null
     */
    public Content getContentShare() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so an item with
        // either gets null here and callers must handle that before sharing.
        if (TextUtils.isEmpty(shareUrl)) {
            return null;
        }
        // A fresh Content on each call; the item itself is left unchanged.
        Content content = new Content();
        // The activity id is written twice, as both the id and the contentId of the Content.
        content.setId(id);
        content.setContentId(id);
        content.setTitle(activityName);
        // description becomes the subtitle of the shared content, and pictureUrl becomes its
        // image.
        content.setSubtitle(description);
        content.setImgUrl(pictureUrl);
        content.setShareUrl(shareUrl);
        // Tags the result with Content.Type.ACTIVITY so the receiver can tell it apart from other
        // content types.
        content.setType(Content.Type.ACTIVITY);
        return content;
    }
}
