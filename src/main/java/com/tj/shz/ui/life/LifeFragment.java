/*
 * Shows the "life" section as a ViewPager of columns with a sliding tab strip and a fading top
 * bar. After the view is created, init() wires the adapter, the page listener and the fade
 * animators, and requestData() fetches the column list. If that result is empty or fails, it falls
 * back to listChannelByType(3), and every loaded list gets a built-in location column with id -7
 * at position 0. EventBus is registered after that first request and unregistered in
 * onDestroyView, so tab-switch (VideoEvent) and theme (AppThemeEvent) events only arrive while the
 * view exists. onActivityResult replaces the tabs with the subscribed columns and restores the
 * selection.
 */
package com.tj.shz.ui.life;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.ColumnDao;
import com.tj.shz.event.AppThemeEvent;
import com.tj.shz.event.VideoEvent;
import com.tj.shz.modules.CompositeEvent;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.life.adapter.LifePagerAdapter;
import com.tj.shz.ui.search.activity.SearchActivity;
import com.tj.shz.ui.user.HotActivity;
import com.tj.shz.ui.user.bean.AppThemeSettingBean;
import com.tj.shz.utils.CacheUtils;
import com.tj.shz.utils.CollectionUtils;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.utils.appTheme.AppThemeManager;
import com.tj.shz.utils.utilcode.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_composite_life)
public class LifeFragment extends BaseFragment implements Animator.AnimatorListener{

    public static final int REQUEST_CODE_UPDATE_SUBCRIBE = 300;
    public static final String TAG = LifeFragment.class.getSimpleName();

