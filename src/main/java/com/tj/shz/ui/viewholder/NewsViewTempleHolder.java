/*
 * Binds a news row without a subtitle from a Content, a Vote or an activity item. setData uses the
 * context field stored by setContext for its Glide load and reads the isAD flag, so both setters
 * must run before it. The vote and activity variants take their own context, skip null input, and
 * give the icon the fixed VOTE or ACTIVITY style with both counters hidden.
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
import com.tj.shz.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsViewTempleHolder extends RecyclerView.ViewHolder  {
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
    public NewsViewTempleHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(Content data) {
        title.setText(data.getTitle());
        GlideUtils.loaderImage(context,data.getImgUrl(),image);
        data.setIconType(icon);
        // Ads hide the date and the hit count. Other rows make the date visible but leave the hit
        // count as it was.
        if(isAD){
            publish_time.setVisibility(View.GONE);
            news_hit.setVisibility(View.GONE);
        }else {
            publish_time.setVisibility(View.VISIBLE);
            // Live rooms, votes and activities are dated by start time; every other type is dated
            // by publish time.
            if(data.getType()==Content.Type.LIVEROOM || data.getType()==Content.Type.VOTE
                    || data.getType()==Content.Type.ACTIVITY){
                publish_time.setText(Utils.cutDate(data.getStartTime()));
            }else {
                publish_time.setText(Utils.cutDate(data.getPublishTime()));
            }
        }
    }

    public void setIsAD(boolean isAD){
        this.isAD=isAD;
    }
    public void setVoteData(Context context,Vote data) {
        // With null data nothing is changed, so a recycled row keeps its earlier content.
        if(data!=null){
            title.setText(data.getTitle());
            publish_time.setText(Utils.cutDate(data.getStartTime()));
            GlideUtils.loaderImage(context,data.getImage(),image);
            Content.Type type = Content.Type.VOTE;
            icon.setText(type.label());
            icon.setBackgroundResource(type.getIconResId());
            icon.setTextColor(type.getColorResId());
            // The colour id is resolved to an actual colour through the application's resources
            // before it is applied.
            icon.setTextColor(x.app().getResources().getColor(type.getColorResId()));
            icon.setVisibility(View.VISIBLE);
            news_hit.setVisibility(View.GONE);
            news_comment.setVisibility(View.GONE);
        }
    }
    public void setHuodDongData(Context context,HuodongListItem huodongListItem) {
        // With a null item nothing is changed. Otherwise the row gets the activity name, its start
        // date, its picture and the ACTIVITY icon.
        if(huodongListItem!=null){
            title.setText(huodongListItem.getActivityName());
            publish_time.setText(Utils.cutDate(huodongListItem.getStartTime()));
            GlideUtils.loaderImage(context,huodongListItem.getPictureUrl(),image);
            Content.Type type = Content.Type.ACTIVITY;
            icon.setText(type.label());
            icon.setBackgroundResource(type.getIconResId());
            icon.setTextColor(type.getColorResId());
            icon.setTextColor(x.app().getResources().getColor(type.getColorResId()));
            icon.setVisibility(View.VISIBLE);
            news_hit.setVisibility(View.GONE);
            news_comment.setVisibility(View.GONE);
        }
    }
}
