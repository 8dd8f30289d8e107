/*
 * Shows a logged-in user's subscribed self-media accounts in a header above a paged list of their
 * subscription content, or a login prompt when no user is logged in. Loading is a two-step chain:
 * getMySubscribeSelfMedia fetches the subscription list into mySubList and, when that request
 * finishes, calls listMySubscribeContent, which loads one page of content and reads mySubList to
 * decide whether the header is shown. Refresh, load-more, the empty-view click and each logged-in
 * onViewCreated or onResume all enter through the first step, so the subscription list is fetched
 * again before every content page. mContentList is shared with the list adapter, and page tracks
 * which page the next request asks for.
 */
package com.tj.shz.ui.videorfb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.media.MoreSubMediaActivity;
import com.tj.shz.ui.media.MySubMediaActivity;
import com.tj.shz.ui.news.HeaderAndFooterWrapper;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.videorfb.adapter.MediaItemSubAdapter;
import com.tj.shz.ui.videorfb.adapter.MediaMySubItemAdapter;
import com.tj.shz.ui.videorfb.viewholder.TopMediaSubViewHolder;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_mysub_media)
public class MediaSZMySubListFragment extends BaseFragment {
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;//空view
    @ViewInject(R.id.tv_more_sub)
    private TextView tv_more_sub;//全部订阅
    @ViewInject(R.id.tv_empty_title)
    private TextView tv_empty_title;//空view的文字展示
    /**
     * Backing list shared by reference with MediaItemSubAdapter and the refresh helper; it is only
     * cleared and refilled in place, so the adapter keeps seeing the same list object.
     */
    private List<Content> mContentList = new ArrayList<>();
    /**
     * Page of the next content request; refresh resets it to the first page, load-more advances it
     * before the chain runs, and the refresh helper also receives it.
     */
    private Page page = new Page();
    private int categoryId = 0;//端子分类id
    private int columnId = 3;//端子栏目id
    private MediaItemSubAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    public static MediaSZMySubListFragment newInstance(int position) {
        return new MediaSZMySubListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initview must run first: it builds topMediaSubViewHolder and the adapters that the load
        // started by setContentView writes into, and onFinished uses the holder without a null
        // check.
        initview();//列表初始化
        setContentView();//按登录状态设置视图
        tv_more_sub.setOnClickListener(new OnMoreSubClick());
    }

    /**
     * 列表置顶更多订阅设置
     */
    private void setContentView() {
        GrayUitls.setTextColorGray(tv_more_sub, context);
        // Logged in: start the chain and hide tv_more_sub for now, since onFinished decides later
        // whether to show it again. Not logged in: no request is made, the list is hidden and
        // tv_more_sub becomes a login prompt that OnMoreSubClick turns into a jump to the login
        // screen.
        if (User.isAlreadyLogined()) {
            getMySubscribeSelfMedia();//获取订阅明主内容
            mRefreshLayout.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
            tv_more_sub.setVisibility(View.GONE);
            tv_more_sub.setText("+订阅更多");
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            tv_more_sub.setVisibility(View.VISIBLE);
            tv_more_sub.setText("请先登录");//设置登录
            tv_empty_title.setText("暂无数据");
        }
    }

    /**
     * Holds the header's own nested list of subscribed accounts; built once in initview and filled
     * from mySubList.
     */
    private TopMediaSubViewHolder topMediaSubViewHolder;// 置顶盒子视图控制
    private View headerView = null;//置顶头部视图
    /**
     * Result of the latest subscription request; null until a response is parsed, and
     * listMySubscribeContent reads it to add or remove the header.
     */
    private List<Content> mySubList;
    /**
     * Wraps the content adapter so headerView can sit above the rows; header additions and
     * removals are published through this wrapper.
     */
    private HeaderAndFooterWrapper<RecyclerView.Adapter> headerAndFooterWrapper;
    /**
     * 初始化视图
     */
    private void initview() {
        // Inflated once without a parent so the same view can be added to and removed from the
        // wrapper across loads.
        headerView = LayoutInflater.from(context).inflate(R.layout.media_szh_mysub_list, null);

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new MediaItemSubAdapter(getActivity(), mContentList);
        adapter.setOnClickListenerDetail(new OnColunmDetailClick(), new OnItemMediaNewsDetail());

        //头部订阅更多区域的view视图
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter, context);
        mRecyclerView.setAdapter(headerAndFooterWrapper);

        //头部视图
        topMediaSubViewHolder = new TopMediaSubViewHolder(context, headerView);
        topMediaSubViewHolder.setOnClickListenerSub(new OnClickListenerSub());
        topMediaSubViewHolder.setClickListener(new OnMoreSubClick(), new OnMySubClick());
        topMediaSubViewHolder.setmOnItemClickDetail(new OnItemDetailClick());

