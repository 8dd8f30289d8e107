/*
 * Shows a tip bubble above a view. It inflates the popup layout, sets the text, and anchors a
 * non-focusable PopupWindow that a touch outside it closes. The window is returned so the caller
 * can dismiss it.
 */
package com.tj.shz.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tj.shz.R;

/**
 * 弹出提示气泡的工具类。
 */
public class PopWindowsUtils {

    /** 未传入提示文字时气泡显示的内容（登录/注册/绑定时未勾选协议） */
    private static final String DEFAULT_TIP = "请阅读并勾选同意协议";

    private PopWindowsUtils() {
    }

    /**
     * 在 anchor 的上方弹出一个提示气泡，点击气泡外部即消失。
     *
     * @param activity 所在界面
     * @param anchor   气泡指向的控件
     * @param text     提示文字，为空时显示默认提示
     */
    public static PopupWindow setTopViewPopupWindow(Activity activity, View anchor, String text) {
        View content = activity.getLayoutInflater().inflate(R.layout.popup_top_view, null);
        TextView tip = (TextView) content.findViewById(R.id.tv_popup_tip);
        tip.setText(TextUtils.isEmpty(text) ? DEFAULT_TIP : text);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        // A newly inflated view has no size yet, so it is measured here because its height is
        // needed for the offset. showAsDropDown normally places the popup under the anchor's
        // bottom-left corner. Moving it up by the anchor height plus the bubble height puts the
        // bubble's bottom on the anchor's top: with a 100 px anchor and a 60 px bubble the offset
        // is -160.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 显示在 anchor 正上方，左边与 anchor 对齐
        popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + content.getMeasuredHeight()));
        return popupWindow;
    }
}
