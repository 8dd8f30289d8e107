/*
 * Shows the current User's works in a vertical list. onCreate wires the RecyclerView to a
 * UserWorkAdapter built over mContentList, then initData requests the works for the user's member
 * id and passes a RefreshCallbackHellper the same refresh layout, list, no-data layout and page
 * objects. Each successful response is parsed with Gson and merged into mContentList, replacing it
 * on the first page and appending on later pages, before the adapter is told to redraw. When an OK
 * result arrives for request code 3, the support count it carries is written back into the row at
 * the given position.
 */
package com.tj.shz.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.ApplyFormListItem;
import com.tj.shz.bean.HuodongJoinListObj;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.user.adapter.UserWorkAdapter;
import com.tj.shz.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_userwork)
public class UserWorkActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView huodong_joinlist;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Not injected like the views around it; initView looks it up with findViewById before
     * initData hands it to the refresh callback helper.
     */
    private LinearLayout layout_no_data;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    public UserWorkAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared with the refresh callback helper; onRefreshSuccess asks it whether the response is
     * the first page to choose between replacing and appending rows.
     */
    private Page page = new Page();
    boolean isRefresh = false;
    /**
     * Backing rows for the adapter; the callback changes this list only in place with clear and
     * addAll, then calls notifyDataSetChanged.
     */
    private List<ApplyFormListItem> mContentList = new ArrayList<>();
    private HuodongJoinListObj huodongJoinListObj;
    private User user;
    /**
     * Request code that onActivityResult checks before reading the position and zanCount extras.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3;
    private List<ApplyFormListItem> applyFormList;

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the callback built in initData uses the
        // adapter and the no-data layout that initView sets up.
        initView();
        initData();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        userHeaderText.setText("我的作品");
        userAddressAdd.setVisibility(View.GONE);
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        huodong_joinlist.setHasFixedSize(false);
        linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 300);
        huodong_joinlist.setLayoutManager(linearLayoutManager);
        huodong_joinlist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
        adapter = new UserWorkAdapter(context, mContentList);
        huodong_joinlist.setAdapter(adapter);



    }

    private void initData() {
        user = User.getInstance();
        // Concatenation with an empty string turns the id into its string form, whatever its
        // declared type.
        String memberId = user.getUserId() + "";
        try {
            Api.getUserWorkByMemberId(memberId, 1, page, new RefreshCallbackHellper(swipeRefreshLayout, huodong_joinlist, layout_no_data, mContentList, page) {

                @Override
                public void onRefreshSuccess(String data) {
                    try {
                        isRefresh = false;
                        Gson gson = new Gson();
                        // filterData's result is turned back into a JSON string for Gson; a parse
                        // failure or a null result object lands in the catch below before
                        // mContentList or the adapter is touched.
                        huodongJoinListObj = gson.fromJson(JsonParser.filterData(data).toString(), HuodongJoinListObj.class);
                        List<ApplyFormListItem> applyFormList = huodongJoinListObj.getApplyFormList();
                        // On the first page the result replaces the old rows; an empty result
                        // clears them.
                        if (page.isFirstPage()) {
                            // A fresh first page turns loading more back on, undoing any earlier
                            // finishLoadMoreWithNoMoreData.
                            swipeRefreshLayout.setNoMoreData(false);
                            if (applyFormList == null || applyFormList.size() == 0) {
                                mContentList.clear();
                            } else {
                                mContentList.clear();
                                mContentList.addAll(applyFormList);
                            }
                        } else {
                            // On a later page an empty or null result ends paging; rows already
                            // shown stay.
                            if (applyFormList == null || applyFormList.size() == 0) {
                                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mContentList.addAll(applyFormList);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEmptyViewClick(View view) {
                    // Resets the page number before requesting again when the empty view is
                    // tapped.
                    page.setPageNo(0);
                    initData();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 设置作品列表数据
     */
    private void setContentData() {
        // Works through the adapter's clear and setApplyFormList rather than mContentList; it
        // dereferences huodongJoinListObj, so it may only run after a response has been parsed.
        if (huodongJoinListObj.getApplyFormList() != null) {
            if (page.isFirstPage()) {
                adapter.clear();
            }
            adapter.setApplyFormList(huodongJoinListObj.getApplyFormList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 3 is handled; anything else is ignored apart from the
        // superclass call.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CONTENTDETAIL) {
            // Missing extras fall back to 0, so a result without them sets the first row's support
            // count to 0.
            int position = data.getIntExtra("position", 0);
            int zanCount = data.getIntExtra("zanCount", 0);
            if (adapter.getItem(position) != null) {
                adapter.getItem(position).setSupportCount(zanCount);
            } else {
                // A null item is only logged; the list is still redrawn below.
                L.w(TAG, "onActivityResult item = null ");
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回按钮点击事件
     */
    @Event(R.id.userHeaderGoback)
    private void onBackClicked(View v) {
        this.finish();
    }
}
