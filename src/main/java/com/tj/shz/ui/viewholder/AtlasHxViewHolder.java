/*
 * Binds a gallery Content into one row that holds two alternative layouts: one large image with a
 * title, or a strip of three images with title, date, source and tag. setData picks which layout
 * is visible from the item's image size and count, but fills both layouts on every call. The child
 * views are looked up once by id in the constructor, and each bind passes every image view to
 * GrayUitls.setGray.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

/**
 * 图集内容类型三图类型
 */

public class AtlasHxViewHolder extends RecyclerView.ViewHolder {

    private TextView tv_title_atlas_sz;
    private TextView tv_day_atlas_sz;
    private TextView tv_tag_atlas_sz;
    private TextView tv_source_atlas_sz;
    private TextView tv_title_atlas_big;
    private ImageView iv_atlas_big;
    private ImageView iv_one_atlas_sz;
    private ImageView iv_two_atlas_sz;
    private ImageView iv_three_atlas_sz;
    private LinearLayout ll_atlas_three_img;
    private LinearLayout ll_atlas_big;

    public AtlasHxViewHolder(View view) {
        super(view);
        this.tv_title_atlas_sz = (TextView) view.findViewById(R.id.tv_title_atlas_sz);
        this.iv_one_atlas_sz = (ImageView) view.findViewById(R.id.iv_one_atlas_sz);
        this.iv_two_atlas_sz = (ImageView) view.findViewById(R.id.iv_two_atlas_sz);
        this.iv_three_atlas_sz = (ImageView) view.findViewById(R.id.iv_three_atlas_sz);
        this.tv_source_atlas_sz = (TextView) view.findViewById(R.id.tv_source_atlas_sz);
        this.tv_day_atlas_sz = (TextView) view.findViewById(R.id.tv_day_atlas_sz);
        this.tv_tag_atlas_sz = (TextView) view.findViewById(R.id.tv_tag_atlas_sz);
        this.ll_atlas_three_img = (LinearLayout) view.findViewById(R.id.ll_atlas_three_img);
        this.ll_atlas_big = (LinearLayout) view.findViewById(R.id.ll_atlas_big);
        this.tv_title_atlas_big = (TextView) view.findViewById(R.id.tv_title_atlas_big);
        this.iv_atlas_big = (ImageView) view.findViewById(R.id.iv_atlas_big);
    }

    public void setData(Content item, Context context) {
        // Either value reaching 3 selects the three-image strip. For example, imgSize 1 with
        // imgCount 5 still shows three images, while 2 and 2 shows the single large image.
        if (item.getImgSize() >= 3 || item.getImgCount() >= 3) {
            ll_atlas_big.setVisibility(View.GONE);
            ll_atlas_three_img.setVisibility(View.VISIBLE);
        } else {
            ll_atlas_big.setVisibility(View.VISIBLE);
            ll_atlas_three_img.setVisibility(View.GONE);
        }
        // Both layouts get the title and images whichever one is visible, so the hidden layout is
        // loaded as well.
        tv_title_atlas_big.setText("" + item.getTitle());
        GlideUtils.loaderHanldeRoundImage(context, item.getImgUrl(0), iv_atlas_big);
        GrayUitls.setGray(iv_atlas_big);

        tv_title_atlas_sz.setText("" + item.getTitle());
        int imageCount = item.getImgCount();
        GrayUitls.setGray(iv_one_atlas_sz);
        GrayUitls.setGray(iv_two_atlas_sz);
        GrayUitls.setGray(iv_three_atlas_sz);

        // Indices 0, 1 and 2 are requested even when the item reports fewer images; what getImgUrl
        // gives for a missing index is up to Content.
        GlideUtils.loaderHanldeRoundImage(context, item.getImgUrl(0), iv_one_atlas_sz);
        GlideUtils.loaderHanldeRoundImage(context, item.getImgUrl(1), iv_two_atlas_sz);
        GlideUtils.loaderHanldeRoundImage(context, item.getImgUrl(2), iv_three_atlas_sz);

        // Utils.cutDate formats the publish time for display. A null or empty time hides the date
        // view, so a recycled row does not keep the previous item's date.
        if (!TextUtils.isEmpty(item.getPublishTime())) {
            String day = Utils.cutDate(item.getPublishTime());
            tv_day_atlas_sz.setText(day);
            tv_day_atlas_sz.setVisibility(View.VISIBLE);
        } else {
            tv_day_atlas_sz.setVisibility(View.GONE);
        }

        // A null or empty source hides the source view instead of leaving the previous text in
        // place.
        if (!TextUtils.isEmpty(item.getSource())) {
            tv_source_atlas_sz.setText(item.getSource());
            tv_source_atlas_sz.setVisibility(View.VISIBLE);
        } else {
            tv_source_atlas_sz.setVisibility(View.GONE);
        }
        int commentCount = item.getCommentCount();
        // ViewUtils.showTAG gets the whole item and the tag view and decides what the tag shows.
        ViewUtils.showTAG(item, tv_tag_atlas_sz);
    }
}
