/*
 * Shows the signed-in user's replies as a paged list with pull-to-refresh and load-more, and opens
 * the matching screen when a row is tapped. onCreateView inflates the layout and calls initView,
 * which wires the adapter, the row click handler and the refresh and load-more listeners;
 * wyReplyData then requests the first page through Api.listMyReplys. The Page object and
 * wy_mContentList are shared state. The listeners move page to the first or the next page before
 * each request, and onRefreshSuccess uses page.isFirstPage() to decide whether to replace or
 * extend the list before telling the adapter.
 */
package com.tj.shz.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.SZNewMineMessageCommentBean;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.colorfulbar.ColorfulBarStationDetailActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.adapter.SzNewWYMineMessageCommentAdapter;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WyFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    LinearLayout layout_no_data;
    /**
     * Paging position. The refresh listeners reset it and the load-more listeners advance it
     * before each request, and onRefreshSuccess reads it to choose between replacing and
     * appending.
     */
    private Page page;
    private SzNewWYMineMessageCommentAdapter wy_adapter;
    private User user;
    boolean isRefresh = false;
    /**
     * Backing list shared by the adapter and the callback helper. It is only cleared and refilled
     * in place, so the adapter and the helper keep seeing the same instance.
     */
    private List<SZNewMineMessageCommentBean.DataBean.MyContneListBean> wy_mContentList  = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wy, container,false);
        // initView has to run before the first request, because wyReplyData reads user, page,
        // mRefreshLayout, layout_no_data and the list that initView sets up.
        initView(view);
        wyReplyData();
        return view;
    }

    private void initView(View view) {
        user = User.getInstance();
        page = new Page();


        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        layout_no_data   = (LinearLayout) view.findViewById(R.id.layout_no_data);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on wy_mContentList itself, so the clear and addAll calls in
        // onRefreshSuccess are what change the rows it shows.
        wy_adapter = new SzNewWYMineMessageCommentAdapter(getContext(),wy_mContentList);
        mRecyclerView.setAdapter(wy_adapter);

        wy_adapter.setOnClickItemListion(new SzNewWYMineMessageCommentAdapter.OnClickListion() {
            @Override
            public void setOnClickListion(View v, int pos) {
                // A null entry at the tapped position ends the handler without opening anything.
                if (wy_mContentList.get(pos) == null) {
                    return;
                }

                SZNewMineMessageCommentBean.DataBean.MyContneListBean content = wy_mContentList.get(pos);

                // LIVEROOM and BAO_LIAO items are opened by contentId and never look at cId or
                // moduleType. Every other type goes through the cId check and the moduleType
                // switch below.
                if (Content.Type.LIVEROOM == Content.Type.valueOf(content.getContentType())) { // 直播
                    Content con = new Content();
                    con.setId(content.getContentId());
                    con.setContentId(content.getContentId());
                    con.setTitle(content.getContentTitle());
                    con.setLiveRoom(true);
                    OpenHandler.openLiveRoomActivity(context, con, content.getContentTitle());
                } else if (Content.Type.BAO_LIAO == Content.Type.valueOf(content.getContentType())) { // 爆料
                    OpenHandler.openMyshowDetailActivity(context, content.getContentId() + "", "");
                } else {
                    if (content.getcId() == 0){ // 内容下架(content.getcId() --->为0时是下架状态)
                        Toast.makeText(context,"该内容已下架!",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // moduleType picks the screen: 1 opens the content by its Content.Type, 2 and
                    // 3 open the news detail marked as special or media content, and 4 opens the
                    // station detail. Any other value does nothing. Example: moduleType 3 with cId
                    // 57 builds a Content whose id and contentId are both 57, with the media flag
                    // set.
                    if (content.getModuleType() == 1){ // 模块类别
                        Content con = new Content();
                        con.setId(content.getcId());
                        con.setContentId(content.getcId());
                        con.setType(Content.Type.valueOf(content.getContentType()));
                        OpenHandler.openContent(context, con);
                    }else if (content.getModuleType() == 2){
                        Content con = new Content();
                        con.setId(content.getcId());
                        con.setContentId(content.getcId());
                        con.setIsSpecialContent(true);
                        OpenHandler.openNewsDetailActivity(context, con);
                    }else if (content.getModuleType() == 3){
                        Content con = new Content();
                        con.setId(content.getcId());
                        con.setContentId(content.getcId());
                        con.setIsMediaContent(true);
                        OpenHandler.openNewsDetailActivity(context, con);
                    }
                    else if (content.getModuleType() == 4){
                        // Unlike cases 1 to 3, this branch passes contentId rather than cId, as a
                        // string extra under the key "id".
                        Intent intent = new Intent(getActivity(), ColorfulBarStationDetailActivity.class);
                        intent.putExtra("id", "" + content.getContentId());
                        getActivity().startActivity(intent);
                    }
                }

            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to the first page makes onRefreshSuccess replace the list rather than
                // append to it.
                page.setFirstPage();
                wyReplyData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after the first page is shown, nextPage moves to the second page, and
                // its items are appended. If that page comes back empty, load-more is closed
                // instead.
                page.nextPage();
                wyReplyData();
            }
        });
    }


    /**
     * Runs the same reset-and-reload steps as the RefreshLayout refresh listener, but with the
     * SwipeRefreshLayout callback signature.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            page.setFirstPage();
            wyReplyData();
        }
    };

    /**
     * Runs the same advance-and-reload steps as the RefreshLayout load-more listener, but with the
     * LoadMoreRecyclerView callback signature.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            page.nextPage();
            wyReplyData();
        }
    };


    private void wyReplyData() {
        // The helper is given the refresh layout, the list view, the empty view, the shared list
        // and page. This subclass supplies the parsing of the response body and the retry from the
        // empty view.
        Api.listMyReplys(user.getUserId(), page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, wy_mContentList, page) {
            @Override
            public void onRefreshSuccess(String s) {
                SZNewMineMessageCommentBean mContentBean = new Gson().fromJson(s, SZNewMineMessageCommentBean.class);

                // The list only changes when suc is 1 and the content list is non-null. In every
                // other case the rows already shown stay as they were and the adapter is not
                // notified.
                if (mContentBean.getSuc() == 1) {
                    if (mContentBean.getData().getMyContentList() != null){
                        List<SZNewMineMessageCommentBean.DataBean.MyContneListBean> ls = mContentBean.getData().getMyContentList();

                        if (page.isFirstPage()) {

                            // Clears any no-more-data state left by an earlier
                            // finishLoadMoreWithNoMoreData, so load-more works again after a
                            // refresh.
                            mRefreshLayout.setNoMoreData(false);
                            // An empty first page clears the previous items.
                            if (ls == null || ls.size() == 0) {
                                wy_mContentList.clear();

                            } else {
                                // clear data and add new data

                                wy_mContentList.clear();
                                wy_mContentList.addAll(ls);
                            }
                        } else {
                            // An empty later page keeps the current items and marks the end of the
                            // data.
                            if (ls == null || ls.size() == 0) {
                                //没有更多数据
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                //有数据添加到集合
                                wy_mContentList.addAll(ls);
                            }
                        }
                        // One full notify covers the clear, replace and append paths above.
                        wy_adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Retry from the empty view: the page number is set to 0 before the same request
                // runs again.
                page.setPageNo(0);
                wyReplyData();
            }
        });
    }

}
