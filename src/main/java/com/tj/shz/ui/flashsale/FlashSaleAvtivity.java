/*
 * Shows the flash-sale home list with a cart-count badge and pull-to-refresh. On creation, init
 * takes the city name from ConfigKeep's node when that node exists and has a non-empty name, and
 * otherwise keeps the default; it then sets up the views and calls location(). location() asks
 * O2oApi for a city code, and only its success path calls loadDate(), which requests recommend
 * items from FlashSaleApi and hands the parsed list to the adapter. A pull gesture calls
 * loadDate() again, and that request's onFinished stops the spinner. The cart-count layout is
 * started in init and unregistered in onDestroy, so those two calls stay paired.
 */
package com.tj.shz.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.adapter.HomeFlashSaleAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.widge.ShowCartCountLayout;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 秒杀首页
 */
@ContentView(R.layout.activity_flash_sale_avtivity)
public class FlashSaleAvtivity extends BaseActivity {

    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;

    @ViewInject(R.id.base_title)
    private TextView tvTitle;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.flashsale_home_listView)
    private LoadMoreRecyclerView recyclerView;
    private List<FlashSaleContent> contentList;
    private HomeFlashSaleAdapter homeFlashSaleAdapter;

    @ViewInject(R.id.base_iv_select)
    private ImageView ivSelect;

    private int recommend = 3;//查询个数
    /**
     * Default city name used for the city-code lookup when ConfigKeep has no node or the node's
     * name is empty.
     */
    private String city = "北京";
    /**
     * Set from the "datas" field of the city-code response in location(); it stays empty if that
     * lookup fails.
     */
    private String cityCode = "";
    private String class_id = "";
    private String s_class_id = "";
    private String distance = "";
    private PageOne page = new PageOne();

    @ViewInject(R.id.carCount)
    private ShowCartCountLayout showCartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Both checks must pass before the name replaces the default, so a null node or an empty
        // name leaves the default city in place.
        if(ConfigKeep.getNode() != null && !TextUtils.isEmpty(ConfigKeep.getNode().getName())) {
            this.city = ConfigKeep.getNode().getName();
        }

        tvTitle.setText("闪购");
        ivBack.setVisibility(View.VISIBLE);
        ivSelect.setVisibility(View.VISIBLE);
        homeFlashSaleAdapter = new HomeFlashSaleAdapter(context);

        showCartCount.setVisibility(View.VISIBLE);
        // Started before the broadcast below, so any receiver this call registers is already
        // listening when "car_change" is sent.
        showCartCount.startRegisterLayout();
        // The broadcast goes out only for a logged-in user; a guest gets no cart signal at
        // startup.
        if (User.getInstance().isLogined()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                    "car_change"));
        }

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ItemDivider(context,
                R.drawable.item_divider_flashsale_home));
        recyclerView.setAdapter(homeFlashSaleAdapter);
        // Auto load-more is off; the list is filled only by loadDate(), which replaces all columns
        // each time it gets a non-null result.
        recyclerView.setAutoLoadMore(false);
        // The first data load is chained through the city lookup, so nothing appears until that
        // lookup succeeds.
        location();
    }

    private void location() {
        O2oApi.cityCode(city, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning false tells the xUtils CacheCallback not to trust cached data, so the
                // network result is what reaches onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // If parsing throws JSONException, loadDate() is never reached and the list
                    // stays empty.
                    JSONObject jsonObject = new JSONObject(result);
                    cityCode = jsonObject.getString("datas");
                    loadDate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            // A failed lookup does nothing here; the list stays empty until a pull-to-refresh,
            // which calls loadDate() directly without repeating the lookup.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }

    //==加载首页数据
    private void loadDate() {
        try {
            cityCode = "1234567890";
            FlashSaleApi.homepage_flashSales(recommend, cityCode, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String s) {
                    return false;
                }

                @Override
                public void onSuccess(String s) {
                    // A null parse result leaves the previous columns on screen, and a non-null
                    // list replaces them.
                    contentList = FlashSaleJsonParser.homepage_flashSales(s);
                    if (contentList != null) {
                        homeFlashSaleAdapter.setColumns(contentList);
                        homeFlashSaleAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinished() {
                    // 隐藏头布局刷新、动画
                    swipeRefreshLayout.setRefreshing(false);

                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //==下拉刷新
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            p("onRefresh");
            // The spinner is set before the request starts; onFinished in loadDate() clears it
            // after success, error or cancel alike.
            swipeRefreshLayout.setRefreshing(true);
            loadDate();
        }
    };

    @Event(type = View.OnClickListener.class, value = {
            R.id.base_iv_back, R.id.base_iv_select})
    private void onClick(View v) {
        // Views are matched by reference against the injected fields, whose ids are the same ones
        // listed in @Event.
        if (v == ivBack) {
            finish();
        } else if (v == ivSelect) {//点击选择
            startActivity(new Intent(v.getContext(), FlashSaleSortActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showCartCount.unregisterRegisterLayout();
    }

}
