/*
 * Fills a list row with a ConvenientBanner carousel of Ad items. setup uses the list size to
 * choose visibility, looping and indicators, then gives the banner the list and a holder creator.
 * It also attaches a page listener that copies the selected ad's title into recommend_title. Each
 * page is a TopItemHolder. createView builds a 5:1 image with a click handler, and UpdateUI tags
 * that image with its Ad. On click, the handler reads the tag back and picks a destination by ad
 * type.
 */
package com.tj.shz.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tj.shz.R;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.User;
import com.tj.shz.listener.SimplePageChangeListener;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.OpenHandlerUtil;
import com.tj.shz.ui.web.WebActivity;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 广告轮播 ViewHolder
 */
public class LiveAdViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {


    @ViewInject(R.id.recommend_title)
    private TextView recommend_title;
    @ViewInject(R.id.ad_item_view)
    public RelativeLayout item_View;

    @ViewInject(R.id.convenientBanner)
    public ConvenientBanner convenientBanner;
    /**
     * Kept as a field so every setup call passes the same creator; the banner calls createHolder
     * whenever it needs a page.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    public LiveAdViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setup(List<Ad> data) {
        // A null or empty list hides item_View and leaves the banner untouched.
        if (data != null && data.size() > 0) {
            item_View.setVisibility(View.VISIBLE);
            // Sizes the container at a 5:1 ratio, matching the 5:1 weights given to each page
            // image.
            ViewUtils.setViewRate(item_View, 5, 1);
            // Only with two or more ads does the banner turn every 3000 ms, show the dot
            // indicators and loop. A single ad gets transparent indicators and no looping.
            if (data.size() > 1) {
                //开始自动翻页
                convenientBanner.startTurning(3000);
                //设置指示器
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }

            // Hands the list and creator to the banner after looping and indicators are
            // configured.
            convenientBanner.setPages(cbViewHolderCreator, data);
            convenientBanner.setBottomShade(false);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // The listener holds the same list, so page positions index straight into data.
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(recommend_title, data));//标题
            // Makes the holder's root view visible as well as the inner container.
            itemView.setVisibility(View.VISIBLE);
        } else {
            item_View.setVisibility(View.GONE);
        }
    }

    public class TopPageChangeListener extends SimplePageChangeListener {
        private TextView title;
        private List<Ad> ads;

        /**
         * Keeps the title view and the ad list that page positions refer to.
         */
        public TopPageChangeListener(TextView title, List<Ad> ads) {
            this.title = title;
            this.ads = ads;
        }

        @Override
        public void onPageSelected(int position) {
            // The position is used directly as the list index, so it must match the banner's page
            // order.
            if (ads != null) {
                Ad ad = ads.get(position);
                title.setText(ad.getTitle());
            }
        }
    }


    /**
     * A non-static inner class. Its single image field holds the view made by createView, so
     * UpdateUI must be called after createView on the same instance.
     */
    class TopItemHolder implements Holder<Ad>, ImageLoaderInterface {

        private RatioImageView image;

        @Override
        public View createView(Context context) {
            // The image uses 5:1 weights and centre cropping to fill the banner page.
            image = new RatioImageView(context);
            image.setHorizontalWeight(5);
            image.setVerticalWeight(1);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Ad comes from the tag UpdateUI stored under R.id.indexTag, not from a
                    // field.
                    Ad item = (Ad) v.getTag(R.id.indexTag);
                    if (item.getType() == Ad.Type.Link) {
                        String link = item.getLink();
                        // A Link ad with an empty link does nothing.
                        if (TextUtils.isEmpty(link)) {
                            return;
                        }
                        // When getIsGiftCard() is 1, the user must be logged in. A logged-in user
                        // gets the encoded URL opened; otherwise the login screen opens. The cast
                        // requires context to be an Activity.
                        if (item.getIsGiftCard() == 1) {
                            if (User.isAlreadyLogined()) {
                                String encodeUrl = OpenHandlerUtil.encodeUrl(link);
                                OpenHandler.openWeb((Activity) context, encodeUrl);
                            } else {
                                OpenHandler.openUserLoginActivity(context);
                            }
                        } else {
                            // Other links open WebActivity with the raw link as the intent data
                            // URI.
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.setData(Uri.parse(link));
                            context.startActivity(intent);
                        }
                    } else if (item.getType() == Ad.Type.INNER_LINK) {
                        OpenHandler.openContent(context, item.getContent());
                    } else if (item.getType() != Ad.Type.NONE_LINK) {
                        OpenHandler.openWebBoxNewS(context, item);
                    }
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, final int position, Ad data) {
            // Stores the Ad on the view so the shared click handler knows which page was tapped.
            image.setTag(R.id.indexTag, data);
            GlideUtils.loaderImage4_3_fitxy(context, data.getImgUrl(), image);
        }
    }

}
