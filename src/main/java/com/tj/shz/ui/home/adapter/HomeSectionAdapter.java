/*
 * Feeds a RecyclerView with the items of one Column and picks a view holder for each position. The
 * choice comes from the column's template style, mapped to a number by StyleType.typeTheme, or
 * from the column's plain style number when there is no template. Because getItemViewType returns
 * the position itself, onCreateViewHolder gets the position as its type argument and picks the
 * holder from that item's content type; onBindViewHolder then fills the holder according to its
 * class. Grid layouts pack two or three consecutive contents into one row holder and fill the
 * leftover positions with empty holders, while ad layouts hand the whole list to one holder.
 * setColumn must run before the list is shown, because counting, creation and binding all read the
 * column and its contents.
 */
package com.tj.shz.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.viewholder.HuoDongViewHolder;
import com.tj.shz.ui.huodong.viewholder.MyViewHolderMinimal;
import com.tj.shz.ui.huodong.viewholder.MyViewHolderNorm;
import com.tj.shz.ui.news.viewholder.ADViewHolder;
import com.tj.shz.ui.special.SpecialImageViewHolder;
import com.tj.shz.ui.viewholder.AdColumnViewHolder;
import com.tj.shz.ui.viewholder.AdHomeSimpleViewHolder;
import com.tj.shz.ui.viewholder.BigViewHolder;
import com.tj.shz.ui.viewholder.EmptyViewHolder;
import com.tj.shz.ui.viewholder.GalleryViewHolder;
import com.tj.shz.ui.viewholder.HomeGalleryVerticalItemViewHolder;
import com.tj.shz.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.tj.shz.ui.viewholder.HomeSpecialMinimalViewHolder;
import com.tj.shz.ui.viewholder.HomeVideoInfoShowTwoItemViewHolder;
import com.tj.shz.ui.viewholder.HomeVideoNormalListViewHolder;
import com.tj.shz.ui.viewholder.HomeVideoSimpleItemViewHolder;
import com.tj.shz.ui.viewholder.HomeVideoThreeMovieItemViewHolder;
import com.tj.shz.ui.viewholder.HomeVideoWideScreenItemViewHolder;
import com.tj.shz.ui.viewholder.HomeVoteWidNormalItemViewHolde;
import com.tj.shz.ui.viewholder.ImageGalleryRelativeLeftViewHolder;
import com.tj.shz.ui.viewholder.ImageGalleryRelativeRightViewHolder;
import com.tj.shz.ui.viewholder.ImagesViewHolder;
import com.tj.shz.ui.viewholder.LiveViewListHolder;
import com.tj.shz.ui.viewholder.NewsViewHolder;
import com.tj.shz.ui.viewholder.NewsViewHolderSimpleImageAtRight;
import com.tj.shz.ui.viewholder.NewsViewInfoTempleHolder;
import com.tj.shz.ui.viewholder.NewsViewTempleHolder;
import com.tj.shz.ui.viewholder.ThreeItemViewHolder;
import com.tj.shz.ui.viewholder.VoteListItemViewHolder;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class HomeSectionAdapter extends RecyclerView.Adapter implements ImageLoaderInterface, FlexibleDividerDecoration.PaintProvider, HorizontalDividerItemDecoration.MarginProvider {
	public static final String TAG = HomeSectionAdapter.class.getSimpleName();
	/**
	 * Item list taken from the column in setColumn. Positions index straight into it, and clear()
	 * empties it in place.
	 */
	private List<Content> contents;
	/**
	 * Created lazily from the first parent's context in onCreateViewHolder and reused for every
	 * later holder.
	 */
	private LayoutInflater inflater;
	/**
	 * Its template style, or its plain style, decides the item count, which holder is built and
	 * which rows get a click listener. While it is null, getItemCount returns 0.
	 */
	private Column column;
	/**
	 * Passed to most holders when they are filled, and used to convert the divider margins to
	 * pixels.
	 */
	private Context context;
	/**
	 * One listener shared by every clickable row. It opens whatever Content onBindViewHolder
	 * stored as the row view's tag.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Depends on onBindViewHolder having stored this row's Content in the view's tag.
			Content content = (Content) v.getTag();
			OpenHandler.openContent(v.getContext(), content);
		}
	};

	/**
	 * Only stores the context. The column and the inflater are supplied later.
	 */
	public HomeSectionAdapter(Context context) {
		this.context = context;
	}

	public Column getColumn() {
		return this.column;
	}

	/**
	 * Replaces both the column and the list reference but does not notify the RecyclerView, so the
	 * caller must trigger a refresh. The column must be non-null, since getContents is called on
	 * it.
	 */
	public void setColumn(Column column) {
		this.column = column;
		this.contents = column.getContents();
	}

	/**
	 * Called when RecyclerView needs a new RecyclerView.ViewHolder of the given type to represent
	 * an item.
	 * <p>
	 * The view type is the item position, so the holder is chosen from the column's template
	 * style and the content at that position.
	 *
	 * @param viewGroup The ViewGroup into which the new View will be added after it is bound to
	 *                  an adapter position.
	 * @param type      The view type of the new View.
	 * @return A new ViewHolder that holds a View of the given view type.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		// Built from the parent's context on the first call. Every layout below is inflated with a
		// null root, so the layout's own root layout_ attributes are not resolved against the
		// RecyclerView.
		if (inflater == null) {
			inflater = LayoutInflater.from(viewGroup.getContext());
		}
		// A column style without a template that matches no branch (neither 2 through 7) falls
		// back to the plain news item. onBindViewHolder returns early on a null holder.
		RecyclerView.ViewHolder holder = null;
		// Reached when getItemCount reported 1 (a single-item template, or plain style 7) while
		// the list is missing or empty. This placeholder is never filled, because onBindViewHolder
		// returns early for an empty list.
		if (contents == null || contents.size() == 0) {
			holder = new NewsViewHolder(inflater.inflate(R.layout.base_empty_item, null));
			return holder;
		}
		// The type argument is the adapter position (see getItemViewType), so this is the item for
		// that row. The grid branches below use type only as a row index.
		Content content = contents.get(type);
		// With a template, the holder depends on the template number and often on this item's
		// content type. The templated news holder is the usual fallback for other content types.
		if (column.getTemplateStyle() != null) {
			int templeType = StyleType.typeTheme(column.getTemplateStyle().getStyle());
			if (templeType == 33) {
				// Template 33 uses the audio holder only for audio contents.
				if (content.getType() == Content.Type.AUDIO) {
					holder = new AudioViewHolderSimpleLeft(inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			}else if (templeType == 16) {
				if (content.getType() == Content.Type.GALLERY) {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				} else {
					holder = new NewsViewInfoTempleHolder(inflater.inflate(R.layout.base_news_item_info_temple, null));
				}
			} else if (templeType == 17) {
				// Only the first position gets the large holder. Later positions fall back to the
				// gallery or info-news holder according to their type.
				if (type==0) {
					holder = new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
				}else {
					if (content.getType() == Content.Type.GALLERY) {
						holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
					} else {
						holder = new NewsViewInfoTempleHolder(inflater.inflate(R.layout.base_news_item_info_temple, null));
					}
				}
			} else if (templeType == 18) {
				// Every position uses the large holder, whatever its content type.
				holder = new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
			} else if (templeType == 19) {
				//三个一行,计算所需行数
				int mod = this.getItemCount() % 3;
				int temp = 0;
				if (mod != 0) {
					temp = (this.getItemCount() / 3) + 1;
				} else {
					temp = (this.getItemCount() / 3);
				}
				// Rows hold three items. With 7 items, mod is 1 and temp is 3, so positions 0 to 2
				// become row holders and positions 3 to 6 become empty holders that show nothing.
				// With 6 items there are exactly 2 rows.
				if (type < temp) {
					holder = new ThreeItemViewHolder(inflater.inflate(R.layout.base_three_item_style5, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (templeType == 20) {
				// Same row count as template 19; only the row layout differs.
				int mod = this.getItemCount() % 3;
				int temp = 0;
				if (mod != 0) {
					temp = (this.getItemCount() / 3) + 1;
				} else {
					temp = (this.getItemCount() / 3);
				}
				if (type < temp) {
					holder = new ThreeItemViewHolder(inflater.inflate(R.layout.base_three_item_style6, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (templeType == 15) {
				// Templates 15, 14 and 28 differ only in which activity holder and layout they
				// use. Other content types get the templated news holder.
				if (content.getType() == Content.Type.ACTIVITY) {
					holder = new MyViewHolderMinimal(inflater.inflate(R.layout.huodong_item_simple_layout, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (templeType == 14) {
				if (content.getType() == Content.Type.ACTIVITY) {
					holder = new MyViewHolderNorm(inflater.inflate(R.layout.base_home_huodong_item_widescreen, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (templeType == 28) {
				if (content.getType() == Content.Type.ACTIVITY) {
					holder = new HuoDongViewHolder(inflater.inflate(R.layout.item_userhuodong, null), false);
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (templeType == 12) {
				// Templates 12 and 30 give votes their own holder and send everything else to the
				// templated news holder.
				if (content.getType() == Content.Type.VOTE) {
					holder = new HomeVoteWidNormalItemViewHolde(inflater.inflate(R.layout.base_home_vote_wid_normal_list_item, null));

				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (templeType == 30) {
				if (content.getType() == Content.Type.VOTE) {
					holder = new VoteListItemViewHolder(inflater.inflate(R.layout.vote_list_item, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			}
			else if (templeType == 9) {
				// Templates 9 and 29 do the same for live-room contents.
				if (content.getType() == Content.Type.LIVEROOM) {
					holder = new HomeLiveWidescreenViewListHolder(inflater.inflate(R.layout.base_home_live_item_widescreen, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			}else if (templeType == 29) {
				if (content.getType() == Content.Type.LIVEROOM) {
					holder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			}
			else if (templeType == 7) {
				// Templates 7, 6 and 24 use a dedicated gallery holder only for gallery contents.
				// Any other type gets the photo set holder.
				if (content.getType() == Content.Type.GALLERY) {
					holder = new ImageGalleryRelativeRightViewHolder(inflater.inflate(R.layout.base_home_gallery_relative_right, null));
				} else {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				}
			} else if (templeType == 6) {
				if (content.getType() == Content.Type.GALLERY) {
					holder = new ImageGalleryRelativeLeftViewHolder(inflater.inflate(R.layout.base_home_gallery_relative_left, null));
				} else {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				}
			} else if (templeType == 24) {
				if (content.getType() == Content.Type.GALLERY) {
					holder = new GalleryViewHolder(inflater.inflate(R.layout.base_home_gallery_simple_item, null));
				} else {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				}
			} else if (templeType == 26) {
				if (content.getType() == Content.Type.GALLERY) {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				} else {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				}
			} else if (templeType == 8) {
				// Two items per row. With 5 items there are 3 rows, so positions 0 to 2 get the
				// vertical gallery holder and positions 3 and 4 get empty holders.
				int mod = this.getItemCount() % 2;
				int temp = 0;
				if (mod != 0) {
					temp = (this.getItemCount() / 2) + 1;
				} else {
					temp = (this.getItemCount() / 2);
				}
				if (type < temp) {
					holder = new HomeGalleryVerticalItemViewHolder(inflater.inflate(R.layout.base_home_gallery_item_simple_vertical, null));

				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (templeType == 11) {
				// Templates 11 and 10 give special contents their own holder.
				if (content.getType() == Content.Type.SPECIAL) {
					holder = new HomeSpecialMinimalViewHolder(inflater.inflate(R.layout.base_home_special_minimal_item, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (templeType == 10) {
				if (content.getType() == Content.Type.SPECIAL) {
					holder = new SpecialImageViewHolder(inflater.inflate(R.layout.base_home_special_normal_list_item, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (templeType == 132) {
				// Both ad holders receive the whole content list when bound, so a single holder
				// shows every item.
				holder = new AdColumnViewHolder(inflater.inflate(R.layout.base_ad_column_layout, null));
			} else if (templeType == 13) {
				holder = new AdHomeSimpleViewHolder(inflater.inflate(R.layout.base_home_ad_column_layout, null));
			} else if (templeType == 4 || templeType == 22) {
				// Templates 4 and 22 share the two-per-row count and differ only in holder class
				// and layout.
				int mod = this.getItemCount() % 2;
				int temp = 0;
				if (mod != 0) {
					temp = (this.getItemCount() / 2) + 1;
				} else {
					temp = (this.getItemCount() / 2);
				}
				if (type < temp) {
					if (templeType == 4) {
						holder = new HomeVideoSimpleItemViewHolder(inflater.inflate(R.layout.base_home_void_item_simple, null));
					} else if (templeType == 22) {
						holder = new HomeVideoInfoShowTwoItemViewHolder(inflater.inflate(R.layout.base_home_void_item_inshow_info_look, null));
					}
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (templeType == 23) {
				// Templates 23 and 5 give video contents their own holder.
				if (content.getType() == Content.Type.VIDEO) {
					holder = new HomeVideoWideScreenItemViewHolder(inflater.inflate(R.layout.base_home_void_item_widescreen, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (templeType == 5) {
				if (content.getType() == Content.Type.VIDEO) {
					holder = new HomeVideoNormalListViewHolder(inflater.inflate(R.layout.base_home_video_normal_list_item, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (templeType == 21) {
				// Three per row, with the same rounding up as template 19.
				int mod = this.getItemCount() % 3;
				int temp = 0;
				if (mod != 0) {
					temp = (this.getItemCount() / 3) + 1;
				} else {
					temp = (this.getItemCount() / 3);
				}
				if (type < temp) {
					holder = new HomeVideoThreeMovieItemViewHolder(inflater.inflate(R.layout.base_home_void_movie_item_simple, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (templeType == 31) {
				holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
			} else if (templeType == 2) {
				// Templates 2 and 3 share one holder class, with the image-right layout for 2 and
				// the image-left layout for 3.
				holder = new NewsViewHolderSimpleImageAtRight(inflater.inflate(R.layout.base_news_item_simple_image_right, null));
			} else if (templeType == 3) {
				holder = new NewsViewHolderSimpleImageAtRight(inflater.inflate(R.layout.base_news_item_simple_image_left, null));
			} else {
				// Any template number not matched above uses the templated news holder.
				holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
			}
		} else {
			// Without a template, the column's plain style number chooses among a smaller set of
			// layouts. The untemplated NewsViewHolder is the fallback.
			if (column.getStyle() == 2) {
				if (content.getType() == Content.Type.GALLERY) {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				} else {
					holder = new NewsViewHolder(inflater.inflate(R.layout.base_news_item, null));
				}
			} else if (column.getStyle() == 3) {
				// As with template 17, only position 0 gets the large holder.
				if (type==0) {
					holder = new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
				}else {
					if (content.getType() == Content.Type.GALLERY) {
						holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
					} else {
						holder = new NewsViewHolder(inflater.inflate(R.layout.base_news_item, null));
					}
				}
			} else if (column.getStyle() == 4) {
				holder = new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
			} else if (column.getStyle() == 5) {
				int mod = this.getItemCount() % 3;
				int temp = 0;
				if (mod != 0) {
					temp = (this.getItemCount() / 3) + 1;
				} else {
					temp = (this.getItemCount() / 3);
				}
				if (type < temp) {
					holder = new ThreeItemViewHolder(inflater.inflate(R.layout.base_three_item_style5, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (column.getStyle() == 6) {
				int mod = this.getItemCount() % 3;
				int temp = 0;
				if (mod != 0) {
					temp = (this.getItemCount() / 3) + 1;
				} else {
					temp = (this.getItemCount() / 3);
				}
				if (type < temp) {
					holder = new ThreeItemViewHolder(inflater.inflate(R.layout.base_three_item_style6, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (column.getStyle() == 7) {
				// Pairs with getItemCount returning 1 for style 7, so this is the only holder
				// created.
				holder = new AdColumnViewHolder(inflater.inflate(R.layout.base_ad_column_layout, null));
			} else {
				holder = new NewsViewHolder(inflater.inflate(R.layout.base_news_item, null));
			}
		}
		return holder;
	}

	/**
	 * Called by RecyclerView to display the data at the specified position. This method should
	 * update the contents of the {@link ViewHolder} to reflect the item at the given
	 * position.
	 * <p>
	 * Note that unlike {@link ListView}, RecyclerView will not call this method
	 * again if the position of the item changes in the data set unless the item itself is
	 * invalidated or the new position cannot be determined. For this reason, you should only
	 * use the <code>position</code> parameter while acquiring the related data item inside
	 * this method and should not keep a copy of it. If you need the position of an item later
	 * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
	 * have the updated adapter position.
	 *
	 * @param holder   The ViewHolder which should be updated to represent the contents of the
	 *                 item at the given position in the data set.
	 * @param position The position of the item within the adapter's data set.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder == null) {
			return;
		}
		// Also covers the placeholder holder created for an empty list.
		if (contents == null || contents.size() == 0) {
			return;
		}
		if (holder != null) {
			// Keeps holders out of the recycled pool. Since each position has its own view type, a
			// holder is only bound to the position it was created for.
			holder.setIsRecyclable(false);
		}
		// Rows get the shared click listener before the content is read, so even a row whose
		// content turns out null keeps the listener.
		if (column != null) {
			if (column.getTemplateStyle() != null) {
				int type = StyleType.typeTheme(column.getTemplateStyle().getStyle());
				// Grid templates 19, 20, 8, 4, 22 and 21 (and styles 5 and 6 without a template) get
				// no row-level click listener, because one row stands for several items. Every other
				// holder opens the single content stored in its tag.
				if (holder != null && type != 20 && type != 19 && type != 8 && type != 4 && type != 22 && type != 21) {
					holder.itemView.setOnClickListener(onClickListener);
				}
			} else {
				if (holder != null && column.getStyle() != 5 && column.getStyle() != 6) {
					holder.itemView.setOnClickListener(onClickListener);
				}
			}
		}
		// A null entry leaves the holder unfilled and its tag unset.
		Content content = contents.get(position);
		if (content == null) {
			return;
		}
		// Stored for the shared click listener, which reads it back on a tap.
		holder.itemView.setTag(content);
		// Dispatch goes by holder class in this order, and the first matching instanceof wins. A
		// holder class that extends one checked earlier would therefore be filled by the earlier
		// branch.
		if (holder instanceof NewsViewHolder) {
			NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
			// The AD flag is only ever set to true here; nothing in this adapter sets it back.
			if (content.getType() == Content.Type.AD) {
				newsViewHolder.setIsAD(true);
			}
			newsViewHolder.setData(content, context);
		} else if (holder instanceof NewsViewTempleHolder) {
			NewsViewTempleHolder newsViewTempleHolder = (NewsViewTempleHolder) holder;
			if (content.getType() == Content.Type.AD) {
				newsViewTempleHolder.setIsAD(true);
			}
			newsViewTempleHolder.setContext(context);
			newsViewTempleHolder.setData(content);
		} else if (holder instanceof NewsViewInfoTempleHolder) {
			NewsViewInfoTempleHolder newsViewInfoTempleHolder = (NewsViewInfoTempleHolder) holder;
			if (content.getType() == Content.Type.AD) {
				newsViewInfoTempleHolder.setIsAD(true);
			}
			newsViewInfoTempleHolder.setContext(context);
			newsViewInfoTempleHolder.setData(content);
		} else if (holder instanceof NewsViewHolderSimpleImageAtRight) {
			NewsViewHolderSimpleImageAtRight newsViewHolderSimpleImageAtRight = (NewsViewHolderSimpleImageAtRight) holder;
			newsViewHolderSimpleImageAtRight.setData(content, context);
		} else if (holder instanceof ImagesViewHolder) {
			ImagesViewHolder imagesViewHolder = (ImagesViewHolder) holder;
			imagesViewHolder.setData(content, context);
		}
		else if (holder instanceof HomeGalleryVerticalItemViewHolder) {
			HomeGalleryVerticalItemViewHolder holder1 = (HomeGalleryVerticalItemViewHolder) holder;
			// Row p shows items 2p and 2p+1. For example, with 5 items row 2 gets index 4 and null
			// for index 5, so the holder is handed a null second item.
			int itemCount = getItemCount();
			int posi = getRealPosi(2, position, 0);
			int homePosi = getRealPosi(2, position, 1);
			Content content1 = posi < itemCount ? contents.get(posi) : null;
			Content content2 = homePosi < itemCount ? contents.get(homePosi) : null;
			holder1.setData(content1, content2, context);
		} else if (holder instanceof ImageGalleryRelativeRightViewHolder) {
			ImageGalleryRelativeRightViewHolder imageGalleryRelativeRightViewHolder = (ImageGalleryRelativeRightViewHolder) holder;
			imageGalleryRelativeRightViewHolder.setData(content, context);
		} else if (holder instanceof ImageGalleryRelativeLeftViewHolder) {
			ImageGalleryRelativeLeftViewHolder imageGalleryRelativeLeftViewHolder = (ImageGalleryRelativeLeftViewHolder) holder;
			imageGalleryRelativeLeftViewHolder.setData(content, context);
		} else if (holder instanceof GalleryViewHolder) {
			GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
			viewHolder.setContent(content, context);
		} else if (holder instanceof HomeLiveWidescreenViewListHolder) {
			HomeLiveWidescreenViewListHolder homeVoteWidNormalItemViewHolde = (HomeLiveWidescreenViewListHolder) holder;
			homeVoteWidNormalItemViewHolde.setData(context, content);
		} else if (holder instanceof LiveViewListHolder) {
			LiveViewListHolder homeVoteWidNormalItemViewHolde = (LiveViewListHolder) holder;
			homeVoteWidNormalItemViewHolde.setData(content,context,false);
		} else if (holder instanceof HomeSpecialMinimalViewHolder) {
			HomeSpecialMinimalViewHolder homeVoteWidNormalItemViewHolde = (HomeSpecialMinimalViewHolder) holder;
			homeVoteWidNormalItemViewHolde.setData(content, context);
		} else if (holder instanceof SpecialImageViewHolder) {
			SpecialImageViewHolder homeVoteWidNormalItemViewHolde = (SpecialImageViewHolder) holder;
			homeVoteWidNormalItemViewHolde.setDataHome(content, context);
		} else if (holder instanceof HomeVoteWidNormalItemViewHolde) {
			HomeVoteWidNormalItemViewHolde homeVoteWidNormalItemViewHolde = (HomeVoteWidNormalItemViewHolde) holder;
			homeVoteWidNormalItemViewHolde.setContentHome(content, context);
		} else if (holder instanceof VoteListItemViewHolder) {
			VoteListItemViewHolder holder1 = (VoteListItemViewHolder) holder;
			holder1.setContent(context, content);
		} else if (holder instanceof MyViewHolderNorm) {
			MyViewHolderNorm viewHolderNorm = (MyViewHolderNorm) holder;
			viewHolderNorm.setContentHome(content, context);
		} else if (holder instanceof HuoDongViewHolder) {
			HuoDongViewHolder viewHolderNorm = (HuoDongViewHolder) holder;
			viewHolderNorm.setData(content);
		} else if (holder instanceof MyViewHolderMinimal) {
			MyViewHolderMinimal viewHolderMinimal = (MyViewHolderMinimal) holder;
			viewHolderMinimal.setContent(content, context);
		} else if (holder instanceof ADViewHolder) {
			ADViewHolder adViewHolder = (ADViewHolder) holder;
			adViewHolder.setDataHome(content, context);
		} else if (holder instanceof AdHomeSimpleViewHolder) {
			AdHomeSimpleViewHolder adColumnViewHolder = (AdHomeSimpleViewHolder) holder;
			// Receives the column's full list rather than the item at this position.
			adColumnViewHolder.setup(column.getContents());
		} else if (holder instanceof BigViewHolder) {
			BigViewHolder bigViewHolder = (BigViewHolder) holder;
			bigViewHolder.setData(content);
		} else if (holder instanceof HomeVideoSimpleItemViewHolder) {
			HomeVideoSimpleItemViewHolder holder1 = (HomeVideoSimpleItemViewHolder) holder;
			int itemCount = getItemCount();
			int posi = getRealPosi(2, position, 0);
			int homePosi = getRealPosi(2, position, 1);
			Content content1 = posi < itemCount ? contents.get(posi) : null;
			Content content2 = homePosi < itemCount ? contents.get(homePosi) : null;
			holder1.setData(content1, content2, context);
		} else if (holder instanceof HomeVideoWideScreenItemViewHolder) {
			HomeVideoWideScreenItemViewHolder homeVoteWidNormalItemViewHolde = (HomeVideoWideScreenItemViewHolder) holder;
			homeVoteWidNormalItemViewHolde.setData(content, context);
		} else if (holder instanceof HomeVideoNormalListViewHolder) {
			HomeVideoNormalListViewHolder homeVoteWidNormalItemViewHolde = (HomeVideoNormalListViewHolder) holder;
			homeVoteWidNormalItemViewHolde.setContent(content, context);
		} else if (holder instanceof HomeVideoThreeMovieItemViewHolder) {
			HomeVideoThreeMovieItemViewHolder homeVoteWidNormalItemViewHolde = (HomeVideoThreeMovieItemViewHolder) holder;
			// Row p shows indices 3p, 3p+1 and 3p+2, passed to the holder in that order, with null
			// for any index at or past the count.
			int itemCount = getItemCount();
			int posi = getRealPosi(3, position, 0);
			int homePosi = getRealPosi(3, position, 1);
			int homePosi1 = getRealPosi(3, position, 2);
			Content content1 = posi < itemCount ? contents.get(posi) : null;
			Content content2 = homePosi < itemCount ? contents.get(homePosi) : null;
			Content content3 = homePosi1 < itemCount ? contents.get(homePosi1) : null;
			homeVoteWidNormalItemViewHolde.setData(content1, content2, content3, context);
		} else if (holder instanceof HomeVideoInfoShowTwoItemViewHolder) {
			HomeVideoInfoShowTwoItemViewHolder holder1 = (HomeVideoInfoShowTwoItemViewHolder) holder;
			int itemCount = getItemCount();
			int posi = getRealPosi(2, position, 0);
			int homePosi = getRealPosi(2, position, 1);
			Content content1 = posi < itemCount ? contents.get(posi) : null;
			Content content2 = homePosi < itemCount ? contents.get(homePosi) : null;
			holder1.setData(content1, content2, context);
		}else if (holder instanceof AudioViewHolderSimpleLeft){
			((AudioViewHolderSimpleLeft) holder).setData(context,content);
		}else if (column.getTemplateStyle() != null) {
			int type = StyleType.typeTheme(column.getTemplateStyle().getStyle());
			if (holder instanceof ThreeItemViewHolder) {
				ThreeItemViewHolder threeItemViewHolder = (ThreeItemViewHolder) holder;
				// Both branches compute the same indices. They pass the row's second and third
				// items first and its first item last.
				if (type == 19) {
					int itemCount = getItemCount();
					int posi = getRealPosi(3, position, 0);
					int homePosi = getRealPosi(3, position, 1);
					int homePosi1 = getRealPosi(3, position, 2);
					Content content1 = posi < itemCount ? contents.get(posi) : null;
					Content content2 = homePosi < itemCount ? contents.get(homePosi) : null;
					Content content3 = homePosi1 < itemCount ? contents.get(homePosi1) : null;
					threeItemViewHolder.setData(content2, content3, content1, context);
				} else {
					int itemCount = getItemCount();
					int posi = getRealPosi(3, position, 0);
					int homePosi = getRealPosi(3, position, 1);
					int homePosi1 = getRealPosi(3, position, 2);
					Content content1 = posi < itemCount ? contents.get(posi) : null;
					Content content2 = homePosi < itemCount ? contents.get(homePosi) : null;
					Content content3 = homePosi1 < itemCount ? contents.get(homePosi1) : null;
					threeItemViewHolder.setData(content2, content3, content1, context);
				}
			} else if (holder instanceof AdColumnViewHolder) {
				AdColumnViewHolder adColumnViewHolder = (AdColumnViewHolder) holder;
				adColumnViewHolder.setup(column.getContents());
			}
		} else if (column.getStyle() == 5) {
			if (holder instanceof ThreeItemViewHolder) {
				ThreeItemViewHolder threeItemViewHolder = (ThreeItemViewHolder) holder;
				int itemCount = getItemCount();
				// Here the row start is position*3, as in the template branch. Example: 9 items
				// gives 3 rows, so row 1 starts at index 3 and row 2 at index 6. Indices at or
				// past the item count become null.
				int posi = getRealPosi(3, position, 0);
				int homePosi = posi + 1;
				int homePosi1 = posi + 2;
				Content content1 = posi < itemCount ? contents.get(posi) : null;
				Content content2 = homePosi < itemCount ? contents.get(homePosi) : null;
				Content content3 = homePosi1 < itemCount ? contents.get(homePosi1) : null;
				threeItemViewHolder.setData(content2, content3, content1, context);
			}
		} else if (column.getStyle() == 6) {
			if (holder instanceof ThreeItemViewHolder) {
				ThreeItemViewHolder threeItemViewHolder = (ThreeItemViewHolder) holder;
				int itemCount = getItemCount();
				int posi = getRealPosi(3, position, 0);
				int homePosi = posi + 1;
				int homePosi1 = posi + 2;
				// Same argument order as style 5: items posi+1 and posi+2 first, posi last.
				threeItemViewHolder.setData(homePosi < itemCount ? contents.get(homePosi) : null, homePosi1 < itemCount ? contents.get(homePosi1) : null, posi < itemCount ? contents.get(posi) : null, context);
			}
		} else if (column.getStyle() == 7) {
			if (holder instanceof AdColumnViewHolder) {
				AdColumnViewHolder adColumnViewHolder = (AdColumnViewHolder) holder;
				// Like the templated ad holder, it gets the whole list.
				adColumnViewHolder.setup(column.getContents());
			}
		}
	}

	/**
	 * Returns the total number of items in the data set held by the adapter.
	 *
	 * @return The total number of items in this adapter.
	 */
	@Override
	public int getItemCount() {
		// A missing column counts as empty.
		if (column != null) {
			if (column.getTemplateStyle() != null) {
				//如果是单个加载组件
				boolean isSingle = StyleType.flagSingle(StyleType.typeTheme(column.getTemplateStyle().getStyle()));
				// Templates that StyleType.flagSingle reports as single show one position, so only
				// position 0 is ever created and bound.
				if (isSingle) {
					return 1;
				}
				if (contents != null) {
					// Grid templates still report one position per content. Positions beyond the
					// rows they need become empty holders in onCreateViewHolder.
					return contents.size();
				}
			} else {
				// Plain style 7 shows one ad holder for the whole list.
				if (column.getStyle() == 7) {
					return 1;
				}
				if (contents != null) {
					return contents.size();
				}
			}
		}
		return 0;
	}

	/**
	 * 清除
	 */

	public void clear() {
		// Empties the list in place without notifying the RecyclerView, so callers need to call a
		// notify method afterwards.
		if (contents != null) {
			this.contents.clear();
		}
	}

	private boolean getIsEquallyType(Content.Type type, Content.Type equallyType) {
		// Compares by reference: true only when both arguments are the same object, or both are
		// null.
		if (type == equallyType) {
			return true;
		} else {
			return false;
		}
	}

	//按行计算在列表中的位置
	private int getRealPosi(int row, int unitNum, int posi) {
		// Callers pass the items per row as row and the adapter position as unitNum. For example,
		// getRealPosi(3, 2, 1) gives 3*2+1 = 7, the middle item of the third row.
		return row * unitNum + posi;
	}

	@Override
	public Paint dividerPaint(int position, RecyclerView parent) {
		// No custom paint is given for any position.
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type. That is why onCreateViewHolder can use its type
		// argument as an index into contents, and why no holder is shared between positions.
		return position;
	}

	@Override
	public int dividerLeftMargin(int position, RecyclerView parent) {
		// The left and right divider insets are both 8 dp, converted to pixels with the adapter's
		// context, whatever the position.
		return Utils.dip2px(context, 8);
	}

	@Override
	public int dividerRightMargin(int position, RecyclerView parent) {
		// Mirrors the left margin, so dividers are inset evenly on both sides.
		return Utils.dip2px(context, 8);
	}

}
