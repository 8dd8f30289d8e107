/*
 * Binds a news row with the image on the right: the title, a date cut by Utils.cutDate, a
 * Glide-loaded image and one subtitle line. The subtitle comes from the content's subtitle or,
 * failing that, its summary.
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
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsViewHolderSimpleImageAtRight extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.news_image)
    private ImageView image;
    @ViewInject(R.id.news_subtitle)
    private TextView subtitle;
    @ViewInject(R.id.news_publish_time)
    private TextView publish_time;

    @ViewInject(R.id.news_comment_count)
    private TextView news_comment;

    public NewsViewHolderSimpleImageAtRight(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content data, Context mContext) {
        title.setText(data.getTitle());
        publish_time.setText(Utils.cutDate(data.getPublishTime()));
        GlideUtils.loaderImage(mContext,data.getImgUrl(),image);
        // Subtitle falls back to the summary; when both are empty the subtitle is cleared.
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

}
