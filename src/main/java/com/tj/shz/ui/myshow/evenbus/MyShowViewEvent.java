/*
 * Message object posted on EventBus for the My Show screens; its event type picks which fields a
 * subscriber reads, and each constructor fills a different payload (tab, post id, or like state
 * and count).
 */
package com.tj.shz.ui.myshow.evenbus;

public class MyShowViewEvent {
    public static final int EVENT_TYPE_CHANNEL_ID = 1000; // 我秀-切换栏目
    public static final int EVENT_VIDEO_PHOTO_DELAY = 2000; //我秀-视频延迟刷新
    public static final int EVENT_REPLY_ZAN=3000;//点赞和评论后刷新
    public String tab;
    public int channelId;
    /**
     * Stays 0 unless setEventType is called, and ColumnMyshowFragment treats 0, like any unmatched
     * value, as a like-count update.
     */
    private int eventType;
    public boolean isTop;//true:点赞，false:取消点赞
    public int topCount;
    public int id;//发表的我秀id

    public MyShowViewEvent() {
    }

    public MyShowViewEvent(int id) {
        this.id = id;
    }

    public MyShowViewEvent(String tab) {
        this.tab = tab;
    }

    public MyShowViewEvent(boolean isTop,int topCount) {
        this.isTop = isTop;
        this.topCount = topCount;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }


}
