/*
 * Holds one row of the vote list, whose image, title and time views xUtils injects in the
 * constructor, and fills them from either a Vote or a Content: the image goes through GlideUtils,
 * the title is set directly, and the time shows start and end joined by 至.
 */
package com.tj.shz.ui.vote.viewholder;

import android.content.Context;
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

public class VoteListItemViewHolderShowTime extends RecyclerView.ViewHolder {

    @ViewInject(R.id.vote_image)
    private ImageView image;

    @ViewInject(R.id.vote_title)
    private TextView title;

    @ViewInject(R.id.vote_time)
    private TextView vote_time;

    public VoteListItemViewHolderShowTime(View itemView) {
        super(itemView);
        // Injection must run here, before setData or setContent, because the three view fields
        // stay null until it does.
        x.view().inject(this, itemView);
    }


    public void setData(Vote vote, Context context) {
        GlideUtils.loaderImage(context, vote.getImage(), image);
        title.setText(vote.getTitle());
        // Cuts the last three characters off each time string, so a 19-character value shows as
        // 16; a string shorter than three characters throws.
        String start = vote.getStartTime().substring(0, vote.getStartTime().length() - 3);
        String end = vote.getEndTime().substring(0, vote.getEndTime().length() - 3);

        vote_time.setText(start + "至" + end);
    }


    /**
     * Same layout as setData, but the image comes from the content's big image URL.
     */
    public void setContent(Content content, Context context) {
        title.setText(content.getTitle());
        GlideUtils.loaderImage(context, content.getImgUrlBig(), image);
        String start = content.getStartTime().substring(0, content.getStartTime().length() - 3);
        String end = content.getEndTime().substring(0, content.getEndTime().length() - 3);
        vote_time.setText(start + "至" + end);
    }


}
