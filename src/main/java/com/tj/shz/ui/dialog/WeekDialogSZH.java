/*
 * Builds and shows a bottom sheet holding a non-cyclic wheel of week options from TimeDataUtils,
 * starting at a given index, and reports the choice through a callback. The current selection
 * lives in two static fields shared by every call. They are seeded from the start index, updated
 * as the wheel scrolls, and read when ok is pressed. Cancel and ok both notify the callback, if
 * there is one, and then dismiss the sheet.
 */
package com.tj.shz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.tj.shz.R;
import com.tj.shz.ui.videorfb.TimeDataUtils;

import java.util.List;

public class WeekDialogSZH {

    /**
     * These fields are static, so a value left by an earlier dialog carries into the next call
     * unless it is overwritten.
     */
    public static String selectStr="";
    public static int selectPostition;

    /**
     * 周隔几天领取
     *
     * @param context
     * @param position            选中的哪一项 这个是第几个单元格的位置
     * @param weekSelectOnClick
     */
    public static void weekDialogSZH(final Context context, final int position,
                                       final WeekDialogSZH.OnWeekSelectOnClick weekSelectOnClick) {
        final List<String> options1ItemList = TimeDataUtils.getWeekOptionsItemList();
        //如果列表中有给定的位置，取出来就是它，
        if(options1ItemList!=null && options1ItemList.size()>0 && options1ItemList.size()>position) {
            selectStr = options1ItemList.get(position);
        }
        selectPostition = position;
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.weekdialog_layout, null);
        // Neither a back press nor an outside tap closes the sheet, so it ends only through its
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelview_week);
        wheelView.setLineSpacingMultiplier(2.2f);
        wheelView.setTextSize(18);
        wheelView.setCurrentItem(position);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<>(options1ItemList));

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps the static selection in step with the wheel, so ok reports the last item
                // scrolled to rather than the starting one.
                selectPostition = index;
                selectStr = options1ItemList.get(index);

            }
        });

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        // With bottom gravity, y is measured up from the screen's bottom edge, so the sheet is
        // lifted 40 pixels.
        lp.y = 40; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.show();
        dialog.findViewById(R.id.btn_canlce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weekSelectOnClick != null) {
                    weekSelectOnClick.getWeekCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weekSelectOnClick != null) {
                    // Sends whatever the static fields hold at click time, which is the starting
                    // index if the wheel was never moved.
                    weekSelectOnClick.getWeekSelectString(selectStr, selectPostition);
                }
                dialog.dismiss();
            }
        });
    }

    public interface OnWeekSelectOnClick{
        void getWeekSelectString(String selectStr, int position);
        void getWeekCancel();
    }

}
