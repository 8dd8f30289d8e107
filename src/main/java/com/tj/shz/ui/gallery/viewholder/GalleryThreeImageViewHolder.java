/*
 * Binds a three-image gallery item to its title, a tinted image-count label, three images and its
 * comment count. It also sets share and comment click listeners, which capture the item being
 * bound. Each bind replaces the listeners, so a recycled holder acts on its current item.
 */
package com.tj.shz.ui.gallery.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图集列表
 */
public class GalleryThreeImageViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.gallery_item_title)
    TextView gallery_item_title;
    @ViewInject(R.id.gallery_image1)
    ImageView gallery_image1;
    @ViewInject(R.id.gallery_image2)
    ImageView gallery_image2;
    @ViewInject(R.id.gallery_image3)
    ImageView gallery_image3;
    @ViewInject(R.id.gallery_comment_total)
    TextView gallery_comment_total;
    @ViewInject(R.id.gallery_image_total)
    TextView gallery_image_total;
    @ViewInject(R.id.gallery_share)
    TextView gallery_share;

    public GalleryThreeImageViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context mContext) {

        // Share opens a dialog for this item, with 0 passed through as the third argument.
        gallery_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openShareDialog(mContext, content, 0);
            }
        });
        // The comment count also works as a button that opens the comment screen for this item.
        gallery_comment_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openCommentActivity(mContext, content);
            }
        });
        gallery_item_title.setText(content.getTitle());
        // The count label's icon is tinted with the arguments 2 and 80 before its text is set.
        ViewUtils.setDrawableThemeColor(mContext, gallery_image_total, 2, 80);
        // A count of 8 is shown as "8 图".
        gallery_image_total.setText(String.valueOf(content.getImgCount()) + " 图");
        // Image indexes 0, 1 and 2 go to the three image views from left to right.
        GlideUtils.loaderImage(mContext, content.getImgUrl(0), gallery_image1);
        GlideUtils.loaderImage(mContext, content.getImgUrl(1), gallery_image2);
        GlideUtils.loaderImage(mContext, content.getImgUrl(2), gallery_image3);
        // String.valueOf makes the count a string, so setText gets text to display.
        gallery_comment_total.setText(String.valueOf(content.getCommentCount()));
    }
}
