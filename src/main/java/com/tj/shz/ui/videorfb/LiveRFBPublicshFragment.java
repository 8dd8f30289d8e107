/*
 * Shows a tab strip and pager of news columns for the current node code. The columns are fetched
 * from the server, with a second endpoint as fallback, and five fixed local columns are inserted
 * before the list goes to PublishRFBPagerAdapter. EventBus events, activity results and tab taps
 * change the selected page, so the field columns must keep the same order as the pages. Scrolling
 * inside a page fades the top bar in or out through MyScrollListener. When the fragment becomes
 * visible it fetches a forced app theme, and the resulting AppThemeEvent restyles the top bar and
 * reloads the columns.
 */
package com.tj.shz.ui.videorfb;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.AppForceThemeConfigBean;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.ColumnDao;
import com.tj.shz.event.AppThemeEvent;
import com.tj.shz.event.VideoEvent;
import com.tj.shz.modules.CompositeEvent;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.search.activity.SearchActivity;
import com.tj.shz.ui.user.bean.AppThemeSettingBean;
import com.tj.shz.ui.video.fragment.VideoListFragment;
import com.tj.shz.ui.videorfb.adapter.PublishRFBPagerAdapter;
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

@ContentView(R.layout.fragment_publish_rfb)
public class LiveRFBPublicshFragment extends BaseFragment implements Animator.AnimatorListener {

