/*
 * Shows a live room screen: a video player, tabs for the room feed, comments and an optional vote,
 * and a sponsor splash shown first when the room lists backers. Room id, title and count id come
 * from the launching intent. loadDate resets the tabs and requests room info; its success callback
 * builds the Content, picks the splash or room layout, configures the player and rebuilds the
 * pager. Tab headers use custom views whose title colour marks the selected tab. Pausing stops
 * playback and remembers whether it was running, so resuming can restart it.
 */
package com.tj.shz.ui.liveroom;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.comment.CommentFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.liveroom.dialog.DialogLiveInfoActivity;
import com.tj.shz.ui.player.VideoPlayer;
import com.tj.shz.ui.vote.VoteFragment;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 直播间界面
 *
 */
@ContentView(R.layout.activity_live_room)
public class LiveRoomActivity extends BaseActivity {

    /**
     * Read from the roomId extra (0 if absent); sent to the room info request and to the first
     * tab's fragment.
     */
    private int liveroomId;
    /**
     * Null until the room info request succeeds; onResume and the vote tab check for that.
     */
    private Content content;
    @ViewInject(R.id.video_player)//视频
    private VideoPlayer player;
    @ViewInject(R.id.tv_in_liveroom)
    private TextView tvInLiveRoom;
    @ViewInject(R.id.tv_in_liveroom)
    private TextView tvInfoLiveRoom;
    @ViewInject(R.id.show_backers_layout)//赞助商
    private LinearLayout showLayoutBackers;
    @ViewInject(R.id.show_liveroom_layout)//视频主布局
    private LinearLayout showLayoutLiveRoom;

