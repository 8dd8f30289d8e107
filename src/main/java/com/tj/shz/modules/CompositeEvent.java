/*
 * Carries one app-wide notification whose kind is fixed by eventType; only some kinds fill the
 * extra fields.
 */
package com.tj.shz.modules;

import com.tj.shz.ui.basic.UserMessageCountBean;

/**
 * 综合事件：eventType 100/200 刷新列表（200 登录状态变化），300 用户消息数（mUserMessageCountBean），
 * 400 切换到 tab（fragmentId 为栏目 id），500 第三方绑定结果。
 */
public class CompositeEvent {
    /**
     * Set only through the constructor, because there is no setter.
     */
    private int eventType;
    /**
     * Stays 0 unless setFragmentId is called.
     */
    private int fragmentId;
    /**
     * Stays null unless the sender attaches a message-count bean.
     */
    private UserMessageCountBean mUserMessageCountBean;

    public CompositeEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    public UserMessageCountBean getmUserMessageCountBean() {
        return mUserMessageCountBean;
    }

    public void setmUserMessageCountBean(UserMessageCountBean mUserMessageCountBean) {
        this.mUserMessageCountBean = mUserMessageCountBean;
    }
}
