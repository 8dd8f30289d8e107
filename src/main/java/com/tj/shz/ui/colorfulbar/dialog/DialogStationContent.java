/*
 * Shows a centred dialog with a station's introduction, its contact phone number and a close
 * control. showDialog builds the dialog with the default theme and shows it, then sets its window
 * layout and replaces its content.
 */
package com.tj.shz.ui.colorfulbar.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.vo.StationVo;

public class DialogStationContent {

    private Activity mActivity;
    private AlertDialog dialog;



    public DialogStationContent(Activity activity){
        this.mActivity = activity;
    }


    public void showDialog(StationVo stationVo){
        dialog = generateDialog();
        dialog.show();
        setDialoglayout();
        setDialogContentView(stationVo);
    }

    private AlertDialog generateDialog() {
        return  new AlertDialog.Builder(mActivity).create();
    }

    private void setDialoglayout(){
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full display width in pixels, with dimming behind as the only window flag after this
        // assignment.
        params.width = display.getWidth() ;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;// dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全暗
        dialog.setCanceledOnTouchOutside(true);// 点击Dialog外部区域时关闭
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);// 设置屏幕居中显示
        dialog.getWindow().setAttributes(params);
        // The window animation is taken from R.style.CustomDialogStyle, the style the other sheets
        // use as their dialog theme.
        dialog.getWindow().setWindowAnimations(R.style.CustomDialogStyle);
    }

    private void setDialogContentView(StationVo vo) {
        View view = View.inflate(mActivity, R.layout.dialog_station_detail_layout, null);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(vo.getIntroduction());
        // String concatenation turns a null phone number into the text null after the label.
        tvPhone.setText("联系电话："+vo.getPhoneNumber());
        view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
            }
        });
        dialog.getWindow().setContentView(view);
    }


    public void dialogDismiss() {
        // Clears the field after dismissing so isShowing reports false and a repeated call does
        // nothing; outside taps and the back key dismiss without clearing it, and isShowing then
        // falls back to the dialog's own state.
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

    public interface ColorfulBarActivityCallBack{
        void selectItemActivity(int position);

        void dialogDismiss();
    }


}
