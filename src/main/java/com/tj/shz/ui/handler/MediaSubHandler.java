/*
 * Subscribes or unsubscribes a self-media account by id through Api calls, then reports the
 * outcome through an optional CallbackInterface1 and a toast of the server message.
 * toggleSubscribe first asks for the current state and then chains into one of the two action
 * methods, so the caller hears back only after two round trips.
 */
package com.tj.shz.ui.handler;

import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.utils.ToastUtils;

public class MediaSubHandler {

    /**
     * 判断是否关注自媒体，已关注则取消关注，未关注则关注
     */
    public static void toggleSubscribe(final int id, final CallbackInterface1 callback) {

        Api.isSubscribe(id, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // 已关注自媒体
                if (JsonParser.isSuccess(result)) {
                    // 去取消关注
                    unSubscribeSelfMedia(id, callback);
                } else {
                    // 去关注
                    subscribeSelfMedia(id, callback);
                }
            }

        });
    }

    /**
     * 关注
     */
    public static void subscribeSelfMedia(int id, final CallbackInterface1 callback) {
        Api.subscribeSelfMedia(id, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (JsonParser.isSuccess(result)) {
                    // Code 1 tells the caller a subscribe finished, and the unsubscribe path
                    // reports 2. A refused request reaches the caller only as the toast, never
                    // through the callback.
                    if (callback != null) callback.onComplete(true, 1);
                }
                ToastUtils.showToast(JsonParser.getResult(result).getMsg());
            }

        });
    }

    /**
     * 取消关注
     */
    public static void unSubscribeSelfMedia(int id, final CallbackInterface1 callback) {
        Api.unSubscribeSelfMedia(id, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ToastUtils.showToast(JsonParser.getResult(result).getMsg());
                if (JsonParser.isSuccess(result)) {
                    if (callback != null) callback.onComplete(true, 2);
                }
            }

        });
    }

}
