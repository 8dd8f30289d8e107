/*
 * Sends a link or text message to WeChat through the OpenSDK. The two scene methods differ only in
 * the scene constant they pass to shareToWX. That method creates and registers an API handle,
 * builds the message with a 100x100 thumbnail, sends it and unregisters. Any failure, including
 * WeChat not being installed, is caught and printed, so callers get no result back.
 */
package com.tj.shz.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;

public class WeChatUtil implements ImageLoaderInterface {
    private Context context;
    private String appId;

    public WeChatUtil(Context context) {
        // Convenience constructor using the app's fixed WeChat app id.
        this(context, "YOUR_WECHAT_APP_ID");
    }

    public WeChatUtil(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * 上传到朋友
     */
    public void shareToWXSceneSession(String title, String description, String url, Bitmap bmp) {
        shareToWX(title, description, url, bmp, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 上传到时间线
     */
    public void shareToWXSceneTimeline(String title, String description, String url, Bitmap bmp) {
        shareToWX(title, description, url, bmp, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 吊起微信分享
     *
     * @param title       标题
     * @param description 描述
     * @param url         为null时以文本方式分享title
     * @param bmp         缩略图
     * @param type        WXSceneSession SendMessageToWX.Req.WXSceneSession 会话 ||
     *                    WXSceneTimeline 朋友圈
     */
    public void shareToWX(String title, String description, String url, Bitmap bmp, int type) {
        try {
            // A new API handle is created for each share and released after sending.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
            if (!wxApi.isWXAppInstalled()) {
                // The exceptions thrown here are caught at the end of the method, so a missing app
                // or a failed registration only prints a stack trace.
                throw new Exception("微信未安装!");
            }
            if (!wxApi.registerApp(appId)) {
                throw new Exception("微信API注册失败!");
            }
            WXMediaMessage msg = new WXMediaMessage();
            // A non-null url gives a webpage message; null gives a text message whose text is the
            // title.
            if (url != null) {
                WXWebpageObject wxWebpageObject = new WXWebpageObject(url);
                msg.mediaObject = wxWebpageObject;
            } else {
                WXTextObject wxTextObject = new WXTextObject();
                wxTextObject.text = title;
                msg.mediaObject = wxTextObject;
            }

            msg.title = title;
            // When the description is null or empty, the title is used instead.
            if (!TextUtils.isEmpty(description))
                msg.description = description;
            else
                msg.description = title;
            if (bmp != null) {
                // Scaled to exactly 100x100 regardless of aspect ratio, so a 640x360 image is
                // squashed to a square.
                Bitmap small = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                msg.thumbData = Utils.bmpToByteArray(small, true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("web");
            req.message = msg;
            req.scene = type; // 会话 或者是 朋友圈
            wxApi.sendReq(req);
            // Unregisters right after sendReq.
            wxApi.unregisterApp();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the type followed by the current milliseconds, e.g. "web" plus the millisecond
     * count, or just the millisecond count when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
