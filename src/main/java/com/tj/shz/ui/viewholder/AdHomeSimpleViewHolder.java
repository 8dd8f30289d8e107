/*
 * Home-page banner carousel of Content items at a 3:1 shape, with an icon label but no title.
 * setup sizes the container, picks looping and indicators from the list size, hands the list to
 * the banner with a creator of TopItemHolder pages, and installs TopPageChangeListener so the icon
 * follows the selected page. A tapped page opens its Content through OpenHandler, using the
 * Content that UpdateUI stored as a tag on the image.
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
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdHomeSimpleViewHolder extends RecyclerView.ViewHolder implements
        ImageLoaderInterface {

	@ViewInject(R.id.ad_convenientBanner)
	public ConvenientBanner convenientBanner;
	@ViewInject(R.id.ad_item_view)
	public RelativeLayout item_View;
	@ViewInject(R.id.ad_icon)
	private TextView ad_icon;

	public AdHomeSimpleViewHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
	}

	public void setup(List<Content> contentList) {
		if (contentList != null && contentList.size() > 0) {
			// Passes the container with 3 and 1 to ViewUtils.setViewRate, the same 3:1 weights
			// each page image uses.
			ViewUtils.setViewRate(item_View, 3, 1);
			item_View.setVisibility(View.VISIBLE);
			// With two or more items the banner turns every 3000 ms and loops; a single item gets
			// transparent indicators and looping off.
			if (contentList.size() > 1) {
				convenientBanner.startTurning(3000);
				convenientBanner.setPageIndicator(new int[]{
						R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
				convenientBanner.setCanLoop(true);
			} else {
				convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
				convenientBanner.setCanLoop(false);
			}
			convenientBanner.setPages(cbViewHolderCreator, contentList);
			// Indicators are centred here, while the column banner aligns them to the right.
			convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
			convenientBanner.setOnPageChangeListener(new TopPageChangeListener(contentList));
			itemView.setVisibility(View.VISIBLE);
			// The page listener does not fire for the first page, so the first item's icon is set
			// here.
			Content content = contentList.get(0);
			content.setIconType(ad_icon);
		} else {
			itemView.setVisibility(View.GONE);
			item_View.setVisibility(View.GONE);
		}
	}

	/**
	 * Called by the banner for each page; each call returns a fresh TopItemHolder since every
	 * holder owns one image view.
	 */
	private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
		@Override
		public TopItemHolder createHolder() {
			return new TopItemHolder();
		}
	};

	class TopItemHolder implements com.bigkoo.convenientbanner.holder.Holder<Content>, ImageLoaderInterface {
		private RatioImageView image;

		@Override
		public View createView(Context context) {
			image = new RatioImageView(context);
			// Weights 3 and 1 fix a 3:1 shape; FIT_XY stretches the picture to fill it exactly,
			// which can distort images of another ratio.
			image.setHorizontalWeight(3);
			image.setVerticalWeight(1);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the Content that UpdateUI stored under indexTag, so a reused page view
					// opens the item it shows now.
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
	 * An inner class that writes straight to the outer holder's ad_icon, so only the list is
	 * passed in.
	 */
	public class TopPageChangeListener extends SimplePageChangeListener {
		private List<Content> contents;

		public TopPageChangeListener(List<Content> contents) {
			this.contents = contents;
		}

		@Override
		public void onPageSelected(int position) {
			if (contents != null) {
				// position indexes the list directly and must lie between 0 and size minus 1.
				Content data = contents.get(position);
				data.setIconType(ad_icon);
			}
		}
	}
}
