/*
 * Binds a Content item to a video card that shows the title, the duration in two views, the
 * source, the publish time, a rounded large image and a formatted comment count. xUtils injects
 * all the views in the constructor, so setData only fills them or hides them.
 */
package com.tj.shz.ui.video.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ComVideoViewHolder extends RecyclerView.ViewHolder{

    @ViewInject(R.id.ad_iv)
    RatioImageView ad_iv;

    @ViewInject(R.id.tv_title)
    TextView tvTitle; // 标题

    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.tv_duration)
    TextView durationTV; // 时长

    @ViewInject(R.id.tv_during)
    TextView tv_during;

    @ViewInject(R.id.tv_count_comment)
    TextView countCommentTV; //评论数

    @ViewInject(R.id.tv_source)
    TextView sourceTV; //源名称

    @ViewInject(R.id.tv_tag)
    TextView tagTV;

    public ComVideoViewHolder(View itemView, Context context) {
        super(itemView);
        x.view().inject(this, itemView);
    }
    public void setData(final Content data, Context context) {
        String title = data.getTitle();
        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // setText.
        tvTitle.setText(""+title);
        String duration =data.getDuration();//duration时长
        // The same duration string goes into both durationTV and tv_during.
        durationTV.setText(""+duration);
        tv_during.setText(""+duration);
        String imgUrl = data.getImgUrlBig();
        String source = data.getSource();
        // Source and publish time are each hidden with GONE when empty, so the row collapses
        // instead of showing a blank label.
        if(TextUtils.isEmpty(source)){
            sourceTV.setVisibility(View.GONE);
        }else{
            sourceTV.setText(source);
            sourceTV.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(data.getPublishTime())){
            tv_time.setVisibility(View.GONE);
        }else{
            tv_time.setText(data.getPublishTime());
            tv_time.setVisibility(View.VISIBLE);
        }

        // Loads getImgUrlBig, not getImgUrl, through the rounded-image loader.
        GlideUtils.loaderHanldeRoundImage(context,imgUrl,ad_iv);
        String publishTime = data.getPublishTime();
        ViewUtils.commentAcountShow(data.getCommentCount(),countCommentTV);
    }
}
