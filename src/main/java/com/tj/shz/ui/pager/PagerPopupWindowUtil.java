/*
 * Builds a full-screen popup around a GridView of strings, highlights the chosen entry, and
 * reports item clicks and dismissals through PopupWindowCallBack. An item click updates the
 * adapter highlight, calls itemClickCallBack and then dismisses the popup. Any dismissal, whether
 * from an item or from a touch on the backdrop, calls dismissCallBack, which hosts use to reset
 * their state. showPopupWindow anchors the popup below a target view.
 */
package com.tj.shz.ui.pager;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.tj.shz.R;

import java.util.List;

/**
 * 版面和日期选择弹出框
 */
public class PagerPopupWindowUtil {
    private Context context;
    private PopupWindow popupWindow;
    private List<String> mList;
    private int selectPosition = 0;
    private PopupWindowCallBack callBack;

    public interface PopupWindowCallBack {
        void itemClickCallBack(int position);

        void dismissCallBack();
    }

    public PagerPopupWindowUtil(Context context, int resId, List<String> list, int selectPosition, PopupWindowCallBack callBack) {
        this.context = context;
        this.mList = list;
        this.selectPosition = selectPosition;
        this.callBack = callBack;


        // The inflated layout must contain a GridView with id gv_content.
        View popupWindowView = LayoutInflater.from(context).inflate(resId, null);
        GridView gvContent = popupWindowView.findViewById(R.id.gv_content);
        PagerPupupWindowGridAdapter adapter = new PagerPupupWindowGridAdapter(this.context, list);
        gvContent.setAdapter(adapter);
        adapter.setSelectPosition(selectPosition);


        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A translucent dark backdrop fills the window around the grid; a background drawable also
        // lets outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));

        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectPosition(position);
                if (PagerPopupWindowUtil.this.callBack != null) {
                    PagerPopupWindowUtil.this.callBack.itemClickCallBack(position);
                }
                popupWindow.dismiss();
            }
        });

        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                // Returning false lets the touch continue to other handlers after the dismiss.
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PagerPopupWindowUtil.this.callBack != null) {
                    PagerPopupWindowUtil.this.callBack.dismissCallBack();
                }
            }
        });
    }


    /**
     * 展示在targetview的正下方
     */
    public void showPopupWindow(View targetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(targetView);
        } else {
            // 7.0 在定位到某个控件正下方的基础上，设置高度
            Rect rect = new Rect();
            targetView.getGlobalVisibleRect(rect);
            // Example: with a display height of 1920 px and a target bottom at 300 px, the popup
            // is sized to 1620 px, filling the screen below the target.
            int h = targetView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(targetView);
        }
    }
}
