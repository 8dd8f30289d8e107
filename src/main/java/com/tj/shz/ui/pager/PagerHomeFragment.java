/*
 * Runs the newspaper home screen: a ViewPager holding a PagerFragment at index 0 and a
 * PagerDirectoryFragment at index 1, under header rows for page number, directory and date.
 * loadDateData fetches the available dates and picks selectDate. It then calls loadPagerData,
 * which requests that date's pages sized to the screen width and paperHeight, and updatePagerData
 * spreads the result into pagerList, the flat article list dataList and the page labels numList.
 * It then pushes these into both children. A page chosen in the number popup or reported by
 * PagerFragment's callback is mirrored into the header label and scrolls the directory through
 * setDirectorySelectItem.
 */
package com.tj.shz.ui.pager;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.pager.bean.CommonResultBody;
import com.tj.shz.ui.pager.bean.PagerDateListBody;
import com.tj.shz.ui.pager.bean.PagerPointVo;
import com.tj.shz.ui.pager.bean.PagerVo;
import com.tj.shz.ui.pager.bean.PagerVoListBody;
import com.tj.shz.utils.ScreenUtils;
import com.tj.shz.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 报纸首页
 */
public class PagerHomeFragment extends PagerBaseFragment implements PagerFragment.PagerSelectCallBack {
    /**
     * Each ll* row is the tap target, its tv* label shows the current value, and its arrow view
     * stays selected while the matching popup is open.
     */
    private LinearLayout llPager;
    private TextView tvPager;
    private View viewPagerArrow;
    private LinearLayout llDirectory;
    private TextView tvDirectory;
    private View viewDirectoryArrow;
    private LinearLayout llDate;
    private TextView tvDate;
    /**
     * tvLoading reports the per-date page request and tvBaseLoading the date-list request; tapping
     * either one retries only its own request.
     */
    private TextView tvLoading;
    private TextView tvBaseLoading;
    private View viewDateArrow;
    private ViewPager vpPager;

    /**
     * Later code finds the children by index in the child fragment manager, so the order set in
     * initView (pager first, directory second) must hold.
     */
    private PagerFragment pagerFragment;
    private PagerDirectoryFragment directoryFragment;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * pagerList holds the pages of the selected date, dataList holds their articles in page order,
     * numList holds one label per page, and dateList holds dates in display order.
     */
    private List<PagerVo> pagerList = new ArrayList<>();
    private List<PagerPointVo> dataList = new ArrayList<>();
    private List<String> numList = new ArrayList<>();
    private List<String> dateList = new ArrayList<>();

    /**
     * Both popups are built on first use and then reused; the number popup is dropped whenever new
     * pages arrive.
     */
    private PagerPopupWindowUtil popupWindowNumUtil;
    private PagerPopupWindowUtil popupWindowDateUtil;

