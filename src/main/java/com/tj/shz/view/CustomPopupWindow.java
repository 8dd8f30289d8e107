/*
 * Builds a PopupWindow from a layout resource, with the size and dim level collected by Builder.
 * Showing it lowers the host window's alpha, and the dismiss listener sets the alpha back to 1.
 * Dimming goes through the Activity's window attributes, so it takes effect only when the
 * builder's context is an Activity. The content is inflated once in the constructor, so
 * getItemView can find views before the popup is shown.
 */
package com.tj.shz.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹出框：由 Builder 指定内容布局、宽高和弹出时窗口背景的透明度，关闭时恢复透明度
 */
public class CustomPopupWindow {

    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private final float backgroundAlpha;

    private CustomPopupWindow(Builder builder) {
        this.context = builder.context;
        this.backgroundAlpha = builder.backgroundAlpha;
        // Inflated without a parent, so the root's layout params are dropped and the width and
        // height given to PopupWindow decide the size.
        this.contentView = LayoutInflater.from(context).inflate(builder.contentViewId, null);
        // 不抢焦点，输入框在弹出时仍可继续输入
        popupWindow = new PopupWindow(contentView, builder.width, builder.height, false);
        // Outside touches dismiss the popup; on older platform versions this needs a non-null
        // background, hence the transparent drawable below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Runs however the popup closes, outside taps included, so the window alpha goes back to
        // 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * 内容布局中的某个 View
     */
    public View getItemView(int viewId) {
        // Returns null when the id is not in the content layout.
        return contentView.findViewById(viewId);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // A second call while the popup is showing does nothing, so the dim level is not applied
        // twice.
        if (popupWindow.isShowing()) {
            return;
        }
        // Dims before showing; with the default alpha of 1.0, nothing visible changes.
        setWindowAlpha(backgroundAlpha);
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setWindowAlpha(float alpha) {
        // Other contexts, such as the application, have no window to dim and are skipped.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Must be set: 0 is not a valid layout id, and inflating it throws.
         */
        private int contentViewId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Host window alpha while the popup shows: 1.0 leaves the page as it is, and lower values
         * such as 0.5 fade it.
         */
        private float backgroundAlpha = 1.0f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setBackgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
