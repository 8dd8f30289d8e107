/*
 * Lets the user search self-media accounts by keyword, list the results page by page, open one,
 * and toggle a subscription from the list. Pressing the keyboard's search action resets the page
 * to the first and calls searchSelfMedia. That method sends the keywords and page to
 * Api.searchSelfMedia and fills mContentList from the parsed reply. The adapter is built on the
 * same mContentList object, so clearing or adding to either one changes what the list shows.
 * Subscribe taps go through SubClickListener, which first requires a logged-in user.
 */
package com.tj.shz.ui.media;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.handler.MediaSubHandler;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.media.adapter.SubMediaListAdapter;
import com.tj.shz.ui.user.UserLoginActivity2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchSubMediaActivity extends BaseActivityByDust {

    @ViewInject(R.id.recyclerView)
    private RecyclerView moreRecyclerView;// 列表
    @ViewInject(R.id.input_search)
    private EditText editText_search;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    private SubMediaListAdapter searchAdapter;// 搜索适配器
    /**
     * Holds the last page of results parsed from a reply; it is only read inside onRefreshSuccess.
     */
    private List<Content> contents;
    /**
     * Backing list shared with searchAdapter and handed to the refresh helper, so it is the one
     * list the screen shows.
     */
    private List<Content> mContentList = new ArrayList<>();
    /**
     * Paging state for the search; the keyboard search and the empty-view retry both reset it to
     * the first page before requesting.
     */
    private Page searchPage = new Page();// 搜索页面信息

    @Override
    protected void initEventAndData() {
        init();
    }

    private void init() {
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moreRecyclerView.setHasFixedSize(false);
        // The adapter keeps this very list object, so later changes to mContentList appear after
        // notifyDataSetChanged without calling setMediaList.
        searchAdapter = new SubMediaListAdapter(context, mContentList);
        moreRecyclerView.setAdapter(searchAdapter);
        // With the search listener set, the adapter tags each subscribe button with its Content
        // and routes taps to SubClickListener.
        searchAdapter.setSubClickListenerSearch(new SubClickListener());
        searchAdapter.setmOnItemClickListener(new SubMediaListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position comes from the adapter, which shows mContentList itself, so it
                // indexes the same list.
                Content content = mContentList.get(position);
                if (content != null) {
                    OpenHandler.openMediaDetail(context, content.getId());
                }
            }
        });
        editText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false for other
                // actions leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new keyword search always starts from the first page, so its reply
                    // replaces the old results instead of appending.
                    searchPage.setFirstPage();
                    searchSelfMedia();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 搜索自媒体
     */
    private void searchSelfMedia() {
        // The keywords are read at call time, so a later page uses whatever text is in the box
        // when it loads.
        final String keywords = editText_search.getEditableText().toString();
        Api.searchSelfMedia(keywords, searchPage, new RefreshCallbackHellper(mRefreshLayout, moreRecyclerView, layout_no_data, mContentList, searchPage) {
            @Override
            public void onRefreshSuccess(String result) {

                contents = JsonParser.listSelfMediaFreChannel(result);
                // On the first page, old results are dropped and the no-more-data flag is reset so
                // loading more works again; an empty or null first page leaves the list empty.
                if (searchPage.isFirstPage()) {
                    // Because the adapter holds mContentList itself, this already empties
                    // mContentList before the new results go in.
                    searchAdapter.clearList();
                    mRefreshLayout.setNoMoreData(false);
                    if (contents != null && contents.size() != 0) {
                        mContentList.clear();
                        mContentList.addAll(contents);
                    }
                } else {
                    // On a later page, results are appended; an empty or null page marks the end,
                    // so load-more stops.
                    if (contents != null && contents.size() != 0) {
                        mContentList.addAll(contents);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // One full redraw covers both the first-page and later-page branches.
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Retrying from the empty view restarts at the first page with the text currently
                // in the box.
                searchPage.setFirstPage();
                searchSelfMedia();
            }
        });
    }

    @Event({R.id.layout_close})
    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_searchsub_media;
    }

    /**
     * Handles taps on a row's subscribe button; the button's tag holds the Content, set by the
     * adapter when it binds the row.
     */
    public class SubClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a login, this only opens the login screen and changes no subscription state.
            if (!User.isAlreadyLogined()) {// 未登录
                //需要登录页面
                startActivity(new Intent(context, UserLoginActivity2.class));
            } else {
                final Content content = (Content) v.getTag();
                if (content != null) {
                    MediaSubHandler.toggleSubscribe(content.getId(), new CallbackInterface1() {
                        @Override
                        public void onComplete(boolean isFree, int errorCode) {
                            // Local state changes only when isFree is true: errorCode 1 marks the
                            // item subscribed, any other code marks it unsubscribed, and the
                            // redraw makes the button text follow.
                            if (isFree) {
                                if (errorCode == 1) {
                                    content.setIsSubscribe(true);
                                } else {
                                    content.setIsSubscribe(false);
                                }
                                searchAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }
            }
        }
    }
}
