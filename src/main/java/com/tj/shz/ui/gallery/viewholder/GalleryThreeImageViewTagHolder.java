/*
 * Binds a gallery item as either one large image or a row of three, based on how many images it
 * has. Fewer than three images shows the large block and hides the row; three or more does the
 * reverse. The code fills both blocks on each bind, so the hidden one is also loaded. It sets
 * share and comment listeners that capture the item being bound.
 */
package com.tj.shz.ui.gallery.viewholder;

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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图集列表
 */
public class GalleryThreeImageViewTagHolder extends RecyclerView.ViewHolder {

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
    @ViewInject(R.id.ll_atlas_big)
    private LinearLayout ll_atlas_big;
    @ViewInject(R.id.iv_atlas_big)
    private ImageView iv_atlas_big;
    @ViewInject(R.id.tv_title_atlas_big)
    private TextView tv_title_atlas_big;
    @ViewInject(R.id.ll_atlas_three_img)
    private LinearLayout ll_atlas_three_img;

    public GalleryThreeImageViewTagHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context mContext) {
        // An item with 2 images shows the large block; one with 3 or more shows the row. GONE also
        // frees the hidden block's space.
        if (content.getImgSize() < 3) {
            ll_atlas_big.setVisibility(View.VISIBLE);
            ll_atlas_three_img.setVisibility(View.GONE);
        } else {
            ll_atlas_big.setVisibility(View.GONE);
            ll_atlas_three_img.setVisibility(View.VISIBLE);
        }
        // Adding "" turns a null title into the text "null" and not an empty view.
        tv_title_atlas_big.setText(content.getTitle() + "");
        // The first image is loaded into the large view even when that block is hidden.
        GlideUtils.loaderHanldeRoundImage(mContext, content.getImgUrl(0), iv_atlas_big);


        // The listeners are replaced on each bind, so a recycled holder shares or opens comments
        // for its current item.
        gallery_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openShareDialog(mContext, content, 0);
            }
        });
        gallery_comment_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openCommentActivity(mContext, content);
            }
        });
        gallery_item_title.setText(content.getTitle());
        // Only the count label's icon tint is set here.
        ViewUtils.setDrawableThemeColor(mContext, gallery_image_total, 2, 80);
        // The three rounded images fill the row from indexes 0, 1 and 2, even when the row is
        // hidden.
        GlideUtils.loaderHanldeRoundImage(mContext, content.getImgUrl(0), gallery_image1);
        GlideUtils.loaderHanldeRoundImage(mContext, content.getImgUrl(1), gallery_image2);
        GlideUtils.loaderHanldeRoundImage(mContext, content.getImgUrl(2), gallery_image3);
    }
}
