/*
 * Shows one video. The content id, count id and special flag come from the launching Intent; the
 * activity fetches that content, plays its first segment in the VideoPlayer, and builds bottom
 * tabs for a description, related videos, or both. The player's collect, share, like and comment
 * buttons call back into this activity, which records collections in HistoryDao, handles likes
 * through TopHandler and TopDao, and toggles a comment fragment over the player's bottom
 * container. Tab titles live in the static tabTitles array: setContent fills it, and the pager
 * adapter reads it for the page count, the titles and which fragment to create. A new Intent
 * reuses the activity and reloads everything.
 */
package com.tj.shz.ui.video.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.db.TopDao;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.comment.HtmlCommentFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.player.VideoPlayer;
import com.tj.shz.ui.video.fragment.VideoInfoFragment;
import com.tj.shz.ui.video.fragment.VideoRelativeFragment;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoDetailActivity extends BaseActivityByDust {
    /**
     * These Intent extra keys are read by initContent; a missing id or count id reads as 0 and a
     * missing flag as false.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    public static final String TAG = VideoDetailActivity.class.getSimpleName();
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.video_detail_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.video_detail_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.video_player)
    private VideoPlayer player;

    /**
     * Hosts the comment fragment that openCommentFragemnt adds.
     */
    @ViewInject(R.id.player_bottom_container)
    public RelativeLayout container;
    @ViewInject(R.id.detail_bottom)
    public RelativeLayout detail_bottom;

    private TopDao topDao;
    private HistoryDao historyDao;
    private int content_id;
    private int countId;

    /**
     * Null until a response parses successfully; the click handlers do nothing, or only part of
     * their work, while it is null.
     */
    private Content content;
    /**
     * Holds the last response body so onFinished can read the points from it after onSuccess has
     * stored it.
     */
    private String json;

    private TabPagerAdapter pagerAdapter;
    /**
     * Records whether the comment fragment was last opened or closed through openCloseComment;
     * only that method flips it.
     */
    private boolean isShowComment = false;
    private boolean isSpecialContent = false;
    /**
     * Static, so every instance shares it. It starts empty, so a pager built before any content
     * loads has no pages, and it otherwise keeps the last titles chosen by setContent.
     */
    public static String[] tabTitles = new String[]{};

    @Override
    protected void initEventAndData() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new extras are read before getContent so the reload uses the new id; the previous
        // content stays on screen until the new response replaces it.
        initContent(intent);
        setIntent(intent);
        getContent();

    }

    private void init() {
        // The loading view stays visible until onFinished hides it.
        loading_layout.setVisibility(View.VISIBLE);
        context = this;
        // The player is registered for this activity's lifecycle changes and back-key presses.
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        topDao = new TopDao();
        historyDao = new HistoryDao();
        // The player's button listeners are attached before any content loads, so each handler
        // checks content, or does not need it, on its own.
        handle();
        initContent(getIntent());
        getContent();
    }

    private void initContent(Intent intent) {
        content_id = intent.getIntExtra(EXTRA_ID, 0);
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
        isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
        detail_bottom.setVisibility(View.GONE);
    }

    private void initBottomTab() {
        // A new adapter is created on each call so that getCount and the tab titles reflect the
        // current tabTitles.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The tab listener is removed while the pager is attached and then set again. The loop
        // afterwards swaps in custom tab views, so the first tab is marked checked by hand because
        // its custom view did not exist when setup selected it.
        tabLayout.setOnTabSelectedListener(null);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(pagerAdapter.getTabView(i));
                if (i == 0) {
                    setCheckedState(tabAt, true);
                }
            }
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Passing false switches the page without the scroll animation.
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

    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        View tabView = tab.getCustomView();
        // A new holder is injected into the tab's existing custom view on each change, so no
        // holder has to be kept per tab.
        TabViewHolder holder = new TabViewHolder();
        x.view().inject(holder, tabView);
        holder.setChecked(isChecked, tab.getPosition());
    }

    private void handle() {

        player.setCollectListener(new VideoPlayer.OnPageVideoCollectListener() {
            @Override
            public void onCollect() {
                onCollectClick();
            }
        });
        player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
            @Override
            public void onShare() {
                onShareClick();
            }
        });
        player.setZanListener(new VideoPlayer.OnPageVideoZanListener() {
            @Override
            public void onZan() {
                onZanClick();
            }
        });
        player.setCommentListener(new VideoPlayer.OnPageVideoCommentListener() {
            @Override
            public void onComment() {
                onCommentClick();
            }
        });
    }

    ;

    private void getContent() {
        try {
            Api.getVideoContentById(content_id, countId, isSpecialContent,
                    new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String json) {
                            VideoDetailActivity.this.json = json;
                            content = JsonParser.getVideoContentById(json);

                            // If parsing fails, the tabs, the player and the icons are left as
                            // they were, and only onFinished runs.
                            if (content != null) {
                                content.setIsSpecialContent(isSpecialContent);
                                setContent();
                                initContentCollectState();
                                initContentZanState();
                            }
                        }

                        @Override
                        public void onError(Throwable ex,
                                            boolean isOnCallback) {
                            // On error the tabs are still built from whatever tabTitles holds:
                            // empty on first use, or the titles left by a previous video.
                            initBottomTab();
                        }

                        @Override
                        public void onCancelled(
                                Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {
                            // Runs after success, error or cancel; points are read from the stored
                            // json field, which on success holds this response's body.
                            loading_layout.setVisibility(View.GONE);
                            int point = JsonParser.getPoints(json);
                            ToastUtils.showToastCustom(VideoDetailActivity.this.context.getString(R.string.look_content), point);
                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void setContent() {
        // Title choice: a null style gives both tabs; a style that supports both gives both;
        // related videos only gives one related tab; description only gives one description tab; a
        // style that supports neither leaves tabTitles unchanged.
        if (content.getTemplateStyle() != null) {
            if (content.getTemplateStyle().isSupportDescription()
                    && content.getTemplateStyle().isSupportRelatedVideo())
                tabTitles = new String[]{"简介", "相关视频"};
            else if (content.getTemplateStyle().isSupportRelatedVideo())
                tabTitles = new String[]{"相关视频"};
            else if (content.getTemplateStyle().isSupportDescription())
                tabTitles = new String[]{"简介"};
        } else
            tabTitles = new String[]{"简介", "相关视频"};
        // Called only after tabTitles is set, because the adapter's count and tab views read that
        // array.
        initBottomTab();

        if (content != null && content.hasSegments()) {
            // Only the first segment is handed to the player.
            player.setVodContent(content, content.getSegments().get(0), 0);
        }

    }

    private void initContentCollectState() {
        try {
            // The collected state is looked up by content_id from the Intent, not by an id from
            // the parsed content.
            boolean exist = historyDao.getOneUserCollection(content_id) != null;
            setCollectBackg(exist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCollectBackg(boolean isCollected) {
        if (isCollected) {
            player.btn_collect.setBackgroundResource(ViewUtils.getThemeImgResId(context, "player_collected_icon"));
        } else {
            player.btn_collect.setBackgroundResource(R.mipmap.player_collect_icon);
        }
    }

    private void initContentZanState() {
        try {
            // The like state is checked against the Top record derived from the loaded content.
            boolean exist = topDao.exist(content.toTop());
            setTopBackg(exist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTopBackg(boolean isZaned) {
        if (isZaned) {
            player.btn_zan.setBackgroundResource(ViewUtils.getThemeImgResId(context, "player_zaned_icon"));

        } else {
            player.btn_zan.setBackgroundResource(R.mipmap.player_zan_icon);

        }
    }

    @Event(R.id.tv_comment_num)
    private void lookComment(View view) {
        openCloseComment();
    }

    private void openCloseComment() {
        if (content == null) {
            L.w(TAG, "lookComment content = null");
            return;
        }
        if (isShowComment) {
            closeCommentFragemnt();
        } else {
            openCommentFragemnt();
        }
        // The flag flips after either branch, so the next tap on the comment count or the player's
        // comment button does the opposite action.
        isShowComment = !isShowComment;
    }

    private void openCommentFragemnt() {
        try {
            if (content == null) return;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is added with a back-stack entry so closeCommentFragemnt can remove it
            // with a single popBackStack. commitAllowingStateLoss lets the commit go through even
            // after the state has been saved.
            transaction.add(R.id.player_bottom_container, HtmlCommentFragment.newInstance(content));
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeCommentFragemnt() {
        try {
            // Pops the newest back-stack entry, which is the comment fragment added by
            // openCommentFragemnt.
            getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 分享
    private void onShareClick() {
        if (content != null)
            OpenHandler.openShareDialog(this, content, 0);
    }

    // 收藏
    private void onCollectClick() {
        // Reads the store on every click instead of caching the state. Removing a collection does
        // not need content; saving one does.
        boolean collected = historyDao
                .getOneUserCollection(content_id) != null;
        if (collected) {
            historyDao.deleteCollection(content_id);

            setCollectBackg(false);
            showToast("取消收藏");
        } else {
            if (content == null) {
                return;
            }
            // The Intent's id is written into the content before saving, so the saved record
            // matches the key that getOneUserCollection looks up.
            content.setContentId(content_id);
            historyDao.saveVedio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    // 评论
    private void onCommentClick() {
        if (content == null) {
            return;
        }
        openCloseComment();

    }

    private void onZanClick() {
        try {
            // When the handler completes, the like icon is re-read from TopDao, whether or not the
            // call succeeded.
            TopHandler.handleTop(content, new CallbackInterface() {

                @Override
                public void onComplete(boolean isSuccess) {

                    initContentZanState();
                }
            });
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null)
            player.stop();
        this.finish();
    }


    @Override
    public void onBackPressed() {
        // super runs first, then the player is given its lifecycle stop.
        super.onBackPressed();
        if (player != null)
            player.onLifeCycleStop();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_video_tv_detail;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        public View getTabView(int position) {
            View view = getLayoutInflater().inflate(R.layout.tablayout_item, null);
            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, view);
            // Indexes tabTitles by position, so it is valid only for positions below getCount.
            holder.tabTitle.setText(tabTitles[position]);
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // With two titles, page 0 is the description and page 1 the related videos; with one
            // title, the title text decides which fragment is created.
            if (tabTitles.length == 2) {
                if (position == 0) {
                    VideoInfoFragment fragment = new VideoInfoFragment();
                    if (content != null)
                        fragment.setContent_info(content.getSummary());
                    return fragment;
                } else {
                    VideoRelativeFragment fragment = new VideoRelativeFragment();
                    if (content != null)
                        fragment.setContent(content);
                    return fragment;
                }
            } else {
                // Example: if tabTitles holds only the related-video title, getItem(0) returns a
                // VideoRelativeFragment given the current content.
                if (tabTitles[0].equals("相关视频")) {
                    VideoRelativeFragment fragment = new VideoRelativeFragment();
                    if (content != null)
                        fragment.setContent(content);
                    return fragment;
                } else {
                    VideoInfoFragment fragment = new VideoInfoFragment();
                    if (content != null)
                        fragment.setContent_info(content.getSummary());
                    return fragment;
                }
            }
        }

        @Override
        public int getCount() {
            // The page count follows tabTitles, so it is 0 until setContent has chosen titles.
            return tabTitles.length;
        }
    }

    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View divider_line;

        public void setChecked(boolean isChecked, int position) {
            if (isChecked) {
                // A checked tab uses the theme color resolved from context, and an unchecked tab
                // uses the normal tab text color.
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }
}
