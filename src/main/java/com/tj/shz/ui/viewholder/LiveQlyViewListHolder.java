/*
 * Shows a live item with its title prefixed by "直播|" and a rounded cover image, and fixes the
 * image at a 16:9 ratio.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;
import com.tj.shz.view.TypefaceTextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveQlyViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.tv_live_title)
    public TypefaceTextView tvTitle;
    @ViewInject(R.id.iv_live_image)
    public RatioImageView ivImage;

    /**
     * Fills the public annotated fields from itemView before setData is used.
     */
    public LiveQlyViewListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, final Context context) {
        // A title "Evening News" is shown as "直播|Evening News".
        tvTitle.setText("直播|" + content.getTitle());
        GlideUtils.loaderHanldeRoundImage(context, content.getImgUrl(), ivImage, 20);
        // Fixes the image view at a 16:9 ratio.
        ViewUtils.setViewRate(ivImage, 16, 9);
    }
}
