/*
 * A composite Android player view that wraps a GSY ad-capable player and draws its own controls,
 * gesture overlays, bitrate picker, live-room widgets and mobile-network prompt around it. Callers
 * pick a TYPE through one of the source setters, which store the URL in mVideoSource, lay out the
 * views for that type and call play(). play(true) stops the player, sets up the URL, checks the
 * mobile-network setting, runs an optional pre-roll ad and posts EVENT_PLAY to a background
 * HandlerThread that restores a saved position and writes history. While playing, a Timer posts
 * EVENT_REFRESH each second to a UI-thread handler to redraw progress. Fullscreen either rotates
 * the activity, with onConfigurationChanged resizing the view and setting isFullScreen, or, for
 * tall videos, fills the view in place; the host must forward lifecycle and back-key events so
 * receivers, the wake lock, threads, timers and players are started and released.
 */
package com.tj.shz.ui.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tj.shz.R;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Segment;
import com.tj.shz.bean.Stream;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.ui.advideoplayer.ADVideoPlayer;
import com.tj.shz.ui.advideoplayer.bean.VideoADInfo;
import com.tj.shz.ui.advideoplayer.listener.ADVideoPlayerStatusListener;
import com.tj.shz.ui.base.OnClickBackKeyListener;
import com.tj.shz.ui.base.OnLifeCycleChangeListener;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.liveroom.LiveRoomTemplateActivity;
import com.tj.shz.ui.liveroom.bullet.BulletScreenView;
import com.tj.shz.ui.liveroom.gift.AnimMessage;
import com.tj.shz.ui.liveroom.gift.LPAnimationManager;
import com.tj.shz.ui.player.widget.BDCloudVideoView;
import com.tj.shz.ui.television.activity.TVDetailActivity;
import com.tj.shz.utils.DeviceUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.L;
import com.tj.shz.utils.NetUtils;
import com.tj.shz.utils.NetworkType;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The view is its own touch listener, feeding every event to a GestureDetector, and implements the
 * host callbacks for back key, lifecycle and end of the pre-roll ad, so the host activity must
 * route those events here.
 */
public class VideoPlayer extends RelativeLayout implements OnClickBackKeyListener, OnLifeCycleChangeListener, View.OnTouchListener, ImageLoaderInterface, ADVideoPlayerStatusListener {

    public static final String TAG = VideoPlayer.class.getSimpleName();
    @ViewInject(R.id.ad_video_player)
    private RelativeLayout adVideoPlayerContainer;
    /**
     * Set to true when the pre-roll ad finishes; initADVideoPlayer checks it so later plays of
     * this instance go straight to the main video.
     */
    private boolean adEnd;
    /**
     * Created anew by each startADVideoPlayer call and added to adVideoPlayerContainer; the
     * lifecycle methods pause, resume and release its current player when it is not null.
     */
    private ADVideoPlayer adVideoPlayer;
    private Activity activity;
    /**
     * The on-demand item being shown; addOrUpdateHistory saves it for VOD, and
     * notifyPlayCompletion only stops the player itself when this is null.
     */
    private Content content = null;

    /**
     * Selects which controls setViewVisible shows, which gestures onScroll allows and whether
     * history is written; each source setter assigns its own value before laying out the views.
     */
    public enum TYPE {
        VOD, LIVE, AUDIO, LIVE_REVIEW, AUDIO_REVIEW, LIVE_ROOM, LIVE_ROOM_REVIEW, LOCAL, GENERAL_VIDEO
    }

    /**
     * When false, play() only hands the URL to the player and shows the centre play button,
     * leaving the actual start to onClickPlayOrPause.
     */
    private boolean isAutoPlay = true;
    /**
     * True while a portrait-shaped video fills the view without rotating the screen; the
     * fullscreen and back handlers check it first so they leave that mode rather than the rotated
     * one.
     */
    private boolean isFullScreenHasOV;
    /**
     * The live-room item, kept so setViewVisible and setFullScreen can read its style type after
     * setLiveRoomSource returns.
     */
    private Content liveRContent;
    @ViewInject(R.id.live_currenttime)
    private TextView live_currentTime;
    @ViewInject(R.id.liveroom_bottom)
    private RelativeLayout liveroom_bottom;
    @ViewInject(R.id.tv_live_room_fullScreen)
    private ImageButton liveroom_FullScreen;
    @ViewInject(R.id.liveroom_btn_play)
    private ImageButton liveroom_btnPlay;
    @ViewInject(R.id.tv_live_room_active_num)
    private TextView liveRoom_act_num;
    @ViewInject(R.id.tv_live_tishi_info)
    private TextView liveRoom_act_Info;
    @ViewInject(R.id.lin_live_btn)
    private LinearLayout lin_live_btn;
    @ViewInject(R.id.iv_live_room_share)
    private ImageButton liveRoom_share;
    @ViewInject(R.id.tv_live_room_active_info)
    private TextView liveRoom_act_info;
    @ViewInject(R.id.gesture_progress_layout)
    private ViewGroup gestureProgressLayout;
    @ViewInject(R.id.gesture_progress_offset)
    private TextView gestureProgressOffset;
    @ViewInject(R.id.gesture_progress_text)
    private TextView gestureProgressText;
    @ViewInject(R.id.gesture_volume_icon)
    private ImageView gestureVolumeIcon;
    @ViewInject(R.id.gesture_volume_layout)
    private ViewGroup gestureVolumeLayout;
    @ViewInject(R.id.gesture_volume_text)
    private TextView gestureVolumeText;
    /*手势亮度*/
    @ViewInject(R.id.gesture_bright_layout)
    private ViewGroup gestureBrightLayout;
    @ViewInject(R.id.gesture_bright_icon)
    private ImageView gestureBrightIcon;
    @ViewInject(R.id.gesture_bright_text)
    private TextView gestureBrightText;

    @ViewInject(R.id.rel_net_mobile_layout)
    private RelativeLayout relNetMobileLayout;
    @ViewInject(R.id.bullet_comment)
    public ImageView bullet_comment;
    @ViewInject(R.id.bullet_view)
    public BulletScreenView bullet_view;
    @ViewInject(R.id.bullet_on)
    public ToggleButton bullet_btn;
    @ViewInject(R.id.player_btn_comment)
    private TextView btn_comment;
    @ViewInject(R.id.player_btn_zan)
    public ImageView btn_zan;
    @ViewInject(R.id.player_btn_share)
    private ImageView btn_share;
    @ViewInject(R.id.player_btn_collect)
    public ImageView btn_collect;
    @ViewInject(R.id.ful_zan)
    private TextView ful_zan;
    @ViewInject(R.id.ful_flowler)
    private TextView ful_flowler;
    @ViewInject(R.id.ful_money)
    private TextView ful_money;

    private Channel channel = null;
    private boolean isFullScreen = false;
    /**
     * Public so hosts can read the mode; setType also registers the gift container when switching
     * to LIVE_ROOM.
     */
    public TYPE type = TYPE.VOD;
    /**
     * Last position read by progressRefresh, in the player's time units, also pushed into
     * video_seekbar.
     */
    private int mCurrentPosition = 0;

    /**
     * Compared by isPrepared and isIdle; it starts at STATE_IDLE and no method in this class
     * assigns it again.
     */
    private BDCloudVideoView.PlayerState mPlayerStatus = BDCloudVideoView.PlayerState.STATE_IDLE;


    /**
     * In list mode showControlerView keeps the back button, title and side bars hidden while not
     * fullscreen.
     */
    private boolean isListPlay = false;
    /**
     * Index of this player inside a list; -1 means stand-alone, and play(true) only reports the
     * position to VideoPlayManager when it is not -1.
     */
    protected int mPlayIndex = -1; // onlyfor playlist.

    protected AudioManager audioManager;

    /**
     * Parallel to the children of stream_group, in the same order as streamList, so a child index
     * picks both the button to highlight and the stream to play.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    private List<Stream> streamList;
    /**
     * Index into streamList for the stream to play; it is only read in this class, so it keeps its
     * default of 0 and the first stream is picked.
     */
    private int stream_index;
    @ViewInject(R.id.view_holder)
    private ViewGroup viewHolder;
    private HistoryDao hisDao;

    /******播放器内核 (逻辑核心) */
    private GSYSampleADVideoPlayer mVV;
    private Context context;

    /**
     * Size of the chosen stream; when width is less than height the fullscreen buttons use
     * in-place fullscreen instead of rotating. Both stay 0 for sources without a stream list,
     * which selects the rotating path.
     */
    private int videoHeight;

    private int videoWidth;

    /**
     * Exposes the wrapped GSY player so hosts can drive it directly.
     */
    public GSYSampleADVideoPlayer getmVV() {
        return mVV;
    }

    /**
     * Switching to LIVE_ROOM hands ll_gift_container to the gift animation manager so queued
     * flower and reward messages have somewhere to appear.
     */
    public void setType(TYPE type) {
        this.type = type;
        if (type == TYPE.LIVE_ROOM) {
            lPAnimationManager.addGiftContainer(ll_gift_container);
        }
    }

    /**
     * A MyHandler created on the constructing thread; Timer threads post progress refreshes and
     * control hiding through it so the view changes happen on that thread.
     */
    private Handler handler;

    /**
     * Progress refresh timer, replaced on each start and cancelled on pause, completion, error and
     * destroy.
     */
    private Timer mTimer;

    /**
     * True while the user drags video_seekbar, so progressRefresh leaves the thumb and time labels
     * alone until the seek is issued.
     */
    private boolean isSeeking = false;
    private Window window;
    /**
     * Handler on mHandlerThread's looper; it receives EVENT_PLAY, so position restore and history
     * writes run off the UI thread.
     */
    private EventHandler mEventHandler;
    private HandlerThread mHandlerThread;
    /**
     * A full wake lock with ON_AFTER_RELEASE, acquired on resume and released on stop; it stays
     * null if creation threw.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private static final String POWER_LOCK_TAG = "VideoPlayer";
    /**
     * Message codes: EVENT_PLAY goes to mEventHandler on the background thread and EVENT_REFRESH
     * to the UI-thread handler.
     */
    private static final int EVENT_PLAY = 0;
    private static final int EVENT_REFRESH = 1;
    /*视频监听回调*/
    private BVideoViewListener mVideoViewListener;
    /*播放控制*/
    /**
     * 加载图
     */
    @ViewInject(R.id.page_player_thumb_imageview)
    private ImageView thumb_img;
    /**
     * 播放按钮
     */
    @ViewInject(R.id.player_btn_play)
    private ImageButton btnPlay;
    /**
     * 中央播放按钮
     */
    @ViewInject(R.id.player_btn_center_play)
    private ImageView btnCenterPlay;
    /**
     * 全屏按钮
     */
    @ViewInject(R.id.player_btn_fullscreen)
    private ImageView btnFullScreen;
    /**
     * 当前时间
     */
    @ViewInject(R.id.current_time)
    private TextView currentTime;
    /**
     * 总时间
     */
    @ViewInject(R.id.duration_time)
    private TextView durationTime;

