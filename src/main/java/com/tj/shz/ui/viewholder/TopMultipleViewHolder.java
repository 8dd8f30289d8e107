/*
 * Binds a list of Content items into an auto-playing Banner inside a RecyclerView row, where each
 * page shows a rounded image and a title and opens its content when tapped. The constructor
 * injects the annotated views through xUtils. setup then configures vpTopBanner and inflates one
 * page view per item into a local list. The Banner receives the list itself together with the
 * inner GlideImageLoader, which inflates and fills each banner page. setViewRate only stores the
 * ratio fields; setup sizes its pages with a fixed 16:9.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.banner.Banner;
import com.lw.banner.ImageLoaderInterface;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.LoopViewPager;
import com.tj.shz.view.RatioImageView;
import com.tj.shz.view.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TopMultipleViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.item_View)
    public RelativeLayout item_View;
    /**
     * Default ratio is 16:9, the same pair setViewRate falls back to.
     */
    int rateW = 16;
    int rateH = 9;

    private Context mContext;

    @ViewInject(R.id.vp_top_bannerlv)
    public LoopViewPager vpTopBanner;
    @ViewInject(R.id.banner)
    public Banner banner;

    public TopMultipleViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        x.view().inject(this, itemView);
    }

    /**
     * A zero in either argument resets the ratio to 16:9: setViewRate(4, 0) gives 16:9, while
     * setViewRate(4, 3) gives 4:3. Negative values are stored as given.
     */
    public void setViewRate(int w, int h) {
        if (w == 0 || h == 0) {
            this.rateW = 16;
            this.rateH = 9;
        } else {
            this.rateW = w;
            this.rateH = h;
        }
    }

    public void setup(List<Content> topIconBottomTemplates) {
        // A null or empty list changes nothing, so the views keep whatever an earlier bind set.
        if (topIconBottomTemplates != null && topIconBottomTemplates.size() > 0) {
            List<View> itemViews = new ArrayList<>();
            vpTopBanner.setPageMargin(20);
            vpTopBanner.setOffscreenPageLimit(10);
            // The margin of 20 and the 0.96 ScaleInTransformer match the Banner settings below, so
            // both pagers get the same transition.
            vpTopBanner.setPageTransformer(true, new ScaleInTransformer(0.96f));
            for (int i = 0; i < topIconBottomTemplates.size(); i++) {
                Content content = topIconBottomTemplates.get(i);
                // Inflating with a null parent means the root layout params of
                // base_item_top_multiple are not applied.
                View view = LayoutInflater.from(this.mContext).inflate(R.layout.base_item_top_multiple, null);
                RelativeLayout itemLayout = view.findViewById(R.id.rl_click_item);
                RatioImageView adImage = view.findViewById(R.id.ad_iv);
                TextView titleView = view.findViewById(R.id.tv_top_title);
                ViewUtils.setViewRate(itemLayout, 16, 9);
                GlideUtils.loaderHanldeRoundImage(this.mContext, content.getImgUrlBig(), adImage);
                titleView.setText(content.getTitle());
                // Each listener captures the Content of its own iteration, so a tap opens that
                // page's item.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(mContext, content);
                    }
                });
                itemViews.add(view);
            }

            // The Banner pages through the same list: 2000 ms between auto-advances, a 20 px page
            // margin and 50 px of the left and right neighbours shown. init is called last, after
            // every setting is applied.
            banner.setImages(topIconBottomTemplates).setImageLoader(new GlideImageLoader())
                    .setPageTransformer(true, new ScaleInTransformer(0.96f))
                    .setDelayTime(2000)
                    .setPageMargin(20)
                    .setRightPageWidth(50)
                    .setLeftPageWidth(50)
                    .isAutoPlay(true)
                    .init();
        }
    }

    /**
     * The Banner calls createImageView to build a page view and displayImage to fill it. object is
     * cast to Content, so every element passed to setImages must be a Content.
     */
    private class GlideImageLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object object, View itemView) {
            Content content = (Content) object;
            RelativeLayout itemLayout = itemView.findViewById(R.id.rl_click_item);
            RatioImageView adImage = itemView.findViewById(R.id.ad_iv);
            TextView titleView = itemView.findViewById(R.id.tv_top_title);
            // The holder's mContext is used here, not the context argument.
            GlideUtils.loaderHanldeRoundImage(mContext, content.getImgUrlBig(), adImage);
            titleView.setText(content.getTitle());
            // The listener is set again on every display, so a reused page view opens the Content
            // it currently shows.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(mContext, content);
                }
            });
        }

        @Override
        public View createImageView(Context context) {
            return LayoutInflater.from(mContext).inflate(R.layout.base_item_top_multiple, null);
        }
    }
}
