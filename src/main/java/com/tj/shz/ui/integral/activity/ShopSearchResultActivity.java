/*
 * Shows paged product search results and lets the user run a new search from the same page.
 * initview reads the intent extras, fills the box with the incoming keyword and starts the first
 * request. Pull-to-refresh, load-more and new searches all go through getSearchResultData, which
 * sends search_word, cateId and the shared page object to Api.listCommodity. The callback merges
 * parsed products into mContentList, which the adapter displays by reference, and onFinished stops
 * the loading indicators and toggles the empty view. The page object is moved before each request,
 * and the error callback calls rollBackPage on it.
 */
package com.tj.shz.ui.integral.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.integral.adapter.ShopSearchResultAdapter;
import com.tj.shz.ui.integral.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索结果页面
 */

public class ShopSearchResultActivity extends BaseActivityByDust {


    @ViewInject(R.id.input_search)
    private EditText input_search;

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;

    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;  //暂无数据

    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressBarMiddle;


    /**
     * Handed to ShopSearchResultAdapter in initview and only changed in place with clear and
     * addAll, never reassigned, so the adapter always sees the current results.
     */
    private List<Product> mContentList = new ArrayList<Product>();

    private List<Product> contents;

    private ShopSearchResultAdapter resultAdapter;

    private String search_word;    //搜索关键词
    private Page page;

    private int cateId = 0;        //搜索类别id 0：搜索商品  >0：子产品类别的搜索

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(TextUtils.isEmpty(s)){
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_search_result;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        initview();
    }

    private void initview(){
        input_search.setCursorVisible(false);
        page = new Page();
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new ShopSearchResultAdapter(context, mContentList);
        mRecyclerView.setAdapter(resultAdapter);

        // A missing extra gives 0. The keyword extra is read only when cateId is 0 or below; for a
        // positive category search_word stays null and is sent that way with the category id.
        cateId = getIntent().getIntExtra("cateId",0);

        if(cateId<=0){
            search_word = getIntent().getStringExtra("key_word");
        }
        input_search.setText(search_word);

        input_search.addTextChangedListener(textWatcher);
        input_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handlerSearch(input_search.getEditableText().toString());
                    return true;
                }
                return false;
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from the first page, so onSuccess takes the replace branch
                // instead of appending.
                page.setFirstPage();
                getSearchResultData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent; onError calls rollBackPage on
                // the same object.
                page.nextPage();
                getSearchResultData();
            }
        });
        // The middle loading view is shown only for the initial request; onFinished hides it.
        progressBarMiddle.setVisibility(View.VISIBLE);
        getSearchResultData();

    }

    //搜索商品
    private void handlerSearch(String search_word){
        try{
            InputMethodManager imm = (InputMethodManager) input_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden before validation, so an empty keyword still closes it.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (TextUtils.isEmpty(search_word)){
                showToast("输入关键词不能为空");
                return;
            }
            // Old results are cleared and shown as empty before the request, and the page is reset
            // so onSuccess takes the first-page branch. The keyword goes into the field because
            // getSearchResultData reads the field, not a parameter.
            mContentList.clear();
            resultAdapter.notifyDataSetChanged();
            page.setFirstPage();
            this.search_word =  search_word;
            getSearchResultData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //搜索加载
    private void getSearchResultData(){
       try{
           Api.listCommodity(search_word, cateId, 0, page, new Callback.CommonCallback<String>() {
               @Override
               public void onSuccess(String result) {
                   try{
                       List<Product> dataList = JsonParser.listCommodityShop(result);
                       // On the first page the no-more-data flag left by an earlier load-more is
                       // reset, and the list is replaced only when the response has items. For
                       // example, with 20 shown, a refresh returning 10 products leaves exactly
                       // those 10.
                       if (page.isFirstPage()){
                           mRefreshLayout.setNoMoreData(false);
                           if (dataList != null && dataList.size() != 0) {
                               mContentList.clear();
                               mContentList.addAll(dataList);
                           }
                       }else {//加载更多情况
                           // Later pages append; a null or empty page marks the end, so the footer
                           // stops offering load-more.
                           if (dataList != null && dataList.size() != 0) {
                               mContentList.addAll(dataList);
                           } else {//无新数据情况
                               mRefreshLayout.finishLoadMoreWithNoMoreData();
                           }
                       }
                       // Runs after either branch, even when the list did not change.
                       resultAdapter.notifyDataSetChanged();
                   }catch (Exception e){
                       e.printStackTrace();
                   }
               }

               @Override
               public void onError(Throwable ex, boolean isOnCallback) {
                   // Only the page is restored; the list keeps what it had, and onFinished still
                   // runs afterwards to stop the indicators.
                   if(page!=null){
                       page.rollBackPage();
                   }
               }

               @Override
               public void onCancelled(Callback.CancelledException cex) {
               }

               @Override
               public void onFinished() {
                   // Runs after success, error or cancel, so the refresh and load-more animations
                   // always stop and the empty view is updated to match the current list.
                   progressBarMiddle.setVisibility(View.GONE);
                   if (mRefreshLayout != null) {
                       mRefreshLayout.finishRefresh();
                       mRefreshLayout.finishLoadMore();
                   }
                   showEmptyView();
               }
           });
       }catch (Throwable e){
           e.printStackTrace();
       }
    }

    /**
     * 暂无数据
     */
    private void showEmptyView() {
        // An empty list hides the recycler and shows the no-data layout, and a non-empty one does
        // the reverse; null views make it return without changing anything.
        if (mContentList != null && mContentList.size() == 0) {
            if(layout_no_data == null || mRecyclerView==null){
                return;
            }
            layout_no_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            if(layout_no_data == null ||layout_no_data ==null){
                return;
            }
            layout_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Event(R.id.title_close)
    private void onCloseClick(View v){
        finish();
    }
}
