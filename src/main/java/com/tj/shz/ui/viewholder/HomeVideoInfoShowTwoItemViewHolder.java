/*
 * Binds a row of two video cards, the left one from info and the right one from zhinfo, each with
 * an image, title, optional sub-title, duration and play count. setData fills or hides each side
 * on its own. It attaches a click listener that opens the content through OpenHandler and stores
 * the item as the share icon's tag. OnClickShare reads that tag and opens a share dialog with the
 * context saved by the latest setData.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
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

public class HomeVideoInfoShowTwoItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.image_left)
    private RatioImageView imageLeft;

    @ViewInject(R.id.hits_item_one)
    private TextView hitsLeft;

    @ViewInject(R.id.image)
    private RatioImageView imageRight;
    @ViewInject(R.id.layout_left)
    private ViewGroup layoutLeft;
    @ViewInject(R.id.rel_info_left)
    private RelativeLayout layoutInfoLeft;
    @ViewInject(R.id.hits_item)
    private TextView hits;

    @ViewInject(R.id.duration_item_one)
    private TextView durationLeft;

    @ViewInject(R.id.title)
    private TextView titleRight;

    @ViewInject(R.id.layout_right)
    private ViewGroup layoutRight;
    @ViewInject(R.id.rel_info)
    private RelativeLayout layoutInfo;

    @ViewInject(R.id.title_left)
    private TextView titleLeft;

    @ViewInject(R.id.duration_item)
    private TextView duration;
    @ViewInject(R.id.double_item_layout)
    private ViewGroup double_item_layout;

    @ViewInject(R.id.sub_info_left)
    private TextView tvLeftSubTitle;

    @ViewInject(R.id.look_item_left)
    private TextView tvLeftLookNum;

    @ViewInject(R.id.share_item_one)
    private ImageView ivShareLeft;

    /**
     * Written at the start of every setData call, including one where both items are null, and
     * read by OnClickShare.
     */
    private Context context;

    @ViewInject(R.id.share_item)
    private ImageView ivShare;

    @ViewInject(R.id.look_item)
    private TextView tvLookNum;

    @ViewInject(R.id.sub_info)
    private TextView tvRightSubTitle;

    public HomeVideoInfoShowTwoItemViewHolder(View itemView) {
        super(itemView);
        // xUtils fills the @ViewInject fields from itemView by id; they stay null until this runs.
        x.view().inject(this, itemView);
    }

    /**
     * If both are null the whole row is hidden. If only one is null, only that side's image and
     * info are hidden, and the row itself is shown.
     */
    public void setData(final Content info, final Content zhinfo, Context context) {
        this.context = context;
        if (info == null && zhinfo == null) {
            double_item_layout.setVisibility(View.GONE);
        } else {
            double_item_layout.setVisibility(View.VISIBLE);
            if (info != null) {
                // The look-count view stays hidden in both branches; the play count appears
                // through hitsLeft instead.
                tvLeftLookNum.setVisibility(View.GONE);
                imageLeft.setVisibility(View.VISIBLE);
                layoutLeft.setVisibility(View.VISIBLE);
                layoutInfoLeft.setVisibility(View.VISIBLE);
                titleLeft.setText(info.getTitle());
                // Concatenating with "" turns the count into a String, so the CharSequence
                // overload of setText shows it as text.
                tvLeftLookNum.setText(info.getPlayCount() + "");
                String text = getSubInfo(info);
                // An empty result from getSubInfo hides the sub-title view, so text from a
                // previous bind does not stay visible.
                if (!TextUtils.isEmpty(text)) {
                    tvLeftSubTitle.setText(text);
                    tvLeftSubTitle.setVisibility(View.VISIBLE);
                } else {
                    tvLeftSubTitle.setVisibility(View.GONE);
                }

                durationLeft.setText(info.getDuration());
                hitsLeft.setText(info.getPlayCount() + "");
                // The image goes through the rounding loader with 6 as its last argument; the
                // right side makes the same call.
                GlideUtils.loaderHanldeRoundImage(context, info.getImgUrl(), imageLeft, 6);
                // The listener captures the final info, so every bind installs a new listener and
                // a tap opens exactly this item, using the clicked view's context rather than the
                // saved one.
                layoutLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), info);
                    }
                });
                // The share icon keeps the item as its tag; OnClickShare reads it at click time.
                ivShareLeft.setTag(info);
                ivShareLeft.setOnClickListener(new OnClickShare());

            } else {
                // layoutLeft loses the last bind's click listener, as layoutRight does below.
                tvLeftLookNum.setVisibility(View.GONE);
                imageLeft.setVisibility(View.GONE);
                layoutInfoLeft.setVisibility(View.GONE);
                layoutLeft.setOnClickListener(null);
            }

            if (zhinfo != null) {
                // The right side mirrors the left: its look-count view is hidden as well, and hits
                // shows the play count.
                imageRight.setVisibility(View.VISIBLE);
                tvLookNum.setVisibility(View.GONE);
                layoutRight.setVisibility(View.VISIBLE);
                layoutInfo.setVisibility(View.VISIBLE);
                tvLookNum.setText(zhinfo.getPlayCount() + "");
                titleRight.setText(zhinfo.getTitle());

                String text = getSubInfo(zhinfo);
                if (!TextUtils.isEmpty(text)) {
                    tvRightSubTitle.setText(text);
                    tvRightSubTitle.setVisibility(View.VISIBLE);
                } else {
                    tvRightSubTitle.setVisibility(View.GONE);
                }

                duration.setText(zhinfo.getDuration());
                hits.setText(zhinfo.getPlayCount() + "");
                GlideUtils.loaderHanldeRoundImage(context, zhinfo.getImgUrl(), imageRight, 6);

                layoutRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(), zhinfo);
                    }
                });
                ivShare.setTag(zhinfo);
                ivShare.setOnClickListener(new OnClickShare());

            } else {
                // With no right item, the image, count and info block are hidden and the tap
                // listener is cleared.
                imageRight.setVisibility(View.GONE);
                tvLookNum.setVisibility(View.GONE);
                layoutInfo.setVisibility(View.GONE);
                layoutRight.setOnClickListener(null);
            }
        }
    }

    /**
     * Picks the first non-empty value of subtitle and summary, else returns ""; TextUtils.isEmpty
     * treats null and "" alike. For example, a null subtitle with the summary "Episode 3" gives
     * "Episode 3", and both empty gives "".
     */
    private String getSubInfo(Content info) {
        if (!TextUtils.isEmpty(info.getSubtitle())) {
            return info.getSubtitle();
        } else if (!TextUtils.isEmpty(info.getSummary())) {
            return info.getSummary();
        } else {
            return "";
        }
    }

    /**
     * One instance type serves both share icons and tells them apart only by the Content stored in
     * the clicked view's tag.
     */
    private class OnClickShare implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Content info = (Content) v.getTag();
            if (info != null) {
                // Uses the holder's saved context, not the view's, and passes 0 as the last
                // argument.
                OpenHandler.openShareDialog(context, info, 0);
            } else {
                // A missing tag shows a toast with a fixed message instead of opening the dialog.
                ToastUtils.showToast("分享暂无分享");
            }
        }
    }
}
