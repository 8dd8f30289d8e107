/*
 * Binds an ad row with a title, an image in a RatioImageView and a tag label. xUtils fills the
 * three fields from the row view in the constructor. setData then sets the title, loads the image
 * through Glide, and passes the label to ViewUtils.showTAG.
 */
package com.tj.shz.ui.news.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ADViewHolder182 extends RecyclerView.ViewHolder{
    @ViewInject(R.id.ad_icon)
    TextView adTv;
    @ViewInject(R.id.ad_iv)
    RatioImageView ad_iv;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    public ADViewHolder182(View view) {
        super(view);
        x.view().inject(this, view);
    }

    public void setData(Content data, Context context) {

        // Concatenating with "" shows a null title as the text "null".
        tvTitle.setText(""+data.getTitle());

        GlideUtils.loaderImage(context,data.getImgUrl(),ad_iv);

        ViewUtils.showTAG(data,adTv);
    }

}
