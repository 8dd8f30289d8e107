/*
 * Wraps a BDCloudVideoView and its on-screen controls, and reconfigures both for on-demand, live,
 * audio, review, live-room and general video playback. A caller picks a mode through one of the
 * set...Source methods, which set `type`, call setViewVisible to choose the control groups, pick a
 * URL from the stream list and call play(). Player state callbacks in BVideoViewListener enable
 * buttons and start or cancel a one-second Timer; its ticks pass through MyHandler to
 * progressRefresh on the main thread. A separate HandlerThread handles EVENT_PLAY, which applies a
 * pending seek and records history. Touch gestures change volume or seek position, and the host
 * must forward lifecycle callbacks so the volume receiver, wake lock, timers and event thread are
 * set up and torn down.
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
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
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
import com.tj.shz.R;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Segment;
import com.tj.shz.bean.Stream;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.ui.base.OnClickBackKeyListener;
import com.tj.shz.ui.base.OnLifeCycleChangeListener;
import com.tj.shz.ui.handler.TopHandler;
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
 * Acts as its own OnTouchListener, so every touch on the player area reaches onTouch and then the
 * gesture detector; the host routes back-key and lifecycle events in through the two listener
 * interfaces.
 */
public class VideoPlayerTV extends RelativeLayout
        implements OnClickBackKeyListener, OnLifeCycleChangeListener, OnTouchListener, ImageLoaderInterface {

    /**
     * Filled in init by casting the constructor's context, so this view must be created with an
     * Activity context or the cast throws ClassCastException.
     */
    private Activity activity;

    /**
     * When true and the player is not full screen, showControlerView also hides the left and right
     * panels, the back button and the title.
     */
    private boolean isListPlay = false;

    @Deprecated
    public void isListPlay(boolean isListPlay) {
        this.isListPlay = isListPlay;
    }

    public void setLeftShow(boolean isShow) {
        if (isShow) {
            left_layout.setVisibility(VISIBLE);
        } else {
            left_layout.setVisibility(GONE);
        }
    }

    public void setRightShow(boolean isShow) {
        if (isShow) {
            right_layout.setVisibility(VISIBLE);
        } else {
            right_layout.setVisibility(GONE);
        }
    }

    /**
     * Exposes the underlying player view; state changes caused through it still reach
     * onPlayerStateChanged, because the listener is attached to the view itself.
     */
    public BDCloudVideoView getmVV() {
        return mVV;
    }

    /**
     * Only the LIVE_ROOM case registers ll_gift_container with the animation manager.
     * setLiveRoomSource assigns `type` directly and never goes through here, so gift animations
     * get a container only if a caller also uses this setter.
     */
    public void setType(TYPE type) {
        this.type = type;
        if (type == TYPE.LIVE_ROOM) {
            lPAnimationManager.addGiftContainer(ll_gift_container);
        }
    }

    /**
     * 播放类型
     */
    public enum TYPE {
        VOD, // 普通点播
        LIVE, // 直播
        AUDIO,// 音频直播
        LIVE_REVIEW,//直播回看
        AUDIO_REVIEW,// 音频回看
        LIVE_ROOM,// 直播间
        LIVE_ROOM_REVIEW, // 直播间回看
        /**
         * LOCAL and GENERAL_VIDEO are the two types that make notifyPlayCompletion show a toast
         * and finish the activity.
         */
        LOCAL,
        GENERAL_VIDEO,//普通视频
    }

    /**
     * Each of these helpers compares the single `type` field with exactly one constant.
     * LIVE_ROOM_REVIEW has no helper and is compared directly wherever it matters.
     */
    private boolean isVod() {
        return this.type == TYPE.VOD;
    }

    private boolean isLive() {
        return this.type == TYPE.LIVE;
    }

    private boolean isAudio() {
        return this.type == TYPE.AUDIO;
    }

    private boolean isLive_Review() {
        return this.type == TYPE.LIVE_REVIEW;
    }

    private boolean isAudio_Review() {
        return this.type == TYPE.AUDIO_REVIEW;
    }

    private boolean isLive_Room() {
        return this.type == TYPE.LIVE_ROOM;
    }

    private boolean isLocal() {
        return this.type == TYPE.LOCAL;
    }

    private boolean isGeneralVideo() {
        return this.type == TYPE.GENERAL_VIDEO;
    }

    /**
     * Set only by the on-demand setters. addOrUpdateHistory saves it for VOD, and
     * notifyPlayCompletion uses a null value to decide whether to reset the UI and stop after
     * playback ends.
     */
    private Content content = null;
    /**
     * Set only by setLiveSource; setAudioSource does not store its channel, so only plain live
     * playback can record live history from it.
     */
    private Channel channel = null;

    /**
     * Written only in onConfigurationChanged from the new orientation, so it follows the actual
     * rotation rather than the button tap that requested it.
     */
    private boolean isFullScreen = false; // 是否全屏
    /**
     * Public and defaulting to VOD; most visibility, gesture and history decisions read it, so it
     * must be set before setViewVisible or play run.
     */
    public TYPE type = TYPE.VOD; // 播放类型

    public static final String TAG = VideoPlayerTV.class.getSimpleName();

    @ViewInject(R.id.gesture_volume_layout)
    private ViewGroup gestureVolumeLayout;

    @ViewInject(R.id.gesture_volume_icon)
    private ImageView gestureVolumeIcon;

    @ViewInject(R.id.gesture_volume_text)
    private TextView gestureVolumeText;

    @ViewInject(R.id.gesture_progress_layout)
    private ViewGroup gestureProgressLayout;

    @ViewInject(R.id.gesture_progress_offset)
    private TextView gestureProgressOffset;

    @ViewInject(R.id.gesture_progress_text)
    private TextView gestureProgressText;

    @ViewInject(R.id.bottom_layout)
    private RelativeLayout bottom_layout;

    @ViewInject(R.id.left_layout)
    private LinearLayout left_layout;

    @ViewInject(R.id.right_layout)
    private LinearLayout right_layout;

    @ViewInject(R.id.video_seekbar)
    private SeekBar video_seekbar;

    /**
     * Its range is set in init to the STREAM_MUSIC maximum, so its progress is a raw volume index,
     * not a percentage.
     */
    @ViewInject(R.id.volume_seekbar)
    private VolumeSeekBar volume_seekbar;

    @ViewInject(R.id.ll_gift_container)
    private LinearLayout ll_gift_container;

    //************************点播，直播组件********************************

    @ViewInject(R.id.vod_progress)
    private LinearLayout vod_progress;

    @ViewInject(R.id.player_btn_fullscreen)
    private ImageView btnFullScreen;

    @ViewInject(R.id.player_btn_center_play)
    private ImageView btnCenterPlay;

    @ViewInject(R.id.player_btn_play)
    private ImageButton btnPlay; // 播放或暂停按钮

    @ViewInject(R.id.view_holder)
    private ViewGroup viewHolder;

    @ViewInject(R.id.player_btn_collect)
    public ImageView btn_collect;

    @ViewInject(R.id.player_back)
    private ImageButton player_back;

    @ViewInject(R.id.player_title)
    private TextView player_title;

    @ViewInject(R.id.player_btn_comment)
    private TextView btn_comment;

    @ViewInject(R.id.player_btn_zan)
    public ImageView btn_zan;

    @ViewInject(R.id.live_currenttime)
    private TextView live_currentTime;

    @ViewInject(R.id.current_time)
    private TextView currentTime; // 当前时间

    @ViewInject(R.id.duration_time)
    private TextView durationTime; // 总时间

    @ViewInject(R.id.lin_live_btn)
    private LinearLayout lin_live_btn;// 选择流，发弹幕，送花，送钱，评论 点赞

    @ViewInject(R.id.stream_group)
    private RadioGroup stream_group; //流选择器

    @ViewInject(R.id.stream_state)
    private RelativeLayout stream_state;  // 放流选择器的布局

    @ViewInject(R.id.player_btn_share)
    private ImageView btn_share;

    @ViewInject(R.id.bullet_on)
    public ToggleButton bullet_btn;

    @ViewInject(R.id.bullet_comment)
    public ImageView bullet_comment;

    @ViewInject(R.id.bullet_view)
    public BulletScreenView bullet_view;

    /**
     * Streams for the current source. setVideoPlayUrl plays entry stream_index, and
     * initStreamState builds a selector when there are two or more entries.
     */
    private List<Stream> streamList;


    //************点播，直播******接口

    private OnPageVideoShareListener shareListener;
    /**
     * Each click handler for these listeners returns without doing anything while its listener is
     * null.
     */
    private OnPageVideoCollectListener collectListener;
    private OnPageVideoZanListener zanListener;
    private OnPageVideoCommentListener commentListener;

    public interface OnPageVideoShareListener {
        void onShare();
    }

    public interface OnPageVideoCollectListener {
        void onCollect();
    }

    public interface OnPageVideoZanListener {
        void onZan();
    }

    public interface OnPageVideoCommentListener {
        void onComment();
    }


    //***************直播信息接口********************
    private OnShowLiveInfoListener showLiveInfoListener;

    /**
     * Invoked when the live-info label is tapped; with no listener set, the tap is ignored.
     */
    public void setOnShowLiveInfoListener(OnShowLiveInfoListener showLiveInfoListener) {
        this.showLiveInfoListener = showLiveInfoListener;
    }

    public interface OnShowLiveInfoListener {
        void onShowLiveInfo();
    }

    //*************音频组件*****************
    @ViewInject(R.id.view_audio)
    private RelativeLayout audio_view;

    @ViewInject(R.id.audio_info)
    private LinearLayout audio_info;

    @ViewInject(R.id.audio_author)
    private TextView audio_author;

    @ViewInject(R.id.audio_fm)
    private TextView audio_fm;

    @ViewInject(R.id.current_stream)
    private TextView current_stream;


    //************直播room资源  直播回看  start***************

    @ViewInject(R.id.page_player_thumb_imageview)
    private ImageView thumb_img;

    @ViewInject(R.id.liveroom_bottom)
    private RelativeLayout liveroom_bottom;

    @ViewInject(R.id.tv_live_room_fullScreen)
    private ImageButton liveroom_FullScreen; // 全屏

    @ViewInject(R.id.liveroom_btn_play)
    private ImageButton liveroom_btnPlay; // 暂停或播放

    @ViewInject(R.id.tv_live_room_active_info)
    private TextView liveRoom_act_info;

    @ViewInject(R.id.iv_live_room_share)
    private ImageButton liveRoom_share;

    @ViewInject(R.id.tv_live_room_active_num)
    private TextView liveRoom_act_num;

    @ViewInject(R.id.tv_live_tishi_info)
    private TextView liveRoom_act_Info;

    @ViewInject(R.id.ful_zan)
    private TextView ful_zan; // 点赞

    @ViewInject(R.id.ful_flowler)
    private TextView ful_flowler; // 花

    @ViewInject(R.id.ful_money)
    private TextView ful_money; // 赏钱

    /**
     * Set by setLiveRoomSource. Its getStyleType() decides whether the live-room extras show in
     * setViewVisible and setFullScreen: style 0 takes the title-only layout, and any other style
     * shows the extra buttons in full screen.
     */
    private Content liveRContent; // 直播对象


    //************直播room资源  直播回看  end *************

    private List<RadioButton> radioButtons = new ArrayList<>();


    /**
     * EVENT_PLAY goes to mEventHandler on the worker thread, while EVENT_REFRESH goes to the
     * main-thread MyHandler. Each handler ignores the other's code.
     */
    private static final int EVENT_PLAY = 0; // 开始播放

    private static final int EVENT_REFRESH = 1; // 同步进度条

    /**
     * 播放器事件监听Handler
     */
    private EventHandler mEventHandler;

    /**
     * Runs on mHandlerThread's looper rather than the main thread, so the seek and the history
     * database write it performs stay off the UI thread.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case EVENT_PLAY:
                    // With no source set, neither the seek nor the history record happens.
                    if (TextUtils.isEmpty(mVideoSource))
                        return;
                    // mLastPos is set by a stream switch and consumed once, then reset to 0 so a
                    // later play() does not seek again. For example, switching streams at 42000 ms
                    // seeks the new stream to 42000 ms.
                    if (mLastPos > 0) {
                        mVV.seekTo(mLastPos);
                        mLastPos = 0;
                    }
                    addOrUpdateHistory();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 播放器事件监听Thread
     */
    private HandlerThread mHandlerThread;

    /**
     * 上下文Activity
     */
    private Context context;

    /**
     * 百度云播放器实例
     */
    private BDCloudVideoView mVV;
    /**
     * 视频源
     */
    private String mVideoSource;
    /**
     * 进度刷新Timer
     */
    private Timer mTimer;


    /**
     * Used both as the idle threshold in milliseconds and as the initial delay of the auto-hide
     * timer.
     */
    private static final int VIEW_TIMEOUT_DEFAULT = 5000;
    /**
     * Replaced on each startViewTimeoutCheckTimer call after the old one is cancelled, so only one
     * hide timer runs at a time.
     */
    private Timer viewTimeoutTimer;


    /**
     * 当前百度视频播放位置
     */
    private int mCurrentPosition = 0;

    /**
     * 视频画面区域的点击监听接口
     */
    private GestureDetector mGestureDetector;

    /**
     * 是否正处于拖动进度条的状态
     */
    private boolean isSeeking = false;

    /**
     * 百度视频播放器状态
     */
    private BDCloudVideoView.PlayerState mPlayerStatus = BDCloudVideoView.PlayerState.STATE_IDLE;


    /**
     * MyHandler built in init on the constructing thread's looper. Timer threads send
     * EVENT_REFRESH and post UI runnables through it.
     */
    private Handler handler;

    // 控制栏最后一次显示的时间
    private long lastShowTime = 0L;

    private final Object SYNC_Playing = new Object();

    /**
     * Tag given to PowerManager when the wake lock is created.
     */
    private static final String POWER_LOCK_TAG = "VideoPlayer";

    /**
     * 代表Android电源的WakeLock类
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * 是否自动播放
     */
    private boolean isAutoPlay = true;

    /**
     * 重播播放位置
     */
    private int mLastPos = 0;

    /**
     * Obtained in init; the volume gestures and setVolume read and write STREAM_MUSIC through it.
     */
    protected AudioManager audioManager;

    /**
     * Target position in milliseconds computed during a horizontal drag; onTouch applies it on
     * ACTION_UP.
     */
    private int currentGesturePosition;


    /**
     * 是否为手势控制播放进度
     */
    private boolean isProgressGesture = false;
    /**
     * 是否为手势控制声音
     */
    private boolean isVolumeGesture = false;

    /**
     * 手势开始时的音量
     */
    private int gestureStartVolume;

    /**
     * 视频播放完成后的回调
     */
    private OnPlayCompletionListener onPlayCompletionListener;

    /**
     * 视频开始播放的回调
     */
    private OnPlayStartListener onPlayStartListener;

    /**
     * Width-to-height ratio used by setPlayerViewHeight; the live-room setter switches it to 16:9.
     */
    private DisplayScale displayScale = DisplayScale.SCALE_4_3;

    // 媒体音量改变时同步音量滑动条
    private BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the volume bar in step when the volume changes outside this view, for example
            // through the hardware keys.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                setVolumeSeekBarValue();
            }
        }
    };

    //网络
    @ViewInject(R.id.rel_net_mobile_layout)
    private RelativeLayout relNetMobileLayout;


    /**
     * 设置显示类型，默认为 DisplayScale.SCALE_4_3 （4:3）显示
     *
     * @param displayScale 在枚举中选择合适的显示类型
     */
    public void setDisplayScale(DisplayScale displayScale) {
        // Only stores the value; the height changes the next time setPlayerViewHeight runs (on
        // resume, on rotation back to portrait, or in setLiveRoomSource).
        this.displayScale = displayScale;
    }


    private enum PLAYER_STATUS {
        PLAYER_IDLE, // 播放器空闲
        PLAYER_PREPARING, // 播放器装载中
        PLAYER_PREPARED, // 播放器就绪
    }


    /**
     * All three constructors end in init, so inflation, injection and player creation happen
     * whichever one the layout inflater uses.
     */
    public VideoPlayerTV(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Receives Horizontal() or vertical() when full screen is toggled, before the orientation
     * request is made.
     */
    FullScreenListener fullScreenListener;


    public void setFullScreenListener(FullScreenListener listener) {
        this.fullScreenListener = listener;
    }

    private TVDetailActivity tv_activity;

    public void setTVDetailActivity(TVDetailActivity act) {
        this.tv_activity = act;

    }

    /**
     * Writes STREAM_MUSIC with FLAG_VIBRATE; does nothing when audioManager is null, and any
     * exception is printed and swallowed.
     */
    protected void setVolume(int currVolume) {
        try {
            if (audioManager == null) {
                return;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, AudioManager.FLAG_VIBRATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HistoryDao hisDao;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_player, this);
        // Fills the @ViewInject fields and binds the @Event click methods in this class to their
        // views.
        x.view().inject(this);
        lPAnimationManager = new LPAnimationManager(context);
        this.context = context;
        this.activity = (Activity) context;
        // The handler holds the activity only weakly; see MyHandler.
        handler = new MyHandler((Activity) context);
        hisDao = new HistoryDao();
        video_seekbar.setOnSeekBarChangeListener(new VideoSeekBarListener());
        volume_seekbar.setOnSeekBarChangeListener(new VolumeSeekBarListener());

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The bar's maximum is set to the stream's maximum before its progress, so the current
        // volume lies inside the bar's range.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Re-applies the current system volume, leaving the level unchanged.
        setVolume(currVolume); // 设置为当前系统媒体的音量
        volume_seekbar.setMax(maxVolume);
        setVolumeSeekBarValue(currVolume);

        mGestureDetector = new GestureDetector(context, onGestureListener);
        // Long-clickable plus its own touch listener; onTouch returns true, so this view consumes
        // all touches on the player area.
        setLongClickable(true);
        setOnTouchListener(this);
        //创建百度视频Handler实例
        initPlayerEventHandlerThread();
        //获取WakeLock实例
        newWakeLock();
        //创建百度视频播放器实例
        initPlayer();
    }

    /**
     * Expects JSON with keys type, userName, name, number, photoUrl and picUrl. Any missing key or
     * parse failure is printed and no animation is queued, and a null or empty message is ignored.
     * Note that photoUrl is passed third and name fifth to AnimMessage.
     */
    public void showFlowerOrReward(String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                JSONObject json_room = new JSONObject(message);
                int type = json_room.getInt("type");
                String userName = json_room.getString("userName");
                String name = json_room.getString("name");
                int number = json_room.getInt("number");
                String url = json_room.getString("photoUrl");
                String picUrl = json_room.getString("picUrl");
                lPAnimationManager.addAnimalMessage(
                        new AnimMessage(type, userName, url, number, name, picUrl));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * 设置音量滑动，重载方法
     *
     * @param percent 音量值
     */
    private void setVolumeSeekBarValue(int percent) {
        // Despite the parameter name, the value is a stream volume index in the 0..max range set
        // in init.
        volume_seekbar.setProgress(percent);
        volume_seekbar.setThumbPos(percent, Integer.MIN_VALUE);
    }


    /**
     * 设置音量滑动
     */
    private void setVolumeSeekBarValue() {
        // Reads the live system value, so it is the right overload for the broadcast receiver,
        // which carries no volume itself.
        int currentVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        volume_seekbar.setProgress(currentVolume);
        volume_seekbar.setThumbPos(currentVolume, Integer.MIN_VALUE);
    }

    /**
     * Creates a FULL_WAKE_LOCK with ON_AFTER_RELEASE; it is acquired only in onLifeCycleResume and
     * released in onLifeCycleStop. A failure leaves mWakeLock null, and both of those methods
     * check for that.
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
     * 播放器事件监听线程初始化
     */
    private void initPlayerEventHandlerThread() {
        try {
            // getLooper() blocks until the started thread has prepared its looper, so the handler
            // is built on a live looper.
            mHandlerThread = new HandlerThread("PlayerEventHandlerThread");
            mHandlerThread.start();
            mEventHandler = new EventHandler(mHandlerThread.getLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 百度视频播放器初始化
     */
    private void initPlayer() {
        // The single listener object is attached for the prepared, completion, info, player-state
        // and seek-complete callbacks; its error and buffering methods exist but are not
        // registered here.
        try {
            mVV = new BDCloudVideoView(getContext());
            mVV.setKeepScreenOn(true);
            viewHolder.addView(mVV);
            mVideoViewListener = new BVideoViewListener();
            mVV.setOnPreparedListener(mVideoViewListener);
            mVV.setOnCompletionListener(mVideoViewListener);
            mVV.setOnInfoListener(mVideoViewListener);
            mVV.setOnPlayerStateListener(mVideoViewListener);
            mVV.setOnSeekCompleteListener(mVideoViewListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initPlayer and also checked for null in onTouch.
     */
    private BVideoViewListener mVideoViewListener;

    /**
     * 播放状态监听类，可获取百度视频正在播放的状态
     * 完成状态
     * 就绪状态
     * 跳转状态
     * 出错状态
     * 信息监听状态*
     * 更新缓存状态*
     */
    class BVideoViewListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
            BDCloudVideoView.OnPlayerStateListener, IMediaPlayer.OnSeekCompleteListener {

        @Override
        public void onBufferingUpdate(IMediaPlayer player, int i) {

        }

        @Override
        public boolean onError(IMediaPlayer player, int i, int i1) {
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer player, int i, int i1) {
            return false;
        }

        @Override
        public void onSeekComplete(IMediaPlayer player) {

        }

        /**
         * Stops the progress ticks first, so the bar is not refreshed past the end while
         * completion is handled.
         */
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            cancelRefreshProgressTimer();
            notifyPlayCompletion();
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // 音频播放不自动隐藏控制栏
            if (type != TYPE.AUDIO_REVIEW && type != TYPE.AUDIO) {
                // Audio modes keep their controls up, because no auto-hide timer is started for
                // them.
                startViewTimeoutCheckTimer();
            }

        }

        @Override
        public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {
            // Across these branches both play buttons stay enabled, and the seek bar is enabled
            // only while PLAYING. The icon shows "play" in every handled state except PLAYING; the
            // icon changed is the live-room button or the normal one, depending on isLive_Room().
            // PREPARING leaves the icons and timer alone, and any state not listed here changes
            // nothing.
            if (state == BDCloudVideoView.PlayerState.STATE_IDLE
                    || state == BDCloudVideoView.PlayerState.STATE_ERROR) {
                cancelRefreshProgressTimer();
                video_seekbar.setEnabled(false);
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                }
            } else if (state == BDCloudVideoView.PlayerState.STATE_PREPARING) {
                video_seekbar.setEnabled(false);
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
            } else if (state == BDCloudVideoView.PlayerState.STATE_PLAYING) {
                // Restarts the refresh timer, because startRefreshProgressTimer cancels any
                // previous one first.
                startRefreshProgressTimer();
                video_seekbar.setEnabled(true);
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);
                }
            } else if (state == BDCloudVideoView.PlayerState.STATE_PAUSED) {
                cancelRefreshProgressTimer();
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                }
            } else if (state == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
                cancelRefreshProgressTimer();
                video_seekbar.setEnabled(false);
                liveroom_btnPlay.setEnabled(true);
                btnPlay.setEnabled(true);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                }
            }

        }
    }

    /**
     * 播放普通视频
     *
     * @param title 视频标题
     * @param url   视频地址
     */

    public void setGeneralVideo(String title, String url) {

        // `type` is set before setViewVisible because that method branches on it, and the source
        // is stored before play() because play() reads it. Any exception is printed and swallowed.
        try {
            this.type = TYPE.GENERAL_VIDEO;
            setTitle(title);
            setViewVisible();
            setVideoSource(url);
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 直播页面
     */
    public void setLiveRoomSource() {
        // Switches to the live-room layout without setting a source or starting playback.
        this.type = TYPE.LIVE_ROOM;
        setViewVisible();
    }

    /**
     * Status 3 selects live-room review; any other status selects the live room itself. With no
     * play URL, the cover image is shown and the play and full-screen buttons are hidden. With a
     * URL, play() runs with the isAutoPlay value stored just before it. For example, isAutoPlay
     * false with a URL loads the path, shows the centre play button and keeps the cover visible.
     */
    public void setLiveRoomSource(Content content, boolean isAutoPlay) {
        this.liveRContent = content;

        // Set before setPlayerViewHeight so the height uses 16:9; for example, a 1080 px wide
        // screen gives 1080 / 1.7777 = 607 px.
        setDisplayScale(DisplayScale.SCALE_16_9);
        setTitle(content.getTitle());
        setPlayerViewHeight();

        // 根据状态区分直播间与直播间回看
        if (content != null) {
            if (content.getStatus() == 3) {
                this.type = TYPE.LIVE_ROOM_REVIEW;
            } else {
                this.type = TYPE.LIVE_ROOM;
            }
        }

        // Must be assigned before play() below, because play() branches on it.
        this.isAutoPlay = isAutoPlay;
        setLiveBtnImg(content);
        ful_zan.setVisibility(View.GONE);

        // 设置数据
        setVideoSource(content.getRelatedVideoPlayUrl());
        // Runs after setVideoSource because the LIVE_ROOM_REVIEW branch of setViewVisible reads
        // mVideoSource to decide whether to show the bottom bar.
        setViewVisible();

        if (TextUtils.isEmpty(content.getRelatedVideoPlayUrl())) {
            thumb_img.setVisibility(View.VISIBLE); // 显示封面图
            imageLoader.displayImage(content.getImgUrl(), thumb_img, optionsNoEmpty);
            liveroom_btnPlay.setVisibility(View.GONE); // 不显示暂停按钮
            liveroom_FullScreen.setVisibility(View.GONE); // 不显示全屏按钮

        } else {
            play(); // 执行播放操作
            liveroom_btnPlay.setVisibility(View.VISIBLE);
            if (isAutoPlay) {// 自动播放，隐藏缩略图
                thumb_img.setVisibility(View.GONE);
            } else {
                thumb_img.setVisibility(View.VISIBLE);
                imageLoader.displayImage(content.getImgUrl(), thumb_img, optionsNoEmpty);
            }

        }


        liveRoom_act_info.setText("直播介绍>");
        ViewUtils.setDrawableBgColor(liveRoom_act_info, ViewUtils.getThemeColor(context).data, 3,
                context.getResources().getColor(R.color.transparent), 0);
        // Shows the participant count from the content.
        liveRoom_act_num.setText(content.getPartCount() + "人参与");

        // 如果直播未开始，设置直播开始时间
        if (content.iSLiveNotStart()) {
            liveRoom_act_Info.setVisibility(View.GONE);
            liveRoom_act_Info
                    .setText(" 直播开始时间：\n\t" + content.getStartTime());
        } else {
            liveRoom_act_Info.setVisibility(View.GONE);
        }

        // Barrage starts hidden and only appears once the toggle below is checked.
        bullet_view.hide();

        // Each call installs a fresh listener, which replaces the previous one.
        bullet_btn.setOnCheckedChangeListener(new BulletCheckListener());


    }

    /**
     * Checked opens barrage and starts the view. Unchecked closes barrage and hides the view only
     * if it reports it is still working.
     */
    class BulletCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                bullet_view.setOpenBarrage(isChecked);
                bullet_view.start();
            } else {
                bullet_view.setOpenBarrage(false);
                if (bullet_view.isWorking()) {
                    bullet_view.hide();
                }
            }
        }
    }

    /**
     * 设置列表中的点播资源
     *
     * @param content
     * @param segment
     */
    public void setPlayParameterByList(Content content, Segment segment, int index) {
        this.type = TYPE.VOD;
        this.content = content;
        // 设置标题
        setTitle(content.getTitle());

        btn_comment.setText(content.getCommentCount() + "");
        setViewVisible();
        // 设置地址
        this.streamList = segment.getStreamList();

        thumb_img.setVisibility(View.VISIBLE);
        imageLoader.displayImage(content.getImgUrl(), thumb_img, optionsNoEmpty);
        player_back.setVisibility(View.GONE); //列表中播放 不显示
        player_title.setVisibility(View.GONE); //列表中播放 不显示
        right_layout.setVisibility(View.GONE); //列表中播放 不显示
        setVideoPlayUrl();
        // 设置播放点
        this.mPlayIndex = index;
        isAutoPlay = false;
        play();
    }

    /**
     * 释放视频资源
     */
    public void releaseVideos() {
        // Tears down the render, playback and player in that order, then also releases any media
        // player the view still reports.
        mVV.reSetRender();
        mVV.stopPlayback();
        mVV.release();
        btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
        IMediaPlayer iMediaPlayer = mVV.getCurrentMediaPlayer();
        if (iMediaPlayer != null) {
            iMediaPlayer.release();
        }
    }

    /**
     * 设置点播源
     * ***********************点播************************
     *
     * @param segment 流
     */
    public void setVodContent(Content content, Segment segment, int idx) {
        // Hides any volume overlay left over from an earlier gesture before the new video starts.
        this.type = TYPE.VOD;
        this.content = content;
        // 设置标题
        setTitle(content.getTitle());
        btn_comment.setText(content.getCommentCount() + "");
        setViewVisible();
        // 设置地址
        this.streamList = segment.getStreamList();
        setVideoPlayUrl();
        hideGestureVolumeLayout();
        play();
    }

    /**
     * 设置直播源
     *
     * @param channel
     */
    public void setLiveSource(Channel channel) {
        // Takes its streams from the channel's bit streams; the channel is kept for live history.
        this.type = TYPE.LIVE;
        this.channel = channel;
        // 设置标题
        setTitle(channel.getPlay_name());
        btn_comment.setText(channel.getCommentCount() + "");

        setViewVisible();
        // 设置地址
        this.streamList = channel.getBitStreams();
        setVideoPlayUrl();
        play();
    }

    /**
     * 直播回看
     *
     * @param streamList
     * @param title
     */
    public void setReviewSource(List<Stream> streamList, String title, int idx) {
        // Review streams are passed in directly. Any exception during setup is printed and
        // playback is not attempted.
        try {
            this.type = TYPE.LIVE_REVIEW;
            // 设置标题
            setTitle(title);
            setViewVisible();
            // 设置地址
            this.streamList = streamList;
            setVideoPlayUrl();
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 音频直播
     *
     * @param channel
     */
    public void setAudioSource(Channel channel) {
        // Uses the audio layout, where the video surface is made invisible and the audio
        // background is shown instead.
        try {
            this.type = TYPE.AUDIO;

            setTitle(channel.getPlay_name());
            audio_author.setText("");
            btn_comment.setText(channel.getCommentCount() + "");

            audio_fm.setText(channel.getChannel_name());
            setViewVisible();
            // 设置地址
            this.streamList = channel.getBitStreams();
            setVideoPlayUrl();
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 音频回看
     *
     * @param streamList
     * @param title
     */
    public void setAudioReviewSource(List<Stream> streamList, String title, int idx) {
        try {
            this.type = TYPE.AUDIO_REVIEW;
            // 设置标题
            setTitle(title);
            setViewVisible();
            // 设置地址
            this.streamList = streamList;
            setVideoPlayUrl();
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置播放地址，如果列表有地址从地址里面设置播放地址
     */
    private void setVideoPlayUrl() {
        // Picks stream_index, which starts at 0 and is never assigned in this class, so the first
        // stream plays. A null or empty list leaves the previous mVideoSource in place.
        if (null != streamList && streamList.size() > 0) {
            setVideoSource(streamList.get(stream_index).getPlayUrl());
            if (streamList.size() > 1) {
                setStream_stateVisible(streamList);
            }
        }
    }

    /**
     * 设置流选择器
     *
     * @param streams
     */
    private void setStream_stateVisible(List<Stream> streams) {
        if (streams != null && streams.size() > 0 && streams.size() > 1) {
            initStreamState(streams);
        }
    }


    /**
     * 根据类型控制界面控件显示
     */
    private void setViewVisible() {
        // Chooses which control groups show for the current `type`. LOCAL has no branch, so its
        // views keep whatever state they had. Because setLeft_RightShow(false) hides
        // bottom_layout, the branches that call it and want the bar decide its visibility
        // afterwards.
        if (type == TYPE.LIVE) {// 直播
            // 非全屏时，显示返回键，【左侧控件】、显示评论、赞、转发按钮【右侧控件】
            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(false);
            vod_progress.setVisibility(View.GONE);
            live_currentTime.setVisibility(View.VISIBLE);
            audio_info.setVisibility(View.GONE);

        } else if (type == TYPE.LIVE_ROOM_REVIEW) { // 直播间回看
            // Hides the side panels and the bottom bar; the bar is then re-shown below only when
            // there is something to play.
            setLeft_RightShow(false);
            setLive_Room(false);
            setAudioBg(false);
            // 不显示底部控制栏按钮
            liveroom_bottom.setVisibility(View.GONE);
            // 有播放地址时显示底部栏
            if (!TextUtils.isEmpty(mVideoSource)) {
                bottom_layout.setVisibility(View.VISIBLE);
            } else {
                bottom_layout.setVisibility(View.GONE);
            }
            vod_progress.setVisibility(View.VISIBLE);
            live_currentTime.setVisibility(View.GONE);
        } else if (type == TYPE.LIVE_ROOM) { // 直播间
            setLeft_RightShow(false);
            // With no live-room content stored, the live-room title layout is left as it was.
            // Style 0 uses the title-only live-room layout.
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
            audio_info.setVisibility(View.GONE);
            vod_progress.setVisibility(View.GONE);
            live_currentTime.setVisibility(View.GONE);
        } else if (type == TYPE.AUDIO) {// 音频直播

            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(true);
            audio_info.setVisibility(View.GONE);
            vod_progress.setVisibility(View.GONE);
            live_currentTime.setVisibility(View.VISIBLE);
        } else if (type == TYPE.VOD || type == TYPE.LIVE_REVIEW) {// 点播 或直播回看
            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(false);
            audio_info.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
            vod_progress.setVisibility(View.VISIBLE);
            live_currentTime.setVisibility(View.GONE);
        } else if (type == TYPE.AUDIO_REVIEW) { // 音频回看

            setLeft_RightShow(true);
            setLive_Room(false);
            setAudioBg(true);
            audio_info.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
            vod_progress.setVisibility(View.VISIBLE);
            live_currentTime.setVisibility(View.GONE);
        } else if (type == TYPE.GENERAL_VIDEO) {// 普通视频
            setLeft_RightShow(false);
            setLive_Room(false);
            setAudioBg(false);
            audio_info.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
            vod_progress.setVisibility(View.VISIBLE);
            live_currentTime.setVisibility(View.GONE);
            // General video plays without a full-screen toggle.
            btnFullScreen.setVisibility(View.GONE);
        }

    }


    /**
     * 配置要播放的流
     */
    private void initStreamState(List<Stream> list) {

        // The radio buttons and list are cleared before rebuilding, so repeated calls do not
        // duplicate entries. The first button is highlighted, matching stream_index, which stays
        // 0.
        current_stream.setText(list.get(stream_index).getBitStreamName());
        radioButtons.clear();
        stream_group.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            Stream info = list.get(i);
            RadioButton child = new RadioButton(context);
            child.setTag(info);
            // Both drawables are replaced so that no radio circle is drawn; only the coloured text
            // marks the choice.
            child.setButtonDrawable(null);
            child.setPadding(0, 10, 0, 10);
            child.setTextSize(18);
            child.setButtonDrawable(new ColorDrawable(0));
            child.setBackgroundDrawable(new ColorDrawable(0));
            if (i == 0) {
                child.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                child.setTextColor(getResources().getColor(R.color.white));
            }
            child.setText(info.getBitStreamName());
            radioButtons.add(child);
            stream_group.addView(child, RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
        }

        stream_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup gives children added without an id a generated id, so checkedId can
                // be resolved back to the button, and its tag holds that button's Stream.
                RadioButton radioButton = (RadioButton) findViewById(checkedId);

                Stream info = (Stream) radioButton.getTag();
                current_stream.setText(info.getBitStreamName());
                // The group's child order, radioButtons and `list` are built in the same loop, so
                // one index addresses all three.
                int index = group.indexOfChild(radioButton);
                for (int i = 0; i < stream_group.getChildCount(); i++) {
                    if (i == index) {// 选中
                        radioButtons.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        radioButtons.get(i).setTextColor(getResources().getColor(R.color.white));

                    }
                }

                setVideoSource(list.get(index).getPlayUrl());
                // Resume from the old position only when the player is prepared, playing or paused.
                // Otherwise the new stream starts at 0. EVENT_PLAY performs the seek.
                BDCloudVideoView.PlayerState streamState = mVV.getCurrentPlayerState();
                if (BDCloudVideoView.PlayerState.STATE_PREPARED == streamState
                        || BDCloudVideoView.PlayerState.STATE_PLAYING == streamState
                        || BDCloudVideoView.PlayerState.STATE_PAUSED == streamState) {
                    // The position is captured before play(), because play(true) calls stop(),
                    // which resets playback.
                    mLastPos = mVV.getCurrentPosition();
                } else {
                    mLastPos = 0;
                }
                play();

                // The selector closes once a stream has been chosen.
                stream_group.setVisibility(GONE);
            }
        });

    }

    /**
     * Works only in full screen; in portrait a tap on the current-stream label does nothing.
     */
    @Event(value = R.id.current_stream)
    private void streamClick(View view) {
        if (!isFullScreen) {
            return;
        }
        if (stream_group.getVisibility() == View.VISIBLE) {
            stream_group.setVisibility(View.GONE);
        } else {
            stream_group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否是音频播放
     *
     * @param isShow
     */
    private void setAudioBg(boolean isShow) {
        // INVISIBLE, rather than GONE, keeps the video holder's layout space while the audio
        // background covers the area.
        if (isShow) {
            audio_view.setVisibility(View.VISIBLE);
            viewHolder.setVisibility(View.INVISIBLE);
        } else {
            audio_view.setVisibility(View.GONE);
            viewHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the side panels and comment button and hides the live-room play button; the like
     * button appears only for VOD, so `type` must already be set. false hides the side panels and
     * the bottom bar and shows the live-room play button.
     */
    private void setLeft_RightShow(boolean isShow) {
        if (isShow) {
            player_back.setBackgroundResource(R.mipmap.video_back_icon);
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
            player_back.setBackgroundResource(R.mipmap.video_back_icon);
            left_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            liveroom_btnPlay.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Both branches keep the title visible and hide the participant count and intro label. false
     * also hides the live-room bottom bar and share button; the LIVE_ROOM branch of setViewVisible
     * turns the bottom bar back on afterwards.
     */
    private void setLive_Room(boolean isShow) {
        if (isShow) {
            liveRoom_act_num.setVisibility(View.GONE);
            liveRoom_act_info.setVisibility(View.GONE);
            player_title.setVisibility(View.VISIBLE);
        } else {
            player_title.setVisibility(View.VISIBLE);
            liveRoom_act_num.setVisibility(View.GONE);
            liveRoom_act_info.setVisibility(View.GONE);
            liveroom_bottom.setVisibility(View.GONE);
            liveRoom_share.setVisibility(View.GONE);
        }


    }

    // 当前是否正在播放
    public boolean isPlaying() {
        // Asks the player view directly, rather than any state stored here.
        return mVV.isPlaying();
    }

    // 当前视频是否准备好
    public boolean isPrepared() {
        return mPlayerStatus == BDCloudVideoView.PlayerState.STATE_PREPARED;
    }

    // 当前播放器是否空闲状态
    private boolean isIdle() {
        return mPlayerStatus == BDCloudVideoView.PlayerState.STATE_IDLE;
    }

    /**
     * 播放百度视频
     */
    private boolean play() {
        // The manual path only loads the path and shows the centre button: there is no stop, no
        // start, no EVENT_PLAY and so no history record, and it returns false.
        if (isAutoPlay) {
            btnCenterPlay.setVisibility(View.GONE);
            return play(true);
        } else {
            mVV.setVideoPath(mVideoSource);
            btnCenterPlay.setVisibility(View.VISIBLE);
            return false;
        }
    }


    private boolean play(boolean stopBefore) {
        L.d(TAG, "play " + mVideoSource);
        // With no source, a toast is shown and nothing is stopped or started.
        if (TextUtils.isEmpty(mVideoSource)) {
            ToastUtils.showToast("暂无播放地址");
            return false;
        }
        // Stopping first resets the time labels and seek bar before the new path is loaded.
        if (stopBefore)
            stop();
        mVV.setVideoPath(mVideoSource);
        mVV.start();
        // -1 means the player is not tied to a list position, so the position is not reported.
        if (mPlayIndex != -1) {
            VideoPlayManager.instance().setPlayPosition(this.mPlayIndex);
        }
        if (gotoPlayListener != null) {
            gotoPlayListener.onGotoPlay();
        }
        // Queued after start() so the worker thread can apply mLastPos and record history; the
        // call returns true before that happens.
        mEventHandler.sendEmptyMessage(EVENT_PLAY);
        return true;
    }

    /**
     * 添加或更新观看记录
     */
    private void addOrUpdateHistory() {
        try {
            // Only VOD with content and LIVE with a channel are recorded; every other type, or a
            // null object, records nothing. Exceptions are printed and swallowed.
            if (isVod() || isLive()) {
                if (isVod() && content != null) {
                    hisDao.saveVedio(true, content);
                } else if (isLive() && channel != null) {
                    hisDao.saveLive(true, channel.getChannel_id(), channel.getChannel_name(), channel.getChanne_img());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放百度视频
     */
    public void stop() {
        // The UI counters are reset before playback stops, so a stale time is not left on screen.
        resetInfo();
        mVV.stopPlayback();
    }

    /**
     * 进入前台模式
     */
    public void OnEnterForeground() {
        if (mVV != null) {
            mVV.enterForeground();
        }
    }

    /**
     * 进入后台模式
     */
    public void onEnterBackground() {
        if (mVV != null) {
            mVV.enterBackground();
        }
    }

    /**
     * A null or empty title keeps the previous one.
     */
    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            player_title.setText(title);
        }
    }


    /**
     * 5秒后如果没有操作，就隐藏控制栏
     */
    private void startViewTimeoutCheckTimer() {
        // The idle clock starts now. The first check runs after 5000 ms and then every second, and
        // it hides the controls only when more than 5000 ms have passed since lastShowTime and
        // both the title and the bottom bar are showing. For example, with no tap the first check
        // sees about 5000 ms, not more, so hiding lands at about the 5 to 6 second mark.
        resetLastShowTime();
        if (viewTimeoutTimer != null)
            viewTimeoutTimer.cancel();
        viewTimeoutTimer = new Timer("ViewTimeoutTimer");
        viewTimeoutTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - lastShowTime > VIEW_TIMEOUT_DEFAULT) {
                    if (!isShowTitleBottom()) {
                        return;
                    }
                    // The TimerTask runs on the timer's own thread, so the view change is posted
                    // to the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideControlerView();
                        }
                    });
                }
            }
        }, VIEW_TIMEOUT_DEFAULT, 1000);

    }

    private void resetLastShowTime() {
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * Treated as "controls are shown". If only one of the two is visible, a tap shows everything
     * instead of hiding.
     */
    private boolean isShowTitleBottom() {
        return player_title.getVisibility() == VISIBLE && bottom_layout.getVisibility() == VISIBLE;
    }

    private void showControlerView() {
        // Live-room review keeps the side panels hidden and shows the bottom bar only when a
        // source exists.
        if (type == TYPE.LIVE_ROOM_REVIEW) {
            left_layout.setVisibility(GONE);
            right_layout.setVisibility(GONE);
            player_title.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(mVideoSource)) {
                bottom_layout.setVisibility(GONE);
            } else {
                bottom_layout.setVisibility(VISIBLE);
            }
        } else if (isGeneralVideo()) {// 如果是普通视频
            bottom_layout.setVisibility(VISIBLE);
            right_layout.setVisibility(VISIBLE);
            player_title.setVisibility(VISIBLE);
        } else {
            left_layout.setVisibility(VISIBLE);
            right_layout.setVisibility(VISIBLE);
            player_title.setVisibility(VISIBLE);
            bottom_layout.setVisibility(VISIBLE);
        }

        // In portrait, VOD keeps the left panel hidden, and list playback also hides the right
        // panel, back button and title.
        if (!isFullScreen) {
            if (type == TYPE.VOD) {
                setLeftShow(false);
            }
            if (isListPlay) {
                setLeftShow(false);
                right_layout.setVisibility(GONE);
                player_back.setVisibility(GONE);
                player_title.setVisibility(GONE);
            }
        }
    }

    private void hideControlerView() {
        left_layout.setVisibility(GONE);
        right_layout.setVisibility(GONE);
        player_title.setVisibility(GONE);
        bottom_layout.setVisibility(GONE);
    }

    private void setVideoSource(String videoSource) {
        // Only stores the URL; nothing reaches the player until play() or a stream switch calls
        // it.
        this.mVideoSource = videoSource;
    }

    private int stream_index;

    private boolean isAutoPlayFlag = false;

    //**********************************************

    @Override
    public boolean onClickBackKey() {
        // In full screen, back leaves full screen and is consumed. General video stops and
        // finishes the activity but still returns false, and every other type returns false so the
        // host handles back.
        if (isFullScreen) {
            cancelFullScreen();
            return true;
        }
        if (isGeneralVideo()) {// 普通视频
            stop();
            ((Activity) context).finish();
        }
        return false;
    }

    /**
     * 将播放器各种信息还原
     */
    private void resetInfo() {
        try {
            currentTime.setText("00:00");
            durationTime.setText("00:00");
            // The maximum is zeroed before the progress, so the bar is empty until progressRefresh
            // sets both again.
            video_seekbar.setMax(0);
            video_seekbar.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // On ACTION_UP, a negative target is clamped to 0. A target within 1000 ms of the end
            // skips the seek and restart, so the player stays paused from the gesture's start. For
            // example, duration 60000 and target 59500 gives 60500 ≥ 60000, so no seek happens.
            // Both gesture flags are cleared so the next drag can choose its axis afresh.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isProgressGesture) {
                    if (currentGesturePosition < 0) {
                        currentGesturePosition = 0;
                    }
                    if (currentGesturePosition + 1000 >= mVV.getDuration() && mVideoViewListener != null) {
                        // 直接播放结束
                    } else {
                        mVV.start();
                        mVV.seekTo(currentGesturePosition);
                    }
                }
                hideGestureVolumeLayout();
                hideGestureProgressLayout();
                isProgressGesture = false;
                isVolumeGesture = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The detector still sees ACTION_UP, so onSingleTapUp fires for taps.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Live rooms do not toggle the control bars on tap.
            if (type == TYPE.LIVE_ROOM)
                return false;
            resetLastShowTime();
            if (isShowTitleBottom())
                hideControlerView();
            else
                showControlerView();
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                // 播放器就绪后才响应滑动手势
                BDCloudVideoView.PlayerState state = mVV.getCurrentPlayerState();
                // Gestures work only when the player is prepared or playing. A paused state is
                // also accepted during a progress gesture, because that gesture paused the player
                // itself.
                if (BDCloudVideoView.PlayerState.STATE_PREPARED != state
                        && BDCloudVideoView.PlayerState.STATE_PLAYING != state
                        && !(BDCloudVideoView.PlayerState.STATE_PAUSED == state && isProgressGesture)) {
                    return false;
                }
                // These are total offsets from the down event, not the incremental distanceX and
                // distanceY.
                int x = (int) (e2.getX() - e1.getX());
                int y = (int) (e2.getY() - e1.getY());

                int absX = Math.abs(x);
                int absY = Math.abs(y);

                // The dominant axis picks the gesture, and once one flag is set the other axis is
                // blocked until ACTION_UP; equal offsets pick neither.
                if (absX > absY && !isVolumeGesture) {// 进度控制

                    // Live, live-room and audio streams cannot be seeked by dragging; review and
                    // on-demand types can.
                    if (isLive() || isLive_Room() || isAudio()) {// 直播或直播间 或音频不支持滑动
                        return false;
                    }
                    if (!isProgressGesture) {
                        isProgressGesture = true;
                        showGestureProgressLayout();
                        // Pausing on the first horizontal move keeps getCurrentPosition fixed, so
                        // each offset is measured from the same start.
                        mVV.pause();
                    }

                    calcGestureProgress(x);

                } else if (absX < absY && !isProgressGesture) {// 声音音量控制
                    if (!isVolumeGesture) {
                        isVolumeGesture = true;
                        // The starting volume is captured once per gesture; calcGestureVolume
                        // measures every later move against it.
                        gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        showGestureVolumeLayout();
                    }
                    calcGestureVolume(y);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    private void showGestureProgressLayout() {
        gestureProgressLayout.setVisibility(View.VISIBLE);
    }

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

    private void calcGestureProgress(int x) {
        try {
            // Integer division turns each full 10 px into one second. For example, x = 237 gives
            // 23 * 1000 = 23000 ms, and x = -9 gives 0.
            x = x / 10 * 1000;
            currentGesturePosition = mVV.getCurrentPosition() + x;
            // The overlay updates only for targets inside the playable range, while
            // currentGesturePosition keeps the raw value; onTouch clamps it on release.
            if (currentGesturePosition >= 0 && currentGesturePosition < mVV.getDuration() - 5) {
                setGestureStatusForProgress(x, currentGesturePosition, mVV.getDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGestureStatusForProgress(int x, int position, int duration) {
        try {
            // Shows a signed offset, for example "+" followed by the formatted 23000 ms, and then
            // position over duration.
            gestureProgressOffset.setText((x >= 0 ? "+" : "-") + Utils.formatTime(Math.abs(x)));
            gestureProgressText.setText(Utils.formatTime(position) + "/" + Utils.formatTime(duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void calcGestureVolume(int y) {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The target is the start volume minus one step per 100 px of vertical drag (dragging up
        // raises it), and `change` is the target minus the current volume. For example, start 8
        // and y = -250 give target 10; with current 8, change is +2. Repeated events at the same y
        // then give change 0, which only refreshes the overlay.
        int change = gestureStartVolume - y / 100 - currentVolume;
        if (change < 0) {
            setGestureVolumeDown(-change);
        } else {
            setGestureVolumeUp(change);
        }
    }

    private void setGestureVolumeUp(int value) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int newVolume = currentVolume + value;
            // Clamped to the stream maximum. Flag 0 means the system shows no volume UI. The
            // overlay shows a percentage, for example 10 of 15 gives 66%.
            if (newVolume > maxVolume) {
                newVolume = maxVolume;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            setGestureStatusForVolume((int) (((float) newVolume / maxVolume) * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGestureVolumeDown(int value) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int newVolume = currentVolume - value;
            // Clamped at 0, which also switches the overlay to the muted icon.
            if (newVolume < 0) {
                newVolume = 0;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            setGestureStatusForVolume((int) (((float) newVolume / maxVolume) * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setGestureStatusForVolume(int volume) {
        try {
            // The muted icon is shown only at exactly 0%.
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

    private void notifyPlayCompletion() {
        try {
            // The completion listener always runs first. Local and general video then finish the
            // activity. When no on-demand content is set, the reset is posted to the handler, so
            // those view changes and stop() run on the handler's thread.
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
     * 开始刷新进度条Timer
     */
    private void startRefreshProgressTimer() {
        try {
            // Cancelled first, so only one progress timer exists; a cancelled Timer cannot be
            // rescheduled, so a new one is created.
            cancelRefreshProgressTimer();
            mTimer = new Timer("ProgressTimer");
            // The first tick is immediate, then one every 1000 ms.
            mTimer.schedule(new RefreshProgressTask(), 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RefreshProgressTask extends TimerTask {

        @Override
        public void run() {
            try {
                // Runs on the timer thread and only sends a message; the view work happens in
                // MyHandler.
                handler.sendEmptyMessage(EVENT_REFRESH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止刷新进度条Timer
     */
    private void cancelRefreshProgressTimer() {
        // Timer.cancel() can be called again on an already cancelled timer, so repeated calls here
        // are harmless.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 刷新进度条
     */
    private void progressRefresh() {
        try {
            // Skipped while the user drags the bar, so the refresh does not move the thumb away
            // from the finger.
            if (isSeeking)
                return;
            mCurrentPosition = mVV.getCurrentPosition();
            L.d(TAG, "===mCurrentPosition" + mCurrentPosition);
            int duration = mVV.getDuration();
            // Live shows only the elapsed time; every other type shows elapsed and total time. The
            // bar's range is set to the duration in milliseconds each tick.
            if (type == TYPE.LIVE) {// 直播显示
                live_currentTime.setText(Utils.formatTime(mCurrentPosition));
            } else { // 回看
                currentTime.setText(Utils.formatTime(mCurrentPosition));
                durationTime.setText(Utils.formatTime(duration));
            }
            video_seekbar.setMax(duration);
            video_seekbar.setProgress(mCurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the activity weakly and drops every message once it has been collected, so a late
     * timer tick cannot touch views of a finished screen.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            if (activity != null)
                reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference == null)
                return;
            Activity activity = reference.get();
            if (activity == null)
                return;
            int what = msg.what;
            switch (what) {
                case EVENT_REFRESH:
                    progressRefresh();
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 滑动监听者
     */
    class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for programmatic changes too, because fromUser is not checked; a
            // broadcast-driven update just writes the same volume back.
            setVolume(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { // 控制条开始滚动
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { // 控制条停止滚动
        }
    }

    /**
     * 视频进度监听者
     */
    class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The time label follows the thumb while dragging, even though progressRefresh is
            // paused.
            currentTime.setText(Utils.formatTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { // 控制条开始滚动
            // Blocks progressRefresh until the drag ends.
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { // 控制条停止滚动
            int seekProgress = seekBar.getProgress();
            // Progress is in milliseconds because progressRefresh sets the bar's max to the
            // duration.
            mVV.seekTo(seekProgress);
            isSeeking = false;
        }
    }

    //***************刷新直播按钮图标*****************

    public void setLiveBtnImg(Content success) {
        try {
            // Style 2 uses the dark icon set, and every other style uses the light one. The like
            // icon chooses its filled or empty variant from isLock. Flower and reward buttons show
            // only when the content supports them.
            boolean isLock = TopHandler.exist(success);
            if (success != null) {
                Drawable img_monery, img_flower, img_zan;
                ful_flowler.setVisibility(success.isSupportFlowers() ? View.VISIBLE : View.GONE);
                ful_money.setVisibility(success.isSupportDonation() ? View.VISIBLE : View.GONE);
                if (success.getStyleType() == 2) {
                    img_monery = context.getResources()
                            .getDrawable(R.mipmap.live_gongneng_button_meny_black_jy);
                    img_flower = context.getResources()
                            .getDrawable(R.mipmap.live_gongneng_button_flower_black_jy);
                    if (isLock) {
                        img_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy);
                    } else {
                        img_zan = context.getResources()
                                .getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy_null);
                    }
                } else {
                    img_monery = context.getResources()
                            .getDrawable(R.mipmap.live_gongneng_button_meny_jy);
                    img_flower = context.getResources()
                            .getDrawable(R.mipmap.live_gongneng_button_flower_jy);
                    if (isLock) {
                        img_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_jy);
                    } else {
                        img_zan = context.getResources()
                                .getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy_null);
                    }
                }

                if (img_monery != null) {
                    /// 这一步必须要做,否则不会显示.
                    img_monery.setBounds(0, 0, img_monery.getMinimumWidth(), img_monery.getMinimumHeight());
                    ful_money.setCompoundDrawables(null, img_monery, null, null);
                }

                if (img_flower != null) {
                    /// 这一步必须要做,否则不会显示.
                    img_flower.setBounds(0, 0, img_flower.getMinimumWidth(), img_flower.getMinimumHeight());
                    ful_flowler.setCompoundDrawables(null, img_flower, null, null);
                }
                if (img_zan != null) {
                    /// 这一步必须要做,否则不会显示.
                    img_zan.setBounds(0, 0, img_zan.getMinimumWidth(), img_zan.getMinimumHeight());
                    ful_zan.setCompoundDrawables(null, img_zan, null, null);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts are shown as plain numbers on the three live-room buttons.
     */
    public void setLiveBtnNumber(int flower, int moneyNum, int zan) {
        ful_money.setText(moneyNum + "");
        ful_flowler.setText(flower + "");
        ful_zan.setText(zan + "");

    }


    //**************************************全..局..监..听..系..统..start...**********************************************
    private LPAnimationManager lPAnimationManager; // 送鲜花动画

    /**
     * 点击全屏按钮
     *
     * @param view
     */
    @Event({R.id.player_btn_fullscreen, R.id.tv_live_room_fullScreen})
    private void onClickFullscreen(View view) {
        // isFullScreen reflects the current orientation, so this acts as a toggle.
        if (isFullScreen) {
            cancelFullScreen();
        } else {
            setFullScreen();
        }
    }

    /**
     *
     * @param view 暂停 播放按钮
     */
    @Event({R.id.player_btn_play,R.id.player_btn_center_play,R.id.liveroom_btn_play})
    private void onClickPlayOrPause(View view) {
        // An empty source gives a toast, and the mobile-network gate may show its prompt and stop
        // here. This path calls start() directly, so unlike play(true) it queues no EVENT_PLAY,
        // applies no pending seek and records no history.
        try {
            if (TextUtils.isEmpty(mVideoSource)) {
                Toast.makeText(context, "暂无播放地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!can4GPlay()) { //网络监听
                return;
            }
            thumb_img.setVisibility(View.GONE);
            if (isPlaying()) {
                mVV.pause();
                btnCenterPlay.setVisibility(View.VISIBLE);
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                }
            } else {
                mVV.start();
                if (null != onPlayStartListener) {
                    // Reports the list position (or -1) so a list can, for example, stop other
                    // items.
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

    @Event(value = R.id.player_back, type = View.OnClickListener.class)
    private void onClickBack(View view) {
        try {
            // In full screen, back only rotates back; otherwise the activity is finished and
            // playback is stopped if it was running.
            if (isFullScreen) {
                cancelFullScreen();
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

    /**
     * Hides the stream selector and live buttons and re-shows comment; isFullScreen itself changes
     * only when the rotation reaches onConfigurationChanged.
     */
    private void cancelFullScreen() {
        stream_state.setVisibility(View.GONE);
        lin_live_btn.setVisibility(View.GONE);
        btn_comment.setVisibility(View.VISIBLE);
        // 关闭全屏左侧菜单点击
        if (type == TYPE.VOD) {
            setLeftShow(false);
        }

        if (fullScreenListener != null) {
            fullScreenListener.vertical();
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setFullScreen() {
        // The stream selector appears only when there are at least two streams.
        if (null != streamList && streamList.size() > 1) {
            stream_state.setVisibility(View.VISIBLE);
        }
        // 全屏左侧菜单点击
        if (type == TYPE.VOD) {
            setLeftShow(false);
        }
        if (fullScreenListener != null) {
            fullScreenListener.Horizontal();
        }

        btn_comment.setVisibility(View.GONE);
        // Live-room and live-room-review content shows the live buttons in full screen only for a
        // style other than 0.
        if (isLive_Room() || type == TYPE.LIVE_ROOM_REVIEW) {// 直播间
            if (liveRContent != null && liveRContent.getStyleType() != 0) {
                lin_live_btn.setVisibility(View.VISIBLE);
            } else {
                lin_live_btn.setVisibility(View.GONE);
            }

        } else {
            lin_live_btn.setVisibility(View.GONE);
        }

        if (activity != null) {
            // SENSOR_LANDSCAPE lets the device choose either landscape direction.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }


    /**
     * 系统方向发生变化将会回调该方法 该方法发生于屏幕切换时
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // A view receives this only when the activity handles the configuration change itself
        // instead of being recreated.
        super.onConfigurationChanged(newConfig);
        L.i(TAG, "onConfigurationChanged " + newConfig.orientation);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Must be cleared before setPlayerViewHeight, which returns early while
                // isFullScreen is true.
                isFullScreen = false;
                if (isLive() || isAudio() || isLive_Review() || isAudio_Review()) {

                }
                setPlayerViewHeight();

                if (isLive_Room()) {
                    liveroom_FullScreen.setImageResource(R.mipmap.liveroom_fullscreen);
                } else {
                    btnFullScreen.setImageResource(R.mipmap.btn_fullscreen);
                }

            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 全屏
                isFullScreen = true;
                // Hides the status bar and fills the parent in landscape; the portrait branch
                // recalculates the height but does not restore the status bar.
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
     * 隐藏手机状态栏
     */
    private void hideStatusBar() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示系统状态栏
     */
    @SuppressWarnings("unused")
    private void showStatusBar() {
        // Clears FLAG_FULLSCREEN through the window attributes and also clears
        // FLAG_LAYOUT_NO_LIMITS.
        try {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * General video and full screen keep their height. Otherwise height = screen width / ratio,
     * for example 1080 / 1.3333 = 810 px for 4:3; the layout params are changed in place.
     */
    private void setPlayerViewHeight() {
        if (isGeneralVideo()) {//如果是普通视频，则直接返回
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

    private void setPlayerViewFill() {
        // Used in landscape so the player covers the whole parent.
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // *******************************监听生命周期**************

    @Override
    public void onLifeCycleCreate() {

    }

    /**
     * The volume receiver is registered with the context so it receives the system broadcast, and
     * removed in onLifeCycleStop.
     */
    @Override
    public void onLifeCycleStart() {
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            // Registered with the context so it receives the system broadcast; onLifeCycleStop
            // unregisters it.
            context.registerReceiver(volumeChangeReceiver, intentFilter);
        }
    }

    @Override
    public void onLifeCycleStop() {
        if (context != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, which is caught here.
                context.unregisterReceiver(volumeChangeReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        releaseWakeLock();
        // Drops queued refresh messages and posted hide or completion runnables.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLifeCycleResume() {
        // The lock is re-acquired and the height recalculated in case the scale or the screen
        // changed while the screen was away.
        acquireWakeLock();
        setPlayerViewHeight();
        OnEnterForeground();
    }

    @Override
    public void onLifeCyclePause() {
        try {
            // Pauses a playing (or about to start) video; onLifeCycleResume continues it.
            onEnterBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void acquireWakeLock() {
        try {
            // The lock is made non-reference-counted, so one release frees it however many times
            // it was acquired.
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

    @Override
    public void onLifeCycleDestroy() {
        try {
            // Stops both timers and the event thread and halts playback; it does not release the
            // player, which releaseVideos does.
            cancelRefreshProgressTimer();
            cancelPlayerEventThread();
            if (viewTimeoutTimer != null) {
                viewTimeoutTimer.cancel();
            }
            if (mVV != null) {
                mVV.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelPlayerEventThread() {
        try {
            if (mHandlerThread != null) {
                // quitSafely, from API 18, lets already-due messages finish; older devices use
                // quit, which discards pending messages.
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
     * Each ratio is width divided by height.
     */
    public enum DisplayScale {
        SCALE_4_3(1.3333f),
        SCALE_16_9(1.7777f);

        private float ratio;

        DisplayScale(float ratio) {
            this.ratio = ratio;
        }

    }


    // 播放提供的回调
    public void setOnPlayCompletionListener(OnPlayCompletionListener l) {
        this.onPlayCompletionListener = l;
    }

    public interface OnPlayCompletionListener {
        public void onPlayCompletion();
    }

    /**
     * The listener receives mPlayIndex each time the user starts playback through the play button.
     */
    public void setOnPlayStartListenerr(OnPlayStartListener onPlayStartListener) {
        this.onPlayStartListener = onPlayStartListener;
    }


    /**
     * 播放开始回调
     */
    public interface OnPlayStartListener {
        void onPlayStart(int playIndex);
    }

    //***********弹幕功能*****************************//

    @Event(value = R.id.bullet_comment)
    private void setWriteBullet(View view) {
        // This and the other click handlers below forward to their listener and do nothing while
        // it is null.
        if (bulletListener == null) {
            return;
        }
        bulletListener.writeBullet();

    }

    //******************************************************送花**************

    /**
     * 送花 赏接口
     */
    private OnPageVideoRewardListener rewardListener;

    public interface OnPageVideoRewardListener {
        void onReward();
    }

    public void setRewardListener(OnPageVideoRewardListener listener) {
        this.rewardListener = listener;
    }

    /**
     * 打赏点击
     *
     * @param view
     */

    @Event(value = R.id.ful_money)
    private void setReward(View view) {
        if (rewardListener == null) {
            return;
        }
        rewardListener.onReward();
    }

    /**
     * 送花 回调 R.id.ful_flowler
     */
    private OnPageVideoFlowerListener flowerListener;

    public void setFlowerListener(OnPageVideoFlowerListener listener) {
        this.flowerListener = listener;
    }

    public interface OnPageVideoFlowerListener {
        void onFlower();
    }

    @Event(value = R.id.ful_flowler)
    private void setFlower(View view) {
        if (flowerListener == null) {
            return;
        }
        flowerListener.onFlower();
    }
    //****************************************************************//

    public void setShareListener(OnPageVideoShareListener listener) {
        this.shareListener = listener;
    }

    public void setZanListener(OnPageVideoZanListener listener) {
        this.zanListener = listener;
    }

    public void setCollectListener(OnPageVideoCollectListener listener) {
        this.collectListener = listener;
    }

    public void setCommentListener(OnPageVideoCommentListener listener) {
        this.commentListener = listener;
    }

    @Event(value = {R.id.player_btn_share, R.id.iv_live_room_share}, type = View.OnClickListener.class)
    private void setShare(View view) {
        if (shareListener == null) {
            return;
        }
        shareListener.onShare();
    }

    @Event(value = R.id.player_btn_collect, type = View.OnClickListener.class)
    private void setCollect(View view) {
        if (collectListener == null) {
            return;
        }
        collectListener.onCollect();
    }

    @Event(value = R.id.tv_live_tishi_info, type = View.OnClickListener.class)
    private void setShowLiveInfoListener(View view) {
        if (showLiveInfoListener == null) {
            return;
        } else {
            showLiveInfoListener.onShowLiveInfo();

        }
    }

    @Event(value = R.id.player_btn_zan, type = View.OnClickListener.class)
    private void setZan(View view) {
        if (zanListener == null) {
            return;
        }
        zanListener.onZan();
    }

    @Event(value = R.id.ful_zan, type = View.OnClickListener.class)
    private void setDulZan(View view) {
        if (zanListener == null) {
            return;
        }
        zanListener.onZan();
    }

    @Event(value = R.id.player_btn_comment, type = View.OnClickListener.class)
    private void setComment(View view) {
        if (commentListener == null) {
            return;
        }
        commentListener.onComment();
    }

    public interface OnPageVideoBulletListener {
        void writeBullet();
    }

    /**
     * 弹幕
     */

    private OnPageVideoBulletListener bulletListener;

    public void setBulletListener(OnPageVideoBulletListener listener) {
        this.bulletListener = listener;
    }


    //*************************************************************************************** //
    private OnGotoPlayListener gotoPlayListener;

    public void setGotoPlayListener(OnGotoPlayListener listener) {
        this.gotoPlayListener = listener;
    }

    public interface OnGotoPlayListener {
        void onGotoPlay();
    }

    /**
     * -1 means "not in a list"; setPlayParameterByList sets a real index.
     */
    protected int mPlayIndex = -1;


    //****************************网络处理**********************************
    public boolean can4GPlay() {
        // The stored setting defaults to false. Allowed means the prompt is hidden and playback
        // proceeds; not allowed on a mobile network shows the prompt and returns false; any other
        // network hides the prompt and returns true.
        boolean can = ConfigKeep.isAllow4GPlay(false); //默认不是四g播放
        NetworkType wifi = NetUtils.getNetworkType(context);
        if (can) { //允许移动网络播放
            relNetMobileLayout.setVisibility(View.GONE);
            return true;
        }
        // 不允许播放
        if (wifi == NetworkType.MOBILE) {
            relNetMobileLayout.setVisibility(VISIBLE);  //移动网络提示界面出现
            return false;
        }
        relNetMobileLayout.setVisibility(View.GONE);  //非移动网络时提示界面消失
        return true;
    }

    @Event(value = {R.id.tv_canle_net, R.id.tv_play_net})
    private void onClickNetPlay(View view) {
        // The prompt closes either way. Cancel stores "not allowed"; play stores "allowed" and
        // re-runs the play toggle, which now passes can4GPlay.
        relNetMobileLayout.setVisibility(View.GONE);
        if (view.getId() == R.id.tv_canle_net) {

            ConfigKeep.setAllow4GPlay(false);

        } else if (view.getId() == R.id.tv_play_net) {//自动播放

            ConfigKeep.setAllow4GPlay(true);
            // 执行播放方法
            onClickPlayOrPause(findViewById(R.id.liveroom_btn_play));

        }
    }


    public boolean isAutoPlayFlag() {
        return isAutoPlayFlag;
    }

    public void onPuausePlayer() {

        try {
            // Pauses only if playing and switches the icon back to "play", but unlike the play
            // button it leaves the centre button hidden.
            if (isPlaying()) {
                mVV.pause();
                if (isLive_Room()) {
                    liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                } else {
                    btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
