/*
 * Shows a bottom sheet listing stations, optionally with a close button, and opens a station's
 * detail screen when one is picked. showDialog records the close-button mode and the search string
 * before styling the window and building the content, because both steps read them. The callback's
 * dialogDismiss is reached only in close-button mode, and the close button also calls its
 * showListDialog.
 */
package com.tj.shz.ui.colorfulbar.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.ColorfulBarStationDetailActivity;
import com.tj.shz.ui.colorfulbar.adapter.ColorfulBarStationListAdapter;
import com.tj.shz.ui.colorfulbar.vo.StationVo;

import java.util.List;

public class DialogColorfulBarStationList {

    private Activity mActivity;
    private AlertDialog dialog;
    private ColorfulBarStationCallBack callBack;
    /**
     * Search text handed to the list adapter; empty until showDialog supplies one.
     */
    private String search ="";
    /**
     * Decides both whether the close button is visible and whether dismissal is reported to the
     * callback.
     */
    private boolean isShowClose = false;

    public DialogColorfulBarStationList(Activity activity, ColorfulBarStationCallBack callBack){
        this.mActivity = activity;
        this.callBack = callBack;
    }


    public void showDialog(List<StationVo> list,boolean isShowClose,String search){
        dialog = generateDialog();
        dialog.show();
        this.isShowClose = isShowClose;
        this.search = search;
        setDialoglayout();
        setDialogContentView(list);
    }

    private AlertDialog generateDialog() {
        return  new AlertDialog.Builder(mActivity,R.style.CustomDialogStyle).create();
    }

    private void setDialoglayout(){
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        mActivity.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Dims the screen behind to 0.2 of full darkness, less than the 0.5 used by the activity
        // and station info sheets.
        params.dimAmount = 0.2f;// dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全暗
        dialog.setCanceledOnTouchOutside(true);// 点击Dialog外部区域时关闭
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);// 设置屏幕底部显示
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.bottomPopupAnimation);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Fires for every way the dialog closes, but reaches the callback only when the
                // close button is shown.
                if(callBack != null && isShowClose){
                    callBack.dialogDismiss();
                }
            }
        });
    }

    private void setDialogContentView(List<StationVo> list) {
        View view = View.inflate(mActivity, R.layout.dialog_colorful_bar_station_list_layout, null);
        // A click that reaches the root view closes the sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
            }
        });

        View viewClose = view.findViewById(R.id.view_close);
        viewClose.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        ListView listView = view.findViewById(R.id.lv_activity);

        ColorfulBarStationListAdapter adapter = new ColorfulBarStationListAdapter(mActivity,list);
        adapter.setSearchStr(search);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialogDismiss();
                Intent intent = new Intent(mActivity, ColorfulBarStationDetailActivity.class);
                // Position i indexes the list passed to the adapter; the chosen station's id goes
                // to the detail screen as the id extra.
                intent.putExtra("id", list.get(i).getId());
                mActivity.startActivity(intent);
            }
        });

        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button is visible only in close-button mode, so this dismissal also
                // fires the dismiss listener's callback besides showListDialog.
                dialogDismiss();
                if(callBack != null){
                    callBack.showListDialog();
                }
            }
        });

        dialog.getWindow().setContentView(view);
    }

    /**
     * After dismissing, the field is cleared so repeated calls do nothing.
     */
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

    public interface ColorfulBarStationCallBack{
        void dialogDismiss();
        void showListDialog();
    }


}
