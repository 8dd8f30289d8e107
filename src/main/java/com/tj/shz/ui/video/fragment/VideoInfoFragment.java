/*
 * Shows a video's description as text rendered from HTML, or a fixed Chinese placeholder when none
 * is set. setContent_info has to be called before the view is created, because init reads the text
 * only once, in onViewCreated.
 */
package com.tj.shz.ui.video.fragment;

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

public class VideoInfoFragment extends BaseFragment {
    @ViewInject(R.id.video_detail_info)
    private TextView detail_info;

    private String content_info;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videodet_info,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();

    }


    private void init() {
        // Null and empty strings both get the placeholder; any other text goes through
        // Html.fromHtml, so its tags become styled text.
        if (TextUtils.isEmpty(content_info)){
            detail_info.setText("暂无视频简介");
        }else {
            detail_info.setText(Html.fromHtml(content_info));
        }
    }

    /**
     * Only stores the value; once the view exists, calling this does not change the shown text.
     */
    public void setContent_info(String content_info) {
        this.content_info = content_info;
    }
}
