/*
 * Shows a content row with a title, the first three image URLs in three image views, and a type
 * icon. Content itself decides how the icon text view is set.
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
import com.tj.shz.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图片组图
 */
public class ImagesViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    /**
     * 标题
     */
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * 图片
     */
    @ViewInject(R.id.image1)
    private ImageView image1;
    /**
     * 图片
     */
    @ViewInject(R.id.image2)
    private ImageView image2;
    /**
     * 图片
     */
    @ViewInject(R.id.image3)
    private ImageView image3;
    /**
     * 类型图标
     */
    @ViewInject(R.id.icon)
    private TextView icon;

    /**
     * Injects the annotated fields from itemView; setData depends on them being filled.
     */
    public ImagesViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        // There is no null check, so a null content throws on this first call.
        title.setText(content.getTitle());

        // Image URLs are taken by index 0, 1 and 2, one per view.
        GlideUtils.loaderImage(context, content.getImgUrl(0), image1);
        GlideUtils.loaderImage(context, content.getImgUrl(1), image2);
        GlideUtils.loaderImage(context, content.getImgUrl(2), image3);

        // The holder hands its icon view to Content, which applies the type display itself.
        content.setIconType(icon);
    }

}
