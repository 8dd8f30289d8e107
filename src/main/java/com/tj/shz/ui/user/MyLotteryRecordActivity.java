/*
 * Lists the current user's prize records page by page, with pull-to-refresh and load-more sharing
 * one Page object. Refresh resets the page to the first and load-more advances it; both then call
 * loadData, whose callback clears the lists on the first page and appends on later ones. Tapping a
 * record's exchange button opens ExchangeLotteryDialog, and a successful exchange closes it and
 * reloads from the first page.
 */
package com.tj.shz.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.adapter.MyLotteryListAdapter;
import com.tj.shz.ui.user.dialog.ExchangeLotteryDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品（获奖记录）：分页列出当前用户的获奖记录；“未兑换”的记录点兑换按钮后弹出验证码框，
 * 输入图片验证码领奖，成功后从第一页重新加载。
 */
public class MyLotteryRecordActivity extends BaseActivityByDust {

    private ImageView userHeaderBackIcon;
    private TextView userHeaderText;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout layout_no_data;

    private MyLotteryListAdapter adapter;
    /** 已加载的记录，与 adapter 中的同步，供空数据判断 */
    private final List<Content> mContentList = new ArrayList<>();
    /**
     * Shared by refresh, load-more, the empty-view retry and the exchange flow. Each of them moves
     * it before calling loadData, which sends it with the request.
     */
    private Page page;
    /**
     * Kept in a field so the request callback inside the dialog listener can dismiss it.
     */
    private ExchangeLotteryDialog exchangeDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_mylottery_record;
    }

    @Override
    protected void initEventAndData() {
        page = new Page();
        userHeaderBackIcon = (ImageView) findViewById(R.id.userHeaderBackIcon);
        userHeaderText = (TextView) findViewById(R.id.userHeaderText);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        userHeaderText.setText("我的奖品");
        userHeaderBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyLotteryListAdapter(this);
        // The adapter reports exchange clicks through this listener; a null tag is ignored by
        // showExchangeDialog.
        adapter.setExchangeClickListener(new ExchangeClickListener() {
            @Override
            public void onClick(View v) {
                // 按钮的 tag 是这一行的获奖记录
                showExchangeDialog((Content) v.getTag());
            }
        });
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                loadData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before requesting, so the request asks for the next
                // page.
                page.nextPage();
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        try {
            Api.listAwardLogsByMemberId(User.getInstance().getUserId(), page,
                    new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
                        @Override
                        public void onRefreshSuccess(String result) {
                            List<Content> list = JsonParser.listAwardLogsByMemberId(result);
                            // On the first page the no-more-data flag is reset and both the local
                            // list and the adapter are emptied, so a refresh replaces the list
                            // instead of appending to it.
                            if (page.isFirstPage()) {
                                mRefreshLayout.setNoMoreData(false);
                                mContentList.clear();
                                adapter.clear();
                            }
                            // An empty later page ends load-more; an empty first page only leaves
                            // the list empty.
                            if (list == null || list.size() == 0) {
                                if (!page.isFirstPage()) {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // mContentList and the adapter receive the same items, so they
                                // stay in step.
                                mContentList.addAll(list);
                                adapter.addContents(list);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onEmptyViewClick(View view) {
                            // Tapping the empty view retries from the first page.
                            page.setFirstPage();
                            loadData();
                        }
                    });
        } catch (Throwable throwable) {
            // Only errors thrown while starting the request land here.
            throwable.printStackTrace();
        }
    }

    /**
     * 领奖：输入验证码图片上的字符后提交，成功则关闭对话框并刷新列表，失败显示服务器的提示。
     */
    private void showExchangeDialog(final Content record) {
        // Guards against a button whose tag was never set.
        if (record == null) {
            return;
        }
        // The dialog is built with the record's real id, and its listener receives the code the
        // user typed.
        exchangeDialog = new ExchangeLotteryDialog(this, record.getRealId(), new ExchangeLotteryDialog.ExchangeClickListener() {
            @Override
            public void onClick(View view, String code) {
                // A progress dialog covers the request, and onFinished closes it.
                showDialog("正在兑换，请稍候...");
                Api.acceptPrize(record.getRealId(), code, new CallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Result result = JsonParser.getResult(data);
                        // The server message is shown whether or not the exchange succeeded.
                        showToast(result.getMsg());
                        if (result.isSuccess()) {
                            exchangeDialog.dismiss();
                            // A successful exchange reloads from the first page, so the record's
                            // new state replaces the old list.
                            page.setFirstPage();
                            loadData();
                        }
                    }

                    @Override
                    public void onFinished() {
                        dismissDialog();
                    }
                });
            }
        });
        exchangeDialog.show();
    }

    /**
     * 获奖记录“兑换”按钮的点击监听（按钮的 tag 为该行的 Content）
     */
    public interface ExchangeClickListener extends View.OnClickListener {
    }
}
