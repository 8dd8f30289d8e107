/*
 * Shows a radio and audio player's controls and drives playback by sending intents to
 * RadioService. The setAudio… methods set the content type, fill the stream list, pick the play
 * URL and then call play, which starts the service with the URL and item ids. Progress, buffering,
 * error and play-state updates come back as local broadcasts to mStateReceiver, which redraws the
 * seek bar, times and buttons. The receiver is registered in onLifeCycleStart and removed in
 * onLifeCycleStop, so updates reach the view only between those calls. Seeks go out as an
 * "onSeekTo" local broadcast, and bit-rate changes replay the current item through play.
 */
package com.tj.shz.ui.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tj.shz.R;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Segment;
import com.tj.shz.bean.Stream;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.ui.base.OnClickBackKeyListener;
import com.tj.shz.ui.base.OnLifeCycleChangeListener;
import com.tj.shz.ui.handler.NotificationHandler;
import com.tj.shz.utils.DeviceUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A RelativeLayout that inflates its own layout and binds views and click handlers by annotation.
 * It takes back-key presses through onClickBackKey and host lifecycle events through the
 * onLifeCycle… callbacks.
 */
public class RadioPlayer extends RelativeLayout implements OnClickBackKeyListener, OnLifeCycleChangeListener, ImageLoaderInterface {
    public static final String TAG = RadioPlayer.class.getSimpleName();
    /**
     * Milliseconds the controls may stay idle before the timeout timer hides them; also the
     * timer's first delay.
     */
    private static final int VIEW_TIMEOUT_DEFAULT = 5000;

    /**
     * Both are set in init, where the context is cast to Activity; setActivity can replace the
     * activity later. The activity is used to finish, change orientation and set window flags.
     */
    private Context context;
    private Activity activity;

    /**
     * Obtained in init; setVolume returns early while it is null.
     */
    protected AudioManager audioManager;

    @ViewInject(R.id.audio_fm)
    private TextView audio_fm; //fm

    @ViewInject(R.id.audio_author)
    private TextView audio_author;  //作者

    @ViewInject(R.id.view_audio)
    private RelativeLayout audio_view;


    @ViewInject(R.id.bottom_layout)
    private RelativeLayout bottom_layout;

    @ViewInject(R.id.audio_info)
    private LinearLayout audio_info;

    @ViewInject(R.id.vod_progress)
    private LinearLayout vod_progress;

    @ViewInject(R.id.left_layout)
    private LinearLayout left_layout;

    @ViewInject(R.id.right_layout)
    private LinearLayout right_layout;

    @ViewInject(R.id.live_currenttime)
    private TextView live_currentTime; //直播回顾时间

    @ViewInject(R.id.player_title)
    private TextView player_title;

    @ViewInject(R.id.current_time)
    private TextView currentTime;

    @ViewInject(R.id.duration_time)
    private TextView durationTime;

    @ViewInject(R.id.video_seekbar)
    private SeekBar video_seekbar;

    @ViewInject(R.id.volume_seekbar)
    private VolumeSeekBar volume_seekbar;

    @ViewInject(R.id.player_btn_fullscreen)
    private ImageView btnFullScreen;

    @ViewInject(R.id.player_btn_center_play)
    private ImageView btnCenterPlay;

    @ViewInject(R.id.player_btn_play)
    private ImageButton btnPlay;

    @ViewInject(R.id.page_player_thumb_imageview)
    private ImageView thumb_img; //暂无视频默认图

    @ViewInject(R.id.view_holder)
    private ViewGroup viewHolder;

    @ViewInject(R.id.buffering_layout)
    private LinearLayout buffering_layout;

    @ViewInject(R.id.gesture_progress_layout)
    private ViewGroup gestureProgressLayout;

    @ViewInject(R.id.gesture_progress_offset)
    private TextView gestureProgressOffset;

    @ViewInject(R.id.gesture_progress_text)
    private TextView gestureProgressText;

    @ViewInject(R.id.gesture_volume_layout)
    private ViewGroup gestureVolumeLayout;

    @ViewInject(R.id.liveroom_bottom)
    private RelativeLayout liveroom_bottom;

    @ViewInject(R.id.liveroom_btn_play)
    private ImageButton liveroom_btnPlay; //直播间播放/暂停

    @ViewInject(R.id.tv_live_room_active_info)
    private TextView liveRoom_act_info;

    @ViewInject(R.id.iv_live_room_share)
    private ImageButton liveRoom_share;

    @ViewInject(R.id.tv_live_tishi_info)
    private TextView liveRoom_act_Info;

    @ViewInject(R.id.tv_live_room_active_num)
    private TextView liveRoom_act_num;

    @ViewInject(R.id.gesture_volume_icon)
    private ImageView gestureVolumeIcon;

    @ViewInject(R.id.gesture_volume_text)
    private TextView gestureVolumeText;

    @ViewInject(R.id.tv_live_room_fullScreen)
    private ImageButton liveroom_FullScreen;

    @ViewInject(R.id.player_back)
    private ImageButton player_back;

    @ViewInject(R.id.player_btn_collect)
    public ImageView btn_collect;

    @ViewInject(R.id.player_btn_zan)
    public ImageView btn_zan;

    @ViewInject(R.id.player_btn_share)
    private ImageView btn_share;

    @ViewInject(R.id.player_btn_comment)
    private TextView btn_comment;

    @ViewInject(R.id.current_stream)
    private TextView current_stream;

    @ViewInject(R.id.stream_state)
    private RelativeLayout stream_state;

    @ViewInject(R.id.stream_group)
    private RadioGroup stream_group;

    private GestureDetector mGestureDetector;

