/*
 * Binds an ad row with an image, a title and a tag label, whose fields xUtils injects from the row
 * view in the constructor. setData fills all three. setDataHome loads only the image, leaving
 * title and tag as an earlier bind left them.
 */
package com.tj.shz.ui.news.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ADViewHolder1 extends RecyclerView.ViewHolder {
    @ViewInject(R.id.ad_iv)
    ImageView ad_iv;
    @ViewInject(R.id.ad_title)
    TextView titleTV;
    @ViewInject(R.id.tv_tag)
    TextView tagTV;

    public ADViewHolder1(View view) {
        super(view);
        x.view().inject(this, view);
    }

    public void setData(Content data, Context context) {
        GlideUtils.loaderImage(context,data.getImgUrl(),ad_iv);
        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // setText.
        titleTV.setText(""+data.getTitle());

        ViewUtils.showTAG(data,tagTV);
    }

    public void setDataHome(Content data, Context context) {
        GlideUtils.loaderImage(context,data.getImgUrl(),ad_iv);
    }

}