    public static final String TAG = LiveRFBPublicshFragment.class.getSimpleName();
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.column_tab_layout)
    private SlidingTabLayout tabLayout;
    @ViewInject(R.id.tab_layout)
    private TableRow trTableRow;
    @ViewInject(R.id.btn_reload)
    private TextView reload;
    @ViewInject(R.id.ll_search)
    private View ll_search;
    @ViewInject(R.id.top_layout)
    private LinearLayout top_layout;
    @ViewInject(R.id.top_me)
    private ImageView top_me;
    @ViewInject(R.id.ll_top_view)
    private LinearLayout ll_top_view;
    private PublishRFBPagerAdapter columnPagerAdapter;
    /**
     * Read from ConfigKeep at the start of each requestData call; the database queries and each
     * built-in local column are keyed by it.
     */
    private String nodeCode;
    /**
     * The list given to the adapter; index i here is page i in the pager, which is what the
     * id-to-index loops rely on. It stays null until the first load succeeds.
     */
    private List<Column> columns;

    private User user;

    /**
     * Request code checked in onActivityResult; only results for this code with RESULT_OK and data
     * replace the column list.
     */
    public final static int REQUEST_CODE_UPDATE_SUBCRIBE = 200;

    // 动画
    private AnimatorSet showSet;  //搜索框展现的动画合辑
    private AnimatorSet goneSet;  //搜索框消失的动画合辑
    private ObjectAnimator alphaGoneAnimator;
    private ObjectAnimator alphaShowAnimator;
    private ObjectAnimator goneAnimation;
    private ObjectAnimator showAnimation;
    private boolean isMoving = false;   //防止动画执行时又触发动画
    private boolean isTitleShow = true;//默认标题状态展开
    /**
     * Handed to the pager adapter in init so scrolling in the column pages drives the top bar
     * fade.
     */
    public MyScrollListener MyScrollListener = new MyScrollListener(); // 滚动监听
    /**
     * Filled only by getCurrentColumn; onActivityResult uses it to return to the same column after
     * the list changes, or to page 0 while it is null.
     */
    private Column currentColumn;

    int height;


    /**
     * init must run before requestData, because the request callbacks write into
     * columnPagerAdapter and the reload view that init sets up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = User.getInstance();
        init();
        requestData();
        // The guard stops a second registration if the view is created again while the instance is
        // still registered; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Selecting another tab pauses the shared GSY video player so a video does not keep
        // playing on a page that is left.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                GSYVideoManager.onPause();
            }

            @Override
            public void onTabReselect(int position) {
                // On reselect, a video or short-video page resumes playback if visible and pauses
                // otherwise; any other page type releases all videos.
                Fragment columnFragment = columnPagerAdapter.getItem(position);
                if (columnFragment instanceof VideoListFragment || columnFragment instanceof ShortVideoFragment) {
                    //条件为真的时候，说明是视频和短视频
                    if (columnFragment.isVisible()) {
                        GSYVideoManager.onResume(false);
                    } else {
                        GSYVideoManager.onPause();
                    }
                } else {
                    //释放所有
                    GSYVideoManager.releaseAllVideos();
                }
            }
        });


    }

    /**
     * Returns the column at position and remembers it in currentColumn; with no columns loaded it
     * returns the previous currentColumn unchanged, which may be null.
     */
    private Column getCurrentColumn(int position) {
        if (columns != null && columns.size() > 0) {
            currentColumn = columns.get(position);
        }
        return currentColumn;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies the gray theme helpers to the tabs and top bar, builds the adapter and both fade
     * animations. This must run before any data arrives.
     */
    private void init() {
        GrayUitls.setTabTextColors(tabLayout, context);
        GrayUitls.setViewGray(top_layout, context);
        GrayUitls.setGray(top_me);
        GrayUitls.setViewBgWhite(trTableRow, context);
        // The scroll listener is given to the adapter here, so each page it creates can report
        // scrolls back to this fragment.
        columnPagerAdapter = new PublishRFBPagerAdapter(getChildFragmentManager(), context,MyScrollListener);
        columnPagerAdapter.setisHompePage(true);
        viewPager.setAdapter(columnPagerAdapter);
        // Keeps one page on each side of the current one alive, so their fragments are not rebuilt
        // on every swipe.
        viewPager.setOffscreenPageLimit(1);
        // When the adapter reports that a column no longer exists, the whole list is requested
        // again.
        columnPagerAdapter.setmColumnNoExitListener(new PublishRFBPagerAdapter.ColumnNoExitListener() {
            @Override
            public void noColumnException() {
                requestData();
            }
        });
        // Each set animates only the alpha of top_layout, 1 to 0 to hide and 0 to 1 to show. Both
        // use this fragment as listener, so isMoving is true while either runs.
        goneSet = new AnimatorSet();
        goneSet.play(ObjectAnimator.ofFloat(top_layout, "alpha", 1f, 0f));
        goneSet.addListener(this);
        showSet = new AnimatorSet();
        showSet.play(ObjectAnimator.ofFloat(top_layout, "alpha", 0f, 1f));
        showSet.addListener(this);

    }

    /**
     * Opens the search screen from the search button.
     */
    @Event(R.id.rfb_search)
    private void onClickSearch(View view) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Only ll_search is bound, so the switch always takes the first case and also opens the search
     * screen.
     */
    @Event(R.id.ll_search)
    private void onClickUser(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Merges server columns with those stored for nodeCode. An empty store takes the server list.
     * A non-empty server list is synced from stored rows with the same id and then replaces the
     * stored rows. An empty server list falls back to the stored rows. The result is sorted by
     * Column.compareTo.
     */
    @Deprecated
    private void integrateColumns(List<Column> columns) {
        ColumnDao columnDao = new ColumnDao();
        List<Column> column_db = columnDao.homeQueryAllByNodeCode(nodeCode, ColumnDao.USER_RFB);
        if (isEmptyList(column_db)) {
            this.columns = columns;
            columnDao.saveOrUpdate(columns);
        } else if (!isEmptyList(columns)) {
            for (Column column_db1 : column_db) {
                for (Column column : columns) {
                    if (column_db1.getId() == column.getId()) {
                        column.syncData(column_db1);
                    }
                }
            }
            // Stored rows are deleted before the merged list is saved, so rows missing from the
            // server list do not stay in the store.
            columnDao.deleteByNodeCode(nodeCode, ColumnDao.USER_RFB);
            this.columns =columns;
            columnDao.saveOrUpdate(columns);
        } else {
            this.columns = column_db;
        }

        if (this.columns != null && this.columns.size() != 0) {     //排序
            Collections.sort(this.columns, new Comparator<Column>() {
                @Override
                public int compare(Column o1, Column o2) {
                    return o1.compareTo(o2);
                }
            });
        }
    }

    /*将本地数据库中数据与网络中数据做对比，对本地数据做更新，并且返回获取到的本地数据*/
    private List<Column> getColumnsForLocAndNet(List<Column> columns) {
        // Brings the local store in line with the server list: server columns with no stored match
        // are saved, stored columns with no server match are removed, and the store is queried
        // again as the result.
        ColumnDao columnDao = new ColumnDao();
        SPUtils spUtils = SPUtils.getInstance("sp_rfb");
        int codeVersion = spUtils.getInt("key_rfb_version", 0);
        // Clears the stored columns of this node once, while the version flag in the sp_rfb
        // preferences is not yet 1, then sets it to 1, so later calls skip the wipe.
        if (codeVersion!=1){
            columnDao.deleteByNodeCode(nodeCode, ColumnDao.USER_RFB);
            spUtils.put("key_rfb_version",1);
        }
        List<Column> newCollemnInsertDb = new ArrayList<>();//新的栏目
        List<Column> oldCollemnDeleteDb = new ArrayList<>();//过时的栏目
        List<Column> column_db = columnDao.homeQueryAllByNodeCode(nodeCode, ColumnDao.USER_RFB);
        // An empty or null server list returns a new empty list and leaves the store untouched.
        if (isEmptyList(columns)) {//如果网络中拿出来的数据为空，则返回空列表
            return new ArrayList<>();
        } else if (isEmptyList(column_db)) {//如果本地数据库为空而网络有数据，则直接存下网络的数据，并返回网络的数据
            columnDao.saveOrUpdate(columns);
            return columns;
        } else {
            //数据处理
            for (int i = 0; i < columns.size(); i++) {//找出新增项
                Column column = columns.get(i);
                // A count of 0 means the store has no column matching this server column, so it is
                // new and is saved.
                int index = CollectionUtils.countSameColumn(column_db, column);
                if (index == 0) {
                    newCollemnInsertDb.add(column);
                }
            }
            columnDao.saveOrUpdate(newCollemnInsertDb);

            // The reverse pass: stored columns with no match in the server list are stale and are
            // deleted.
            for (int i = 0; i < column_db.size(); i++) {//找出过时数据
                Column column = column_db.get(i);
                int index = CollectionUtils.countSameColumn(columns, column);
                if (index == 0) {
                    oldCollemnDeleteDb.add(column);
                }
            }
            columnDao.deleteOrUpdate(oldCollemnDeleteDb);
            // The result comes from a fresh query, so it reflects the store after both writes and
            // not the server list.
            return columnDao.homeQueryAllByNodeCode(nodeCode, ColumnDao.USER_RFB);
        }
    }

    /*获取订阅栏目*/
    private List<Column> getAlreadySubColumns(List<Column> column) {
        // Returns a new list of columns whose subscribed value is 1 or 2; null or empty input
        // gives an empty list, never null.
        if (isEmptyList(column)) {
            return new ArrayList<>();
        }
        List<Column> subColumn = new ArrayList<>();
        for (int i = 0; i < column.size(); i++) {
            Column column1 = column.get(i);
            Integer isSubScrible = column1.getSubscribed();
            // The built-in local columns are made with subscribed 1, so they always pass this
            // filter.
            if (isSubScrible == 1 || isSubScrible == 2) {
                subColumn.add(column1);
            }
        }
        return subColumn;
    }

    /**
     * Same filter as getAlreadySubColumns but over the field columns, and it returns null, not an
     * empty list, when there are none.
     */
    @Deprecated
    private List<Column> getSubColumns() {
        if (isEmptyList(columns))
            return null;
        List<Column> subColums = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            Integer isSubScrible = column.getSubscribed();
            if (isSubScrible == 1 || isSubScrible == 2) {
                subColums.add(column);
            }
        }
        return subColums;
    }


    /**
     * Value 0 is ignored and -10 jumps to page 0 and refreshes the adapter. Any other value is
     * treated as a column id to select.
     */
    @Subscribe
    public void onEventMainThread(VideoEvent videoEvent) {
        if (videoEvent.i != 0) {//0 不处理
            if (videoEvent.i == -10) {//-10 刷新并回到第一页
                viewPager.setCurrentItem(0);
                columnPagerAdapter.notifyDataSetChanged();
            } else {
                // The last column with a matching id wins. Indexes follow columns; an event that
                // arrives before they are loaded is ignored.
                for (int i = 0; columns != null && i < columns.size(); i++) {
                    if (columns.get(i).getId() == videoEvent.i) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        }
    }

    /**
     * True for null or empty, so callers can test both cases with one call.
     */
    private boolean isEmptyList(List<Column> column) {
        if (column == null || column.isEmpty()) {
            return true;
        }
        return false;
    }

    @Event(R.id.btn_reload)
    private void onClickReload(View view) {
        requestData();
    }

    /**
     * Loads the columns. The main request falls back to listChannelByType when it fails or returns
     * an empty body, and only a failure of that fallback shows the reload button.
     */
    private void requestData() {
        // The reload button is hidden first and shown again only by the fallback's onError.
        reload.setVisibility(View.GONE);
        nodeCode = ConfigKeep.getNodeCode();
        // Without a node code no request is made and the reload button stays hidden.
        if (TextUtils.isEmpty(nodeCode)) {
            L.w(TAG, "nodeCode is empty");
            return;
        }
        Api.getRFB(new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                List<Column> columns;
                try {
                    // An empty body is handled like an error and goes to the fallback endpoint.
                    if (TextUtils.isEmpty(result)) {
                        //如果返回的数据是空
                        getListChannelByType();
                    } else {
                        columns = JsonParser.listChannelByParentIdRFB(result, ConfigKeep.getNodeCode());
                        // The local columns are added to the parsed list in place, so the list
                        // kept in the field and given to the adapter already holds them.
                        setLoactionListColunm(columns);
                        LiveRFBPublicshFragment.this.columns = columns;
                        // The adapter is refreshed before setViewPager, so the tab strip is
                        // rebuilt from the new page titles.
                        columnPagerAdapter.setTabColumns(LiveRFBPublicshFragment.this.columns);
                        columnPagerAdapter.notifyDataSetChanged();
                        tabLayout.setViewPager(viewPager);
                        ViewUtils.updateTabLayoutTypeFace(getContext(), tabLayout);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                // A failed main request goes to the fallback rather than showing the reload
                // button.
                getListChannelByType();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fallback load with type 1. It parses and installs the result the same way as requestData,
     * and a failed request is the one case that shows the reload button.
     */
    private void getListChannelByType() {
        Api.listChannelByType(1, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        List<Column> columns = null;
                        try {
                            columns = JsonParser.listChannelByParentIdRFB(result, ConfigKeep.getNodeCode());
                            setLoactionListColunm(columns);
                            LiveRFBPublicshFragment.this.columns = columns;
                            columnPagerAdapter.setTabColumns(LiveRFBPublicshFragment.this.columns);
                            columnPagerAdapter.notifyDataSetChanged();
                            tabLayout.setViewPager(viewPager);
                            ViewUtils.updateTabLayoutTypeFace(getContext(), tabLayout);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // The user can retry from here; onClickReload calls requestData again.
                        reload.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    /**
     * Handles the result of the subscription screen. A new column list, if present, is reduced to
     * subscribed columns, and then a page is chosen: the column sent back, else the remembered
     * current column, else page 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled result or missing data leaves the pager as it is.
        if (requestCode != REQUEST_CODE_UPDATE_SUBCRIBE || resultCode != Activity.RESULT_OK || data == null) {
            //数据没有改变不做处理
            return;
        } else {
            // The returned list holds every column; only subscribed ones become pages, and that
            // filtered list replaces columns.
            if (data.hasExtra("intent.extra.RESULT")) {
                //订阅栏目发生改变
                columns = (List<Column>) data.getSerializableExtra("intent.extra.RESULT");
                // The adapter shows only subscribed columns, and columns keeps that same list so
                // the index lookups below match the pages.
                List<Column> update_clounmns = getAlreadySubColumns(columns);
                columns = update_clounmns;
                columnPagerAdapter.setTabColumns(update_clounmns);
                columnPagerAdapter.notifyDataSetChanged();
                tabLayout.setViewPager(viewPager);
                ViewUtils.updateTabLayoutTypeFace(getContext(), tabLayout);
            }
            // A column sent back by the caller wins over the remembered current column.
            if (data.hasExtra("intent.extra.current_column")) {
                //查看是否有更新后跳转的栏目,如果有，优先跳转到指定调的栏目
                Column column = (Column) data.getSerializableExtra("intent.extra.current_column");
                if (column != null) {
                    int current_id = column.getId();
                    // If several columns share the id, the last one found is selected; no match
                    // leaves the page unchanged.
                    for (int i = 0; i < columns.size(); i++) {
                        if (current_id == columns.get(i).getId()) {
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            } else {
                //如果返回的栏目有值。
                if (columns != null && columns.size() > 0) {
                    // The tab is selected again through smollToPosition as well as the pager, so
                    // the strip follows the new list.
                    if (currentColumn == null/*说明没有当前栏目*/) {
                        viewPager.setCurrentItem(0);
                        smollToPosition(0);
                    } else {
                        // A remembered column that was dropped from the new list gives -1, and the
                        // pager falls back to page 0.
                        int columnIndex = getIsExitInsex(currentColumn.getId());
                        if (columnIndex == -1) {//当前栏目已不存在，跳转到第0个页面
                            viewPager.setCurrentItem(0);
                            smollToPosition(0);
                        } else {
                            viewPager.setCurrentItem(columnIndex);
                            smollToPosition(columnIndex);
                        }
                    }
                }
            }


        }

    }


    /**
     * Selects the tab after a 100 ms delay, so it runs after the tab strip rebuilt by setViewPager
     * in the same result handling.
     */
    private void smollToPosition(final int position) {
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setCurrentTab(position);
            }
        }, 100);
    }

    /**
     * Returns the index of the last column with this id, or -1. For ids [7, 9, 7] and id 7 the
     * loop sets 0, then 2, and returns 2; for id 5 it returns -1.
     */
    private int getIsExitInsex(int current_column_id) {
        int insex = -1;
        for (int i = 0; i < columns.size(); i++) {
            if (current_column_id == columns.get(i).getId()) {
                insex = i;
            }
        }
        return insex;
    }

    /**
     * Set while a fade runs and cleared when it ends, so the scroll listener starts no second fade
     * meanwhile.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        isMoving = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        isMoving = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Inserts five fixed local columns into the list in place. Example with server columns [A, B,
     * C]: add(2) gives [A, B, bhl, C], add(3) gives [A, B, bhl, zhibo, C], size 5 > 4 so add(5)
     * puts tv after C, then gb at 6 and dzb at 7. With an empty list each size test fails and all
     * five are appended in order.
     */
    private void setLoactionListColunm(List<Column> columns) {
        if (columns==null){
            columns = new ArrayList<>();
        }
        // Each local column gets a negative id and its own sort value; the ids are what the
        // id-to-index lookups match against.
        Column location_bhl = getColounmLocation("明珠号", -5,-5);
        Column location_zhibo = getColounmLocation("直播", -2,-4);
        Column location_tv = getColounmLocation("电视", -3,-3);
        Column location_gb = getColounmLocation("广播", -4,-2);
        Column location_dzb = getColounmLocation("电子报", -6,-1);
        // Each test checks that the target index does not exceed the current size, so add(index)
        // cannot throw; on short lists the column is appended instead.
        if (columns.size()>1) {
            columns.add(2, location_bhl);
        }else{
            columns.add(location_bhl);
        }
        if (columns.size()>2) {
            columns.add(3, location_zhibo);
        }else{
            columns.add(location_zhibo);
        }

        if (columns.size()>4) {
            columns.add(5, location_tv);
        }else{
            columns.add(location_tv);
        }

        if (columns.size()>5) {
            columns.add(6, location_gb);
        }else{
            columns.add(location_gb);
        }

        if (columns.size()>6) {
            columns.add(7, location_dzb);
        }else{
            columns.add(location_dzb);
        }
    }

    /**
     * Builds a NEWS column with no subcolumns, subscribed value 1, tag 2 and the RFB use location,
     * with the given name, id and sort.
     */
    private Column getColounmLocation(String name, int id, int sort) {
        Column location_bhl = new Column();
        location_bhl.setName(name);
        location_bhl.setType(Column.Type.NEWS);
        location_bhl.setId(id);
        location_bhl.setExistSubcolumn(false);
        // Uses the nodeCode field, so it must run after requestData has read the node code.
        location_bhl.setNodeCode(nodeCode);
        location_bhl.setSubscribed(1);
        location_bhl.setUseLocation(ColumnDao.USER_RFB);
        location_bhl.setTag(2);
        location_bhl.setSort(sort);
        return location_bhl;
    }

    //    EventBus事件处理 跳转到指定的栏目
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CompositeEvent event) {
        // Only event type 400 is handled, and fragment id 0 means nothing to select. Otherwise the
        // page of the last column with that id is selected; an unknown id, or no columns yet,
        // changes nothing.
        if (event != null) {
            if (event.getEventType() == 400) {
                int fragmentId = event.getFragmentId();

                if (fragmentId == 0){//不处理
                    return;
                }
                for (int i = 0; columns != null && i < columns.size(); i++) {
                    if (columns.get(i).getId() == fragmentId) {
                        viewPager.setCurrentItem(i);

                    }
                }
            }
        }

    }

    /**
     * Each time the fragment becomes visible, the forced theme is fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getAppForceThemeConfig();
        }
    }

    /**
     * 获取app强制皮肤信息
     */
    private void getAppForceThemeConfig() {
        // Reads the forced theme from the server, stores it in ConfigKeep and posts an
        // AppThemeEvent. loadTogBgImage here receives that event. Errors and an unparseable
        // success body change nothing.
        Api.getForceAppThemeType(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (JsonParser.isSuccess(result)) {
                    AppForceThemeConfigBean appForceThemeConfigBean = new Gson().fromJson(result, AppForceThemeConfigBean.class);
                    if (appForceThemeConfigBean != null) {
                        AppForceThemeConfigBean.DataBean dataBean = appForceThemeConfigBean.getData();
                        if (dataBean != null) {
                            AppThemeSettingBean.DataBean.AppThemeBean themeBean = dataBean.getResultJSON();
                            if (themeBean != null) {
                                // isShow 1 means a forced theme applies; any other value clears
                                // the forced entries and restores the user's own saved theme.
                                if (themeBean.getIsShow() == 1) {
                                    //显示强制皮肤
                                    int themeId = themeBean.getId();
                                    ConfigKeep.putInt("force_theme_id_shz", themeId);
                                    // Theme id 0 is the default look and 1 is gray; any other id
                                    // is a custom theme, stored as JSON and posted with its bean.
                                    switch (themeId) {
                                        case 0://默认强制皮肤
                                            CacheUtils.setGrayTheme(context, false);
                                            AppThemeManager.getInstance().setGrayTheme(false);
                                            ConfigKeep.putString("force_theme_bean_shz", "");
                                            EventBus.getDefault().post(new AppThemeEvent("default", null));
                                            break;

                                        case 1://灰色皮肤，对所有界面进行灰色处理
                                            CacheUtils.setGrayTheme(context, true);
                                            AppThemeManager.getInstance().setGrayTheme(true);
                                            ConfigKeep.putString("force_theme_bean_shz", "");
                                            EventBus.getDefault().post(new AppThemeEvent("gray", null));
                                            break;
                                        default:
                                            CacheUtils.setGrayTheme(context, false);
                                            AppThemeManager.getInstance().setGrayTheme(false);
                                            // Only a custom theme stores its bean; the default and
                                            // gray themes store an empty string under the same
                                            // key.
                                            ConfigKeep.putString("force_theme_bean_shz", new Gson().toJson(themeBean));
                                            EventBus.getDefault().post(new AppThemeEvent("", themeBean));
                                            break;
                                    }
                                } else {
                                    // Forced id -1 marks that no forced theme is active.
                                    ConfigKeep.putString("force_theme_bean_shz", "");
                                    ConfigKeep.putInt("force_theme_id_shz", -1);
                                    int themeId = ConfigKeep.getInt("theme_id_shz", -1);
                                    String themeBeanJson = ConfigKeep.getString("theme_bean_shz", "");
                                    switch (themeId) {
                                        case 0://恢复默认皮肤
                                            EventBus.getDefault().post(new AppThemeEvent("default", null));
                                            break;
                                        default:
                                            // Any saved user theme id other than 0, including -1,
                                            // posts the bean parsed from the saved JSON, which may
                                            // be empty.
                                            themeBean = new Gson().fromJson(themeBeanJson, AppThemeSettingBean.DataBean.AppThemeBean.class);
                                            EventBus.getDefault().post(new AppThemeEvent("", themeBean));
                                            break;
                                    }
                                }
                            } else {
                                // A response without theme data is handled the same way as isShow
                                // not being 1.
                                ConfigKeep.putString("force_theme_bean_shz", "");
                                ConfigKeep.putInt("force_theme_id_shz", -1);
                                int themeId = ConfigKeep.getInt("theme_id_shz", -1);
                                String themeBeanJson = ConfigKeep.getString("theme_bean_shz", "");
                                switch (themeId) {
                                    case 0://恢复默认皮肤
                                        EventBus.getDefault().post(new AppThemeEvent("default", null));
                                        break;
                                    default:
                                        themeBean = new Gson().fromJson(themeBeanJson, AppThemeSettingBean.DataBean.AppThemeBean.class);
                                        EventBus.getDefault().post(new AppThemeEvent("", themeBean));
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //切换顶部背景图
    @Subscribe
    public void loadTogBgImage(AppThemeEvent event) {
        // Gray mode, when active, overrides whatever the event carries: the top bar turns gray
        // with dark status bar text and the columns are reloaded.
        if (GrayUitls.isThemeGrey()) {
            CacheUtils.setGrayTheme(context, true);
            AppThemeManager.getInstance().setGrayTheme(true);
            GrayUitls.setGray(top_me);
            top_layout.setBackgroundColor(getResources().getColor(R.color.gray_actover));
            isWhite = false;
            requestData();
            initImmersionBar();
            return;
        }
        // A default event applies the user's saved theme. Id 0 gives the main color; any other
        // saved id except -1 loads that theme's background image. Id -1 changes nothing.
        if (TextUtils.equals("default", event.getName())) {
            int themeId = ConfigKeep.getInt("theme_id_shz", -1);
            if (themeId == 0) {
                CacheUtils.setGrayTheme(context, false);
                AppThemeManager.getInstance().setGrayTheme(false);
                top_layout.setBackgroundColor(getResources().getColor(R.color.main_color));
                isWhite = false;
                requestData();
                initImmersionBar();

            } else if (themeId != 0 && themeId != -1) {
                //加载已保存的皮肤
                String themeBeanJson = ConfigKeep.getString("theme_bean_shz", "");
                // The saved theme bean is parsed from its JSON here, and its background image is
                // loaded into the top bar.
                AppThemeSettingBean.DataBean.AppThemeBean mAppThemeBean = new Gson().fromJson(themeBeanJson, AppThemeSettingBean.DataBean.AppThemeBean.class);
                String backgroundPicUrl = mAppThemeBean.getBackgroundPicUrl3x();
                GlideUtils.loadHomeTopBg(context, top_layout, backgroundPicUrl);
                // A background image gets light status bar text, because initImmersionBar passes
                // the negation of isWhite as the dark-font flag.
                isWhite = true;
                requestData();
                initImmersionBar();
            }

        } else if (TextUtils.equals("gray", event.getName())) {//灰色皮肤
            // A gray event sets gray mode in both the cache and the theme manager before
            // restyling, so the next GrayUitls.isThemeGrey check takes the first branch.
            CacheUtils.setGrayTheme(context, true);
            AppThemeManager.getInstance().setGrayTheme(true);
            GrayUitls.setGray(top_me);
            top_layout.setBackgroundColor(getResources().getColor(R.color.gray_actover));
            isWhite = true;
            requestData();
            initImmersionBar();
        } else {
            // Any other name is a custom theme. Unlike the other branches it does not call
            // requestData, so the columns are not reloaded.
            CacheUtils.setGrayTheme(context, false);
            AppThemeManager.getInstance().setGrayTheme(false);
            // The event should carry a theme bean here. A null bean leaves the top background as it is.
            AppThemeSettingBean.DataBean.AppThemeBean themeBean = event.getAppThemeBean();
            if (themeBean == null) {
                return;
            }
            String backgroundPicUrl = themeBean.getBackgroundPicUrl3x();
            GlideUtils.loadHomeTopBg(context, top_layout, backgroundPicUrl);
            isWhite = true;
            initImmersionBar();
        }

    }

    /**
     * Tells initImmersionBar whether the status bar text should be light: true over a background
     * image, false over a plain color.
     */
    private Boolean isWhite = false;

    /**
     * Makes top_layout the title bar for the immersive status bar and picks dark or light status
     * bar text from isWhite; call it again after isWhite changes.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(!isWhite)   //状态栏字体是深色，不写默认为亮色
                .titleBar(top_layout)
                .init();
    }

    @Event(R.id.rfb_sub)
    private void onClickSub(View view) {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Returns 0 only when both id and name are equal, and -1 otherwise, so it tells equal pairs
     * apart but puts no two columns in order.
     */
    class MyComparator implements Comparator<Column> {
        @Override
        public int compare(Column o1, Column o2) {
            if (o1.getId() - o2.getId() == 0 && o1.getName().equals(o2.getName())) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * Hides the top bar when a page's list scrolls with a positive dy and shows it again when dy
     * drops below -10. For example, dy -5 while hidden does nothing, and dy -12 starts the show
     * animation.
     */
    public class MyScrollListener extends RecyclerView.OnScrollListener {//recycleView 的滚动监听，做一些动画

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // isTitleShow is switched before the animation starts, so the next scroll event checks
            // the state being animated to.
            if (!isMoving && isTitleShow && dy > 0) {//如果没有执行动画并且标题还显示,并且向下滚动
                isTitleShow = false;
                goneSet.start();
            } else if (!isMoving && !isTitleShow && dy < -10) {//如果没有执行动画并且标题不显示,并且向上滚动大于10
                // The show side needs more than 10 pixels in one step, so small upward jitters do
                // not bring the bar back.
                isTitleShow = true;
                showSet.start();
            }
        }
    }

}
