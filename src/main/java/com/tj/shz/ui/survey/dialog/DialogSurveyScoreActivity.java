/*
 * Shows a survey score in a dialog. The score comes from the launching intent and goes into the
 * score text, and the OK button only closes the activity.
 */
package com.tj.shz.ui.survey.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.survey.BaseSurveyView;
import com.tj.shz.view.ReflectionTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.questionsurvey_dialog_score_layout)
public class DialogSurveyScoreActivity extends Activity {

    /**
     * The initial 88 is always replaced in onCreate by the intent extra, which defaults to 0, so
     * the score shows 0 when none is passed.
     */
    private int score = 88;

    @ViewInject(R.id.tv_score)
    private TextView tv_score;
    @ViewInject(R.id.imageView1)
    private RelativeLayout bgView;
    @ViewInject(R.id.tv_survey_ok)
    private TextView tv_survey_ok;
    @ViewInject(R.id.rtv_score)
    private ReflectionTextView rtv_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        //设置背景屏幕
        BaseSurveyView.setDialogBg(this, bgView);
        //设置ok按钮大小
        BaseSurveyView.setDialogButtonBg(this, tv_survey_ok);
        setFinishOnTouchOutside(false);

        score = getIntent().getIntExtra("score",0);
        // Concatenating with an empty string turns the int into text, so 75 becomes "75"; passing
        // the int itself would make setText read it as a string resource id.
        tv_score.setText(score + "");
    }

    @Event(value = R.id.tv_survey_ok, type = View.OnClickListener.class)
    private void onClick(View view) {
        finish();
    }
}
