/*
 * Handles WeChat SDK responses that arrive through the Umeng callback activity. For anything but a
 * mini program launch, it maps the result code to a message. A successful non-auth response sends
 * a local share-success broadcast, while cancel or denial shows a toast. The base class onResp
 * always runs afterwards.
 */
package com.tj.shz.wxapi;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {

        // type 19: mini program launch response, not handled here
        if (baseResp.getType() != ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String shareMessage = "";
            // Any other error code leaves the message empty, so nothing is shown.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // A successful login authorization (SendAuth) leaves the message empty, so
                    // neither a broadcast nor a toast follows.
                    if (baseResp instanceof SendAuth.Resp) {
                        SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
                    } else {
                        shareMessage = "分享成功";
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    shareMessage = "已取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    shareMessage = "拒绝";
                    break;
            }
            if (shareMessage.equals("分享成功")) {
                Intent intent = new Intent();
                // Receivers must register with LocalBroadcastManager for this action, because a
                // system-wide receiver will not get it.
                intent.setAction("com.tj.shz.action.SHARA_SUCCESS");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else if (!TextUtils.isEmpty(shareMessage)) {
                Toast.makeText(this, shareMessage, Toast.LENGTH_SHORT).show();
            }
        }
        // Called for every response type, including mini program launches, so the Umeng base still
        // processes it.
        super.onResp(baseResp);
    }

}
