/*
 * Reports a share of a piece of content to the server. The response is ignored.
 */
package com.tj.shz.ui.handler;

import android.content.Context;

import com.tj.shz.api.Api;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Shareable;

import org.xutils.common.Callback;

public class ShareHandler {
    /**
     * Does nothing with its arguments and always returns false.
     */
    public static boolean collect(Content shareData, Context context) {
        return false;
    }
    /**
     * 根据稿件类型添加分享数据
     */
    public static void addTransDataByContent(Shareable shareable) {
        if (shareable != null) {
            int cId = shareable.getCId();
            // When getCId is 0, getId is sent instead: cId 0 with id 57 sends 57, while cId 12
            // sends 12.
            if (cId == 0) {
                cId = shareable.getId();
            }
            try {
                // Every callback method is empty, so the caller cannot tell success from failure.
                Api.addTransDataByContent(cId, shareable.getContentType(), new Callback.CommonCallback<String>() {


                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