    /**
     * Receives work from the timer tasks: the controls-hiding Runnable and EVENT_REFRESH messages.
     */
    private Handler handler;
    private HandlerThread mHandlerThread;
    /**
     * Created in init and used only by addOrUpdateHistory, which saves entries for VOD and LIVE
     * types.
     */
    private HistoryDao hisDao; //播放历史记录管理
    /**
     * Set by setAudioEss; when it is null, notifyPlayCompletion also resets the play buttons.
     */
    private Content content = null; //点播和直播回顾节目
    private Channel channel = null; //直播频道

    /**
     * Set only in onConfigurationChanged, so it tracks the real orientation rather than the last
     * button press: landscape means true.
     */
    private boolean isFullScreen = false;
    /**
     * Progress refresh timer; replaced by startRefreshProgressTimer and stopped by
     * cancelRefreshProgressTimer.
     */
    private Timer mTimer;

    /**
     * Index into streamList that setVideoPlayUrl and initStreamState start from; picking another
     * bit rate sets the URL directly from the chosen index and leaves this field as it is.
     */
    private int stream_index;

    /**
     * URL handed to the service. While it is null or empty, play and the play/pause button show a
     * toast and send nothing.
     */
    private String mVideoSource;
    // The item last sent to the service, played again when another bit rate is picked.
    private int playId;
    /**
     * Plan id sent as "localProgramID"; null for live channels and for setAudioEss items.
     */
    private String playPlanId;

    /**
     * 当前直播类型:{VOD, LIVE, AUDIO, LIVE_REVIEW, AUDIO_REVIEW, LIVE_ROOM, LIVE_ROOM_REVIEW, LOCAL, GENERAL_VIDEO}
     */
    private TYPE type = TYPE.VOD;

    /** 暂停点 */
    private int mCurrentPosition = 0;

    /**
     * True from the moment the user touches the progress bar until release. While true, service
     * progress broadcasts are ignored so they don't move the thumb away from the user's finger.
     */
    private boolean isSeeking = false;

    private static final int EVENT_PLAY = 0;
    /**
     * Message what-code that RefreshProgressTask sends to handler once a second.
     */
    private static final int EVENT_REFRESH = 1;
    /**
     * Tag given to the partial wake lock created in newWakeLock.
     */
    private static final String POWER_LOCK_TAG = "VideoPlayer";

    /** 唤醒锁 */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Recorded by the two-argument setAudioSource.
     */
    private boolean isAutoPlay = true;

    /**
     * Timer that hides the controls after inactivity; lastShowTime is the reference time it
     * measures against.
     */
    private Timer viewTimeoutTimer;
    private long lastShowTime = 0;
    private int mLastPos = 0;

    /**
     * Holds the bit-rate buttons in the same order as the stream list and the group's children, so
     * an index in one matches the others when recoloring.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * Width-to-height ratio that setPlayerViewHeight divides the screen width by.
     */
    private DisplayScale displayScale = DisplayScale.SCALE_16_9; //默认16:9


    /**
     * 设置 视频 屏幕的的比例 提供4:3 和 16:9 两种模式
     * @param displayScale 屏幕比例
     */
    public void setDisplayScale(DisplayScale displayScale) {
        // Takes effect the next time setPlayerViewHeight runs, on resume or on a switch to
        // portrait.
        this.displayScale = displayScale;
    }


