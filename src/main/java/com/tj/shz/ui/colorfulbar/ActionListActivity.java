/*
 * Shows a paged, pull-to-refresh list of activities near a location passed in through the
 * launching intent's "longitude" and "latitude" extras. initEventAndData binds the views first.
 * Only when a longitude is present does it create the Page and the adapter and wire refresh and
 * load-more. loadData then fetches one page through Api.listNearActivity. The same Page and
 * content list are handed to RefreshCallbackHellper and to the adapter, so refresh and load-more
 * work by moving the page and then calling loadData again. Tapping a row posts an event that
 * carries the activity id and then opens the detail screen.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.colorfulbar.vo.StationActivityListBody;
import com.tj.shz.ui.colorfulbar.vo.StationActivityVo;
import com.tj.shz.ui.colorfulbar.vo.WCSZEvent;
import com.tj.shz.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

//附近的活动
public class ActionListActivity extends BaseActivityByDust {


    private ImageView userHeaderBackIcon;
    private TextView userBookin_no;
    private TextView userBookin_ok;
    private TextView userHeaderText;
    private TextView userAddressAdd;
    private TextView usercompletemodify;
    private ImageView userbookinback;
    private ImageView huodong_search;
    private ImageView huodong_mywork;
    private ImageView huodong_uploadwork_ok;
    private ImageView huodong_share;
    private TextView bus_search;
    private TextView tv_peripheralsites;
    private RecyclerView user_message_list;
    private ActionListAdapter adapter;
    /**
     * This single list instance is shared with ActionListAdapter and with the refresh callback. It
     * is cleared and appended in place, never reassigned, so the adapter sees every change after
     * notifyDataSetChanged.
     */
    private List<StationActivityVo> mContentList = new ArrayList<>();
    private String longitude;
    private String latitude;
    /**
     * Stays null unless a longitude was passed in, and loadData treats null as "do not load".
     */
    private Page page;

    @Override
    protected int getLayout() {
        return R.layout.activity_action_list;
    }


    @Override
    protected void initEventAndData() {
        // initView has to run before loadData, because initView is what creates page, and loadData
        // returns early while page is null.
        initView();
        loadData();
    }


    private SmartRefreshLayout swipe_refresh_layout;
    private LinearLayout layout_no_data;
    private ImageView tv_empty_imge;
    private TextView  tv_empty_title;

    private void initView() {

        layout_no_data= findViewById(R.id.layout_no_data);
        userHeaderBackIcon=findViewById(R.id.userHeaderBackIcon);
        userBookin_no=findViewById(R.id.userBookin_no);
        userBookin_ok=findViewById(R.id.userBookin_ok);
        userHeaderText=findViewById(R.id.userHeaderText);
        userAddressAdd=findViewById(R.id.userAddressAdd);
        usercompletemodify=findViewById(R.id.usercompletemodify);
        userbookinback=findViewById(R.id.userbookinback);
        huodong_search=findViewById(R.id.huodong_search);
        huodong_mywork=findViewById(R.id.huodong_mywork);
        huodong_uploadwork_ok=findViewById(R.id.huodong_uploadwork_ok);
        huodong_share=findViewById(R.id.huodong_share);
        bus_search=findViewById(R.id.bus_search);
        tv_peripheralsites=findViewById(R.id.tv_peripheralsites);
        user_message_list=findViewById(R.id.user_message_list);

        swipe_refresh_layout=findViewById(R.id.swipe_refresh_layout);
        tv_empty_imge=findViewById(R.id.tv_empty_imge);
        tv_empty_title=findViewById(R.id.tv_empty_title);

        user_message_list.setLayoutManager(new LinearLayoutManager(this));
        userHeaderText.setText("附近的活动");
        userHeaderBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Only longitude is checked below, so a longitude with no latitude still enables loading,
        // and a null latitude is passed to the request.
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        // With no longitude passed, page and adapter stay null and no refresh listeners are set,
        // so the loadData call from initEventAndData sends no request.
        if (TextUtils.isEmpty(longitude)) {

        }else {
            page = new Page();
            adapter = new ActionListAdapter(this, mContentList);
            user_message_list.setAdapter(adapter);
            adapter.setOnClickItem(new ActionListAdapter.OnClickItem() { //点击跳转到活动详情页面
                @Override
                public void OnClickListion(View v, int position) {
                    // The position comes from the item view's tag, which the adapter sets on each
                    // bind, so it indexes the same mContentList the rows were drawn from.
                    String activityId=mContentList.get(position).getId();
                    // The activity id reaches the detail screen only through this event (code
                    // 100). The Intent started next carries no extras, which is why the event is
                    // posted before startActivity.
                    WCSZEvent wcszEvent =new WCSZEvent(100);
                    wcszEvent.setId(activityId);
                    EventBusUtil.postWCSZEvent(wcszEvent);
                    Intent intent = new Intent(ActionListActivity.this,ColorfulBarActivityDetailActivity.class);
                    startActivity(intent);

                }
            });

            swipe_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Resetting to the first page makes onRefreshSuccess take its replace branch
                    // rather than its append branch.
                    page.setFirstPage();
                    loadData();
                }
            });
            swipe_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // The page is advanced before the request, so the response is treated as a
                    // later page and appended to the existing rows.
                    page.nextPage();
                    loadData();
                }
            });
        }

    }


    private void loadData() {
        if (page == null) {
            return;
        }
        // The callback helper receives the refresh layout, the list, the empty view, the shared
        // content list and the page, and it calls back into onRefreshSuccess and onEmptyViewClick
        // below.
        Api.listNearActivity(longitude, latitude, page,new RefreshCallbackHellper(swipe_refresh_layout, user_message_list, layout_no_data, mContentList, page) {

            @Override
            public void onRefreshSuccess(String response) {
                // Each response is parsed fresh with Gson into the body type. The null checks that
                // follow guard the nested data and list fields.
                StationActivityListBody activityListBody=new Gson().fromJson(response, StationActivityListBody.class);
                // An empty or missing list clears the old rows on the first page and changes
                // nothing on a later page; because of this check the inner empty branches below
                // never run, so load-more does not reach finishLoadMoreWithNoMoreData.
                if (activityListBody.getData()!=null&&activityListBody.getData().getList()!=null&&activityListBody.getData().getList().size()>0){
                    List<StationActivityVo> newestList = activityListBody.getData().getList();
                    if (page.isFirstPage()) {
                        // Clearing the no-more-data flag on a first-page result turns load-more
                        // back on after an earlier load hit the end.
                        swipe_refresh_layout.setNoMoreData(false);
                        if (newestList == null || newestList.size() == 0) {
                        } else {
                            // A non-empty first page replaces the old rows.
                            mContentList.clear();
                            mContentList.addAll(newestList);
                        }
                    } else {
                        if (newestList == null || newestList.size() == 0) {
                            swipe_refresh_layout.finishLoadMoreWithNoMoreData();
                        } else {
                            mContentList.addAll(newestList);
                        }
                    }
                    // One full notify covers both the replace and the append paths.
                    adapter.notifyDataSetChanged();
                } else if (page.isFirstPage()) {
                    mContentList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEmptyViewClick(View view) {
                // A retry from the empty view sets page number 0 directly instead of calling
                // setFirstPage, then reloads with the same location.
                page.setPageNo(0);
                loadData();
            }


        });
    }

}
