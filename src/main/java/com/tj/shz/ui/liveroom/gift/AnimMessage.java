/*
 * Gift details are fixed in the constructor, and two mutable fields are read by the animation code
 * to decide when the gift bar may leave. LPAnimationManager sets comboAnimationOver directly for
 * gifts without a count run-up. It removes a bar only once that flag is true and SHOW_TIME has
 * passed since updateTime.
 */
package com.tj.shz.ui.liveroom.gift;

/**
 * 送礼动画的一条消息：谁(昵称、头像)送了什么(类型 2 鲜花 / 3 打赏、名称、图片、数量)。
 * updateTime 和 comboAnimationOver 记录动画进度：连击数字走完后过一会儿，礼物条被收起。
 */
public class AnimMessage {

    private final int giftType;
    private final String userName;
    private final String headUrl;
    private final int giftNum;
    private final String giftName;
    private final String giftPicUrl;
    /**
     * Millisecond timestamp compared with System.currentTimeMillis(). If left at 0, a bar whose
     * combo is over counts as expired on the next check.
     */
    private long updateTime;
    private boolean comboAnimationOver;

    public AnimMessage(int giftType, String userName, String headUrl, int giftNum, String giftName, String giftPicUrl) {
        this.giftType = giftType;
        this.userName = userName;
        this.headUrl = headUrl;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.giftPicUrl = giftPicUrl;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPicUrl() {
        return giftPicUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isComboAnimationOver() {
        return comboAnimationOver;
    }

    public void setComboAnimationOver(boolean comboAnimationOver) {
        this.comboAnimationOver = comboAnimationOver;
    }
}
