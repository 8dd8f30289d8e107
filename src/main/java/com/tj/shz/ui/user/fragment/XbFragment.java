/*
 * Shows replies to the signed-in user's comments, fetched through Api.listEditorReplyComments, as
 * a paged list with pull-to-refresh and load-more, and opens the matching screen when a row is
 * tapped. onCreateView inflates the layout and calls initView, which wires the adapter, the row
 * click handler and the refresh and load-more listeners; xbReplyData then requests the first page.
 * The Page object and xb_mContentList are shared state. The listeners set page before each
 * request, and onRefreshSuccess replaces the list on the first page and appends on later ones,
 * then notifies xb_adapter.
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
import com.tj.shz.bean.SZNewXBMineMessageCommentBean;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.colorfulbar.ColorfulBarStationDetailActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.adapter.SzNewWYMineMessageCommentAdapter;
import com.tj.shz.ui.user.adapter.SzNewXBMineMessageCommentAdapter;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XbFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    LinearLayout layout_no_data;
    /**
     * Paging position. It is reset by refresh, advanced by load-more and read in onRefreshSuccess
     * to pick between replacing and appending.
     */
    private Page page;
    private SzNewWYMineMessageCommentAdapter wy_adapter;
    private SzNewXBMineMessageCommentAdapter xb_adapter;
    private User user;
    boolean isRefresh = false;

    /**
     * Backing list shared by xb_adapter and the callback helper. It is changed only through clear
     * and addAll, so both keep the same instance.
     */
    private List<SZNewXBMineMessageCommentBean.ListBean> xb_mContentList  = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_xb, container,false);
        initView(view);
        // The request depends on user, page, mRefreshLayout and the list, all of which initView
        // sets, so the order of these two calls matters.
        xbReplyData();

        return  view;
    }

    private void initView(View view) {
        user = User.getInstance();
        page = new Page();

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        layout_no_data   = (LinearLayout) view.findViewById(R.id.layout_no_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds xb_mContentList directly, so the rows it shows follow the in-place
        // changes made in onRefreshSuccess.
        xb_adapter = new SzNewXBMineMessageCommentAdapter(getContext(),xb_mContentList);
        mRecyclerView.setAdapter(xb_adapter);

        xb_adapter.setOnClickItemListion(new SzNewXBMineMessageCommentAdapter.OnClickListion() {
            @Override
            public void setOnClickListion(View v, int pos) {
                // A null entry at the tapped position ends the handler with no navigation.
                if (xb_mContentList.get(pos) == null) {
                    return;
                }

                SZNewXBMineMessageCommentBean.ListBean content = xb_mContentList.get(pos);

                // LIVEROOM and BAO_LIAO items are opened by contentId alone. Only the remaining
                // types reach the cId check and the moduleType switch.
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

                    // moduleType selects the screen: 1 opens the content by its Content.Type, 2
                    // opens the news detail as special content, 3 as media content, and 4 opens
                    // the station detail. Other values leave the tap without effect. Example:
                    // moduleType 2 with cId 40 builds a Content whose id and contentId are 40,
                    // with the special flag set.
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
                    }else if (content.getModuleType() == 4){
                        // This branch uses contentId, not cId, and sends it as a string extra
                        // under the key "id".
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
                // With the page back at the start, onRefreshSuccess replaces the whole list.
                page.setFirstPage();
                xbReplyData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: when page two is requested and it returns three items, they are added
                // after the rows already shown.
                page.nextPage();
                xbReplyData();
            }
        });
    }


    /**
     * Same steps as the RefreshLayout refresh listener, written against the SwipeRefreshLayout
     * callback.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            page.setFirstPage();
            xbReplyData();
        }
    };

    /**
     * Same steps as the RefreshLayout load-more listener, written against the LoadMoreRecyclerView
     * callback.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            page.nextPage();
            xbReplyData();
        }
    };


    private void xbReplyData() {
        // The helper gets the refresh layout, the list view, the empty view, xb_mContentList and
        // page. This subclass adds the parsing of the response and the retry from the empty view.
        Api.listEditorReplyComments(user.getUserId(), page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, xb_mContentList, page) {
            @Override
            public void onRefreshSuccess(String s) {
                SZNewXBMineMessageCommentBean mContentBean = new Gson().fromJson(s, SZNewXBMineMessageCommentBean.class);

                // A response whose suc is not 1, or whose list is null, leaves the shown rows
                // untouched and skips the notify.
                if (mContentBean.getSuc() == 1) {
                    // The items here are read from getList() on the top-level response, not from a
                    // nested data object.
                    if (mContentBean.getList() != null){

                        List<SZNewXBMineMessageCommentBean.ListBean> ls = mContentBean.getList();

                        if (page.isFirstPage()) {

                            // Resets the no-more-data state that finishLoadMoreWithNoMoreData may
                            // have set on an earlier empty page, so scrolling can load more again.
                            mRefreshLayout.setNoMoreData(false);
                            // An empty first page clears the items already shown.
                            if (ls == null || ls.size() == 0) {
                                xb_mContentList.clear();

                            } else {
                                // clear data and add new data
                                xb_mContentList.clear();
                                xb_mContentList.addAll(ls);
                            }
                        } else {
                            // An empty later page keeps the current rows and closes load-more.
                            if (ls == null || ls.size() == 0) {
                                //没有更多数据
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                //有数据添加到集合
                                xb_mContentList.addAll(ls);
                            }
                        }
                        // A single full notify serves the clear, replace and append paths.
                        xb_adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Retry from the empty view sets the page number to 0 and repeats the same
                // request.
                page.setPageNo(0);
                xbReplyData();
            }
        });
    }
}
