/*
 * Binds one subscribed channel with its title and circular icon, and optionally a subscribe button
 * whose label, background and text color follow Content.isSubscribe. setFlagShowSub and
 * setOnClickListenerSub only store values that onBind reads, so they must be called before binding
 * to have an effect. The button is tagged with the bound Content, so one listener shared by many
 * rows can tell which channel was tapped.
 */
package com.tj.shz.ui.videorfb.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.video.viewholder.RecyclerItemBaseHolder;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频推荐页-订阅ViewHolder
 */

public class MediaMySubItemViewHolder extends RecyclerItemBaseHolder {
    public static final String TAG = MediaMySubItemViewHolder.class.getSimpleName();
    @ViewInject(R.id.channel_title)
    private TextView title_colunm;
    @ViewInject(R.id.channel_img)
    private RatioImageView image_colunm;
    /**
     * Defaults to false, which keeps the subscribe button hidden unless setFlagShowSub(true) is
     * called before onBind.
     */
    private boolean flagShowSub = false;
    @ViewInject(R.id.channel_sub)
    private TextView channel_sub;
    private View.OnClickListener onClickListenerSub;
    private Context mContext;

    public MediaMySubItemViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        x.view().inject(this, itemView);
    }

    public void setFlagShowSub(boolean flagShowSub) {
        this.flagShowSub = flagShowSub;
    }

    public void setOnClickListenerSub(View.OnClickListener onClickListenerSub) {
        this.onClickListenerSub = onClickListenerSub;
    }


    public void onBind(Content contentItem) {
        title_colunm.setText(contentItem.getTitle());
        GlideUtils.loaderGlideCircleImageIC(mContext, contentItem.getLconImagePath(), image_colunm);

        if (onClickListenerSub != null) {
            // The tag is refreshed together with the listener on every bind, so a recycled row
            // reports its current channel and not the one it showed before.
            channel_sub.setTag(contentItem);
            channel_sub.setOnClickListener(onClickListenerSub);
        }

        // Visibility, text, background and color are all set on every bind in both branches, so no
        // state from an earlier bind survives recycling.
        if (flagShowSub) {
            channel_sub.setVisibility(View.VISIBLE);
            // true gives the subscribed-state label with the grey-named background and subtitle
            // color; false gives the subscribe label with the red-named background and select
            // color.
            if (contentItem.isSubscribe()) {
                channel_sub.setText("已订阅");
                channel_sub.setBackgroundResource(R.drawable.common_bg_media_sub_shape_grey);
                channel_sub.setTextColor(mContext.getResources().getColor(R.color.base_subtitle_color));
            } else {
                channel_sub.setText("订阅");
                channel_sub.setBackgroundResource(R.drawable.common_bg_media_sub_shape_red);
                channel_sub.setTextColor(mContext.getResources().getColor(R.color.sub_title_select));
            }
        } else {
            channel_sub.setVisibility(View.GONE);
        }
    }

}
