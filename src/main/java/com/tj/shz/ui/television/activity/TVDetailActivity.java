/*
 * Shows one live TV or radio channel. It reads the channel from the launching intent, fetches the
 * channel's details through MMSApi, and hands the channel to the VideoPlayer as a video or an
 * audio source. Below the player, a two-tab pager holds the program-list fragment and a
 * channel-picker fragment. Taps in the program list come back through the LiveListener,
 * ReviewListener and ReservationListener instances made here: they switch to live play, fetch a
 * replay's streams, or toggle a reservation kept in ReservationDao with a matching AlarmManager
 * broadcast. The fields channel, channel_id, channel_type and index are shared state, written by
 * initChannel and the network callbacks and read by the listeners.
 */
package com.tj.shz.ui.television.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Program;
import com.tj.shz.bean.Reservation;
import com.tj.shz.bean.Stream;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.db.ReservationDao;
import com.tj.shz.db.TopDao;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.comment.CommentFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.player.VideoPlayer;
import com.tj.shz.ui.television.fragment.ProgramDateFragment;
import com.tj.shz.ui.television.fragment.SelectChannelFragment;
import com.tj.shz.ui.xml.LiveProgramPlayUrlXmlHandler;
import com.tj.shz.ui.xml.SAXParserUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_video_tv_detail)
public class TVDetailActivity extends BaseActivity implements ImageLoaderInterface, VideoPlayer.OnGotoPlayListener {

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    @ViewInject(R.id.video_player)
    private VideoPlayer player;//播放器

    @ViewInject(R.id.video_detail_tab)
    private TabLayout tabLayout;

    @ViewInject(R.id.video_detail_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.tv_warn_notice)
    public TextView top_notice;

    /**
     * Filled only by the XML parse in getLivePlayUrl; it stays null until that call succeeds.
     */
    private List<Stream> streamList;
    /**
     * Index of the program row last tapped, taken from the Program tag and passed to the date
     * fragment so it can mark that row.
     */
    private int index;
    private Channel channel;
    private int channel_id;

    /**
     * 1 means TV and 2 means radio. 0 means unknown: getLiveDetail then derives the type from the
     * fetched channel. initChannel only sets it when the intent carries a channel, so otherwise
     * the previous value stays.
     */
    private int channel_type;

    /**
     * Image taken from the intent's channel; getLiveDetail writes it back over the image in the
     * fetched channel info.
     */
    private String channel_img;

    /**
     * The program-list tab. A new one is made on every initBottomTab, and init swaps in a restored
     * instance when one exists. The listeners and callbacks below all call whichever instance is
     * current.
     */
    private ProgramDateFragment dateFragment;

    /**
     * Title of what is playing: the channel's play name for live, or the program name for a
     * replay.
     */
    public String currentPlayName;

    private ReservationDao resertDao;

    private HistoryDao historyDao;

    private TopDao topDao;

    private TabPagerAdapter pagerAdapter;

    /**
     * True while the comment fragment is added. Only openCloseComment flips it.
     */
    private boolean isShowComment;
    private AlarmManager am;

