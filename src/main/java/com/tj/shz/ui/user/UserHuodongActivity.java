/*
 * Shows the signed-in user's activity list in a RecyclerView, fetched by member id and parsed into
 * rows. initEventAndData runs initView before initData, because the adapter created in initView
 * must exist when the response callback calls notifyDataSetChanged. Each response is handled by a
 * RefreshCallbackHellper subclass that shares the page object and the row list, and the page
 * position decides whether rows are replaced or appended. The header icons either open the user's
 * work screen or close this one.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Huodong;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.HuodongBlueModelDetailActivity;
import com.tj.shz.ui.user.adapter.UserHuodongAdapter;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UserHuodongActivity extends BaseActivityByDust {

    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Rows parsed from the latest response; reassigned on each success and used only to feed
     * mContentList.
     */
    private List<HuodongListItem> contents = new ArrayList<>();

    private User user;
    /**
     * Paging position shared with the callback helper; isFirstPage decides between replacing and
     * appending rows.
     */
    private Page page = new Page();
    private Huodong huodongData;
    private UserHuodongAdapter adapter;
    /**
     * Rows the adapter displays; the same list is handed to the adapter and the callback helper,
     * so it is cleared and extended in place rather than reassigned.
     */
    private List<HuodongListItem> mContentList = new ArrayList<>();

    @ViewInject(R.id.huodong_mywork)
    private ImageView userwork;

    private ItemDivider itemDivider;
    private int openFrom;
    @ViewInject(R.id.recyclerView)
    private RecyclerView huodongList;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_huodong;
    }

    @Override
    protected void initEventAndData() {
        initView();
        initData();
    }

    @ViewInject(R.id.layout_no_data)
    LinearLayout layout_no_data;
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page.nextPage();
            initData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            initData();
        }
    };

    private void initView() {
        itemDivider = new ItemDivider(context, R.drawable.item_divider);
        Intent intent = getIntent();
        // Defaults to 0 when the starting intent carries no openFrom extra.
        openFrom = intent.getIntExtra("openFrom", 0);

        userHeaderText.setText("我的活动");
        // The work icon is made visible here; its click is handled in onIconClicked.
        userwork.setVisibility(View.VISIBLE);

        huodongList.setHasFixedSize(false);
        huodongList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mContentList, the list that initData fills later.
        adapter = new UserHuodongAdapter(this, mContentList);
        huodongList.setAdapter(adapter);
    }

    private void initData() {
        // Read again on every load, so each request uses the current user's id.
        user = User.getInstance();
        try {
            // The id becomes a string by concatenation, e.g. id 42 is sent as "42"; the helper
            // also receives the refresh layout, list view, empty-data view, rows and page.
            Api.getHuodongDataByMemberId("" + user.getUserId(), new RefreshCallbackHellper(swipeRefreshLayout, huodongList, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String json) {
                    contents = JsonParser.getHuodongDataFromUserCenter(json);
                    // On a first page, load-more is re-enabled and non-empty results replace all
                    // rows, while an empty first page leaves the previous rows in place. On a
                    // later page, results are appended, and an empty page tells the layout there
                    // is no more data; for example, page 3 returning 0 items stops further
                    // load-more until the next first-page load.
                    if (page.isFirstPage()) {
                        swipeRefreshLayout.setNoMoreData(false);
                        if (contents != null && contents.size() != 0) {
                            mContentList.clear();
                            mContentList.addAll(contents);
                        }
                    } else {
                        if (contents != null && contents.size() != 0) {
                            mContentList.addAll(contents);
                        } else {
                            swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // Runs on every success, including empty pages, so the list redraws after any
                    // change.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEmptyViewClick(View view) {

                }
            });

        } catch (Throwable throwable) {
            // Any exception while starting the request is only printed, and the screen keeps its
            // current rows.
            throwable.printStackTrace();
        }
    }

    /**
     * One handler serves both header icons, told apart by view id.
     */
    @Event({R.id.huodong_mywork, R.id.userHeaderBackIcon})
    private void onIconClicked(View view) {
        switch (view.getId()) {
            case R.id.huodong_mywork:
                Intent intent=new Intent(UserHuodongActivity.this,UserWorkActivity.class);
                startActivity(intent);
                break;
            case R.id.userHeaderBackIcon:
                finish();
                break;
        }
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            HuodongListItem content = mContentList.get(position);
            if (content != null) {
                Content contentTemp = new Content();
                contentTemp.setId(content.getId());
                contentTemp.setType(Content.Type.ACTIVITY);
                Intent intent = new Intent(context, HuodongBlueModelDetailActivity.class);
                intent.putExtra("activityId",  contentTemp.getId());
                intent.putExtra("countID",  contentTemp.getCountID());
                OpenHandler.openContent(UserHuodongActivity.this, contentTemp);
            }
        }
    };
}
