/*
 * Shows self-media accounts, one category at a time, plus a keyword search, and lets the user
 * subscribe or open details from either list. Category tabs are built once the category request
 * returns, and selecting the first tab starts the first list load. Two parallel sets of state
 * (refresh layout, list, adapter, Page) serve the category list and the search list. Which set is
 * active is decided by the visibility of lin_more_view, read through isShowMore. That check routes
 * load-more, subscribe refreshes and detail results to the right adapter. The search text watcher
 * and the close button both switch those panels.
 */
package com.tj.shz.ui.media;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.lib.lmrv.LoadMoreRecyclerView;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.handler.MediaSubHandler;
import com.tj.shz.ui.media.adapter.SubMediaListAdapter;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.utilcode.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 更多订阅明珠号
 *
 */
public class MoreSubMediaActivity extends BaseActivityByDust {

    /**
     * Request code for MediaDetailActivity; onActivityResult matches the literal 3, so both must
     * change together.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.naviLayout)
    private LinearLayout naviLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Shown while search results are active; always toggled opposite to lin_more_view.
     */
    @ViewInject(R.id.lin_search_view)
    private LinearLayout lin_search_view;
    /**
     * Its visibility is the single switch isShowMore reads to tell category mode from search mode.
     */
    @ViewInject(R.id.lin_more_view)
    private LinearLayout lin_more_view;
    @ViewInject(R.id.search_view)
    private RecyclerView search_view;
    @ViewInject(R.id.refreshLayoutsearch_view)
    private SmartRefreshLayout search_viewSmartRefresh;
    /**
     * 搜索栏
     */
    @ViewInject(R.id.media_search)
    private EditText editText_search;
    /**
     * 搜索-叉叉
     */
    @ViewInject(R.id.close_search)
    private ImageView close_search;
    /**
     * Empty view handed only to the search request helper; the category list passes null instead.
     */
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;


    /**
     * Category tab TextViews in column order; the click handler walks it to clear every tab's
     * highlight.
     */
    private ArrayList<TextView> tvs;

    private SubMediaListAdapter adapter;
    /**
     * Backs adapter and is refilled or appended by listSelfMediaFreChannel; click handlers index
     * it by adapter position.
     */
    private List<Content> mContentList = new ArrayList<>();
    private SubMediaListAdapter searchAdapter;
    private List<Content> mSearchContentList = new ArrayList<>();

    /**
     * Id of the selected category, sent with each category list request; set when tabs are built
     * and on every tab click.
     */
    private int categoryId;

    private Resources resource;

