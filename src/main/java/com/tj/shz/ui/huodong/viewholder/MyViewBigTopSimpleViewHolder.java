/*
 * Binds one Content to a list row: the image is loaded rounded and shown only when its URL is
 * non-empty, otherwise it is hidden. The title, icon tag, source line and shortened publish date
 * are filled in on every bind.
 */
package com.tj.shz.ui.huodong.viewholder;

import android.content.Context;
import android.text.TextUtils;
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

public class MyViewBigTopSimpleViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.iv_photo)
    private RatioImageView photoIV;

    @ViewInject(R.id.tv_title)
    private TextView titleTV;
    @ViewInject(R.id.tv_icon)
    private TextView tagTag;
    @ViewInject(R.id.tv_source)
    private TextView tv_source;

    @ViewInject(R.id.tv_day)
    private TextView tv_day;

    public MyViewBigTopSimpleViewHolder(View itemView) {
        super(itemView);
        // xUtils fills the annotated fields here, so setData can only use them after construction.
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        String imgUrl = content.getImgUrl();
        String title = content.getTitle();
        if (!TextUtils.isEmpty(imgUrl)) {
            // The image view is passed to GrayUitls.setGray before Glide loads the image into it.
            GrayUitls.setGray(photoIV);
            GlideUtils.loaderHanldeRoundImage(context, imgUrl, photoIV);
            photoIV.setVisibility(View.VISIBLE);
        } else {
            // GONE instead of INVISIBLE lets the row collapse when there is no image.
            photoIV.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // throwing.
        titleTV.setText(title + "");
        // Content writes its own tag into the view passed in, rather than the holder setting it.
        content.setIconRedTagType(tagTag);
        ViewUtils.ShowSource(content, tv_source);
        //publish_time
        tv_day.setText(Utils.cutDate(content.getPublishTime()));
    }

}
