/*
 * Binds a news row with a subtitle from a Content, a Vote or an activity item. setData loads its
 * image with the context field stored by setContext and reads the isAD flag, so setContext and
 * setIsAD must be called before it. The vote and activity variants take their context as a
 * parameter and give the icon the fixed VOTE or ACTIVITY style. The Content path lets the Content
 * object style the icon.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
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

public class NewsViewInfoTempleHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.icon)
    private TextView icon;
    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.news_subtitle)
    private TextView subtitle;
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
    public NewsViewInfoTempleHolder(View itemView) {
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
        // Ads hide the date and the hit count. Other rows show the date again but leave the hit
        // count at its current visibility.
        if(isAD){
            publish_time.setVisibility(View.GONE);
            news_hit.setVisibility(View.GONE);
        }else {
            publish_time.setVisibility(View.VISIBLE);
            // Live rooms, votes and activities show their start time; every other type shows its
            // publish time.
            if(data.getType()==Content.Type.LIVEROOM || data.getType()==Content.Type.VOTE
                    || data.getType()==Content.Type.ACTIVITY){
                publish_time.setText(Utils.cutDate(data.getStartTime()));
            }else {
                publish_time.setText(Utils.cutDate(data.getPublishTime()));
            }
        }
        // Subtitle falls back to summary; when both are empty the subtitle is cleared.
        if(!TextUtils.isEmpty(data.getSubtitle())){
            subtitle.setText(data.getSubtitle());
        }else {
            if(!TextUtils.isEmpty(data.getSummary())){
                subtitle.setText(data.getSummary());
            }else {
                subtitle.setText("");
            }
        }
    }

    public void setIsAD(boolean isAD){
        this.isAD=isAD;
    }
    public void setVoteData(Context context,Vote data) {
        // A null vote returns without touching any view, so the row keeps its previous binding.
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
            // Vote and activity rows hide both counters and show the fixed-type icon.
            news_hit.setVisibility(View.GONE);
            news_comment.setVisibility(View.GONE);
        }
    }
    public void setHuodDongData(Context context,HuodongListItem huodongListItem) {
        // A null item leaves the row unchanged, the same as in setVoteData.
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
