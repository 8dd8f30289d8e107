/*
 * Shows a bottom sheet listing a station's activities and sends the user's choice onward.
 * showDialog builds a fresh AlertDialog and shows it, then styles its window and replaces its
 * content, so the window exists before it is changed. Picking an activity posts its id through
 * EventBusUtil and opens the detail screen, while the more button opens the full activity list
 * with the coordinates stored by setLongLat. Every dismissal, whether by close button, outside
 * tap, back key or item pick, reaches the callback's dialogDismiss.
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
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.ActionListActivity;
import com.tj.shz.ui.colorfulbar.ColorfulBarActivityDetailActivity;
import com.tj.shz.ui.colorfulbar.adapter.ColorfulBarActivityListAdapter;
import com.tj.shz.ui.colorfulbar.vo.StationActivityVo;
import com.tj.shz.ui.colorfulbar.vo.WCSZEvent;
import com.tj.shz.utils.EventBusUtil;

import java.util.List;

public class DialogColorfulBarActivity {

    private Activity mActivity;
    private AlertDialog dialog;
    private ColorfulBarActivityCallBack callBack;

    /**
     * Coordinates passed as extras to the activity list; they stay null unless setLongLat runs
     * before the more button is tapped.
     */
    private String longitude;
    private String latitude;

    public DialogColorfulBarActivity(Activity activity, ColorfulBarActivityCallBack callBack){
        this.mActivity = activity;
        this.callBack = callBack;
    }

    public void setLongLat(String longitude,String latitude){
        this.longitude = longitude;
        this.latitude = latitude;
    }


    public void showDialog(List<StationActivityVo> list){
        // Each call builds a new dialog and drops the reference to any earlier one without
        // dismissing it.
        dialog = generateDialog();
        dialog.show();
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
        // Assigning replaces the window's flags rather than adding to them, leaving dimming behind
        // the sheet as the only flag set here.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        mActivity.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        params.dimAmount = 0.5f;// dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全暗
        dialog.setCanceledOnTouchOutside(true);// 点击Dialog外部区域时关闭
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);// 设置屏幕底部显示
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.bottomPopupAnimation);
        // Runs however the dialog closes, including through dialogDismiss, so the caller hears of
        // every close in one place.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(callBack != null){
                    callBack.dialogDismiss();
                }
            }
        });
    }

    private void setDialogContentView(List<StationActivityVo> list) {
        View view = View.inflate(mActivity, R.layout.dialog_colorful_bar_activity_layout, null);
        TextView tvMore = view.findViewById(R.id.tv_more);
        View viewClose = view.findViewById(R.id.view_close);
        ListView listView = view.findViewById(R.id.lv_activity);

        ColorfulBarActivityListAdapter adapter = new ColorfulBarActivityListAdapter(mActivity,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialogDismiss();
                // Position i indexes the same list handed to the adapter; the id travels in the
                // event with code 100, and the detail activity is started with no extras.
                String activityId = list.get(i).getId();
                WCSZEvent event = new WCSZEvent(100);//跳转至 活动
                event.setId(activityId);
                EventBusUtil.postWCSZEvent(event);
                Intent intent = new Intent(mActivity, ColorfulBarActivityDetailActivity.class);
                mActivity.startActivity(intent);
            }
        });

        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not dismiss the sheet, so it is still showing when the user comes back from
                // the list.
                Intent intent = new Intent(mActivity, ActionListActivity.class);
                intent.putExtra("longitude",longitude);
                intent.putExtra("latitude",latitude);
                mActivity.startActivity(intent);
            }
        });
        dialog.getWindow().setContentView(view);
    }

    public void dialogDismiss() {
        // Clearing the field after dismissing makes a second call do nothing and lets isShowing
        // report false.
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

    /**
     * Implemented by the host screen to hear when the sheet closes.
     */
    public interface ColorfulBarActivityCallBack{
        void dialogDismiss();
        void enterMoreActivity();
    }


}
