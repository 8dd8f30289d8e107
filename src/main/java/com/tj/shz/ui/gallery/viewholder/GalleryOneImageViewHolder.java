/*
 * Binds one gallery item to a large image, its title, its image count and its comment count.
 * Tapping the comment count opens the comment screen for the item that was bound last.
 */
package com.tj.shz.ui.gallery.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图集列表
 */
public class GalleryOneImageViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.gallery_item_pic)
    RatioImageView gallery_item_pic;
    @ViewInject(R.id.gallery_item_title)
    TextView gallery_item_title;
    @ViewInject(R.id.gallery_comment_total)
    TextView gallery_comment_total;
    @ViewInject(R.id.gallery_image_total)
    TextView gallery_image_total;

    public GalleryOneImageViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context mContext) {
        // A new listener is set on every bind, so a recycled holder opens comments for its current
        // item and not for a previous one.
        gallery_comment_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openCommentActivity(mContext, content);
            }
        });
        gallery_item_title.setText(content.getTitle());
        // The image count is turned into a string with the "图" label, e.g. 6 becomes "6 图".
        gallery_image_total.setText(content.getImgCount() + " 图");
        // Joining the count with "" makes it a string, so setText gets text to display.
        gallery_comment_total.setText("" + content.getCommentCount());
        GlideUtils.loaderImage(mContext, content.getImgUrlBig(), gallery_item_pic);
    }
}
