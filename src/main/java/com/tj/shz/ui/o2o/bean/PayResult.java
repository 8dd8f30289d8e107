/*
 * Copies the two known entries of a payment result map into fields and ignores every other key.
 */
package com.tj.shz.ui.o2o.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 Map）：resultStatus 为结果码（9000 成功、8000 处理中、
 * 6001 用户取消、6002 网络错误、其余失败），result 为同步返回需要验证的信息。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so callers must handle a null status.
        if (rawResult == null) {
            return;
        }
        // Walks the keys and compares them with TextUtils.equals, which also accepts a null key
        // without throwing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
