/*
 * Receives the authorization results and status messages from ThirdPlatformLoginUtil.
 */
package com.tj.shz.ui.handler;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ThirdPlatformLoginCallback {
    void thirdLogin(SHARE_MEDIA target, String openid, String name, String iconurl, String gender);

    void onToastShow(String msg);
}
