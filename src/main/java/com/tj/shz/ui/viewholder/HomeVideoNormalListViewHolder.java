/*
 * Binds one video list entry: title, optional intro, duration, play count, like count and a large
 * image. setContent stores the Content as the tag of both the share view and the like view. A
 * single click listener class dispatches on the clicked view's id and opens a share dialog for the
 * share icon.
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
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeVideoNormalListViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.video_img)
    RatioImageView video_img;
    @ViewInject(R.id.video_title)
    TextView video_title;
    @ViewInject(R.id.video_intro)
    TextView video_intro;
    @ViewInject(R.id.video_time)
    TextView video_time;
    @ViewInject(R.id.video_play)
    TextView video_play;
    @ViewInject(R.id.video_zan)
    TextView video_zan;

    @ViewInject(R.id.video_share)
    ImageView video_share;

    /**
     * Saved on each non-null bind and used by the listener to open the share dialog.
     */
    private Context context;

    public HomeVideoNormalListViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Content bean, Context context) {
        // A null bean returns early, so the views keep the previous bind's data.
        if (bean == null) {
            return;
        }
        this.context = context;
        video_share.setTag(bean);
        video_zan.setTag(bean);
        // Each view gets its own listener instance, and both read the Content from the clicked
        // view's tag.
        video_share.setOnClickListener(new HomeVideoListClickListener());
        video_zan.setOnClickListener(new HomeVideoListClickListener());
        video_title.setText(bean.getTitle());

        // The intro falls back from subtitle to summary; when both are empty the view is hidden,
        // so text from a recycled bind is not left showing.
        String subInfo = getInfo(bean);
        if (!TextUtils.isEmpty(subInfo)) {
            video_intro.setVisibility(View.VISIBLE);
            video_intro.setText(subInfo);
        } else {
            video_intro.setVisibility(View.GONE);
        }
        video_time.setText(bean.getDuration());
        // Concatenating with "" makes the counts Strings, so the CharSequence overload of setText
        // is used.
        video_play.setText(bean.getPlayCount() + "");
        video_zan.setText(bean.getTopCount() + "");
        // This holder loads the big image URL, where the other home holders load the plain image
        // URL.
        GlideUtils.loaderImage(context, bean.getImgUrlBig(), video_img);
    }

    private String getInfo(Content info) {
        if (!TextUtils.isEmpty(info.getSubtitle())) {
            return info.getSubtitle();
        } else if (!TextUtils.isEmpty(info.getSummary())) {
            return info.getSummary();
        } else {
            return "";
        }
    }

    public class HomeVideoListClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // A view without a Content tag is ignored.
            Content bean = (Content) v.getTag();
            if (bean == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.video_share:
                    OpenHandler.openShareDialog(context, bean, 0);
                    break;
                case R.id.video_zan:
                    if (bean == null) {
                        return;
                    }
                    break;
            }
        }
    }
}