        //刷新加载监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from the first page, so onRefreshSuccess clears mContentList
                // instead of appending.
                page.setFirstPage();
                getMySubscribeSelfMedia();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before the chain, so the content request asks for
                // the next page; the subscription list is fetched again as well.
                page.nextPage();
                getMySubscribeSelfMedia();
            }
        });
    }
    /**
     * Click on an account in the header's nested list: position indexes MediaMySubItemAdapter, not
     * the outer content list, and the account's detail page is opened by its id.
     */
    private class OnItemDetailClick implements MediaMySubItemAdapter.OnItemClickListener{

        @Override
        public void onClick(View v, int position) {
            if(topMediaSubViewHolder == null) return;
            MediaMySubItemAdapter mediaMySubItemAdapter = topMediaSubViewHolder.getListAdapter();
            if(mediaMySubItemAdapter!= null){
                Content content = mediaMySubItemAdapter.getItem(position);
                if(content != null){
                    OpenHandler.openMediaDetail(context, content.getId());
                }
            }
        }
    }

    /**
     * 我的订阅内容列表
     */
    private void listMySubscribeContent() {
        // Passes null as the empty view, so the no-data layout is handled below from both
        // mySubList and mContentList rather than by the helper.
        Api.listMySubscribeContent(categoryId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, null, mContentList, page) {
            @Override
            public void onRefreshSuccess(String t) {
                List<Content> contentList = JsonParser.listSelfMediaFreChannel(t);
                // On the first page the list is replaced by the response, so an empty first page
                // clears the old rows.
                if (page.isFirstPage()) {
                    // Clearing the no-more-data flag on a fresh first page lets load-more run
                    // again after an earlier page came back empty.
                    mRefreshLayout.setNoMoreData(false);
                    mContentList.clear();
                    if (contentList != null && contentList.size() != 0) {
                        mContentList.addAll(contentList);
                    }
                } else {
                    if (contentList != null && contentList.size() != 0) {
                        mContentList.addAll(contentList);
                    } else {
                        // A later page that returns nothing ends paging: for example page 3 empty
                        // marks no more data, and mContentList keeps the rows of pages 1 and 2.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                adapter.notifyDataSetChanged();

                if (mySubList != null && mySubList.size() > 0) {
                    // This callback runs on every page load, so the count check keeps the header
                    // from being added twice.
                    if (headerAndFooterWrapper.getHeadersCount() < 1) {
                        headerAndFooterWrapper.addHeaderView(headerView);
                    }
                    topMediaSubViewHolder.setup(mySubList);
                } else {
                    // Without subscriptions the header is removed, and the empty view shows only
                    // when the content list is also empty; then refresh and load-more are disabled
                    // until a later onFinished finds subscriptions and enables them again.
                    headerAndFooterWrapper.removeHeaderView(headerView);
                    if (mContentList == null || mContentList.size() == 0) {
                        layout_no_data.setVisibility(View.VISIBLE);
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        layout_no_data.setVisibility(View.GONE);
                        mRefreshLayout.setEnableRefresh(true);
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                }
                // Notifying the wrapper publishes a header added or removed above, which the inner
                // adapter's notify does not cover.
                headerAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Retries from the first page through the full chain, subscriptions first.
                page.setFirstPage();
                getMySubscribeSelfMedia();
            }
        });
    }

    /**
     * 获取我的订阅自媒体
     */
    public void getMySubscribeSelfMedia() {
        // Step one of the chain; content is requested only from onFinished, so mySubList is
        // already updated when listMySubscribeContent reads it.
        Api.getMySubscribeSelfMedia(new CallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Replaces mySubList with the parsed response; if this callback does not run, the
                // previous list stays in place.
                mySubList = JsonParser.listSelfMediaFreChannel(t);
                if (topMediaSubViewHolder != null) topMediaSubViewHolder.setup(mySubList);
            }

            @Override
            public void onFinished() {
                // With subscriptions: hide the empty view and the standalone more link, since the
                // header offers it, and enable pull gestures. Without: show the link and set the
                // empty-view text that asks the user to add subscriptions; whether that view is
                // visible is left to listMySubscribeContent.
                if (mySubList != null && mySubList.size() != 0) {
                    topMediaSubViewHolder.setShowMySub(true);
                    layout_no_data.setVisibility(View.GONE);
                    tv_more_sub.setVisibility(View.GONE);
                    mRefreshLayout.setEnableRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    tv_more_sub.setVisibility(View.VISIBLE);
                    topMediaSubViewHolder.setShowMySub(false);
                    tv_empty_title.setText("您还没有订阅明珠号，请添加订阅");
                }
                // Called after either branch, so the content page is requested whatever the
                // subscription result.
                listMySubscribeContent();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the login check on each resume, so coming back from the login screen switches
        // the view to the logged-in state and reloads through the chain.
        setContentView();
    }

    /**
     * 明珠号详情
     */
    private class OnColunmDetailClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the Content stored in the clicked view's tag; a view without one does nothing.
            Content content = (Content) v.getTag();
            if (content != null) {
                OpenHandler.openMediaDetail(context, content.getId());
            }
        }
    }

    /**
     * 新闻资讯详情
     */
    private class OnItemMediaNewsDetail implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike the account click, passes the whole Content to OpenHandler.openContent, using
            // the clicked view's own context.
            Content content = (Content) v.getTag();
            if (content != null) {
                OpenHandler.openContent(v.getContext(), content);
            }
        }
    }

    //置顶头部更多订阅点击事件   查看全部
    private class OnMoreSubClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Shared by tv_more_sub and the header's more button; logged-out users are sent to the
            // login screen instead.
            if (!User.isAlreadyLogined()) {
                startActivity(new Intent(context, UserLoginActivity2.class));
                return;
            }
            startActivity(new Intent(context, MoreSubMediaActivity.class));
        }
    }

    //置顶头部查看订阅点击实现
    private class OnMySubClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(context, MySubMediaActivity.class));
        }
    }

    //置顶头部订阅按钮点击
    private class OnClickListenerSub implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Content content = (Content) v.getTag();
            if (content == null) return;
            showToast("");
        }
    }
}
