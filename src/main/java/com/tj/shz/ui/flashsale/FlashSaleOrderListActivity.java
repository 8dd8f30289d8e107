/*
 * Hosts the "my orders" screen: a tab strip over a pager with one page per order category. Each
 * page is a FlashSaleOrderListFragment created on demand with a type argument from 1 to 5, and
 * each tab gets a custom view with an icon, a title and a divider. titles drives the page count
 * and the tab texts, while images supplies the icons by the same index.
 */
package com.tj.shz.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.fragment.FlashSaleOrderListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 电商我的订单列表
 */
@ContentView(R.layout.activity_flashsale_order)
public class FlashSaleOrderListActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.car)
    private TextView car;
    @ViewInject(R.id.mytuan_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.mytuan_viewpager)
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;
    /**
     * Read by tab position alongside titles, so it must hold at least as many entries as titles.
     */
    private Integer[] images = {R.mipmap.flash__order1_icon, R.mipmap.flash__order2_icon, R.mipmap.flash__order3_icon, R.mipmap.flash__order4_icon, R.mipmap.flash__order5_icon};
    private String[] titles = {"全部", "待付款", "待收货", "待评价", "退货售后"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopTab();
    }

    private void initTopTab() {
        title.setText("我的订单");
        car.setVisibility(View.GONE);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tapping a tab jumps straight to its page, without the smooth-scroll animation.
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        // setupWithViewPager rebuilds the tabs from the adapter, so the texts and custom views are
        // applied afterwards in the loop below.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(titles[i]);
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(), false);
        }
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * 自定义 Adapter
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * @return 要创建所在Tab的fragment
         */
        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter may drop pages that are off screen and call this again
            // later, so every call builds a fresh fragment that carries only its type.
            FlashSaleOrderListFragment fragment = new FlashSaleOrderListFragment();
            Bundle bundle = new Bundle();
            //传入的type值，1,2,3,4,5
            bundle.putInt("type", position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * @return 返回Tab的个数
         */
        @Override
        public int getCount() {
            return titles.length;
        }

        // 获取Tab的自定义view
        public View getTabView(int position) {
            // Inflated without a parent; the tab attaches it once it is set as the tab's custom
            // view.
            View view = LayoutInflater.from(context).inflate(R.layout.tablayout_item, null);
            TabViewHolder tabViewHolder = new TabViewHolder();
            // xUtils fills the holder's annotated fields from the inflated view, and this has to
            // happen before they are used below.
            x.view().inject(tabViewHolder, view);

            tabViewHolder.tabTitle.setText(titles[position]);
            tabViewHolder.tabTitle.setTextSize(15);
            tabViewHolder.tab_img.setVisibility(View.VISIBLE);
            tabViewHolder.tab_img.setBackgroundResource(images[position]);
            // Only the last tab hides its right divider; with five titles that is position 4.
            if (position == titles.length - 1) {
                tabViewHolder.divider_line.setVisibility(View.GONE);
            } else {
                tabViewHolder.divider_line.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * 自定义TabViewHolder
     */
    public class TabViewHolder {
        @ViewInject(R.id.right_line)
        public View divider_line;
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.tab_img)
        public ImageView tab_img;

        public void setChecked(boolean checked, int position) {
            if (checked) {
                tabTitle.setTextColor(context.getResources().getColor(R.color.main_tab_text_color_checked));
            } else {
                tabTitle.setTextColor(context.getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    @Event(value = {R.id.back})
    private void backClick(View view) {
        finish();
    }

    @Event(value = {R.id.car})
    private void carClick(View view) {
        startActivity(new Intent(this, FlashSaleCarActivity.class));
    }
}
