/*
 * Shows the paged comment list for one item, which the caller passes in the intent as a serialized
 * NewBaoLiaoDetail.DataBean. On start it checks that extra, binds the header, list and refresh
 * views, and loads the first page. Pull-to-refresh rewinds the shared Page and load-more advances
 * it, and both then call loadData. Each response is parsed with Gson and merged into mContentList,
 * which the adapter displays, so the list, the Page and the refresh layout have to stay in step
 * from one call to the next.
 */
package com.tj.shz.ui.myshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoDetail;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.myshow.adapter.MyShowAllListAdapter;
import com.tj.shz.ui.myshow.bean.MyShowAllCommentBean;

import java.util.ArrayList;
import java.util.List;

public class MyShowAllCommentActivity extends BaseActivityByDust {

	/**
	 * Intent key under which the caller must put the serialized item; without it the activity
	 * closes at once.
	 */
	public static String EXTRA_BEAN = "myshow_info";

	LinearLayout layout_no_data;

	private RecyclerView recyclerView;
	private SmartRefreshLayout mRefreshLayout;
	private Page page;
	private MyShowAllListAdapter adapter;
	/**
	 * Backing list shared by the adapter and the callback helper; it is only cleared and refilled
	 * in place, never reassigned, so both keep working on the same instance.
	 */
	private List<MyShowAllCommentBean.DataBean.ReplyListBean> mContentList = new ArrayList<>();

	private NewBaoLiaoDetail.DataBean newBaoLiaoDetailData;

	private TextView userHeaderText;
	private ImageView userHeaderBackIcon;

	@Override
	protected void initEventAndData() {
		initView();
	}

	private void initView() {

		// Finishing and returning before any view lookup means no later step runs with a null
		// newBaoLiaoDetailData.
		if(getIntent().getSerializableExtra(EXTRA_BEAN) == null) {
			finish();
			return;
		}
		else
			newBaoLiaoDetailData = (NewBaoLiaoDetail.DataBean) getIntent().getSerializableExtra(EXTRA_BEAN);

		// A fresh Page for each launch; the listeners move it before each call and loadData reads
		// it.
		page = new Page();
		userHeaderBackIcon = findViewById(R.id.userHeaderBackIcon);
		userHeaderText = findViewById(R.id.userHeaderText);
		recyclerView = findViewById(R.id.recyclerView);
		mRefreshLayout = findViewById(R.id.refreshLayout);
		layout_no_data = findViewById(R.id.layout_no_data);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		userHeaderText.setText("评论");

		userHeaderBackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				page.setFirstPage();
				loadData();
			}
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				page.nextPage();
				loadData();
			}
		});

		// The adapter is assigned before the first loadData, so the success callback that notifies
		// it never finds the field null.
		adapter = new MyShowAllListAdapter(this, mContentList);
		recyclerView.setAdapter(adapter);

		loadData();

	}

	private void loadData() {
		// The item id is sent as a string, and page supplies the position that the caller of
		// loadData has just set.
		int informationId = newBaoLiaoDetailData.getId();
		Api.listCommentByContentIdAndContentType(page, "16",
				informationId + "", "2", "0", new RefreshCallbackHellper(mRefreshLayout, recyclerView, layout_no_data, mContentList, page) {
					@Override
					public void onRefreshSuccess(String newData) {
						MyShowAllCommentBean myShowAllCommentBean = new Gson().fromJson(newData, MyShowAllCommentBean.class);
						// When suc is not 1 or the list is missing, this callback leaves both the
						// rows and the refresh layout untouched.
						if (myShowAllCommentBean.getSuc() == 1 && myShowAllCommentBean.getData().getList() !=null) {
							List<MyShowAllCommentBean.DataBean.ReplyListBean> list = myShowAllCommentBean.getData().getList();

							// Example: a refresh that returns 10 rows replaces the list with those
							// 10, while a refresh that returns none keeps the old rows on screen;
							// either way load-more is enabled again.
							if (page.isFirstPage()) { //刷新
								mRefreshLayout.setNoMoreData(false);// 刷新状态
								if (list == null || list.size() == 0) {

								} else {
									mContentList.clear();
									mContentList.addAll(list);
								}
							} else {
								// On a later page, an empty result marks the end so load-more
								// stops; otherwise the new rows go after the existing ones.
								if (list == null || list.size() == 0) {
									mRefreshLayout.finishLoadMoreWithNoMoreData();
								} else {
									mContentList.addAll(list);
								}
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onEmptyViewClick(View view) {
						// A retry from the empty view sets the page number to 0 directly instead
						// of calling setFirstPage, then reloads.
						page.setPageNo(0);
						loadData();
					}
				});
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_my_show_all_comment;
	}

}
