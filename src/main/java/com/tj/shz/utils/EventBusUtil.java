/*
 * Wraps the default EventBus with guarded register and unregister, plain posts for user-info and
 * service events, and a sticky post for WCSZEvent.
 */
package com.tj.shz.utils;

import com.tj.shz.modules.CompositeEvent;
import com.tj.shz.ui.colorfulbar.vo.WCSZEvent;
import com.tj.shz.ui.politicsservice.vo.ServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具
 */
public class EventBusUtil {

    /**
     * 注册（已注册时忽略）
     */
    public static void register(Object subscriber) {
        // Registering the same subscriber twice makes EventBus throw, and this check avoids that.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 解注册
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 用户信息变化（登录、退出、绑定）
     */
    public static void postUserInfoEvent(CompositeEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 政务服务变化
     */
    public static void postServiceEvent(ServiceEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 微传者（乌采沙洲）活动变化：粘性事件，由随后打开的活动详情页（sticky 订阅）接收
     */
    public static void postWCSZEvent(WCSZEvent event) {
        // The bus keeps the last sticky event of each type until it is removed, so each later
        // sticky subscriber also receives it.
        EventBus.getDefault().postSticky(event);
    }
}