    /**
     * ViewPager index last chosen by a header tap; it decides whether a tap switches tabs or opens
     * the number popup.
     */
    private int tabPosition = 0;
    /**
     * selectDatePosition is the index of selectDate in dateList and becomes the initial highlight
     * of the date popup.
     */
    private String selectDate = "";
    private int selectDatePosition = 0;
    /**
     * Date recorded at the last resume; it stays empty until the first onResume.
     */
    private String currentDate = "";
    /**
     * Measured ViewPager height in pixels, sent as the page height; 0 until measured.
     */
    private int paperHeight = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_pager_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        String date = Utils.getNowDateYMd();
        // The first resume only records today because currentDate is still empty; later resumes
        // reload the dates when Utils.compareDate(today, stored) returns true.
        if (!TextUtils.isEmpty(currentDate) && Utils.compareDate(date, currentDate)) {
            tvBaseLoading.setVisibility(View.VISIBLE);
            tvBaseLoading.setText("正在全力加载中……");
            loadDateData();
        }
        currentDate = date;
    }

    @Override
    protected void initView() {
        llPager = fragmentView.findViewById(R.id.ll_pager);
        tvPager = fragmentView.findViewById(R.id.tv_pager);
        viewPagerArrow = fragmentView.findViewById(R.id.view_pager_arrow);
        llDirectory = fragmentView.findViewById(R.id.ll_directory);
        tvDirectory = fragmentView.findViewById(R.id.tv_directory);
        viewDirectoryArrow = fragmentView.findViewById(R.id.view_directory_arrow);
        llDate = fragmentView.findViewById(R.id.ll_date);
        tvDate = fragmentView.findViewById(R.id.tv_date);
        tvLoading = fragmentView.findViewById(R.id.tv_loading);
        tvBaseLoading = fragmentView.findViewById(R.id.tv_base_loading);
        viewDateArrow = fragmentView.findViewById(R.id.view_date_arrow);
        vpPager = fragmentView.findViewById(R.id.vp_pager);

        directoryFragment = new PagerDirectoryFragment();
        pagerFragment = new PagerFragment();
        pagerFragment.setPagerSelectCallBack(this);

        // Clearing first keeps the adapter at exactly two children if initView runs again.
        fragments.clear();
        fragments.add(pagerFragment);
        fragments.add(directoryFragment);

        vpPager.setAdapter(new PagerFragmentAdapter(getChildFragmentManager(), fragments));
        vpPager.setCurrentItem(tabPosition);

        tvPager.setSelected(true);
        tvDirectory.setSelected(false);
        tvDate.setSelected(false);

        // The ViewPager has no height before layout, so the read is posted to run after it; a page
        // load before then uses the fallback in loadPagerData.
        if (paperHeight <= 0) {
            vpPager.post(new Runnable() {
                @Override
                public void run() {
                    paperHeight = vpPager.getHeight();
                }
            });
        }

        loadDateData();

        addListener();
    }

    /**
     * 获取存在报纸的日期，并选择默认数据进行加载
     */
    private void loadDateData() {
        Map<String, Object> param = new HashMap<>();
        param.put("number", "8");
        Api.requestPagerDateData(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    PagerDateListBody body = new Gson().fromJson(result, new TypeToken<PagerDateListBody>() {
                    }.getType());
                    // Success needs a non-empty code equal to RESULT_CODE_SUCCESS and a non-empty
                    // date list; every other outcome, including onError, shows the same message on
                    // tvBaseLoading.
                    if (body != null && !TextUtils.isEmpty(body.getCode()) && body.getCode().equals(CommonResultBody.RESULT_CODE_SUCCESS)) {
                        if (body.getData() != null && body.getData().size() > 0) {
                            String date1 = "";
                            // date1 is formatted the same way as the list entries so that
                            // contains() and indexOf() can match it.
                            if (!StringUtil.isEmpty(body.getNotEmptyDate())) {
                                date1 = Utils.getTimeFromFromat(body.getNotEmptyDate(), "yyyy-MM-dd");
                            }
                            //按返回顺序的倒序加入日期列表
                            int count = body.getData().size();
                            dateList.clear();
                            // Example: a response of [d1, d2, d3] gives dateList [d3, d2, d1].
                            for (int i = 0; i < count; i++) {
                                String date = body.getData().get(count - 1 - i);
                                // dateList is cleared above, so each reload (resume or tap on
                                // tvBaseLoading) replaces the dates rather than appending them.
                                dateList.add(Utils.getTimeFromFromat(date, "yyyy-MM-dd"));
                            }

                            // The server's notEmptyDate wins if it appears in the list; otherwise
                            // the last entry is used.
                            if (!StringUtil.isEmpty(date1) && dateList.contains(date1)) {
                                selectDate = date1;
                                selectDatePosition = dateList.indexOf(date1);
                            } else {
                                // count - 1 indexes the last entry of the freshly loaded dates.
                                selectDate = dateList.get(count - 1);
                                // In the three-date example the fallback picks d1, the first date
                                // in the response, at position 2.
                                selectDatePosition = count - 1;
                            }

                            tvDate.setText(selectDate);
                            // Pages are requested only after selectDate is set, and the date error
                            // text is hidden only on this path.
                            loadPagerData();
                            tvBaseLoading.setVisibility(View.GONE);
                        } else {
                            tvBaseLoading.setVisibility(View.VISIBLE);
                            tvBaseLoading.setText("没有找到更多数据……");
                        }
                    } else {
                        tvBaseLoading.setVisibility(View.VISIBLE);
                        tvBaseLoading.setText("没有找到更多数据……");
                    }
                } else {
                    tvBaseLoading.setVisibility(View.VISIBLE);
                    tvBaseLoading.setText("没有找到更多数据……");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tvBaseLoading.setVisibility(View.VISIBLE);
                tvBaseLoading.setText("没有找到更多数据……");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 根据选择的日期，获取报纸数据
     */
    private void loadPagerData() {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Fallback height is the screen height minus the status bar minus 120dp; it is used only
        // while paperHeight is still unmeasured.
        int screenHeight = ScreenUtils.getScreenHeightWithoutStatusBar(context) - ScreenUtils.dp2px(context, 120.0f);

        if (paperHeight < 1) {
            // The fallback is stored, so a later measurement in the posted runnable can still
            // overwrite it.
            paperHeight = screenHeight;
        }

        // Width and height are sent as decimal strings built by concatenation.
        Api.requestPagerDataFromDate(selectDate, screenWidth + "", paperHeight + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    PagerVoListBody body = new Gson().fromJson(result, new TypeToken<PagerVoListBody>() {
                    }.getType());
                    if (body != null && !TextUtils.isEmpty(body.getCode()) && body.getCode().equals(CommonResultBody.RESULT_CODE_SUCCESS)) {
                        List<PagerVo> list = body.getData();
                        if (list != null && list.size() > 0) {
                            // Only a non-empty page list reaches updatePagerData, which relies on
                            // that when it reads numList.get(0).
                            updatePagerData(list);
                        } else {
                            tvLoading.setVisibility(View.VISIBLE);
                            tvLoading.setText("没有找到更多数据……");
                        }
                    } else {
                        tvLoading.setVisibility(View.VISIBLE);
                        tvLoading.setText("没有找到更多数据……");
                    }
                } else {
                    tvLoading.setVisibility(View.VISIBLE);
                    tvLoading.setText("没有找到更多数据……");

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tvLoading.setVisibility(View.VISIBLE);
                // The network-error text differs from the empty-result text, but both leave
                // tvLoading visible and tappable for a retry.
                tvLoading.setText("没有找到更多数据，点击重试……");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 更新界面数据
     */
    private void updatePagerData(List<PagerVo> list) {
        // All three lists are rebuilt from scratch, so each new date replaces the old pages
        // instead of adding to them.
        numList.clear();
        dataList.clear();
        pagerList.clear();
        pagerList.addAll(list);
        // Dropping the number popup forces the next open to build it again from the new numList,
        // starting at position 0.
        popupWindowNumUtil = null;

        // Works on the instance the child fragment manager holds rather than the pagerFragment
        // field, and registers this as its callback only when none is set.
        if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0 &&
                getChildFragmentManager().getFragments().get(0) != null && getChildFragmentManager().getFragments().get(0) instanceof PagerFragment) {
            PagerFragment fragment = (PagerFragment) getChildFragmentManager().getFragments().get(0);
            if (fragment.getPagerSelectCallBack() == null) {
                fragment.setPagerSelectCallBack(this);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            // Labels are zero-padded below ten: i = 0 gives "01版", i = 8 gives "09版" and i = 9
            // gives "10版".
            if (i < 9) {
                numList.add("0" + (i + 1) + "版");
            } else {
                numList.add((i + 1) + "版");
            }
            // Each article is tagged with its page's name, publish date and label, then appended,
            // so articles appear in dataList page by page.
            for (int k = 0; k < list.get(i).getArticles().size(); k++) {
                PagerPointVo vo = list.get(i).getArticles().get(k);
                vo.setPagerName(list.get(i).getVerOfPage());
                vo.setReleaseDate(list.get(i).getPublishDate());
                if (i < 9) {
                    vo.setPagerNum("0" + (i + 1) + "版");
                } else {
                    vo.setPagerNum((i + 1) + "版");
                }
                dataList.add(vo);
            }
        }

        tvPager.setText(numList.get(0));

        if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0 &&
                getChildFragmentManager().getFragments().get(0) != null && getChildFragmentManager().getFragments().get(0) instanceof PagerFragment) {
            PagerFragment fragment = (PagerFragment) getChildFragmentManager().getFragments().get(0);
            fragment.updateListData(pagerList);
        }

        // The directory child receives the flat article list, while the pager child receives the
        // page list.
        if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0 &&
                getChildFragmentManager().getFragments().get(1) != null && getChildFragmentManager().getFragments().get(1) instanceof PagerDirectoryFragment) {
            PagerDirectoryFragment fragment = (PagerDirectoryFragment) getChildFragmentManager().getFragments().get(1);
            fragment.updateListData(dataList);
        }

        // The page loading text is hidden only after both children have been updated.
        tvLoading.setVisibility(View.GONE);
    }

    private void addListener() {
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow is deselected again by the date popup's dismissCallBack.
                viewDateArrow.setSelected(true);
                showPopupWindowDate(llDate);
            }
        });

        llDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an inactive tab switches to it; a tap on the active tab opens the
                // page-number popup instead.
                if (tabPosition != 1) {
                    vpPager.setCurrentItem(1);
                    tabPosition = 1;
                } else {
                    viewDirectoryArrow.setSelected(true);
                    showPopupWindowNum(llDirectory);
                }
            }
        });

        llPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabPosition != 0) {
                    vpPager.setCurrentItem(0);
                    tabPosition = 0;
                } else {
                    viewPagerArrow.setSelected(true);
                    showPopupWindowNum(llPager);
                }
            }
        });


        // This only syncs the label highlight on swipes; tabPosition changes only through the
        // header taps.
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvPager.setSelected(true);
                    tvDirectory.setSelected(false);
                } else if (position == 1) {
                    tvPager.setSelected(false);
                    tvDirectory.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tvLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading text again before retrying the page request for the current
                // selectDate.
                tvLoading.setVisibility(View.VISIBLE);
                tvLoading.setText("正在全力加载中……");
                loadPagerData();
            }
        });

        tvBaseLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBaseLoading.setVisibility(View.VISIBLE);
                tvBaseLoading.setText("正在全力加载中……");
                // Retries the whole chain: dates first, then pages for the date chosen from them.
                loadDateData();
            }
        });
    }

    private void showPopupWindowNum(View view) {
        if (popupWindowNumUtil == null) {
            // The page-number popup shows numList and always starts with position 0 highlighted.
            popupWindowNumUtil = new PagerPopupWindowUtil(context, R.layout.pager_popuppindow_num_layout, numList, 0, popupWindowNumCallBack);
        }
        popupWindowNumUtil.showPopupWindow(view);
    }

    private PagerPopupWindowUtil.PopupWindowCallBack popupWindowNumCallBack = new PagerPopupWindowUtil.PopupWindowCallBack() {
        @Override
        public void itemClickCallBack(int position) {
            // The bounds check covers only the header label; the position is still passed on to
            // the pager and the directory.
            if (position >= 0 && position < numList.size()) {
                tvPager.setText(numList.get(position));
            }

            if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0 &&
                    getChildFragmentManager().getFragments().get(0) != null && getChildFragmentManager().getFragments().get(0) instanceof PagerFragment) {
                PagerFragment fragment = (PagerFragment) getChildFragmentManager().getFragments().get(0);
                fragment.setSelectPager(position);
            }
            setDirectorySelectItem(position);
        }

        @Override
        public void dismissCallBack() {
            // One popup serves both the pager and directory rows, so dismissing it resets both
            // arrows.
            viewDirectoryArrow.setSelected(false);
            viewPagerArrow.setSelected(false);
        }
    };

    private void showPopupWindowDate(View view) {
        if (popupWindowDateUtil == null) {
            // The date popup is built once, using selectDatePosition as it is at the first open.
            popupWindowDateUtil = new PagerPopupWindowUtil(context, R.layout.pager_popuppindow_date_layout, dateList, selectDatePosition, popupWindowDateCallBack);
        }
        popupWindowDateUtil.showPopupWindow(view);
    }

    private PagerPopupWindowUtil.PopupWindowCallBack popupWindowDateCallBack = new PagerPopupWindowUtil.PopupWindowCallBack() {
        @Override
        public void itemClickCallBack(int position) {
            tvDate.setText(dateList.get(position));
            // Choosing a date updates the label and selectDate, shows the loading text, and
            // requests that date's pages; selectDatePosition is left unchanged.
            selectDate = dateList.get(position);
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText("正在全力加载中……");

            loadPagerData();
        }

        @Override
        public void dismissCallBack() {
            viewDateArrow.setSelected(false);
        }
    };

    @Override
    public void itemSelectedCallBack(int position) {
        // Called by PagerFragment when the page changes there; it keeps the header label and the
        // directory in step.
        if (position >= 0 && position < numList.size()) {
            tvPager.setText(numList.get(position));
        }
        setDirectorySelectItem(position);
    }

    private void setDirectorySelectItem(int position) {
        if (position < pagerList.size()) {
            if (directoryFragment != null) {
                int itemCount = 0;
                // itemCount is the number of articles on all earlier pages, which is the dataList
                // index of the chosen page's first article. Example: pages with 3 and 5 articles
                // and position 2 give 8.
                for (int i = 0; i < position; i++) {
                    itemCount = itemCount + pagerList.get(i).getArticles().size();
                }
                if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0 &&
                        getChildFragmentManager().getFragments().get(1) != null && getChildFragmentManager().getFragments().get(1) instanceof PagerDirectoryFragment) {
                    PagerDirectoryFragment fragment = (PagerDirectoryFragment) getChildFragmentManager().getFragments().get(1);
                    fragment.setSelectItem(itemCount);
                }
            }
        }
    }
}
