/*
 * Binds one row either from a Content via setData or from a UserHistory record via setDataHistory.
 * Both paths set the title, show the image block only for a non-empty URL, apply GrayUitls to the
 * image and load it rounded with Glide, add the video/audio duration tag, pick a date and show the
 * source only when present. The second constructor wires the row container and the delete icon to
 * this holder's onClick. onClick passes the clicked view and the adapter position to a
 * MyOnItemClickListener.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.UserHistory;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsViewInfoAudioVideoTempleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.item_history_rl)
    public LinearLayout item_history_rl;
    @ViewInject(R.id.delete_ornot_history)
    public ImageView delete_ornot_history;
    @ViewInject(R.id.news_image)
    private RatioImageView image;

    @ViewInject(R.id.news_source)
    private TextView news_source;
    @ViewInject(R.id.news_publish_time)
    private TextView publish_time;
    @ViewInject(R.id.icon)
    private TextView icon;

    @ViewInject(R.id.tv_during)
    private TextView tv_during;
    @ViewInject(R.id.tb_video_audio)
    private TableRow tb_video_audio;
    @ViewInject(R.id.iv_video_right)
    private ImageView iv_video_right;
    @ViewInject(R.id.rl_video_audio_image)
    private RelativeLayout rl_video_audio_image;
    /**
     * Stays null when the one-argument constructor is used, which is why onClick checks it.
     */
    private MyOnItemClickListener  listener=null;
    private Context context;
    private boolean isAD=false;
    private boolean isAudioVideo=false;

    public NewsViewInfoAudioVideoTempleHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public NewsViewInfoAudioVideoTempleHolder(View itemView, MyOnItemClickListener listener) {
        super(itemView);
        x.view().inject(this, itemView);
        this.listener = listener;
        // The null checks let the holder work with a layout in which injection left these views
        // unset.
        if (item_history_rl != null) {
            item_history_rl.setOnClickListener(this);
        }
        if (delete_ornot_history != null) {
            delete_ornot_history.setOnClickListener(this);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(Content data, Context mContext) {
        title.setText(data.getTitle());
        // The video/audio tag is refreshed only in this branch. With no image URL the whole image
        // block is hidden instead.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            GrayUitls.setGray(image);
            GlideUtils.loaderHanldeRoundImage(mContext, data.getImgUrl(), image);
            rl_video_audio_image.setVisibility(View.VISIBLE);
            showTagVideoAudio(data);
        }else {
            rl_video_audio_image.setVisibility(View.GONE);
        }
        // Live rooms, votes and activities are dated by start time; every other type is dated by
        // publish time.
        if (data.getType()==Content.Type.LIVEROOM ||data.getType()==Content.Type.VOTE
                || data.getType()==Content.Type.ACTIVITY) {
            publish_time.setText(Utils.cutDate(data.getStartTime()));
        } else {
            publish_time.setText(Utils.cutDate(data.getPublishTime()));
        }
        if (!TextUtils.isEmpty(data.getSource())) {
            news_source.setText(data.getSource());
            news_source.setVisibility(View.VISIBLE);
        } else {
            news_source.setVisibility(View.GONE);
        }
    }

    /**
     * Only video and audio show the duration row; other types hide it, so a recycled row does not
     * keep it.
     */
    private void showTagVideoAudio(Content data) {
        if (data.getType() == Content.Type.VIDEO || data.getType() == Content.Type.AUDIO) {
            tv_during.setText(data.getDuration());
            tb_video_audio.setVisibility(View.VISIBLE);
            // A video row shows the play icon, and an audio row shows the audio icon.
            if (data.getType() == Content.Type.VIDEO) {
                iv_video_right.setImageResource(R.mipmap.common_icon_video_play);
            } else {
                iv_video_right.setImageResource(R.mipmap.audio_playtimes_w);
            }
        } else {
            tb_video_audio.setVisibility(View.GONE);
        }

    }
    /**
     * History records keep the content type as an int, matched against the ordinal() of
     * Column.Type. A stored value equal to VIDEO.ordinal() therefore shows the row with the play
     * icon, and reordering that enum would change which records match. Unlike the Content version,
     * no duration text is set here.
     */
    private void showTagVideoAudioHistory(UserHistory data) {
        if (data.getContenttype() == Column.Type.VIDEO.ordinal() || data.getContenttype() == Column.Type.AUDIO.ordinal()) {
            tb_video_audio.setVisibility(View.VISIBLE);
            if (data.getContenttype() == Column.Type.VIDEO.ordinal()) {
                iv_video_right.setImageResource(R.mipmap.common_icon_video_play);
            } else {
                iv_video_right.setImageResource(R.mipmap.audio_playtimes_w);
            }
        } else {
            tb_video_audio.setVisibility(View.GONE);
        }

    }
    public void setIsAD(boolean isAD){
        this.isAD=isAD;
    }
    public void setAudioVideo(boolean isAudioVideo){
        this.isAudioVideo=isAudioVideo;
    }

    public void setDataHistory(UserHistory data, Context mContext) {
        title.setText(data.getContentname());
        if (!TextUtils.isEmpty(data.getImgurl())) {
            GrayUitls.setGray(image);
            GlideUtils.loaderHanldeRoundImage(mContext, data.getImgurl(), image);
            rl_video_audio_image.setVisibility(View.VISIBLE);
            showTagVideoAudioHistory(data);
        }else {
            rl_video_audio_image.setVisibility(View.GONE);
        }
        // History rows always use the stored content time, whatever the type.
        publish_time.setText(Utils.cutDate(data.getContenttime()));
        if (!TextUtils.isEmpty(data.getContentsource())) {
            news_source.setText(data.getContentsource());
            news_source.setVisibility(View.VISIBLE);
        } else {
            news_source.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is being
        // removed or not yet laid out. That value is passed to the listener unchanged.
        if(listener!=null){
            listener.onItemClick(v,getAdapterPosition());
        }
    }
}
