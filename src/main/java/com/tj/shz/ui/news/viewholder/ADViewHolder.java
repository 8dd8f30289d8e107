/*
 * Row holder for an image ad. xUtils injection binds the annotated fields to views in the row at
 * construction. Both setData and setDataHome load only the Content's image URL into ad_iv through
 * Glide.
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ADViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.ad_icon)
    TextView TextView;
    @ViewInject(R.id.ad_iv)
    ImageView ad_iv;
    private Content data;

    public ADViewHolder(View view) {
        super(view);
        // Injection has to run here, before any setData call, because the annotated fields stay
        // null until it does.
        x.view().inject(this, view);
    }

    public void setData(Content data, Context context) {
        GlideUtils.loaderImage(context,data.getImgUrl(),ad_iv);
    }

    public void setDataHome(Content data, Context context) {
        GlideUtils.loaderImage(context,data.getImgUrl(),ad_iv);
    }

}
