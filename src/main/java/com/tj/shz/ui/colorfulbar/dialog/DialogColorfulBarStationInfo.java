/*
 * Shows a bottom sheet with a station's name and introduction and a link to its detail screen.
 * showDialog builds and shows the dialog, then styles its window and fills the content, while
 * updateInfoView rewrites the same text views with newer station data. The station held in
 * mStationVo decides which station the more button opens.
 */
package com.tj.shz.ui.colorfulbar.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.ColorfulBarStationDetailActivity;
import com.tj.shz.ui.colorfulbar.vo.StationVo;

public class DialogColorfulBarStationInfo {

    private Activity mActivity;
    private AlertDialog dialog;
    /**
     * Kept after inflation so updateInfoView can change the text without rebuilding the sheet;
     * they stay null until the first showDialog.
     */
    private TextView tvTitle;
    private TextView tvDes;
    private StationVo mStationVo;

    public DialogColorfulBarStationInfo(Activity activity){
        this.mActivity = activity;
    }


    public void showDialog(StationVo stationVo){
        dialog = generateDialog();
        dialog.show();
        setDialoglayout();
        setDialogContentView(stationVo);
    }

    private AlertDialog generateDialog() {
        return  new AlertDialog.Builder(mActivity,R.style.CustomDialogStyle).create();
    }

    private void setDialoglayout(){
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is the display's full width in pixels, for example 1080 on a 1080 by 1920 screen.
        params.width = display.getWidth() ;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;// dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全暗
        dialog.setCanceledOnTouchOutside(true);// 点击Dialog外部区域时关闭
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);// 设置屏幕底部显示
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.bottomPopupAnimation);
    }

    private void setDialogContentView(StationVo vo) {
        this.mStationVo = vo;
        View view = View.inflate(mActivity, R.layout.dialog_colorful_bar_station_info_layout, null);
        TextView tvMore = view.findViewById(R.id.tv_more);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDes = view.findViewById(R.id.tv_des);
        tvTitle.setText(mStationVo.getName());
        tvDes.setText(mStationVo.getIntroduction());

        view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
            }
        });

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens the detail screen for the station currently held,
                // which updateInfoView may have replaced since the sheet was shown.
                dialogDismiss();
                Intent intent = new Intent(mActivity, ColorfulBarStationDetailActivity.class);
                intent.putExtra("id",mStationVo.getId());
                mActivity.startActivity(intent);
            }
        });
        dialog.getWindow().setContentView(view);
    }

    public void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing(){
        if(dialog == null){
            return false;
        }
        return dialog.isShowing();
    }

    public void updateInfoView(StationVo vo){
        // Stores the new station even when no view exists yet and skips each text view that is
        // still null because the sheet was never shown; after a dismissal the old views still
        // receive the text.
        this.mStationVo = vo;
        if(tvDes != null){
            tvDes.setText(mStationVo.getIntroduction());
        }

        if(tvTitle != null){
            tvTitle.setText(mStationVo.getName());
        }
    }


}
