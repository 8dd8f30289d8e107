/*
 * Shows a paged list of activity items with pull-to-refresh and load-more. Both gestures from the
 * refresh layout are forwarded to the two listener fields, which move the shared Page to the first
 * or next page and then call initData. initData requests data for the configured node code, and
 * its callback merges the parsed items into mContentList and notifies the adapter. The response's
 * template style decides whether a divider decoration is drawn between rows. The Page is set by
 * the listeners before a request and read by the callback to choose between replacing and
 * appending.
 */
package com.tj.shz.modules;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.OnActivityResultListener;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.HuodongBlueModelDetailActivity;
import com.tj.shz.ui.user.adapter.UserHuodongAdapter;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_huodong)
public class HuoDongFragment extends BaseFragment implements OnActivityResultListener {
    private static final String TAG = HuoDongFragment.class.getSimpleName();
    public static final int OPENFROM_FIND = 2;
    private static final int OPENFROM_USERCENTER = 1;//我的活动；在用户中心
    private int openFrom = OPENFROM_FIND;
    @ViewInject(R.id.layout_no_data)
    LinearLayout layout_no_data;
    @ViewInject(R.id.title)
    private TextView userHeaderText;
    private User user;

    /**
     * The callback clears and appends this same instance in place, since it is the one given to
     * the adapter and to the refresh callback helper.
     */
    private List<HuodongListItem> mContentList = new ArrayList<>();
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    private UserHuodongAdapter adapter;

    private LinearLayoutManager linearLayoutManager;
    private ItemDivider itemDivider;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    /**
     * Moved by the gesture listeners before each request; the success callback reads isFirstPage
     * on it afterwards.
     */
    private Page page = new Page();
    private Huodong huodongData; //活动数据

    /**
     * Kept as fields so initView can route the refresh layout's load-more and refresh events
     * through them; each sets the page before requesting.
     */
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the success callback uses the adapter and itemDivider
        // created there.
        initView();
        initData();
    }

    private void initView() {
        // Created once so the same instance can be removed and re-added on each response.
        itemDivider = new ItemDivider(context, R.drawable.item_divider);
        userHeaderText.setText("活动");
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserHuodongAdapter(getActivity(), mContentList);
        adapter.setIsFromUsercenter(false);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshListener.onRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreListener.onLoadMore();
            }
        });
    }

    private void initData() {
        String nodeCode = ConfigKeep.getNodeCode();
        try {
            // The helper receives the refresh layout, list view, empty view, item list and page,
            // together with this callback's overrides.
            Api.getHuodongData(nodeCode, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String result) {
                    huodongData = JsonParser.getHuodongData(result);
                    String templateStyle = JsonParser.getTemplateStyle(result, "style");
                    // An empty style leaves the decoration exactly as the previous response set
                    // it.
                    if (!TextUtils.isEmpty(templateStyle)) {
                        if (StyleType.typeTheme(templateStyle) == StyleType.HUODONG_Templ) {
                            // Removing before adding keeps repeated successes from stacking the
                            // same divider twice, since RecyclerView keeps every decoration it is
                            // given.
                            mRecyclerView.removeItemDecoration(itemDivider);
                            mRecyclerView.addItemDecoration(itemDivider);
                        } else {
                            mRecyclerView.removeItemDecoration(itemDivider);
                        }
                    }


                    // Passed to the adapter even when empty, so the adapter sees the latest style
                    // on every response.
                    adapter.setStyle(templateStyle);
                    List<HuodongListItem> activityList = huodongData.getActivityList();

                    // On the first page the result replaces the old items (an empty result clears
                    // them), and load-more is re-enabled. On a later page, an empty result marks
                    // the end of the data.
                    if (page.isFirstPage()) {
                        mRefreshLayout.setNoMoreData(false);
                        mContentList.clear();
                        if (activityList != null && activityList.size() != 0) {
                            mContentList.addAll(activityList);
                        }
                    } else {
                        if (activityList != null && activityList.size() != 0) {
                            mContentList.addAll(activityList);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    // One full rebind after the merge covers the replace, append and clear cases
                    // alike.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEmptyViewClick(View view) {

                }
            });
        } catch (Throwable e) {
            // A failure while starting the request is only printed; the list and page keep their
            // current state.
            e.printStackTrace();
        }
    }

    /**
     * Builds a Content of type ACTIVITY from the clicked item's id and lets OpenHandler choose the
     * screen to open.
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes mContentList directly, so it must match the adapter's row
            // order.
            HuodongListItem huodongListItem = mContentList.get(position);
            if (huodongListItem != null) {
                Content content = new Content();
                content.setId(huodongListItem.getId());
                content.setType(Content.Type.ACTIVITY);


                Intent intent = new Intent(context, HuodongBlueModelDetailActivity.class);
                intent.putExtra("activityId",content.getId());
                intent.putExtra("countID",content.getCountID());
                OpenHandler.openContent(getActivity(),content);
            }
        }
    };

}
