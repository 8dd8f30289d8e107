/*
 * Binds one gallery item to its title, an image-count label and its first image, then gives the
 * image view a 16:9 proportion.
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
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图集列表
 */
public class GalleryOddEvenViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.gallery_image3)
    ImageView gallery_image3;
    @ViewInject(R.id.gallery_item_title)
    TextView gallery_item_title;
    @ViewInject(R.id.gallery_image_total)
    TextView gallery_image_total;

    public GalleryOddEvenViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Context context, Content content, int position) {
        gallery_item_title.setText(content.getTitle());
        // A count of 12 is shown as "12 图".
        gallery_image_total.setText(String.valueOf(content.getImgCount()) + " 图");
        GlideUtils.loaderImage(context, content.getImgUrl(0), gallery_image3);
        // The ratio is set on the same view that receives the first image.
        ViewUtils.setViewRate(gallery_image3, 16, 9);
    }
}
