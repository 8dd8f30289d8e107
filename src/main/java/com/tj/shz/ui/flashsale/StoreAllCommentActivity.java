/*
 * Lists every comment for one item, whose id comes from the intent, in a paged vertical list with
 * the total count shown in the header. loadData asks FlashSaleApi.getGoodComment for the page in
 * pageOne and parses the reply into a CommentStore: its counts fill the header and its
 * getListComment rows feed the adapter. The appending flag, set by pull-to-refresh and load-more,
 * decides whether rows replace or extend the adapter's list. Each row is bound by a view holder
 * whose fields xUtils injects.
 */
package com.tj.shz.ui.flashsale;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.CommentStore;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.CircleImageView;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_store_all_comment)
public class StoreAllCommentActivity extends BaseActivity {
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.count_num)
	private TextView tvCommedNum;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.commentloadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	private StoreAllCommentListItemAdapter adapter;
	private PageOne pageOne = new PageOne();
	private int id;
	private CommentStore commentStore;
	/**
	 * Set true by load-more and false by refresh; the first load leaves it at the default false,
	 * so page one replaces rather than appends.
	 */
	private boolean appending;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadData();
	}
	private void init() {
		// A missing extra gives id 0, which is sent to the API as-is.
		id = getIntent().getIntExtra("id", 0);
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText("全部评价");
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setHasFixedSize(false);
		recyclerView
				.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new ItemDivider(context,
				R.drawable.item_divider)); // 分隔线
		recyclerView.setAutoLoadMore(false);
		adapter = new StoreAllCommentListItemAdapter();
		recyclerView.setAdapter(adapter);
	}
	//加载数据
	private void loadData() {
		try {
			FlashSaleApi.getGoodComment(id, pageOne,
					new Callback.CacheCallback<String>() {

						@Override
						public void onSuccess(String result) {
							commentStore = FlashSaleJsonParser
									.getGoodComment(result);
							// When parsing yields no CommentStore, neither the header, the list
							// nor the recycler view is updated.
							if (commentStore != null) {
								// 评论总数
								tvCommedNum.setText("评论(" + commentStore.getCounts()+")");
								if( commentStore.getListComment()!=null
										&& commentStore.getListComment().size() > 0){
									// If no earlier page produced rows, adapter.comments is still
									// null, so an appended page falls back to setComments. Later
									// pages then addAll into that same parsed list.
									if (appending && adapter.comments != null) {
										adapter.comments.addAll(commentStore.getListComment());
									} else {
										adapter.setComments(commentStore.getListComment());
									}
									adapter.notifyDataSetChanged();
								}
								if (recyclerView != null) {
									// The page's list goes to notifyMoreFinish even when it is
									// empty or null, so the recycler view hears about pages with
									// no rows.
									recyclerView.notifyMoreFinish(commentStore.getListComment());
								}
							}
						}

						@Override
						public void onFinished() {
							swipeRefreshLayout.setRefreshing(false);
						}

						@Override
						public boolean onCache(String result) {
							return false;
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							// Undoes the nextPage done by load-more, so the failed page is asked for again.
							pageOne.rollBackPage();
							if (recyclerView != null) {
								recyclerView.notifyLoadFaild();
							}
						}
					});
		} catch (Throwable e) {

			e.printStackTrace();
		}
	}
	@Event(value = { R.id.base_iv_back }, type = View.OnClickListener.class)
	private void onClick(View view) {
		if (view == ivBack) {
			this.finish();
		} 
	}
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			pageOne.setFirstPage();
			appending = false;
			loadData();
		}
	};

	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			pageOne.nextPage();
			appending = true;
			loadData();
		}
	};
	/*
	 * adapter
	 */
	class StoreAllCommentListItemAdapter extends
			RecyclerView.Adapter<StoreCommentViewHolder> {
		/**
		 * setComments stores the given list itself, so addAll in onSuccess grows the list the
		 * adapter reads from.
		 */
		private List<CommentStore> comments;

		public void setComments(List<CommentStore> comments) {
			this.comments = comments;
		}

		/**
		 * Empties the held list in place; the caller still has to notify the adapter.
		 */
		public void clear() {
			if (comments != null) {
				comments.clear();
			}
		}

		@Override
		public StoreCommentViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View view = getLayoutInflater().inflate(R.layout.storedetail_comment_item, null);
			return new StoreCommentViewHolder(view);
		}

		@Override
		public void onBindViewHolder(StoreCommentViewHolder holder, int position) {
			holder.setData(getItem(position));
		}

		/**
		 * Returns null when no list has been set, which setData skips.
		 */
		public CommentStore getItem(int position) {
			if (comments != null) {
				return comments.get(position);
			}
			return null;
		}

		@Override
		public int getItemCount() {
			if (comments != null) {
				return comments.size();
			}
			return 0;
		}

	}
	class StoreCommentViewHolder extends RecyclerView.ViewHolder {
		
		@ViewInject(R.id.member_img)
		private CircleImageView memberImg;
		@ViewInject(R.id.member_name)
		private TextView memberName;
		@ViewInject(R.id.tv_style)
		private TextView tvStyle;
		@ViewInject(R.id.item_rating)
		private RatingBar itemRating;
		@ViewInject(R.id.comment_text)
		private TextView commentText;

		public StoreCommentViewHolder(View itemView) {
			super(itemView);
			// Injection binds the @ViewInject fields against itemView; setData relies on them
			// being filled.
			x.view().inject(this, itemView);
		}

		public void setData(CommentStore comment) {
			if (comment != null) {
				try {
					memberName.setText(comment.getMember_name());
					commentText.setText(comment.getComment());
					tvStyle.setText(comment.getOrder_spec_value());
				ImageLoaderInterface.imageLoader.displayImage(comment.getAvatar(), memberImg,
				ImageLoaderInterface.optionsPhoto);
					// The rating is set last, so if this or any earlier call throws, the exception
					// is only printed and the fields set before it keep their values.
					itemRating.setRating(Integer.valueOf(comment.getAmount_score()));
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	}
}
