/*
 * Search entry page for the shop: it lists saved keyword history in a RecyclerView and starts a
 * product search from the keyboard search key, the commit button or a tapped history entry.
 * initEventAndData creates the SearchHistoryDao and the adapter before anything reads them. Every
 * search path goes through handlerSearch, which opens the result page and then stores the keyword
 * with the current time. getHistoryList reloads the adapter from the DAO at start and again in
 * onResume, so keywords saved during a search are listed when the user comes back.
 */
package com.tj.shz.ui.integral.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.KeyWordShop;
import com.tj.shz.db.SearchHistoryDao;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.adapter.ShopSearchListAdapter;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商城搜索页面
 */
public class ShopSearchActivity extends BaseActivityByDust {


    @ViewInject(R.id.input_search)
    private EditText input;          //输入框

    @ViewInject(R.id.history_listview)
    private RecyclerView listView;   //搜索历史


    //--------搜索历史----------
    private ShopSearchListAdapter listAdapter;

    /**
     * Created in initEventAndData; onResume treats null here as not yet initialised and skips the
     * reload.
     */
    private SearchHistoryDao dao;

    private List<KeyWordShop> his_keywords;

    @ViewInject(R.id.search_commit)
    private TextView search;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        // The commit button is made visible here; its click runs the same handlerSearch as the
        // keyboard search key.
        search.setVisibility(View.VISIBLE);
        dao = new SearchHistoryDao();
        listView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new ShopSearchListAdapter(this);
        listView.setAdapter(listAdapter);
        listAdapter.setOnClistener(new ListClickListener());
        getHistoryList();
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handlerSearch(input.getEditableText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    //获取关键词列表
    private void getHistoryList() {
        try{
            // Any Throwable from the DAO is caught and logged before the adapter is touched, so a
            // failed read leaves the list showing what it had.
            his_keywords = dao.getHistoriesShop();
            listAdapter.clearList();
            listAdapter.setKeyWordlist(his_keywords);
            listAdapter.notifyDataSetChanged();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 跳转到搜索结果页面 并且把查询条件存放在数据库
     */
    private void handlerSearch(String keyword) {
        try{
            InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the keyword is checked, so it also closes when the
            // input is empty.
            imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (TextUtils.isEmpty(keyword)){
                showToast("输入关键词不能为空");
                return;
            }
            //跳转搜索结果页面
            OpenHandler.openShopSearchResultActivity(context,keyword,0);
            // The keyword is stored only after the result page has been opened, stamped with the
            // current time in milliseconds; onResume reloads the history so it appears on return.
            KeyWordShop keyWord = new KeyWordShop();
            keyWord.setWord(keyword);
            keyWord.setTime(System.currentTimeMillis());
            dao.addKeyWordShop(keyWord);
            // Clearing the box means a return to this page starts with empty input.
            input.setText("");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Event(R.id.title_close)
    private void onCloseClick(View v){
        finish();
    }

    //清除历史记录
    @Event(R.id.tv_clear)
    private void onClearClick(View v){
        showToast("清除历史记录");
        try {
            // Stored history is deleted first, and the adapter is emptied only if that succeeds,
            // so a failed delete leaves the visible list matching the database; the toast has
            // already shown either way.
            dao.deteleAllShop();
            listAdapter.clearList();
            listAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Event(R.id.search_commit)
    private void onSearchClick(View v){
        handlerSearch(input.getEditableText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(dao!=null){
            // Hides the cursor and reloads history, so keywords saved by handlerSearch during a
            // search are listed when the user returns.
            input.setCursorVisible(false);
            getHistoryList();
        }
    }

    /**
     * 搜索列表点击事件
     */
    public class ListClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Only taps on the title view start a search; the cast expects the adapter to have
            // stored the KeyWordShop as that view's tag.
            if(v.getId()==R.id.title){
                KeyWordShop keyWord= (KeyWordShop) v.getTag();
                handlerSearch(keyWord.getWord());
            }
        }
    }

}
