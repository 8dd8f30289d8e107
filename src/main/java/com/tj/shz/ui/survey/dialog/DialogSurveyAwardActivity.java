/*
 * Shows a prize dialog after a survey. It reads a raffle id and form from the launching intent.
 * Tapping the winning button opens that raffle as a free lottery content and closes the dialog.
 * The back button only closes it. Touches outside the window are ignored, so one of the two
 * buttons must be used.
 */
package com.tj.shz.ui.survey.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.survey.BaseSurveyView;
import com.tj.shz.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.questionsurvey_dialog_win_layout)
public class DialogSurveyAwardActivity extends Activity {
    Content content = new Content();

    private int raffleForm;
    private int raffleId;

    @ViewInject(R.id.imageView1)
    private RelativeLayout bgView;
    @ViewInject(R.id.rel_winning_btn)
    private RelativeLayout relBut;
    @ViewInject(R.id.rel_back_btn)
    private RelativeLayout relBackBut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setFinishOnTouchOutside(false);
        //设置背景屏幕
        BaseSurveyView.setDialogBg(this, bgView);
        //设置中奖按钮大小
        BaseSurveyView.setDialogButtonBg(this, relBut);
        //设置返回按钮大小
        BaseSurveyView.setDialogButtonBg(this, relBackBut);

        // Both extras fall back to 0 when absent, and the click handler passes them on unchanged.
        raffleForm = getIntent().getIntExtra("raffleForm", 0);
        raffleId = getIntent().getIntExtra("raffleId", 0);
    }

    @Event(value = R.id.rel_winning_btn, type = View.OnClickListener.class)
    private void onClick(View view) {
        ToastUtils.showToast("抽奖");
        // The raffle id fills both id and contentId of the Content object before OpenHandler
        // receives it.
        content.setId(raffleId);
        content.setContentId(raffleId);
        content.setRaffleForm(raffleForm);
        content.setType(Content.Type.LOTTERY);
        content.setLottery_type(Content.LOTTERY_FREE);
        OpenHandler.openContent(this, content);
        finish();
    }
    @Event(value = R.id.rel_back_btn, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        finish();
    }
}
