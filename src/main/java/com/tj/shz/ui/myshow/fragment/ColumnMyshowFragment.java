/*
 * Shows a horizontal strip of channel tags and a vertical, paged list of posts for the selected
 * tag, sent to the server together with the device coordinates. On view creation it registers with
 * EventBus, starts location updates when both location permissions are granted, and loads the
 * tags; once they arrive, the first tag is selected and its first page requested. Tag taps,
 * pull-to-refresh, load-more, location fixes and EventBus events all go through requestData,
 * sharing page and selectedTagsId. The response handler reads page to decide whether results
 * replace or extend mList. onDestroy stops location and unregisters from EventBus.
 */
package com.tj.shz.ui.myshow.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.base.App;
import com.tj.shz.bean.MyshowTagsBean;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.location.MyLocationService;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.myshow.activity.PublishMyShowActivity;
import com.tj.shz.ui.myshow.adapter.ColumnMyshowErAdapter;
import com.tj.shz.ui.myshow.adapter.MyshowNewListAdapter;
import com.tj.shz.ui.myshow.bean.MyShowListBean;
import com.tj.shz.ui.myshow.evenbus.MyShowViewEvent;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 我秀--栏目我秀
 */
@ContentView(R.layout.fragment_column_myshow)
public class ColumnMyshowFragment extends BaseFragment {

    @ViewInject(R.id.tags_listview)
    private RecyclerView tagsListView;//栏目

    @ViewInject(R.id.baoliao_intent_btn)
    private ImageView baoliao_intent_btn;

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;

    private MyshowNewListAdapter adapter;

    /**
     * Paging cursor shared by every requestData call: callers reset or advance it before the call,
     * and the response handler checks isFirstPage to choose between replacing and appending.
     */
    private Page page = new Page();

