/*
 * Binds a row of two video cards, the left one from info and the right one from zhinfo, each with
 * an image, title, duration, play count and a share icon. setData shows or hides each side on its
 * own. A missing side is made INVISIBLE, which keeps its space in the layout, and the row is
 * hidden only when both items are null. A tap on a card opens that item through OpenHandler, and
 * OnClickShare opens a share dialog for the Content stored in the tapped share icon's tag.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeVideoSimpleItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.top_left_mark_one)
    private ImageView imageLeftMark;
    @ViewInject(R.id.image_one)
    private RatioImageView imageLeft;
    @ViewInject(R.id.hits_item_one)
    private TextView hitsLeft;
    @ViewInject(R.id.share_item_one)
    private ImageView ivShareLeft;

    @ViewInject(R.id.image)
    private ImageView imageRight;
    @ViewInject(R.id.layout_video_left)
    private ViewGroup layoutLeft;
    @ViewInject(R.id.rel_info_left)
    private RelativeLayout layoutInfoLeft;
    @ViewInject(R.id.hits_item)
    private TextView hitsRight;
    @ViewInject(R.id.duration_item_one)
    private TextView durationLeft;
    @ViewInject(R.id.title)
    private TextView titleRight;

    @ViewInject(R.id.layout_video_right)
    private ViewGroup layoutRight;
    @ViewInject(R.id.rel_info_right)
    private RelativeLayout layoutInfoRight;
    @ViewInject(R.id.title_one)
    private TextView titleleft;

    @ViewInject(R.id.duration_item)
    private TextView durationRight;
    @ViewInject(R.id.share_item)
    private ImageView ivShareRight;

    @ViewInject(R.id.double_item_layout)
    private ViewGroup double_item_layout;
    /**
     * Set only when at least one item is present, and read by OnClickShare.
     */
    private Context context;

    public HomeVideoSimpleItemViewHolder(View itemView) {
        super(itemView);
        // xUtils fills the @ViewInject fields from itemView by id; setData needs them, so this
        // runs first.
        x.view().inject(this, itemView);
    }

    public void setData(final Content info, final Content zhinfo, Context context) {
        // When both items are missing the whole row is hidden and the saved context is left
        // unchanged.
        if (info == null && zhinfo == null) {
            double_item_layout.setVisibility(View.GONE);
        } else {
            double_item_layout.setVisibility(View.VISIBLE);
            this.context = context;
            if (info != null) {
                // Both the card and its info block are set back to VISIBLE because an earlier bind
                // with no left item may have hidden them.
                layoutInfoLeft.setVisibility(View.VISIBLE);
                layoutLeft.setVisibility(View.VISIBLE);
                titleleft.setText(info.getTitle());
                durationLeft.setText(info.getDuration());
                hitsLeft.setText(info.getPlayCount() + "");
                // Images here load through the plain loader, without the rounding that the
                // two-item info row uses.
                GlideUtils.loaderImage(context, info.getImgUrl(), imageLeft);
                // The listener captures the final info, so each bind installs a fresh one that
                // opens exactly this item using the tapped view's context.
                layoutLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), info);
                    }
                });
                // The share icon keeps the item as its tag for OnClickShare to read at click time.
                ivShareLeft.setTag(info);
                ivShareLeft.setOnClickListener(new OnClickShare());
            } else {
                // The info block is hidden and layoutLeft is made invisible, so its previous image
                // and click listener are neither shown nor reachable.
                layoutInfoLeft.setVisibility(View.GONE);
                layoutLeft.setVisibility(View.INVISIBLE);
            }

            if (zhinfo != null) {
                // Set back to VISIBLE for the same reason as on the left side.
                layoutInfoRight.setVisibility(View.VISIBLE);
                layoutRight.setVisibility(View.VISIBLE);
                titleRight.setText(zhinfo.getTitle());
                durationRight.setText(zhinfo.getDuration());
                hitsRight.setText(zhinfo.getPlayCount() + "");
                GlideUtils.loaderImage(context, zhinfo.getImgUrl(), imageRight);
                layoutRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), zhinfo);
                    }
                });
                ivShareRight.setTag(zhinfo);
                ivShareRight.setOnClickListener(new OnClickShare());
            } else {
                // The right side mirrors the left: the info block is hidden and layoutRight is made
                // invisible when zhinfo is null.
                layoutInfoRight.setVisibility(View.GONE);
                layoutRight.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * One class serves both share icons; the tag alone tells it which item to share. It uses the
     * saved context and passes 0 as the last argument.
     */
    private class OnClickShare implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Content info = (Content) v.getTag();
            if (info != null) {
                OpenHandler.openShareDialog(context, info, 0);
            } else {
                // A missing tag shows a fixed toast message instead of a dialog.
                ToastUtils.showToast("分享暂无分享");
            }
        }

    }
}
