/*
 * Shows a thank-you dialog after a survey. It carries no data, sizes its background and OK button
 * through BaseSurveyView helpers, ignores outside touches and closes on OK.
 */
package com.tj.shz.ui.survey.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.survey.BaseSurveyView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.questionsurvey_dialog_thanks_layout)
public class DialogSurveyThanksActivity extends Activity {

    @ViewInject(R.id.tv_survey_ok)
    private TextView tv_survey_ok;
    @ViewInject(R.id.imageView1)
    private RelativeLayout bgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate for the dialog style to apply to the window.
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setFinishOnTouchOutside(false);
        //设置背景屏幕
        BaseSurveyView.setDialogBg(this, bgView);
        //设置ok按钮大小
        BaseSurveyView.setDialogButtonBg(this, tv_survey_ok);
    }

    @Event(value = R.id.tv_survey_ok, type = View.OnClickListener.class)
    private void onClick(View view) {
        finish();
    }
}