    private int total;
    private int categoryId = 0;
    /**
     * Both coordinates stay 0.0 until a location fix arrives, so any request sent before then
     * carries zero coordinates.
     */
    private double latitude;// 纬度
    private double longitude;// 经度
    private String localAddress = "";
    /**
     * Passed to MyshowNewListAdapter as its type; this screen uses 1 and MyshowNewListFragment
     * uses 2.
     */
    private int TYPE = 1;
    private List<MyShowListBean.DataBean.ListBean> mList = new ArrayList<>();
    private MyLocationService locationService = null;//定位相关
    private ColumnMyshowErAdapter multiColunmTagsAdapter;
    private List<MyshowTagsBean.DataBean.ListBean> listData = new ArrayList<>();
    private String selectedTags = "";//我秀栏目标签的name
    /**
     * -1 means no tag is chosen yet; the location listener sends no request while it holds -1.
     */
    private int selectedTagsId = -1;//我秀栏目标签的id
    /**
     * Name of the tag last loaded by a tap or a channel event; tapping a tag with the same name
     * only updates the highlight. Because it starts empty, the first tag loaded by default is
     * still reloaded on its first tap.
     */
    private String LastTags = "";
    /**
     * Base delay in milliseconds; the delayed-refresh event waits three times this, 6000 ms.
     */
    private int VIDEO_DELAY = 2000; //视频延迟
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {


        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Accepts any fix except a server error, stores its coordinates and stops further
            // updates, so at most one successful fix triggers a reload per start.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {

                ColumnMyshowFragment.this.latitude = location.getLatitude();
                ColumnMyshowFragment.this.longitude = location.getLongitude();
                //定位成功后，停止定位，回收内存
                if (locationService != null) {
                    locationService.stop();
                }
                // Reloads the current tag so its list is refetched with the new coordinates, using
                // whatever page state is current; both branches make the same call.
                if (selectedTagsId != -1) {
                    if(latitude !=0 && longitude !=0){
                        requestData(selectedTagsId);
                    }else {
                        requestData(selectedTagsId);
                    }
                }
            }
        }
    };

    //延迟刷新
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reloads the selected tag without resetting page, so it fetches whichever page was
            // last set.
            requestData(selectedTagsId);
        }

    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come first: it creates multiColunmTagsAdapter, which the tag callback
        // notifies, and sets up the list the default tag request fills.
        init();
        myShowTags();
    }

    /**
     * @discriptions: 获取栏目标签
     */
    private void myShowTags() {
        //获取频道
        Api.listDiscloseChannel(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Clearing before adding lets a repeated tag load replace the strip instead of
                // duplicating it; a null or empty list leaves the strip empty.
                listData.clear();
                MyshowTagsBean myshowTagsBean = new Gson().fromJson(result, MyshowTagsBean.class);
                List<MyshowTagsBean.DataBean.ListBean> list = myshowTagsBean.getData().getList();
                if (list != null && list.size() > 0) {
                    listData.addAll(list);
                }
                multiColunmTagsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (listData != null && listData.size() > 0) { //频道数据获取成功，默认执行menu第一项的数据请求
                    // onFinished runs after success or error, so on error it works with whatever
                    // tags listData already holds. Resetting the page first makes the default
                    // tag's response replace mList.
                    page.setFirstPage();
                    selectedTagsId = listData.get(0).getId(); //默认频道选中第一项的ID
                    requestData(selectedTagsId);
                }
            }
        });

    }

    private void init() {
        GrayUitls.setGray(baoliao_intent_btn);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }
        //经纬度
        if (checkLocationPermission()) {
            locationService = new MyLocationService(getContext());
            locationService.registerListener(mListener);
            locationService.start();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The tag strip gets its own manager, because a layout manager can be attached to only one
        // RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagsListView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new MyshowNewListAdapter(context, mList, TYPE);
        mRecyclerView.setAdapter(adapter);
        // 栏目
        multiColunmTagsAdapter = new ColumnMyshowErAdapter(getContext(), listData);
        tagsListView.setAdapter(multiColunmTagsAdapter);
        //点击栏目
        multiColunmTagsAdapter.setOnClickItem(new ColumnMyshowErAdapter.OnClickItem() {
            @Override
            public void OnClickListion(View view, int positon) {
                // positon indexes listData directly, so the adapter's item positions must follow
                // listData order.
                MyshowTagsBean.DataBean.ListBean listBean = listData.get(positon);
                if (listBean != null) {
                    selectedTags = listBean.getName();
                    selectedTagsId = listBean.getId();
                    multiColunmTagsAdapter.setSelectedPositon(positon);
                    multiColunmTagsAdapter.notifyDataSetChanged();
                    // Compares names, not ids, so two tags sharing a name would not reload each
                    // other; a reload always starts from the first page.
                    if(!LastTags.equals(selectedTags)){
                        page.setFirstPage();
                        requestData(listBean.getId());
                        LastTags = selectedTags;
                    }
                }
            }
        });

        baoliao_intent_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 发布秀秀
                 */
                if (User.isAlreadyLogined()) {
                    Intent intent = new Intent(context, PublishMyShowActivity.class);
                    context.startActivity(intent);
                } else {
                    OpenHandler.openUserLoginActivity(context);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always returns to the first page of the selected tag, so its
                // response replaces mList.
                page.setFirstPage();
                requestData(selectedTagsId);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request and is rolled back if the request fails.
                page.nextPage();
                requestData(selectedTagsId);
            }
        });
    }

    /**
     * 判断是否有定位权限
     */
    private boolean checkLocationPermission() {
        // Returns true only when both coarse and fine location are granted; either one missing
        // returns false.
        return ActivityCompat.checkSelfPermission(App.getInstance().getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(App.getInstance().getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Fetches one page of posts for channelId at the stored coordinates. The first page replaces
     * mList; later pages append, and an empty later page marks the end. Parse errors are caught
     * and printed.
     */
    private void requestData(int channelId) {
        Api.listDiscloseMaterialByPublishAndmemberId(channelId, longitude, latitude, page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    MyShowListBean myShowListBean = JsonParser.parseMyShowListDiscloseMaterialByPublish(result);
                    MyShowListBean.DataBean dataBean = myShowListBean.getData();
                    List<MyShowListBean.DataBean.ListBean> list = dataBean.getList();
                    total = dataBean.getTotal();
                    // A first-page response clears the no-more-data flag, so load-more works again
                    // after a refresh or tag switch, and it empties mList when the tag has no
                    // posts.
                    if (page.isFirstPage()) {
                        mRefreshLayout.setNoMoreData(false);
                        if (list == null || list.size() == 0) {
                            mList.clear();
                        } else {
                            mList.clear();
                            mList.addAll(list);
                        }
                    } else {
                        if (list == null || list.size() == 0) {
                            // An empty later page disables load-more until the next first-page
                            // response clears the flag.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mList.addAll(list);
                        }
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                page.rollBackPage();
                ToastUtils.showToast("加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel alike, so both the refresh and
                // load-more indicators stop whichever gesture started the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * @param event 切换栏目、延迟刷新或点赞数量更新
     */
    @Subscribe
    public void onEventShowThread(MyShowViewEvent event) {
        if (event != null) {
            // Channel switch: finds the tag with the given id in listData, then selects,
            // highlights and reloads it from the first page, like a tap but without the same-name
            // check. An id of 0 or an empty tag list does nothing.
            if (event.getEventType() == MyShowViewEvent.EVENT_TYPE_CHANNEL_ID) {
                int id = event.getChannelId();
                if (id != 0) {
                    if (listData != null && listData.size() > 0) {
                        int slectPosition = -1;
                        for (int i = 0; i < listData.size(); i++) {
                            if (listData.get(i).getId() == id) {
                                slectPosition = i;
                                break;
                            }
                        }
                        MyshowTagsBean.DataBean.ListBean listBean = listData.get(slectPosition);
                        if (listBean != null) {
                            selectedTags = listBean.getName();
                            selectedTagsId = listBean.getId();
                            multiColunmTagsAdapter.setSelectedPositon(slectPosition);
                            multiColunmTagsAdapter.notifyDataSetChanged();
                            page.setFirstPage();
                            requestData(listBean.getId());
                            LastTags = selectedTags;
                        }
                    }
                }
            } else if (event.getEventType() == MyShowViewEvent.EVENT_VIDEO_PHOTO_DELAY) { //延迟刷新接口，秀秀发表完即可调用，调完延迟几秒加载数据
                // Waits 3 * VIDEO_DELAY = 6000 ms before reloading the current tag, which gives a
                // just-published post time to appear.
                Handler uiHandler = new Handler();
                uiHandler.removeCallbacks(runnable);
                uiHandler.postDelayed(runnable, 3 * VIDEO_DELAY);
            } else {
                // Any other event type, including the default 0, updates likes: the adapter's
                // selected item gets the new count only when isTop is true and topCount is
                // positive, so an unlike event changes nothing here.
                if (adapter != null) {
                    int selectPos = adapter.getSelectPos();
                    if (selectPos >= 0) {
                        if (event.isTop && event.topCount > 0) {
                            MyShowListBean.DataBean.ListBean item = adapter.getItem(selectPos);
                            if (item != null) {
                                item.setTopCount(event.topCount);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping and clearing the service keeps a late fix from starting a request, and
        // unregistering balances the register call in init.
        if (locationService != null) {
            locationService.stop();
            locationService = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
