/*
 * Shows one audio item's details and plays its first stream. On start, and again when a new intent
 * reuses the activity, the id extras are read and the item is fetched through Api. A successful
 * response is parsed into a Content that fills the title, counts, cover image, collect and like
 * icons and the bottom tabs. Playback uses one lazily created MediaPlayer: play prepares the URL
 * asynchronously, onPrepared starts it, and a Timer task every 500 ms posts position and duration
 * to the seek bar on the UI thread. The isPrepared flag gates the player getters, and onDestroy
 * cancels the timer and releases the player.
 */
package com.tj.shz.ui.audio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.db.TopDao;
import com.tj.shz.ui.audio.fragment.AudioInfoFragment;
import com.tj.shz.ui.audio.fragment.AudioRelativeFragment;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AudioDetailActivity extends BaseActivityByDust {

    /**
     * Keys read by initContent; a missing int extra becomes 0 and a missing boolean becomes false.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    public static final String EXTRA_TYPE_IMAGE = "typyimage";

    @ViewInject(R.id.userHeaderText)
    private TextView tvTitle;
    @ViewInject(R.id.audio_detail_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.audio_detail_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.audio_detail_collect_btn)
    private TextView collect;
    @ViewInject(R.id.audio_player_image)
    private RatioImageView audioImage;
    @ViewInject(R.id.iv_audio_play_btn)
    private ImageView ivPlaybtn;
    @ViewInject(R.id.iv_audio_puse_btn)
    private ImageView ivPausebtn;
    @ViewInject(R.id.tv_audio_title)
    private TextView tvTitleAudio;
    @ViewInject(R.id.tv_audio_comment_num)
    private TextView tv_audio_comment_num;
    @ViewInject(R.id.audio_detail_dianzan)
    private TextView dainzan;
    @ViewInject(R.id.iv_detail_dianzan)
    private ImageView iv_detail_dianzan;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.progress_seekbar)
    private SeekBar mSeekBar;
    @ViewInject(R.id.tv_audio_currenttime)
    private TextView mCurrentTime;
    @ViewInject(R.id.tv_audio_totaltime)
    private TextView mTotalTime;
    @ViewInject(R.id.center_img)
    private ImageView center_img;

    private TabPagerAdapter pagerAdapter;
    private boolean isShowComment = false;
    /**
     * Rebuilt by initBottomTab and read by TabPagerAdapter for both labels and getCount, so the
     * adapter's page count follows whatever array was set last.
     */
    public static String[] tabTitles = {"音频简介", "相关音频"};
    MediaPlayer mediaPlayer;
    /**
     * True from onPrepared, a finished seek or the end of buffering until an error, onNewIntent or
     * initMediaPlayer clears it; isPrepared() also requires a non-null player.
     */
    private boolean isPrepared;
    private Dialog mDialog;
    private Timer mTimer;
    /**
     * Set while the user drags the thumb so RefreshProgressTask stops writing to the bar.
     */
    private boolean isSeeking;

    /**
     * Written by the timer thread on every tick; onCompletion shows it as the final current time.
     */
    private String totalTime;

    /**
     * Last raw response, kept so onFinished can pass it to JsonParser.getPoints.
     */
    private String json;
    private int content_id;
    private int countId;
    private Content content;
    private TopDao topDao;
    private HistoryDao historyDao;
    private boolean isSpecialContent = false;
    private boolean isJingpinAudio = false;
    /**
     * Only read by onBufferingUpdate; the timer task uses its own local duration.
     */
    private int duration;

    @Override
    protected void initEventAndData() {
        // init must run first because it reads the extras that loadData sends to Api.
        init();
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is being reused for another item. Clearing the flag makes the next play tap
        // prepare the new URL instead of resuming the old one, and reset returns the player to its
        // idle state.
        isPrepared = false;
        resetMediaPlayer();
        ivPlaybtn.setVisibility(View.VISIBLE);
        ivPausebtn.setVisibility(View.GONE);
        initContent(intent);
        loadData();
    }

    private void init() {
        tvTitle.setText("音频详情");

        initContent(getIntent());
        setThemeDrawable();
        topDao = new TopDao();
        historyDao = new HistoryDao();

        // Attached once. While the thumb moves, the listener only updates the time label; the seek
        // happens on release.
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

    }

    //动态改变样式
    private void setThemeDrawable() {
        // Resolves the theme's progress drawable by name, then copies the old drawable's bounds so
        // the new one draws in the same area right away.
        int drawableResId = ViewUtils.getThemeProgressDrawableResId(context, "seekbar_audio_style");
        Drawable drawable = getResources().getDrawable(drawableResId);
        drawable.setBounds(mSeekBar.getProgressDrawable().getBounds());
        mSeekBar.setProgressDrawable(drawable);
    }

    private void initContent(Intent intent) {
        content_id = intent.getIntExtra(EXTRA_ID, 0);
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
        isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
        isJingpinAudio = intent.getBooleanExtra(EXTRA_TYPE_IMAGE, false);
    }

    private void loadData() {
        try {
            // The overlay stays up for the whole request; onFinished hides it after both success
            // and error.
            loading_layout.setVisibility(View.VISIBLE);
            Api.getAudionContentById(content_id, countId, isSpecialContent, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String json) {
                    AudioDetailActivity.this.json = json;
                    content = JsonParser.getAudionContentById(json);
                    // If parsing yields null, nothing on screen is updated and no tabs are built
                    // on this path.
                    if (content != null) {
                        GlideUtils.loaderImage(AudioDetailActivity.this, content.getImgUrl(), center_img);
                        // Copies the intent flag onto the content object, which the share,
                        // comment, collect and like handlers later receive.
                        content.setIsSpecialContent(isSpecialContent);
                        setContent();
                        // Collect state comes from HistoryDao keyed by content_id; like state
                        // comes from TopDao.
                        initContentCollectState();
                        initContentZanState();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Tabs are still built on failure; with content null, initBottomTab falls back
                    // to the single intro tab.
                    initBottomTab();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    loading_layout.setVisibility(View.GONE);
                    // Runs after both success and error and shows the points that
                    // JsonParser.getPoints reads from the last stored response.
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                }
            });


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setContent() {
        // The tabs are rebuilt first so their fragments are created from the content that has just
        // been loaded.
        initBottomTab();
        if (content != null) {
            tvTitleAudio.setText(content.getTitle());
            ViewUtils.setDrawableThemeColor(context, tv_audio_comment_num, 2, 0);
            // Concatenating with "" turns the count into text; passing an int to setText would be
            // taken as a string resource id.
            tv_audio_comment_num.setText("" + content.getCommentCount());
            dainzan.setText("" + content.getTopCount());
        }
    }

    private void initContentCollectState() {
        try {
            // A stored record for content_id means collected; any exception leaves the button
            // unchanged.
            boolean isCollected = historyDao.getOneUserCollection(content_id) != null;
            setCollectBackg(isCollected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCollectBackg(boolean flag) {
        if (flag) {
            // The collected image is looked up by name in the current theme; the uncollected image
            // is a fixed drawable.
            collect.setBackgroundResource(ViewUtils.getThemeImgResId(context, "con_btn_collected_normal"));
        } else {
            collect.setBackgroundResource(R.drawable.con_btn_collect_normal);
        }
    }

    private void initContentZanState() {
        try {
            // A null content throws here, and the exception is caught, so the icon keeps its
            // previous state.
            boolean exist = topDao.exist(content.toTop());
            setTopBackg(exist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTopBackg(boolean isTopBackg) {
        if (isTopBackg) {
            iv_detail_dianzan.setBackgroundResource(R.drawable.video_btn_like_press);
        } else {
            iv_detail_dianzan.setBackgroundResource(R.drawable.video_btn_like_normal);
        }

    }

    /**
     * 分享
     *
     * @param view
     */
    @Event(value = R.id.me_share)
    private void onShareClick(View view) {
        onShareClick();
    }

    private void onShareClick() {
        if (content != null) {
            // Does nothing until the content has loaded.
            OpenHandler.openShareDialog(this, content, 0);
        }
    }

    /**
     * 收藏
     *
     * @param view
     */
    @Event(value = R.id.me_collect)
    private void onCollectClick(View view) {
        onCollectClick();
    }

    private void onCollectClick() {
        // Toggles the collection. Deleting needs only content_id, so it works even before the
        // content has loaded.
        if (historyDao.getOneUserCollection(content_id) != null) {
            historyDao.deleteCollection(content_id);
            setCollectBackg(false);
            showToast("取消收藏");
        } else {
            if (content == null) {
                return;
            }
            // The id is set before saving so the stored record is keyed on the same id the lookup
            // above uses.
            content.setContentId(content_id);
            historyDao.saveAudio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");

        }
    }

    /**
     * 跳转评论
     *
     * @param view
     */
    @Event(value = R.id.audio_detail_comment_btn)
    private void onCommentClick(View view) {
        onCommentClick();
    }

    private void onCommentClick() {
        if (content == null)
            return;
        else {
            OpenHandler.openCommentActivity(this, content);
        }
    }

    /**
     * 点赞
     *
     * @param view
     */
    @Event(value = R.id.audio_detail_dianzan)
    private void onZanClick(View view) {
        onZanClick();
    }

    private void onZanClick() {
        try {
            // TopHandler decides whether the like succeeds. On success the label shows the loaded
            // count plus one without changing content, so with topCount 12 it reads 13, and
            // further successful likes still read 13. The icon is then re-read from TopDao either
            // way.
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean success) {
                    if (success) {
                        dainzan.setText((content.getTopCount() + 1) + "");
                    }
                    initContentZanState();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频详情下方的标签
     */
    private void initBottomTab() {

        // Two tabs when the template supports related items, otherwise one.
        if (content != null && content.getTemplateStyle().isSupportRelatedVideo()) {
            tabTitles = new String[]{"音频简介", "相关音频"};
        } else {
            tabTitles = new String[]{"音频简介"};
        }

        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());
        // The listener is detached while the adapter and tabs are recreated, so selection events
        // fired during setup don't reach setCheckedState before each tab has its custom view.
        tabLayout.setOnTabSelectedListener(null);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        // Custom views are installed after setup. The first tab is coloured as checked by hand
        // because its selection happened while the listener was detached.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
                if (i == 0) {
                    setCheckedState(tab, true);
                }
            }
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // false jumps straight to the page without a scroll animation.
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

    /**
     * 设置选中状态
     *
     * @param tab
     * @param isChecked
     */
    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        // Builds a new holder on every call and injects it from the tab's custom view; holders are
        // not cached.
        View view = tab.getCustomView();
        TabViewHolder holder = new TabViewHolder();
        x.view().inject(holder, view);
        holder.setChecked(isChecked, tab.getPosition());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_audio_detail;
    }


    /**
     * tab view holder
     */
    public class TabViewHolder {

        @ViewInject(R.id.right_line)
        public View divider_line;
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;

        public void setChecked(boolean isChecked, int pos) {
            if (isChecked) {
                // The checked colour comes from the theme's colour attribute; the unchecked colour
                // is a fixed resource.
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The divider is hidden on the last tab so separators appear only between tabs. With two
         * titles, position 0 shows it and position 1 hides it; with one title, position 0 hides
         * it.
         */
        public View getTabView(int position) {
            View view = getLayoutInflater().inflate(R.layout.tablayout_item, null);
            TabViewHolder tabViewHolder = new TabViewHolder();
            x.view().inject(tabViewHolder, view);
            tabViewHolder.tabTitle.setText(tabTitles[position]);
            if (position == (tabTitles.length - 1)) {
                tabViewHolder.divider_line.setVisibility(View.GONE);
            } else {
                tabViewHolder.divider_line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the summary page, and every other position is the related list. When
            // content is null, the fragment is returned without data.
            if (position == 0) {
                AudioInfoFragment fragment = new AudioInfoFragment();
                if (content != null)
                    fragment.setContent_info(content.getSummary());
                return fragment;
            } else {
                AudioRelativeFragment fragment = new AudioRelativeFragment();
                if (content != null)
                    fragment.setContent(content);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }

    @Event(value = R.id.userHeaderBack)
    private void onClickback(View view) {
        finish();
    }

    /* 播放 */
    @Event(value = R.id.iv_audio_play_btn)
    private void onClickPlay(View view) {
        // Only the first stream of the first segment is played. TextUtils.isEmpty covers both a
        // null and an empty URL.
        if (content != null && content.hasSegments()) {
            String playurl = content.getSegments().get(0).getStreamList().get(0).getPlayUrl();
            if (TextUtils.isEmpty(playurl)) {
                showToast("没有播放资源");
                return;
            }

            // The buttons are swapped before preparing, so pause shows while the audio loads.
            ivPausebtn.setVisibility(View.VISIBLE);
            ivPlaybtn.setVisibility(View.GONE);
            // A prepared player, for example one that is paused, simply resumes; otherwise a full
            // asynchronous prepare starts.
            if (isPrepared()) {
                mediaPlayer.start();
            } else {
                playAudio(playurl);
            }
        } else {
            showToast("暂无数据");
        }

    }

    /* 暂停 */
    @Event(value = R.id.iv_audio_puse_btn)
    private void onClickPuse(View view) {
        // The pause call is skipped when nothing is playing, but the buttons are swapped either
        // way.
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        ivPlaybtn.setVisibility(View.VISIBLE);
        ivPausebtn.setVisibility(View.GONE);
    }

    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            L.p("onStopTrackingTouch");
            isSeeking = false;
            // Seeks only after a timer tick has set max to the duration. Progress is in the
            // player's milliseconds, so a thumb released at 90000 seeks to 90000 ms.
            if (seekBar.getMax() > 0 && mediaPlayer != null) {
                int progress = seekBar.getProgress();
                mediaPlayer.seekTo(progress);
                L.p("seekTo " + Utils.formatTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            L.p("onStartTrackingTouch");
            isSeeking = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Fires for both user drags and timer updates, so the label always follows the bar.
            String time = Utils.formatTime(progress);
            mCurrentTime.setText(time);
        }
    };

    private void initMediaPlayer() {
        // Cleared on every call so nothing treats the player as ready until onPrepared runs.
        isPrepared = false;
        // The player is created once and then reused; a single MediaPlayerListener receives all
        // six callbacks.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // A partial wake lock keeps the CPU running during playback with the screen off.
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            MediaPlayerListener listener = new MediaPlayerListener();
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.setOnBufferingUpdateListener(listener);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnSeekCompleteListener(listener);
            mediaPlayer.setOnErrorListener(listener);
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    private void playAudio(String path) {
        try {
            // Modal and non-cancelable; it closes on the first tick with a position above zero, on
            // a player error, or on an exception below.
            mDialog = ProgressDialog.show(context, "",
                    "正在加载音频,请稍候 ...");
            mDialog.setCancelable(false);
            L.p("play " + path);
            initMediaPlayer();
            // Reset returns a previously used player to the idle state, which setDataSource
            // requires. The order initMediaPlayer, reset, setDataSource, prepareAsync must hold.
            resetMediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad URL or a wrong player state lands here; the dialog closes and the play button
            // returns.
            e.printStackTrace();
            dismiss();
            ivPlaybtn.setVisibility(View.VISIBLE);
            ivPausebtn.setVisibility(View.GONE);
        }
    }


    class MediaPlayerListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The player is marked ready before it starts. Any earlier timer is cancelled, so only
            // one refresh task ticks, first at 0 ms and then every 500 ms.
            isPrepared = true;
            mp.start();
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer("ProgressTimer");
            mTimer.schedule(new RefreshProgressTask(), 0, 500);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            final int max = duration;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // isPrepared stays true, so the next play tap calls start(), which restarts a
            // completed player from the beginning.
            ivPausebtn.setVisibility(View.GONE);
            ivPlaybtn.setVisibility(View.VISIBLE);
            mCurrentTime.setText(totalTime);
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // A finished seek marks the player ready again.
            isPrepared = true;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The player is reset and the flag cleared so the next play tap prepares from scratch.
            // Returning false makes MediaPlayer call onCompletion as well.
            ivPlaybtn.setVisibility(View.VISIBLE);
            ivPausebtn.setVisibility(View.GONE);
            showToast("播放失败：" + what + " " + extra);
            dismiss();
            isPrepared = false;
            mp.reset();
            return false;
        }

        /**
         * Buffering keeps the player prepared, so pause and play still reach it while it
         * buffers.
         */
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    isPrepared = true;
                    break;
            }
            // false reports the info as not consumed; BUFFERING_START leaves the flag as it is.
            return false;
        }

    }

    /**
     * Keeps the instance for reuse; does nothing before the first play creates it.
     */
    public void resetMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Milliseconds when prepared, 0 otherwise.
     */
    public int getDuration() {
        if (isPrepared()) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        // Short-circuits, so the player is never queried while unprepared.
        return isPrepared() && mediaPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return mediaPlayer != null && isPrepared;
    }

    public int getCurrentPosition() {
        if (isPrepared()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Called on every tick once playback has advanced; only a dialog that is still showing is
     * dismissed.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    class RefreshProgressTask extends TimerTask {

        @Override
        public void run() {
            try {
                // Nothing is pushed while the user drags the thumb (isSeeking), so the bar isn't
                // pulled back under their finger. Nothing is pushed while paused either, because
                // isPlaying() is false then.
                if (isPlaying() && !isSeeking) {
                    // A position above zero means audio is actually advancing, so the loading
                    // dialog can close.
                    final int currentPosition = getCurrentPosition();
                    if (currentPosition > 0) {
                        dismiss();
                    }
                    final int duration = getDuration();
                    final String currentTime = Utils.formatTime(currentPosition);
                    // Written on the timer thread; onCompletion later reads it on the UI thread.
                    totalTime = Utils.formatTime(duration);

                    L.p("current: " + currentPosition + "   duration: " + duration);
                    // The Timer runs on its own thread, so the view updates are posted to the UI
                    // thread using the final values captured above.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSeekBar.setProgress(currentPosition);
                            mCurrentTime.setText(currentTime);
                            mTotalTime.setText(totalTime);
                            mSeekBar.setMax(duration);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Cancelling stops future ticks before the player is released, and clearing the field
            // drops the cancelled timer.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mediaPlayer != null)
                mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
