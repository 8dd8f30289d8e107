/*
 * Shows a survey's description. The text is rendered as HTML when it is set, and a fixed
 * placeholder message is shown when it is null or empty.
 */
package com.tj.shz.ui.survey.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_survey_detail_info)
public class SurveyDetailInfoFragment extends BaseFragment{

    @ViewInject(R.id.survey_detail_info)
    private TextView detail_info;

    private String content_info;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }
    private void init(){
        if (TextUtils.isEmpty(content_info)){
            detail_info.setText("暂无视频简介");
        }else{
            detail_info.setText(Html.fromHtml(content_info));
        }
    }
    /**
     * Call this before the view is created: init reads the field only once, in onViewCreated, so a
     * later call does not change the shown text.
     */
    public void setContent_info(String content_info){
        this.content_info = content_info;
    }

}
