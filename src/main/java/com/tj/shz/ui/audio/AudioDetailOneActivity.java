/*
 * Shows one audio item: it reads a Content from the intent extra "content", fetches the full
 * record through Api, fills the title, date, source, summary and related list, and saves the item
 * to history. Tapping play takes the first stream URL of the first segment and loads it into a
 * MediaPlayer that is created on demand and prepared asynchronously. onPrepared starts playback
 * and a 500 ms timer that copies position and duration to the seek bar and time labels on the UI
 * thread. The shared mediaPlayer reference and the isPrepared flag decide whether a tap resumes
 * the player or loads the URL again. A new intent releases the player, and onDestroy releases it
 * for good.
 */
package com.tj.shz.ui.audio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Segment;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.db.TopDao;
import com.tj.shz.ui.audio.adapter.AudioRelGridviewAdapter;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AudioDetailOneActivity extends BaseActivityByDust{

    public static final String EXTRA_COUNTID = "countID";

    public static final String EXTRA_ID = "id";

    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";

    @ViewInject(R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.progress_seekbar)
    private SeekBar mSeekBar;
    @ViewInject(R.id.tv_audio_title)
    private TextView tvAudioTitle;
    @ViewInject( R.id.tv_audio_currenttime )
    private TextView mCurrentTime;
    @ViewInject( R.id.tv_audio_totaltime )
    private TextView mTotalTime;
    @ViewInject( R.id.iv_audio_play )
    private ImageView ivPlaybtnCenter;
    //暂停
    @ViewInject( R.id.iv_audio_puse )
    private ImageView ivPlayPause;
    @ViewInject(R.id.lin_relative)
    private LinearLayout lin_relative;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView ;
    @ViewInject(R.id.video_detail_intro)
    private TextView video_detail_intro;
    @ViewInject(R.id.video_detail_showall_intro_btn)
    private ImageView video_detail_showall_intro_btn;
    @ViewInject(R.id.lin_description)
    private LinearLayout lin_description;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.tv_day)
    private TextView tv_day;//天数
    @ViewInject(R.id.tv_source)
    private TextView tv_source;//来源
    @ViewInject(R.id.tv_title_audio)
    private TextView tv_title_audio;

    private AudioRelGridviewAdapter audioRelGridviewAdapter;

    private Dialog mDialog;
    private Timer mTimer;
    /**
     * Set true by onPrepared, onSeekComplete and the end of buffering; cleared by initMediaPlayer,
     * onError and resetMediaSeeKPlayer. isPrepared() also requires a non-null player before any
     * player query.
     */
    private boolean isPrepared;
    /**
     * True while the user drags the thumb, so the refresh task does not pull the thumb back to the
     * playing position mid-drag.
     */
    private boolean isSeeking;
    private JSONObject filterData;
    /**
     * Raw text of the last successful response. onFinished reads it after failures too, so it can
     * still be null or hold an earlier response.
     */
    private String json;
    private int duration;
    /**
     * Formatted duration, written on the timer thread by the refresh task and shown by
     * onCompletion when playback ends.
     */
    private String totalTime;

    private Content content ;//内容
    private HistoryDao historyDao;
    private TopDao topDao;
    private int content_id;
    private int countId;
    MediaPlayer mediaPlayer;
    private boolean isShowComment = false;
    private boolean isSpecialContent = false;
    private boolean isColorFulIs = false;

    private boolean autoPlay = false;
    private boolean isOpen;
    /**
     * Summary line count measured in the pre-draw pass. Until that pass runs it stays at 100, so
     * expanding early allows up to 100 lines.
     */
    private int desTotoalCount = 100;

    /**
     * Loads whatever the new intent carries into this same screen. initContent releases the
     * current player before the new request is sent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initContent(intent);
        loadData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_audio_detail_one;
    }

    @Override
    protected void initEventAndData() {
        init();
        loadData();
    }

    private void init(){
        initContent(getIntent());
        setThemeDrawable();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        audioRelGridviewAdapter = new AudioRelGridviewAdapter(this);
        mRecyclerView.setAdapter(audioRelGridviewAdapter);
        topDao = new TopDao();
        historyDao = new HistoryDao();
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    private void setThemeDrawable(){
        // The new progress drawable takes the old drawable's bounds so it draws at the same size
        // before the next layout.
        Drawable thumb = getResources().getDrawable(R.drawable.seekbar_audio_style_blue);
        thumb.setBounds(mSeekBar.getProgressDrawable().getBounds());
        mSeekBar.setProgressDrawable(thumb);
    }

    private void initContent(Intent intent) {
        // With no "content" extra, content stays null and the ids and flags keep their earlier
        // values.
        content = (Content) intent.getSerializableExtra("content");
        if(content != null){
            content_id = content.getId();
            countId = content.getCountID();
            isSpecialContent = content.isSpecialContent();
            isColorFulIs = content.isColorfurFlag();
        }
        // A new intent gets a fresh player. The old player is released after rewinding, so the
        // next play builds a new MediaPlayer through initMediaPlayer.
        resetMediaSeeKPlayer();
    }


    private void loadData(){
        // Shows the loading overlay, then requests the full record using the flags and ids taken
        // from the intent.
        try {
            loading_layout.setVisibility(View.VISIBLE);
            Api.getAudionContentById(isColorFulIs, content_id, countId, isSpecialContent,content.getFromFlag(),new Callback.CommonCallback<String>(){

                @Override
                public void onSuccess(String result) {
                    json = result;
                    try {
                        // A parse failure here is only logged, and the content is still parsed
                        // from the same text below.
                        filterData = JsonParser.filterData(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The parsed record replaces the intent's content object. If parsing yields
                    // null, the intent's object is replaced by null and the screen is left
                    // unfilled.
                    content = JsonParser.getAudionContentById(result);
                    if (content != null) {
                        // Puts the values read from the intent back onto the parsed object, so
                        // later code sees the same flags as the request.
                        content.setIsSpecialContent(isSpecialContent);
                        content.setColorfurFlag(isColorFulIs);
                        setContent();
                        addHistory(content);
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
                    // Runs after success, error or cancel, so the overlay is always hidden and the
                    // points toast is shown in every case.
                    loading_layout.setVisibility(View.GONE);
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
    private void setContent() {
        if (content != null) {
            tvAudioTitle.setText(content.getTitle());
            tv_title_audio.setText(content.getTitle());
            tv_day.setText(Utils.cutDate(content.getPublishTime()));
            ViewUtils.ShowSource(content, tv_source);
            // The summary is HTML, and an empty summary hides the whole description block.
            String intro = content.getSummary();
            if (TextUtils.isEmpty(intro)) {
                lin_description.setVisibility(View.GONE);
            } else {
                video_detail_intro.setText(Html.fromHtml(intro));
                lin_description.setVisibility(View.VISIBLE);
            }
            // Line count is only known after layout, so it is read in a one-shot pre-draw
            // listener. For example, a 5-line summary sets desTotoalCount to 5, clamps the view to
            // 3 lines and shows the expand button. Returning false cancels this draw so the
            // clamped layout is drawn instead.
            video_detail_intro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    // Removed first so the listener runs once per setContent call and is not
                    // retriggered by its own line changes.
                    video_detail_intro.getViewTreeObserver().removeOnPreDrawListener(this);
                    desTotoalCount = video_detail_intro.getLineCount();
                    if (video_detail_intro.getLineCount() > 3) {
                        video_detail_intro.setMaxLines(3);
                        video_detail_showall_intro_btn.setVisibility(View.VISIBLE);
                    } else {
                        video_detail_intro.setLines(video_detail_intro.getLineCount());
                    }
                    return false;
                }
            });
            if(content.getTemplateStyle() != null){
                // With a template style present, related items are shown only if the style allows
                // them. A null or empty related list also hides the section.
                if(content.getTemplateStyle().isSupportRelatedVideo() && content.getRelatedContents() != null && content.getRelatedContents().size()>0){
                    lin_relative.setVisibility(View.VISIBLE);
                    List<Content> list = content.getRelatedContents();
                    audioRelGridviewAdapter.setData(list);
                    audioRelGridviewAdapter.notifyDataSetChanged();
                }else{
                    lin_relative.setVisibility(View.GONE);
                }
            }else{
                // With no template style, related items are shown whenever the list is non-empty.
                if(content.getRelatedContents()!= null && content.getRelatedContents().size() >0){
                    lin_relative.setVisibility(View.VISIBLE);
                    List<Content> list = content.getRelatedContents();
                    audioRelGridviewAdapter.setData(list);
                    audioRelGridviewAdapter.notifyDataSetChanged();
                }else{
                    lin_relative.setVisibility(View.GONE);
                }
            }
        }
    }

    /** SeekBar Slide Listener */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar , int progress , boolean fromUser ) {
            // Also fires when the timer sets progress, so the label follows both playback and a
            // drag. Progress is in milliseconds because max is set to the duration.
            mCurrentTime.setText(Utils.formatTime(progress));
        }
        public void onStartTrackingTouch(SeekBar seek ) {
            isSeeking = true;
        }
        public void onStopTrackingTouch(SeekBar seek ) {
            isSeeking = false;
            // Max becomes positive only after the refresh task has set it from the player's
            // duration. For example, with a max of 180000 and the thumb at the middle, seekTo
            // receives 90000 ms.
            if (seek.getMax() > 0 && mediaPlayer != null) {
                int process = seek.getProgress();
                mediaPlayer.seekTo(process);
            }
        }
    };

    @Event(R.id.titleBtn_left)
    private void onClickback(View view){
        finish();
    }
    @Event(R.id.iv_audio_play)
    private void onClickPlay(View view) {
        // Only the first segment and its first stream are played.
        if (content != null && content.hasSegments()) {
            Segment segment = content.getSegments().get(0);
            String playUrl = segment.getStreamList().get(0).getPlayUrl();
            if (TextUtils.isEmpty(playUrl)) {
                showToast("没有播放资源");
            } else {
                // A prepared player resumes from its position with start(). An unprepared or
                // released one goes through playAudio, which loads the URL again. The buttons
                // switch at once, before preparation finishes.
                if (isPrepared()) {
                    mediaPlayer.start();
                } else {
                    playAudio(playUrl);
                }
                ivPlayPause.setVisibility(View.VISIBLE);
                ivPlaybtnCenter.setVisibility(View.GONE);
            }
        } else {
            showToast("暂无数据");
        }
    }

    private void onCommentClick() {
        // Nothing opens until content exists.
        if (content == null) {
            return;
        }
        OpenHandler.openCommentActivity(this, content);
    }

    @Event(R.id.iv_audio_puse)
    private void onClickPuse(View view) {
        // The player is paused only when it is actually playing, but the buttons are switched in
        // every case, so onPause can call this to reset the UI.
        if(isPlaying()){
            mediaPlayer.pause();
        }
        ivPlaybtnCenter.setVisibility(View.VISIBLE);
        ivPlayPause.setVisibility(View.GONE);
    }
    /** init player */
    private void initMediaPlayer() {
        // Cleared on every call, even when an existing player is reused, so calls that need a
        // prepared player wait for the new onPrepared.
        isPrepared = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // A partial wake lock keeps the CPU running while audio plays with the screen off.
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // One listener object receives all six player callbacks and shares the activity's
            // state.
            MediaPlayerListener listener = new MediaPlayerListener();
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.setOnBufferingUpdateListener(listener);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnSeekCompleteListener(listener);
            mediaPlayer.setOnErrorListener(listener);
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    class MediaPlayerListener
            implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener {

        public void onPrepared(MediaPlayer mp) {
            // Playback starts as soon as preparation ends. Any previous timer is cancelled, so
            // only one refresh task runs, starting at once and repeating every 500 ms.
            isPrepared = true;
            mp.start();
            if(mTimer != null){
                mTimer.cancel();
            }
            mTimer = new Timer( "ProgressTimer" );
            mTimer.schedule(new RefreshProgressTask(), 0, 500);
        }

        public void onBufferingUpdate(MediaPlayer mp , int percent ) {
            int buffer = duration;
        }

        /**
         * At the end of playback the pause button is hidden, the play button is shown again and
         * the current time is set to the last computed total.
         */
        public void onCompletion(MediaPlayer mp) {
            ivPlayPause.setVisibility(View.GONE);
            ivPlaybtnCenter.setVisibility(View.VISIBLE);
            mCurrentTime.setText(totalTime);
        }

        public void onSeekComplete(MediaPlayer mp ) {
            // A seek only happens on a prepared player, so its completion keeps the player marked
            // as ready.
            isPrepared = true;
        }

        public boolean onError(MediaPlayer mp , int what , int extra ) {
            ivPlaybtnCenter.setVisibility(View.VISIBLE);
            ivPlayPause.setVisibility(View.GONE);
            showToast( "播放失败：" + what + " " + extra );
            dismiss();
            isPrepared = false;
            // reset() returns the player to idle and isPrepared is false, so the next play tap
            // loads the URL again instead of calling start(). Returning true marks the error as
            // handled, so MediaPlayer does not also call onCompletion.
            mp.reset();
            return true;
        }
        public boolean onInfo(MediaPlayer mp , int what , int extra ) {
            switch(what){
                // Buffering keeps the player prepared, so pause and play still reach it while it
                // buffers.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    isPrepared = true;
                    break;
            }
            return false;
        }
    }

    private void playAudio(String playUrl) {
        try {
            // The dialog cannot be cancelled. It closes when the refresh task sees the position
            // move past 0, or on an error.
            mDialog = ProgressDialog.show(context, "", "正在加载音频,请稍候 ...");
            mDialog.setCancelable(false);
            // The player is created if needed and then reset to idle, because setDataSource is
            // only allowed in the idle state of a reused player.
            initMediaPlayer();
            resetMediaPlayer();
            mediaPlayer.setDataSource(playUrl);
            // Returns immediately, and onPrepared or onError follows. Any exception thrown while
            // setting up is logged and closes the dialog.
            mediaPlayer.prepareAsync();
        } catch (Exception e){
            e.printStackTrace();
            dismiss();
        }
    }

    /** Reset MediaPlayer */
    public void resetMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }
    /**
     * This rewinds, zeroes both time labels and releases the player only if a player exists. The
     * prepared flag and the reference are cleared in every case.
     */
    public void resetMediaSeeKPlayer() {
        if (mediaPlayer != null) {
            // Runs before release, together with the label reset, only when a player exists.
            mediaPlayer.seekTo(0);
            mCurrentTime.setText("00：00");
            mTotalTime.setText("00：00");
            mediaPlayer.release();
        }
        isPrepared = false;
        mediaPlayer = null;
    }

    public int getDuration() {
        // Returns 0 until a player is prepared. A resulting max of 0 keeps onStopTrackingTouch
        // from seeking.
        if (isPrepared()) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        if (isPrepared() && mediaPlayer.isPlaying()) {
            return true;
        }
        return false;
    }
    public boolean isPrepared() {
        if (mediaPlayer != null && isPrepared) {
            return true;
        }
        return false;
    }

    /** Get Current PlayPosition Function */
    public int getCurrentPosition() {
        int position = 0;
        if (isPrepared()) {
            position = mediaPlayer.getCurrentPosition();
        }
        return position;
    }

    /** Refresh Progress Task */
    class RefreshProgressTask extends TimerTask {

        @Override
        public void run() {
            try {
                // Skipped while paused, stopped or being dragged, so the labels keep their last
                // values.
                if (isPlaying() && !isSeeking) {
                    final int currentPosition = getCurrentPosition();
                    // A position above 0 means audio is actually advancing, which is when the
                    // loading dialog is closed.
                    if (currentPosition > 0) {
                        dismiss();
                    }
                    final int duration = getDuration();
                    final String currentTime = Utils.formatTime(currentPosition);
                    totalTime = Utils.formatTime(duration);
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
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    private void dismiss(){
        // Can be called repeatedly; it only closes a dialog that is showing.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
    /** add History 加入到历史记录 */
    private void addHistory(final Content content) {
        try {
            // A new HistoryDao is used here instead of the activity's field. Any failure is only
            // logged, so the screen still fills.
            HistoryDao historyDao = new HistoryDao();
            historyDao.saveAudio(true, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        try {
            // The timer is cancelled first so no further refresh task is scheduled against the
            // released player.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if(mediaPlayer != null){
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (content != null) {
            // tvTitle is only a View argument; the click handler does not read it.
            if(autoPlay) {
                // 自动播放
                onClickPlay(tvTitle);
            }
        }
    }

    @Override
    public void onPause(){
        // Leaving the screen pauses playback and restores the play button. The timer keeps
        // running, but its task skips while nothing plays.
        onClickPuse(tvTitle);
        super.onPause();
    }


    /**
     * 显示全部介绍文字
     */
    @Event(R.id.video_detail_showall_intro_btn)
    private void showIntro(View view) {
        // Toggles between the full measured line count and 3 lines, swapping the arrow icon each
        // time.
        if (!isOpen) {
            video_detail_showall_intro_btn.setImageResource(R.mipmap.btn_morecon_up);
            video_detail_intro.setMaxLines(desTotoalCount);
        } else {
            video_detail_showall_intro_btn.setImageResource(R.mipmap.btn_morecon_down);
            video_detail_intro.setMaxLines(3);
        }
        isOpen = !isOpen;
    }



}
