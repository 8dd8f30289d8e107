/*
 * Result screen for a keyword passed in the "key_word" extra. It loads matching content page by
 * page into a RecyclerView: pull-to-refresh restarts at the first page, and load-more fetches the
 * next one. getSearchResultData is the single loader. Its callback replaces the list on the first
 * page, appends on later pages, and flags the end when a later page is empty. A new search from
 * this screen records the word in SearchHistoryDao, clears the list and reloads from the first
 * page under the new word. After each request the indicators stop, and an empty-state view
 * replaces the list when it holds nothing.
 */
package com.tj.shz.ui.search.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.KeyWord;
import com.tj.shz.db.SearchHistoryDao;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.ui.search.adapter.SearchResultAdapter;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.SearchEditView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchResultActivity extends BaseActivityByDust {
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.searcheditView)
    private SearchEditView searchEditView;

    @ViewInject(R.id.search_close)
    private TextView close;
    @ViewInject(R.id.search_commit)
    private TextView search;

    /**
     * The word sent with every request. handlerSearch replaces it, so refresh and load-more
     * continue the newest search.
     */
    private String search_word;
    private List<Content> contents;
    private SearchHistoryDao dao;
    private PageOne page;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    /**
     * The list the adapter was built with. It is only cleared and refilled, never reassigned, so
     * the adapter always sees its current contents.
     */
    List<Content> mContentList = new ArrayList<>();
    private SearchResultAdapter adapter;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressBarMiddle;
    @ViewInject(R.id.layout_no_data)
    LinearLayout layout_no_data;//无搜索内容

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(TextUtils.isEmpty(editable)){
                SearchResultActivity.this.search.setVisibility(View.GONE);
                SearchResultActivity.this.close.setVisibility(View.VISIBLE);
            }else {
                SearchResultActivity.this.search.setVisibility(View.VISIBLE);
                SearchResultActivity.this.close.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void initEventAndData() {
        init();
    }

    private void init() {
        dao = new SearchHistoryDao();
        page = new PageOne();

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new SearchResultAdapter(this, mContentList);
        mRecyclerView.setAdapter(adapter);

        // A missing extra gives null here, and the first request is sent with that null word.
        search_word = getIntent().getStringExtra("key_word");
        searchEditView.setText(search_word);

        searchEditView.setCallBackListenter(new SearchEditView.CallBackListenter() {
            @Override
            public void searchAction(String text) {
                handlerSearch(text);
            }

            @Override
            public void cleanAction() {
                SearchResultActivity.this.search.setVisibility(View.GONE);
                SearchResultActivity.this.close.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterHasTextChanged(String s) {
                SearchResultActivity.this.search.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                SearchResultActivity.this.close.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh returns to the first page, so the callback clears the list instead of
                // appending to it.
                page.setFirstPage();
                getSearchResultData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. On failure, onError calls rollBackPage,
                // so the next load-more asks for the same page again.
                page.nextPage();
                getSearchResultData();
            }
        });

        // The middle spinner is shown only for this first load. Later loads rely on the refresh
        // layout's own indicators.
        progressBarMiddle.setVisibility(View.VISIBLE);
        getSearchResultData();
    }

    private void getSearchResultData(){
        try{
            Api.searchContent(search_word, page, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        contents = JsonParser.searchContent(s);
                        // On the first page, an empty result clears the old list, and the
                        // no-more-data flag is reset.
                        if(page.isFirstPage()) {
                            mRefreshLayout.setNoMoreData(false);
                            if (contents == null || contents.size() == 0) {
                                mContentList.clear();
                            } else {
                                mContentList.clear();
                                mContentList.addAll(contents);
                            }
                        } else {
                            // On a later page, an empty result marks the end, and load-more stops
                            // being offered. The next first-page load resets this flag above.
                            if (contents != null && contents.size() != 0) {
                                mContentList.addAll(contents);
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Only the page is rolled back. The list and the no-more-data flag stay as
                    // they were.
                    if(page != null){
                        page.rollBackPage();
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                    // Both the refresh and load-more indicators are stopped here, whichever one
                    // started the request, along with the spinner from the first load.
                    progressBarMiddle.setVisibility(View.GONE);
                    if(mRefreshLayout != null){
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                    // The empty check looks at the whole accumulated list, so an empty later page
                    // still leaves earlier results visible.
                    showEmptyView();
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void showEmptyView(){
        //内容为空时 界面提示暂无内容
        if(mContentList != null && mContentList.size() == 0){
            // The views are null-checked before being toggled, so a missing view skips the switch
            // instead of throwing.
            if(layout_no_data != null && mRecyclerView != null){
                layout_no_data.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }else {
            if(layout_no_data != null && layout_no_data != null){
                layout_no_data.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Event(R.id.search_close)
    private void onCloseClick(View v){
        finish();
    }

    @Event(R.id.search_commit)
    private void onSearchClick(View v){
        handlerSearch(searchEditView.getText());
    }

    private void handlerSearch(String key){
        try{
            ViewUtils.closeInputSort(this, searchEditView);
            if(TextUtils.isEmpty(key)) {
                showToast("输入关键词不能为空");
                return;
            }
            // The new word is stored before loading, so later refreshes and load-more calls also
            // use it.
            search_word = key;
            KeyWord keyWord = new KeyWord();
            keyWord.setWord(key);
            keyWord.setTime(System.currentTimeMillis());
            dao.addKeyWord(keyWord);
            // Old results are cleared and shown as empty right away, before the new request
            // returns.
            mContentList.clear();
            adapter.notifyDataSetChanged();
            // Returning to the first page makes the callback replace the list and reset the
            // no-more-data flag left over from the previous word.
            page.setFirstPage();
            getSearchResultData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }
}
