/*
 * Shows a list of Content in an auto-playing Banner with a row of dot indicators and a caption
 * that follow the current page. setup writes item 0's title into the caption and builds one dot
 * per item in llPoint, then marks dot 0 selected. It then configures the banner and attaches a
 * page listener and a click listener. selectPosition is the state that setup and the page listener
 * share: it holds the index of the selected dot, so the listener can clear that dot when another
 * page arrives. The inner GlideImageLoader fills each page with a rounded image, applies setGray
 * to it and sets the title.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lw.banner.Banner;
import com.lw.banner.ImageLoaderInterface;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.PageScaleYTransformer;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TopUpMultipleViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.item_View)
    public RelativeLayout item_View;
    private Context mContext;

    @ViewInject(R.id.ll_point)
    private LinearLayout llPoint;
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;
    @ViewInject(R.id.banner)
    public Banner banner;

    /**
     * Index of the dot now marked selected. setup resets it to 0 on every bind.
     */
    private int selectPosition = 0;

    public TopUpMultipleViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        x.view().inject(this, itemView);
    }

    public void setup(final List<Content> topIconBottomTemplates) {
        // A null or empty list leaves the row as it was, including its visibility.
        if (topIconBottomTemplates != null && topIconBottomTemplates.size() > 0) {
            item_View.setVisibility(View.VISIBLE);

            ViewUtils.setViewRate(banner, 16, 9);
            tv_top_title.setText(topIconBottomTemplates.get(0).getTitle());
            //添加点
            llPoint.removeAllViews();
            // removeAllViews above stops a rebind from adding dots to the old ones. One dot per
            // item makes dot i match list index i, which the page listener depends on.
            for (int i = 0; i < topIconBottomTemplates.size(); i++) {
                View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_recommend_banner_point, null);
                llPoint.addView(view);
            }

            selectPosition = 0;
            // Dot 0 is selected to match the caption of item 0. The outer size check ensures that
            // child 0 exists.
            llPoint.getChildAt(selectPosition).setSelected(true);
            // Pages advance every 3000 ms, with a 30 px margin and 60 px of each neighbour shown,
            // using PageScaleYTransformer.
            banner.setImages(topIconBottomTemplates).setImageLoader(new GlideImageLoader())
                    .setPageTransformer(true, new PageScaleYTransformer())
                    .setDelayTime(3000)
                    .setPageMargin(30)
                    .setRightPageWidth(60)
                    .setLeftPageWidth(60)
                    .isAutoPlay(true)
                    .init();
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pPosition) {
                    // The banner's page position is converted to a list index. Both the caption
                    // and the dot lookup use that index.
                    int position = banner.getRealPosition(pPosition);
                    if (topIconBottomTemplates != null) {
                        Content content = topIconBottomTemplates.get(banner.getRealPosition(pPosition));
                        tv_top_title.setText(content.getTitle());
                    }

                    // When the index is already selected, the method returns before that dot can
                    // be cleared below.
                    if (position == selectPosition) {
                        return;
                    }
                    // The new dot is selected before the old one is cleared. For example, moving
                    // from page 0 to page 2 selects dot 2, clears dot 0 and stores 2.
                    llPoint.getChildAt(position).setSelected(true);

                    if (selectPosition >= 0) {
                        llPoint.getChildAt(selectPosition).setSelected(false);
                    }
                    selectPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The callback position is used as the list index as-is, without the getRealPosition
            // conversion that onPageSelected applies.
            banner.setOnItemClickListener(new Banner.OnItemClickListener() {
                @Override
                public void callBack(int position) {
                    if (topIconBottomTemplates != null && topIconBottomTemplates.size() > 0) {
                        Content content = topIconBottomTemplates.get(position);
                        OpenHandler.openContent(mContext, content);
                    }
                }
            });

        }
    }

    /**
     * Sets no click listener. Taps are handled by the banner's OnItemClickListener in setup.
     */
    private class GlideImageLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(final Context context, Object object, View itemView) {
            Content content = (Content) object;
            RelativeLayout itemLayout = itemView.findViewById(R.id.rl_click_item);
            ImageView adImage = itemView.findViewById(R.id.ad_iv);
            TextView titleView = itemView.findViewById(R.id.tv_top_title);
            // Unlike the other loader, this one loads with the context argument that the banner
            // passes in.
            GlideUtils.loaderHanldeRoundImage(context, content.getImgUrlBig(), adImage);

            // setGray is applied to every page image after its load is started.
            GrayUitls.setGray(adImage);
            titleView.setText(content.getTitle());
        }

        @Override
        public View createImageView(Context context) {
            // The page layout is the same base_item_top_multiple used by the other banner holder,
            // so the same view ids are looked up.
            return LayoutInflater.from(mContext).inflate(R.layout.base_item_top_multiple, null);
        }
    }


}
