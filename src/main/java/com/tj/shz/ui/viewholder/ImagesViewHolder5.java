/*
 * Binds a multi-image Content row with a title, an image count and three images loaded through the
 * GIF-or-image loader. Source or time, comment count and tag are not set here; the row passes its
 * text views to ViewUtils helpers, which take the Content or count and fill them.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ImagesViewHolder5 extends RecyclerView.ViewHolder {
    /**
     * tag
     */
    @ViewInject(R.id.tv_tag)
    private TextView tagTV;
    /**
     * 标题
     */
    @ViewInject(R.id.tv_title)
    private TextView title;
    /**
     * 来源 + 时间
     */
    @ViewInject(R.id.tv_day)
    private TextView timeTV;

    /**
     * 评论 + 评论数
     */
    @ViewInject(R.id.tv_command)
    private TextView commandTV;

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
     * 图片数量
     */
    @ViewInject(R.id.tv_imags_num)
    private TextView imags_numTV;

    @ViewInject(R.id.img_layout)
    private LinearLayout imageLinearLayout;


    public ImagesViewHolder5(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        // Concatenation turns the title into a String; a null title would appear as the text
        // "null".
        title.setText("" + content.getTitle());
        int imagesNum = content.getImgCount();
        // The count is followed by "张", so 8 images show as "8张".
        imags_numTV.setText(imagesNum + "张");
        // Uses the GIF-capable loader for each of the first three URLs, by index 0, 1 and 2.
        GlideUtils.loaderGifORImage(context, content.getImgUrl(0), image1);
        GlideUtils.loaderGifORImage(context, content.getImgUrl(1), image2);
        GlideUtils.loaderGifORImage(context, content.getImgUrl(2), image3);

        // ViewUtils decides whether the source or the time goes into timeTV.
        ViewUtils.ShowSourceOrTime(content, timeTV);
        // Only the number is passed; ViewUtils builds the comment text itself.
        ViewUtils.commentAcountShow(content.getCommentCount(), commandTV);
        ViewUtils.showTAG(content, tagTV);
    }
}
