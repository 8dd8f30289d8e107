/*
 * Shows an audio item's description in a text view, rendering the stored string as HTML, or a
 * fixed placeholder text when the string is empty. The string is read only once, in onViewCreated,
 * so setContent_info must be called before the view is created for it to appear.
 */
package com.tj.shz.ui.audio.fragment;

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

public class AudioInfoFragment extends BaseFragment {

    @ViewInject(R.id.video_detail_info)
    private TextView detail_info;

    /**
     * Raw HTML text; null and empty both lead to the placeholder.
     */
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
        // isEmpty covers both null and "", so Html.fromHtml never receives null here.
        if (TextUtils.isEmpty(content_info)){
            detail_info.setText("暂无视频简介");
        }else{
            detail_info.setText(Html.fromHtml(content_info));
        }
    }

    public void setContent_info(String content_info) {
        this.content_info = content_info;
    }
}
