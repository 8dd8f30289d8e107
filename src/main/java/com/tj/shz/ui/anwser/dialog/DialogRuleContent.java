/*
 * Shows the rules of a quiz page taken from a DataAnswerPage: start and end times and three
 * numbered rule lines, with one confirm button that calls a callback and closes the dialog.
 * showDialog creates and shows a new AlertDialog, then sizes its window to the full display width,
 * dims the background and turns off back-key and outside-touch cancelling. The rule lines are
 * built as small HTML strings so the numbers render in red, and each line changes its wording when
 * its limit is zero or less.
 */
package com.tj.shz.ui.anwser.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.anwser.bean.DataAnswerPage;

public class DialogRuleContent {

    private AlertDialog dialog;
    private Activity mActivity;
    private CallBackDialogRuleSubmit callBackDialogRuleSubmit;
    public interface CallBackDialogRuleSubmit {
        void btnSubmit();
    }

    public DialogRuleContent(Activity activity,CallBackDialogRuleSubmit callBackDialogRuleSubmit) {
        this.mActivity = activity;
        this.callBackDialogRuleSubmit=callBackDialogRuleSubmit;
    }

    /**
     * dataAnswerPage is read directly in setDialogContentView, so it must not be null.
     */
    public void showDialog(DataAnswerPage dataAnswerPage) {
        dialog = generateDialog();
        dialog.show();
        setDialoglayout();
        // Runs after show() so the inflated layout replaces the content the AlertDialog sets up
        // when shown.
        setDialogContentView(dataAnswerPage);
    }

    private AlertDialog generateDialog() {

        return new AlertDialog.Builder(mActivity).create();
    }

    private void setDialoglayout() {
        Display window = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = window.getWidth();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        // Both cancel paths are off, so the confirm button or dialogDismiss is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.CustomDialogStyle);
    }

    private void setDialogContentView(DataAnswerPage dataAnswerPage) {
        View dialogContent = View.inflate(mActivity,
                R.layout.tjanswer_rule_des_dialog, null);
        TextView btnSubmit = (TextView) dialogContent.findViewById(R.id.btn_submit);
        TextView tv_starttime = (TextView) dialogContent.findViewById(R.id.tv_starttime);
        TextView tv_endtime = (TextView) dialogContent.findViewById(R.id.tv_endtime);


        TextView tv_ruledes_dayTimes = (TextView) dialogContent.findViewById(R.id.tv_ruledes_dayTimes);
        TextView tv_ruledes_duration = (TextView) dialogContent.findViewById(R.id.tv_ruledes_duration);
        TextView tv_ruledes_total = (TextView) dialogContent.findViewById(R.id.tv_ruledes_total);

        tv_starttime.setText(dataAnswerPage.getStartTime());
        tv_endtime.setText(dataAnswerPage.getEndTime());


        // Each string is overwritten below; the empty starts only satisfy definite assignment.
        String dayTimesStr ="";
        String duration ="";
        String total ="";
        // A positive daily limit, for example 3, gives the line with 3 in red; 0 or less gives the
        // unlimited-attempts line.
        if(dataAnswerPage.getDayTimes() > 0)
        {
            dayTimesStr = "1. 每人每天可答题<font color='red'>"+dataAnswerPage.getDayTimes()+"</font>次。";
        }else
        {
            dayTimesStr = "1. 每人每天不限制答题次数。";
        }

        // Duration is in minutes: for example 30 gives the line with 30 in red plus the
        // auto-submit note, while 0 or less gives the no-time-limit line.
        if(dataAnswerPage.getDuration() > 0)
        {
            duration="2. 答题时长为<font color='red'>"+dataAnswerPage.getDuration()+"</font>分钟,超时自动提交。";
        }else
        {
            duration="2. 答题不限时长。";
        }

        // Built without any check, so a count of 0 still shows; for example 20 questions and 100
        // points show both figures in red.
        total="3. 总共<font color='red'>"+dataAnswerPage.getTotalNum()+"</font>题，总分<font color='red'>"+dataAnswerPage.getTotalScore()+"</font>分。";

        // Html.fromHtml turns the font tags into red spans; plain setText would show the tags as
        // text.
        tv_ruledes_dayTimes.setText(Html.fromHtml(dayTimesStr));
        tv_ruledes_duration.setText(Html.fromHtml(duration));
        tv_ruledes_total.setText(Html.fromHtml(total));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; with null the button only closes the dialog.
                if(callBackDialogRuleSubmit!=null)
                {
                    callBackDialogRuleSubmit.btnSubmit();
                }
                dialogDismiss();
            }
        });

        dialog.getWindow().setContentView(dialogContent);

    }

    /**
     * 关闭
     */
    public void dialogDismiss() {
        // Guarded so repeated calls do nothing; clearing the field makes isShowing return false.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 是否开启...
     */
    public boolean isShowing() {
        // Returns false before showDialog and after dismissal, when the field is null.
        if (dialog == null)
        {
            return false;
        }
        return dialog.isShowing();
    }

}
