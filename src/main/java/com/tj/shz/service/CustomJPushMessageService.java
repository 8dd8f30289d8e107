/*
 * Opens app content when the user taps a JPush notification. The notification's extras string is
 * parsed as JSON and turned into a Content, which is passed to OpenHandler.openContent.
 * Registration is left to the base class.
 */
package com.tj.shz.service;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSONObject;

public class CustomJPushMessageService extends JPushMessageService {
    private static final String TAG = "CustomJPushMessageService";

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        this.processNotificationOpen(context, message.notificationExtras);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
    }

    private void processNotificationOpen(Context context, String extras) {
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extras);
            int channelId = jsonObject.getInt("id");
            int contentId = jsonObject.getInt("contentId");
            int contentType = jsonObject.getInt("contentType");
            // A zero content type or content id means there is nothing to open, so the tap does
            // nothing beyond the SDK's own handling.
            if (0 == contentType || 0 == contentId) {
                return;
            }
            Content content = new Content();
            content.setContentType(contentType);
            // Live rooms are opened by their own id, so contentId goes into id; other types keep
            // the channel id as id and carry contentId separately.
            if (content.getType() == Content.Type.LIVEROOM) {
                content.setId(contentId);
            } else {
                content.setId(channelId);
                content.setContentId(contentId);
            }
            OpenHandler.openContent(context, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
