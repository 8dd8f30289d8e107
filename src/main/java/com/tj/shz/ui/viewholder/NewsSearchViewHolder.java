/*
 * Binds a search result row: the title, a date cut by Utils.cutDate, a type tag filled by
 * ViewUtils.showType, and at most one image. The image is the first entry of the content's image
 * list and is loaded with Glide.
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
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsSearchViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.news_title)
    public TextView title;
    @ViewInject(R.id.news_image)
    public ImageView image;
    @ViewInject(R.id.tv_tag)
    public TextView tagTV;
    @ViewInject(R.id.news_time)
    private TextView time;
    public NewsSearchViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content data, Context mContext) {
        title.setText(data.getTitle());
        time.setText(Utils.cutDate(data.getPublishTime()));
        ViewUtils.showType(data, tagTV);
        data.getType();
        // The image shows only when the list is non-null, non-empty and its first URL is
        // non-empty. A null list, an empty list or a blank first URL each hide it, so a recycled
        // row never shows an old picture.
        if (data.getImages() != null && data.getImages().size() > 0) {
            if (TextUtils.isEmpty(data.getImages().get(0).getImgUrl())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                GlideUtils.loaderImage(mContext, data.getImages().get(0).getImgUrl(), image);
            }
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
