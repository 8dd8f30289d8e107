/*
 * Fills a vote list row from either a Vote or a Content: the title, the image and a state icon
 * chosen by status. The Vote path also writes a start–end time range. Both constructors inject the
 * annotated views, but only the one that takes a Context stores resources.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Vote;
import com.tj.shz.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoteListItemViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.vote_title)
    private TextView title;
    @ViewInject(R.id.vote_time)
    private TextView vote_time;
    @ViewInject(R.id.vote_image)
    private ImageView image;

    @ViewInject(R.id.vote_state_icon)
    private ImageView icon;

    /**
     * Only the two-argument constructor sets this, so it stays null after the one-argument
     * constructor.
     */
    private Resources resources;

    public VoteListItemViewHolder(View itemView, Context context) {
        super(itemView);
        x.view().inject(this, itemView);
        this.resources = context.getResources();
    }

    public VoteListItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Context context, Vote vote) {
        title.setText(vote.getTitle());
        // Each time string loses its last three characters. A 19-character string keeps its first
        // 16. A null string, or one shorter than three characters, throws.
        String starttime = vote.getStartTime().substring(0, vote.getStartTime().length() - 3);
        String endtime = vote.getEndTime().substring(0, vote.getEndTime().length() - 3);

        // The shortened start and end times are joined with "至".
        vote_time.setText(starttime + "至" + endtime);
        GlideUtils.loaderImage(context, vote.getImage(), image);
        // Status -1, 1 and 0 each choose an icon. Any other value leaves the icon from a previous
        // bind on a recycled row.
        if (vote.getStatus() == -1) {
            icon.setImageResource(R.mipmap.willstart);
        } else if (vote.getStatus() == 1) {
            icon.setImageResource(R.mipmap.playing);
        } else if (vote.getStatus() == 0) {
            icon.setImageResource(R.mipmap.over);
        }
    }

    /**
     * No time text is written here, so vote_time keeps whatever an earlier setData call put there.
     */
    public void setContent(Context context, Content vote) {
        title.setText(vote.getTitle());
        GlideUtils.loaderImage(context, vote.getImgUrlBig(), image);
        if (vote.getStatus() == -1) {
            icon.setImageResource(R.mipmap.willstart);
        } else if (vote.getStatus() == 1) {
            icon.setImageResource(R.mipmap.playing);
        } else if (vote.getStatus() == 0) {
            icon.setImageResource(R.mipmap.over);
        }
    }

}
