/*
 * Displays a text introduction. setContent_info stores a string, and when the view is created,
 * init shows it parsed as HTML, or a fixed placeholder when it is null or empty. Call
 * setContent_info before the view is created, since nothing updates the text afterwards.
 */
package com.tj.shz.ui.media.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;

/**
 * Description: 视频详情页 简介界面
 */
public class MediaInfoFragment extends BaseFragment {
    @ViewInject(R.id.video_detail_info)
    private TextView detail_info;
    private String content_info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videodet_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(content_info)) {
            detail_info.setText("暂无自媒体简介");
        } else {
            // Html.fromHtml renders tags in the stored string as styled text instead of showing
            // them literally.
            detail_info.setText(Html.fromHtml(content_info));
        }
    }

    public void setContent_info(String content_info) {
        this.content_info = content_info;
    }
}
