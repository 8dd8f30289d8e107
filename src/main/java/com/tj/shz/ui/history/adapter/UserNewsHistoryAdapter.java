/*
 * Shows a user's history list in a RecyclerView, where one adapter-wide categoryType (compared
 * against Column.Type ordinals) chooses the row layout in onCreateViewHolder, the view ids
 * MyViewHolder looks up, and which UserHistory fields onBindViewHolder writes. categoryType has to
 * be set before the first holders are created, because it is read when layouts are inflated and
 * again on every bind. Taps on the row, the delete icon and, for group-buy rows, the buy button
 * all go to the single MyOnItemClickListener with the adapter position, so the listener tells them
 * apart by the view it receives. isEditable only shows or hides the delete icon when rows are
 * bound.
 */
package com.tj.shz.ui.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.UserHistory;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

/**
 * 个人历史记录——新闻、附近、视频的adapter
 */
public class UserNewsHistoryAdapter extends
		RecyclerView.Adapter<UserNewsHistoryAdapter.MyViewHolder> implements
		ImageLoaderInterface {

	/**
	 * Stored as given by setUserHistoryNewsList; while it is null, getItemCount returns 0 and
	 * onBindViewHolder does nothing.
	 */
	private List<UserHistory> userHistoryNewsList;

	/**
	 * Read only in onBindViewHolder, so toggling it changes rows only when they are bound again.
	 */
	private boolean isEditable = false;

	public boolean isEditable() {
		return isEditable;
	}

	public void setIsEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	/**
	 * Holds the views for one row; which of its fields get filled depends on the categoryType
	 * passed in, and the rest stay null.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		/**
		 * Receives the adapter's listener when the holder is built, so calling setListener later
		 * does not reach holders that already exist.
		 */
		MyOnItemClickListener myOnItemClickListener;

		private TextView item_newshistory_title;
		private TextView item_newshistory_desc;
		private TextView item_newshistory_price;
		private TextView item_newshistory_buy;
		private TextView item_sellers_location;
		private TextView item_sellers_history_ratingscore;
		private RatingBar item_sellers_rating;
		private TextView item_usergallery_pic_count;
		private ImageView item_newshistory_pic;
		private ImageView delete_ornot_history;
		private LinearLayout item_usergallery_history_pic;
		private RelativeLayout item_history_rl;

		/**
		 * categoryType must match the value onCreateViewHolder used to pick the layout, because
		 * each branch looks up ids from one specific row layout.
		 */
		public MyViewHolder(View view,
				MyOnItemClickListener myOnItemClickListener, int categoryType) {
			super(view);
			this.myOnItemClickListener = myOnItemClickListener;
			item_history_rl = (RelativeLayout) view
					.findViewById(R.id.item_history_rl);
			// The whole row and the delete icon share this holder's onClick, so both report the
			// same position.
			item_history_rl.setOnClickListener(this);
			delete_ornot_history = (ImageView) view
					.findViewById(R.id.delete_ornot_history);
			delete_ornot_history.setOnClickListener(this);
			// AUDIO has no branch here and falls to the final else, which matches the news layout
			// onCreateViewHolder inflates for AUDIO.
			if (Column.Type.LIVE.ordinal() == categoryType) {
				item_newshistory_pic = (ImageView) view
						.findViewById(R.id.item_usertv_history_pic);
				item_newshistory_title = (TextView) view
						.findViewById(R.id.item_usertv_history_title);
			} else if (Column.Type.VIDEO.ordinal() == categoryType) {
				item_newshistory_pic = (ImageView) view
						.findViewById(R.id.item_uservideo_history_thumb);
				item_newshistory_title = (TextView) view
						.findViewById(R.id.item_uservideo_history_title);
				item_newshistory_desc = (TextView) view
						.findViewById(R.id.item_uservideo_history_desc);
			} else if (Column.Type.GALLERY.ordinal() == categoryType) {
				item_usergallery_history_pic = (LinearLayout) view
						.findViewById(R.id.item_usergallery_history_pic);
				item_newshistory_pic = (ImageView) view
						.findViewById(R.id.item_usergallery_history_thumb);
				item_newshistory_title = (TextView) view
						.findViewById(R.id.item_usergallery_history_title);
				item_usergallery_pic_count = (TextView) view
						.findViewById(R.id.item_usergallery_history_pic_count);
			} else if (Column.Type.GROUPBUY.ordinal() == categoryType) {
				item_newshistory_pic = (ImageView) view
						.findViewById(R.id.item_usertuan_history_pic);
				item_newshistory_title = (TextView) view
						.findViewById(R.id.item_usertuan_history_title);
				item_newshistory_desc = (TextView) view
						.findViewById(R.id.item_usertuan_history_desc);
				item_newshistory_price = (TextView) view
						.findViewById(R.id.item_usertuan_history_price);
				item_newshistory_buy = (TextView) view
						.findViewById(R.id.item_usertuan_history_buy);
				// Of all the category-specific views, only the group-buy buy button is clickable.
				item_newshistory_buy.setOnClickListener(this);
			} else if (Column.Type.SELLER.ordinal() == categoryType) {
				item_newshistory_pic = (ImageView) view
						.findViewById(R.id.item_sellers_history_pic);
				item_newshistory_title = (TextView) view
						.findViewById(R.id.item_sellers_history_title);
				item_sellers_rating = (RatingBar) view
						.findViewById(R.id.item_sellers_history_rating);
				item_sellers_history_ratingscore = (TextView) view
						.findViewById(R.id.item_sellers_history_ratingscore);
				item_newshistory_price = (TextView) view
						.findViewById(R.id.item_sellers_history_price);
				// For sellers the address is placed in the shared desc field, so onBindViewHolder
				// can write it through item_newshistory_desc.
				item_newshistory_desc = (TextView) view
						.findViewById(R.id.item_sellers_history_address);
				item_sellers_location = (TextView) view
						.findViewById(R.id.item_sellers_history_location);
			} else {
				item_newshistory_pic = (ImageView) view
						.findViewById(R.id.item_newshistory_pic);
				item_newshistory_title = (TextView) view
						.findViewById(R.id.item_newshistory_title);
				item_newshistory_desc = (TextView) view
						.findViewById(R.id.item_newshistory_desc);
			}
		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder's
			// position is not yet settled, so the listener may receive -1.
			myOnItemClickListener.onItemClick(v, getAdapterPosition());

		}

	}

	/**
	 * Does not notify the adapter; the caller has to trigger a refresh after swapping the list.
	 */
	public void setUserHistoryNewsList(List<UserHistory> userHistoryNewsList) {
		this.userHistoryNewsList = userHistoryNewsList;
	}

	public void setListener(MyOnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Also decides which fields onBindViewHolder fills, so it should not change while holders
	 * built for another type are still on screen.
	 */
	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}

	/**
	 * 点击事件监听
	 */
	private MyOnItemClickListener listener;
	private Context context;
	private int categoryType;

	public UserNewsHistoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		MyViewHolder holder = null;
		if (Column.Type.LIVE.ordinal() == categoryType) {// 点播
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(
					R.layout.item_usertv_history, viewGroup, false), listener,
					categoryType);
		} else if (Column.Type.VIDEO.ordinal() == categoryType) { // 视频历史

			holder = new MyViewHolder(LayoutInflater.from(context).inflate(
					R.layout.item_uservideo_his, viewGroup, false), listener,
					categoryType);
			// 视频图片比例
			ViewUtils.setViewRate(holder.item_newshistory_pic, 16, 9);
		} else if (Column.Type.GALLERY.ordinal() == categoryType) { // 图集历史

			holder = new MyViewHolder(LayoutInflater.from(context).inflate(
					R.layout.item_usergallery_his, viewGroup, false), listener,
					categoryType);
			// 图集高宽比例16:9
			ViewUtils.setViewRate(holder.item_newshistory_pic, 16, 9);
		} else if (Column.Type.GROUPBUY.ordinal() == categoryType) { // 团购历史
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(
					R.layout.item_usertuan_his, viewGroup, false), listener,
					categoryType);
		} else if (Column.Type.SELLER.ordinal() == categoryType) { // 商家历史
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(
					R.layout.item_sellers_his, viewGroup, false), listener,
					categoryType);
		} else if (Column.Type.AUDIO.ordinal() == categoryType) { // 电台历史
			// Radio history reuses the news row layout, and MyViewHolder's fallback branch finds
			// its views.
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(
					R.layout.item_usernews_history, viewGroup, false),
					listener, categoryType);
		} else { // 新闻历史
			// 信息条目
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(
					R.layout.item_usernews_history, viewGroup, false),
					listener, categoryType);
		}
		return holder;
	}

	// 半角字符转全角字符：空格转为全角空格，其余半角字符加上偏移量
	public String ToSBC(String input) {
		// 判断内容不为空时执行转换
		if (!TextUtils.isEmpty(input)) {
			// Works on a copy of the characters and builds a new String, so the input is left
			// untouched.
			char[] c = input.toCharArray();
			for (int i = 0; i < c.length; i++) {
				// The half-width space (32) has no fixed offset and maps directly to the
				// ideographic space 12288.
				if (c[i] == 32) {
					c[i] = (char) 12288;
					continue;
				}
				// Other characters below 127 shift by 65248; for example 'A' (65) becomes 65313,
				// full-width 'Ａ'. Characters at 127 and above are kept.
				if (c[i] < 127)
					c[i] = (char) (c[i] + 65248);
			}
			return new String(c);
		} else {
			// Null and empty input both give an empty string.
			return "";
		}
	}

	/**
	 * onBindViewHolder()：用于填充每一项的具体内容 这里使用了不同的类型来表示数据
	 */
	@Override
	public void onBindViewHolder(MyViewHolder viewHolder, final int i) {
		// 判断数据不为空执行
		if (userHistoryNewsList != null) {
			// Set on every bind because recycled holders keep the visibility from their previous
			// row.
			if (isEditable) {
				viewHolder.delete_ornot_history.setVisibility(View.VISIBLE);
			} else {
				viewHolder.delete_ornot_history.setVisibility(View.GONE);
			}
			UserHistory currentUserHistory = userHistoryNewsList.get(i);
			if (Column.Type.LIVE.ordinal() == categoryType) { // 点播
				// Only this branch checks that the image loader is initialised before loading.
				if (imageLoader.isInited()) {
					imageLoader.displayImage(currentUserHistory.getImgurl(),
							viewHolder.item_newshistory_pic, options);// 加载图片
				}
				viewHolder.item_newshistory_title.setText(currentUserHistory // 标题
						.getContentname());
			} else if (Column.Type.VIDEO.ordinal() == categoryType) { // 视频历史
				imageLoader.displayImage(currentUserHistory.getImgurl(),
						viewHolder.item_newshistory_pic, options);// 加载图片
				viewHolder.item_newshistory_title.setText(currentUserHistory // 标题
						.getContentname());
				String contentdesc = currentUserHistory.getContentdesc();// 描述
				// Visibility is reset in both directions because a recycled row may have hidden
				// the description earlier.
				if (TextUtils.isEmpty(contentdesc)) {
					viewHolder.item_newshistory_desc.setVisibility(View.GONE);
				} else {
					viewHolder.item_newshistory_desc.setVisibility(View.VISIBLE);
					viewHolder.item_newshistory_desc.setText(contentdesc);
				}
			} else if (Column.Type.GALLERY.ordinal() == categoryType) { // 图集历史
				imageLoader.displayImage(currentUserHistory.getImgurl(),
						viewHolder.item_newshistory_pic, options);// 加载图片
				// The image count is a string; when it is empty the whole count badge is hidden,
				// not just its text.
				if (!TextUtils.isEmpty(currentUserHistory.getImgcount())) {
					viewHolder.item_usergallery_pic_count
							.setText(currentUserHistory.getImgcount());
					viewHolder.item_usergallery_history_pic
							.setVisibility(View.VISIBLE);
				} else {
					viewHolder.item_usergallery_history_pic
							.setVisibility(View.GONE);
				}
				viewHolder.item_newshistory_title.setText(currentUserHistory
						.getContentname()); // 标题
			} else if (Column.Type.GROUPBUY.ordinal() == categoryType) { // 团购历史
				imageLoader.displayImage(currentUserHistory.getImgurl(),
						viewHolder.item_newshistory_pic, options);// 加载图片
				viewHolder.item_newshistory_title.setText(currentUserHistory // 标题
						.getContentname());
				viewHolder.item_newshistory_desc.setText(currentUserHistory
						.getContentdesc()); // 地点
				viewHolder.item_newshistory_price.setText("￥"
						+ currentUserHistory.getPrice()); // 价格
			} else if (Column.Type.SELLER.ordinal() == categoryType) { // 商家历史
				imageLoader.displayImage(currentUserHistory.getImgurl(),
						viewHolder.item_newshistory_pic, options);// 加载图片
				viewHolder.item_newshistory_title.setText(currentUserHistory // 标题
						.getContentname());
				viewHolder.item_newshistory_desc.setText(currentUserHistory // 描述
						.getContentdesc());
				// The same rating value drives both the bar's progress and the score text, e.g. 4
				// shows as "4分".
				viewHolder.item_sellers_rating.setProgress(currentUserHistory // rating
						.getRating());
				viewHolder.item_sellers_history_ratingscore
						.setText(currentUserHistory.getRating() + "分");
				viewHolder.item_newshistory_price.setText("人均:￥"
						+ currentUserHistory.getPrice()); // 价格
				viewHolder.item_sellers_location.setText(currentUserHistory // 位置
						.getLocation());
			} else if (Column.Type.AUDIO.ordinal() == categoryType) { // 电台历史
				imageLoader.displayImage(currentUserHistory.getImgurl(),
						viewHolder.item_newshistory_pic, options);// 加载图片

				viewHolder.item_newshistory_title.setText(currentUserHistory
						.getContentname()); // 标题
			} else { // 新闻等其他历史
				// The picture is hidden when the URL is null or empty, but displayImage is still
				// called with that URL.
				if (currentUserHistory.getImgurl() == null
						|| currentUserHistory.getImgurl().equals("")) { // 没有图片
					viewHolder.item_newshistory_pic.setVisibility(View.GONE);
				} else {
					viewHolder.item_newshistory_pic.setVisibility(View.VISIBLE);
				}
				imageLoader.displayImage(currentUserHistory.getImgurl(),
						viewHolder.item_newshistory_pic, options);// 加载图片
				viewHolder.item_newshistory_title.setText(currentUserHistory
						.getContentname()); // 标题

			}
		}

	}

	@Override
	public int getItemCount() {
		// Counts the list at call time, so adding or removing entries needs a matching notify
		// call.
		if (userHistoryNewsList != null) {
			return userHistoryNewsList.size();
		}
		return 0;
	}
}
