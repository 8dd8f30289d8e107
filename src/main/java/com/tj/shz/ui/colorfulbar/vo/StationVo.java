/*
 * Model of one station. It holds descriptive text, a phone number, an address, a distance,
 * coordinates, one strJson picture plus a picArray list, and two int flags for whether activities
 * and content exist. commentCount, distance and calorificValue are strings, while the coordinates
 * are doubles. Setters cover id, name, introduction, type and the two flags, and the other fields
 * have getters only.
 */
package com.tj.shz.ui.colorfulbar.vo;

import java.util.List;

public class StationVo {

    private String id;
    private String name;
    private String commentCount;
    private String type;
    private String introduction;
    private String phoneNumber;
    private String address;
    /**
     * strJson holds a single PicVo, kept separate from the picArray list.
     */
    private PicVo strJson;
    private List<PicVo> picArray;
    private String calorificValue;
    private String distance;
    /**
     * Both coordinates stay at 0.0 when the response omits them.
     */
    private double longitude;
    private double latitude;
    /**
     * 是否存在报名活动(0不存在  1存在)
     */
    private int existActivity;
    /**
     * 内容是否存在（0不存在  1存在）
     */
    private int existContent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getType() {
        return type;
    }

    public String getDistance() {
        return distance;
    }

    public String getIntroduction() {
        return introduction;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public PicVo getStrJson() {
        return strJson;
    }

    public List<PicVo> getPicArray() {
        return picArray;
    }

    public String getCalorificValue() {
        return calorificValue;
    }

    public int getExistActivity() {
        // A flag left at its int default of 0 reads as no activity, following the field's 0/1
        // meaning.
        return existActivity;
    }

    public void setExistActivity(int existActivity) {
        this.existActivity = existActivity;
    }

    public int getExistContent() {
        // Like existActivity, an omitted value of 0 means no content.
        return existContent;
    }

    public void setExistContent(int existContent) {
        this.existContent = existContent;
    }

    public void setType(String type) {
        this.type = type;
    }
}
