/*
 * Drives the top banner of the flash-sale screen. setup sizes the container, picks looping and
 * indicators by list length, and hands the list to the ConvenientBanner. The banner gets one
 * TopItemHolder per page from cbViewHolderCreator: createView builds the image, and UpdateUI tags
 * it with its content so a tap opens that item. A TopPageChangeListener keeps the title in step
 * with the visible page, and a null or empty list hides the whole row.
 */
package com.tj.shz.ui.flashsale.viewhoder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tj.shz.R;
import com.tj.shz.listener.SimplePageChangeListener;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleTopViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.recommend_icon)
    public TextView icon;
    @ViewInject(R.id.recommend_title)
    public TextView title;
    @ViewInject(R.id.item_View)
    public RelativeLayout item_View;
    @ViewInject(R.id.convenientBanner)
    public ConvenientBanner convenientBanner;

    public FlashSaleTopViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
        // The recommend icon text is hidden for the life of this holder, and nothing later shows
        // it again.
        icon.setVisibility(View.GONE);
    }

    public void setup(List<FlashSaleContent> list) {
        if (list != null && list.size() > 0) {
            item_View.setVisibility(View.VISIBLE);
            // Uses the same 16 and 9 weights that each banner image gets in createView.
            ViewUtils.setViewRate(item_View, 16, 9);
            // With two or more items the banner loops and uses the focused and unfocused dot
            // images. A single item gets transparent dots and no looping, so it reads as a still
            // picture.
            if (list.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            convenientBanner.setPages(cbViewHolderCreator, list);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            // A new listener is built on every setup so that it indexes the list just passed in.
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(icon, title, list));
            itemView.setVisibility(View.VISIBLE);
            //当前信息内容
            FlashSaleContent content = list.get(0);
            title.setText(content.getTitle());
        } else {
            // Hides both the row and its container when there is nothing to show.
            itemView.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
        }
    }


    public class TopPageChangeListener extends SimplePageChangeListener {
        private TextView icon;
        private TextView title;
        private List<FlashSaleContent> contents;

        public TopPageChangeListener(TextView icon, TextView title, List<FlashSaleContent> contents) {
            this.icon = icon;
            this.title = title;
            this.contents = contents;
        }

        @Override
        public void onPageSelected(int position) {
            if (contents != null) {
                // position indexes the same list given to setPages, so it must stay within that
                // list's size.
                FlashSaleContent content = contents.get(position);
                title.setText(content.getTitle());
            }
        }


    }

    //BannerItemHolder设置对齐的数据类型初始化数据源，设置点击事件以及UI更新
    class TopItemHolder implements Holder<FlashSaleContent>, ImageLoaderInterface {

        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The content comes from the tag that UpdateUI set, so a tap opens whichever
                    // item this view last displayed.
                    FlashSaleContent content = (FlashSaleContent) v.getTag();
                    OpenHandler.openFlashSales(v.getContext(), content);
                }
            });
            return image;

        }

        @Override
        public void UpdateUI(Context context, int position, FlashSaleContent content) {

            image.setTag(content);
            imageLoader.displayImage(content.getImageUrl(), image, options);
        }
    }

    /**
     * Each call returns a new TopItemHolder, so every page keeps its own image field.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

}
