/*
 * Binds a news row from one of three sources. setData takes a Content, setVoteData a Vote, and
 * setHuodDongData an activity list item. The isAD flag is read inside setData, so setIsAD must
 * come before it. Content rows let the Content object style the icon and load the image with
 * Glide. Vote and activity rows fix the icon to the VOTE or ACTIVITY type and load through the
 * ImageLoaderInterface loader and options.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.bean.Vote;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.icon)
    private TextView icon;
    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.news_image)
    private ImageView image;
    @ViewInject(R.id.news_publish_time)
    private TextView publish_time;
    @ViewInject(R.id.news_hit_count)
    private TextView news_hit;
    @ViewInject(R.id.news_comment_count)
    private TextView news_comment;
    private Context context;
    private boolean isAD=false;
    public NewsViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(Content data, Context context) {
        title.setText(data.getTitle());
        publish_time.setText(Utils.cutDate(data.getPublishTime()));
        GlideUtils.loaderImage(context,data.getImgUrl(),image);
        data.setIconType(icon);
        // Concatenating with an empty string yields a String. The CharSequence overload of setText
        // is then used, and a numeric count is never taken as a string resource id.
        news_hit.setText(""+data.getPlayCount());
        news_comment.setText(""+data.getCommentCount());
        // Ads hide both counters. Other rows hide only the comment count and leave the hit count
        // at whatever visibility it already had.
        if(isAD){
            news_hit.setVisibility(View.GONE);
            news_comment.setVisibility(View.GONE);
        }else {
            news_comment.setVisibility(View.GONE);
        }
    }

    public void setIsAD(boolean isAD){
        this.isAD=isAD;
    }
    public void setVoteData(Vote data) {
        title.setText(data.getTitle());
        publish_time.setText(Utils.cutDate(data.getStartTime()));
        imageLoader.displayImage(data.getImage(), image, options);
        Content.Type type = Content.Type.VOTE;
        icon.setText(type.label());
        icon.setBackgroundResource(type.getIconResId());
        icon.setTextColor(type.getColorResId());
        // The colour id is resolved to an actual colour through the application's resources before
        // it is applied.
        icon.setTextColor(x.app().getResources().getColor(type.getColorResId()));
        icon.setVisibility(View.VISIBLE);
        // Vote rows always hide both counters.
        news_hit.setVisibility(View.GONE);
        news_comment.setVisibility(View.GONE);
    }
    public void setHuodDongData(HuodongListItem huodongListItem) {

        title.setText(huodongListItem.getActivityName());
        publish_time.setText(Utils.cutDate(huodongListItem.getStartTime()));
        imageLoader.displayImage(huodongListItem.getPictureUrl(), image, options);
        Content.Type type = Content.Type.ACTIVITY;
        icon.setText(type.label());
        icon.setBackgroundResource(type.getIconResId());
        icon.setTextColor(type.getColorResId());
        icon.setTextColor(x.app().getResources().getColor(type.getColorResId()));
        icon.setVisibility(View.VISIBLE);
        // Activity rows, like vote rows, hide both counters and show the fixed ACTIVITY icon.
        news_hit.setVisibility(View.GONE);
        news_comment.setVisibility(View.GONE);
    }
}
