/*
 * Serializable detail of one registration entry: title, profile text, share link, apply time, the
 * submitter's nickname and profile, a topTimes count, and the submitter's answers as CustomeItem
 * entries. id and memberId are set but have no getter here, so they cannot be read back from this
 * class.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动报名作品详情
 */
public class ContentDetailBean implements Serializable {

    private int id;
    private int memberId;
    private int topTimes;
    private String title;
    private String profile;
    private String shareUrl;
    /**
     * Kept as the text the server sends; nothing here parses it into a date.
     */
    private String applyTime;
    private String memberNickName;
    private String memberProfile;
    /**
     * Answers in the order received. Each entry's customType decides whether its value is a String
     * or a List, so values must be read according to CustomeItem's type.
     */
    private List<CustomeItem> custom;

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getTopTimes() {
        return topTimes;
    }

    public void setTopTimes(int topTimes) {
        this.topTimes = topTimes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberProfile() {
        return memberProfile;
    }

    public void setMemberProfile(String memberProfile) {
        this.memberProfile = memberProfile;
    }

    public List<CustomeItem> getCustom() {
        return custom;
    }

    public void setCustom(List<CustomeItem> custom) {
        this.custom = custom;
    }
}