    /**
     * True from a fade animation's start until its end, so MyScrollListener never starts a second
     * fade while one is running.
     */
    private boolean isMoving = false;
    /**
     * Tracks whether the top bar was last faded in (true) or out (false), so each scroll direction
     * triggers at most one fade.
     */
    private boolean isTitleShow = true;
    @ViewInject(R.id.btn_reload)
    private TextView reload;
    @ViewInject(R.id.tab_layout)
    private TableRow trTableRow;
    @ViewInject(R.id.top_me)
    private ImageView top_me;
    @ViewInject(R.id.top_layout)
    private LinearLayout top_layout;
    private User user;
    /**
     * Set only by getCurrentColumn; onActivityResult reads it to restore the selected page when no
     * column is returned.
     */
    private Column currentColumn;
    /**
     * The list backing the pager: index i here is pager position i, so every lookup by position or
     * id goes through this list.
     */
    private List<Column> columns;
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.column_tab_layout)
    private SlidingTabLayout tabLayout;
    private LifePagerAdapter columnPagerAdapter;

    private ObjectAnimator goneAnimation;
    private ObjectAnimator showAnimation;
    private AnimatorSet goneSet;
    private AnimatorSet showSet;
    private ObjectAnimator alphaGoneAnimator;
    private ObjectAnimator alphaShowAnimator;
    /**
     * When false, initImmersionBar asks for dark status-bar text; theme images and the
     * event-driven gray theme set it to true.
     */
    private Boolean isWhite =false;
    /**
     * Refreshed from ConfigKeep on each requestData call; the DAO queries and getColounmLocation
     * use whatever value was read last.
     */
    private String nodeCode;
    @ViewInject(R.id.ll_search)
    private View ll_search;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = User.getInstance();
        init();
        requestData();
        EventBus.getDefault().register(this);
    }

    /**
     * Caches columns[position] in currentColumn; with a null or empty list it returns the previous
     * value unchanged, which may be null.
     */
    private Column getCurrentColumn (int position){
        if(columns != null && columns.size() > 0){
            currentColumn = columns.get(position);
        }
        return currentColumn;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void init(){
        GrayUitls.setTabTextColors(tabLayout,context);
        GrayUitls.setViewGray(top_layout,context);
        GrayUitls.setGray(top_me);
        GrayUitls.setViewBgWhite(trTableRow,context);

        // The adapter's no-column callback re-runs requestData, so a pager that cannot resolve a
        // column triggers a fresh load.
        columnPagerAdapter = new LifePagerAdapter(getChildFragmentManager(), context);
        viewPager.setAdapter(columnPagerAdapter);
        columnPagerAdapter.setmColumnNoExitListener(new LifePagerAdapter.ColumnNoExitListener() {
            @Override
            public void noColumnException() {
                requestData();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Id -7 marks the location column added by setLoactionListColunm. Selecting it
                // asks for location permissions only when ConfigKeep.isFirstOpen(false) returns
                // false.
                if (columns != null && columns.get(i).getId() == -7) {
                    if(!ConfigKeep.isFirstOpen(false)){
                        showRxPermissions();
                    }
                }

            }
        });
        // Both sets animate only top_layout's alpha and report to this fragment, whose listener
        // callbacks toggle isMoving.
        goneSet = new AnimatorSet();
        goneSet.play(ObjectAnimator.ofFloat(top_layout, "alpha", 1f, 0f));
        goneSet.addListener(this);
        showSet = new AnimatorSet();
        showSet.play(ObjectAnimator.ofFloat(top_layout, "alpha", 0f, 1f));
        showSet.addListener(this);

    }

    @Event(R.id.ll_search)
    private void onClickSearch(View view){
        if(view.getId()==R.id.ll_search){
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Event(R.id.img_user)
    private void onClickUser(View view) {
        Intent intent = new Intent(getActivity(), HotActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 综合新闻栏目
     */
    @Deprecated
    private void integrateColumns(List<Column> columns) {

        // Merges server columns with stored ones. Matching ids copy local state into the server
        // copy via syncData, then the stored rows for nodeCode are replaced. With no server data,
        // the stored list is used as is. The result is sorted by Column.compareTo.
        ColumnDao dao = new ColumnDao();
        List<Column> localColumns = dao.homeQueryAllByNodeCode(nodeCode, ColumnDao.USER_LIFE);
        if (!isEmptyList(localColumns)) {
            if (!isEmptyList(columns)) {
                for (Column column1 : localColumns) {
                    for (Column column2 : columns) {
                        if (column1.getId() == column2.getId()) {
                            column2.syncData(column1);
                        }
                    }
                }
                dao.deleteByNodeCode(nodeCode,ColumnDao.USER_LIFE);
                this.columns = columns;
                dao.saveOrUpdate(columns);
            } else {
                this.columns = localColumns;
            }
        } else {
            this.columns = columns;
            dao.saveOrUpdate(columns);
        }
        if (this.columns != null && this.columns.size() != 0) {
            Collections.sort(this.columns, new Comparator<Column>() {
                @Override
                public int compare(Column lhs, Column rhs) {
                    return lhs.compareTo(rhs);
                }
            });
        }
    }


    private List<Column> getColumnsForLocAndNet(List<Column> columns) {
        ColumnDao columnDao = new ColumnDao();
        // The "key_life_version" flag clears stored life columns for nodeCode once. After it is
        // set to 1, later calls skip the wipe.
        SPUtils spUtils = SPUtils.getInstance("sp_life");
        int version = spUtils.getInt("key_life_version",0);
        if(version!=1){
            columnDao.deleteByNodeCode(nodeCode,ColumnDao.USER_LIFE);
            spUtils.put("key_life_version",1);
        }

        List<Column> add = new ArrayList<>();
        List<Column> del = new ArrayList<>();
        List<Column> localColumns = columnDao.homeQueryAllByNodeCode(nodeCode, ColumnDao.USER_LIFE);
        // An empty server list returns an empty list before any database write, so stored columns
        // are kept.
        if(isEmptyList(columns)){
            return new ArrayList<>();
        }
        if (isEmptyList(localColumns)) {
            // With nothing stored, the server list is saved and returned directly, without
            // re-reading from the database.
            columnDao.saveOrUpdate(columns);
            return columns;
        } else {
            for (int i = 0; i < columns.size(); i++) {
                Column column1 = columns.get(i);
                // A result of 0 from CollectionUtils.countSameColumn is taken here as "not present in
                // the other list": server columns with no local match are added, and local columns
                // with no server match are deleted.
                if (CollectionUtils.countSameColumn(localColumns, column1) == 0 ) {
                    add.add(column1);
                }
            }

            columnDao.saveOrUpdate(add);
            for (int j = 0; j < localColumns.size(); j++) {
                Column column2 = localColumns.get(j);
                if (CollectionUtils.countSameColumn(columns, column2) == 0) {
                    del.add(column2);
                }
            }
            columnDao.deleteOrUpdate(del);
        }

        // Re-reads from the database so the result reflects both the added and the deleted rows,
        // not the server list.
        return columnDao.homeQueryAllByNodeCode(nodeCode, ColumnDao.USER_LIFE);
    }

    class MyComparator implements Comparator<Column> {
        @Override
        public int compare(Column o1, Column o2) {
            // Equal only when both id and name match; every other pair returns -1, whatever the
            // order of the arguments.
            if ((o1.getId() - o2.getId()) == 0 && o1.getName().equals(o2.getName())) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * 已经订阅的栏目
     */
    private List<Column> getAlreadySubColumns(List<Column> columns) {
        if (isEmptyList(columns)) {
            return new ArrayList<>();
        }
        List<Column> alreadySubColumns = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            Integer subscribeStatus = column.getSubscribed();
            // Subscribed values 1 and 2 both count as subscribed. The location column is created
            // with 1, so it survives this filter.
            if (subscribeStatus == 1 || subscribeStatus == 2) {
                alreadySubColumns.add(column);
            }
        }
        return alreadySubColumns;
    }

    /**
     * 已经订阅的栏目
     */
    @Deprecated
    private List<Column> getSubColumns() {
        if (isEmptyList(columns)) {
            return null;
        }
        List<Column> subColumns = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            Integer subStatus = column.getSubscribed();
            if (subStatus == 1 || subStatus == 2) {
                subColumns.add(column);
            }
        }
        return subColumns;
    }

    @Subscribe
    public void onEventMainThread(VideoEvent videoEvent) {
        // Switches to every column whose name matches; with duplicate names the last match wins.
        // The event is ignored until columns have been loaded.
        if (!TextUtils.isEmpty(videoEvent.column) && columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).getName().equals(videoEvent.column)) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    private boolean isEmptyList(List<Column> mSubColumns) {
        return mSubColumns == null || mSubColumns.isEmpty();
    }

    @Event(R.id.btn_reload)
    private void onClickReload(View view) {
        requestData();
    }

    /**
     * 请求订阅数据
     */
    private void requestData() {
        // The reload button is hidden at the start of every request; only a failed fallback
        // request shows it again.
        reload.setVisibility(View.GONE);
        nodeCode = ConfigKeep.getNodeCode();
        // An empty node code aborts before any network call, leaving the pager as it was and the
        // reload button hidden.
        if(TextUtils.isEmpty(nodeCode)){
            L.w(TAG, "nodeCode is empty");
            return;
        }
        Api.getYSH(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The callback can arrive after the fragment has detached; stopping here also
                    // keeps setLoactionListColunm from calling getString on a null activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // An empty response is handled like an error: both go to the fallback request
                    // instead of showing an empty pager.
                    if(TextUtils.isEmpty(result)){
                        getListChannelByType();
                        return ;
                    }
                    List<Column> temColumn = JsonParser.listChannelByParentIdLife(result, ConfigKeep.getNodeCode());
                    // The location column must be inserted before the list goes to the adapter, so
                    // position 0 is the -7 column in both the pager and the tabs.
                    setLoactionListColunm(temColumn);
                    columns = temColumn;
                    columnPagerAdapter.setTabColumns(columns);

                    columnPagerAdapter.notifyDataSetChanged();
                    viewPager.setOffscreenPageLimit(1);
                    // setViewPager is called after notifyDataSetChanged so the tab strip rebuilds
                    // its tabs from the updated adapter count.
                    tabLayout.setViewPager(viewPager);
                    ViewUtils.updateTabLayoutTypeFace(getContext(), tabLayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                getListChannelByType();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getListChannelByType() {
        Api.listChannelByType(3, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (getActivity() == null) {
                        return;
                    }
                    // Same handling as the success path of requestData, but an empty result is
                    // parsed directly, since there is no further fallback.
                    List<Column> temColumn = JsonParser.listChannelByParentIdLife(result,ConfigKeep.getNodeCode());
                    setLoactionListColunm(temColumn);
                    columns = temColumn;
                    columnPagerAdapter.setTabColumns(columns);

                    columnPagerAdapter.notifyDataSetChanged();
                    viewPager.setOffscreenPageLimit(1);
                    tabLayout.setViewPager(viewPager);
                    ViewUtils.updateTabLayoutTypeFace(getContext(), tabLayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The only place the reload button becomes visible; tapping it restarts from
                // requestData.
                reload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void smollToPosition(final int position) {
        // Posting to the tab layout runs the tab change on the UI thread after a 100 ms delay,
        // after the pager change made by the caller.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setCurrentTab(position);
            }
        }, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UPDATE_SUBCRIBE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("intent.extra.RESULT")) {
                    // The returned list is filtered to the subscribed columns shown as tabs, so
                    // indexes into columns match pager positions.
                    columns = (List<Column>) data.getSerializableExtra("intent.extra.RESULT");
                    List<Column> currentColumns = getAlreadySubColumns(columns);
                    columns = currentColumns;
                    columnPagerAdapter.setTabColumns(currentColumns);
                    columnPagerAdapter.notifyDataSetChanged();
                    tabLayout.setViewPager(viewPager);
                    ViewUtils.updateTabLayoutTypeFace(getContext(), tabLayout);
                }
                if (data.hasExtra("intent.extra.current_column")) {
                    Column currentColumn = (Column) data.getSerializableExtra("intent.extra.current_column");
                    if (currentColumn != null) {
                        int id = currentColumn.getId();
                        // Looks up the position in columns, the same filtered list the adapter
                        // shows.
                        for (int i = 0; i < columns.size(); i++) {
                            if (id == columns.get(i).getId()) {
                                viewPager.setCurrentItem(i);
                            }
                        }
                    }

                } else {
                    if (columns != null && columns.size() > 0) {
                        int index = -1;
                        if (currentColumn == null) {
                            viewPager.setCurrentItem(0);
                            smollToPosition(0);
                        } else {
                            index = getIsExitInsex(currentColumn.getId());
                            if (index == -1) {
                                viewPager.setCurrentItem(0);
                                smollToPosition(0);
                            } else {
                                viewPager.setCurrentItem(index);
                                smollToPosition(index);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Returns the last index whose id matches, or -1 if none does. columns must be non-null,
     * because size() is called on it.
     */
    private int getIsExitInsex(int id) {
        int index = -1;
        for (int i = 0; i < columns.size(); i++) {
            if (id == columns.get(i).getId()) {
                index = i;
            }
        }
        return index;
    }


    /**
     * 给栏目设置位置
     */
    private void setLoactionListColunm(List<Column> temColumn) {
        // Replacing null only changes the local parameter. The caller's variable still holds null
        // and gets no location column.
        if(temColumn == null){
            temColumn = new ArrayList<>();
        }
        Column column = getColounmLocation(getActivity().getString(R.string.composite_my_shoe), -7, -1);
        // Both branches place the location column first: on an empty list, appending and inserting
        // at 0 give the same one-element list.
        if (temColumn.size() > 0) {
            temColumn.add(0, column);
        }else {
            temColumn.add(column);
        }
    }

    /**
     * Builds a column that never comes from the server: it is tagged for the life location with
     * the current nodeCode and marked subscribed. The sort value -1 is what getColounmLocation
     * stores; for example, id -7 and sort -1 are passed in by setLoactionListColunm.
     */
    private Column getColounmLocation(String name, int id, int sort) {
        Column column = new Column();
        column.setName(name);
        column.setType(Column.Type.NEWS);
        column.setId(id);
        column.setExistSubcolumn(false);
        column.setNodeCode(nodeCode);
        column.setSubscribed(1);
        column.setUseLocation(ColumnDao.USER_LIFE);
        column.setTag(2);
        column.setSort(sort);
        return column;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        isMoving = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        isMoving = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CompositeEvent event) {
    }

    private void registerReceiver() {
    }

    @Event(R.id.tab_more)
    private void  onClickSub(View view){
    }


    @Subscribe
    public void loadTogBgImage(AppThemeEvent appThemeEvent){
        // The global gray setting wins over the event's name. It greys the top bar, sets isWhite
        // to false for dark status-bar text, and reloads the columns.
        if(GrayUitls.isThemeGrey()){
            CacheUtils.setGrayTheme(context,true);
            AppThemeManager.getInstance().setGrayTheme(true);
            GrayUitls.setGray(top_me);
            top_layout.setBackgroundColor(getResources().getColor(R.color.gray_actover));
            isWhite =false;
            requestData();
            initImmersionBar();
        }else{
            if(TextUtils.equals("default",appThemeEvent.getName())){
                // For the "default" event, stored theme id 0 means the plain main-colour bar; any
                // other id except -1 loads the stored theme's background image.
                int id = ConfigKeep.getInt("theme_id_shz", -1);
                if(id==0){
                    CacheUtils.setGrayTheme(context,false);
                    AppThemeManager.getInstance().setGrayTheme(false);
                    top_layout.setBackgroundColor(getResources().getColor(R.color.main_color));
                    isWhite =false;
                    requestData();
                    initImmersionBar();
                }else{
                    if(id==0||id==-1) return;
                    String jsonTheme = ConfigKeep.getString("theme_bean_shz", "");
                    Gson gson = new Gson();
                    // Decodes the theme saved under "theme_bean_shz". An empty string makes Gson
                    // return null, and getBackgroundPicUrl3x is then called on it.
                    AppThemeSettingBean.DataBean.AppThemeBean themeBean = gson.fromJson(jsonTheme, AppThemeSettingBean.DataBean.AppThemeBean.class);
                    String url =themeBean.getBackgroundPicUrl3x();
                    GlideUtils.loadHomeTopBg(context,top_layout,url);
                    isWhite =true;
                    requestData();
                    initImmersionBar();
                }
            }else if(TextUtils.equals("gray",appThemeEvent.getName())){
                CacheUtils.setGrayTheme(context,true);
                AppThemeManager.getInstance().setGrayTheme(true);
                GrayUitls.setGray(top_me);
                top_layout.setBackgroundColor(getResources().getColor(R.color.gray_actover));
                isWhite =true;
                requestData();
                initImmersionBar();
            }else{

                CacheUtils.setGrayTheme(context,false);
                AppThemeManager.getInstance().setGrayTheme(false);
                // A custom theme without a bean leaves the bar as it was. This branch also does
                // not call requestData, unlike the other branches.
                if(appThemeEvent.getAppThemeBean()==null) return;
                String url = appThemeEvent.getAppThemeBean().getBackgroundPicUrl3x();
                GlideUtils.loadHomeTopBg(context,top_layout,url);
                isWhite =true;
                initImmersionBar();
            }

        }
    }

    public class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any downward scroll (dy > 0) hides the bar, but showing it needs an upward step of
            // more than 10 px. For example, dy = -5 leaves the bar hidden and dy = -12 fades it
            // back in.
            if (!isMoving && isTitleShow && dy > 0) {
                isTitleShow = false;
                goneSet.start();
            } else if (!isMoving && !isTitleShow && dy < -10) {
                isTitleShow = true;
                showSet.start();
            }
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // titleBar pads top_layout below the status bar. The font is dark when isWhite is false,
        // because the bar then has a plain colour.
        ImmersionBar.with(this).statusBarDarkFont(!isWhite).titleBar(top_layout).init();

    }
    private void showRxPermissions(){
        RxPermissions rxPermissions=new RxPermissions(getActivity());
        // Asks for coarse and fine location together. The result is turned into a Boolean and
        // discarded, so nothing here depends on whether the permission was granted.
        rxPermissions.request("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")
                .subscribe(isGranted -> isGranted.booleanValue());

    }
}
