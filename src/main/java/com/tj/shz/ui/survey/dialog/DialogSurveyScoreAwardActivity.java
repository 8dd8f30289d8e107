/*
 * Combines the score dialog and the prize dialog. It shows the survey score from the launching
 * intent and offers a winning button, which opens the raffle named by the intent as a free
 * lottery. A back button only closes the dialog. Outside touches do not dismiss it.
 */
package com.tj.shz.ui.survey.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.survey.BaseSurveyView;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.ReflectionTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.questionsurvey_dialog_score_win_layout)
public class DialogSurveyScoreAwardActivity extends Activity {

    private int score;

    private int raffleForm;
    private int raffleId;
    /**
     * The click handler fills this object from raffleId and raffleForm just before handing it to
     * OpenHandler.
     */
    private Content content = new Content();

    @ViewInject(R.id.tv_score)
    private TextView tv_score;
    @ViewInject(R.id.imageView1)
    private RelativeLayout bgView;
    @ViewInject(R.id.rel_winning_btn)
    private RelativeLayout relBut;
    @ViewInject(R.id.rel_back_btn)
    private RelativeLayout relBackBut;
    @ViewInject(R.id.rtv_score)
    private ReflectionTextView rtv_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        // A missing extra gives 0 for the score, the raffle id and the raffle form alike.
        // Concatenating the score with an empty string keeps setText from reading it as a resource
        // id.
        score = getIntent().getIntExtra("score", 0);
        tv_score.setText(score + "");

        raffleForm = getIntent().getIntExtra("raffleForm", 0);
        raffleId = getIntent().getIntExtra("raffleId", 0);
    }

    @Event(value = R.id.rel_winning_btn, type = View.OnClickListener.class)
    private void onClick(View view) {
        // The Content gets type LOTTERY and the free lottery type, OpenHandler chooses the screen
        // to open, and then this dialog finishes itself.
        ToastUtils.showToast("抽奖");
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
