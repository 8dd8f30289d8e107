/*
 * Binds a Content item into a row. It loads the photo with Glide and renders it in gray, shows the
 * title and an activity time range, and lets the Content style its own tag label.
 */
package com.tj.shz.ui.huodong.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuoDongSimpleViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.iv_photo)
    RatioImageView photoIV;

    @ViewInject(R.id.tv_title)
    TextView titleTV;

    @ViewInject(R.id.tv_time)
    TextView timeTV;

    @ViewInject(R.id.tv_icon)
    TextView tagTag;

    public HuoDongSimpleViewHolder(View itemView) {
        super(itemView);
        // xUtils fills the annotated fields from itemView, so setData relies on this running
        // first.
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        String img = content.getImgUrl();
        String title = content.getTitle();
        GlideUtils.loaderImage(context, img, photoIV);
        GrayUitls.setGray(photoIV);

        String startTime = content.getStartTime();
        String endTime = content.getEndTime();
        String sTime = Utils.getTimeMM(startTime);
        String eTime = Utils.getTimeMM(endTime);
        timeTV.setText("活动时间：" + sTime + " - " + eTime);
        // Concatenating with "" turns a null title into the text "null" rather than throwing.
        titleTV.setText("" + title);
        // The Content itself decides the text and look of the tag label.
        content.setIconRedTagType(tagTag);
    }
}
