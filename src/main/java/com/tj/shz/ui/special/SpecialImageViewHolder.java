/*
 * Binds one topic row: big image, title, play count and a trimmed publish date. The @ViewInject
 * fields are filled from the row view in the constructor. setData chooses between the content
 * block and special_icon from the style theme, while setDataHome always shows the content block.
 */
package com.tj.shz.ui.special;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专题图集viewHolder
 */

public class SpecialImageViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.iv_list_image)
    private RatioImageView image;

    @ViewInject(R.id.tv_item_title)
    private TextView tv_item_title;

    @ViewInject(R.id.tv_item_flag)
    private TextView tv_item_flag;

    @ViewInject(R.id.tv_item_comment)
    private TextView tv_item_comment;

    @ViewInject(R.id.tv_item_time)
    private TextView tv_item_time;

    @ViewInject(R.id.rl_contont_layout)
    private RelativeLayout rl_contont_layout;


    @ViewInject(R.id.special_icon)
    private TextView special_icon;

    public SpecialImageViewHolder(View view) {
        super(view);
        // Injection has to run before setData or setDataHome; until it does, every view field is
        // null.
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
        // Only theme value 171 shows the content block and hides special_icon; any other value
        // does the reverse.
        if (StyleType.typeTheme(specialStyle) == 171) {
            rl_contont_layout.setVisibility(View.VISIBLE);
            special_icon.setVisibility(View.GONE);
        } else {
            rl_contont_layout.setVisibility(View.GONE);
            special_icon.setVisibility(View.VISIBLE);
        }
        ViewUtils.setDrawableThemeColor(mContext, tv_item_flag, 2, 8);
        tv_item_title.setText(c.getTitle());
        // Joining with the empty string turns the int play count into text; passing the int
        // straight to setText would be read as a string resource id.
        tv_item_comment.setText("" + c.getPlayCount());
        this.tv_item_time.setText(Utils.cutDate(c.getPublishTime()));
        GlideUtils.loaderImage(mContext, c.getImgUrlBig(), image);
    }

    /**
     * Home variant: it always shows the content block, and it leaves special_icon visibility and
     * the tv_item_flag tint as they were.
     */
    public void setDataHome(Content c, Context mContext) {
        rl_contont_layout.setVisibility(View.VISIBLE);
        tv_item_title.setText(c.getTitle());
        tv_item_comment.setText("" + c.getPlayCount());
        this.tv_item_time.setText(Utils.cutDate(c.getPublishTime()));
        GlideUtils.loaderImage(mContext, c.getImgUrlBig(), image);
    }

}
