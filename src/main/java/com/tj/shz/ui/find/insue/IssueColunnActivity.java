/*
 * Shows tabbed lists for one listing kind (house, job or second-hand) chosen by the TYPE intent
 * extra. The type sets the title, selects the categories fetched through
 * MMSApi.listCategoryByType, and is forwarded to the publish screen. The fetched categories fill
 * an IssueColumnAdapter that backs a ViewPager bound to the TabLayout. The loading overlay is
 * removed when the request ends.
 */
package com.tj.shz.ui.find.insue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.find.insue.adapter.IssueColumnAdapter;
import com.tj.shz.ui.handler.OpenHandler;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_issue_colunn)
public class IssueColunnActivity extends BaseActivity {
    /**
     * Intent extra key; callers pass House, Job or SecondHand.
     */
    public static final String TYPE = "type";

    /**
     * 房产
     */
    public static final int House=1;
    /**
     * 求职
     */
    public static final int Job = 2;
    /**
     * 二手
     */
    public static final int SecondHand = 3;

    private List<Column> columnList;

    private IssueColumnAdapter columnAdpater;

    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;

    @ViewInject(R.id.title)
    private TextView tvTitle;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    @ViewInject(R.id.column_viewpager)
    private ViewPager viewPager;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }

    private void initview() {
        // A missing extra defaults to 1, which is House. Any other unmatched value leaves the
        // layout's own title text.
        type = getIntent().getIntExtra(TYPE, 1);
        if (type == House) {
            tvTitle.setText("房产");
        } else if (type == Job) {
            tvTitle.setText("招聘");
        } else if (type == SecondHand) {
            tvTitle.setText("二手");
        }

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        columnAdpater = new IssueColumnAdapter(getSupportFragmentManager());
        // The page-change listener and setupWithViewPager keep the selected tab and the visible
        // page in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(columnAdpater);
        // Called after setAdapter so the tabs are built from the adapter's pages and rebuilt when
        // the adapter reports changes.
        tabLayout.setupWithViewPager(viewPager);
        loadColumnData();
    }

    @Event(value = {R.id.back_btn, R.id.tv_publish}, type = View.OnClickListener.class)
    private void OnBtnClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_publish:
                // Publishing requires a logged-in user; otherwise only the login screen is opened
                // and the type is not passed on.
                if (User.isAlreadyLogined()) {
                    Intent intent = new Intent(context, IssuePublishActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    OpenHandler.openUserLoginActivity(context);
                }
                break;
        }
    }

    private void loadColumnData() {
        //获取版块
        MMSApi.listCategoryByType(type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                columnList = JsonParser.listIssueCategoryByParentId(result);
                // A null parse result keeps the adapter's current content, but the adapter is
                // still notified.
                if (columnList != null) {
                    columnAdpater.setContentList(columnList);
                }
                columnAdpater.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request shows a toast and leaves the tabs as they were.
                showToast("获取失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the overlay is
                // removed in every case.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }
}
