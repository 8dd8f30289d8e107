/*
 * Fills one row with up to two Content items side by side. Each half shows a title, image count,
 * comment count and image, and opens its own item on tap through OpenHandler.openContent. A half
 * whose item is null becomes INVISIBLE, and a row with no items is hidden with GONE.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 热点头条上下滚动
 */
public class HomeGalleryVerticalItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.layout_gallery_left)
    private ViewGroup layoutLeft;
    @ViewInject(R.id.layout_gallery_right)
    private ViewGroup layoutRight;

    @ViewInject(R.id.home_gallery_title_left)
    private TextView titleleft;
    @ViewInject(R.id.home_gallery_mark_left)
    private TextView tvLeftMark;
    @ViewInject(R.id.home_gallery_number_left)
    private TextView tvNumLeft;
    @ViewInject(R.id.image_left)
    private RatioImageView imageLeft;

    @ViewInject(R.id.home_gallery_title)
    private TextView titleRight;
    @ViewInject(R.id.home_gallery_mark)
    private TextView tvRightMark;
    @ViewInject(R.id.home_gallery_number)
    private TextView tvNumRight;
    @ViewInject(R.id.image)
    private ImageView imageRight;

    @ViewInject(R.id.double_item_layout)
    private ViewGroup double_item_layout;

    public HomeGalleryVerticalItemViewHolder(View target) {
        super(target);
        x.view().inject(this, target);
    }

    public void setData(final Content contentLeft, final Content contentRight, Context context) {
        // Either item may be null. The row stays shown if at least one is present, and each half
        // is handled on its own below.
        if (contentLeft != null || contentRight != null) {
            double_item_layout.setVisibility(View.VISIBLE);
            if (contentLeft != null) {
                layoutLeft.setVisibility(View.VISIBLE);
                titleleft.setText(contentLeft.getTitle());
                // The concatenation yields a String, so setText takes it as text rather than as a
                // resource id; a count of 5 shows as "5图".
                tvNumLeft.setText(contentLeft.getImgCount() + "图");
                // Prefixing "" turns the comment count into text, so a count of 0 shows "0".
                tvLeftMark.setText("" + contentLeft.getCommentCount());
                GlideUtils.loaderImage(context, contentLeft.getImgUrl(), imageLeft);
                // A new listener is set on every bind and captures this call's item. A reused
                // holder therefore opens the item of its latest bind, not an earlier one.
                layoutLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), contentLeft);
                    }
                });
            } else {
                // INVISIBLE, unlike GONE, keeps the empty half's space in the layout.
                layoutLeft.setVisibility(View.INVISIBLE);
            }

            if (contentRight != null) {
                layoutRight.setVisibility(View.VISIBLE);
                titleRight.setText(contentRight.getTitle());
                tvNumRight.setText(contentRight.getImgCount() + "图");
                tvRightMark.setText("" + contentRight.getCommentCount());
                GlideUtils.loaderImage(context, contentRight.getImgUrl(), imageRight);
                layoutRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), contentRight);
                    }
                });
            } else {
                layoutRight.setVisibility(View.INVISIBLE);
            }
        }else {
            // The row is set back to VISIBLE when a later bind has content.
            double_item_layout.setVisibility(View.GONE);
        }
    }
}
