/*
 * Shows a career record, which may contain HTML, in one TextView. setDetailsContent may be called
 * before or after the view exists, and showContent runs from both places, so whichever of the two
 * comes last renders the text.
 */
package com.tj.shz.ui.politics.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tj.shz.R;

/**
 * 个人履历：显示详情接口返回的履历（可含 HTML 标签）。内容可在视图建立前或后传入
 */
public class RecordFragment extends Fragment {

    /**
     * Null until onCreateView inflates the layout; showContent skips rendering while it is null.
     */
    private TextView tvRecord;
    private String detailsContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        tvRecord = (TextView) view.findViewById(R.id.tv_record);
        showContent();
        return view;
    }

    public void setDetailsContent(String detailsContent) {
        this.detailsContent = detailsContent;
        showContent();
    }

    private void showContent() {
        // Null or empty content leaves the text view as the layout set it.
        if (tvRecord != null && !TextUtils.isEmpty(detailsContent)) {
            tvRecord.setText(Html.fromHtml(detailsContent));
        }
    }
}