    /**
     * Paging state for the category list, reset to the first page on refresh, tab change or
     * empty-view retry.
     */
    private Page page;
    /**
     * Paging state for search results, reset on each new query and when the search is cleared.
     */
    private Page searchPage;
    private List<Column> columns;
    /**
     * Set by the close button just before clearing the text, so the resulting text change skips
     * the watcher's own search or clear logic.
     */
    private boolean closeSearchFlagClick = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_moresub_media;
    }

    @Override
    protected void initEventAndData() {
        // init must run first because the listeners below dereference page and searchPage, which
        // it creates.
        init();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current category from the first page, which makes
                // onRefreshSuccess replace rather than append.
                page.setFirstPage();
                listSelfMediaFreChannel();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page; the response is appended, or paging ends when it comes back
                // empty.
                page.nextPage();
                listSelfMediaFreChannel();
            }
        });

        // The search list only pages forward. Each edit of the search text starts again from the
        // first page, and clearSearchData also resets it to the first page.
        search_viewSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                searchPage.nextPage();
                searchSelfMedia();
            }
        });
    }

    private void init() {
        title.setText("订阅明珠号");
        resource = getResources();
        page = new Page();
        // The adapter is built on mContentList itself, so changes to that list show after
        // notifyDataSetChanged.
        adapter = new SubMediaListAdapter(context, mContentList);
        adapter.setSubClickListener(new SubClickListener());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener((view, position) -> {
            // Position indexes mContentList directly, matching the adapter built on that list.
            Content content = mContentList.get(position);
            if (content != null) {
                Intent intent = new Intent(context, MediaDetailActivity.class);
                intent.putExtra("id", content.getId());
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
            }
        });

        //搜索
        searchPage = new Page();
        // Same adapter type for search, built on its own list so search results never mix with
        // category items.
        searchAdapter = new SubMediaListAdapter(context, mSearchContentList);
        searchAdapter.setSubClickListener(new SubClickListener());
        search_view.setLayoutManager(new LinearLayoutManager(this));
        search_view.setAdapter(searchAdapter);
        searchAdapter.setmOnItemClickListener((view, position) -> {
            Content content = mSearchContentList.get(position);
            if (content != null) {
                Intent intent = new Intent(context, MediaDetailActivity.class);
                intent.putExtra("id", content.getId());
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
            }
        });

        // Asynchronous; the first category list load is started from its callback, not from here.
        getSelfMediaCategoryList();

        editText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the search and clear branches when the change came from the close button,
                // which clears on its own.
                if (!closeSearchFlagClick) {
                    // Text made only of spaces counts as empty, so it hides the close icon and
                    // leaves search mode.
                    if (!TextUtils.isEmpty(s.toString().replace(" ", ""))) {
                        close_search.setVisibility(View.VISIBLE);
                        lin_search_view.setVisibility(View.VISIBLE);
                        lin_more_view.setVisibility(View.GONE);
                        // Every edit restarts the search from page one, so results are replaced,
                        // not appended.
                        searchPage.setFirstPage();
                        searchSelfMedia();
                    } else {
                        close_search.setVisibility(View.GONE);
                        clearSearchData();
                    }
                }
                // Reset after every change so only the one text change caused by the close button
                // is skipped.
                closeSearchFlagClick = false;
            }
        });
    }

    @Event(R.id.close_search)
    private void searchCloseClick(View view) {
        // setText fires afterTextChanged synchronously, so the flag must be set before it to
        // suppress that pass.
        closeSearchFlagClick = true;
        editText_search.setText("");
        clearSearchData();
    }

    /**
     * Returns the screen to category mode: panel visibility swaps, the search list empties, paging
     * restarts and the keyboard hides.
     */
    private void clearSearchData() {
        lin_search_view.setVisibility(View.GONE);
        lin_more_view.setVisibility(View.VISIBLE);
        close_search.setVisibility(View.GONE);
        editText_search.setHint("搜索更多明珠号");
        searchAdapter.clearList();
        // Reset here too so the next load-more after a fresh query cannot continue from an old
        // page count.
        searchPage.setFirstPage();
        hideSoftKeyboard();
    }


    private void getSelfMediaCategoryList() {
        Api.getSelfMediaCategoryList(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The catch also covers initTextView, so a parse failure or an exception while
                // building tabs is printed and no list is loaded.
                try {
                    columns = JsonParser.getSelfMediaCategoryList(result);
                    initTextView(columns);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Event(R.id.back)
    private void backClick(View v) {
        finish();
    }

    /**
     * Builds one clickable tab per column inside naviLayout, then selects the first and loads its
     * list. A null list returns without building anything; an empty list throws at tvs.get(0),
     * which the caller's catch absorbs.
     */
    private void initTextView(List<Column> columns) {
        if (columns == null) {
            return;
        }
        int len = columns.size();
        tvs = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Column c = columns.get(i);

            // Inflated without a parent; the root is added to naviLayout below while the inner
            // TextView gets match-parent width.
            View v = LayoutInflater.from(this).inflate(R.layout.item, null);
            TextView tv = v.findViewById(R.id.name);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setText(c.getName());
            tv.setTextSize(17);
            // The Column rides on the view tag so the click handler can recover its id without a
            // lookup.
            tv.setTag(c);
            tv.setTextColor(resource.getColor(R.color.title_color));
            tv.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, not density-scaled units.
            tv.setPadding(60, 40, 60, 40);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 清除所有tv勾选状态
                    for (TextView tv : tvs) {
                        setCategoryTextViewUnChecked(tv);
                    }
                    // 设置勾选状态
                    setCategoryTextViewChecked((TextView) v);
                    // 取出当前v栏目id
                    Column column = (Column) v.getTag();
                    categoryId = column.getId();
                    // A new category must start from page one so its first response replaces the
                    // previous category's items.
                    page.setFirstPage();
                    listSelfMediaFreChannel();
                }
            });
            naviLayout.addView(v);
            tvs.add(tv);
        }
        // Selects the first tab by default: for columns [A, B], A turns red, categoryId becomes
        // A's id and A's list loads.
        setCategoryTextViewChecked(tvs.get(0));
        categoryId = columns.get(0).getId();
        listSelfMediaFreChannel();
    }

    /**
     * Loads one page of the selected category into mContentList. Page one clears and refills the
     * list and re-enables load-more. Later pages append, or call finishLoadMoreWithNoMoreData when
     * the response is empty or unparsed.
     */
    private void listSelfMediaFreChannel() {
        // The helper gets the layout, list, data list and page; null means this list has no
        // empty-state view.
        Api.listSelfMediaFreChannel(categoryId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, null, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
               List<Content> list =  JsonParser.listSelfMediaFreChannel(result);
                // Page one resets the no-more-data flag so load-more works again after a previous
                // category ran out.
                if (page.isFirstPage()) {
                    adapter.clearList();
                    mRefreshLayout.setNoMoreData(false);
                    if (list != null && list.size() != 0) {
                        mContentList.clear();
                        mContentList.addAll(list);
                    }
                } else {
                    if (list != null && list.size() != 0) {
                        mContentList.addAll(list);
                    } else {
                        // An empty later page ends paging until the next first-page load resets
                        // the flag.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // Tapping the empty view retries from the first page.
            @Override
            public void onEmptyViewClick(View view) {
                page.setFirstPage();
                listSelfMediaFreChannel();
            }
        });
    }

    /**
     * Routes an item click to the adapter of the currently visible list, so the same position
     * opens the right item in either mode.
     */
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (isShowMore()) {
                Content content = adapter.getItem(position);
                if (content != null) {
                    Intent intent = new Intent(context, MediaDetailActivity.class);
                    intent.putExtra("id", content.getId());
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
                }
            } else {
                Content content = searchAdapter.getItem(position);
                if (content != null) {
                    Intent intent = new Intent(context, MediaDetailActivity.class);
                    intent.putExtra("id", content.getId());
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
                }
            }
        }
    };

    /**
     * Advances the paging of whichever list is visible and loads its next page.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (isShowMore()) {
                page.nextPage();
                listSelfMediaFreChannel();
            } else {
                searchPage.nextPage();
                searchSelfMedia();
            }
        }
    };

    private void searchSelfMedia() {
        // Sends the raw text with its spaces; the space stripping above only decides whether to
        // search.
        String keyword = editText_search.getEditableText().toString();
        // Unlike the category request, search passes layout_no_data, so an empty result can show
        // the no-data view.
        Api.searchSelfMedia(keyword, searchPage, new RefreshCallbackHellper(search_viewSmartRefresh, search_view, layout_no_data, mSearchContentList, searchPage) {
            @Override
            public void onRefreshSuccess(String result) {
                // Search responses use the same parser as category lists, so both lists hold
                // Content items of one shape.
                List<Content> list = JsonParser.listSelfMediaFreChannel(result);
                if (searchPage.isFirstPage()) {
                    searchAdapter.clearList();
                    search_viewSmartRefresh.setNoMoreData(false);
                    if (list != null && list.size() != 0) {
                        mSearchContentList.clear();
                        mSearchContentList.addAll(list);
                    }
                } else {
                    if (list != null && list.size() != 0) {
                        mSearchContentList.addAll(list);
                    } else {
                        search_viewSmartRefresh.finishLoadMoreWithNoMoreData();
                    }
                }
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                searchPage.setFirstPage();
                searchSelfMedia();
            }
        });
    }


    private void setCategoryTextViewChecked(TextView tv) {
        tv.setTextColor(resource.getColor(R.color.red));
    }

    private void setCategoryTextViewUnChecked(TextView tv) {
        tv.setTextColor(resource.getColor(R.color.base_title_color));
    }

    /**
     * True when the category panel is visible, which is the mode every dual-list handler branches
     * on.
     */
    private boolean isShowMore() {
        return lin_more_view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed detail screens leave both lists untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3: {
                    // Position is the one sent in the launch intent; a missing extra falls back to
                    // 0.
                    int position = data.getIntExtra("position", 0);
                    boolean isSubscribe = data.getBooleanExtra("isSubscribe", false);
                    // Updates the list visible when the result arrives, and only if that adapter
                    // has an item at the position.
                    if (isShowMore()) {
                        if (adapter.getItem(position) != null) {
                            adapter.getItem(position).setIsSubscribe(isSubscribe);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (searchAdapter.getItem(position) != null) {
                            searchAdapter.getItem(position).setIsSubscribe(isSubscribe);
                            searchAdapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }




    /**
     * Handles subscribe button taps for both lists: it sends users who are not logged in to the
     * login screen and toggles the tapped item's subscription otherwise.
     */
    public class SubClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (!User.isAlreadyLogined()) {
                startActivity(new Intent(context, UserLoginActivity2.class));
                return;
            }

            // Expects the adapter to have put the row's Content on the button's tag; a missing tag
            // does nothing.
            final Content content = (Content) v.getTag();
            if (content != null) {
                MediaSubHandler.toggleSubscribe(content.getId(), new CallbackInterface1() {
                    @Override
                    public void onComplete(boolean success, int errorCode) {
                        if (success) {
                            // After a successful toggle, errorCode 1 marks the item subscribed and
                            // any other value marks it unsubscribed.
                            if (errorCode == 1) {
                                content.setIsSubscribe(true);
                            } else {
                                content.setIsSubscribe(false);
                            }
                            // The Content object is changed in place, so only the visible adapter
                            // needs a redraw.
                            if (isShowMore()) {
                                adapter.notifyDataSetChanged();
                            } else {
                                searchAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }
    }


    private void hideSoftKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }
}
