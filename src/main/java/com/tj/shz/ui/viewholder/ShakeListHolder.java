/*
 * Binds one Content item into a RecyclerView row. The constructor injects the three views through
 * xUtils, and setData fills in the title and subtitle and shows the image only when the content
 * has a resource URL.
 */
package com.tj.shz.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShakeListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.tv_shake_title)
    public TextView tvTitle;

    @ViewInject(R.id.tv_shake_info)
    public TextView tvinfo;
    @ViewInject(R.id.iv_shake_image)
    public ImageView ivImage;


    public ShakeListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content) {
        tvTitle.setText(content.getTitle());
        tvinfo.setText(content.getSubtitle());
        String url = content.getResourceUrl();
        // An empty or null URL hides the image with GONE so the row collapses. VISIBLE is set
        // again here because a recycled row may have been hidden by an earlier bind.
        if (!TextUtils.isEmpty(url)) {
            ivImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(url, ivImage, optionsEmpty);
            ViewUtils.setViewRate(ivImage, 4, 3);
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

}
