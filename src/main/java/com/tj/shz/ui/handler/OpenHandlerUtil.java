/*
 * Appends a mobile query parameter to a url, built from the current user's phone number and the
 * current Unix time in seconds. It returns an empty string when either the url or the phone is
 * empty.
 */
package com.tj.shz.ui.handler;

import android.text.TextUtils;

import com.tj.shz.bean.User;
import com.tj.shz.utils.Base64Util;
import com.tj.shz.utils.utilcode.StringUtils;

public class OpenHandlerUtil {
    public static String encodeUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String phone = User.getInstance().getPhone();
        if (TextUtils.isEmpty(phone)) return "";
        String result = url + "?mobile=";
        long time = System.currentTimeMillis() / 1000;
        char[] timeStamp = String.valueOf(time).toCharArray();
        String Vcode = "";
        if (phone.length() > 10) {
            Vcode = phone.substring(10);
        }
        char[] phones = phone.toCharArray();
        StringBuilder sb = new StringBuilder();
        // 手机号与时间戳逐位交错拼接
        for (int i = 0; i < timeStamp.length; i++) {
            char num = phones[i];
            char max = timeStamp[i];
            sb.append(num).append(max);
        }
        if (!TextUtils.isEmpty(Vcode)) {
            sb.append(Vcode);
        }
        String encodeStr = Base64Util.encode(StringUtils.reverse(sb.toString()));
        return result + encodeStr;
    }
}
