/*
 * Binds a row of three movie cards from info, zhinfo and liveinfo, each with an image, title,
 * duration and an optional sub-title. For each non-null item, setData fills its card, loads its
 * image through GlideUtils and sets a tap listener that opens the item through OpenHandler. A null
 * item makes its card INVISIBLE, which keeps its slot in the layout, and hides its duration and
 * sub-title. getSubInfo chooses the sub-title text for all three cards.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
 * 影视剧
 */

public class HomeVideoThreeMovieItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    /**
     * The fields come in three groups of five, one group per card: container, duration, image,
     * title and sub-title.
     */
    @ViewInject(R.id.rel_one)
    private ViewGroup layout1;
    @ViewInject(R.id.during_item_one)
    private TextView during1;
    @ViewInject(R.id.image_one)
    private RatioImageView image1;
    @ViewInject(R.id.title_one)
    private TextView title1;
    @ViewInject(R.id.sub_info_one)
    private TextView sub1;

    @ViewInject(R.id.rel_two)
    private ViewGroup layout2;
    @ViewInject(R.id.during_item_two)
    private TextView during2;

    @ViewInject(R.id.image_two)
    private RatioImageView image2;

    @ViewInject(R.id.title_two)
    private TextView title2;
    @ViewInject(R.id.sub_info_two)
    private TextView sub2;

    @ViewInject(R.id.rel_three)
    private ViewGroup layout3;
    @ViewInject(R.id.during_item_three)
    private TextView during3;

    @ViewInject(R.id.image_three)
    private RatioImageView image3;
    @ViewInject(R.id.title_three)
    private TextView title3;
    @ViewInject(R.id.sub_info_three)
    private TextView sub3;

    public HomeVideoThreeMovieItemViewHolder(View itemView) {
        super(itemView);
        // xUtils fills these fields from itemView by id before any setData call can use them.
        x.view().inject(this, itemView);
    }

    /**
     * Binds up to three movie cards, each independently nullable. A null item hides its whole card,
     * so its previous image and click listener are neither shown nor reachable.
     */
    public void setData(final Content info, final Content zhinfo, final Content liveinfo, Context context) {
        // The cards are handled independently, so any mix of present and missing items works. For
        // example, info and liveinfo with a null zhinfo shows the two outer cards and leaves a
        // blank middle slot.
        if (info != null) {
            layout1.setVisibility(View.VISIBLE);
            // The duration view is shown again here because the null branch of an earlier bind may
            // have hidden it.
            during1.setVisibility(View.VISIBLE);
            title1.setText(info.getTitle());
            during1.setText(info.getDuration());

            String txt = getSubInfo(info);
            // An empty sub-title hides the view rather than leaving text from a recycled bind on
            // screen.
            if (!TextUtils.isEmpty(txt)) {
                sub1.setText(txt);
                sub1.setVisibility(View.VISIBLE);
            } else {
                sub1.setVisibility(View.GONE);
            }

            GlideUtils.loaderImage(context, info.getImgUrl(), image1);
            // The listener captures the final item, so each bind installs a new one that opens
            // exactly that item with the tapped view's context.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(v.getContext(), info);
                }
            });
        } else {
            layout1.setVisibility(View.INVISIBLE);
            sub1.setVisibility(View.GONE);
            during1.setVisibility(View.GONE);
        }
        if (zhinfo != null) {
            during2.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            title2.setText(zhinfo.getTitle());
            during2.setText(zhinfo.getDuration());
            sub2.setText(zhinfo.getSubtitle());
            // When non-empty, the text from getSubInfo replaces the subtitle set on the line
            // above; when empty, the view is hidden.
            String txt = getSubInfo(zhinfo);
            if (!TextUtils.isEmpty(txt)) {
                sub2.setText(txt);
                sub2.setVisibility(View.VISIBLE);
            } else {
                sub2.setVisibility(View.GONE);
            }
            GlideUtils.loaderImage(context, zhinfo.getImgUrl(), image2);
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(v.getContext(), zhinfo);
                }
            });
        } else {
            layout2.setVisibility(View.INVISIBLE);
            sub2.setVisibility(View.GONE);
            during2.setVisibility(View.GONE);
        }
        if (liveinfo != null) {
            during3.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            during3.setText(liveinfo.getDuration());
            title3.setText(liveinfo.getTitle());
            String txt = getSubInfo(liveinfo);

            if (!TextUtils.isEmpty(txt)) {
                sub3.setText(txt);
                sub3.setVisibility(View.VISIBLE);
            } else {
                sub3.setVisibility(View.GONE);
            }
            GlideUtils.loaderImage(context, liveinfo.getImgUrl(), image3);

            layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(v.getContext(), liveinfo);
                }
            });
        } else {
            layout3.setVisibility(View.INVISIBLE);
            during3.setVisibility(View.GONE);
            sub3.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the subtitle if it is non-empty, otherwise the summary if it is non-empty, otherwise
     * ""; TextUtils.isEmpty treats null like "". For example, a subtitle of "" with the summary
     * "Season 2" gives "Season 2".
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
}
