/*
 * Shows a paged list of items loaded by listDiscloseMaterialByMemberIdMyShow, with
 * pull-to-refresh, load-more, an edit mode for deleting rows and a button to a creation screen.
 * init registers with EventBus, wires the header, edit toggle, create button and refresh
 * listeners, then requests the first page. requestData merges each response into mList, which the
 * adapter holds by reference. Deletion arrives through the adapter's ItemDeleteCallBack:
 * itemDelete sends the delete request and removes the row locally at once. MyShowViewEvent posts
 * trigger reloads, either at once or after a delay. The EventBus registration is released in
 * onDestroy.
 */
package com.tj.shz.ui.myshow.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.ui.baoliao.activity.BaoliaoActivity;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.myshow.adapter.MyshowNewListAdapter;
import com.tj.shz.ui.myshow.bean.MyShowListBean;
import com.tj.shz.ui.myshow.evenbus.MyShowViewEvent;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.ItemDivider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 我的Show
 */
public class MineMyshowActivity extends BaseActivityByDust implements MyshowNewListAdapter.ItemDeleteCallBack {

    @ViewInject(R.id.baoliao_intent_btn)
    private ImageView baoliao_intent_btn;
    private TextView userBookin_no, userBookin_ok;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private Page page = new Page();

    /**
     * Category sent with every list request; it is fixed at 0.
     */
    private int categoryId = 0;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    /**
     * Id most recently sent for deletion; -1 until the first deletion.
     */
    private int deleteID = -1;

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    private MyshowNewListAdapter adapter;
    /**
     * Rows shown by the adapter, shared by reference, so they must be changed in place.
     */
    private List<MyShowListBean.DataBean.ListBean> mList = new ArrayList<>();

    /**
     * Edit-mode flag. The header button flips it and passes it to the adapter, which decides how
     * rows render.
     */
    private boolean isEdit = false;
    /**
     * Type value handed to the adapter constructor; it is fixed at 2.
     */
    private int TYPE = 2;
    private int total;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_myshow;
    }

    @Override
    protected void initEventAndData() {
        init();

    }

    private void init() {
        // Registering first means events posted while the screen is alive reach onEventShowThread.
        // onDestroy releases the registration.
        EventBus.getDefault().register(this);
        userHeaderText.setText("我的show");
        if (userAddressAdd != null) {
            userAddressAdd.setText(isEdit ? "完成" : "编辑");
        }
        userAddressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                // notifyDataSetChanged rebinds every row so the new mode shows at once, and the
                // button label switches between its two texts.
                adapter.setEdit(isEdit);
                adapter.notifyDataSetChanged();
                userAddressAdd.setText(isEdit ? "完成" : "编辑");
            }
        });

        // 左返回箭头点击事件
        userHeaderBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new ItemDivider(context,R.drawable.item_divider));
        adapter = new MyshowNewListAdapter(context, mList, TYPE, isEdit,this);
        mRecyclerView.setAdapter(adapter);

        baoliao_intent_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests camera, storage and fine location together; RxPermissions emits one
                // combined result that is true only if all are granted. On success, a logged-in
                // user goes to BaoliaoActivity and anyone else goes to login. A denial only shows
                // a toast.
                new RxPermissions(MineMyshowActivity.this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    if (User.isAlreadyLogined()) {
                                        Intent intent = new Intent(context, BaoliaoActivity.class);
                                        context.startActivity(intent);

                                    } else {
                                        OpenHandler.openUserLoginActivity(context);
                                    }
                                } else {
                                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If the permission stream fails, a toast is shown and the user is
                                // sent to this app's settings page.
                                Toast.makeText(context, "请开启相机、文件存储、定位权限", Toast.LENGTH_SHORT).show();
                                Utils.toAppSelfSetting(context);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page; load-more advances the page before
                // requesting.
                page.setFirstPage();
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page.nextPage();
                requestData();
            }
        });

        // The first load runs only after every listener and the adapter are in place.
        requestData();
    }

    /**
     * Fetches the current page for categoryId. A first page replaces mList, but an empty one only
     * shows a toast and keeps the old rows. A later page adds its rows, or marks the end when
     * empty. onFinished stops both indicators whatever the outcome.
     */
    private void requestData() {
        Api.listDiscloseMaterialByMemberIdMyShow(categoryId, page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parsing and field access are inside the try, so a malformed response or a
                    // missing data object is logged and leaves the list unchanged.
                    MyShowListBean bean = JsonParser.parseMyShowListDiscloseMaterialByPublish(response);
                    List<MyShowListBean.DataBean.ListBean> mData = bean.getData().getList();
                    total = bean.getData().getTotal();
                    if (page.isFirstPage()) {//如果下拉刷新
                        // Clears an earlier end-of-data mark so load-more works again after a
                        // refresh.
                        mRefreshLayout.setNoMoreData(false);
                        if (mData == null || mData.size() == 0) {
                            ToastUtils.showToast("暂无数据");
                        } else {
                            mList.clear();
                            mList.addAll(mData);
                        }
                    } else {//如果加载更多
                        if (mData == null || mData.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mList.addAll(mData);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the page cursor goes through rollBackPage before the failure toast;
                // the indicators still stop in onFinished.
                page.rollBackPage();
                ToastUtils.showToast("加载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both indicators are stopped because the request may have come from either a
                // refresh or a load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void itemDelete(int position) {
        deleteMyshow(position);
        mList.remove(position);
        adapter.notifyDataSetChanged();
    }



    public void deleteMyshow(int position) {
        // deleteID takes the row's id, so the early return happens only when that id is -1. The
        // callbacks are empty, so the local removal stands whatever the server answers.
        int id = mList.get(position).getId();
        deleteID =id;
        if (deleteID == -1) {
            return;
        }
        Api.delDiscloseMaterialByIds(deleteID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Type 2000 reloads after 6000 ms, and type 1000 reloads right away. Both reset to the first
     * page, so the reloaded rows replace the list.
     */
    @Subscribe
    public void onEventShowThread(MyShowViewEvent event){
        if (event!=null){
            if (event.getEventType()==MyShowViewEvent.EVENT_VIDEO_PHOTO_DELAY){
                // Handler() uses the looper of the thread delivering the event. After 6000 ms,
                // runnable resets to the first page and reloads.
                Handler mHandler=new Handler();
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable,6000);
            }else if (event.getEventType()==MyShowViewEvent.EVENT_TYPE_CHANNEL_ID){
                // An immediate reload from the first page, so the fetched rows replace the list.
                page.setFirstPage();
                requestData();
            }
        }
    }

    /**
     * Delayed reload used by the delay event; it does the same as a pull-to-refresh.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            page.setFirstPage();
            requestData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