    /**
     * 视频进度
     */
    @ViewInject(R.id.video_seekbar)
    private SeekBar video_seekbar;
    /**
     * 音量进度
     */
    @ViewInject(R.id.volume_seekbar)
    private VolumeSeekBar volume_seekbar;
    /**
     * 标题
     */
    @ViewInject(R.id.player_title)
    private TextView player_title;
    /**
     * 上部返回按钮
     */
    @ViewInject(R.id.player_back)
    private ImageButton player_back;
    /**
     * 底部栏
     */
    @ViewInject(R.id.bottom_layout)
    private RelativeLayout bottom_layout;

    @ViewInject(R.id.right_layout)
    private LinearLayout right_layout;
    @ViewInject(R.id.left_layout)
    private LinearLayout left_layout;
    @ViewInject(R.id.current_stream)
    private TextView current_stream;
    @ViewInject(R.id.stream_state)
    private RelativeLayout stream_state;
    @ViewInject(R.id.stream_group)
    private RadioGroup stream_group;

    @ViewInject(R.id.ll_gift_container)
    private LinearLayout ll_gift_container;

    /**
     * 音频相关布局
     */
    @ViewInject(R.id.audio_author)
    private TextView audio_author;
    @ViewInject(R.id.audio_fm)
    private TextView audio_fm;
    @ViewInject(R.id.audio_info)
    private LinearLayout audio_info;
    @ViewInject(R.id.view_audio)
    private RelativeLayout audio_view;
    @ViewInject(R.id.vod_progress)
    private LinearLayout vod_progress;

    /**
     * Position to seek to once playback of a new stream begins; set when the user changes bitrate
     * mid-play, consumed and reset to 0 by EventHandler.
     */
    private int mLastPos = 0;
    /**
     * Pre-roll ad description taken from the live-room content; when null, playback starts without
     * an ad.
     */
    private VideoADInfo mVideoADInfo;
    /**
     * URL shared by play, the play button and the control layout; an empty value makes play() and
     * the play button show a toast and stop.
     */
    private String mVideoSource;

    private OnPageVideoShareListener shareListener;
    private OnPageVideoCollectListener collectListener;
    private OnPageVideoFlowerListener flowerListener;
    private OnPageVideoRewardListener rewardListener;
    private OnPageVideoCommentListener commentListener;
    private OnPageVideoBulletListener bulletListener;
    private OnGotoPlayListener gotoPlayListener;
    private OnPlayCompletionListener onPlayCompletionListener;
    private OnPlayStartListener onPlayStartListener;
    private OnVideoConfigurationListener onVideoConfigurationListener;
    private OnShowLiveInfoListener showLiveInfoListener;
    private OnPageVideoZanListener zanListener;
    /**
     * Told vertical() or Horizontal() as the rotating fullscreen is left or entered;
     * package-private, with a public setter.
     */
    FullScreenListener fullScreenListener;


    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * Queues flower and reward animations parsed by showFlowerOrReward into the gift container set
     * via setType.
     */
    private LPAnimationManager lPAnimationManager;
    private LiveRoomTemplateActivity liveRoomTemplateActivity;
    private final Object SYNC_Playing = new Object();
    /**
     * alpha(透明度),screenBrightness(屏幕亮度)
     */
    private float mBrightness = -1f; // 亮度


    /**
     * All three constructors end in init, which needs an Activity context because it casts the
     * context to Activity.
     */
    public VideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private TVDetailActivity tv_activity;

    public void setTVDetailActivity(TVDetailActivity tv_activity) {
        this.tv_activity = tv_activity;
    }

