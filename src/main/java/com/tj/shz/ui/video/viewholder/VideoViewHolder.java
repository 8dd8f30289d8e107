/*
 * Binds a video item to a row of text counters and a cover image. Share and like taps go to one
 * caller-supplied listener, which finds the item through each view's tag.
 */
package com.tj.shz.ui.video.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.video_title)//标题
    private TextView title;
    @ViewInject(R.id.video_intro)//描述
    private TextView intro;
    @ViewInject(R.id.video_play)//播放次数
    private TextView play_count;
    @ViewInject(R.id.video_time)//时长
    private TextView time;
    @ViewInject(R.id.video_zan)//点赞
    private TextView zan_count;
    @ViewInject(R.id.video_share)//分享
    private ImageView share;
    @ViewInject(R.id.video_img)//背景图片
    private ImageView img;

    public VideoViewHolder(View itemView, boolean b,View.OnClickListener onClickListener) {
        super(itemView);
        x.view().inject(this, itemView);
        // When b is true the cover image is sized to a 16:9 rate.
        if(b){
            ViewUtils.setViewRate(img,16,9);
        }
         if (onClickListener != null){
            share.setOnClickListener(onClickListener);
            zan_count.setOnClickListener(onClickListener);
        }

    }

    /**
     * A null item changes nothing, so the row keeps what it showed before. The counts are joined
     * with an empty string so a numeric value reaches setText as text rather than as a resource
     * id.
     */
    public void setContent(Content item, Context context) {
        if (item != null) {
            // Both tappable views carry the item so the shared listener knows which row was
            // tapped.
            share.setTag(item);
            zan_count.setTag(item);
            title.setText(item.getTitle());
            if (TextUtils.isEmpty(item.getSubtitle())) {
                intro.setVisibility(View.GONE);
            } else {
                intro.setVisibility(View.VISIBLE);
                intro.setText(item.getSubtitle());
            }
            time.setText(item.getDuration());
            play_count.setText(item.getPlayCount() +"");
            zan_count.setText(item.getTopCount() +"");
            GlideUtils.loaderImage(context,item.getImgUrl(),img);
        }
    }
}
