/*
 * Binds a gallery Content item to a row: its title, its image count as text, and its image URL
 * loaded into the picture view through GlideUtils with the caller's Context.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.gallery_item_title)
    public TextView title;

    @ViewInject(R.id.gallery_image_total)
    public TextView total;

    @ViewInject(R.id.gallery_item_pic)
    public ImageView image;

    public GalleryViewHolder(View target) {
        super(target);
        x.view().inject(this, target);
    }

    public void setContent(Content content, Context context) {
        title.setText(content.getTitle());
        // String.valueOf makes the count text. An int passed straight to setText(int) would be
        // read as a string resource id. A count of 6 shows as "6".
        total.setText(String.valueOf(content.getImgCount()));
        GlideUtils.loaderImage(context, content.getImgUrl(), image);
    }
}