    /**
     * Writes the media stream volume with the vibrate flag; a missing AudioManager or any
     * exception leaves the volume unchanged.
     */
    protected void setVolume(int volume) {
        try {
            if (audioManager == null) {
                return;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_VIBRATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width-to-height ratios used by setPlayerViewHeight and setExitOVFullScreen to derive the
     * view height from the screen width.
     */
    public enum DisplayScale {
        SCALE_4_3(1.3333f), SCALE_16_9(1.7777f);
        private float ratio;

        private DisplayScale(float ratio) {
            this.ratio = ratio;
        }
    }


    public void setDisplayScale(DisplayScale displayScale) {
        this.displayScale = displayScale;
    }

    public void setRewardListener(OnPageVideoRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setFlowerListener(OnPageVideoFlowerListener flowerListener) {
        this.flowerListener = flowerListener;
    }

    public void setBulletListener(OnPageVideoBulletListener bulletListener) {
        this.bulletListener = bulletListener;
    }

    /**
     * Only sets the flag that showControlerView reads to hide side controls in list mode.
     */
    @Deprecated
    public void isListPlay(boolean isListPlay) {
        this.isListPlay = isListPlay;
    }

    public void setLiveRoomTemplateActivity(LiveRoomTemplateActivity liveRoomTemplateActivity) {
        this.liveRoomTemplateActivity = liveRoomTemplateActivity;
    }

    /**
     * Defaults to 16:9; setLiveRoomSource resets it to 16:9 and leaving in-place fullscreen
     * switches it to 4:3, which then stays in use.
     */
    private DisplayScale displayScale = DisplayScale.SCALE_16_9;

    /**
     * Shows or removes the left control column; callers use it to keep the left bar hidden for VOD
     * outside landscape fullscreen.
     */
    public void setLeftShow(boolean show) {
        if (show) {
            left_layout.setVisibility(View.VISIBLE);
        } else {
            left_layout.setVisibility(View.GONE);
        }
    }

    public void setRightShow(boolean show) {
        if (show) {
            right_layout.setVisibility(View.VISIBLE);
        } else {
            right_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Type checks used to branch the layout, gestures, history and button icons.
     */
    private boolean isVod() {
        return type == TYPE.VOD;
    }

    private boolean isLive() {
        return type == TYPE.LIVE;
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
     * Builds the view in a fixed order: inflate and inject the child views, so the listeners and
     * seek bars set below are non-null, then read the activity window, then start the event thread
     * and wake lock, and create the GSY player last inside viewHolder.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_player, this);
        x.view().inject(this);
        lPAnimationManager = new LPAnimationManager(context);
        this.context = context;
        // The cast throws ClassCastException for a non-Activity context, so this view can only be
        // inflated directly in an Activity.
        activity = (Activity) context;
        window = activity.getWindow();
        handler = new MyHandler(activity);
        hisDao = new HistoryDao();
        /*播放进度监听*/
        video_seekbar.setOnSeekBarChangeListener(new VideoSeekBarListener());
        volume_seekbar.setOnSeekBarChangeListener(new VolumeSeekBarListener());

        // The volume bar's range is the device's music-stream maximum, e.g. 15 steps, with its
        // thumb placed at the current step.
        audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        setVolume(streamVolume);
        volume_seekbar.setMax(streamMaxVolume);
        setVolumeSeekBarValue(streamVolume);

        // Long-clickable plus this touch listener lets the view keep receiving the move and up
        // events of a drag, which the gesture detector and onTouch both need.
        mGestureDetector = new GestureDetector(context, onGestureListener);
        setLongClickable(true);
        setOnTouchListener(this);


        initPlayerEventHandlerThread();
        newWakeLock();
        initPlayer();
    }

    /**
     * Parses a JSON gift message with type, userName, name, number, photoUrl and picUrl and queues
     * it for animation; an empty string does nothing, and any parse failure is caught and printed
     * so no animation is queued.
     */
    public void showFlowerOrReward(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                int type = jsonObject.getInt("type");
                String userName = jsonObject.getString("userName");
                String name = jsonObject.getString("name");
                int number = jsonObject.getInt("number");
                String photoUrl = jsonObject.getString("photoUrl");
                String picUrl = jsonObject.getString("picUrl");
                AnimMessage animalMsg = new AnimMessage(type, userName, photoUrl, number, name, picUrl);
                lPAnimationManager.addAnimalMessage(animalMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the volume bar to a given step, used at start-up with the volume just read.
     */
    private void setVolumeSeekBarValue(int volume) {
        volume_seekbar.setProgress(volume);
        volume_seekbar.setThumbPos(volume, Integer.MIN_VALUE);
    }


    /**
     * Re-reads the music volume from the system, used when a volume-change broadcast arrives so
     * the bar follows hardware keys.
     */
    private void setVolumeSeekBarValue() {
        int streamVolume = ((AudioManager) context.getSystemService(context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        volume_seekbar.setProgress(streamVolume);
        volume_seekbar.setThumbPos(streamVolume, Integer.MIN_VALUE);
    }

    /**
     * Only creates the lock; acquireWakeLock and releaseWakeLock hold and free it with the
     * lifecycle.
     */
    private void newWakeLock() {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, POWER_LOCK_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a dedicated looper thread for EVENT_PLAY; cancelPlayerEventThread quits it on
     * destroy.
     */
    private void initPlayerEventHandlerThread() {
        try {
            mHandlerThread = new HandlerThread("PlayerEventHandlerThread");
            mHandlerThread.start();
            mEventHandler = new EventHandler(mHandlerThread.getLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception here is caught and printed, which leaves mVV null or not attached; most other
     * methods then fail inside their own try blocks.
     */
    private void initPlayer() {
        try {

            mVV = new GSYSampleADVideoPlayer(getContext());

            mVV.setKeepScreenOn(true);
            // viewHolder is the area setAudioBg and the ad flow hide or show, so the player
            // surface disappears with it.
            viewHolder.addView(mVV);
            /*初始化监听回调*/
            mVideoViewListener = new BVideoViewListener();
            // The GSY player reports through its own callback, handed on as the player states the
            // listener knows: playing starts the progress timer, completion and error stop it.
            mVV.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    mVideoViewListener.onPlayerStateChanged(BDCloudVideoView.PlayerState.STATE_PLAYING);
                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    mVideoViewListener.onPlayerStateChanged(BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED);
                }

                @Override
                public void onPlayError(String url, Object... objects) {
                    mVideoViewListener.onPlayerStateChanged(BDCloudVideoView.PlayerState.STATE_ERROR);
                }
            });
            /**
             * 全屏切换
             */
            mVV.getFullscreenButton().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same rule as onClickFullscreen, for the GSY player's own fullscreen button:
                    // a taller-than-wide stream, e.g. 720x1280, toggles in-place fullscreen; a
                    // wide one clears the in-place flag and rotates.
                    if (videoWidth < videoHeight) {
                        if (isFullScreenHasOV) {
                            setExitOVFullScreen();
                        } else {
                            setOVFullScreen();
                        }
                    } else {
                        isFullScreenHasOV = false;
                        if (isFullScreen) {
                            cancelFullScreen();
                        } else {
                            setFullScreen();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 任意链接视频
     *
     * @param title
     * @param url
     */
    public void setGeneralVideo(String title, String url) {
        // Any URL with a title: sets GENERAL_VIDEO first so setViewVisible hides the side bars and
        // fullscreen button, then plays according to isAutoPlay.
        try {
            type = TYPE.GENERAL_VIDEO;
            setTitle(title);
            setViewVisible();
            setVideoSource(url);
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only switches layout to the live-room mode without a source, so mVideoSource keeps whatever
     * value it had.
     */
    public void setLiveRoomSource() {
        type = TYPE.LIVE_ROOM;
        setViewVisible();
    }

    /**
     * A null content is ignored. The ad info, content and 16:9 height are set before the type so
     * setViewVisible can read liveRContent's style when laying out.
     */
    public void setLiveRoomSource(Content content, boolean isAutoPlay) {
        if (content == null) return;
        mVideoADInfo = content.getmVideoADInfo();
        this.liveRContent = content;
        displayScale = DisplayScale.SCALE_16_9;
        setDisplayScale(displayScale);
        setTitle(content.getTitle());
        setPlayerViewHeight();
        if (content != null) {
            // Status values 3 and 4 both select LIVE_ROOM_REVIEW; any other status selects
            // LIVE_ROOM.
            if (content.getStatus() == 3) {
                type = TYPE.LIVE_ROOM_REVIEW;
            } else if (content.getStatus() == 4) {
                type = TYPE.LIVE_ROOM_REVIEW;
            } else {
                type = TYPE.LIVE_ROOM;
            }
        }
        this.isAutoPlay = isAutoPlay;
        // Refreshes the flower, reward and like icons for this content's style before the source
        // is set.
        setLiveBtnImg(content);
        ful_zan.setVisibility(View.GONE);
        setVideoSource(content.getRelatedVideoPlayUrl());
        setViewVisible();
        // With no related URL only the cover image shows and the play and fullscreen buttons are
        // removed, so nothing can be started.
        if (TextUtils.isEmpty(content.getRelatedVideoPlayUrl())) {
            thumb_img.setVisibility(View.VISIBLE);
            imageLoader.displayImage(content.getImgUrl(), thumb_img, optionsNoEmpty);
            liveroom_btnPlay.setVisibility(View.GONE);
            liveroom_FullScreen.setVisibility(View.GONE);
        } else {
            // Whether this starts playback or only prepares the URL depends on the isAutoPlay flag
            // just stored.
            play();
            liveroom_btnPlay.setVisibility(View.VISIBLE);
            // When not auto-playing, the cover stays over the player until onClickPlayOrPause
            // hides it.
            if (isAutoPlay) {
                thumb_img.setVisibility(View.GONE);
            } else {
                thumb_img.setVisibility(View.VISIBLE);

                imageLoader.displayImage(content.getImgUrl(), thumb_img, optionsNoEmpty);
            }
        }


        liveRoom_act_info.setText("直播介绍>");
        // Gives the intro label a background in the theme colour; the numeric arguments are passed
        // to ViewUtils as they stand.
        ViewUtils.setDrawableBgColor(liveRoom_act_info, ViewUtils.getThemeColor(context).data, 3, context.getResources().getColor(R.color.transparent), 0);

        // Shows the participant count from the content followed by a fixed suffix.
        liveRoom_act_num.setText(content.getPartCount() + "人参与");
        // Both branches leave the hint label gone; for a live that has not started the start time
        // is still written into it.
        if (content.iSLiveNotStart()) {
            liveRoom_act_Info.setVisibility(View.GONE);
            liveRoom_act_Info.setText(" 直播开始时间：\n\t" + content.getStartTime());
        } else {
            liveRoom_act_Info.setVisibility(View.GONE);
        }


        // The barrage view starts hidden and its toggle is wired to BulletCheckListener each time
        // a live-room source is set.
        bullet_view.hide();
        bullet_btn.setOnCheckedChangeListener(new BulletCheckListener());
    }

    /**
     * Prepares one list entry without starting it: the cover shows, back, title and right bar are
     * hidden and isAutoPlay is forced false before play(), so play() only sets up the URL and
     * shows the centre button.
     */
    public void setPlayParameterByList(Content content, Segment segment, int mPlayIndex) {
        type = TYPE.VOD;
        this.content = content;
        setTitle(content.getTitle());
        btn_comment.setText(content.getCommentCount() + "");
        setViewVisible();
        this.streamList = segment.getStreamList();
        thumb_img.setVisibility(View.VISIBLE);
        imageLoader.displayImage(content.getImgUrl(), thumb_img, optionsNoEmpty);
        player_back.setVisibility(GONE);
        player_title.setVisibility(View.GONE);
        right_layout.setVisibility(View.GONE);
        // Picks the URL and video size from the first stream and builds the bitrate buttons when
        // there is more than one.
        setVideoPlayUrl();
        // Assigned before play() so later callbacks such as onPlayStartListener receive this list
        // index.
        this.mPlayIndex = mPlayIndex;
        isAutoPlay = false;

        play();

        // Registers this view under its list index so VideoPlayManager can find it later.
        VideoPlayManager.instance().addVideoPlayer(mPlayIndex, this);
    }

    /**
     * Releases both the inline player and whatever GSY reports as its current player, which can be
     * a separate instance, and resets the play icon.
     */
    public void releaseVideos() {
        mVV.release();
        btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
        GSYBaseVideoPlayer currentPlayer = mVV.getCurrentPlayer();
        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }

    /**
     * 设置点播
     *
     * @param content
     * @param segment
     */
    public void setVodContent(Content content, Segment segment, int index) {
        // Sets up and plays an on-demand item from one segment's streams; the index argument is
        // not read.
        type = TYPE.VOD;
        this.content = content;
        setTitle(content.getTitle());
        btn_comment.setText(content.getCommentCount() + "");
        setViewVisible();
        this.streamList = segment.getStreamList();
        // Must run after streamList is assigned because it reads the stream at stream_index from
        // it.
        setVideoPlayUrl();
        imageLoader.displayImage(content.getImgUrl(), thumb_img, optionsNoEmpty);
        play();
    }


    /**
     * 设置直播
     *
     * @param channel
     */
    public void setLiveSource(Channel channel) {
        // Live channel: the bitrate list comes from the channel and the live time label replaces
        // the progress bar.
        type = TYPE.LIVE;
        this.channel = channel;
        setTitle(channel.getPlay_name());
        btn_comment.setText(channel.getCommentCount() + "");
        setViewVisible();
        this.streamList = channel.getBitStreams();
        setVideoPlayUrl();
        play();
    }

    /**
     * 设置重播
     *
     * @param streamList
     */
    public void setReviewSource(List<Stream> streamList, String name, int index) {
        try {

            // Replay of a live stream with its own stream list; any exception in setup is caught
            // and printed, leaving the previous state partly replaced.
            type = TYPE.LIVE_REVIEW;
            setTitle(name);
            setViewVisible();
            this.streamList = streamList;

            setVideoPlayUrl();
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置直播音频
     *
     * @param channel
     */
    public void setAudioSource(Channel channel) {
        try {
            // Live audio: setViewVisible hides the video surface behind the audio background and
            // the channel name goes in the FM label.
            type = TYPE.AUDIO;
            setTitle(channel.getPlay_name());
            audio_author.setText("");
            btn_comment.setText(channel.getCommentCount() + "");
            audio_fm.setText(channel.getChannel_name());
            setViewVisible();
            this.streamList = channel.getBitStreams();
            setVideoPlayUrl();
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置回放音频
     *
     * @param streamList
     */
    public void setAudioReviewSource(List<Stream> streamList, String name, int index) {
        try {
            // Audio replay: like live audio but with the audio info block and progress bar shown.
            type = TYPE.AUDIO_REVIEW;
            setTitle(name);
            setViewVisible();
            this.streamList = streamList;
            setVideoPlayUrl();
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置播放链接
     */
    private void setVideoPlayUrl() {

        // An empty or null list leaves mVideoSource and the video size unchanged.
        if (streamList == null || streamList.size() <= 0) {
            return;
        }

        Stream stream = streamList.get(stream_index);
        videoWidth = stream.getVideoWidth();
        videoHeight = stream.getVideoHeight();
        setVideoSource(stream.getPlayUrl());
        // With one stream no picker is built, so stream_group keeps any buttons from an earlier
        // source.
        if (streamList.size() > 1) {
            setStream_stateVisible(streamList);
        }
    }

    /**
     * 是否显示清晰度
     *
     * @param streamList
     */
    private void setStream_stateVisible(List<Stream> streamList) {
        // Builds the bitrate picker only for two or more streams, e.g. three streams give three
        // radio buttons.
        if (streamList != null && streamList.size() > 0 && streamList.size() > 1) {
            initStreamState(streamList);
        }
    }

    /**
     * Shows and hides the side bars, live-room widgets, audio background, progress bar and live
     * time for the current type; types without a branch, such as LOCAL, leave the layout
     * untouched.
     */
    private void setViewVisible() {
        if (type == TYPE.LIVE) {
            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(false);
            vod_progress.setVisibility(View.GONE);
            live_currentTime.setVisibility(View.VISIBLE);
            audio_info.setVisibility(GONE);

        } else if (type == TYPE.LIVE_ROOM_REVIEW) {
            // Replay inside a live room hides both bottom bars; both branches of the source check
            // choose GONE.
            setLeft_RightShow(false);
            setLive_Room(false);
            setAudioBg(false);
            liveroom_bottom.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mVideoSource)) {
                bottom_layout.setVisibility(View.GONE);
            } else {
                bottom_layout.setVisibility(View.GONE);
            }
            vod_progress.setVisibility(View.VISIBLE);
            live_currentTime.setVisibility(GONE);

        } else if (type == TYPE.LIVE_ROOM) {
            setLeft_RightShow(false);
            // Style type 0 takes one layout branch and other styles the other; with no live-room
            // content this step is skipped.
            if (liveRContent != null) {
                if (liveRContent.getStyleType() == 0) {
                    setLive_Room(true);
                } else {
                    setLive_Room(false);
                }
            }
            setAudioBg(false);
            liveroom_bottom.setVisibility(View.VISIBLE);
            liveroom_FullScreen.setVisibility(View.VISIBLE);
            audio_info.setVisibility(GONE);
            vod_progress.setVisibility(View.GONE);
            live_currentTime.setVisibility(GONE);

        } else if (type == TYPE.AUDIO) {
            // Live audio shows the time label rather than the progress bar and hides the video
            // surface.
            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(true);
            audio_info.setVisibility(GONE);
            vod_progress.setVisibility(View.GONE);
            live_currentTime.setVisibility(View.VISIBLE);
        } else if (type == TYPE.VOD || type == TYPE.LIVE_REVIEW) {
            // On-demand and live replay share one layout with the progress bar and elapsed time.
            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(false);
            audio_info.setVisibility(GONE);
            bottom_layout.setVisibility(View.GONE);
            vod_progress.setVisibility(View.VISIBLE);
            live_currentTime.setVisibility(GONE);
        } else if (type == TYPE.AUDIO_REVIEW) {
            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(true);
            audio_info.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
            vod_progress.setVisibility(View.VISIBLE);
            live_currentTime.setVisibility(GONE);
        } else if (type == TYPE.GENERAL_VIDEO) {
            // A general URL video has no side bars and no fullscreen button.
            setLeft_RightShow(false);
            setLive_Room(false);
            setAudioBg(false);
            audio_info.setVisibility(GONE);
            bottom_layout.setVisibility(View.GONE);
            vod_progress.setVisibility(View.VISIBLE);
            live_currentTime.setVisibility(GONE);
            btnFullScreen.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds the bitrate picker: old buttons are cleared first so a second call does not
     * duplicate them, one button per stream is added in list order, and the first is highlighted.
     */
    private void initStreamState(final List<Stream> streamList) {
        /*默认中间显示分辨率*/
        current_stream.setText(streamList.get(stream_index).getBitStreamName());
        radioButtons.clear();
        stream_group.removeAllViews();
        for (int i = 0; i < streamList.size(); i++) {
            Stream item = streamList.get(i);
            final RadioButton radioButton = new RadioButton(context);
            radioButton.setTag(item);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(0, 10, 0, 10);
            radioButton.setTextSize(18);
            radioButton.setButtonDrawable(new ColorDrawable(0)); //去掉radio的bg
            radioButton.setBackgroundDrawable(new ColorDrawable(0)); //去掉radio的bg
            // The first button gets the highlight colour, matching the first stream that
            // setVideoPlayUrl picks.
            if (i == 0) {
                radioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                radioButton.setTextColor(getResources().getColor(R.color.white));
            }
            radioButton.setText(item.getBitStreamName());
            radioButtons.add(radioButton);
            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            stream_group.addView(radioButton, radioParams);
        }

        // On selection the chosen button is highlighted, the URL switched, the current position
        // saved if playing and play() called; the picker then closes.
        stream_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The buttons are added without ids; RadioGroup assigns each child an id as it is
                // added, which is what checkedId refers to here.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                Stream tag = (Stream) rb.getTag();
                current_stream.setText(tag.getBitStreamName());
                // The child index equals the stream index because buttons were added in list order
                // after removeAllViews.
                int index = group.indexOfChild(rb);

                /*选择后显示色彩突出显示*/
                for (int i = 0; i < stream_group.getChildCount(); i++) {
                    if (i == index) {
                        radioButtons.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        radioButtons.get(i).setTextColor(getResources().getColor(R.color.white));
                    }
                }
                // The position must be read before play(), since play(true) stops and releases the
                // player; when not playing the new stream starts from 0.
                setVideoSource(streamList.get(index).getPlayUrl());
                /*记下当前位置，切换后续播*/
                if (GSYVideoView.CURRENT_STATE_PLAYING == mVV.getCurrentState()) {
                    mLastPos = mVV.getCurrentPositionWhenPlaying();
                } else {
                    mLastPos = 0;
                }
                // Restart goes through play(), so with isAutoPlay false the new URL is only set up
                // and the saved position waits for the next EVENT_PLAY.
                play();
                stream_group.setVisibility(GONE);
            }
        });
    }

    /**
     * The bitrate label opens or closes the picker only in fullscreen; taps in the inline view are
     * ignored.
     */
    @Event({R.id.current_stream})
    private void streamClick(View view) {
        if (!isFullScreen) {
            return;
        }
        if (stream_group.getVisibility() == View.VISIBLE) {
            stream_group.setVisibility(GONE);
        } else {
            stream_group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Audio modes hide the player surface with INVISIBLE, keeping its size, while the audio
     * background shows.
     */
    private void setAudioBg(boolean isShow) {
        if (isShow) {
            audio_view.setVisibility(VISIBLE);
            viewHolder.setVisibility(View.INVISIBLE);
        } else {
            audio_view.setVisibility(GONE);
            viewHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides both side bars; the like button only shows for VOD, and the live-room play
     * button takes over when the side bars are hidden.
     */
    private void setLeft_RightShow(boolean isShow) {
        if (isShow) {
            player_back.setBackgroundResource(R.drawable.icon_live_back);
            left_layout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.VISIBLE);
            liveroom_btnPlay.setVisibility(View.GONE);

            if (isVod()) {
                btn_zan.setVisibility(View.VISIBLE);
            } else {
                btn_zan.setVisibility(View.GONE);
            }
            btn_comment.setVisibility(View.VISIBLE);
        } else {
            player_back.setBackgroundResource(R.drawable.icon_live_back);
            left_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            liveroom_btnPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the live-room count and intro labels and the title in both branches; only the hiding
     * branch also removes the live-room bottom bar and share button.
     */
    private void setLive_Room(boolean isShow) {
        if (isShow) {
            liveRoom_act_num.setVisibility(GONE);
            liveRoom_act_info.setVisibility(GONE);
            player_title.setVisibility(View.GONE);//播放状态框
        } else {
            player_title.setVisibility(GONE);
            liveRoom_act_num.setVisibility(GONE);
            liveRoom_act_info.setVisibility(View.GONE);
            liveroom_bottom.setVisibility(View.GONE);
            liveRoom_share.setVisibility(GONE);
        }
    }

    /**
     * Asks the GSY player directly rather than mPlayerStatus.
     */
    public boolean isPlaying() {
        return mVV.isInPlayingState();
    }

    public boolean isPrepared() {
        return mPlayerStatus == BDCloudVideoView.PlayerState.STATE_PREPARED;
    }

    private boolean isIdle() {
        return mPlayerStatus == BDCloudVideoView.PlayerState.STATE_IDLE;
    }

    /**
     * Auto-play stops and restarts through play(true); otherwise the URL is only set up, the
     * centre button offered and false returned, so nothing reaches history or the ad.
     */
    private boolean play() {
        if (isAutoPlay) {
            btnCenterPlay.setVisibility(View.GONE);
            return play(true);
        } else {
            mVV.setUp(mVideoSource, false, "");
            btnCenterPlay.setVisibility(View.VISIBLE);
            return false;
        }

    }

    /**
     * 开始播放
     */
    private boolean play(boolean isStop) {

        // Returns true once playback has been requested. Steps in order: reject an empty URL with
        // a toast, stop and reset, set up the URL, check mobile data, start the ad or the video,
        // report the list index, notify gotoPlayListener, then post EVENT_PLAY.
        L.d(TAG, "play " + mVideoSource);
        if (TextUtils.isEmpty(mVideoSource)) {
            ToastUtils.showToast("暂无播放地址");
            return false;
        }

        // stop() clears the time labels and seek bar and releases the player, so the old stream
        // cannot keep playing under the new one.
        if (isStop) {
            stop();
        }

        // Set up before the network check so a later tap on the play button can start this URL
        // even when mobile data blocks it now.
        mVV.setUp(mVideoSource, false, "");

        // On mobile data without permission the prompt overlay is shown and nothing starts.
        if (!can4GPlay()) {
            return false;
        }
        // Either plays the pre-roll ad first or starts the main video at once.
        initADVideoPlayer(mVideoADInfo);

        /*添加到正在播放队列*/
        if (mPlayIndex != -1) {
            // Tells the list manager which entry is now playing.
            VideoPlayManager.instance().setPlayPosition(mPlayIndex);
        }

        if (gotoPlayListener != null) {
            gotoPlayListener.onGotoPlay();
        }
        // Handled on the background thread, which seeks to any saved bitrate-switch position and
        // writes history.
        mEventHandler.sendEmptyMessage(EVENT_PLAY);

        return true;

    }

    /**
     * 添加或修改历史
     */
    private void addOrUpdateHistory() {

        // Only VOD content and LIVE channels are recorded; other types return at once, and
        // database errors are caught and printed.
        try {
            if (!isVod() && !isLive()) {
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
     * Resets the visible progress before releasing the player so no stale time remains on screen.
     */
    public void stop() {
        resetInfo();
        mVV.release();
    }

    /**
     * An empty title keeps the previous one.
     */
    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            player_title.setText(title);
        }
    }

    /**
     * Milliseconds without a tap before the controls hide.
     */
    private static final int VIEW_TIMEOUT_DEFAULT = 5000;// controller_layout timeout

    /**
     * Each call replaces the previous timer. After a 5 s delay it checks every second whether 5 s
     * have passed since the last tap and, if the controls show, hides them on the UI thread.
     */
    private void startViewTimeoutCheckTimer() {
        resetLastShowTime();
        if (viewTimeoutTimer != null) {
            viewTimeoutTimer.cancel();
        }
        viewTimeoutTimer = new Timer("ViewTimeoutTimer");
        viewTimeoutTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Example: a tap at t=0 leaves the controls up until the first tick after t=5000,
                // when diff exceeds 5000.
                long diff = System.currentTimeMillis() - lastShowTime;
                if (diff > VIEW_TIMEOUT_DEFAULT) {
                    /**假如上方部分是显示的,则关闭之*/
                    if (isShowTitleBottom()) {
                        // The TimerTask runs on the timer thread, so the view change is posted to
                        // handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideControlerView();
                            }
                        });
                    }
                }

            }
        }, VIEW_TIMEOUT_DEFAULT, 1000);
    }

    /**
     * Called on every tap and timer start, so the hide countdown restarts from the latest
     * interaction.
     */
    private void resetLastShowTime() {
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * This returns true when the title or the bottom bar is not GONE. The bottom bar is
     * liveroom_bottom for LIVE_ROOM and bottom_layout otherwise. The hide/show toggle in
     * onSingleTapUp depends on this value.
     */
    private boolean isShowTitleBottom() {
        boolean isShow = false;
        if (type == TYPE.LIVE_ROOM) {
            if (player_title.getVisibility() != View.GONE || liveroom_bottom.getVisibility() != View.GONE) {
                isShow = true;
            }
        } else {
            if (player_title.getVisibility() != View.GONE || bottom_layout.getVisibility() != View.GONE) {
                isShow = true;
            }

        }
        return isShow;
    }

    /**
     * Shows the controls that apply to the current type; live rooms get their bottom bar only when
     * a URL is set, and the title stays hidden in every branch.
     */
    private void showControlerView() {
        if (type == TYPE.LIVE_ROOM_REVIEW) {
            left_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.GONE);
            player_title.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mVideoSource)) {
                bottom_layout.setVisibility(View.GONE);
            } else {
                bottom_layout.setVisibility(View.GONE);
            }
        } else if (type == TYPE.LIVE_ROOM) {
            left_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.GONE);
            player_title.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mVideoSource)) {
                liveroom_bottom.setVisibility(View.VISIBLE);
            } else {
                liveroom_bottom.setVisibility(View.GONE);
            }
        } else if (isGeneralVideo()) {
            bottom_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.VISIBLE);
            player_title.setVisibility(View.GONE);
        } else {
            left_layout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.VISIBLE);
            player_title.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);

        }
        // In the inline view VOD keeps the left bar hidden, and list mode also hides the right
        // bar, back button and title.
        if (!isFullScreen) {
            if (type == TYPE.VOD) {
                setLeftShow(false);
            }
            if (isListPlay) {
                //点播
                setLeftShow(false);
                right_layout.setVisibility(View.GONE);
                player_back.setVisibility(GONE);
                player_title.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Hides both side bars, both bottom bars and the title regardless of type.
     */
    private void hideControlerView() {
        left_layout.setVisibility(View.GONE);
        right_layout.setVisibility(View.GONE);
        player_title.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.GONE);
        liveroom_bottom.setVisibility(View.GONE);

    }

    /**
     * Only stores the URL; the player sees it when play() or the play button sets it up.
     */
    private void setVideoSource(String url) {
        this.mVideoSource = url;
    }

    /**
     * Returns true when the back press was used to leave fullscreen; for a general video outside
     * fullscreen it stops playback and finishes the activity but still returns false.
     */
    @Override
    public boolean onClickBackKey() {
        if (isFullScreenHasOV) {
            setExitOVFullScreen();
            return true;
        } else {
            /*全屏先切换回竖屏*/
            if (isFullScreen) {
                cancelFullScreen();
                return true;
            } else {
                if (isGeneralVideo()) {
                    stop();
                    ((Activity) context).finish();
                }
                return false;
            }
        }
    }

    /**
     * 重置状态
     */
    private void resetInfo() {
        // Puts the labels back to 00:00 and zeroes the seek bar; failures are caught so stop() can
        // still release the player.
        try {
            currentTime.setText("00:00");
            durationTime.setText("00:00");
            video_seekbar.setMax(0);
            video_seekbar.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the timer thread and only sends EVENT_REFRESH, so the progress redraw happens on the
     * handler's thread.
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
     * Tracks the user dragging the progress bar; progress values are in the same units as the
     * player's duration because progressRefresh sets the maximum to the duration.
     */
    class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Updates the elapsed label live while dragging, before any seek.
            currentTime.setText(Utils.formatTime(progress));

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops progressRefresh from moving the thumb away from the user's finger.
            isSeeking = true;

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only on release, so a drag causes one seek instead of one per step.
            int position = seekBar.getProgress();
            mVV.seekTo(position);
            isSeeking = false;
        }

    }

    class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Every bar change is written straight to the music stream volume.
            setVolume(seekBar.getProgress());

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    /**
     * Target position computed by calcGestureProgress during a horizontal drag and applied on
     * ACTION_UP.
     */
    private int currentGesturePosition;

    private GestureDetector mGestureDetector;
    /**
     * Only one of the three gesture flags is set per drag; onScroll checks the others so a drag
     * cannot switch from seeking to volume partway through, and onTouch clears all three on
     * ACTION_UP.
     */
    private boolean isProgressGesture = false;
    private boolean isVolumeGesture = false;
    private boolean isBrightGesture = false;
    /**
     * Time of the last tap, compared by the hide timer.
     */
    private long lastShowTime = 0;
    private Timer viewTimeoutTimer;
    /**
     * Taps toggle the controls; scrolls pick seek, volume or brightness from the drag direction
     * and start position.
     */
    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // The tap restarts the hide countdown before toggling, so freshly shown controls get
            // the full 5 s.
            resetLastShowTime();
            if (isShowTitleBottom()) {
                hideControlerView();
            } else {
                showControlerView();
            }
            // Returning false leaves the tap unconsumed by the detector; onTouch has already
            // returned true for the view.
            return false;
        }

        /**
         * down初始点，move目标点
         */
        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            try {
                // While the GSY player reports state value 1, scrolling is ignored.
                if (1 == mVV.getCurrentState()) {
                    return false;
                }
                float oldY = downEvent.getY();
                float intervalX = downEvent.getX();
                int height = getHeight();
                int screenHeight = height;
                // Offsets are measured from the down point, not the previous move, so each
                // callback sees the whole drag so far.
                int movePonitX = (int) (moveEvent.getX() - downEvent.getX());
                int movePonitY = (int) (moveEvent.getY() - downEvent.getY());
                int absMoveX = Math.abs(movePonitX);
                int absMoveY = Math.abs(movePonitY);
                /*左右移动手势并且非音量调节并且非亮度调节*/
                if (absMoveX > absMoveY && !isVolumeGesture && !isBrightGesture) {
                    /*直播、直播间、音频不触发视频条*/
                    if (!isLive() && !isLive_Room() && !isAudio()) {
                        // On the first horizontal move the progress overlay appears and playback
                        // pauses, so the current position stays fixed while the target is
                        // computed.
                        if (!isProgressGesture) {
                            isProgressGesture = true;
                            showGestureProgressLayout();
                            mVV.onVideoPause();
                        }
                        // Not reached for LIVE, LIVE_ROOM or AUDIO, whose horizontal drags do
                        // nothing.
                        calcGestureProgress(movePonitX);
                    }
                    return false;
                }
                /*上下移动手势*/
                if (absMoveX < absMoveY && !isProgressGesture) {
                    // Start position picks the control: on a 1000 px wide view a drag starting
                    // beyond 600 px sets volume, below 400 px brightness, and between them
                    // nothing.
                    if (intervalX > getWidth() * 3.0 / 5) {//右边触发声音
                        if (!isVolumeGesture) {
                            isVolumeGesture = true;
                            // Resetting the step count makes each new volume drag count its 100 px
                            // steps from zero.
                            gestureVolumeStep = 0;
                            showGestureVolumeLayout();
                        }
                        calcGestureVolume(movePonitY);
                        return false;
                    } else if (intervalX < getWidth() * 2.0 / 5) {//左边触发亮度
                        if (!isBrightGesture) {
                            isBrightGesture = true;
                            showBrightVolumeLayout();
                        }
                        /*显示亮度的*/
                        gestureBrightIcon.setImageResource(R.mipmap.play_gesture_bright_hight);
                        // Brightness is recomputed from the whole drag on every move event.
                        gestureControlBright(moveEvent, oldY, screenHeight);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }


        // Passes the down through to the default handler.
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }
    };

    /**
     * 滑动调节亮度
     *
     * @param moveEvent    当前点
     * @param oldY         初始点的Y坐标
     * @param screenHeight 播放器高度
     */
    private void gestureControlBright(MotionEvent moveEvent, float oldY, int screenHeight) {

        // The first call reads the window brightness as the baseline; a value of 0 or below,
        // including the window's default of following the system, becomes 0.5. After that
        // mBrightness is reused, so each drag starts from that first value.
        try {
            int touY = (int) moveEvent.getRawY();
            if (mBrightness < 0) {
                mBrightness = window.getAttributes().screenBrightness;
                if (mBrightness <= 0.00f) {
                    mBrightness = 0.50f;
                }
                if (mBrightness < 0.01f) {
                    mBrightness = 0.01f;
                }
            }
            WindowManager.LayoutParams lpa = window.getAttributes();
            // Moving up raises brightness by the fraction of the view height dragged: with
            // baseline 0.5, a 600 px view and 150 px upward, 0.5 + 150/600 = 0.75, shown as 75%.
            lpa.screenBrightness = mBrightness + (oldY - touY) / screenHeight;

            // Clamped to between 0.01 and 1.0.
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            window.setAttributes(lpa);
            gestureBrightText.setText((int) (lpa.screenBrightness * 100) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void showGestureProgressLayout() {
        gestureProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding also resets the offset text so the next drag does not show a stale value.
     */
    private void hideGestureProgressLayout() {
        gestureProgressLayout.setVisibility(View.GONE);
        gestureProgressOffset.setText("00:00");
    }

    private void showGestureVolumeLayout() {
        gestureVolumeLayout.setVisibility(View.VISIBLE);
    }

    private void hideGestureVolumeLayout() {
        gestureVolumeLayout.setVisibility(View.GONE);
    }

    private void hideGestureBrightLayout() {
        gestureBrightLayout.setVisibility(View.GONE);
    }

    private void showBrightVolumeLayout() {
        gestureBrightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps horizontal drag to time: offset = duration * dx / width. With a 600000 duration, a 1000
     * px view and a 250 px drag, the offset is 150000. The long cast keeps large products, e.g.
     * 7200000 * 1000, from overflowing int.
     */
    private void calcGestureProgress(int intervalX) {
        try {
            int offsetPosition = (int) ((long) mVV.getDuration() * intervalX / getWidth());
            currentGesturePosition = mVV.getCurrentPositionWhenPlaying() + offsetPosition;
            // The target is clamped into 0 to duration so the overlay and the seek on release stay
            // in range.
            if (currentGesturePosition < 0) {
                currentGesturePosition = 0;
            }
            if (currentGesturePosition >= mVV.getDuration()) {
                currentGesturePosition = mVV.getDuration();
            }
            setGestureStatusForProgress(offsetPosition, currentGesturePosition, mVV.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setGestureStatusForProgress(int offsetPosition, int currentPosition, int duration) {
        try {
            // The sign is shown separately and the magnitude formatted, so a -30000 offset shows
            // as minus then the formatted 30000.
            String signal = offsetPosition >= 0 ? "+" : "-";
            gestureProgressOffset.setText(signal + Utils.formatTime(Math.abs(offsetPosition)));
            gestureProgressText.setText(Utils.formatTime(currentPosition) + "/" + Utils.formatTime(duration));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Volume steps already applied in the current drag; calcGestureVolume applies only the change
     * from this value.
     */
    private int gestureVolumeStep;

    private void calcGestureVolume(int intervalY) {

        // Downward motion (positive Y) lowers the volume. The integer division by 100 makes every
        // 100 px one volume step, so a 250 px drag moves 2 steps and drags under 100 px move none.
        // The delta is measured from the down point, so only the step change since the last
        // scroll event is applied.
        int step = intervalY / 100;
        int offset = step - gestureVolumeStep;
        gestureVolumeStep = step;
        if (offset > 0) {
            setGestureVolumeDown(offset);
        } else {
            setGestureVolumeUp(Math.abs(offset));
        }
    }


    /**
     * Raises the music volume by whole steps up to the stream maximum and shows the result as a
     * percentage, e.g. 7 of 15 gives 46%.
     */
    private void setGestureVolumeUp(int offsetVolume) {

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            currentVolume += offsetVolume;
            if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

            setGestureStatusForVolume((int) ((float) currentVolume / maxVolume * 100));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowers the music volume by whole steps down to 0 and shows the percentage of the maximum.
     */
    private void setGestureVolumeDown(int offsetVolume) {

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume -= offsetVolume;
            if (currentVolume < 0) {
                currentVolume = 0;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            setGestureStatusForVolume((int) ((float) currentVolume / maxVolume * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A percentage of 0 shows the muted icon, anything above shows the normal one.
     */
    private void setGestureStatusForVolume(int volume) {

        try {
            if (volume > 0) {
                gestureVolumeIcon.setImageResource(R.mipmap.play_gesture_volume);
            } else {
                gestureVolumeIcon.setImageResource(R.mipmap.play_gesture_volume_no);
            }
            gestureVolumeText.setText(volume + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes a gesture on ACTION_UP: a seek drag resumes playback at the target, then all
     * overlays are hidden and the flags cleared. Every event is then passed to the detector and
     * consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isProgressGesture) {
                    if (currentGesturePosition < 0) {
                        currentGesturePosition = 0;
                    }
                    // At or past the end the player seeks to the duration before starting;
                    // otherwise it starts and then seeks to the target.
                    if (currentGesturePosition >= mVV.getDuration() && mVideoViewListener != null) {
                        mVV.seekTo(mVV.getDuration());
                        mVV.startPlayLogic();
                    } else {
                        mVV.startPlayLogic();
                        mVV.seekTo(currentGesturePosition);
                    }

                    // Redraws the time labels and bar at once instead of waiting for the next
                    // timer tick.
                    progressRefresh();
                }
                hideGestureVolumeLayout();
                hideGestureBrightLayout();
                hideGestureProgressLayout();
                isProgressGesture = false;
                isVolumeGesture = false;
                isBrightGesture = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called after the ACTION_UP handling so the detector still sees every event, including
        // the up that ends a tap.
        mGestureDetector.onTouchEvent(event);
        // Returning true keeps this view receiving the rest of each touch sequence.
        return true;
    }

    /**
     * Notifies the completion listener, finishes the activity for LOCAL and general videos, and
     * when no VOD content is set shows a toast, restores the play icons and stops the player on
     * the UI thread.
     */
    private void notifyPlayCompletion() {
        try {
            if (onPlayCompletionListener != null) {
                onPlayCompletionListener.onPlayCompletion();
            }
            if ((isLocal() || isGeneralVideo()) && activity != null) {
                ToastUtils.showToast("播放完成");
                activity.finish();
            }

            if (content == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("播放完成");
                        btnCenterPlay.setVisibility(View.VISIBLE);
                        if (isLive_Room()) {
                            liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                        } else {
                            btnPlay.setBackgroundResource(R.mipmap.btn_player_play);

                        }
                        stop();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启进度刷新
     */
    private void startRefreshProgressTimer() {
        // Cancels any running timer first, so repeated PLAYING states never leave two timers
        // refreshing.
        try {
            cancelRefreshProgressTimer();
            mTimer = new Timer("ProgressTimer");
            // First tick is immediate, then one per second.
            mTimer.schedule(new RefreshProgressTask(), 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消刷新进度
     */
    private void cancelRefreshProgressTimer() {
        // A cancelled Timer cannot be reused, which is why the start method always creates a new
        // one.
        if (mTimer != null) {
            mTimer.cancel();
        }

    }

    /**
     * Redraws elapsed time, duration and seek bar from the player; skipped while the user drags
     * the bar.
     */
    private void progressRefresh() {
        try {
            if (isSeeking) {
                return;
            }
            mCurrentPosition = mVV.getCurrentPositionWhenPlaying();
            L.d(TAG, "===mCurrentPosition" + mCurrentPosition);
            int duration = mVV.getDuration();
            // Live streams show only the running time label, other types elapsed and total.
            if (type == TYPE.LIVE) {
                live_currentTime.setText(Utils.formatTime(mCurrentPosition));
            } else {
                currentTime.setText(Utils.formatTime(mCurrentPosition));
                durationTime.setText(Utils.formatTime(duration));
            }
            // The bar's maximum follows the current duration each tick, e.g. max 600000 with
            // progress 150000 at a quarter through.
            video_seekbar.setMax(duration);
            video_seekbar.setProgress(mCurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 全屏监听
     */
    @Event({R.id.player_btn_fullscreen, R.id.tv_live_room_fullScreen})
    private void onClickFullscreen(View view) {
        // Picks fullscreen style by stream shape: a taller-than-wide stream toggles in-place
        // fullscreen, anything else rotates the screen and clears the in-place flag.
        if (videoWidth < videoHeight) {
            if (isFullScreenHasOV) {
                setExitOVFullScreen();
            } else {
                setOVFullScreen();
            }
        } else {
            isFullScreenHasOV = false;
            if (isFullScreen) {
                cancelFullScreen();
            } else {
                setFullScreen();
            }
        }

    }


    /**
     * 播放暂停监听
     */

    @Event({R.id.liveroom_btn_play, R.id.player_btn_center_play, R.id.player_btn_play})
    private void onClickPlayOrPause(View view) {

        // Toggles playback: with no URL or blocked mobile data nothing happens; otherwise the
        // cover is hidden, a playing video pauses and a stopped one starts through the ad check.
        try {
            if (TextUtils.isEmpty(mVideoSource)) {
                Toast.makeText(context, "暂无播放地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!can4GPlay()) {
                return;
            }
            thumb_img.setVisibility(View.GONE);
            // Pausing keeps the player's position, so the next tap resumes from the same point.
            if (isPlaying()) {
                mVV.onVideoPause();
                btnCenterPlay.setVisibility(View.VISIBLE);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                }
            } else {
                // This path does not call play(), so the player is not stopped and EVENT_PLAY is
                // not posted; it plays the URL already set up.
                initADVideoPlayer(mVideoADInfo);

                // The listener receives mPlayIndex, -1 for a stand-alone player.
                if (onPlayStartListener != null) {
                    onPlayStartListener.onPlayStart(mPlayIndex);
                }
                btnCenterPlay.setVisibility(View.GONE);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);

                } else {
                    video_seekbar.setEnabled(true);
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*播放暂停监听结束*/


    /*返回监听*/
    @Event(value = R.id.player_back, type = OnClickListener.class)
    private void onClickBack(View view) {
        // In fullscreen the back button leaves it; inline it finishes the activity and stops
        // playback if still playing.
        try {
            if (isFullScreen) {
                if (isFullScreenHasOV) {
                    setExitOVFullScreen();
                } else {
                    cancelFullScreen();
                }
            } else {
                if (activity != null) {
                    activity.finish();
                    if (isPlaying()) {
                        stop();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*返回监听结束*/


    /**
     * 取消全屏
     */
    private void cancelFullScreen() {
        // Leaves rotated fullscreen by requesting portrait; isFullScreen and the view height are
        // updated later by onConfigurationChanged when the rotation arrives.
        stream_state.setVisibility(GONE);
        lin_live_btn.setVisibility(GONE);
        btn_comment.setVisibility(VISIBLE);
        // VOD keeps the left bar hidden inline.
        if (type == TYPE.VOD) {
            setLeftShow(false);
        }
        if (fullScreenListener != null) {
            fullScreenListener.vertical();
        }

        // The listener is told false straight after the request, before the configuration change
        // has been delivered.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (onVideoConfigurationListener != null) {
            onVideoConfigurationListener.ConfigOV(false);
        }
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        // The bitrate label only appears in fullscreen and only when there is more than one
        // stream.
        if (streamList != null && streamList.size() > 1) {
            stream_state.setVisibility(VISIBLE);
        }
        if (type == TYPE.VOD) {
            setLeftShow(false);
        }

        if (fullScreenListener != null) {
            fullScreenListener.Horizontal();
        }
        btn_comment.setVisibility(View.GONE);
        // In live rooms the gift buttons show in fullscreen only for content whose style type is
        // not 0.
        if (isLive_Room() || type == TYPE.LIVE_ROOM_REVIEW) {
            if (liveRContent != null && liveRContent.getStyleType() != 0) {
                lin_live_btn.setVisibility(VISIBLE);
            } else {
                lin_live_btn.setVisibility(GONE);
            }


        } else {
            lin_live_btn.setVisibility(GONE);
        }
        if (activity != null) {
            // Sensor landscape lets either landscape side be used; resizing and hiding the status
            // bar happen in onConfigurationChanged.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        if (onVideoConfigurationListener != null) {
            onVideoConfigurationListener.ConfigOV(true);
        }
    }

    /**
     * Chooses icons for the reward, flower and like buttons: style type 2 uses one icon set and
     * other styles another, and the like icon depends on TopHandler.exist for this content. Flower
     * and reward buttons show only when the content supports them.
     */
    public void setLiveBtnImg(Content content) {

        try {
            boolean exist = TopHandler.exist(content);
            if (content != null) {
                ful_flowler.setVisibility(content.isSupportFlowers() ? VISIBLE : GONE);
                ful_money.setVisibility(content.isSupportDonation() ? VISIBLE : GONE);

                Drawable drawable_reward = null;
                Drawable drawable_flower = null;
                Drawable drawable_zan = null;
                /*样式2使用黑色图标*/
                if (content.getStyleType() == 2) {
                    drawable_reward = context.getResources().getDrawable(R.mipmap.live_gongneng_button_meny_black_jy);
                    drawable_flower = context.getResources().getDrawable(R.mipmap.live_gongneng_button_flower_black_jy);
                    if (exist) {
                        drawable_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy);
                    } else {
                        drawable_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy_null);
                    }
                } else {
                    drawable_reward = context.getResources().getDrawable(R.mipmap.live_gongneng_button_meny_jy);
                    drawable_flower = context.getResources().getDrawable(R.mipmap.live_gongneng_button_flower_jy);
                    if (exist) {

                        drawable_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_jy);
                    } else {
                        drawable_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy_null);
                    }
                }

                if (drawable_reward != null) {
                    // Compound drawables need explicit bounds; their minimum size is used so each
                    // icon draws at its natural size above the text.
                    drawable_reward.setBounds(0, 0, drawable_reward.getMinimumWidth(), drawable_reward.getMinimumHeight());
                    ful_money.setCompoundDrawables(null, drawable_reward, null, null);
                }

                if (drawable_flower != null) {
                    drawable_flower.setBounds(0, 0, drawable_flower.getMinimumWidth(), drawable_flower.getMinimumHeight());
                    ful_flowler.setCompoundDrawables(null, drawable_flower, null, null);
                }

                if (drawable_zan != null) {
                    drawable_zan.setBounds(0, 0, drawable_zan.getMinimumWidth(), drawable_zan.getMinimumHeight());
                    ful_zan.setCompoundDrawables(null, drawable_zan, null, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the three counts as plain numbers.
     */
    public void setLiveBtnNumber(int flowerCount, int moneyCount, int zanCount) {
        ful_money.setText("" + moneyCount);
        ful_flowler.setText("" + flowerCount);
        ful_zan.setText("" + zanCount);
    }

    /**
     * Carries out the layout half of rotation: portrait clears isFullScreen and restores the
     * ratio-based height, landscape sets it, hides the status bar and fills the parent; the
     * matching fullscreen icon is set for live room or normal controls.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i(TAG, "onConfigurationChanged " + newConfig.orientation);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                isFullScreen = false;
                // Runs after isFullScreen is cleared because setPlayerViewHeight does nothing
                // while fullscreen.
                setPlayerViewHeight();
                if (isLive_Room()) {
                    liveroom_FullScreen.setImageResource(R.mipmap.liveroom_fullscreen);
                } else {
                    btnFullScreen.setImageResource(R.mipmap.btn_fullscreen);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                isFullScreen = true;
                // Landscape hides the status bar and lets the view fill its parent.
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
     * Sets the window's fullscreen flag so the status bar is hidden.
     */
    private void hideStatusBar() {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置成全屏
    }

    private void showStatusBar() {
        try {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Clears the fullscreen flag from the window attributes and also the no-limits layout
            // flag.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);// 取消全屏设置 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the inline view from the screen width: 1080 px at 16:9 gives 1080 / 1.7777 = 607, at
     * 4:3 gives 810. General videos keep their own height and fullscreen keeps its fill.
     */
    private void setPlayerViewHeight() {
        if (isGeneralVideo()){
            return;
        }
        try {
            if (isFullScreen) {
                return;
            }
            int width = DeviceUtils.getScreenWidth(getContext());
            int height = (int) (width / displayScale.ratio);
            getLayoutParams().height = height;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes the view match its parent, used by both fullscreen styles.
     */
    private void setPlayerViewFill(){
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Keeps the volume bar in step when a volume-change broadcast is received.
     */
    private BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //如果音量发生变化则更改seekbar的位置
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                setVolumeSeekBarValue();
            }
        }

    };

    /**
     * 界面状态
     */
    @Override
    public void onLifeCycleCreate() {


    }

    @Override
    public void onLifeCycleStart() {
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent through
        // that manager reach it.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            LocalBroadcastManager.getInstance(context).registerReceiver(volumeChangeReceiver, filter);
        }
    }

    /**
     * Unregisters the receiver, frees the wake lock and drops pending refresh and hide messages so
     * nothing touches the view while stopped.
     */
    @Override
    public void onLifeCycleStop() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(volumeChangeReceiver);
        }
        releaseWakeLock();

        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Set when onLifeCyclePause paused a playing video, so resume restarts only that one.
     */
    private boolean isPausedByLifeCycle;

    @Override
    public void onLifeCycleResume() {
        // Holds the screen on while visible and reapplies the inline height, which a configuration
        // change may have altered.
        acquireWakeLock();
        setPlayerViewHeight();
        if (isPausedByLifeCycle) {
            isPausedByLifeCycle = false;
            mVV.onVideoResume();
        }
        // The ad player's current player is resumed whenever an ad player exists.
        if (adVideoPlayer != null) {
            adVideoPlayer.getCurrentPlayer().onVideoResume();
        }


    }

    @Override
    public void onLifeCyclePause() {
        try {
            // A video the user paused stays paused on return; only one playing now is resumed.
            if (isPlaying() && mVV.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE) {
                mVV.onVideoPause();
                isPausedByLifeCycle = true;
            }
            // The ad player, if any, is paused along with the main one.
            if (adVideoPlayer != null) {
                adVideoPlayer.getCurrentPlayer().onVideoPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Non-reference-counted, so repeated resumes hold one lock that a single release frees;
     * skipped when already held.
     */
    private void acquireWakeLock() {
        try {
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
     * Final cleanup: stops both timers, quits the event thread and releases the main and ad
     * players; errors are caught so later steps are skipped only after a failure.
     */
    @Override
    public void onLifeCycleDestroy() {
        try {
            cancelRefreshProgressTimer();
            // On API 18 and above quitSafely lets messages already due finish, such as a pending
            // EVENT_PLAY; older versions drop them.
            cancelPlayerEventThread();
            if (viewTimeoutTimer != null) {
                viewTimeoutTimer.cancel();
            }

            if (mVV != null) {
                mVV.release();
            }
            if (adVideoPlayer != null) {
                adVideoPlayer.getCurrentPlayer().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void cancelPlayerEventThread() {
        try {
            if (mHandlerThread != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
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
     * 视频播放器回调
     */
    class BVideoViewListener implements
            IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
            IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener, IMediaPlayer.OnSeekCompleteListener {


        /**
         * Maps player events onto the controls; initPlayer's GSY callback forwards prepared,
         * completion and error as STATE_PLAYING, STATE_PLAYBACK_COMPLETED and STATE_ERROR.
         */
        @Override
        public void onCompletion(IMediaPlayer complete) {
            cancelRefreshProgressTimer();
        }


        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {

            // Audio types have no controls to auto-hide, so the hide timer is not started for
            // them.
            if (type != TYPE.AUDIO_REVIEW && type != TYPE.AUDIO) {
                startViewTimeoutCheckTimer();
            }
        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            return false;
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        }

        /**
         * Idle and error stop the refresh timer and disable seeking; preparing disables seeking;
         * completion stops the timer; playing starts it and enables seeking; paused stops it. Play
         * and pause icons are set on the live-room or normal button to match.
         */
        @Override
        public void onPlayerStateChanged(BDCloudVideoView.PlayerState ps) {
            if (ps == BDCloudVideoView.PlayerState.STATE_IDLE || ps == BDCloudVideoView.PlayerState.STATE_ERROR) {
                cancelRefreshProgressTimer();
                video_seekbar.setEnabled(false);
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                }
            } else if (ps == BDCloudVideoView.PlayerState.STATE_PREPARING) {
                video_seekbar.setEnabled(false);
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
            } else if (ps == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
                cancelRefreshProgressTimer();
                video_seekbar.setEnabled(false);
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);

                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_play);

                }


            } else if (ps == BDCloudVideoView.PlayerState.STATE_PLAYING) {
                startRefreshProgressTimer();
                video_seekbar.setEnabled(true);
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);
                }
            } else if (ps == BDCloudVideoView.PlayerState.STATE_PAUSED) {
                cancelRefreshProgressTimer();
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                }
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
        }
    }


    /**
     * Listener setters for the host's share, info, like, collect and comment actions; a null
     * listener makes the matching click do nothing.
     */
    public void setShareListener(OnPageVideoShareListener listener) {
        this.shareListener = listener;
    }

    public void setOnShowLiveInfoListener(OnShowLiveInfoListener listener) {
        this.showLiveInfoListener = listener;
    }

    public void setZanListener(OnPageVideoZanListener zanListener) {
        this.zanListener = zanListener;
    }

    public void setCollectListener(OnPageVideoCollectListener collectListener) {
        this.collectListener = collectListener;
    }

    public void setCommentListener(OnPageVideoCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Share is fired from both the normal and the live-room share buttons.
     */
    @Event({R.id.player_btn_share, R.id.iv_live_room_share})
    private void setShare(View view) {
        if (shareListener == null) {
            return;
        }
        shareListener.onShare();
    }

    @Event(value = R.id.player_btn_collect, type = OnClickListener.class)
    private void setCollect(View view) {
        if (collectListener == null) {
            return;
        }
        collectListener.onCollect();
    }

    @Event(value = R.id.tv_live_room_active_info, type = OnClickListener.class)
    private void setShowLiveInfoListener(View view) {
        if (showLiveInfoListener == null) {
            return;
        }
        showLiveInfoListener.onShowLiveInfo();
    }

    @Event(value = R.id.player_btn_zan, type = OnClickListener.class)
    private void setZan(View view) {
        if (zanListener == null) {
            return;
        }
        zanListener.onZan();
    }

    /**
     * The fullscreen like button sends the same callback as the normal one.
     */
    @Event(value = R.id.ful_zan, type = OnClickListener.class)
    private void setDulZan(View view) {
        if (zanListener == null) {
            return;
        }
        zanListener.onZan();
    }

    @Event(value = R.id.player_btn_comment, type = OnClickListener.class)
    private void setComment(View view) {
        if (commentListener == null) {
            return;
        }
        commentListener.onComment();
    }

    @Event({R.id.ful_money})
    private void setReward(View v) {
        if (rewardListener == null) {
            return;
        }
        rewardListener.onReward();
    }

    @Event({R.id.ful_flowler})
    private void setFlower(View v) {
        if (flowerListener == null) {
            return;
        }
        flowerListener.onFlower();
    }

    @Event({R.id.bullet_comment})
    private void setWriteBullet(View v) {
        if (bulletListener == null) {
            return;
        }
        bulletListener.writeBullet();
    }

    /**
     * gotoPlayListener fires from play(true) just before EVENT_PLAY is posted.
     */
    public void setGotoPlayListener(OnGotoPlayListener listener) {
        this.gotoPlayListener = listener;
    }

    public void setOnPlayCompletionListener(OnPlayCompletionListener onPlayCompletionListener) {
        this.onPlayCompletionListener = onPlayCompletionListener;
    }

    /**
     * onPlayStartListener fires from the play button when playback starts.
     */
    public void setOnPlayStartListenerr(OnPlayStartListener onPlayStartListener) {
        this.onPlayStartListener = onPlayStartListener;
    }

    /**
     * 4G网络是否可播
     *
     * @return true 可播
     */
    public boolean can4GPlay() {
        // The stored permission is read with false as default. When allowed, or when not on mobile
        // data, the prompt is hidden and true returned; on mobile data without permission the
        // prompt and cover show and false is returned.
        boolean isCan = ConfigKeep.isAllow4GPlay(false);
        NetworkType netType = NetUtils.getNetworkType(context);
        if (isCan) {
            relNetMobileLayout.setVisibility(GONE);
            return true;
        } else {
            if (netType == NetworkType.MOBILE) {
                relNetMobileLayout.setVisibility(VISIBLE);
                thumb_img.setVisibility(View.VISIBLE);
                return false;
            } else {
                relNetMobileLayout.setVisibility(GONE);

                return true;
            }
        }
    }

    /**
     * Handles the two buttons of the mobile-data prompt: cancel stores the refusal, play stores
     * the permission and taps the play button on the user's behalf.
     */
    @Event({R.id.tv_canle_net, R.id.tv_play_net})
    private void onClickNetPlay(View view) {
        relNetMobileLayout.setVisibility(GONE);
        if (view.getId() == R.id.tv_canle_net) {
            //设置默认4G不可播放
            ConfigKeep.setAllow4GPlay(false);
        } else if (view.getId() == R.id.tv_play_net) {
            //设置默认4G可播放
            ConfigKeep.setAllow4GPlay(true);
            // The view passed is not read by onClickPlayOrPause; the call reruns its checks and,
            // with permission now stored, starts or pauses.
            onClickPlayOrPause(findViewById(R.id.liveroom_btn_play));
        }
    }

    /**
     * 退出竖屏视频的全屏
     */
    private void setExitOVFullScreen() {
        // Leaves in-place fullscreen: the portrait request only matters if the screen had rotated;
        // the icon is restored and the height reset at 4:3, e.g. 1080 px wide gives 810 px.
        cancelFullScreen();
        if (isLive_Room()) {
            liveroom_FullScreen.setImageResource(R.mipmap.liveroom_fullscreen);
        } else {
            btnFullScreen.setImageResource(R.mipmap.btn_fullscreen);
        }
        // The 4:3 scale remains in displayScale, so later setPlayerViewHeight calls also use it.
        displayScale = DisplayScale.SCALE_4_3;
        int width = DeviceUtils.getScreenWidth(getContext());
        getLayoutParams().height = (int) (width / displayScale.ratio);
        isFullScreenHasOV = false;
        isFullScreen = false;
        if (onVideoConfigurationListener != null) {
            onVideoConfigurationListener.ConfigOV(false);
        }
    }

    /**
     * 竖屏视频全屏，不旋转屏幕
     */
    private void setOVFullScreen() {
        // Fills the view without rotating, for portrait-shaped videos; both flags are set here
        // because no configuration change will arrive to set isFullScreen.
        hideStatusBar();
        setPlayerViewFill();
        if (isLive_Room()) {
            liveroom_FullScreen.setImageResource(R.mipmap.fuullscreen_exit);
        } else {
            btnFullScreen.setImageResource(R.mipmap.fuullscreen_exit);
        }
        isFullScreenHasOV = true;
        isFullScreen = true;
        if (onVideoConfigurationListener != null) {
            onVideoConfigurationListener.ConfigOV(true);
        }
    }

    public void setOnVideoConfigurationListener(OnVideoConfigurationListener listener) {
        this.onVideoConfigurationListener = listener;
    }


    /**
     * 广告播放结束回调
     */

    @Override
    public void onADVideoPlayerStatus(int state) {
        // Any status from the ad player is treated as the ad's end and hands over to the main
        // video.
        completeADVideoPlayer();
    }

    /**
     * 初始化广告播放器
     */
    private void initADVideoPlayer(VideoADInfo videoADInfo) {
        /*初始化广告*/
        if (videoADInfo != null) {
            // The ad plays only when its URL is non-empty and no ad has finished yet; in every
            // other case the main video starts at once.
            String adVideoUrl = videoADInfo.getAdVideoUrl();
            if (!TextUtils.isEmpty(adVideoUrl) && adEnd == false) {
                //有广告连接
                startADVideoPlayer(adVideoUrl);
            } else {
                if (mVV != null) {
                    mVV.startPlayLogic();
                }
            }
        } else {
            if (mVV != null) {
                mVV.startPlayLogic();
            }

        }

    }

    /**
     * 开始播放广告
     */
    private void startADVideoPlayer(String adVideoUrl) {
        // A fresh ad player each time, registered so its status reports back through
        // onADVideoPlayerStatus.
        adVideoPlayer = new ADVideoPlayer(context);
        adVideoPlayer.setmADVideoPlayerStatusListener(this);
        adVideoPlayer.setAdUp(adVideoUrl);
        adVideoPlayerContainer.addView(adVideoPlayer);
        adVideoPlayerContainer.setVisibility(VISIBLE);
        //隐藏
        viewHolder.setVisibility(GONE);
        if (isLive_Room()) {
            liveroom_bottom.setVisibility(GONE);
        } else {
            bottom_layout.setVisibility(GONE);
        }
        player_title.setVisibility(GONE);

        adVideoPlayer.startPlayLogic();
    }

    /**
     * 广告播放结束,可以开始正常直播了
     */
    private void completeADVideoPlayer() {
        // Marks the ad done first, so the startPlayLogic below and later plays skip the ad, then
        // frees the ad player and brings the main surface back.
        adEnd = true;
        adVideoPlayerContainer.setVisibility(GONE);
        if (adVideoPlayer != null) {
            adVideoPlayer.getCurrentPlayer().release();
            adVideoPlayer.onVideoReset();
        }
        viewHolder.setVisibility(VISIBLE);
        // Only the live-room bottom bar comes back; the normal bottom bar and title stay hidden.
        if (isLive_Room()) {
            liveroom_bottom.setVisibility(VISIBLE);
        } else {
            bottom_layout.setVisibility(GONE);
        }
        player_title.setVisibility(GONE);

        mVV.startPlayLogic();
    }

    /**
     * Toggles with INVISIBLE rather than GONE so the header keeps its layout space.
     */
    public void setBackViewShow(boolean b) {
        if (player_back != null) {
            player_back.setVisibility(b ? VISIBLE : View.INVISIBLE);
        }
    }

    public void setTitleViewShow(boolean b) {
        if (player_title != null) {
            player_title.setVisibility(b ? VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive; messages
     * arriving after it is collected are dropped.
     */
    private class MyHandler extends Handler {

        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            if (activity != null) {
                reference = new WeakReference<>(activity);
            }

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference == null) {
                return;
            }

            Activity activity = reference.get();
            if (activity == null) {
                return;
            }

            // Only EVENT_REFRESH is handled here; other codes are ignored.
            switch (msg.what) {
                case EVENT_REFRESH:
                    //刷新进度条
                    progressRefresh();
                    break;
            }
        }
    }

    /*当前播放状态*/
    private enum PLAYER_STATUS {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }

    /**
     * Runs on mHandlerThread; on EVENT_PLAY with a URL set it seeks to a saved bitrate-switch
     * position once, then writes history.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_PLAY) {
                /*判断是否有视频源*/
                if (TextUtils.isEmpty(mVideoSource)) {
                    return;
                }

                // mLastPos is cleared after use so a later play of the same URL starts from the
                // beginning.
                if (mLastPos > 0) {
                    mVV.seekTo(mLastPos);
                    mLastPos = 0;
                }
                addOrUpdateHistory();
            }
        }
    }

    /**
     * Receives mPlayIndex when the play button starts playback.
     */
    public interface OnPlayStartListener {
        void onPlayStart(int index);
    }

    public interface OnGotoPlayListener {
        void onGotoPlay();
    }

    public interface OnPlayCompletionListener {
        void onPlayCompletion();
    }

    public interface OnPageVideoShareListener {
        void onShare();
    }

    public interface OnShowLiveInfoListener {
        void onShowLiveInfo();
    }

    public interface OnPageVideoZanListener {
        void onZan();
    }

    /**
     * Called with true on entering either fullscreen style and false on leaving.
     */
    public interface OnVideoConfigurationListener {
        void ConfigOV(boolean isCongiguration);
    }

    public interface OnPageVideoCollectListener {
        void onCollect();
    }

    public interface OnPageVideoCommentListener {
        void onComment();
    }

    public interface OnPageVideoRewardListener {
        void onReward();
    }

    public interface OnPageVideoFlowerListener {
        void onFlower();
    }

    public interface OnPageVideoBulletListener {
        void writeBullet();
    }

    /**
     * Checking starts the barrage view; unchecking turns it off and hides it only if it is
     * running.
     */
    class BulletCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked == true) {
                /*开启弹幕*/
                bullet_view.setOpenBarrage(isChecked);
                bullet_view.start();
            } else {
                /*关闭弹幕*/
                bullet_view.setOpenBarrage(false);
                if (bullet_view.isWorking()) {
                    bullet_view.hide();
                }
            }
        }
    }

}
