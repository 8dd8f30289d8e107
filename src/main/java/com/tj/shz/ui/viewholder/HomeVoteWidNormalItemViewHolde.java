/*
 * Shows a vote card with a cover image, a title and a start~end time range. There are two bind
 * paths: setData reads from a Vote, and setContentHome reads from a Content using its big image
 * URL. Both format the two times with Utils.getTimeMM and join them with "~".
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Vote;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeVoteWidNormalItemViewHolde extends RecyclerView.ViewHolder {

    /**
     * 标题
     */
    @ViewInject(R.id.vote_title)
    private TextView title;
    /**
     * 封面
     */
    @ViewInject(R.id.vote_image)
    private RatioImageView image;
    /**
     * 投票时间
     */
    @ViewInject(R.id.vote_time)
    private TextView vote_time;

    public HomeVoteWidNormalItemViewHolde(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * There is no null check, so a null vote throws a NullPointerException on the first getter.
     */
    public void setData(final Vote vote, final Context context) {
        GlideUtils.loaderImage(context, vote.getImage(), image);
        title.setText(vote.getTitle());
        // The text is built as start + "~" + end, with each time passed through the same
        // formatter.
        vote_time.setText(Utils.getTimeMM(vote.getStartTime()) + "~" + Utils.getTimeMM(vote.getEndTime()));
    }

    public void setContentHome(final Content content, final Context context) {
        title.setText(content.getTitle());
        // Uses the large image URL, unlike setData, which uses the Vote's own image field.
        GlideUtils.loaderImage(context, content.getImgUrlBig(), image);
        vote_time.setText(Utils.getTimeMM(content.getStartTime()) + "~"
                + Utils.getTimeMM(content.getEndTime()));
    }


}
