/*
 * Shows the signed-in user's own comments as a paged list and opens the commented content when an
 * item is tapped. initEventAndData builds the views and then loads the first page. Pull-to-refresh
 * resets the shared Page to the first page, and load-more advances it; both then call loadData.
 * loadData passes the page, views and backing list to Api.listMyComment through a
 * RefreshCallbackHellper. The result is parsed with Gson and either replaces or extends
 * mContentList, and the adapter is then notified. Item taps choose a target screen first by
 * content type and then by module type.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tj.shz.bean.NewSendCommentBean;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.colorfulbar.ColorfulBarStationDetailActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.adapter.NewSendCommentAdapter;
import com.tj.shz.utils.L;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */
public class SZUserCommentActivity extends BaseActivityByDust implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    LinearLayout layout_no_data;
    private TextView userHeaderText;
    private ImageView userHeaderBackIcon;
    boolean isRefresh = false;
    private NewSendCommentAdapter adapter;
    /**
     * The same list instance goes to both the adapter and RefreshCallbackHellper. loadData changes
     * it in place with clear and addAll, so the field must not be reassigned.
     */
    private List<NewSendCommentBean.DataBean.MyContneListBean> mContentList = new ArrayList<>();
    private User user;
    /**
     * Created in initView and shared with the API call and its callback. The refresh and load-more
     * listeners move it before each loadData, so its current value decides which page is
     * requested.
     */
    private Page page;
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            L.p("onRefresh");
            page.setFirstPage();
            loadData();
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            L.p("loadMore");
            page.nextPage();
            loadData();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_szuser_comment;
    }

    @Override
    protected void initEventAndData() {
        initView();
        loadData();
    }

    private void initView() {
        user = User.getInstance();
        // This must run before loadData in initEventAndData, because loadData passes page to the
        // API and the callback.
        page = new Page();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        layout_no_data = findViewById(R.id.layout_no_data);
        userHeaderBackIcon = (ImageView) findViewById(R.id.userHeaderBackIcon);
        userHeaderText = (TextView) findViewById(R.id.userHeaderText);

        userHeaderBackIcon.setOnClickListener(this);
        userHeaderText.setText("我的评论");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewSendCommentAdapter(getContext(), mContentList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClickItemListion(new NewSendCommentAdapter.OnClickListion() {
            @Override
            public void setOnClickListion(View view, int pos) {
                // Null entries are skipped. pos must be a valid index into mContentList, or get
                // throws.
                if (mContentList.get(pos) != null) {
                    NewSendCommentBean.DataBean.MyContneListBean myContneListBean = mContentList.get(pos);
                    // Live-room and user-post items are keyed by getContentId, and the takedown
                    // check on cId is never reached for them. A live-room item therefore opens
                    // even when its cId is 0.
                    if (Content.Type.LIVEROOM == Content.Type.valueOf(myContneListBean.getContentType())) {  // 进入直播间
                        Content content = new Content();
                        content.setId(myContneListBean.getContentId());
                        content.setContentId(myContneListBean.getContentId());
                        content.setTitle(myContneListBean.getContentTitle());
                        content.setLiveRoom(true);
                        OpenHandler.openLiveRoomActivity(context, content, myContneListBean.getContentTitle());
                    } else if (Content.Type.BAO_LIAO == Content.Type.valueOf(myContneListBean.getContentType())) {      //有图有真相跳转
                        // The numeric content id becomes a String by concatenating it with "".
                        OpenHandler.openMyshowDetailActivity(context,
                                myContneListBean.getContentId() + "", "");
                    } else {
                        //cId为0表示内容已下架
                        if (myContneListBean.getcId() == 0) {
                            Toast.makeText(context, "该内容已下架!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //模块类型(）：1.新闻菜单，2.专题新闻，3.媒体集团 4.七彩驿站
                        int moduleType = myContneListBean.getModuleType();
                        if (moduleType == 1) {
                            Content content = new Content();
                            content.setId(myContneListBean.getcId());
                            content.setContentId(myContneListBean.getcId());
                            // The type is passed on so that openContent can choose the screen for
                            // this kind of content.
                            content.setType(Content.Type.valueOf(myContneListBean.getContentType()));
                            OpenHandler.openContent(context, content);
                        } else if (moduleType == 2) {       //专题列表跳转固定的
                            Content content = new Content();
                            content.setId(myContneListBean.getcId());
                            content.setContentId(myContneListBean.getcId());
                            // This flag marks the item as a topic article; branch 3 sets the media
                            // flag on the same detail screen instead.
                            content.setIsSpecialContent(true);
                            OpenHandler.openNewsDetailActivity(context, content);
                        } else if (moduleType == 3) {   //媒体集团列表跳转固定的
                            Content content = new Content();
                            content.setId(myContneListBean.getcId());
                            content.setContentId(myContneListBean.getcId());
                            content.setIsMediaContent(true);
                            OpenHandler.openNewsDetailActivity(context, content);
                        } else if (moduleType == 4) {
                            // Unlike branches 1 to 3, this one sends getContentId rather than cId,
                            // as a String extra named "id".
                            Intent intent = new Intent(SZUserCommentActivity.this, ColorfulBarStationDetailActivity.class);
                            intent.putExtra("id", myContneListBean.getContentId() + "");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // SmartRefresh pull-down: go back to the first page and reload, which replaces the list on
        // success.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                loadData();
            }
        });
        // SmartRefresh load-more: advance the page and reload, which appends on success.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page.nextPage();
                loadData();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        int userId = user.getUserId();
        // Only onRefreshSuccess and onEmptyViewClick are overridden here. RefreshCallbackHellper
        // receives the refresh layout, list view, empty view, list and page for its own handling.
        Api.listMyComment(userId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String string) {
                NewSendCommentBean newSendCommentBean = new Gson().fromJson(string, NewSendCommentBean.class);
                // The list changes only when suc is 1 and the data carries a non-null comment
                // list. Any other response leaves the shown items untouched.
                if (newSendCommentBean.getSuc() == 1 && newSendCommentBean.getData().getMyContneList() != null) {
                    List<NewSendCommentBean.DataBean.MyContneListBean> myContneList = newSendCommentBean.getData().getMyContneList();
                    if (SZUserCommentActivity.this.page.isFirstPage()) {
                        // Clears an earlier no-more-data state so that load-more works again after
                        // a refresh.
                        SZUserCommentActivity.this.mRefreshLayout.setNoMoreData(false);
                        // An empty first page leaves the previous items in place rather than
                        // clearing them.
                        if (myContneList != null && myContneList.size() != 0) {
                            mContentList.clear();
                            mContentList.addAll(myContneList);
                        }
                    } else {
                        // Later pages append to the list. An empty page, for example page 3
                        // returning no rows, ends paging through finishLoadMoreWithNoMoreData and
                        // leaves the list as it was.
                        if (myContneList != null && myContneList.size() != 0) {
                            mContentList.addAll(myContneList);
                        } else {
                            SZUserCommentActivity.this.mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Sets page number 0 directly instead of calling setFirstPage, then retries the
                // load.
                SZUserCommentActivity.this.page.setPageNo(0);
                loadData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.userHeaderBackIcon) {
            this.finish();
        }

    }

}
