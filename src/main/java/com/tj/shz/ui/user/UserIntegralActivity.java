/*
 * Shows the user's points total and a paged points history, and can open the points mall or a
 * screen listing the points rules. initEventAndData tints the status bar, then initView wires the
 * list and the SmartRefreshLayout listeners, and then initData requests the first page.
 * Pull-to-refresh resets the shared page and load-more advances it before calling initData again,
 * so the page sent with the request and the one the callback tests are the same object. The rules
 * button fetches rule records, formats each by type into numbered text and passes that text to
 * IntegralRuleActivity.
 */
package com.tj.shz.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Integral;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.integral.activity.IntegralMainActivity;
import com.tj.shz.ui.user.adapter.MyIntegralListAdapter;
import com.tj.shz.ui.user.bean.ListScoreRuleBean;
import com.tj.shz.utils.L;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UserIntegralActivity extends BaseActivityByDust {
    /**
     * Rows of the latest response only; mContentList is the list actually shown.
     */
    private List<Integral> contents;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private MyIntegralListAdapter adapter;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout swipeRefreshLayout;
    private User user;
    private Page page = new Page();
    /**
     * Shared with the adapter and the callback helper, so it is modified in place and never
     * reassigned.
     */
    private List<Integral> mContentList = new ArrayList<>();
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            L.p("onRefresh");
            page.setFirstPage();
            initData();
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            L.p("loadMore");
            page.nextPage();
            initData();
        }
    };
    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initEventAndData() {
        setStatusBarColor(this);
        initView();
        initData();
    }
    @Override
    public void setStatusBarColor(Activity activity) {
        // Lollipop and later paint the status bar directly and let the layout extend beneath it.
        // KitKat supports only a translucent status bar, so SystemBarTintManager draws a tint view
        // in the same color behind it, and older versions get no change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(R.color.color_ffe60214));
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out under the status bar while
            // keeping the insets stable when the bars change.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            // The navigation bar tint is enabled too, but only the status bar color is set here.
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_ffe60214);
        }
    }

    @Event(R.id.userHeaderBackIcon)
    private void onBackClicked(View view) {
        finish();
    }

    LinearLayout layout_no_data;

    private void initView() {
        // Looked up by hand rather than injected; it must be set before initData, which hands it
        // to the callback helper.
        layout_no_data = findViewById(R.id.layout_no_data);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(UserIntegralActivity.this.context));
        // Adds a horizontal divider between history rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(UserIntegralActivity.this.context).build());
        adapter = new MyIntegralListAdapter(context, mContentList);
        recyclerView.setAdapter(adapter);
        userHeaderText.setText("我的积分");
        userAddressAdd.setVisibility(View.GONE);
        // Refresh returns to the first page and load-more advances the page; both then reload
        // through initData.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                initData();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page.nextPage();
                initData();
            }
        });
    }


    private void initData() {
        user = User.getInstance();
        // With no user instance, no request is sent and the list keeps its current rows.
        if (user == null) {
            return;
        }
        try {

            // The same page object is passed as a request argument and to the helper, so both see
            // the same position.
            Api.getIntegralData(user.getUserId(), page, new RefreshCallbackHellper(swipeRefreshLayout, recyclerView, layout_no_data, mContentList, page) {

                @Override
                public void onRefreshSuccess(String json) {
                    try {
                        // The total is read before the rows. If totalScore is missing or not a
                        // number, the JSONException skips the list update and the notify.
                        integralScore.setText("" + JsonParser.filterData(json).getInt("totalScore"));
                        contents = JsonParser.getIntegralData(json);
                        // The rule matches the activity list: a first page replaces the rows and
                        // re-enables load-more, an empty first page clears the old rows, and an
                        // empty later page ends loading.
                        if (page.isFirstPage()) {
                            swipeRefreshLayout.setNoMoreData(false);
                            mContentList.clear();
                            if (contents != null && contents.size() != 0) {
                                mContentList.addAll(contents);
                            }
                        } else {
                            if (contents != null && contents.size() != 0) {
                                mContentList.addAll(contents);
                            } else {
                                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEmptyViewClick(View view) {
                    // Tapping the empty view sets the page number to 0 and requests again.
                    page.setPageNo(0);
                    initData();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 商城兑换
     */
    @Event(R.id.integral_how_to_buy)
    private void onIntegralMallClicked(View view) {
        startActivity(new Intent(UserIntegralActivity.this, IntegralMainActivity.class));
    }

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;

    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;

    @ViewInject(R.id.integral_score)
    private TextView integralScore;

    /**
     * 如何获取积分实现逻辑
     */
    @Event(R.id.integral_how_to_get)
    private void onIntegralHowToGetClicked(View view) {
        // Built fresh for each click and captured by the callback, so text from an earlier click
        // is never reused. It starts with a heading and a blank line, so it is never empty when
        // checked below.
        StringBuilder sb = new StringBuilder();
        sb.append("“石尚点”积分获取规则"+"\n\n");
        Api.getListScoreRule(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String arg0) {
                ListScoreRuleBean bean = JsonParser.parseScoreRule(arg0);
                if (bean == null || bean.getData() == null) {
                    return;
                }
                ListScoreRuleBean.DataBean data = bean.getData();
                List<ListScoreRuleBean.DataBean.ListBean> list = data.getList();
                // Numbering uses the list index plus one, so null entries and types other than 1
                // or 2 leave gaps; for example, types 1, 3, 2 produce rules numbered 1 and 3.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ListScoreRuleBean.DataBean.ListBean listBean = list.get(i);
                        if (listBean != null) {
                            // Type 2 fills score_rule_2 with the number, description, score,
                            // continuation count, days and days score.
                            if (listBean.getScoreType() == 2) {
                                sb.append(String.format(getResources().getString(R.string.score_rule_2), i + 1, listBean.getDescription(),
                                        listBean.getScore(), listBean.getContinuationCount(), listBean.getDays(), listBean.getDaysScore()));
                            } else if (listBean.getScoreType() == 1) {
                                // Type 1 with a nonzero continuation count uses score_rule_1,
                                // which includes the count; a count of 0 uses score_rule_3 with
                                // only the description and score.
                                if (listBean.getContinuationCount() != 0) {
                                    sb.append(String.format(getResources().getString(R.string.score_rule_1), i + 1, listBean.getDescription(),
                                            listBean.getScore(), listBean.getContinuationCount()));
                                } else {
                                    sb.append(String.format(getResources().getString(R.string.score_rule_3), i + 1, listBean.getDescription(), listBean.getScore()));
                                }
                            }
                        }
                    }
                }
                String content = sb.toString();
                // A null data object returns early above, so data is always set here.
                String text = data.getText();

                // Because of the heading, this check passes whenever the response has a data
                // object, even when the rule list is empty.
                if (!TextUtils.isEmpty(content)) {
                    Intent intent = new Intent(UserIntegralActivity.this, IntegralRuleActivity.class);
                    intent.putExtra("content", content);
                    // The data object's text travels as a separate extra beside the formatted
                    // rules.
                    intent.putExtra("tips", text);
                    intent.putExtra("title", "积分规则");
                    startActivity(intent);
                }

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onFinished() {
            }

        });
    }


}
