/*
 * Read-only record of one application entry, filled from JSON by field name. supportCount is the
 * only field a caller can change afterwards, so a list can show a new vote count without reloading
 * the entry.
 */
package com.tj.shz.bean;

import com.tj.shz.ui.huodong.bean.PicObj;
import com.tj.shz.ui.huodong.bean.VidObj;

import java.io.Serializable;
import java.util.List;

/**
 * 活动报名（作品）列表中的一项，由 Gson 按字段名解析。
 */
public class ApplyFormListItem implements Serializable {

    private int applyFormId;
    private String applyFormTitle;
    private String applyFormProfile; // 作品封面
    private int applyFormStatus;
    private String applyTime; // 报名时间
    private String applyTimeStr; // 24小时以内的相对时间（几小时前/分前）
    private String memberNickName;
    private String memberProfile; // 用户头像
    /**
     * Both media lists stay null when the JSON leaves them out, so check them before iterating.
     */
    private List<PicObj> pictures;
    private List<VidObj> video;
    private int supportCount; // 点赞（投票）数
    private String activityName;
    private String activityTime;
    private String activityStatus; // 活动状态 2：正在进行，3：活动结束

    public int getApplyFormId() {
        return applyFormId;
    }

    public String getApplyFormTitle() {
        return applyFormTitle;
    }

    public String getApplyFormProfile() {
        return applyFormProfile;
    }

    public int getApplyFormStatus() {
        return applyFormStatus;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public String getMemberProfile() {
        return memberProfile;
    }

    public List<PicObj> getPictures() {
        return pictures;
    }

    public List<VidObj> getVideo() {
        return video;
    }

    public int getSupportCount() {
        return supportCount;
    }

    /**
     * Overwrites the count locally, for example raising it from 12 to 13 after a vote; nothing in
     * this class sends the new value to the server.
     */
    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityTime() {
        return activityTime;
    }

    /**
     * Returned as a string, so compare it with equals against "2" or "3", not as a number.
     */
    public String getActivityStatus() {
        return activityStatus;
    }
}
