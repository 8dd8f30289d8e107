/*
 * Shows one content item as a single image: setData loads the item's image URL into the injected
 * RatioImageView through GlideUtils.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeSpecialMinimalViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.image_special)
    private RatioImageView image;

    public HomeSpecialMinimalViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * info must be non-null, since its image URL is read without a check.
     */
    public void setData(Content info, Context context) {
        GlideUtils.loaderImage(context, info.getImgUrl(), image);
    }
}
