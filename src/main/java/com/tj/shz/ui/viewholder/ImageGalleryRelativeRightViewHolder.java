/*
 * Binds a gallery Content to a row with a title, three images, an image count, a comment count and
 * a share button. It works like the left-hand variant, but the image order is reversed. URL 0
 * fills the main image, and URLs 1 and 2 fill the top and bottom views. setData keeps the context
 * in a field that the inner share listener reads on click, along with the Content stored in the
 * share view's tag.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图片组图
 */
public class ImageGalleryRelativeRightViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    /**
     * 标题
     */
    @ViewInject(R.id.gallery_item_title)
    private TextView title;
    /**
     * 分享
     */
    @ViewInject(R.id.gallery_share)
    private ImageView ivShare;
    /**
     * 图片1
     */
    @ViewInject(R.id.image_top)
    private ImageView image1;
    /**
     * 图片2
     */
    @ViewInject(R.id.image_bottem)
    private ImageView image2;
    /**
     * 图片3
     */
    @ViewInject(R.id.image)
    private ImageView image3;
    /**
     * 图片数量
     */
    @ViewInject(R.id.gallery_image_total)
    private TextView tvImageNum;
    /**
     * 评论数量
     */
    @ViewInject(R.id.gallery_comment_total)
    private TextView tvCommenNum;

    /**
     * Assigned in setData and read by OnClickShare at click time; it remains null until a non-null
     * content is bound.
     */
    private Context context;

    public ImageGalleryRelativeRightViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        // A null content returns early, leaving the previous texts, images and context in place.
        if (content == null)
            return;
        this.context = context;
        title.setText(content.getTitle());

        // Index 0 goes to the main image here, while 1 and 2 fill the top and bottom slots.
        GlideUtils.loaderImage(context, content.getImgUrl(0), image3);
        GlideUtils.loaderImage(context, content.getImgUrl(1), image1);
        GlideUtils.loaderImage(context, content.getImgUrl(2), image2);

        // The image count is followed by "图", so 3 images read "3图".
        tvImageNum.setText(content.getImgCount() + "图");
        ViewUtils.setDrawableThemeColor(this.context, tvImageNum, 0, 22);

        tvCommenNum.setText(content.getCommentCount() + "");

        // The share listener gets its Content only from this tag.
        ivShare.setTag(content);
        ivShare.setOnClickListener(new OnClickShare());
    }

    /**
     * As an inner class, it uses the holder's context field as it stands when the click happens.
     */
    private class OnClickShare implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Content content = (Content) v.getTag();
            // If nothing is tagged, the user sees a toast rather than a dialog.
            if (content != null) {
                OpenHandler.openShareDialog(context, content, 0);
            } else {
                ToastUtils.showToast("分享暂无分享");
            }
        }
    }
}
