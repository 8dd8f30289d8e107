/*
 * Shows a detail page for one content item: a header picture, a name and an introduction, plus two
 * tabbed pages for related reports and a personal record. initView must run first. It reads
 * contentId and title from the intent, creates the Page and both fragments, and passes contentId
 * to the related-reports fragment. initEventAndData then puts the fragments and their tab titles
 * into the pager, starts the request and, once the tab bar is laid out, resizes the tabs. The
 * response is parsed with Gson, and a successful result fills the header views and hands the
 * detailed text to the record fragment.
 */
package com.tj.shz.ui.politics.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.PoliticsDetailsBean;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.politics.adapter.PoliticsVpAdapter;
import com.tj.shz.ui.politics.fragment.CorrelationFragment;
import com.tj.shz.ui.politics.fragment.RecordFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.common.Callback;

public class PoliticsDetailsActivity extends BaseActivityByDust implements View.OnClickListener {


    private ImageView userHeaderBackIcon;
    private TextView userHeaderText;
    private TextView userAddressAdd;
    private int contentId;
    private String title;
    /**
     * Fragments and titles are matched by index, so the two lists must be filled in the same
     * order.
     */
    private ArrayList<Fragment> fragmentsList = new ArrayList<>();
    private ArrayList<String> titlesList = new ArrayList<>();
    private TabLayout politics_details_tab;
    private ViewPager politics_details_vp;
    private CorrelationFragment correlationFragment;
    private RecordFragment recordFragment;
    private ImageView iv_img;
    private TextView tv_name, tv_content;
    private Page page;

    @Override
    protected void initEventAndData() {
        initView();

        // initView has already created both fragments; before it runs, these fields are null.
        fragmentsList.add(correlationFragment);
        fragmentsList.add(recordFragment);
        titlesList.add("相关报道");
        titlesList.add("个人履历");
        PoliticsVpAdapter politicsVpAdapter = new PoliticsVpAdapter(getSupportFragmentManager(), fragmentsList, titlesList);
        politics_details_vp.setAdapter(politicsVpAdapter);

        loadData();

        // Posted so it runs after the tab bar has been laid out and its tab views exist.
        politics_details_tab.post(new Runnable() {
            @Override
            public void run() {
                //传入 tabLayout 以及左右边距
                setIndicator(politics_details_tab, 60, 60);
            }
        });
    }

    private void loadData() {
        // Requests with the intent's contentId, 0 as the second argument and a fresh Page. The
        // error, cancel and finish callbacks take no action, so a failed request leaves the
        // picture, name and introduction unset.
        Api.getSpecialContentsForColumn(contentId, 0, page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PoliticsDetailsBean politicsDetailsBean = gson.fromJson(result, PoliticsDetailsBean.class);
                // setContent is reached only when suc is 1 and data is non-null; other results are
                // dropped without notice.
                if (politicsDetailsBean.getSuc() == 1) {
                    if (politicsDetailsBean.getData() != null) {
                        setContent(politicsDetailsBean.getData());
                    }
                }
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

    public void setContent(PoliticsDetailsBean.DataBean data) {
        Glide.with(this).load(data.getBigResouceUrl()).into(iv_img);
        tv_name.setText(data.getSpecialTitle());
        tv_content.setText(data.getIntroduction());

        // The detailed record goes to the record fragment, which is the second tab.
        recordFragment.setDetailsContent(data.getDetailed());
    }

    private void initView() {
        userHeaderBackIcon = (ImageView) findViewById(R.id.userHeaderBackIcon);
        userHeaderBackIcon.setOnClickListener(this);
        userHeaderText = (TextView) findViewById(R.id.userHeaderText);
        userAddressAdd = (TextView) findViewById(R.id.userAddressAdd);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        politics_details_tab = (TabLayout) findViewById(R.id.politics_details_tab);
        politics_details_vp = (ViewPager) findViewById(R.id.politics_details_vp);
        //TabLayout和ViewPager关联
        politics_details_tab.setupWithViewPager(politics_details_vp);


        Intent intent = getIntent();
        // A missing contentId reads as 0, and in that case the related-reports fragment gets no
        // arguments.
        contentId = intent.getIntExtra("contentId", 0);
        title = intent.getStringExtra("title");

        page = new Page();


        if (title != null) {
            // The header shows the title followed by a fixed label; a missing title leaves the
            // header text as laid out.
            userHeaderText.setText(title + "活动报道专辑");
        }

        correlationFragment = new CorrelationFragment();
        recordFragment = new RecordFragment();

        if (contentId != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("contentId", contentId);
            correlationFragment.setArguments(bundle);
        }
    }

    /**
     * 通过反射取得 TabLayout 内部的标签容器，设置每个标签的左右边距
     *
     * @param tabs
     * @param leftDip  左边距
     * @param rightDip 右边距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField only searches the exact runtime class, so the tab container is found
        // only if that class itself declares slidingTabIndicator (material TabLayout's tab strip);
        // without it the tabs keep their default layout.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip values are converted to pixels with the system display metrics, so at density 2.0,
        // 60 dip becomes 120 pixels.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Tab padding is cleared so that only the margins set below space the tabs.
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 splits the space left after margins equally. For a
            // 1080-pixel strip with two tabs and 120-pixel margins on each side, 480 pixels go to
            // margins and each tab gets 300.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon only finishes the activity.
            case R.id.userHeaderBackIcon:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_politics_details;
    }
}
