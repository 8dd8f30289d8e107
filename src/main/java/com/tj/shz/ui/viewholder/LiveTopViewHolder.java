/*
 * Shows a header banner of Content items: a swipeable ConvenientBanner of images, the current
 * item's title and a status icon. setup must be called after construction; it hides the whole row
 * for a null or empty list, otherwise hands the list to the banner. Banner pages are built by
 * TopItemHolder and tagged with their Content so a tap opens it through OpenHandler.
 * TopPageChangeListener keeps the title in step with the selected page, while the status icon is
 * set only from the first item.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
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

public class LiveTopViewHolder extends RecyclerView.ViewHolder{
	@ViewInject(R.id.tv_live_time)
	public TextView liveTimeTV;

	@ViewInject(R.id.convenientBanner)
	public ConvenientBanner convenientBanner;
	@ViewInject(R.id.item_View)
	public View item_View;
	@ViewInject(R.id.tv_live_title)
	public TextView title;
	@ViewInject(R.id.state_iv)
	public ImageView stateIV;
	private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator;
	private Context context;


	public LiveTopViewHolder(View itemView, Context context) {
		super(itemView);
		x.view().inject(this, itemView);
		// One creator is reused across setup calls; the banner calls it for a TopItemHolder for
		// each page view it builds.
		cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
			@Override
			public TopItemHolder createHolder() {
				return new TopItemHolder();
			}
		};
		this.context=context;
	}

	public void setup(List<Content> contentList){
		if(contentList != null && contentList.size() > 0 ){
			item_View.setVisibility(View.VISIBLE);
			ViewUtils.setViewRate(item_View, 16, 9);
			// Looping and dot indicators are turned on only for two or more items; a single item
			// gets transparent indicators so no dots show.
			if(contentList.size() > 1){
				convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
				convenientBanner.setCanLoop(true);
			}else{
				convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
				convenientBanner.setCanLoop(false);
			}
			convenientBanner.setPages(cbViewHolderCreator, contentList);
			convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
			convenientBanner.setOnPageChangeListener(new TopPageChangeListener(null, title, contentList));

			itemView.setVisibility(View.VISIBLE);
			// The title starts at item 0; after that TopPageChangeListener updates it when a page
			// is selected.
			Content content = contentList.get(0);
			title.setText(content.getTitle());
			// The icon comes from the first item only and does not follow swipes; a status other
			// than the three handled leaves the view's previous image.
			if(content.getContentType()== Content.Type.LIVEROOM.value()){
				stateIV.setVisibility(View.VISIBLE);
				int status  = content.getStatus();
				if(status==Content.statusNotStart){
					stateIV.setImageResource(R.drawable.live_reserve_normal);
				}else if(status==Content.statusLive){
					stateIV.setImageResource(R.drawable.live_ing_normal);
				}else if(status==Content.statusComplete){
					stateIV.setImageResource(R.drawable.live_review_normal);
				}
			}else {
				stateIV.setVisibility(View.GONE);
			}
		}else{
			// Both the row and the banner container are hidden so an empty list takes no space.
			itemView.setVisibility(View.GONE);
			item_View.setVisibility(View.GONE);
		}
	}

	public void setCoustemPageIndicator(int[] pageIndicatir, List<Content> contents) {
	}


	public class TopPageChangeListener extends  SimplePageChangeListener{
		private TextView title;

		private List<Content> contents;

		public TopPageChangeListener(TextView indexView, TextView titleView, List<Content> listContents){
			this.title = titleView;
			this.contents = listContents;
		}

		@Override
		public void onPageSelected(int position) {
			// position indexes the same list that was passed to setPages.
			if(contents != null){
				Content content = contents.get(position);
				title.setText(content.getTitle());
			}
		}
	}


	class TopItemHolder implements Holder<Content>,ImageLoaderInterface {

		private RatioImageView image;
		@Override
		public View createView(final Context context) {
			image = new RatioImageView(context);
			image.setHorizontalWeight(16);
			image.setVerticalWeight(9);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The Content comes from the indexTag set in UpdateUI; before UpdateUI runs
					// the tag is null.
					Content content = (Content) v.getTag(R.id.indexTag);
					OpenHandler.openContent(context, content);
				}
			});
			return image;
		}

		@Override
		public void UpdateUI(Context context, int position, Content data) {
			// Each holder keeps the one image made in createView, so createView must run before
			// UpdateUI.
			image.setTag(R.id.indexTag, data);
			GlideUtils.loaderImage(context,data.getImgUrlBig(),image);
		}
	}
}
