/*
 * Binds a gallery Content into a card with a title, an image-count label, three image slots and
 * share and comment buttons. setContent sets every view on each call and installs new click
 * listeners that capture the Content and Context passed in. As a result, the share dialog and the
 * comment screen always open for the item most recently bound to this holder.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

/**
 * 图集类型
 */
public class AtlasSxViewHolder extends RecyclerView.ViewHolder {

    private TextView gallery_item_title;
    private TextView gallery_image_total;
    private TextView tv_tag_moreatlas_sz;
    private TextView gallery_share;
    private TextView gallery_comment_total;
    private LinearLayout ll_img;
    private RatioImageView gallery_image1;
    private ImageView gallery_image2;
    private ImageView gallery_image3;

    /**
     * gallery_image1 is cast to RatioImageView and the other two to plain ImageView, so the layout
     * must declare them with those types.
     */
    public AtlasSxViewHolder(View itemView) {
        super(itemView);
        gallery_item_title = (TextView) itemView.findViewById(R.id.gallery_item_title);
        gallery_image1 = (RatioImageView) itemView.findViewById(R.id.gallery_image1);
        gallery_image2 = (ImageView) itemView.findViewById(R.id.gallery_image2);
        gallery_image3 = (ImageView) itemView.findViewById(R.id.gallery_image3);
        tv_tag_moreatlas_sz = (TextView) itemView.findViewById(R.id.tv_tag_moreatlas_sz);
        ll_img = (LinearLayout) itemView.findViewById(R.id.ll_img);
        gallery_image_total = (TextView) itemView.findViewById(R.id.gallery_image_total);
        gallery_share = (TextView) itemView.findViewById(R.id.gallery_share);
        gallery_comment_total = (TextView) itemView.findViewById(R.id.gallery_comment_total);
    }

    /**
     * Both parameters are final because the anonymous listeners capture them; each call replaces
     * the previous listeners.
     */
    public void setContent(final Content atlas, final Context mContext) {
        gallery_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenHandler.openShareDialog(mContext, atlas, 0);
            }
        });
        gallery_comment_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenHandler.openCommentActivity(mContext, atlas);
            }
        });
        //标题
        gallery_item_title.setText(atlas.getTitle());

        ViewUtils.setDrawableThemeColor(mContext, gallery_image_total, 2,80);
        // The label is the image count followed by a space and 图; for example, a count of 12 shows
        // "12 图".
        gallery_image_total.setText(String.valueOf(atlas.getImgCount()) + " 图");

        // Slots 0 to 2 are always requested, whatever the item's image count is.
        GlideUtils.loaderHanldeRoundImage(mContext, atlas.getImgUrl(0), gallery_image1);
        GlideUtils.loaderHanldeRoundImage(mContext, atlas.getImgUrl(1), gallery_image2);
        GlideUtils.loaderHanldeRoundImage(mContext, atlas.getImgUrl(2), gallery_image3);

        // The comment count is shown as a plain number, so 0 shows "0" rather than hiding the
        // view.
        gallery_comment_total.setText(String.valueOf(atlas.getCommentCount()));

    }
}
