/*
 * Search entry screen: it shows the locally stored keyword history, an optional panel of hot
 * keywords fetched page by page from the server, and a search box. Every path that starts a search
 * goes through handlerSearch, which opens SearchResultActivity with the word and records it in
 * SearchHistoryDao: the edit box action, the submit button, a history row, a hot-word tag and a
 * grid cell. The history list is reloaded in onResume, so words added while the result screen was
 * open appear on return. Whether the hot-word panel shows comes from a flag persisted in
 * ConfigKeep, and closing the panel saves false.
 */
package com.tj.shz.ui.search.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.KeyWord;
import com.tj.shz.bean.Page;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.SearchHistoryDao;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.search.adapter.SearchGridViewAdapter;
import com.tj.shz.ui.search.adapter.SearchListAdapter;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.TagsLayout;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.SearchEditView;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchActivity extends BaseActivityByDust {
    @ViewInject(R.id.history_listview)
    private RecyclerView listView;
    private SearchListAdapter listAdapter;

    @ViewInject(R.id.keyword_gridview)
    private GridView gridView;
    public SearchGridViewAdapter gridAdapter;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressbar;
    @ViewInject(R.id.tv_tags_hot)
    private TagsLayout tv_tags_hot;

    @ViewInject(R.id.searcheditView)
    private SearchEditView searchEditView;

    @ViewInject(R.id.search_keyword)
    private ViewGroup search_keyword;

    @ViewInject(R.id.search_close)
    private TextView close;
    @ViewInject(R.id.search_commit)
    private TextView search;

    private List<KeyWord> his_keywords;
    private List<Content> keywords;
    private SearchHistoryDao dao;
    /**
     * Paging state for hot-word requests: six words per page, starting at page 0. onChangeClick
     * moves it and then refetches.
     */
    private Page page;
    /**
     * Wrap-content layout params shared by every hot-word tag added while handling one response.
     */
    private ViewGroup.MarginLayoutParams lp;
    /**
     * Total hot-word count from the last successful response. onChangeClick divides it by the page
     * size to decide when to wrap back to page 0.
     */
    private int total;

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
                SearchActivity.this.search.setVisibility(View.GONE);
                SearchActivity.this.close.setVisibility(View.VISIBLE);
            }else {
                SearchActivity.this.search.setVisibility(View.VISIBLE);
                SearchActivity.this.close.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void initEventAndData() {
        init();
    }

    private void init() {
        // onResume reloads history only once dao is set, so it relies on this assignment having
        // run.
        dao = new SearchHistoryDao();
        page = new Page();
        page.setPageSize(6);
        page.setCurrentPage(0);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new SearchListAdapter(this);
        listView.setAdapter(listAdapter);
        listAdapter.setOnClistener(new ListClickListener());

        getHistoryList();

        // Reads the persisted recommend flag, passing true. When it comes back false, gridAdapter
        // stays null and no hot words are requested.
        boolean isShowRecommend = ConfigKeep.isSearchRecommend(true);
        showRecommendView(isShowRecommend);

        if(isShowRecommend) {
            gridAdapter = new SearchGridViewAdapter(this);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new GridViewOnItemClick());
            getHotWordList();
        }

        // The submit and close buttons swap places. An empty box shows close, and any text shows
        // submit.
        searchEditView.setCallBackListenter(new SearchEditView.CallBackListenter() {
            @Override
            public void searchAction(String text) {
                handlerSearch(text);
            }

            @Override
            public void cleanAction() {
                SearchActivity.this.search.setVisibility(View.GONE);
                SearchActivity.this.close.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterHasTextChanged(String s) {
                SearchActivity.this.search.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                SearchActivity.this.close.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }
        });

    }

    private void getHistoryList() {
        try{
            // If reading the histories throws, the adapter is never cleared and keeps the rows it
            // already had.
            his_keywords = dao.getHistories();
            listAdapter.clearList();
            listAdapter.setKeyWordlist(his_keywords);
            listAdapter.notifyDataSetChanged();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != dao){
            getHistoryList();
        }
    }

    private void getHotWordList(){
        try{
            Api.listHotSearchWord(page, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        // The spinner is hidden before any parsing, so it disappears even when the
                        // response cannot be parsed.
                        progressbar.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(s);
                        // total is read before the list is parsed. A JSONException here skips the
                        // rebuild below and leaves the previous tags on screen.
                        total = jsonObject.getInt("total");
                        keywords = JsonParser.listHotSearchWord(s);
                        // A null or empty page keeps the previous tags and grid contents instead
                        // of clearing them.
                        if(null != keywords && keywords.size() > 0) {
                            lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                            // Old tags are removed first, so a new page replaces the tags rather
                            // than appending to them.
                            tv_tags_hot.removeAllViews();
                            for (int i = 0; i < keywords.size(); i++) {
                                TextView textView = new TextView(SearchActivity.this);
                                textView.setPadding(15, 5, 15, 5);
                                textView.setTextSize(15);

                                // Captured as final so that each tag's click handler searches its
                                // own title.
                                final Content keyword = keywords.get(i);

                                textView.setText(keyword.getTitle());

                                textView.setMaxEms(20);
                                textView.setTextColor(Color.parseColor("#1a1a1a"));
                                textView.setBackgroundResource(R.drawable.common_round_shape);
                                tv_tags_hot.addView(textView, lp);

                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        handlerSearch(keyword.getTitle());
                                    }
                                });
                            }
                            // The same page of words feeds both the tag layout and the grid.
                            gridAdapter.setKeywords(keywords);
                            gridAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // On failure the old tags stay and only a toast appears. page is not moved
                    // back, so the next change click continues from the page that failed.
                    progressbar.setVisibility(View.GONE);
                    showToast("热搜词获取失败");
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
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

    @Event(R.id.search_keyword_recommend_close)
    private void onCloseRecommendClick(View v){
        ConfigKeep.setSearchRecommend(false);
        showRecommendView(false);
    }

    @Event(value = R.id.search_keyword_recommend_change, type = View.OnClickListener.class)
    private void onChangeClick(View view) {
        // Integer division: a total of 20 at six per page gives maxpage 3. Because the test is <=,
        // a current page equal to maxpage still advances; the reset to 0 happens only once the
        // current page is past maxpage.
        int maxpage = total / page.getPageSize();
        if(page.getCurrentPage() <= maxpage) {
            page.nextPage();
        } else {
            page.setCurrentPage(0);
        }
        getHotWordList();
    }

    @Event(R.id.search_clear)
    private void onClearClick(View v){
        showToast("清除历史记录");
        try{
            // The database is cleared first. The adapter is emptied only if that succeeds, so a
            // failed delete leaves the old list shown, even though the toast above has already
            // appeared.
            dao.deteleAll();
            listAdapter.clearList();
            listAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void handlerSearch(String key){
        try{
            // The keyboard is closed even when the key turns out to be empty.
            ViewUtils.closeInputSort(this, searchEditView);
        	if(TextUtils.isEmpty(key)) {
                showToast("输入关键词不能为空");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, SearchResultActivity.class);
            intent.putExtra("key_word", key);
            // The result screen is started before the word is saved. If saving throws, that screen
            // still opens, but the box keeps its text.
            startActivity(intent);
            KeyWord keyWord = new KeyWord();
            keyWord.setWord(key);
            // The history entry is stamped with the current time in milliseconds.
            keyWord.setTime(System.currentTimeMillis());
            dao.addKeyWord(keyWord);
            // The box is emptied after launching, so it is blank when the user comes back, and
            // onResume then reloads the history to include this word.
            searchEditView.setText("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showRecommendView(boolean isShow){
        search_keyword.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    class GridViewOnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The cast expects the grid adapter's items to be the Content objects passed to
            // setKeywords.
            Content keyWord = (Content)parent.getItemAtPosition(position);
            handlerSearch(keyWord.getTitle());
        }

    }

    public class ListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only clicks on a row's title view start a search. The KeyWord is read from that
            // view's tag, so the list adapter must store it there.
            if (v.getId() == R.id.title) {
                KeyWord keyWord = (KeyWord) v.getTag();
                handlerSearch(keyWord.getWord());
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }
}
