/*
 * Binds one column row: title, trimmed publish date, a big image turned gray, a comment count
 * label and a tag. The @ViewInject fields are filled in the constructor, and setData fills every
 * view from the given content.
 */
package com.tj.shz.ui.special;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 栏目新版Holder
 */

public class SpecialImageViewHolder2 extends RecyclerView.ViewHolder {

    @ViewInject(R.id.iv_photo)
    private RatioImageView image;

    @ViewInject(R.id.tv_title)
    private TextView tv_item_title;

    @ViewInject(R.id.tv_day)
    private TextView tv_item_time;
    @ViewInject(R.id.tv_count_comment)
    private TextView commentAcountTV;
    @ViewInject(R.id.tv_tag)
    private TextView tagTV;

    public SpecialImageViewHolder2(View view) {
        super(view);
        // Fills the injected view fields from the row view; setData needs them to be non-null.
        x.view().inject(this, view);
    }

    /**
     * 专题页面列表初始化
     *
     * @param c
     * @param specialStyle
     * @param mContext
     */
    public void setData(Content c, String specialStyle, Context mContext) {
        tv_item_title.setText(c.getTitle());

        // A count of zero shows the plain label, and a positive count puts the number before it,
        // so 12 gives the number 12 followed by the label. A negative count leaves the label text
        // unchanged.
        if (c.getCommentCount() == 0) {
            commentAcountTV.setText("评论");
        } else if (c.getCommentCount() > 0) {
            commentAcountTV.setText(c.getCommentCount() + "评论");
        }
        this.tv_item_time.setText(Utils.cutDate(c.getPublishTime()));
        GlideUtils.loaderImage(mContext, c.getImgUrlBig(), image);
        // Gray is applied to the image view right after the load is requested.
        GrayUitls.setGray(image);
        ViewUtils.commentAcountShow(c.getCommentCount(), this.commentAcountTV);
        ViewUtils.showTAG(c, this.tagTV);

    }

}