    /**
     * Overrides the activity taken from the context in init, for finishing, orientation and window
     * flags.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets STREAM_MUSIC to an absolute level. The volume seek bar's max equals the stream's max,
     * so a progress value maps one-to-one to a volume step; for example, progress 7 with max 15
     * sets level 7.
     */
    protected void setVolume(int progress) {
        try {
            if (audioManager == null){
                return;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_VIBRATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every constructor runs init, so all views and listeners are ready regardless of whether the
     * view is built from code or from XML.
     */
    public RadioPlayer(Context context) {
        super(context);
        init(context);
    }

    public RadioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The is… helpers compare type with one TYPE constant each; the layout and completion logic
     * branch on them.
     */
    private boolean isVod() {
        return type == RadioPlayer.TYPE.VOD;
    }

    private boolean isLive() {
        return type == RadioPlayer.TYPE.LIVE;
    }

    private boolean isAudio() {
        return type == TYPE.AUDIO;
    }

    private boolean isLive_Review() {
        return type == TYPE.LIVE_REVIEW;
    }


    private boolean isAudio_Review() {
        return type == TYPE.AUDIO_REVIEW;
    }


    private boolean isLive_Room() {
        return type == TYPE.LIVE_ROOM;
    }

    private boolean isLocal() {
        return type == TYPE.LOCAL;
    }

    private boolean isGeneralVideo() {
        return type == TYPE.GENERAL_VIDEO;
    }


    /**
     * Setup order matters: the layout must be inflated before injection so the annotated views
     * exist, and the views must be injected before listeners and seek bar values are set on them.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_player, this);
        // Fills the @ViewInject fields and binds the @Event methods to their clicks.
        x.view().inject(this);

        this.context = context;
        // Throws ClassCastException if the view is created with a non-Activity context.
        activity = (Activity) context;

        hisDao = new HistoryDao();

        video_seekbar.setOnSeekBarChangeListener(new VideoSeekBarListener());
        volume_seekbar.setOnSeekBarChangeListener(new VolumeSeekBarListener());

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);   // 最大音量
        int nowVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前音量
        // Writes the current level back to the stream before the seek bar is updated.
        setVolume(nowVolume);
        // The max is set to the stream's level count so each seek bar step is one volume level,
        // e.g. max 15 and current level 7 shows the thumb at 7 of 15.
        volume_seekbar.setMax(maxVolume);
        setVolumeSeekBarValue(nowVolume);

        setLongClickable(true);

        newWakeLock();
    }




    /***
     * 设置音量原seekbar
     */
    private void setVolumeSeekBarValue(int nowVolume) {
        // Moves both the standard progress and the custom bar's thumb position to the given level.
        volume_seekbar.setProgress(nowVolume);
        volume_seekbar.setThumbPos(nowVolume, Integer.MIN_VALUE);
    }


    /***
     * 设置音量原seekbar
     */
    private void setVolumeSeekBarValue() {
        // Reads the level fresh from the system each time, because it is called after an external
        // volume change.
        AudioManager audioManager  = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final int nowVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取媒体当前音量
        volume_seekbar.setProgress(nowVolume);
        volume_seekbar.setThumbPos(nowVolume, Integer.MIN_VALUE);
    }

    /**
     * 创建唤醒锁
     */
    private void newWakeLock() {
        // A partial wake lock keeps the CPU running while the screen is off; ON_AFTER_RELEASE
        // makes the release briefly poke user activity. On failure mWakeLock stays null, and both
        // acquire and release check for that.
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, POWER_LOCK_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /** 播放状态和音量监听 */
    public BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        // Dispatches on the action string of each local broadcast from the playback service and
        // updates the views to match.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) { //音量监听
                setVolumeSeekBarValue();

            } else if ("onPrepared".equals(action)) {
                // A newly prepared item resets the bar to its full duration and position 0, and
                // ends the buffering overlay.
                int duration = intent.getIntExtra("duration", 0);
                setControlInfo(duration, 0);

                hideBufferingLayout();

            } else if ("onBufferingUpdate".equals(action)) {
                int bufferProgress = intent.getIntExtra("bufferProgress", 0);
                // Shown as the bar's secondary progress, the lighter band behind the thumb.
                video_seekbar.setSecondaryProgress(bufferProgress);
            } else if ("onCompletion".equals(action)) {
                // 播放完成时不做处理
            } else if ("onSeekComplete".equals(action)) {

                hideBufferingLayout();

            } else if ("onError".equals(action)) {
                int what = intent.getIntExtra("what", 0);
                int extra = intent.getIntExtra("extra", 0);
                hideBufferingLayout();
                // An IO error gets a resource-specific message and every other error a generic
                // one; both append the extra code so the cause can be read off the toast.
                if (extra == MediaPlayer.MEDIA_ERROR_IO) {

                    ToastUtils.showToast("节目资源出错,播放失败!" + extra, Toast.LENGTH_LONG);
                } else {

                    ToastUtils.showToast("播放失败!" + extra, Toast.LENGTH_LONG);
                }

            } else if ("onInfo".equals(action)) {
                int what = intent.getIntExtra("what", 0);
                int extra = intent.getIntExtra("extra", 0);
                // Only buffering start and end are handled, toggling the overlay; other info codes
                // pass through unchanged.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START: {

                        showBufferingLayout();

                    }
                    break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END: {

                        hideBufferingLayout();

                    }
                    break;
                }
            } else if ("onProgressChanged".equals(action)) {
                // Dropped while the user is dragging, so the bar shows the drag position until
                // release.
                if (!isSeeking) {
                    int currentPosition = intent.getIntExtra("currentPosition", 0);
                    int duration = intent.getIntExtra("duration", 0);

                    setControlInfo(duration, currentPosition);
                }
            } else if ("onPlayStateChange".equals(action)) {
                // Defaults to playing when the extra is missing.
                boolean isPlay = intent.getBooleanExtra("isPlaying", true);

                hideBufferingLayout();

                // 设置播放按钮状态
                setPlayBtnState(isPlay);
            }
        }
    };

    /**
     * 设置音频节目的时候使用
     *
     * @param content       节目详情
     */
    public void setAudioEss(Content content, boolean auther, Segment bitstream, int audiopos) {

        type = TYPE.AUDIO_REVIEW;

        this.content = content;
        setTitle(content.getTitle());
        // Concatenating with "" passes a String, because setText with a bare int would be read as
        // a resource id.
        btn_comment.setText("" + content.getCommentCount());
        //音频显示界面
        setViewVisible();

        // streamList must be set before setVideoPlayUrl reads it, and the URL must be set before
        // play checks mVideoSource.
        streamList = bitstream.getStreamList();
        setVideoPlayUrl();

        play(content.getRealId(), null);

        NotificationHandler.showPlayingNotification(context, content.getId(), content.getEssID(), null, auther, content.getTitle(), 3);
    }


    /**
     * 设置FM频道播放地址，调用该方法自动播放视频
     *
     * @param channel FM bean
     */
    public void setAudioSource(Channel channel) {
        try {
            type = TYPE.AUDIO;

            setTitle(channel.getPlay_name());

            audio_author.setText("");
            btn_comment.setText("" + channel.getCommentCount());
            audio_fm.setText(channel.getChannel_name());

            //音频显示界面
            setViewVisible();

            streamList = channel.getBitStreams();
            setVideoPlayUrl();

            play(channel.getChannel_id(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置FM频道播放地址，调用该方法自动播放视频
     *
     * @param channel     FM bean
     * @param isAutoPlay 是否自动播放
     */
    public void setAudioSource(Channel channel, boolean isAutoPlay) {
        try {
            this.isAutoPlay = isAutoPlay;
            type = TYPE.AUDIO;

            setTitle(channel.getPlay_name());

            audio_author.setText("");
            btn_comment.setText("" + channel.getCommentCount());
            audio_fm.setText(channel.getChannel_name());

            //音频显示界面
            setViewVisible();

            streamList = channel.getBitStreams();
            setVideoPlayUrl();

            play(channel.getChannel_id(), null);

            //音频 直播时 不需要显示返回按钮
            player_back.setVisibility(GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置音频回顾，调用方法自动播放视频
     *
     * @param channel 频道bean
     * @param id      本地节目编号
     * @param source  音频源
     * @param time    标题
     */
    public void setAudioReviewSource(Channel channel, String id, List<Stream> source, String time, int Mintue) {
        try {
            type = TYPE.AUDIO_REVIEW;
            setTitle(time);   //设置音频播放的title
            setViewVisible();
            this.streamList = source;
            setVideoPlayUrl();

            play(channel.getChannel_id(), id);

            NotificationHandler.showPlayingNotification(context, channel.getChannel_id(), 0, id, false, channel.getPlay_name(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* 码流集合 */
    private List<Stream> streamList;

    /**
     * Does nothing for a null or empty list, leaving mVideoSource as it was. With three streams
     * and stream_index 0, it takes the first stream's URL and builds the bit-rate switch.
     */
    private void setVideoPlayUrl() {
        if (streamList != null) {
            if (streamList.size() > 0) {
                String url = streamList.get(stream_index).getPlayUrl();
                setVideoSource(url);
                if (streamList.size() > 1) { //超过1个码流显示码流切换
                    setStream_stateVisible(streamList);
                }
            }
        }
    }

    /**
     * Builds the bit-rate buttons only when there is more than one stream to choose from.
     */
    private void setStream_stateVisible(List<Stream> streamList) {//添加码流类型并设置
        if (streamList != null && streamList.size() > 0) {
            if (streamList.size() > 1) {
                initStreamState(streamList);
            }
        }
    }

    /**
     * Sets which control groups show for the current type. Types without a branch (LIVE,
     * LIVE_ROOM, LIVE_ROOM_REVIEW, LOCAL) leave every view as it was.
     */
    private void setViewVisible() {
        if (type == TYPE.AUDIO) { //直播
            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(true);
            audio_info.setVisibility(GONE);
            vod_progress.setVisibility(GONE);
            live_currentTime.setVisibility(VISIBLE);

        } else if (type == TYPE.VOD || type == TYPE.LIVE_REVIEW) { //点播或者 直播回顾
            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(false);
            audio_info.setVisibility(GONE);
            bottom_layout.setVisibility(VISIBLE);
            vod_progress.setVisibility(VISIBLE);
            live_currentTime.setVisibility(GONE);

        } else if (type == TYPE.AUDIO_REVIEW) { //音频回顾
            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(true);
            audio_info.setVisibility(GONE);
            bottom_layout.setVisibility(VISIBLE);
            vod_progress.setVisibility(VISIBLE);
            live_currentTime.setVisibility(GONE);
            btn_collect.setVisibility(GONE); //音频回顾 不需要显示收藏
        } else if (type == TYPE.GENERAL_VIDEO) { //通用视频播放
            setLeft_RightShow(false);
            setLive_Room(false);
            setAudioBg(false);
            audio_info.setVisibility(GONE);
            bottom_layout.setVisibility(VISIBLE);
            vod_progress.setVisibility(VISIBLE);
            live_currentTime.setVisibility(GONE);
            btnFullScreen.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the bit-rate buttons from scratch. Both the list and the group are cleared first,
     * so calling this again doesn't pile up duplicates. Each button carries its Stream as a tag,
     * and the first button starts highlighted.
     */
    private void initStreamState(final List<Stream> streamList) {
        current_stream.setText(streamList.get(stream_index).getBitStreamName());

        radioButtons.clear();
        stream_group.removeAllViews();

        for (int i = 0; i < streamList.size(); i++) {
            Stream bean = streamList.get(i);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setTag(bean);
            // Both calls remove the radio indicator so only the text shows; the transparent
            // drawables replace the default button and background.
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(0, 10, 0, 10);
            radioButton.setTextSize(18);
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (i == 0) {
                radioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                radioButton.setTextColor(getResources().getColor(R.color.white));
            }
            radioButton.setText(bean.getBitStreamName());
            radioButtons.add(radioButton);
            stream_group.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The buttons have no ids of their own; RadioGroup assigns generated ids to children added
        // without one, which is what findViewById(checkedId) resolves.
        stream_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);

                Stream bean = (Stream) radioButton.getTag();
                current_stream.setText(bean.getBitStreamName());
                //设置选择
                int index = group.indexOfChild(radioButton); //获取选择的码流位置
                for (int i = 0; i < stream_group.getChildCount(); i++) { //字体颜色状态切换
                    if (i == index) {
                        radioButtons.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        radioButtons.get(i).setTextColor(getResources().getColor(R.color.white));
                    }
                }
                // The service restarts only for a new id, so its id is cleared before the same
                // item is played again from the new stream.
                setVideoSource(streamList.get(index).getPlayUrl());
                RadioService.setId(0);
                play(playId, playPlanId);
                // Hides the switcher once a choice is made.
                stream_group.setVisibility(GONE);
            }
        });
    }

    /**
     * The bit-rate list opens and closes only in full screen; in portrait the tap is ignored.
     */
    @Event(R.id.current_stream)
    private void streamClick(View view) {
        if (!isFullScreen) {
            return;
        }

        if (stream_group.getVisibility() == VISIBLE) {
            stream_group.setVisibility(GONE);
        } else {
            stream_group.setVisibility(VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the video holder's space in the layout while the audio background covers it,
     * whereas the audio background itself is removed entirely with GONE.
     */
    private void setAudioBg(boolean visible) {
        if (visible) {
            audio_view.setVisibility(VISIBLE); //直播音频的视频背景
            viewHolder.setVisibility(INVISIBLE);
        } else {
            audio_view.setVisibility(GONE); //直播音频的铺一张背景图片的
            viewHolder.setVisibility(VISIBLE);
        }
    }

    /**
     * 是否显示标题+左右
     *
     * @param visible true 显示
     */
    private void setLeft_RightShow(boolean visible) {
        // Called from setViewVisible before the type-specific tweaks. Only VOD shows the like
        // button, and the comment button is hidden in both branches of the visible case.
        if (visible) {

            player_back.setBackgroundResource(R.drawable.icon_live_back);
            left_layout.setVisibility(VISIBLE);
            right_layout.setVisibility(VISIBLE);
            bottom_layout.setVisibility(VISIBLE);
            liveroom_btnPlay.setVisibility(GONE);
            if (isVod()) {
                btn_zan.setVisibility(VISIBLE);
            } else {
                btn_zan.setVisibility(GONE);
            }
            btn_comment.setVisibility(GONE);
            if (type == TYPE.AUDIO_REVIEW) {
                btn_collect.setVisibility(GONE);//音频回顾 不需要显示收藏按钮
            }
        } else {

            player_back.setBackgroundResource(R.drawable.icon_live_back);
            left_layout.setVisibility(GONE);
            right_layout.setVisibility(GONE);
            bottom_layout.setVisibility(GONE);
            liveroom_btnPlay.setVisibility(VISIBLE);
        }
    }


    /**
     * 是否显示直播间活动标题
     *
     * @param visible true 显示
     */
    private void setLive_Room(boolean visible) {
        // The live-room count, info and share views replace the title when shown, and the title
        // returns when they are hidden.
        if (visible) {
            liveRoom_act_num.setVisibility(VISIBLE);
            liveRoom_act_info.setVisibility(VISIBLE);
            liveRoom_share.setVisibility(VISIBLE);
            player_title.setVisibility(GONE);
        } else {
            player_title.setVisibility(VISIBLE);
            liveRoom_act_num.setVisibility(GONE);
            liveRoom_act_info.setVisibility(GONE);
            liveRoom_share.setVisibility(GONE);
        }
    }

    /**
     * 播放指定编号的音频
     *
     * @param id 编号
     */
    private boolean play(int id, String plan_id) {
        L.d(TAG, "play " + mVideoSource);
        // Refusing here keeps the service from being started with an empty URL.
        if (TextUtils.isEmpty(mVideoSource)) {
            ToastUtils.showToast("暂无播放地址");
            return false;
        }
        // Kept so that a bit-rate change can replay the same item through play.
        playId = id;
        playPlanId = plan_id;
        // The service gets the URL, the plan id as "localProgramID" and the item id, and starts
        // the "play" action.
        Intent intent = new Intent(context, RadioService.class);
        intent.setAction("play");
        intent.putExtra("url", mVideoSource);
        intent.putExtra("localProgramID", plan_id);
        intent.putExtra("id", id);

        context.startService(intent);

        // The overlay stays until the service reports prepared, buffering end, seek complete,
        // play-state change or an error.
        showBufferingLayout();

        return true;
    }

    /**
     * 添加或更新历史记录
     */
    private void addOrUpdateHistory() {
        // Only VOD and LIVE types are recorded, and only when their bean is set; other types
        // return at once. Errors are printed.
        try {
            if(!(isVod() || isLive())) {
                return;
            }

            if (isVod() && content != null) {
                hisDao.saveVedio(true, content);
            } else if (isLive() && channel != null) {
                hisDao.saveLive(true, channel.getChannel_id(), channel.getChannel_name(), channel.getChanne_img());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置视频标题
     *
     * @param title 视频标题
     */
    private void setTitle(String title) {
        // A null or empty title leaves the previous one on screen.
        if (!TextUtils.isEmpty(title)) {
            player_title.setText(title);
        }
    }

    /**
     * 界面显示超时检查任务
     */
    private void startViewTimeoutCheckTimer() {
        // The first check runs after 5000 ms and then one runs every second. If lastShowTime is t,
        // the check at t+5000 finds a difference of exactly 5000 and returns; the one at t+6000
        // hides the controls if they are showing.
        resetLastShowTime();
        // Cancels any earlier timer so only one check loop runs.
        if (viewTimeoutTimer != null) {
            viewTimeoutTimer.cancel();
        }
        viewTimeoutTimer = new Timer("ViewTimeoutTimer");
        viewTimeoutTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - lastShowTime <= VIEW_TIMEOUT_DEFAULT) {
                    return;
                }

                //没有在显示
                if (!isShowTitleBottom()) {
                    return;
                }

                // The TimerTask runs on the timer's own thread, so the view change is posted
                // through handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏头尾
                        hideControlerView();
                    }
                });
            }
        }, VIEW_TIMEOUT_DEFAULT, 1000);
    }

    /**
     * 重置上一次显示时间
     */
    private void resetLastShowTime() {
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * 标头和底部是否在显示
     *
     * @return 是否在显示
     */
    private boolean isShowTitleBottom() {
        // Counts as showing only when both the title and the bottom bar are visible.
        return player_title.getVisibility() == VISIBLE && bottom_layout.getVisibility() == VISIBLE;
    }

    /**
     * 显示整体控制器View
     */
    private void showControlerView() {
        // LIVE_ROOM_REVIEW hides the side panels and title; general video shows the bottom bar,
        // right panel and title and leaves the left panel as it is; every other type shows all
        // four.
        if (type == TYPE.LIVE_ROOM_REVIEW) {
            left_layout.setVisibility(GONE);
            right_layout.setVisibility(GONE);
            player_title.setVisibility(GONE);
        } else if (isGeneralVideo()) { //通用类型不显示左侧按钮
            bottom_layout.setVisibility(VISIBLE);
            right_layout.setVisibility(VISIBLE);
            player_title.setVisibility(VISIBLE);
        } else {
            left_layout.setVisibility(VISIBLE);
            right_layout.setVisibility(VISIBLE);
            player_title.setVisibility(VISIBLE);
            bottom_layout.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏整体控制器View
     */
    private void hideControlerView() {
        left_layout.setVisibility(GONE);
        right_layout.setVisibility(GONE);
        player_title.setVisibility(GONE);
        bottom_layout.setVisibility(GONE);
    }



    /**
     * 设置视频源地址
     *
     * @param videoSource 视频源地址
     */
    private void setVideoSource(String videoSource) {
        // Only stores the URL; nothing reaches the service until play is called.
        mVideoSource = videoSource;
    }

    @Override
    public boolean onClickBackKey() {
        if (isFullScreen) {
            cancelFullScreen();

            return true;
        } else {
            return false;
        }
    }


    /**
     * 重置播放信息
     */
    private void resetInfo() {
        // Clears the time labels and empties the progress bar; errors are printed.
        try {
            currentTime.setText("00:00");
            durationTime.setText("00:00");
            video_seekbar.setMax(0);
            video_seekbar.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGestureStatusForProgress(int progressOffset, int playedTime, int totalTime) {
        try {
            // Zero or a forward offset gets "+", a backward one gets "-", followed by the
            // formatted absolute value.
            String stringBuilder = (progressOffset >= 0 ? "+" : "-") + Utils.formatTime(Math.abs(progressOffset));
            gestureProgressOffset.setText(stringBuilder);
            String progressText = Utils.formatTime(playedTime) + "/" +
                    Utils.formatTime(totalTime);
            gestureProgressText.setText(progressText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据手势调整音量
     * @param scrollY 纵向偏移量
     */
    private void calcGestureVolume(int scrollY) {
        // Maps the vertical scroll to whole volume steps of 200 pixels each, using integer
        // division. A scrollY of 450 lowers the volume by 2, a scrollY of -450 raises it by 2, and
        // -150 changes nothing.
        if (scrollY > 0) {
            setGestureVolumeDown(scrollY / 200);
        } else {
            setGestureVolumeUp(Math.abs(scrollY / 200));
        }
    }

    private void setGestureVolumeUp(int nNum) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The new level is clamped to the stream max. The percentage shown is level/max: level
            // 7 of 15 gives 46. The 0 flag changes the volume without showing system volume UI.
            index += nNum;
            if (index > max) {
                index = max;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            int result = (int) (((float) index / max) * 100);
            setGestureStatusForVolume(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGestureVolumeDown(int nNum) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The level is clamped at 0 and shown as a percentage, the same way as for raising it.
            index -= nNum;
            if (index < 0) {
                index = 0;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            int result = (int) (((float) index / max) * 100);
            setGestureStatusForVolume(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置音量的显示
     * @param progress 进度 0~100
     */
    private void setGestureStatusForVolume(int progress) {
        try {
            // The muted icon shows only at 0%.
            if (progress > 0) {
                gestureVolumeIcon.setImageResource(R.mipmap.play_gesture_volume);
            } else {
                gestureVolumeIcon.setImageResource(R.mipmap.play_gesture_volume_no);
            }

            String result = progress + "%";
            gestureVolumeText.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通知播放完成
     */
    private void notifyPlayCompletion() {

        // Tells the listener first. LOCAL and general video then finish the host activity. When no
        // content is set, a completion toast and the play icons are posted to the UI through
        // handler.
        try {
            if(onPlayCompletionListener != null) {
                onPlayCompletionListener.onPlayCompletion();
            }
            if((isLocal() || isGeneralVideo()) &&  activity != null) {
                ToastUtils.showToast("播放完成");
                activity.finish();
            }
            if (content == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("播放完成");
                        btnCenterPlay.setVisibility(VISIBLE);
                        if (isLive_Room()) {
                            liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                        } else {
                            btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置刷新进度定时器
     */
    private void startRefreshProgressTimer() {
        // Cancels any running timer first so only one exists. The new one fires at once and then
        // every 1000 ms.
        try {
            cancelRefreshProgressTimer();
            mTimer = new Timer("ProgressTimer");
            mTimer.schedule(new RefreshProgressTask(), 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消刷新进度定时器
     */
    private void cancelRefreshProgressTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Runs on the timer thread and only sends EVENT_REFRESH to handler, leaving the UI work to the
     * handler.
     */
    class RefreshProgressTask extends TimerTask {
        @Override
        public void run() {
            try {
                handler.sendEmptyMessage(EVENT_REFRESH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 全屏点击事件
     *
     * @param v view
     */
    @Event({R.id.player_btn_fullscreen, R.id.tv_live_room_fullScreen})
    private void onClickFullscreen(View v) {
        // Only requests an orientation; isFullScreen and the icons change later in
        // onConfigurationChanged.
        if (isFullScreen) {
            cancelFullScreen();
        } else {
            setFullScreen();
        }
    }


    /**
     * 播放/暂停按钮点击事件
     *
     * @param v view
     */
    @Event({R.id.player_btn_play, R.id.liveroom_btn_play, R.id.player_btn_center_play})
    private void onClickPlayOrPause(View v) {
        // The service decides whether to resume or pause; the view hides the placeholder image and
        // waits for the play-state broadcast to update the buttons.
        try {
            if(TextUtils.isEmpty(mVideoSource)) {
                Toast.makeText(context, "暂无播放地址", Toast.LENGTH_SHORT).show();
                return;
            }
            thumb_img.setVisibility(GONE);
            Intent intent = new Intent(context, RadioService.class);
            intent.setAction("resume_or_pause");
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Pauses the service's static MediaPlayer directly, without an intent, and only when it exists
     * and is playing.
     */
    public void onPause() {
        if (RadioService.mMediaPlayer != null && RadioService.mMediaPlayer.isPlaying()) {
            RadioService.mMediaPlayer.pause();
        }
    }

    /**
     * In full screen the back button only returns to portrait; otherwise it finishes the activity
     * if one is set.
     */
    @Event(type = OnClickListener.class, value = R.id.player_back)
    private void onClickBack(View v) {
        try {
            if (isFullScreen) {
                cancelFullScreen();
            } else if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 取消全屏
     */
    private void cancelFullScreen() {
        // Hides the bit-rate switcher and asks for portrait; the rest of the change happens in
        // onConfigurationChanged.
        stream_state.setVisibility(GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        // The bit-rate switcher appears only with more than one stream. Sensor landscape lets
        // either landscape direction follow the device.
        if (streamList != null && streamList.size() > 1) {
            stream_state.setVisibility(VISIBLE);
        }
        btn_comment.setVisibility(GONE);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Android calls this only when the host activity handles orientation changes itself instead of
     * being recreated. It updates isFullScreen, the player height and the full-screen icons to
     * match the new orientation.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i(TAG, "onConfigurationChanged " + newConfig.orientation);

        try {

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                // Must be cleared before setPlayerViewHeight, which returns early while the flag
                // is true.
                isFullScreen = false;
                if(isLive() || isAudio() || isLive_Review()) {

                } else if(isAudio_Review()) {

                }
                setPlayerViewHeight();


                if (isLive_Room()) {
                    liveroom_FullScreen.setImageResource(R.mipmap.btn_fullscreen);
                } else {
                    btnFullScreen.setImageResource(R.mipmap.btn_fullscreen);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                isFullScreen = true;
                // Hides the status bar and lets the player fill the parent for landscape.
                hideStatusBar();
                setPlayerViewFill();

                if (isLive_Room()) {
                    liveroom_FullScreen.setImageResource(R.mipmap.fuullscreen_exit);
                } else {
                    btnFullScreen.setImageResource(R.mipmap.fuullscreen_exit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏状态栏
     */
    private void hideStatusBar() {
        // Sets FLAG_FULLSCREEN on the host window so the status bar hides.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示状态栏
     */
    private void showStatusBar() {
        try {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Clears only the fullscreen bit and keeps the other window flags.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置播放器View的高度
     */
    private void setPlayerViewHeight() {
        // Height is the screen width divided by the display ratio: 1080 / 1.7777 gives 607 for
        // 16:9 and 1080 / 1.3333 gives 810 for 4:3. It is skipped for general video and in full
        // screen. Errors such as missing layout params are printed.
        if (isGeneralVideo()) {
            return;
        }
        try {
            if (isFullScreen) {
                return;
            }
            int deviceWidth = DeviceUtils.getScreenWidth(getContext());

            int height = (int) (deviceWidth / displayScale.ratio);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示缓冲界面
     */
    private void showBufferingLayout() {
        // Does nothing if already showing; while buffering, the play button shows the play icon.
        if (isShowBufferingLayout()) {
            return;
        }

        buffering_layout.setVisibility(VISIBLE);
        btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
    }

    /**
     * 隐藏缓冲界面
     */
    private void hideBufferingLayout() {
        // Does nothing if already hidden; otherwise it shows the pause icon, on the assumption
        // that playback continues.
        if (!isShowBufferingLayout()) {
            return;
        }

        buffering_layout.setVisibility(GONE);
        btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);
    }

    /**
     * 是否在显示缓冲界面
     *
     * @return true 显示
     */
    private boolean isShowBufferingLayout() {
        return buffering_layout.getVisibility() == VISIBLE;
    }

    /**
     * 设置播放器View铺满屏幕，为全屏做准备
     */
    private void setPlayerViewFill() {
        // Sets the height to MATCH_PARENT so the player fills its parent in landscape.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onLifeCycleStart() {
        // Paired with the unregister in onLifeCycleStop, so service updates reach this view only
        // between start and stop.
        registerReceiver();
    }


    @Override
    public void onLifeCycleCreate() {

    }

    @Override
    public void onLifeCycleResume() {

        // 设置唤醒锁
        acquireWakeLock();
        // Re-applies the height for the current display scale after the host comes back.
        setPlayerViewHeight();
    }

    @Override
    public void onLifeCyclePause() {

    }

    @Override
    public void onLifeCycleStop() {
        // Releases the wake lock and stops listening, so the view gets no broadcasts while
        // stopped.
        releaseWakeLock();

        LocalBroadcastManager.getInstance(context).unregisterReceiver(mStateReceiver);
    }

    private void acquireWakeLock() {
        try {
            // With reference counting off, a single release undoes any number of acquires; the
            // isHeld check skips a repeat acquire.
            if (mWakeLock != null && !mWakeLock.isHeld()) {
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    /**
     * Tells the service to stop, removes the playing notification and clears the service's stored
     * item id and plan id.
     */
    @Override
    public void onLifeCycleDestroy() {

        //停止播放音频
        Intent serviceIntent = new Intent(context, RadioService.class);
        serviceIntent.setAction("stop");
        context.startService(serviceIntent);
        NotificationHandler.cancelPlayingNotification(context);
        RadioService.setId(0);
        RadioService.setLocalProgramID("");
    }

    private void cancelPlayerEventThread() {
        try {
            if (mHandlerThread != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // On API 18 and later, quitSafely lets already queued messages run before the
                    // thread stops; older versions quit at once.
                    mHandlerThread.quitSafely();
                } else {
                    mHandlerThread.quit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放器分享监听器
     */
    private OnPageVideoShareListener shareListener;

    /**
     * 点赞监听器
     */
    private OnPageVideoZanListener zanListener;

    /**
     * 收藏监听器
     */
    private OnPageVideoCollectListener collectListener;

    /**
     * 评论监听器
     */
    private OnPageVideoCommentListener commentListener;

    /**
     * 分享监听器
     *
     * @param shareListener 监听器
     */
    public void setShareListener(OnPageVideoShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 点赞监听器
     *
     * @param zanListener 监听器
     */
    public void setZanListener(OnPageVideoZanListener zanListener) {
        this.zanListener = zanListener;
    }

    /**
     * 收藏监听器
     *
     * @param collectListener 监听器
     */
    public void setCollectListener(OnPageVideoCollectListener collectListener) {
        this.collectListener = collectListener;
    }

    /**
     * 评论监听器
     *
     * @param commentListener 监听器
     */
    public void setCommentListener(OnPageVideoCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * 直播间信息显示监听
     */
    private OnShowLiveInfoListener showLiveInfoListener;

    /**
     * Each click handler forwards to its listener and does nothing when that listener is null.
     */
    @Event({R.id.player_btn_share, R.id.iv_live_room_share})
    private void setShare(View view) {
        if (shareListener == null) {
            return;
        }

        shareListener.onShare();
    }

    @Event(type = OnClickListener.class, value = R.id.player_btn_collect)
    private void setCollect(View view) {
        if (collectListener == null) {
            return;
        }
        collectListener.onCollect();
    }

    @Event(type = OnClickListener.class, value = R.id.tv_live_tishi_info)
    private void setShowLiveInfoListener(View view) {
        if (showLiveInfoListener == null) {
            return;
        }
        showLiveInfoListener.onShowLiveInfo();
    }

    @Event(type = OnClickListener.class, value = R.id.player_btn_zan)
    private void setZan(View view) {
        if (zanListener == null) {
            return;
        }
        zanListener.onZan();
    }

    @Event(type = OnClickListener.class, value = R.id.player_btn_comment)
    private void setComment(View view) {
        if (commentListener == null) {
            return;
        }
        commentListener.onComment();
    }

    /**
     * 播放完成监听器
     */
    private OnPlayCompletionListener onPlayCompletionListener;

    /**
     * Stores the listener for later use; passing null clears it.
     */
    public void setGotoPlayListener(OnGotoPlayListener gotoPlayListener) {
        this.gotoPlayListener = gotoPlayListener;
    }

    private OnGotoPlayListener gotoPlayListener;


    /**
     * 设置播放完成监听器
     *
     * @param onPlayCompletionListener 监听器
     */
    public void setOnPlayCompletionListener(OnPlayCompletionListener onPlayCompletionListener) {
        this.onPlayCompletionListener = onPlayCompletionListener;
    }


    /**
     * The service sends the duration and position in the same units, which become the bar's max
     * and progress. setProgress also triggers VideoSeekBarListener, which rewrites the current
     * time label.
     */
    private void setControlInfo(int du, int cu) {
        video_seekbar.setMax(du);
        video_seekbar.setProgress(cu);

        String d = Utils.formatTime(du);
        String c = Utils.formatTime(cu);
        durationTime.setText(d);
        currentTime.setText(c);
    }

    /**
     * 设置播放或暂停按钮的状态
     * @param isPlay 播放/暂停
     */
    private void setPlayBtnState(boolean isPlay) {
        // Shows the pause icon while playing and the play icon otherwise.
        if (isPlay) {
            btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);
        } else {
            btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
        }
    }

    public void registerReceiver() {
        // Listens through LocalBroadcastManager, so only broadcasts sent inside the app arrive;
        // this must run before playback updates can reach the view.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onPrepared");
        intentFilter.addAction("onADSPrepared");
        intentFilter.addAction("onBufferingUpdate");
        intentFilter.addAction("onCompletion");
        intentFilter.addAction("onSeekComplete");
        intentFilter.addAction("onError");
        intentFilter.addAction("onInfo");
        intentFilter.addAction("onProgressChanged");
        intentFilter.addAction("onPlayStateChange");
        intentFilter.addAction("resume_or_pause");
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        manager.registerReceiver(mStateReceiver, intentFilter);
    }


    public void setBackViewShow(boolean isShow) {
        if(player_back != null) {
            // INVISIBLE keeps the back button's space so the title doesn't shift.
            player_back.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 播放器分享监听
     */
    public interface OnPageVideoShareListener {
        void onShare();
    }

    /**
     * 播放器点赞监听
     */
    public interface OnPageVideoZanListener {
        void onZan();
    }

    /**
     * 播放器收藏监听
     */
    public interface OnPageVideoCollectListener {
        void onCollect();
    }

    /**
     * 播放器评论监听
     */
    public interface OnPageVideoCommentListener {
        void onComment();
    }


    /**
     * 播放完成监听
     */
    public interface OnPlayCompletionListener {
        void onPlayCompletion();
    }

    /**
     * 直播间信息显示监听
     */
    public interface OnShowLiveInfoListener {
        void onShowLiveInfo();
    }

    public interface OnGotoPlayListener {
        void onGotoPlay();
    }

    /**
     * 播放的内容类型
     */
    enum TYPE {
        VOD,
        LIVE,
        AUDIO,
        LIVE_REVIEW,
        AUDIO_REVIEW,
        LIVE_ROOM,
        LIVE_ROOM_REVIEW,
        LOCAL,
        GENERAL_VIDEO
    }

    private enum PLAYER_STATUS {
        PLAYER_IDLE,
        PLAYER_PREPARING,
        PLAYER_PREPARED,
    }

    /**
     * 视频显示比例
     */
    public enum DisplayScale {
        /**
         * Each ratio is width over height, 4/3 and 16/9, which setPlayerViewHeight uses to compute
         * the height.
         */
        SCALE_4_3(1.3333f), SCALE_16_9(1.7777f);

        private float ratio; //保存比例, 如 4:3 => ratio ≈ 4/3;

        DisplayScale(float ratio) {
            this.ratio = ratio;
        }
    }

    /**
     * Keeps the time label under the thumb and sends a seek request only when the user releases
     * it.
     */
    class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for both user drags and programmatic updates, so the label always matches the
            // bar.
            currentTime.setText(Utils.formatTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The flag is cleared before the seek is sent so later progress broadcasts update the
            // bar again.
            isSeeking = false;

            int seekToTime = seekBar.getProgress();
            // The progress is in the same units as the service's duration, so it can be sent
            // as-is.
            Intent seekIntent = new Intent("onSeekTo");
            seekIntent.putExtra("seekTo", seekToTime);
            LocalBroadcastManager.getInstance(context).sendBroadcast(seekIntent);
        }
    }

    /**
     * Any change to the volume bar, including setVolumeSeekBarValue mirroring a system volume
     * change, writes the level back to STREAM_MUSIC.
     */
    class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            setVolume(bar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {

        }
    }


}