    /**
     * 头部返回和title
     */
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    private TextView tvLiveInfo;
    private ImageView ivLiveInfoClose;
    AlertDialog dialogLiveInfo;
    private String title = "";
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.live_room_tab_layout)//直播间TAB
    private TabLayout tabLayoutLiveRoom;
    @ViewInject(R.id.live_room_view_pager)
    private ViewPager viewPager;
    private TabLivePagerAdapter mTabLiveAddapter;
    LiveRoomTabFragment liveRoomTabFragment;


    @ViewInject(R.id.iv_live_backerb_bg)
    private ImageView ivBackersBg;
    /**
     * Stays false in this class, so loading or entering the room hands the player false.
     */
    private boolean mAutoPlay = false;
    /**
     * Set on pause from whether the player was playing, and forced true on resume when the content
     * reports live play.
     */
    private boolean autoPlay = false;


    private LayoutInflater inflater;
    private ImageView ivVoid;
    private Animation myAnimationIn;
    public static final String EXTRA_COUNTID = "countID";
    /**
     * From the countID extra (0 if absent); sent alongside the room id when requesting room info.
     */
    private int countId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen from the start; onConfigurationChanged later clears it in portrait and
        // restores it otherwise.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The intent is read first so loadDate has the room id. initview runs here before any
        // adapter exists, so it depends on the tab layout still having no tabs; onSuccess calls it
        // again once the tabs are built.
        initInetnt(getIntent());
        findview();
        loadDate();
        initview();
        initviewBackers();
    }

    public void initInetnt(Intent intent) {

        liveroomId = intent.getIntExtra("roomId", 0);
        title = intent.getStringExtra("title");
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the extras and reloads the room for the new intent, reusing the existing views.
        initInetnt(intent);//刷新数据
        loadDate();
    }


    private void findview() {
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        inflater = this.getLayoutInflater();
    }

    private void loadDate() {
        // Before the request, the tab list shrinks back to the two fixed titles and an existing
        // adapter is notified, so a vote tab from an earlier load disappears while the new room
        // loads.
        player.setLiveRoomSource();
        tabTitles.clear();
        tabTitles.add("直播间");
        tabTitles.add("网友互动");
        if (mTabLiveAddapter != null) {
            mTabLiveAddapter.notifyDataSetChanged();
        }

        try {
            // onSuccess keeps the raw response in json before parsing it. onFinished, which xUtils
            // calls after the request ends either way, shows a toast with points parsed from that
            // json.
            Api.getLiveroomInfo(liveroomId, countId, new Callback.CommonCallback<String>() {

                @Override
                public void onFinished() {

                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {

                }

                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onSuccess(String s) {
                    json = s;
                    content = JsonParser.getLiveroomInfo(json);

                    // With at least one backer, the sponsor splash shows the first backer's
                    // thumbnail and the room stays hidden until tvInLiveRoom is tapped; with none,
                    // the room is shown directly.
                    if (content.getmBackersList() != null && content.getmBackersList().size() > 0) {
                        showLayoutBackers.setVisibility(View.VISIBLE);
                        showLayoutLiveRoom.setVisibility(View.GONE);
                        ImageLoaderInterface.imageLoader.displayImage(content.getmBackersList().get(0).getBackerThumbnail(), ivBackersBg, ImageLoaderInterface.optionsNoEmpty);
                    } else {
                        showLayoutLiveRoom.setVisibility(View.VISIBLE);
                        showLayoutBackers.setVisibility(View.GONE);
                    }
                    player.setLiveRoomSource(content, mAutoPlay);
                    player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
                        @Override
                        public void onShare() {
                            OpenHandler.openShareDialog(LiveRoomActivity.this, content, 0);
                        }
                    });
                    // A vote id of 0 means no vote. Otherwise the titles become room, comments and
                    // vote, so the adapter reports three pages and getItem(2) builds the
                    // VoteFragment.
                    if (content.getRelatedVoteId() != 0) {//进行投票赛
                        tabTitles.add("投票");
                    }
                    // A new adapter is made on each load so the fragments are rebuilt for this
                    // room. setupWithViewPager recreates the tabs from the page titles, which is
                    // why the listener and initview come after it.
                    mTabLiveAddapter = new TabLivePagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(mTabLiveAddapter);

                    tabLayoutLiveRoom.setupWithViewPager(viewPager);
                    tabLayoutLiveRoom.setOnTabSelectedListener(onTabSelectedListener);
                    initview();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Shared by the adapter's page count, page titles and tab views, so a change here shows only
     * after a new or notified adapter.
     */
    private List<String> tabTitles = new ArrayList<String>();

    private void initviewBackers() {
        tvTitle.setText(title);
        ivBack.setVisibility(View.VISIBLE);

    }

    @Event(value = {R.id.base_iv_back, R.id.tv_in_liveroom, R.id.iv_live_backerb_bg}, type = View.OnClickListener.class)
    private void onClick(View view) {
        if (view == ivBack) {
            finish();
        } else if (view == tvInLiveRoom) {//进入直播间
            // Leaving the splash swaps the layouts, slides the room in and hands the player the
            // content already loaded.
            showLayoutLiveRoom.setVisibility(View.VISIBLE);
            showLayoutBackers.setVisibility(View.GONE);
            myAnimationIn = AnimationUtils.loadAnimation(this, R.anim.base_slide_right_in);//切换动画
            showLayoutLiveRoom.startAnimation(myAnimationIn);

            player.setLiveRoomSource(content, mAutoPlay);
            player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
                @Override
                public void onShare() {
                    OpenHandler.openShareDialog(LiveRoomActivity.this, content, 0);
                }
            });
        } else if (view == ivBackersBg) {//赞助商
            OpenHandler.openWeb(this,content.getmBackersList().get(0).getBackerURL());
        }
    }

    private void initview() {
        // Replaces each tab header with the adapter's custom view and marks the first one checked,
        // matching the pager's starting page 0.
        for (int i = 0; i < tabLayoutLiveRoom.getTabCount(); i++) {//设置每个tab的自定义view
            TabLayout.Tab tab = tabLayoutLiveRoom.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mTabLiveAddapter.getTabView(i));
                if (i == 0)
                    setCheckedState(tab, true);
            }
        }
        //video 播放完成
        player.setOnPlayCompletionListener(new VideoPlayer.OnPlayCompletionListener() {
            @Override
            public void onPlayCompletion() {

                p("------------播放完成=========");

            }
        });
        player.setOnShowLiveInfoListener(new VideoPlayer.OnShowLiveInfoListener() {
            @Override
            public void onShowLiveInfo() {
                showLiveInfoDialog();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Selecting a tab jumps the pager without animation and colours the header; unselecting
     * restores the normal colour on the previous header.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(),false);//false 去掉切换动画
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

    /**
     * Page count and titles come from tabTitles. As a FragmentStatePagerAdapter, it asks getItem
     * for a fresh fragment whenever a page has to be rebuilt.
     */
    class TabLivePagerAdapter extends FragmentStatePagerAdapter {
        public TabLivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * Inflates a tab header and hides its right divider on the last tab only: with three
         * titles position 2 has none, and with two titles position 1 has none.
         */
        public View getTabView(final int position) {

            View v = getLayoutInflater().inflate(R.layout.tablayout_item, null);
            TabLiveViewHolder holder = new TabLiveViewHolder();
            x.view().inject(holder, v);
            holder.tabTitle.setText(tabTitles.get(position));
            if (position == (tabTitles.size() - 1)) {//最后一个item不显示右侧分割线
                holder.divider_line.setVisibility(View.GONE);
            } else {
                holder.divider_line.setVisibility(View.VISIBLE);
            }
            return v;

        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the room feed, given the room id and click handlers, and 1 is comments
            // for the current content. Anything higher is the vote, whose ids are set only when
            // content has loaded. Each new fragment is also kept in a field.
            if (position == 0) {
                liveRoomTabFragment = new LiveRoomTabFragment();
                liveRoomTabFragment.setOnClickListenerItemVoid(new OnClickGrVoid());
                liveRoomTabFragment.setOnClickListenerBigImage(new OnClickImage());
                Bundle args = new Bundle();//数据载体（主要用来存储Fragment的一些状态、初始化数据）
                args.putInt("roomId", liveroomId);//取值的时候用"key"取值
                liveRoomTabFragment.setArguments(args);
                return liveRoomTabFragment;
            } else if (position == 1) {
                commentFragment = CommentFragment.newInstance(content);
                return commentFragment;
            } else {
                voteFragment = new VoteFragment();

                if (content != null) {
                    voteFragment.setVoteId(content.getRelatedVoteId());
                    voteFragment.setRaffleId(content.getRelatedVoteRaffleId());
                }

                return voteFragment;
            }

        }

    }

    //tab自定义view的控件持有者
    public class TabLiveViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View divider_line;

        /**
         * Checked headers take the theme colour resolved through ViewUtils.getThemeColor; others
         * take the normal tab text colour.
         */
        public void setChecked(boolean isChecked, int index) {//view选中时设置tab
            if (isChecked) {
                tabTitle.setTextColor(getResources().getColor(
                        ViewUtils.getThemeColor(context).resourceId));
            } else {
                tabTitle.setTextColor(getResources()
                        .getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    /**
     * A fresh holder is injected into the tab's existing custom view on each call, so initview
     * must have set that view first.
     */
    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        View customView = tab.getCustomView();
        TabLiveViewHolder holder = new TabLiveViewHolder();
        x.view().inject(holder, customView);
        holder.setChecked(isChecked, tab.getPosition());
    }

    CommentFragment commentFragment = null;
    VoteFragment voteFragment = null;

    class OnClickGrVoid implements View.OnClickListener {

        /**
         * The tapped view must be an ImageView tagged with a Comment; its video URL is opened in
         * the player.
         */
        @Override
        public void onClick(View view) {
            ivVoid = (ImageView) view;
            Comment cent = (Comment) view.getTag();
            OpenHandler.openVideoPlayer(context, "", cent.getVideoUrl());
        }
    }

    public class OnClickImage implements LiveRoomTemplateActivity.OnClickImage {
        /**
         * Image index to open at: 0 unless built through setIndex, which returns a new listener
         * rather than changing this one.
         */
        int index;

        OnClickImage() {
        }

        OnClickImage(int index) {
            this.index = index;
        }

        public OnClickImage setIndex(int index) {
            return new OnClickImage(index);
        }

        @Override
        public void onClick(View view) {
            // The clicked view's tag must hold the picture URL list that is really an ArrayList, or
            // the cast fails.
            List<String> list = (List<String>) view.getTag();
            OpenHandler.openImagesActivity(LiveRoomActivity.this, (ArrayList<String>) list, index);
        }
    }

    private boolean iFShowInfo = false;

    AlertDialog.Builder customAlertDialog = null;

    //点击info弹出dialog
    private void showLiveInfoDialog() {
        iFShowInfo = true;
        // Opens DialogLiveInfoActivity with the room description under the info extra.
        Intent intent = new Intent(context, DialogLiveInfoActivity.class);
        intent.putExtra("info", content.getDescription());
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Nothing happens before the first load. If the player was playing at pause, or the
        // content reports live play, autoPlay is true and the source is set to start again;
        // otherwise it is set without autoplay.
        if (content != null) {
            if (content.iSLivePlay()) {
                autoPlay = content.iSLivePlay();
            }
            player.setLiveRoomSource(content, autoPlay);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running player and records that it ran, so onResume can restart it.
        if (player.isPlaying()) {
            autoPlay = true;
            player.stop();
        } else {
            autoPlay = false;
        }
        iFShowInfo = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏 退出全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {//全屏
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the player is told to stop its lifecycle.
        super.onBackPressed();

        if (player != null) {
            player.onLifeCycleStop();
        }

    }

}
