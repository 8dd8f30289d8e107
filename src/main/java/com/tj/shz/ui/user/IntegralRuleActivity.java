/*
 * Shows a rules page whose title, body and tip text all arrive as intent extras, with a header
 * back icon that closes it.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 积分规则
 */

public class IntegralRuleActivity extends BaseActivityByDust {
    @Override
    protected int getLayout() {
        return R.layout.activity_integralrule;
    }

    @ViewInject(R.id.userHeaderText)
    private TextView tv_title;
    @ViewInject(R.id.content)
    private TextView tv_content;
    @ViewInject(R.id.tv_tips)
    private TextView tvTips;//提示

    private String content;//内容
    private String title;//标题
    private String tipsStr;//提示

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        title = intent.getStringExtra("title");
        tipsStr = intent.getStringExtra("tips");
        tv_title.setText(title);
        tv_content.setText(content);
        tvTips.setText(tipsStr);
    }

    /**
     * Bound by xUtils to the header back icon; finishing returns to the previous screen.
     */
    @Event(R.id.userHeaderBackIcon)
    private void onBackClicked(View view){
        IntegralRuleActivity.this.finish();
    }
}
