/*
 * Shows a flash-sale selection item as a title with a picture. The constructor injects both views
 * through xUtils, and each setData call replaces the text and starts a new image load for the
 * recycled row.
 */
package com.tj.shz.ui.flashsale.viewhoder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleSelectionItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.flashsale_item_title)
    private TextView title;
    @ViewInject(R.id.flashsale_item_pic)
    private RatioImageView imageicon;

    public FlashSaleSelectionItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(FlashSaleContent content) {
        title.setText(content.getTitle());
        // Unlike the goods row, there is no id check here, so every item requests its picture.
        imageLoader.displayImage(content.getImageUrl(), imageicon, options);
    }


}
