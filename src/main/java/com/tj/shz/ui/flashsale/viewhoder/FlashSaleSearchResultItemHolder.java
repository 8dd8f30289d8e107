/*
 * Fills a flash-sale search result row with the item's picture, title and price. xUtils injects
 * the three views in the constructor, and setData overwrites all three on every bind, so a
 * recycled row carries nothing from its earlier item.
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

public class FlashSaleSearchResultItemHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.flashsale_item_pic)
    private RatioImageView imageicon;
    @ViewInject(R.id.flashsale_item_price)
    private TextView tvPrice;
    @ViewInject(R.id.flashsale_item_title)
    private TextView title;

    public FlashSaleSearchResultItemHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(FlashSaleContent content) {
        title.setText(content.getTitle());
        tvPrice.setText(content.getPrice());
        // The picture request uses the loader and options supplied through ImageLoaderInterface.
        imageLoader.displayImage(content.getImageUrl(), imageicon, options);
    }
}
