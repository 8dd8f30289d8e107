/*
 * Binds a list of Content into a ConvenientBanner header with a title and an icon TextView that
 * follow the current page. setup sizes the row to rateW:rateH and turns on looping and visible
 * dots only when there is more than one item. It hands the list and cbViewHolderCreator to the
 * banner and shows item 0's title. The banner builds each page through a TopItemHolder, which
 * creates a RatioImageView with the same ratio and opens the Content stored in its tag when
 * tapped. TopPageChangeListener updates the title and icon on each page change. rateW and rateH
 * are read when setup runs and when pages are created, so setViewRate must be called before setup
 * for the new ratio to apply.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.listener.SimplePageChangeListener;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TopViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.recommend_icon)
    public TextView icon;
    @ViewInject(R.id.recommend_title)
    public TextView title;
    @ViewInject(R.id.convenientBanner)
    public ConvenientBanner convenientBanner;
    @ViewInject(R.id.item_View)
    public View item_View;

    @ViewInject(R.id.top_view)
    public View topView;

    @ViewInject(R.id.bottom_view)
    public View bottomView;

    private int currentPosition = -1;

    /**
     * Default ratio is 4:3, but setViewRate falls back to 16:9, not 4:3. For example,
     * setViewRate(0, 5) yields 16:9.
     */
    int rateW = 4;
    int rateH = 3;

    public void setViewRate(int w, int h) {
        if (w == 0 || h == 0) {
            this.rateW = 16;
            this.rateH = 9;
        } else {
            this.rateW = w;
            this.rateH = h;
        }
    }


    /**
     * Views are injected first, so the annotated fields are filled before setup can run.
     */
    public TopViewHolder(View itemView, Context context) {
        super(itemView);
        x.view().inject(this, itemView);
        this.context = context;
    }

    /**
     * Each createHolder call returns a new TopItemHolder. Every page therefore has its own holder
     * and its own image field.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    private Context context;


    public void setup(List<Content> convenientBannerBeans) {
        if (convenientBannerBeans != null && convenientBannerBeans.size() > 0) {
            item_View.setVisibility(View.VISIBLE);
            ViewUtils.setViewRate(item_View, rateW, rateH);
            // With more than one item, the indicator drawables, looping and dots are turned on. A
            // single item gets transparent indicators, no looping and hidden dots. bottomView is
            // made visible in both branches.
            if (convenientBannerBeans.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_white, R.drawable.ic_page_red});
                convenientBanner.setCanLoop(true);
                convenientBanner.setPointViewVisible(true);
                bottomView.setVisibility(View.VISIBLE);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
                convenientBanner.setPointViewVisible(false);
                bottomView.setVisibility(View.VISIBLE);
            }
            // The indicator and loop settings are applied before setPages hands over the list.
            convenientBanner.setPages(cbViewHolderCreator, convenientBannerBeans);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // A new listener bound to this list replaces the previous one on every setup.
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(icon, title, convenientBannerBeans));
            itemView.setVisibility(View.VISIBLE);
            Content top = convenientBannerBeans.get(0);
            title.setText(top.getTitle());
            // setIconTypeWhite runs first and the icon is hidden afterwards, so the icon ends up
            // GONE after setup whatever that call did.
            top.setIconTypeWhite(icon);
            icon.setVisibility(View.GONE);
        } else {
            // An empty or null list hides both the holder's root view and item_View.
            itemView.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
        }
    }


    public class TopPageChangeListener extends SimplePageChangeListener {

        private TextView icon;
        private TextView title;
        private List<Content> contents;

        public TopPageChangeListener(TextView icon, TextView title, List<Content> contents) {
            this.icon = icon;
            this.title = title;
            this.contents = contents;
        }

        /**
         * position is used directly as an index into contents.
         */
        @Override
        public void onPageSelected(int position) {
            if (contents != null) {
                Content top = contents.get(position);
                title.setText(top.getTitle());
                // Here the icon is hidden before setIconTypeWhite runs, the reverse of setup's
                // order, so whatever visibility that call leaves is what remains.
                icon.setVisibility(View.GONE);
                top.setIconTypeWhite(icon);
            }
        }

    }

    public void setCoustemPageIndicator(int[] pointIds, List<Content> adBeans) {

    }

    /**
     * 轮播图展示
     */
    class TopItemHolder implements com.bigkoo.convenientbanner.holder.Holder<Content>, ImageLoaderInterface {
        /**
         * Set by createView and reused by UpdateUI, so UpdateUI works only after createView has
         * run on the same holder.
         */
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            // The weights are read from rateW and rateH when each page is created, so a later
            // setViewRate does not resize existing pages.
            image.setHorizontalWeight(rateW);
            image.setVerticalWeight(rateH);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Content is read from the tag at tap time. A page whose data changed
                    // opens the item that UpdateUI bound most recently.
                    Content top = (Content) v.getTag(R.id.indexTag);
                    OpenHandler.openContent(context,top);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, final int position, Content data) {
            // The tag is set before the image load, so the click listener always finds the current
            // item.
            image.setTag(R.id.indexTag, data);
            GlideUtils.loaderImage(context, data.getImgUrlBig(), image);
        }

    }

}
