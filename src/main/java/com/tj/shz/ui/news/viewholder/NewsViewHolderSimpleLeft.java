/*
 * Binds a news row with a title, a publish time trimmed by Utils.cutDate, an image loaded through
 * Glide, and a comment count. xUtils injects the fields in the constructor. The subtitle view is
 * hidden on every bind, so this layout never shows a preview line.
 */
package com.tj.shz.ui.news.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsViewHolderSimpleLeft extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.news_content)
    private TextView subtitle;
    @ViewInject(R.id.news_publish_time)
    private TextView publish_time;
    @ViewInject(R.id.news_image)
    private ImageView image;
    @ViewInject(R.id.news_comment_count)
    private TextView news_comment;
    public NewsViewHolderSimpleLeft(View view) {
        super(view);
        x.view().inject(this, view);
    }


    public void setData(Context context, Content data) {
        title.setText(data.getTitle());
        publish_time.setText(Utils.cutDate(data.getPublishTime()));

        GlideUtils.loaderImage(context, data.getImgUrl(),image);

        // Concatenating with "" always hands setText a String, whatever type getCommentCount
        // returns.
        news_comment.setText(""+data.getCommentCount());
        // GONE rather than INVISIBLE, so the row reserves no space for the subtitle.
        subtitle.setVisibility(View.GONE);
    }

}
