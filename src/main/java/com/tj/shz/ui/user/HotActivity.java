/*
 * Shows a pull-to-refresh list of pushed hot content for the configured node. initView must run
 * before loadData, because loadData hands the refresh layout, recycler view, empty-data layout,
 * shared item list and Page object to a RefreshCallbackHellper. The success callback parses the
 * reply with Gson and updates mContentList in place according to whether the page is the first. It
 * then notifies the HotAdapter that was built on that same list.
 */
package com.tj.shz.ui.user;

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
import com.tj.shz.base.BaseRecyclerAdapter;
import com.tj.shz.base.SmartViewHolder;
import com.tj.shz.bean.HotBean;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.adapter.HotAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotActivity extends BaseActivityByDust implements View.OnClickListener {
    private ImageView userHeaderBackIcon;
    private TextView userHeaderText;
    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout layout_no_data;
    boolean isRefresh = false;
    List<HotBean.ListBean> mList = new ArrayList<>();
    /**
     * The one list shared by the adapter, the refresh helper and the success callback; it is
     * mutated in place and never reassigned, so every holder sees the updates.
     */
    private List<HotBean.ListBean> mContentList = new ArrayList<>();

    /**
     * Created in initView; refresh and load-more move it before each loadData call.
     */
    private Page page;
    private User user;
    private HotAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_hot;
    }
    @Override
    protected void initEventAndData() {
        //获取用户信息
        initView();
        // Order matters: loadData reads the fields that initView assigns.
        loadData();

    }

    private void loadData() {
        Api.contentPushList(ConfigKeep.getNodeCode(), new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                HotBean hotBean = new Gson().fromJson(result, HotBean.class);
                // A reply with suc other than 1, or with no list, marks the list as having no more
                // data and leaves the items unchanged.
                if (hotBean.getSuc() == 1 && hotBean.getList() !=  null){//code==1返回成功
                    List<HotBean.ListBean> resultList = hotBean.getList();
                    // On the first page the no-more-data flag is reset. Items are replaced only
                    // when the result is non-empty, so an empty first page leaves earlier items on
                    // screen.
                    if (page.isFirstPage()) {
                        mRefreshLayout.setNoMoreData(false);
                        if (resultList == null || resultList.size() == 0){
                        }else{
                            mContentList.clear();
                            mContentList.addAll(resultList);
                        }
                    } else {
                        // On a later page an empty result ends load-more, while a non-empty one is
                        // appended after the existing items.
                        if (resultList == null || resultList.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mContentList.addAll(resultList);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            @Override
            public void onEmptyViewClick(View view) {
                // Resets the page number to 0 before reloading from the empty view.
                page.setPageNo(0);
                loadData();
            }
        });
    }
    BaseRecyclerAdapter mAdpater = new BaseRecyclerAdapter<HotBean.ListBean>(mContentList, R.layout.hot_item) {

        @Override
        protected void onBindViewHolder(SmartViewHolder holder, HotBean.ListBean model, int position) {
            HotBean.ListBean bean = model;
            holder.text(R.id.tv_time,bean.getContentPushTime());
            holder.text(R.id.tv_title, bean.getContentPushTitle());
            holder.text(R.id.tv_content, bean.getContentPushSubTitle());
        }
    };
    private void initView() {
        user = User.getInstance();
        page = new Page();
        userHeaderBackIcon = (ImageView) findViewById(R.id.userHeaderBackIcon);
        userHeaderBackIcon.setOnClickListener(this);
        userHeaderText = (TextView) findViewById(R.id.userHeaderText);
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        userHeaderText.setText("24小时热点");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is disabled here, so only pull-to-refresh triggers loadData from the layout.
        // The load-more listener below stays registered in case it is enabled later.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新时从第一页重新加载
                page.setFirstPage();
                loadData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, so the reply is treated as a later page
                // and appended.
                page.nextPage();
                loadData();
            }
        });
        // 设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built on mContentList itself, so the notifyDataSetChanged call in the callback is enough
        // to show new items.
        adapter = new HotAdapter(this,mContentList);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userHeaderBackIcon:
                HotActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
