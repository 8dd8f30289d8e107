/*
 * Binds a gallery item to its title, three rounded images, a shortened publish date, its source
 * and a tag icon. setGray is called on each image view before its image is loaded. This holder
 * sets no click listeners.
 */
package com.tj.shz.ui.gallery.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GalleryThreeImageTopTitleHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.gallery_item_title)
    TextView gallery_item_title;
    @ViewInject(R.id.gallery_image1)
    ImageView gallery_image1;
    @ViewInject(R.id.gallery_image2)
    ImageView gallery_image2;
    @ViewInject(R.id.gallery_image3)
    ImageView gallery_image3;
    @ViewInject(R.id.tv_source)
    private TextView tv_source;
    @ViewInject(R.id.tv_day)
    private TextView tv_day;
    @ViewInject(R.id.tv_icon)
    private TextView tv_tag;

    public GalleryThreeImageTopTitleHolder(View view) {
        super(view);
        x.view().inject(this, view);
    }

    public void setContent(Content content, Context mContext) {
        gallery_item_title.setText(content.getTitle());
        // Each image view is passed to setGray before any image is loaded into it.
        GrayUitls.setGray(gallery_image1);
        GrayUitls.setGray(gallery_image2);
        GrayUitls.setGray(gallery_image3);
        // Image indexes 0, 1 and 2 fill the three views from left to right.
        GlideUtils.loaderHanldeRoundImage(mContext, content.getImgUrl(0), gallery_image1);
        GlideUtils.loaderHanldeRoundImage(mContext, content.getImgUrl(1), gallery_image2);
        GlideUtils.loaderHanldeRoundImage(mContext, content.getImgUrl(2), gallery_image3);

        // The publish time is passed through Utils.cutDate before it is shown.
        tv_day.setText(Utils.cutDate(content.getPublishTime()));
        // The source text is set by ViewUtils.ShowSource from the content.
        ViewUtils.ShowSource(content, tv_source);
        // The content sets the tag view itself.
        content.setIconRedTagType(tv_tag);
    }
}
