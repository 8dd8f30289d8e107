/*
 * Binds a gallery Content to a row with a title, three images, an image count, a comment count and
 * a share button. setData stores the context in a field and puts the Content on the share view's
 * tag. The inner OnClickShare listener reads both on click, so the dialog opens with whatever was
 * set by the latest bind. Here image URLs 0, 1 and 2 go to the top, bottom and main image views,
 * in that order.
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
public class ImageGalleryRelativeLeftViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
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
     * Written by setData and read by OnClickShare; it stays null until the first bind with a
     * non-null content.
     */
    private Context context;

    public ImageGalleryRelativeLeftViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        // Returns before the context field is assigned, so a null content also leaves the old
        // context in use.
        if (content == null)
            return;
        this.context = context;
        title.setText(content.getTitle());

        // Index 0 fills the top image, index 1 the bottom one and index 2 the main image.
        GlideUtils.loaderImage(this.context, content.getImgUrl(0), image1);
        GlideUtils.loaderImage(this.context, content.getImgUrl(1), image2);
        GlideUtils.loaderImage(this.context, content.getImgUrl(2), image3);

        // The count is followed by "图", so 5 images show as "5图".
        tvImageNum.setText(content.getImgCount() + "图");
        ViewUtils.setDrawableThemeColor(this.context, tvImageNum, 0, 22);

        // Appending "" turns the comment count into text.
        tvCommenNum.setText(content.getCommentCount() + "");

        // The tag carries the Content to OnClickShare; the listener holds no reference of its own
        // to it.
        ivShare.setTag(content);
        ivShare.setOnClickListener(new OnClickShare());
    }

    /**
     * An inner class, so it reads the outer holder's context field at click time, not at creation.
     */
    private class OnClickShare implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Content content = (Content) v.getTag();
            // With no tagged Content, a toast is shown instead of the share dialog.
            if (content != null) {
                OpenHandler.openShareDialog(context, content, 0);
            } else {
                ToastUtils.showToast("分享暂无分享");
            }
        }
    }
}
