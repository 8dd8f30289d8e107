/*
 * Shows the user's flash-sale cart as a list built from nested FlashCar levels, with an edit mode
 * for choosing and deleting goods. The cart is fetched in onResume, on pull-to-refresh and
 * whenever a local "car_change" broadcast arrives, and each fetch replaces both the adapter's list
 * and the contentList field. A successful delete sends "car_change" itself, so the receiver
 * reloads the cart. The adapter reports its select-all state back through the handler, and
 * selectedAll() toggles that same flag, so the checkbox, the flag and the item choices stay in
 * step. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.tj.shz.ui.flashsale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.adapter.FlashSaleCarAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashCar;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 展示购物车
 */
@ContentView(R.layout.activity_flashsale_car)
public class FlashSaleCarActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView tv_title;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.edit)
    private TextView edit;
    @ViewInject(R.id.delete)
    private TextView delete;
    @ViewInject(R.id.all_checked)
    private CheckBox all_checked;
    @ViewInject(R.id.delete_bottom)
    private RelativeLayout delete_bottom;

    private FlashSaleCarAdapter adapter;
    /**
     * Last parsed cart, which may be null after a failed parse. Delete and select-all walk it in
     * three levels: each top entry, its getFir_child() stores, and each store's getSec_child()
     * goods.
     */
    private List<FlashCar> contentList;
    /**
     * Current select-all state; selectedAll() toggles it, and message 11 from the adapter
     * overwrites it.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        registerReceiver();
    }

    private void init() {
        edit.setVisibility(View.VISIBLE);
        tv_title.setText("购物车");
        // The handler is passed so the adapter can post message 11 carrying the new select-all
        // state.
        adapter = new FlashSaleCarAdapter(FlashSaleCarActivity.this, handler);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAutoLoadMore(false);
        // Load-more is disabled because each fetch requests the whole cart, with no paging
        // arguments.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDivider(context,
                R.drawable.item_divider_height));
        recyclerView.setAdapter(adapter);
    }

    private void registerReceiver() {
        // Registration is skipped when context is null.
        if (context != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager
                    .getInstance(context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("car_change");
            broadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The null check keeps a broadcast without an action from throwing.
            if (action != null) {
                if (action.equals("car_change")) {// 购物车改变
                    // Also reached after this activity's own delete succeeds, so the list
                    // refreshes without a manual pull.
                    getCartContents();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(
                    receiver);
        }
    }

    /**
     * 获取购物车列表
     */
    private void getCartContents() {
        try {
            FlashSaleApi.getCartContents(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    contentList = FlashSaleJsonParser.getCartContents(s);
                    // Every result replaces the adapter's data. A null result shows an empty list.
                    adapter.setCarList(contentList != null ? contentList : new ArrayList<FlashCar>());
                    adapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(contentList);// 收起加载提示Item，如果分页数据不足一页，显示没有更多数据
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();// 显示加载错误提示Item
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {
                    if (swipeRefreshLayout == null) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only message 11 is handled, and its msg.obj must be a Boolean or the cast throws.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                // Both the flag and the checkbox take the adapter's value, so the next tap on
                // all_checked toggles from that value.
                flag = (Boolean) msg.obj;
                all_checked.setChecked((Boolean) msg.obj);
            }
        }
    };
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View v, int position) {
            //===点击店铺跳转店铺详情页
            Intent intent = new Intent(context, FlashSaleStoreDetailActivity.class);
            // position indexes the adapter's list, and the store id sent as "id" comes from that
            // item.
            intent.putExtra("id", adapter.getItem(position).getStore_id());
            startActivity(intent);
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            getCartContents();
        }
    };

    @Event(type = View.OnClickListener.class, value = {R.id.edit,
            R.id.back, R.id.delete, R.id.all_checked})
    private void viewClick(View v) {
        if (v.getId() == R.id.edit) {
            // The edit button toggles the delete bar, and its label switches between the two texts
            // to match.
            if (delete_bottom.getVisibility() == View.VISIBLE) {
                delete_bottom.setVisibility(View.GONE);
                edit.setText("编辑");
            } else {
                delete_bottom.setVisibility(View.VISIBLE);
                edit.setText("完成");
            }
        } else if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.delete) {
            // Collects only goods-level entries (the third level) whose isChoosed is true;
            // store-level choices set by selectedAll() are never added here.
            List<FlashCar> deleteList = new ArrayList<FlashCar>();
            if (contentList != null && contentList.size() > 0) {
                for (int i = 0; i < contentList.size(); i++) {
                    FlashCar gc = contentList.get(i);
                    // getFir_child() and getSec_child() are used without null checks, so each
                    // level must return a list.
                    for (int q = 0; q < gc.getFir_child().size(); q++) { // 店铺级
                        FlashCar gi = gc.getFir_child().get(q);
                        for (int w = 0; w < gi.getSec_child().size(); w++) { // 商品级
                            FlashCar goods = gi.getSec_child().get(w);
                            if (goods.isChoosed()) {
                                deleteList.add(goods);
                            }
                        }
                    }
                }
            }
            // With nothing chosen, no request is sent and a toast is shown instead.
            if (deleteList.size() > 0) {
                getDelete(deleteList);
            } else {
                showToast("未勾选删除项");
            }
        } else if (v.getId() == R.id.all_checked) {
            selectedAll();
        }
    }


    /**
     * Joins the chosen cart ids and goods ids into two comma-separated strings in matching order;
     * for example, cart ids 5 and 8 with goods ids 21 and 30 give "5,8" and "21,30".
     */
    private void getDelete(List<FlashCar> deleteList) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder s = new StringBuilder();
        for (FlashCar goods : deleteList) {
            stringBuilder.append(goods.getCartId() + ",");
            s.append(goods.getGoodsId() + ",");
        }
        // Drops the trailing comma from both builders. Both got one entry per goods item, so one
        // length check covers both.
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            s.deleteCharAt(s.length() - 1);
        }
        delCartContents(stringBuilder.toString(), s.toString());
    }

    private void selectedAll() {
        if (contentList != null && contentList.size() > 0) {
            // The flag is flipped before the walk, so every store and every goods entry gets the
            // same new value. A null or empty cart leaves the flag and checkbox unchanged.
            flag = !flag;
            for (int i = 0; i < contentList.size(); i++) {
                FlashCar gc = contentList.get(i);
                for (int q = 0; q < gc.getFir_child().size(); q++) { // 店铺级
                    FlashCar gi = gc.getFir_child().get(q);
                    gi.setIsChoosed(flag);
                    for (int w = 0; w < gi.getSec_child().size(); w++) { // 商品级
                        FlashCar goods = gi.getSec_child().get(w);
                        goods.setIsChoosed(flag);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            all_checked.setChecked(flag);
        }

    }

    /**
     * 删除购物车物品
     */
    public void delCartContents(String cartIds, String goodsIds) {
        try {
            FlashSaleApi.delCartContents(cartIds, goodsIds, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            // Success is judged only by the response "code" being "200"; any other
                            // code or an empty body shows the failure toast.
                            if (new JSONObject(s).getString("code")
                                    .equals("200")) {
                                showToast("删除成功");
                                // Broadcasting "car_change" makes this activity's receiver reload
                                // the cart.
                                LocalBroadcastManager.getInstance(context)
                                        .sendBroadcast(new Intent("car_change"));
                            } else {
                                showToast("删除失败");
                            }
                        } else {
                            showToast("删除失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    showToast("删除失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the activity comes to the front, in addition to the loads
        // from broadcasts and pull-to-refresh.
        getCartContents();
    }

}
