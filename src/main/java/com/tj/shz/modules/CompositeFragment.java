/*
 * Builds a tabbed pager of columns for one node: each column becomes a tab and a page supplied by
 * ColumnPagerAdapter. Loading runs in two steps, first Api.getYSC and, when that fails or gives no
 * usable columns, Api.listChannelByType with type 2; only when the second step also fails does the
 * reload button appear. setColumns is the single place that stores the columns and refreshes
 * adapter and tabs. The fragment also fades the top bar out and in as page lists scroll, using the
 * shared isMoving and isTitleShow flags, and selects a tab by name when a VideoEvent arrives.
 */
package com.tj.shz.modules;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.event.VideoEvent;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.composite.adapter.ColumnPagerAdapter;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 云石城（首页第三个 tab）：节点的类型 2 栏目做成顶部 tab，每个栏目一页（ColumnPagerAdapter 按栏目类型选列表页）。
 * 栏目先取静态栏目文件，取不到时按类型 2 请求栏目列表；都失败时显示重新加载。
 */
@ContentView(R.layout.fragment_composite)
public class CompositeFragment extends BaseFragment implements Animator.AnimatorListener {

    public static final String TAG = CompositeFragment.class.getSimpleName();
    /** 云石城栏目的类型 */
    private static final int COLUMN_TYPE_COMPOSITE = 2;

    @ViewInject(R.id.btn_reload)
    private TextView reload;
    @ViewInject(R.id.top_layout)
    private LinearLayout top_layout;
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.column_tab_layout)
    private SlidingTabLayout tabLayout;

    /**
     * Null until the first successful setColumns; the event handler checks this before searching.
     */
    private List<Column> columns;
    private ColumnPagerAdapter columnPagerAdapter;
    /**
     * Handed to the pager adapter so scrolling in the pages can drive the top bar animation.
     */
    private MyScrollListener myScrollListener = new MyScrollListener();

    private AnimatorSet goneSet;
    private AnimatorSet showSet;
    /**
     * True while a fade animation runs; the scroll listener starts no new animation until it
     * clears.
     */
    private boolean isMoving = false;
    private boolean isTitleShow = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before requestData, because setColumns uses the adapter created there.
        init();
        requestData();
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        GrayUitls.setTabTextColors(tabLayout, context);
        columnPagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), context, myScrollListener);
        viewPager.setAdapter(columnPagerAdapter);
        // When the adapter reports that a column is missing, the column list is requested again
        // from the start.
        columnPagerAdapter.setmColumnNoExitListener(new ColumnPagerAdapter.ColumnNoExitListener() {
            @Override
            public void noColumnException() {
                requestData();
            }
        });
        initAnimation();
    }

    /** 标题栏随列表滚动隐藏/显示的动画 */
    private void initAnimation() {
        goneSet = new AnimatorSet();
        goneSet.play(ObjectAnimator.ofFloat(top_layout, "alpha", 1f, 0f));
        goneSet.addListener(this);
        showSet = new AnimatorSet();
        showSet.play(ObjectAnimator.ofFloat(top_layout, "alpha", 0f, 1f));
        showSet.addListener(this);
    }

    @Event(R.id.btn_reload)
    private void onClickReload(View view) {
        requestData();
    }

    /**
     * 请求栏目
     */
    private void requestData() {
        // The reload button stays hidden while a request is in flight; if the node code is empty
        // nothing is requested and the button also stays hidden.
        reload.setVisibility(View.GONE);
        if (TextUtils.isEmpty(ConfigKeep.getNodeCode())) {
            L.w(TAG, "nodeCode is empty");
            return;
        }
        Api.getYSC(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body or a body with no parsable columns falls through to the type-based
                // request, the same as a network error.
                if (TextUtils.isEmpty(result) || !setColumns(result)) {
                    listChannelByType();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listChannelByType();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void listChannelByType() {
        Api.listChannelByType(COLUMN_TYPE_COMPOSITE, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Failure here is final: the reload button lets the user retry the whole chain.
                if (!setColumns(result)) {
                    reload.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                reload.setVisibility(View.VISIBLE);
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
     * 解析栏目并显示为 tab；没有栏目（或数据不对）时返回 false
     */
    private boolean setColumns(String result) {
        try {
            // Columns are parsed for the current node code; a null or empty result counts as
            // failure so the caller can fall back.
            List<Column> temColumn = JsonParser.listChannelByMuiltpleTags(result, ConfigKeep.getNodeCode());
            if (temColumn == null || temColumn.isEmpty()) {
                return false;
            }
            columns = temColumn;
            columnPagerAdapter.setTabColumns(columns);
            columnPagerAdapter.notifyDataSetChanged();
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            // Called after the adapter has the new columns so the tabs are rebuilt from them.
            tabLayout.setViewPager(viewPager);
            ViewUtils.updateTabLayoutTypeFace(getContext(), tabLayout);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 切换到名字相同的栏目（MainActivity 按 MainTabEvent 发出）
     */
    @Subscribe
    public void onEventMainThread(VideoEvent videoEvent) {
        if (!TextUtils.isEmpty(videoEvent.column) && columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                // There is no break, so if several columns share the name the last one is
                // selected.
                if (columns.get(i).getName().equals(videoEvent.column)) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        isMoving = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        isMoving = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * 列表向下滚动时隐藏标题栏，向上滚动超过 10px 时显示
     */
    public class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Guards against scroll events arriving before initAnimation has built the animator
            // sets.
            if (goneSet == null || showSet == null) {
                return;
            }
            // Any downward scroll (dy above 0) hides a shown bar, while showing needs an upward
            // step of more than 10 px; for example dy of -5 does nothing and -12 starts the fade
            // in.
            if (!isMoving && isTitleShow && dy > 0) {
                isTitleShow = false;
                goneSet.start();
            } else if (!isMoving && !isTitleShow && dy < -10) {
                isTitleShow = true;
                showSet.start();
            }
        }
    }
}