    /**
     * Static, so every instance of this activity shares it. initBottomTab fills both slots, and
     * its length of 2 fixes the tab count through getCount.
     */
    public static final String[] tabTitles = new String[2];

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a tab's custom view with its title. The divider is hidden only on the last tab:
         * with two titles, index 1 hides it and index 0 shows it.
         */
        public View getTabView(int index) {
            View v = getLayoutInflater().inflate(R.layout.tablayout_item, null);
            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, v);
            holder.tabTitle.setText(tabTitles[index]);
            if (index == tabTitles.length - 1) {
                holder.divider_line.setVisibility(View.GONE);
            } else {
                holder.divider_line.setVisibility(View.VISIBLE);
            }
            return v;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle;
            if (position == 0) {
                bundle = new Bundle();
                bundle.putInt("channel_id", channel_id);
                bundle.putSerializable("channel", channel);
                dateFragment.setArguments(bundle);
                return dateFragment;
            } else {
                SelectChannelFragment selectFragment = new SelectChannelFragment();
                bundle = new Bundle();
                bundle.putSerializable("channel", channel);
                selectFragment.setArguments(bundle);
                return selectFragment;
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    public class TabViewHolder {

        @ViewInject(R.id.tab_title)
        public TextView tabTitle;

        @ViewInject(R.id.right_line)
        public View divider_line;

        /**
         * Checked tabs take the theme's color and unchecked tabs the normal tab color. The
         * position argument does not affect the result.
         */
        public void setChecked(boolean checked, int position) {
            if (checked) {
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setCheckedState(tab, false);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switches the page without animation, then recolors the tab. Unselect and select
            // together keep exactly one tab colored as checked.
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before init builds the views, so the player starts without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initChannel runs first so that getLiveDetail fetches the new channel_id. initBottomTab
        // then rebuilds the date fragment and adapter, so the tabs show the new channel.
        initChannel(intent);
        getLiveDetail();
        initBottomTab();
    }

    private void init() {
        // The DAOs and the alarm service are created before initChannel, because initChannel reads
        // historyDao to set the collect icon.
        resertDao = new ReservationDao();
        historyDao = new HistoryDao();
        topDao = new TopDao();
        am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        initChannel(getIntent());
        initBottomTab();
        // A screen the system restores shows the date fragment restored with it, not the one
        // initBottomTab made; that fragment gets this activity, and the activity's calls go to it.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ProgramDateFragment) {
                dateFragment = (ProgramDateFragment) f;
                dateFragment.setActivity(this);
            }
        }
        // The player's callbacks are registered before getLiveDetail, which is the call that
        // eventually starts playback.
        player.setGotoPlayListener(this);
        player.setTVDetailActivity(this);
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        handle();
        getLiveDetail();
    }

    private void initChannel(Intent intent) {
        // Defaults to 0 when the extra is absent. A serialized channel in the intent overrides it
        // with that channel's own id.
        channel_id = intent.getIntExtra("channel_id", 0);
        channel = (Channel) intent.getSerializableExtra("channel");
        if (channel != null) {
            channel_type = channel.getChanneType();
            channel_img = channel.getChanne_img();
            channel_id = channel.getChannel_id();
        }
        // Runs on every channel change, so the collect icon matches the channel now shown.
        initContentCollectState();
        initContentZanState();
    }

    private void initBottomTab() {
        // The listener is taken off while the pager is rebuilt, so the tab selection done inside
        // setupWithViewPager does not reach setCheckedState before the custom views exist.
        tabLayout.setOnTabSelectedListener(null);
        dateFragment = ProgramDateFragment.newInstance(new LiveListener(), new ReviewListener(), new ReservationListener());
        dateFragment.setActivity(this);
        tabTitles[0] = "节目单";
        tabTitles[1] = "选台";
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        // Each tab gets its custom view. The first tab is painted as checked by hand, because the
        // selection made during setup happened while the listener was off.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tfragbTab = tabLayout.getTabAt(i);
            if (tfragbTab != null) {
                tfragbTab.setCustomView(pagerAdapter.getTabView(i));
                if (i == 0) {
                    setCheckedState(tfragbTab, true);
                }
            }
        }
    }

    private void setCheckedState(TabLayout.Tab tab, boolean checked) {
        // A new holder is injected into the existing custom view on each call, instead of keeping
        // the holder made in getTabView.
        View v = tab.getCustomView();
        TabViewHolder holder = new TabViewHolder();
        x.view().inject(holder, v);
        holder.setChecked(checked, tab.getPosition());
    }

