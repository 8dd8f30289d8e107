/*
 * Shows a list of Content items as a ConvenientBanner carousel with a title line and an icon label
 * under it. setup picks looping, auto-turn and indicator images from the list size, gives the list
 * to the banner along with a creator of TopItemHolder pages, and installs TopPageChangeListener so
 * the title and icon follow the selected page. Each page is a 16:9 image whose tap opens its
 * Content through OpenHandler; the Content is read back from a view tag that UpdateUI sets.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.tj.shz.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdColumnViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.ad_convenientBanner)
    public ConvenientBanner convenientBanner;
    @ViewInject(R.id.ad_icon)
    public TextView icon;
    @ViewInject(R.id.ad_title)
    public TextView title;
    @ViewInject(R.id.ad_item_view)
    public RelativeLayout item_View;

    public AdColumnViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setup(List<Content> contentList) {
        // A null or empty list hides both the holder's root view and the banner container, so the
        // row takes no space.
        if (contentList != null && contentList.size() > 0) {
            item_View.setVisibility(View.VISIBLE);
            // Two or more items auto-turn every 3000 ms, loop, and show the normal and focused
            // indicator images. A single item gets transparent indicators and no looping, so
            // nothing signals or allows paging.
            if (contentList.size() > 1) {
                convenientBanner.startTurning(3000);
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            convenientBanner.setPages(cbViewHolderCreator, contentList);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(icon, title, contentList));
            itemView.setVisibility(View.VISIBLE);
            // The first item's title and icon are set here because the page listener only fires
            // when the page changes, not for the first page shown.
            Content content = contentList.get(0);
            content.setIconType(icon);
            title.setText(content.getTitle());
        } else {
            itemView.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
        }
    }

    /**
     * The banner calls this for each page it needs; every call returns a new TopItemHolder because
     * each holder keeps its own image view.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    /**
     * One banner page. createView builds the image once, and UpdateUI rebinds it to whichever
     * Content that page slot now shows.
     */
    class TopItemHolder implements com.bigkoo.convenientbanner.holder.Holder<Content>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            // Weights 16 and 9 give the page a 16:9 shape; CENTER_CROP fills that shape without
            // distortion by cutting off the overflow.
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the Content that UpdateUI stored under indexTag, so a reused page view
                    // opens the item it currently shows.
                    Content content = (Content) v.getTag(R.id.indexTag);
                    OpenHandler.openContent(context, content);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, final int position, Content data) {
            image.setTag(R.id.indexTag, data);
            GlideUtils.loaderImage(context, data.getImgUrlBig(), image);
        }
    }

    /**
     * Keeps its own references to the views and the list, so a listener from an earlier setup
     * keeps updating those views with its old list.
     */
    public class TopPageChangeListener extends SimplePageChangeListener {
        private TextView icon;
        private TextView title;
        private List<Content> contents;

        public TopPageChangeListener(TextView icon, TextView title, List<Content> contents) {
            this.icon = icon;
            this.title = title;
            this.contents = contents;
        }

        @Override
        public void onPageSelected(int position) {
            if (contents != null) {
                // position indexes the list directly, so it has to lie between 0 and size minus 1.
                Content data = contents.get(position);
                title.setText(data.getTitle());
                data.setIconType(this.icon);
            }
        }
    }
}
