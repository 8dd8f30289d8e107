/*
 * Binds one Content item to a row. The type label goes into the icon text view, the title into the
 * title view, and the large image URL is loaded into the image view. The icon view is then passed
 * to the Content through setIconType.
 */
package com.tj.shz.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 热点头条单模版viewholder
 */

public class BigViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.icon)
    private TextView icon;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.image)
    private ImageView image;

    public BigViewHolder(View target) {
        super(target);
        x.view().inject(this, target);
    }

    public void setData(Content content) {
        icon.setText(content.getType().label());
        title.setText(content.getTitle());
        // imageLoader and options are not declared here; they are inherited from
        // ImageLoaderInterface, which this holder implements.
        imageLoader.displayImage(content.getImgUrlBig(), image,options);
        content.setIconType(icon);
    }
}
