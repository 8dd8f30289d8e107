/*
 * Binds one flash-sale content item into a list row that shows its title and a circular icon. The
 * constructor injects the annotated views through xUtils, and setData then runs on each bind as
 * the row is recycled.
 */
package com.tj.shz.ui.flashsale.viewhoder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.CircleImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleGoodsItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.tv_flashsale_channel_title)
    private TextView title;
    @ViewInject(R.id.iv_flashsale_channel_icon)
    private CircleImageView imageIcon;

    public FlashSaleGoodsItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(FlashSaleContent content) {
        title.setText(content.getTitle());
        // Items whose id is 0 make no image request, so a reused row keeps whatever icon it showed
        // before.
        if (content.getId() != 0)
            imageLoader.displayImage(content.getImageUrl(), imageIcon, options);

    }
}
