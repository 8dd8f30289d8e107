/*
 * Serializable model of one activity: its schedule, its location and distance, its apply window
 * and limits, its collect state and count, contacts, picture and share URLs, and the extra form
 * fields applicants fill in. Most values, including counts and times, are kept as strings. Only
 * longitude, latitude and isCollect are typed. Setters exist for name, collect state and count,
 * topCount, pictureUrl, shareUrl and applyMemberExtList, and the other fields have getters only.
 */
package com.tj.shz.ui.colorfulbar.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StationActivityVo implements Serializable {

    private String id;
    /**
     * Gson fills this field from the activityName key, or from name when only that key is present.
     * If both keys appear, the one processed last wins.
     */
    @SerializedName(alternate = {"name"}, value = "activityName")
    private String name;
    private String status;
    private String startTime;
    private String endTime;
    private String siteName;
    private String distance;
    private String province;
    private String city;
    private String county;
    private String address;
    private String listPictureUrl;
    private String applyStartTime;
    private String applyEndTime;
    /**
     * The apply limit and the remaining count arrive as strings, so they must be parsed before any
     * arithmetic.
     */
    private String applyLimitNumber;
    private String applyRemainNumber;
    /**
     * When the response omits this flag it stays false. It is read through isCollect() and written
     * through setCollect().
     */
    private boolean isCollect;
    private String collectCount;
    private String posterPictureUrl;
    private String contacts;
    private String contactPhone;
    private String activityDetail;
    private String pictureUrl;
    private String shareUrl;
    private String publishTime;
    private String applyStatus;
    private String topCount;
    /**
     * Longitude and latitude stay at 0.0 when the response omits them.
     */
    private double longitude;
    private double latitude;

    /**
     * The entries are ApplyMemberExtListVo, which is Comparable, so natural-order sorting arranges
     * them by ascending customSort.
     */
    private List<ApplyMemberExtListVo> applyMemberExtList;

    public List<ApplyMemberExtListVo> getApplyMemberExtList() {
        return applyMemberExtList;
    }

    public void setApplyMemberExtList(List<ApplyMemberExtListVo> applyMemberExtList) {
        this.applyMemberExtList = applyMemberExtList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getDistance() {
        return distance;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * The setter's name differs from the field's name, but it writes isCollect.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public String getListPictureUrl() {
        return listPictureUrl;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public String getApplyLimitNumber() {
        return applyLimitNumber;
    }

    public String getApplyRemainNumber() {
        return applyRemainNumber;
    }

    public String getTopCount() {
        return topCount;
    }

    public void setTopCount(String topCount) {
        this.topCount = topCount;
    }

    public String getPosterPictureUrl() {
        return posterPictureUrl;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    /**
     * The count is stored as a string, so a caller changing it has to format the new number
     * itself.
     */
    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
