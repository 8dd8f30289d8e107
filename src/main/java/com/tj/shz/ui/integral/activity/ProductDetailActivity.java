/*
 * Shows one commodity, loaded by the id passed in the intent, in two tabs (basic info and
 * details), with an exchange button. initView reads commodityId and fills the static tab titles.
 * getCommodityDetailed then loads the Product, decides whether the exchange button shows, and
 * calls setProductInfo to build the pager and tab views. The tab colours are switched through
 * TabViewHolder, and goChange opens the order page only for a logged-in user once the product has
 * loaded.
 */
package com.tj.shz.ui.integral.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.integral.fragment.ProductDetailFragment;
import com.tj.shz.ui.integral.fragment.ProductInfoFragment;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品详情
 */

public class ProductDetailActivity extends BaseActivityByDust {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.base_tablayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.base_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.go_change)
    private TextView go_change;

    /**
     * Static and shared by every instance; filled in initView. Its length of 2 fixes the page
     * count and marks the last tab.
     */
    public static final String[] tabTitles = new String[2];

    private CustomTabPagerAdapter pagerAdapter;
    private Product product;
    /**
     * Read from the intent with a default of 0 and sent as the detail request id.
     */
    private int commodityId;

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_product_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        // initView must come first, since it sets commodityId and the tab titles used by the
        // adapter.
        initView();
        getCommodityDetailed();
    }


    @Event({R.id.back})
    private void backClick(View view) {
        finish();
    }


    //获取商品详情
    private void getCommodityDetailed() {
        Api.getCommodityDetailed(commodityId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                product = JsonParser.getCommodityDetailed(result);
                if (product != null) {
                    // Panic-buying products show the exchange button only while IsSnapUp is true;
                    // other products always show it.
                    if (product.IsPanicBuyingFlag()) {
                        if (product.IsSnapUp()) {//可抢购
                            go_change.setVisibility(View.VISIBLE);
                        } else {
                            go_change.setVisibility(View.GONE);
                        }
                    } else {
                        go_change.setVisibility(View.VISIBLE);
                    }
                    // Overwrites the parsed product's id with the requested commodityId before the
                    // product is handed to the fragments and to the order page.
                    product.setId(commodityId);
                    setProductInfo();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only network errors toast here; a response that parses to null leaves the page
                // empty with no message.
                ToastUtils.showToast("获取商品详情失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setProductInfo() {
        // The adapter is built only after the product has loaded, because getItem reads product
        // and product.getDetail().
        pagerAdapter = new CustomTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The listener is added after setupWithViewPager, so it does not hear the initial
        // selection. The loop marks tab 0 checked itself.
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
                if (i == 0) {
                    setCheckedState(tab, true);
                }
            }
        }
    }

    private void initView() {
        title.setText("商品详情");
        commodityId = getIntent().getIntExtra("commodityId", 0);
        tabTitles[0]="基本信息";
        tabTitles[1]="商品详情";
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switches pages without animation and recolours the newly selected tab.
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setCheckedState(tab, false);

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    class CustomTabPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        public CustomTabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        public View getTabView(int position) {
            // Each tab's view is inflated without a parent and filled by xUtils injection. With
            // two titles, the divider is hidden only on position 1, the last tab.
            View view = LayoutInflater.from(context).inflate(R.layout.tablayout_item, null);
            TabViewHolder tabViewHolder = new TabViewHolder();
            x.view().inject(tabViewHolder, view);
            tabViewHolder.tabTitle.setText(tabTitles[position]);
            tabViewHolder.tabTitle.setTextSize((float)17);
            if (position == tabTitles.length - 1) {
                tabViewHolder.divider_line.setVisibility(View.GONE);
            } else {
                tabViewHolder.divider_line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the whole product; any other position gets only its detail value.
            if (position == 0) {
                return ProductInfoFragment.getIInstance(product);
            } else {
                return ProductDetailFragment.getIInstance(product.getDetail());
            }

        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /**
     * Rebinds a new holder to the tab's custom view on each call, so it needs the view set in
     * setProductInfo first.
     */
    public void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        View view = tab.getCustomView();
        TabViewHolder viewHolder = new TabViewHolder();
        x.view().inject(viewHolder, view);
        viewHolder.setChecked(isChecked, tab.getPosition());
    }

    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View divider_line;

        public void setChecked(boolean isChecked, int position) {
            // The colour depends only on isChecked and uses the enclosing activity's context.
            if (isChecked) {
                tabTitle.setTextColor(context.getResources().getColor(R.color.main_tab_text_color_checked));
            } else {
                tabTitle.setTextColor(context.getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    @Event({R.id.go_change})
    private void goChange(View view){
        // Logged-in users open OrderCommitActivity with the product as an extra, and nothing
        // happens if the product has not loaded. Others get a toast and the login screen.
        if (User.getInstance().isLogined()){
            if(product!=null){
                Intent intent = new Intent(this, OrderCommitActivity.class);
                intent.putExtra("product", product);
                startActivity(intent);
            }
        }else {
            ToastUtils.showToast("请先登录");
            Intent intent = new Intent(context, UserLoginActivity2.class);
            context.startActivity(intent);
        }



    }
}
