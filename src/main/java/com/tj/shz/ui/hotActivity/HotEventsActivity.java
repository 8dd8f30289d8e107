/*
 * Shows a paged, pull-to-refresh list of activities for the current node code. Setup builds the
 * views and requests the first page. Pulling down resets the page to the first one and pulling up
 * advances it; both then call requestData, which hands the shared page, list and views to a
 * RefreshCallbackHellper. On success the response's template style turns the divider on or off and
 * is passed to the adapter. The first page replaces mContentList and later pages append to it; an
 * empty later page marks the list as having no more data. The item click listener builds an
 * activity Content from the clicked row and opens it through OpenHandler.
 */
package com.tj.shz.ui.hotActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Huodong;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.HuodongBlueModelDetailActivity;
import com.tj.shz.ui.user.adapter.HotHuodongAdapter;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotEventsActivity extends BaseActivityByDust implements View.OnClickListener {

    private static final String TAG = HotEventsActivity.class.getSimpleName();
    private TextView title;
    private ImageView userHeaderBackIcon;

    // 进入来源：个人页面 / 发现页面
    private static final int OPENFROM_USERCENTER = 1;
    public static final int OPENFROM_FIND = 2;

    private HotHuodongAdapter adapter;
    private Huodong huodongData;
    private LinearLayout layout_no_data;
    private RelativeLayout top_layout;

    private User user;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    /**
     * The adapter and the refresh helper hold this same instance, so it is cleared and refilled
     * but never reassigned.
     */
    private List<HuodongListItem> mContentList = new ArrayList<>();
    private ItemDivider itemDivider;//列表边框
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Shared page state: setFirstPage runs before a refresh request and nextPage before a
     * load-more request, so requestData always sends the page just chosen.
     */
    private Page page = new Page();
    private int openFrom = OPENFROM_FIND;

    @Override
    protected int getLayout() {
        return R.layout.activity_hot_active;
    }


    @Override
    protected void initEventAndData() {
        initView();
        page.setFirstPage();
        requestData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        layout_no_data = (LinearLayout)findViewById(R.id.layout_no_data);

        userHeaderBackIcon = (ImageView) findViewById(R.id.userHeaderBackIcon);
        userHeaderBackIcon.setOnClickListener(this);
        // Created once so removeItemDecoration can find the same instance that was added.
        itemDivider = new ItemDivider(context, R.drawable.item_divider);
        title.setText("活动");
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotHuodongAdapter(this, mContentList);
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request, so the call asks for the following page.
                page.nextPage();
                requestData();
            }
        });
    }

    private void requestData() {
        String nodeCode = ConfigKeep.getNodeCode();
        try {
            Api.getHuodongData(nodeCode, page, new RefreshCallbackHellper(mRefreshLayout, recyclerView, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String res) {
                    huodongData = JsonParser.getHuodongData(res);
                    String style = JsonParser.getTemplateStyle(res,"style");
                    // An empty style leaves the divider as it was after the previous response.
                    if (!TextUtils.isEmpty(style)) {
                        if (StyleType.typeTheme(style) == 113) {
                            // Removed first, so adding it again on every refresh does not stack it.
                            recyclerView.removeItemDecoration(itemDivider);
                            recyclerView.addItemDecoration(itemDivider);
                        } else {
                            recyclerView.removeItemDecoration(itemDivider);
                        }
                    }
                    // The style is passed on even when empty.
                    adapter.setStyle(style);
                    // May be null when the response has no activity list.
                    List<HuodongListItem> tem = huodongData.getActivityList();
                    if (page.isFirstPage()) {
                        // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData.
                        mRefreshLayout.setNoMoreData(false);
                        // An empty first page clears the old rows.
                        mContentList.clear();
                        if (tem != null && tem.size() != 0) {
                            mContentList.addAll(tem);
                        }
                    }else{
                        // Example: if page 3 returns no items, the list is unchanged and load-more
                        // stops until the next refresh.
                        if (tem != null && tem.size() != 0)
                            mContentList.addAll(tem);
                        else
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEmptyViewClick(View view) {

                }
            });
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.userHeaderBackIcon:
                finish();
                break;
        }
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int i) {
            // The position indexes mContentList directly, so it must match the adapter's row
            // order; null rows are ignored.
            HuodongListItem huodongListItem = mContentList.get(i);
            if (huodongListItem == null) {
                return;
            }
            // Only the id and the ACTIVITY type are set before the Content goes to
            // OpenHandler.openContent.
            Content activityContent = new Content();
            activityContent.setId(huodongListItem.getId());
            activityContent.setType(Content.Type.ACTIVITY);
            Intent intent = new Intent(context, HuodongBlueModelDetailActivity.class);
            intent.putExtra("activityId", activityContent.getId());
            intent.putExtra("countID", activityContent.getCountID());
            OpenHandler.openContent(HotEventsActivity.this, activityContent);
        }
    };
}
