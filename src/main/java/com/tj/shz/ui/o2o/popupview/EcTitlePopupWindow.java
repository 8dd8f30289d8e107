/*
 * Builds a wrap-content popup whose content is an empty vertical LinearLayout, and lets a listener
 * be attached for item clicks.
 */
package com.tj.shz.ui.o2o.popupview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 商圈标题栏的下拉弹窗；点中其中一项时通过 ShopPopuInter 回调该项文字。
 */
public class EcTitlePopupWindow extends PopupWindow {

    public interface ShopPopuInter {
        void onPopItemClick(String show);
    }

    private ShopPopuInter shopPopupListener;

    public EcTitlePopupWindow(Activity activity) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) getContentView()).setOrientation(LinearLayout.VERTICAL);
        // Focus, outside touch and a non-null background together let a tap outside the popup or
        // the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setShopPopupListener(ShopPopuInter shopPopupListener) {
        this.shopPopupListener = shopPopupListener;
    }
}
