/*
 * Shows one special topic's content list for a column id taken from the intent, with a big header
 * image that appears only when the response has one, and a share button. initEventAndData builds
 * the list first, then reads the id, then sends the first request. Pull-to-refresh and load-more
 * on mRefreshLayout move the shared Page back to the start or forward, then call getData again.
 * Each successful response replaces special, which the share button reads. It adds the header view
 * once and merges the parsed rows into mContentList, which NewsListAdapter renders through
 * HeaderAndFooterWrapper.
 */
package com.tj.shz.ui.special;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.tj.shz.bean.Page;
import com.tj.shz.bean.Special;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.news.HeaderAndFooterWrapper;
import com.tj.shz.ui.news.adapter.NewsListAdapter;
import com.tj.shz.ui.viewholder.SpecialDetialTopViewHolder;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class SpecialColumnDetailsActivity extends BaseActivityByDust {

    // Intent extra key for the column id; when the extra is missing, getIntExtra gives 0.
    public static final String EXTRA_ID = "ID";
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;

    @ViewInject(R.id.huodong_share)
    ImageView imag_share;

    @ViewInject(R.id.userHeaderText)
    TextView userHeaderText;

    @ViewInject(R.id.layout_no_data)
    LinearLayout layout_no_data;

    // Paging state shared by the listeners, getData and RefreshCallbackHellper; the listeners move
    // it before calling getData, so each request asks for whatever position page holds at that
    // moment.
    private Page page = new Page();
    private NewsListAdapter adapter;

    private int columnId;
    private View headerView;
    // The adapter actually set on mRecyclerView; it wraps adapter so headerView can sit above the
    // rows.
    private HeaderAndFooterWrapper<RecyclerView.Adapter> headerAndFooterWrapper;
    private SpecialDetialTopViewHolder holder;
    // Set to true only by onRefreshListener and set back to false on cancel or error; while it is
    // true, onLoadMoreListener does not advance the page.
    boolean isRefresh = false;

    // Row list shared by adapter and RefreshCallbackHellper; it is changed in place and never
    // reassigned, so both keep working on the same instance.
    private List<Content> mContentList = new ArrayList<>();
    // Last special topic parsed from a response; it is null until the first successful load, and
    // the share button does nothing while it is null.
    private Special special;

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!isRefresh) {
                page.nextPage();
                getData();
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            isRefresh = true;
            page.setFirstPage();
            getData();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Content content = mContentList.get(position);
            if (mContentList == null) {
                return;
            }
            // Rows whose content type is 0 are not opened on click.
            if (mContentList.get(position).getContentType() != 0) {
                OpenHandler.openContent(context, content);
            }
        }
    };

    @Override
    protected void initEventAndData() {
        // Fixed header title for this screen.
        userHeaderText.setText("专题");

        imag_share.setVisibility(View.VISIBLE);
        // initView must run before getData, because the request callback uses adapter, holder and
        // headerAndFooterWrapper, which initView creates.
        initView();

        // The request is built from columnId, so the id is read before the first getData call.
        this.columnId = getIntent().getIntExtra(EXTRA_ID, 0);

        getData();

    }

    @Event(R.id.huodong_share)
    private void onClickBottomShare(View view) {


        if (special == null) return;

        // The share dialog takes a Content, so the special's id, title, content type, share URL
        // and image URL are copied into a new one.
        Content content = new Content();


        int id = special.getId();
        String title = special.getTitle();
        int contetType = special.getContentType();
        String shareUrl = special.getShareUrl();
        String imgUrl = special.getImgUrl();


        content.setId(id);
        content.setTitle(title);
        content.setShareUrl(shareUrl);
        content.setImgUrl(imgUrl);
        content.setContentType(contetType);


        OpenHandler.openShareDialog(this, content, 0);

    }


    @Event(R.id.userBackImageButton)
    private void onClickUser(View v) {
        this.finish();
    }


    private void initView() {

        // Paging starts at page number 0 before the first request.
        page.setPageNo(0);

        adapter = new NewsListAdapter(context, mContentList);
        adapter.setmOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Content content = mContentList.get(position);
                OpenHandler.openContent(view.getContext(), content);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemDivider(this.context, R.drawable.item_divider));

        // Inflated without a parent; it is attached to the wrapper only after a response carries a
        // big image URL.
        headerView = LayoutInflater.from(context).inflate(R.layout.specia_top_image, null);

        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter, context);
        mRecyclerView.setAdapter(headerAndFooterWrapper);

        // Binds the big image into headerView; it is created once and reused for every response.
        holder = new SpecialDetialTopViewHolder(headerView, this.context);

        // Pull-to-refresh returns to the first page, so the success path clears the old rows
        // before adding the new ones.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page.setFirstPage();
                getData();
            }
        });

        // Load-more advances the page, so the success path appends rows, or marks no more data
        // when the page comes back empty.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page.nextPage();
                getData();
            }
        });
    }

    private void getData() {

        // Requests the current page of contents for columnId; RefreshCallbackHellper receives the
        // refresh layout, list, empty view, row list and page, and the overrides below add this
        // screen's parsing.
        Api.getSpecialContentsForColumn(this.columnId, 0, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String jsonObject) {
                try {

                    // filterData gives the response's data object, which holds the special's
                    // fields and the contents array.
                    JSONObject data = JsonParser.filterData(jsonObject);

                    String imgUrl = data.getString("imgUrl");
                    String specialTitle = data.getString("specialTitle");
                    String bigImgUrl = data.getString("bigResouceUrl");
                    String introduction = data.getString("introduction");

                    // Parsed from the whole response string rather than from data; it is replaced
                    // on every page, including load-more pages.
                    special = JsonParser.getSpecialContentById(jsonObject);

                    List<Content> contents;
                    // columnId is passed to the parser along with the contents array.
                    contents = JsonParser.parseCompositeByDust(data.getJSONArray("contents"), columnId);

                    // A null or empty bigResouceUrl leaves the header as it was; TextUtils.isEmpty
                    // treats both cases the same.
                    if (!TextUtils.isEmpty(bigImgUrl)) {

                        // The view is added only while the wrapper has no header, so later pages
                        // and refreshes only update the image and do not stack duplicate headers.
                        if (headerAndFooterWrapper.getHeadersCount() <= 0) {
                            headerAndFooterWrapper.addHeaderView(headerView);
                        }
                        holder.setup(bigImgUrl);
                    }

                    // On the first page the result replaces the old rows (an empty result clears
                    // them); on later pages an empty result ends load-more.
                    if (page.isFirstPage()) {
                        mRefreshLayout.setNoMoreData(false);
                        mContentList.clear();
                        if (contents != null && contents.size() != 0) {
                            mContentList.addAll(contents);
                        }
                    } else {
                        if (contents != null && contents.size() != 0) {
                            mContentList.addAll(contents);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // mRecyclerView is bound to the wrapper, not to adapter, so the wrapper must
                    // also be notified for new rows to appear.
                    headerAndFooterWrapper.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
                isRefresh = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error clears isRefresh in the same way after the base handling.
                super.onError(ex, isOnCallback);
                isRefresh = false;
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onEmptyViewClick(View view) {
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special_column_details;
    }
}
