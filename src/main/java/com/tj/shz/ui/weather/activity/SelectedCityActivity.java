/*
 * Lets the user pick one entry from a four-column grid and hands it back to the caller. init reads
 * the title and parent id from the launching intent, binds CityAdapter to the shared mList, and
 * calls getColumns, which fetches the column list for the configured node code and appends the
 * parsed entries. A click returns the chosen entry's name and id under the same two keys with
 * RESULT_OK, and the back view closes the screen without a result. The load-more and refresh
 * listeners move the page and then call getCityList.
 */
package com.tj.shz.ui.weather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Page;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.selected_city.CityAdapter;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SelectedCityActivity extends BaseActivityByDust {

    /**
     * The same two keys read the incoming title and parent id and carry the chosen entry back, so
     * the caller reads the result under the keys it sent.
     */
    public static final String INTENT_KEY_TITLE_NAME = "title_name";
    public static final String INTENT_KEY_PARENTID = "parentId";

    private String title_name;
    private int parentId;

    @ViewInject(R.id.recyclerView)
    private RecyclerView loadMoreRecyclerView;

    private String keyword;
    /**
     * Shared with CityAdapter: getColumns appends to it and the click handler indexes it by
     * adapter position, so both must use this one instance.
     */
    private List<Column> mList = new ArrayList<>();
    private CityAdapter adapter;

    @ViewInject(R.id.tv_title)
    private TextView titleTV;

    /**
     * Paging state moved by the listeners below: load-more steps to the next page, refresh resets
     * to the first.
     */
    private Page page = new Page();

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page.nextPage();
            getCityList();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            getCityList();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_select_city;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    private void init() {
        Intent intent = getIntent();
        title_name = intent.getStringExtra(INTENT_KEY_TITLE_NAME);
        // Falls back to 0 when the caller sends no parent id.
        parentId = intent.getIntExtra(INTENT_KEY_PARENTID, 0);

        // Concatenating with an empty string shows the text "null" instead of throwing when the
        // title extra is missing.
        titleTV.setText("" + title_name);

        new ItemDivider(context, R.drawable.item_divider);
        new LinearLayoutManager(this);
        loadMoreRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CityAdapter(this, mList);
        loadMoreRecyclerView.setAdapter(adapter);

        adapter.setmItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onclick(int position) {
                Column column = mList.get(position);
                String name = column.getName();
                int id = column.getId();

                // Reuses the launching intent, so every extra the caller put in goes back along
                // with the overwritten name and id.
                Intent intent = getIntent();

                intent.putExtra(INTENT_KEY_TITLE_NAME, name);
                intent.putExtra(INTENT_KEY_PARENTID, id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        keyword = "北京";

        getColumns();
    }

    /**
     * Wired through xUtils event injection; finishing without setResult leaves the caller with
     * RESULT_CANCELED.
     */
    @Event(R.id.tv_back)
    private void cancleClick(View view) {
        finish();
    }

    private void getColumns() {
        // Requests the column list for the configured node code with 0 as the second argument,
        // then passes that same node code to the parser.
        Api.getLocalColumnList(ConfigKeep.getNodeCode(), 0, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    List<Column> currentLevelItems = JsonParser.getChildrenByParentIdByDistrict(result, ConfigKeep.getNodeCode());
                    // A null or empty parse leaves the grid untouched; otherwise the entries are
                    // appended to whatever mList already holds, not substituted for it.
                    if (null != currentLevelItems && currentLevelItems.size() > 0) {
                        mList.addAll(currentLevelItems);
                        adapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    // A parse failure is only printed, and the grid keeps its current contents.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
                cex.printStackTrace();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getCityList() {
    }

}
