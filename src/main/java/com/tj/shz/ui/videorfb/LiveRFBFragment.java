/*
 * Builds a seven-column tab pager whose header slides out of view while a RecyclerView using
 * myScrollListener scrolls down, and slides back on scrolling up or when the app bar expands.
 * After layout, a posted task measures the top layout and builds a hide set and a show set. Each
 * set pairs a vertical slide of the header with a one-second fade of the top layout. The scroll
 * listener and the app bar offset listener start these sets. isMoving, set by the slide animators'
 * start and end callbacks, stops a new animation from starting in the middle of a slide, and
 * isTitleShow records the last requested state.
 */
package com.tj.shz.ui.videorfb;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.videorfb.adapter.LiveRFBPagerAdapter;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main_rfb_list)
public class LiveRFBFragment extends BaseFragment implements Animator.AnimatorListener {

    private RelativeLayout tab_layout;
    private View line;

    private CollapsingToolbarLayout coll_toolbar;

    private LinearLayout ll_top_view;

    private TextView btn_reload;

    private ImageView top_me;//置顶
    private ImageView iv_district_subscribe;//区县号订阅

    private RelativeLayout sresh_layout;


    private AnimatorSet goneSet;
    private AnimatorSet showSet;

    int height;

    @ViewInject(R.id.appBar)
    private AppBarLayout appBar;
    @ViewInject(R.id.publish_vp)
    private ViewPager publish_vp;
    @ViewInject(R.id.column_tab_layout)
    private SlidingTabLayout column_tab_layout;
    @ViewInject(R.id.top_layout)
    private RelativeLayout top_layout;

    /**
     * Filled by setLoatData before init gives it to the pager adapter.
     */
    private List<Column> columnsLive = new ArrayList<>();

    private boolean isMoving = false;

    private boolean isTitleShow = true;

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so it runs after top_layout is laid out and getHeight returns its real size;
        // goneSet and showSet stay null until then.
        top_layout.post(new Runnable() {

            // This field belongs to the Runnable, not to the fragment.
            private int height;

            @Override
            public void run() {

                height = top_layout.getHeight();

                // The slide uses the default animator duration, while only the fade is set to 1000
                // ms. The listener is attached only to the slide, so isMoving follows the slide
                // and not the fade.
                ObjectAnimator translationYGone = ObjectAnimator.ofFloat(ll_top_view, "translationY", 0, -height);
                translationYGone.addListener(LiveRFBFragment.this);
                ObjectAnimator translationXGone = ObjectAnimator.ofFloat(top_layout, "alpha", 1, 0);
                translationXGone.setDuration(1000);

                goneSet = new AnimatorSet();
                // play(...).with(...) starts the slide and the fade together.
                goneSet.play(translationYGone).with(translationXGone);

                ObjectAnimator translationYShow = ObjectAnimator.ofFloat(ll_top_view, "translationY", -height, 0);
                translationYShow.addListener(LiveRFBFragment.this);
                ObjectAnimator translationXShow = ObjectAnimator.ofFloat(top_layout, "alpha", 0, 1);
                translationXShow.setDuration(1000);

                showSet = new AnimatorSet();
                showSet.play(translationYShow).with(translationXShow);

            }
        });
        init();
    }

    private void init() {
        setLoatData();
        LiveRFBPagerAdapter liveRFBPagerAdapter = new LiveRFBPagerAdapter(getChildFragmentManager(), columnsLive, myScrollListener);

        publish_vp.setAdapter(liveRFBPagerAdapter);
        column_tab_layout.setViewPager(publish_vp);
        ViewUtils.updateTabLayoutTypeFace(context, column_tab_layout);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Any offset above -height counts as expanded enough to show the header. It acts
                // only when the header is hidden, and cancels a running hide first.
                if (verticalOffset > -height) {
                    if (!isTitleShow) {
                        goneSet.cancel();
                        showSet.start();
                        isTitleShow = true;
                    }

                }
            }
        });
    }

    /**
     * Clears the list before adding, so a repeated call still leaves exactly seven columns; only
     * names are set, not ids.
     */
    private void setLoatData() {
        //0要闻
        //1短视频
        //2直播
        //3电视
        //4广播


        Column c0 = new Column();
        c0.setName("要闻");
        Column c1 = new Column();
        c1.setName("短视频");
        Column c2 = new Column();
        c2.setName("直播");
        Column c3 = new Column();
        c3.setName("电视");
        Column c4 = new Column();
        c4.setName("广播");
        Column c5 = new Column();
        c5.setName("明珠号");
        Column c6 = new Column();
        c6.setName("报纸");

        columnsLive.clear();
        columnsLive.add(c0);
        columnsLive.add(c1);
        columnsLive.add(c2);
        columnsLive.add(c3);
        columnsLive.add(c4);
        columnsLive.add(c5);
        columnsLive.add(c6);
    }

    private void initView(View view) {
        top_layout = (RelativeLayout) view.findViewById(R.id.top_layout);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        isMoving = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel as well, so isMoving is also cleared when a
        // set is cancelled.
        isMoving = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void refresh() {

    }


    public MyScrollListener myScrollListener = new MyScrollListener();

    public class MyScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Does nothing while a slide is running, so opposite scrolls cannot start overlapping
            // sets.
            if (!isMoving) {

                // A downward scroll of any size hides the header, but showing it needs more than
                // 10 pixels upward in one callback. Example: dy = -5 does nothing, while dy = -12
                // shows it.
                if (isTitleShow && dy > 0) {
                    isTitleShow = false;
                    goneSet.start();
                } else if (!isTitleShow && dy < -10) {
                    isTitleShow = true;
                    showSet.start();
                }
            }
        }
    }
}
