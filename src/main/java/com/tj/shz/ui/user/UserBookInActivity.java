/*
 * Shows a sign-in calendar one month per page in a ViewPager of 1000 UserBookInFragment pages,
 * where position 500 stands for the current month. initData reads today's year, month and day and
 * then calls setContentData, so the adapter's fragments receive the system date and their own
 * position. Swipes and the arrow buttons move the pager, and each page change shifts
 * year_change/month_change by one month and rewrites the title. The day is kept in a static field
 * that setDay can change from outside, and the title clamps it to the selected month's length.
 */
package com.tj.shz.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @title: 签到日历界面
 */
@ContentView(R.layout.activity_userbookin)
public class UserBookInActivity extends BaseActivity {
    @ViewInject(R.id.user_bookin_data_cur_title)
    private TextView data_cur_title;//当前显示的日期
    private UserBookInFragment fragment;
    private MyPageAdapter myPageAdapter;
    @ViewInject(R.id.userbookin_data_mviewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userbookinback)
    private ImageView userbookinback;
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userBookin_no)
    private TextView userBookin_no;
    @ViewInject(R.id.userBookin_ok)
    private TextView userBookin_ok;
    private String date_today_chinese;
    private int year;
    private int month;
    private int sysCurYear;
    private int sysCurDay;
    private int sysCurMonth;
    private int year_change;
    private int month_change;
    /**
     * Static, so every instance and any caller of setDay share one day value, which is used when
     * the title is rebuilt.
     */
    public static int day;
    /**
     * Both positions start at 500, matching the page the pager opens on, so the first comparison
     * in onPageSelected has the right baseline.
     */
    private int viewPagerCurPosition = 500;
    private int viewPagerCurPositionPre = 500;
    private boolean isTodaySigned;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }
    @Event(R.id.userbookinback)
    private void onBackClicked(View view) {
        finish();
    }
    private void initView(){
        userHeaderText.setText("签到日历");
        userHeaderBackIcon.setVisibility(View.GONE);
        // A flag passed in by the caller, defaulting to false, chooses which of the two sign-in
        // status labels is visible.
        isTodaySigned = getIntent().getBooleanExtra("isTodaySigned", false);
        if(isTodaySigned){
            userBookin_no.setVisibility(View.GONE);
            userBookin_ok.setVisibility(View.VISIBLE);
        }else{
            userBookin_no.setVisibility(View.VISIBLE);
            userBookin_ok.setVisibility(View.GONE);
        }
        userAddressAdd.setVisibility(View.GONE);
        userbookinback.setVisibility(View.VISIBLE);
    }
    private void setContentData() {//加载数据
        myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Direction is judged only by comparing with the previous position, and the month
                // moves by exactly one step. For example, going right from month 12 gives month 1
                // of year_change + 1, and going left from month 1 gives month 12 of the year
                // before.
                viewPagerCurPositionPre = viewPagerCurPosition;
                viewPagerCurPosition = position;
                if (viewPagerCurPositionPre < viewPagerCurPosition) {
                    month_change++;
                    if (month_change > 12) {
                        month_change = 1;
                        year_change++;
                    }
                } else if (viewPagerCurPosition < viewPagerCurPositionPre) {
                    month_change--;
                    if (month_change < 1) {
                        month_change = 12;
                        year_change--;
                    }
                }
                String todayDatePattent = year_change + "-" + month_change;
                int dayNum = Utils.getMonthDayNum(todayDatePattent);
                // The remembered day is clamped to the month's length: if day is 31 and the
                // selected month has 30 days, the title shows day 30.
                if (dayNum < day) {
                    date_today_chinese = year_change + "年" + month_change + "月" + dayNum + "日";
                } else {
                    date_today_chinese = year_change + "年" + month_change + "月" + day + "日";
                }
                changeTitle(date_today_chinese);
            }
        });
        // 默认显示当前月
        mViewPager.setCurrentItem(500);
    }

    @Event({R.id.user_bookin_data_leftarrow, R.id.user_bookin_data_rightarrow})
    private void monthChange(View v) {
        if (v.getId() == R.id.user_bookin_data_leftarrow) {
            initLeftMonthData();
        } else if (v.getId() == R.id.user_bookin_data_rightarrow) {
            initRightMonthData();
        }
    }

    private void initLeftMonthData() {
        // Arrow taps only move the pager; the month arithmetic is done in onPageSelected.
        mViewPager.setCurrentItem(viewPagerCurPosition - 1);
    }

    private void initRightMonthData() {
        mViewPager.setCurrentItem(viewPagerCurPosition + 1);
    }

    // 初始化当前日期
    private void initData() {
        Date curDate = new Date(System.currentTimeMillis());
        // The "yyyy-MM" text is split by position: characters 0–3 give the year and everything
        // after the dash gives the month, so "07" parses to 7.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String dateString = formatter.format(curDate);
        String yearStr = dateString.substring(0, 4);
        String monthStr = dateString.substring(5);
        // 获取当前年份
        year = Integer.parseInt(yearStr);
        year_change = year;
        sysCurYear = year;
        // 获取当前月份， 显示需要
        month = Integer.parseInt(monthStr);
        month_change = month;
        sysCurMonth = month;
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        String dateString2 = formatter2.format(curDate);
        // Whatever Utils.getTodayPosition returns is stored as both the shared day and sysCurDay,
        // and it is shown as the day number in the title.
        day = Utils.getTodayPosition(dateString2);
        sysCurDay = day;
        date_today_chinese = year + "年" + month + "月" + day + "日";
        changeTitle(date_today_chinese);
        // This must come after the fields above are set, because the adapter copies sysCurDay,
        // sysCurMonth and sysCurYear into each fragment's arguments.
        setContentData();
    }

    public void changeTitle(String string) {
        data_cur_title.setText(string);
    }

    public void setDay(int day) {
        UserBookInActivity.day = day;
    }

    class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        Bundle bundle;

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position. Each
         * fragment gets today's date plus its pager position, and the fragment field ends up
         * holding whichever page was created last.
         */
        @Override
        public Fragment getItem(int position) {
            fragment = new UserBookInFragment();
            bundle = new Bundle();
            bundle.putInt("sysCurDay", sysCurDay);
            bundle.putInt("sysCurMonth", sysCurMonth);
            bundle.putInt("sysCurYear", sysCurYear);
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * 1000 pages with the current month at 500 leave about 500 months of room to scroll in
         * each direction.
         */
        @Override
        public int getCount() {
            return 1000;
        }
    }
    @Override
    protected boolean getScreenCapture() {
        return true;
    }

}
