/*
 * Shows a ranked list of self-media accounts for a chosen month or a chosen week, with
 * pull-to-refresh and paging. The month button opens a month picker and the week button opens a
 * week dialog. Each of their callbacks rewrites the shared query fields (mouthStrTime,
 * startStrTime, endStrTime) and reloads from the first page. listSZHRankChannel routes each
 * request: a non-empty mouthStrTime goes to the monthly API, otherwise the week range goes to the
 * weekly one. Both response handlers fold the first three results of a first page into one
 * combined row, append later pages unchanged, and then redraw the adapter.
 */
package com.tj.shz.ui.videorfb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.dialog.WeekDialogSZH;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.ui.videorfb.adapter.MediaItemRankAdapter;
import com.tj.shz.ui.videorfb.bean.SzhRankBean;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * SZH  热榜栏目
 */
@ContentView(R.layout.fragment_szh_rank_layout)
public class MediaSZRankListFragment extends BaseFragment {

    @ViewInject(R.id.rv_szh_rank)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    private LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.refreshszh_rank)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_date)
    private TextView tvDate;
    @ViewInject(R.id.iv_date)
    private ImageView iv_date;
    @ViewInject(R.id.tv_mouth_btn)
    private TextView tv_mouth_btn;
    @ViewInject(R.id.tv_week)
    private TextView tv_week;
    private MediaItemRankAdapter adapter;
    /**
     * Rows shown by the adapter; the same list instance is given to the adapter and to every
     * RefreshCallbackHellper, so it is cleared and filled in place rather than replaced.
     */
    private List<SzhRankBean.DataBean.ListBean> mContentList = new ArrayList<>();
    private Page page = new Page(20);
    /**
     * Month used for the monthly query and as the picker's initial date; it starts as the first
     * day of the previous month and is reset to that whenever a week is chosen.
     */
    private Calendar selectDateMouth;

    /**
     * Non-empty only in month mode; listSZHRankChannel checks it first, so week mode must clear
     * it.
     */
    private String mouthStrTime = "";//给网络访问提供时间
    /**
     * Bounds of the week range, taken from the two halves of the week dialog's string and cleared
     * when a month is chosen.
     */
    private String startStrTime = "";
    private String endStrTime = "";
    private int selectSPos = 0;  //记录选择周列表的位置
    /**
     * True while week mode is active; the cancel handlers use it to restore the matching button
     * highlight.
     */
    private boolean seletWeekFlag = false;

    public static MediaSZRankListFragment newInstance() {
        return new MediaSZRankListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
    }

    /**
     * Order matters: selectDateMouth must be set before setTitleMouth reads it. The adapter and
     * listeners must also exist before setTitleMouth sends the first request, whose callback calls
     * adapter.notifyDataSetChanged.
     */
    private void initview() {
        //初始化当前时间 默认上一个月
        getNewCalendarData();

        linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new MediaItemRankAdapter(getActivity(), mContentList);
        mRecyclerView.setAdapter(adapter);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes mContentList directly, so for the first row this is the
                // combined bean built in the response handlers, not one of its three items.
                SzhRankBean.DataBean.ListBean itemData = mContentList.get(position);
                if (itemData != null) {
                    //自媒体详情
                    OpenHandler.openMediaDetail(context, itemData.getId());
                }

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging and reuses whatever mode the fields hold, so it reloads
                // the current month or week.
                page.setFirstPage();
                listSZHRankChannel(startStrTime, endStrTime, mouthStrTime);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances first, so the handlers see isFirstPage false and append
                // instead of clearing.
                page.nextPage();
                listSZHRankChannel(startStrTime, endStrTime, mouthStrTime);
            }
        });
        setTitleMouth();
    }

    /**
     * 初始化当前时间的话 上一个月
     */
    private void getNewCalendarData() {
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        // MONTH is zero-based, so month runs from 1 to 12. In May: month 5, proviousMouth 4, and
        // set(year, 3, 1) gives 1 April. In January the year drops by one and proviousMouth
        // becomes 12, giving 1 December of the previous year.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int proviousMouth = month - 1;
        if (month <= 1) {
            year = year - 1;
            proviousMouth = 12;
        }
        // A new Calendar replaces the old instance rather than changing it.
        selectDateMouth = Calendar.getInstance();
        selectDateMouth.set(year, proviousMouth - 1, 1);
    }


    /**
     * @param startTime 这个参数为周  可以为空
     * @param endTime   这个参数为周    可以为空
     * @param month     这个参数为月  格式为 年.月，例如：2019.4
     */
    private void listSZHRankChannel(String startTime, String endTime, String month) {
        // Month takes priority: the weekly call is used only when month is empty, which the week
        // callback ensures by clearing mouthStrTime.
        if (!TextUtils.isEmpty(month)) {
            getMonthSelfMediaList(month);
        } else {
            Api.listSZHRankChannel(page, startTime, endTime, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String json) {
                    SzhRankBean tempDatas = new Gson().fromJson(json, SzhRankBean.class);
                    List<SzhRankBean.DataBean.ListBean> dataList = new ArrayList<SzhRankBean.DataBean.ListBean>();
                    // If Gson yields null, dataList stays an empty list and the empty-page
                    // branches below are taken.
                    if (tempDatas != null) {
                        dataList = tempDatas.getData().getList();
                    }
                    if (page.isFirstPage()) {
                        // This re-enables load-more that an earlier empty later page may have
                        // switched off.
                        mRefreshLayout.setNoMoreData(false);
                        // An empty first page clears mContentList, so no earlier rows stay
                        // visible.
                        mContentList.clear();
                        if (dataList != null && dataList.size() != 0) {
                            //前三条合并为一个置顶条目
                            List<SzhRankBean.DataBean.ListBean> topMediaSubBeans = new ArrayList<SzhRankBean.DataBean.ListBean>();
                            int size = dataList.size();
                            // With 5 results, one combined row holds items 0 to 2 and is followed
                            // by rows for items 3 and 4, three rows in all. With 2 results there
                            // is a single combined row holding both.
                            if (dataList.size() >= 3) {
                                size = 3;
                            }
                            for (int i = 0; i < size; i++) {
                                topMediaSubBeans.add(dataList.get(i));
                            }
                            SzhRankBean.DataBean.ListBean topMediaSubBean = new SzhRankBean.DataBean.ListBean();
                            topMediaSubBean.setListBeans(topMediaSubBeans);
                            mContentList.add(topMediaSubBean);
                            if (dataList.size() > 3) {
                                mContentList.addAll(dataList.subList(3, dataList.size()));
                            }
                        }
                    } else {
                        // Later pages are appended as they are, without merging; an empty later
                        // page ends loading in the no-more-data state.
                        if (dataList != null && dataList.size() != 0) {
                            mContentList.addAll(dataList);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEmptyViewClick(View v) {
                    // The retry reads the current fields rather than this call's arguments, so it
                    // follows any mode change made since the request.
                    page.setFirstPage();
                    listSZHRankChannel(startStrTime, endStrTime, mouthStrTime);
                }
            });
        }

    }

    /**
     * 按月获取自媒体榜单
     */
    private void getMonthSelfMediaList(String month) {
        // Result handling matches the weekly branch in listSZHRankChannel, so changes to the
        // top-three merge must be made in both handlers.
        Api.getMonthSelfMediaTopList(page, month, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String json) {
                SzhRankBean tempDatas = new Gson().fromJson(json, SzhRankBean.class);
                List<SzhRankBean.DataBean.ListBean> dataList = new ArrayList<SzhRankBean.DataBean.ListBean>();
                if (tempDatas != null) {
                    dataList = tempDatas.getData().getList();
                }
                if (page.isFirstPage()) {
                    mRefreshLayout.setNoMoreData(false);
                    mContentList.clear();
                    if (dataList != null && dataList.size() != 0) {
                        //前三条合并为一个置顶条目
                        List<SzhRankBean.DataBean.ListBean> topMediaSubBeans = new ArrayList<SzhRankBean.DataBean.ListBean>();
                        int size = dataList.size();
                        if (dataList.size() >= 3) {
                            size = 3;
                        }
                        for (int i = 0; i < size; i++) {
                            topMediaSubBeans.add(dataList.get(i));
                        }
                        SzhRankBean.DataBean.ListBean topMediaSubBean = new SzhRankBean.DataBean.ListBean();
                        topMediaSubBean.setListBeans(topMediaSubBeans);
                        mContentList.add(topMediaSubBean);
                        if (dataList.size() > 3) {
                            mContentList.addAll(dataList.subList(3, dataList.size()));
                        }
                    }
                } else {
                    if (dataList != null && dataList.size() != 0) {
                        mContentList.addAll(dataList);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View v) {
                page.setFirstPage();
                listSZHRankChannel(startStrTime, endStrTime, mouthStrTime);
            }
        });
    }


    /**
     * 注解点击事件 具体效果是  弹出时间选择器，选择指定的年和月
     *
     * @param view
     */
    @Event(R.id.tv_mouth_btn)
    private void onClickMouth(View view) {
        // The picker opens at selectDateMouth; the select callback applies the date, and the
        // cancel callback only restores the button styles.
        TimeDataUtils.initTimePickerMonth(context,
                new OnTimeSelectMounth(), new OnTimeCancleMounth(), selectDateMouth);

    }

    /**
     * 注解点击事件 具体效果是  点击周 弹出周选择弹窗
     *
     * @param view
     */
    @Event(R.id.tv_week)
    private void onClickWeek(View view) {
        // selectSPos lets the dialog open on the week last chosen; it is 0 after a month
        // selection.
        WeekDialogSZH.weekDialogSZH(context, selectSPos, new OnWeekSelectItem());
    }

    private class OnWeekSelectItem implements WeekDialogSZH.OnWeekSelectOnClick {

        @Override
        public void getWeekSelectString(String weekString, int weekSPos) {
            //设置选择周的按钮背景和文本颜色为红色或者灰色
            seletWeekFlag = true;
            setSelectButtonBg(seletWeekFlag);
            // Resetting selectDateMouth means the month picker next opens on the previous month,
            // not on the month last picked.
            getNewCalendarData();
            selectSPos = weekSPos;
            //选择周的话 不可以传月份值
            mouthStrTime = "";
            //格式化时间
            if (!TextUtils.isEmpty(weekString) && weekString.contains("-")) {
                String[] strDates = weekString.split("-");
                if (strDates != null && weekString.length() > 0) {
                    // If weekString has no '-', the earlier start and end values are kept.
                    startStrTime = strDates[0];
                    endStrTime = strDates[1];
                }
            }
            String start = "";
            String end = "";
            // substring(5) drops the first five characters, so an input such as 2019.04.01 shows
            // as 04.01 in the title. A side whose value has four characters or fewer is left
            // blank, and start is also blank when end is that short.
            if (!TextUtils.isEmpty(startStrTime) && startStrTime.length() > 4 && !TextUtils.isEmpty(endStrTime) && endStrTime.length() > 4) {
                start = startStrTime.substring(5, startStrTime.length());
            }
            if (!TextUtils.isEmpty(endStrTime) && endStrTime.length() > 4) {
                end = endStrTime.substring(5, endStrTime.length());
            }

            tvDate.setText("榜单 " + start + "-" + end);
            // Reloading from the first page with mouthStrTime empty sends the weekly request.
            page.setFirstPage();
            listSZHRankChannel(startStrTime, endStrTime, mouthStrTime);
            setSmoothScrollToPositionTop();
        }

        @Override
        public void getWeekCancel() {
            // Cancelling changes no query state; it only reapplies the highlight of the mode
            // already active.
            setSelectButtonBg(seletWeekFlag);
        }

    }

    private class OnTimeCancleMounth implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setSelectButtonBg(seletWeekFlag);
        }

    }

    private class OnTimeSelectMounth implements OnTimeSelectListener {

        @Override
        public void onTimeSelect(Date date, View v) {
            seletWeekFlag = false;
            //设置选择周的按钮背景和文本颜色为红色或者灰色
            setSelectButtonBg(seletWeekFlag);
            // Clearing selectSPos and the week range makes the next request, sent inside
            // setTitleMouth, go to the monthly API.
            selectSPos = 0;
            selectDateMouth.setTime(date);
            startStrTime = "";
            endStrTime = "";

            // The page must be reset before setTitleMouth, because that method sends the request.
            page.setFirstPage();
            setTitleMouth();
            setSmoothScrollToPositionTop();
        }

    }

    private void setTitleMouth() {
        // In the grey theme the date icon and text are greyed and black replaces red on the month
        // button. Both branches make the month button the highlighted one.
        if (GrayUitls.isThemeGrey()) {
            GrayUitls.setGray(iv_date);
            GrayUitls.setTextColorGray(tvDate, context);
            tv_mouth_btn.setBackgroundResource(R.drawable.common_round_shape_szh_black);
        } else {
            tv_mouth_btn.setBackgroundResource(R.drawable.common_round_shape_szh_red);
        }
        // mouthInt holds the year and yearInt the month, so mouthStrTime reads year.month without
        // zero padding. For example, 2019 and April give 2019.4, which matches the format
        // documented on listSZHRankChannel.
        int mouthInt = selectDateMouth.get(Calendar.YEAR);
        int yearInt = selectDateMouth.get(Calendar.MONTH) + 1;

        mouthStrTime = mouthInt + "." + yearInt;

        tvDate.setText(("榜单  " + mouthInt + "年" + yearInt + "月"));

        // Start and end are passed as well, but with mouthStrTime now set the month branch wins.
        listSZHRankChannel(startStrTime, endStrTime, mouthStrTime);

    }

    /**
     * 设置选择周的按钮背景和文本颜色为红色或者灰色
     *
     * @param flag
     */
    private void setSelectButtonBg(boolean flag) {
        // When flag is true the week button is highlighted and the month button greyed; when it is
        // false the reverse applies. The grey theme uses black in place of red.
        if (flag) {
            if (GrayUitls.isThemeGrey()) {
                tv_week.setBackgroundResource(R.drawable.common_round_shape_szh_black);
            } else {
                tv_week.setBackgroundResource(R.drawable.common_round_shape_szh_red);
            }
            tv_week.setTextColor(context.getResources().getColor(R.color.white));
            tv_mouth_btn.setBackgroundResource(R.drawable.common_round_shape_szh_gery);
            tv_mouth_btn.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            if (GrayUitls.isThemeGrey()) {
                tv_mouth_btn.setBackgroundResource(R.drawable.common_round_shape_szh_black);
            } else {
                tv_mouth_btn.setBackgroundResource(R.drawable.common_round_shape_szh_red);
            }
            tv_mouth_btn.setTextColor(context.getResources().getColor(R.color.white));
            tv_week.setBackgroundResource(R.drawable.common_round_shape_szh_gery);
            tv_week.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * 列表回顶部
     */
    private void setSmoothScrollToPositionTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
}