    private void initContentCollectState() {
        // A channel counts as collected when historyDao holds a collection entry for channel_id.
        // Any exception is only printed, and the icon keeps its current state.
        try {
            setCollectBackg(historyDao.getOneUserCollection(channel_id) != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCollectBackg(boolean isCollect) {
        if (isCollect) {
            // The collected icon is looked up by name from the theme's images; the uncollected
            // icon is a fixed mipmap.
            player.btn_collect.setBackgroundResource(ViewUtils.getThemeImgResId(context, "player_collected_icon"));
        } else {
            player.btn_collect.setBackgroundResource(R.mipmap.player_collect_icon);
        }
    }

    private void initContentZanState() {
    }

    private void setTopBackg(boolean isTop) {
        // Same scheme as setCollectBackg: a theme image by name when liked, a fixed mipmap when
        // not.
        if (isTop) {
            player.btn_zan.setBackgroundResource(ViewUtils.getThemeImgResId(context, "player_zaned_icon"));
        } else {
            player.btn_zan.setBackgroundResource(R.mipmap.player_zan_icon);
        }
    }

    /**
     * 回看数据列表点击监听
     */
    public class ReviewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The row's Program travels as the view tag. The fragment is switched to replay mode
            // before the fetch; playback only starts inside getReviewData's callback.
            Program pgram = (Program) v.getTag();
            if (pgram != null) {
                index = pgram.getIndex();
                if (dateFragment != null) {
                    dateFragment.setIndex(index);
                    dateFragment.setIsLivePlay(false);
                }
                getReviewData(pgram.getLocalProgramID());
            }
        }
    }

    /**
     * 预约按钮点击监听
     */
    public class ReservationListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                TextView btn_appoint = (TextView) v;
                Drawable drawable;
                Program pgram = (Program) v.getTag();
                // The program's start time in milliseconds is both the lookup key, together with
                // the channel id, and the alarm trigger time.
                long startTime = pgram.getStartTimeFormatMS();
                // A reservation already exists: it is deleted, the button returns to its
                // unreserved look, and the alarm is cancelled.
                if (resertDao.isReservated(channel_id, startTime) != null) {
                    Reservation res = resertDao.isReservated(channel.getChannel_id(), startTime);
                    resertDao.deteleReservation(res.getId());
                    btn_appoint.setTextColor(context.getResources().getColor(R.color.title_color));
                    drawable = context.getResources().getDrawable(R.mipmap.program_prview);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn_appoint.setCompoundDrawables(null, null, null, drawable);
                    btn_appoint.setText("预约");

                    // The action and request code (the reservation id) match those used when the
                    // alarm was set, so this PendingIntent matches it and am.cancel removes that
                    // alarm.
                    Intent intent = new Intent("com.tj.shz.action.RESERVATION");
                    intent.putExtra("reservation", res);
                    PendingIntent pi = PendingIntent.getBroadcast(TVDetailActivity.this, res.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    am.cancel(pi);
                } else {
                    // The reservation stores the program plus the channel's type, title, image and
                    // id, so it carries the channel details the later broadcast may need.
                    Reservation res = new Reservation();
                    res.setReservationtime(startTime);
                    res.setReservation(pgram);
                    res.setChanel_type(channel.getChanneType());
                    res.setChannel_title(channel.getChannel_name());
                    res.setChanel_img(channel.getChanne_img());
                    res.setChannle_id(channel.getChannel_id());
                    resertDao.addReservation(res);
                    btn_appoint.setTextColor(context.getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                    drawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "program_prviewed"));
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn_appoint.setCompoundDrawables(null, null, null, drawable);
                    btn_appoint.setText("已预约");

                    Intent intent = new Intent("com.tj.shz.action.RESERVATION");
                    intent.putExtra("reservation", res);
                    PendingIntent pi = PendingIntent.getBroadcast(TVDetailActivity.this, res.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // RTC_WAKEUP fires at the program's wall-clock start time and wakes the
                    // device. Each reservation's id keeps its PendingIntent apart from the others.
                    am.set(AlarmManager.RTC_WAKEUP, startTime, pi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 直播数据列表点击监听
     */
    public class LiveListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Program pgram = (Program) v.getTag();
            // Unlike ReviewListener, the tag is used without a null check.
            index = pgram.getIndex();
            if (dateFragment != null) {
                dateFragment.setIsLivePlay(true);
            }
            // When the channel already holds bit streams, it is played at once: type 2 as audio,
            // anything else as video. Otherwise getLiveDetail fetches the channel, and its
            // callback starts playback.
            if (channel != null && channel.getBitStreams() != null && channel.getBitStreams().size() > 0) {
                if (channel.getChanneType() == 2) {
                    player.setAudioSource(channel);
                } else {
                    player.setLiveSource(channel);
                }
                currentPlayName = channel.getPlay_name();
            } else {
                getLiveDetail();
            }

            // setIsLivePlay(true) is called again after play starts, together with the index of
            // the tapped row.
            if (dateFragment != null) {
                dateFragment.setIndex(index);
                dateFragment.setIsLivePlay(true);
            }
        }
    }

    /**
     * 获取现在播放的电视或广播
     */
    private void getLiveDetail() {
        try {
            // The callback replaces the channel field with the parsed server result. Any later
            // listener therefore uses the fetched channel, not the one from the intent.
            MMSApi.getChannelInfo(channel_id, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    channel = JsonParser.getChannelInfo(result);
                    if (channel != null) {
                        currentPlayName = channel.getPlay_name();
                        if (channel_type == 0) {
                            // The type is derived only when still unknown. For example, an intent
                            // with no channel leaves channel_type at 0; if the server reports
                            // audio, it becomes 2 and setAudioSource runs. A type other than 1 or
                            // 2 starts no playback.
                            channel_type = channel.isAudio() ? 2 : channel.isVideo() ? 1 : channel.getChanneType();
                        }
                        channel.setChanneType(channel_type);
                        if (channel_img != null) {
                            channel.setChanne_img(channel_img);
                        }
                        // 1 为电视，2 为广播
                        if (channel_type == 1) {
                            player.setLiveSource(channel);
                        } else if (channel_type == 2) {
                            player.setAudioSource(channel);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // onFinished runs after success and after failure alike, so the loading
                    // overlay is hidden either way.
                    loading_layout.setVisibility(View.GONE);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGotoPlay() {
        if (dateFragment != null) {
            // Forwards the player's go-to-play request to the program list.
            dateFragment.onGotoPlay();
        }
    }

    @Event(R.id.btn_programe_reserve)
    private void setNoticeClick(View v) {
        if (dateFragment != null) {
            dateFragment.setNoticeClick();
        }
    }

    /**
     * 获取直播的播放地址
     */
    private void getLivePlayUrl() {
        try {
            // The server returns XML. A SAX handler parses it into streamList, and the channel is
            // played only when that list is non-empty and a channel is known.
            MMSApi.CISGetLiveBroadcastPlayURL(channel_id, "1113161759", new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            LiveProgramPlayUrlXmlHandler LiveProgramPlayUrlXmlHandler = new LiveProgramPlayUrlXmlHandler();
                            SAXParserUtils.parser(LiveProgramPlayUrlXmlHandler, result);
                            streamList = LiveProgramPlayUrlXmlHandler.getStreamList();
                            if (streamList != null && streamList.size() > 0 && channel != null) {
                                // Video or audio is chosen here by the channel's own flags, not by
                                // channel_type.
                                if (channel.isVideo()) {
                                    player.setLiveSource(channel);
                                } else if (channel.isAudio()) {
                                    player.setAudioSource(channel);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取回看的播放地址
     *
     * @param programID
     */
    private void getReviewData(String programID) {
        try {
            MMSApi.getProgramInfo(programID, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // currentPlayName is updated even when the program has no streams; in that
                    // case, or with no channel, nothing is played.
                    Program program = JsonParser.getProgramInfo(result);
                    if (program != null) {
                        currentPlayName = program.getName();
                        if (program.getStreamList() == null || program.getStreamList().size() <= 0 || channel == null) {
                            return;
                        }
                        // Type 1 channels get the video replay source; every other type, radio
                        // included, gets the audio replay source.
                        if (channel.getChanneType() == 1) {
                            player.setReviewSource(program.getStreamList(), program.getName(), 0);
                        } else {
                            player.setAudioReviewSource(program.getStreamList(), program.getName(), 0);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void handle() {
        // Routes the player's collect, share, like and comment buttons to the handlers below.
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
                openCloseComment();
            }
        });
    }

    private void onCollectClick() {
        // Toggles the collection entry keyed by channel_id and updates the icon and the toast to
        // match. Saving reads the channel's name and image, so channel must be set.
        if (historyDao.getOneUserCollection(channel_id) != null) {
            historyDao.deleteCollection(channel_id);
            setCollectBackg(false);
            showToast("取消收藏");
        } else {
            historyDao.saveLive(false, channel_id, channel.getChannel_name(), channel.getChanne_img());
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    private void onZanClick() {
        try {
            Content content = new Content();
            // Only the id and a content type are sent to TopHandler. When the call completes, the
            // like state is refreshed.
            content.setId(channel_id);
            content.setContentType(7);
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean success) {
                    initContentZanState();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onShareClick() {
        Content content = new Content();
        // With no channel, the share dialog still opens, with an empty Content.
        if (channel != null) {
            content.setTitle(channel.getChannel_name());
            content.setImgUrl(channel.getChanne_img());
            content.setShareUrl(channel.getChannel_share());
        }
        OpenHandler.openShareDialog(this, content, 0);
    }

    private void openCloseComment() {
        // Returning before the flag flips keeps isShowComment unchanged when there is nothing to
        // comment on.
        if (channel == null)
            return;
        if (isShowComment) {
            closeCommentFragemnt();
        } else {
            openCommentFragemnt();
        }
        // The flag flips after either branch, so the next tap does the opposite.
        isShowComment = !isShowComment;
    }

    private void openCommentFragemnt() {
        try {
            if (channel == null)
                return;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The comment fragment is added into the player's bottom container, over the tabs.
            ft.add(R.id.player_bottom_container, CommentFragment.newTVInstance(channel));
            // Putting the transaction on the back stack lets closeCommentFragemnt and the back key
            // remove the fragment with a pop.
            ft.addToBackStack(null);
            // commitAllowingStateLoss still commits after the state has been saved, but the
            // fragment is then not restored with the activity.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeCommentFragemnt() {
        try {
            // Pops the top back-stack entry. That entry is the comment fragment as long as nothing
            // else has been pushed after it.
            getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the warning notice is hidden so it does not cover the full-screen
            // player.
            top_notice.setVisibility(View.GONE);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            // The player is stopped after the default back handling has run, when a player exists.
            player.onLifeCycleStop();
        }
    }
}
