/*
 * Runs a live-room screen: the launch intent supplies room id, count id, title and theme, and the
 * room info request fills a Content object that drives the player source, reservation button,
 * theme colours and a three-page tab pager. A Handler re-posts a reward-log fetch every 10 seconds
 * between lifecycle start and stop to refresh the like, flower, reward and view counters. Flower
 * and reward picks go from a dialog to an API log call, whose reply goes to PayHandler for WeChat
 * payment or straight to the on-screen effect for free flowers. Held-button voice recordings are
 * uploaded and posted as comments, and bullet text is published on the topic live_ plus the room
 * id.
 */
package com.tj.shz.ui.liveroom;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.ReservationDao;
import com.tj.shz.listener.CallBack;
import com.tj.shz.receiver.AlarmReceiver;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.baoliao.bean.MyFile;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.base.OnLifeCycleChangeListener;
import com.tj.shz.ui.emotionkeyboardview.utils.SharedPreferencedUtils;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ShakeChanceHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.liveroom.bean.Flower;
import com.tj.shz.ui.liveroom.bean.Reward;
import com.tj.shz.ui.liveroom.bullet.BulletInfo;
import com.tj.shz.ui.liveroom.dialog.BulletPublishActivity;
import com.tj.shz.ui.liveroom.dialog.BulletPublishFragment;
import com.tj.shz.ui.liveroom.dialog.DialogLiveInfoActivity;
import com.tj.shz.ui.liveroom.dialog.FlowerDialog;
import com.tj.shz.ui.liveroom.dialog.RewardDialog;
import com.tj.shz.ui.liveroom.dialog.RewardPayDialog;
import com.tj.shz.ui.liveroom.handler.BulletHandler;
import com.tj.shz.ui.liveroom.handler.PayHandler;
import com.tj.shz.ui.player.FullScreenListener;
import com.tj.shz.ui.player.VideoPlayer;
import com.tj.shz.utils.AudioRecorder;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.wxapi.WXPayEntryActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own lifecycle listener, as the comment listener of the first tab fragment and as the
 * data sink of the bullet publish fragment, so those callbacks all land in this activity.
 */
public class LiveDetilasActivity extends BaseActivityByDust implements OnLifeCycleChangeListener,
    LiveRoomTabTemplateFragment.CommentListener, BulletPublishFragment.DialogFragmentDataImp {
  private static final String TAG = LiveDetilasActivity.class.getSimpleName();
  /**
   * Pay type strings sent to the API with a gift and compared again in the reply callbacks to
   * choose the payment path.
   */
  private static final String WXPAY = "WeChat";
  private static final String ZFBPAY = "Alipay";
  /**
   * Tags handed to WXPayEntryActivity.setPayType before a WeChat payment, and also used as the
   * sendType argument of showRewardPayDialog to pick flower or reward data.
   */
  public static final String WXPAY_TYPE_FLOWER = "flower";
  public static final String WXPAY_TYPE_REWARD = "reward";

  /**
   * Filled by xUtils view injection; public so its bullet_view and bullet_btn members can be
   * reached from this class.
   */
  @ViewInject(R.id.video_player)
  public VideoPlayer player;

  @ViewInject(R.id.live_room_tab_layout)
  private TabLayout tabLayoutLiveRoom;
  @ViewInject(R.id.live_room_view_pager)
  private ViewPager viewPager;
  @ViewInject(R.id.btn_add_voice)
  private ImageView btn_add_voice;
  @ViewInject(R.id.btn_comment_publish)
  private TextView btn_comment_publish;
  @ViewInject(R.id.btn_share)
  private ImageView btn_share;
  @ViewInject(R.id.btn_voice)
  private TextView btn_voice;
  @ViewInject(R.id.join_num2)
  private TextView join_num2;
  @ViewInject(R.id.join_num3)
  private TextView join_num3;
  @ViewInject(R.id.base_iv_back)
  private ImageView ivBack;
  @ViewInject(R.id.show_liveroom_layout)
  private RelativeLayout showLayoutLiveRoom;
  @ViewInject(R.id.live_room_bottom_layout)
  public LinearLayout live_room_bottom_layout;
  @ViewInject(R.id.time_text)
  private TextView time_text;
  @ViewInject(R.id.zan_style1)
  private TextView zan_style1;
  @ViewInject(R.id.base_title)
  private TextView tvTitle;
  @ViewInject(R.id.iv_yu_yue)
  private ImageView yuYueIV;
  @ViewInject(R.id.tv_in_liveroom)
  TextView tv_in_liveroom;
  @ViewInject(R.id.loading_layout)
  private RelativeLayout loading_layout;

  /**
   * Hold the most recent fragments built by TabLivePagerAdapter.getItem for pages 0 and 1.
   */
  LiveRoomTabTemplateFragment liveRoomTabFragment;
  LiveRoomCommentFragment commentFragment = null;
  private TabLivePagerAdapter mTabLiveAddapter;

  /**
   * The pager has exactly as many pages as this array has entries; index 1 is the only page that
   * shows the bottom comment bar.
   */
  private String[] tabTitles = new String[] {"直播间", "     网友互动    ", "直播介绍"};
  /**
   * Read from the "roomId" extra with default 0; every network load returns early when this is
   * zero or negative.
   */
  private int liveroomId;
  private int countId;
  private AudioRecorder recorder;
  private String filePath;
  private Resources res;
  private int styleType;
  private RewardDialog rewardDialog;
  private FlowerDialog flowerDialog;
  private RewardPayDialog rewardPayDialog;
  /**
   * Remember the last gift chosen in a dialog so later callbacks such as addFlowerShow,
   * addRewardShow and showRewardPayDialog can read it after the dialog callback has returned.
   */
  private Flower addFlower;
  private Reward addReward;
  /**
   * Set by onConfigurationChanged; true in landscape, where setDialogSize makes dialogs narrower.
   */
  private boolean isFullScreen;
  /**
   * Counters copied from the reward-log reply; only topTimes and viewTimes are shown in this
   * activity, and all three gift counts are passed to the player.
   */
  private int donationTimes;
  private int flowerTimes;
  private int topTimes;
  private int viewTimes;
  private BulletHandler bulletHandler;
  private PayHandler payHandler;
  private Content content;
  private boolean mAutoPlay = false;
  /**
   * Records in onPause whether playback was running so onResume can restore it for content that is
   * not live.
   */
  private boolean autoPlay = false;
  private String title = "";
  private ReservationDao resertDao;
  private Animation myAnimationIn;

  private AlarmManager am;
  /**
   * Request code for BulletPublishActivity; onActivityResult only publishes a bullet when the
   * result carries this code.
   */
  public static final int BULLET_INTENT = 100;

  /**
   * When null, commentSubmit sends an empty address and empty coordinates.
   */
  private BDLocation mbdLocation;
  /**
   * Touch Y positions at press and at move or release, compared in onTouch to detect an upward
   * swipe that cancels a recording.
   */
  private float y1 = 0;
  private float y2 = 0;

  /**
   * Bullet topic; findview appends the room id once, and onNewIntent rebuilds it from scratch
   * because the field by then already holds the old id.
   */
  private String topic = "live_";

  @Override
  protected int getLayout() {
    return R.layout.activity_live_detials;
  }

  @Override
  protected void initEventAndData() {
    // Hides the status bar; onConfigurationChanged clears this flag again when the device returns
    // to portrait.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Must run before findview, which builds the bullet topic from liveroomId.
    initInetnt(getIntent());
    initChannel(getIntent());
    findview();
    resertDao = new ReservationDao();
    am = (AlarmManager) getSystemService(ALARM_SERVICE);
    // Starts the room info request; the pager, theme and reservation button are only set up once
    // its reply arrives.
    loadDate();
    getRewardLogByliveroomId();
    initview();
    initviewBackers();
    handle();
    setOnLifeCycleChangeListener(this);
    // Starts hidden because the pager opens on page 0, where onPageSelected also hides this bar.
    live_room_bottom_layout.setVisibility(View.GONE);
  }

  private void initChannel(Intent intent) {

  }

  @Override
  public void onLifeCycleCreate() {

  }


  /**
   * Created on the main thread during field setup, so the poll runnable and its view updates run
   * on the UI thread.
   */
  Handler zanOrFlowerHandler = new Handler();
  /**
   * Poll interval in milliseconds: 10 * 1000 = 10000, so counters refresh every 10 seconds while
   * started.
   */
  private int REFRESH_TIME = 10 * 1000;
  private boolean isTrue = false;

  Runnable runnable = new Runnable() {
    @Override
    public void run() {
      try {
        // Re-posting before the fetch keeps the 10-second cycle going even if the fetch throws and
        // lands in the catch block.
        zanOrFlowerHandler.postDelayed(this, REFRESH_TIME);
        getRewardLogByliveroomId();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  };

  @Override
  public void onLifeCycleStart() {
    // The first poll comes 10 seconds after start, since initEventAndData already fetched the
    // counters once.
    zanOrFlowerHandler.postDelayed(runnable, REFRESH_TIME);
  }

  @Override
  public void onLifeCycleResume() {

  }

  @Override
  public void onLifeCyclePause() {

  }

  @Override
  public void onLifeCycleStop() {
    // Removing the runnable stops polling while the screen is stopped; onLifeCycleStart posts it
    // again.
    zanOrFlowerHandler.removeCallbacks(runnable);

  }


  @Override
  public void onLifeCycleDestroy() {

  }


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    initInetnt(intent);
    topic = "live_" + liveroomId;
    bulletHandler.subscribe(topic);
    loadDate();
  }

  /**
   * Missing extras fall back to 0 for the ints and null for title; styleType from here is only a
   * default that the room info theme may override.
   */
  public void initInetnt(Intent intent) {
    liveroomId = intent.getIntExtra("roomId", 0);
    countId = intent.getIntExtra("countID", 0);
    title = intent.getStringExtra("title");
    styleType = intent.getIntExtra("theme_style", 0);
  }

  /**
   * Toggles a reservation reminder for the loaded room; does nothing until room info has arrived.
   * The on/off flag lives in shared preferences under "liveId" plus the id, e.g. room 42 uses key
   * "liveId42", the same key showYuyueStateByLiveID reads.
   */
  @Event(R.id.yu_yue_layout)
  private void setNoticeClick(View view) {
    if (null != content) {
      long startTimeFormatMS = getStartTimeFormatMS(content.getStartTime());
      int id = content.getId();
      Boolean mBoolean = SharedPreferencedUtils.getBoolean(this, "liveId" + id, false);
      long sysTime = SystemClock.elapsedRealtime();
      Intent intent = new Intent(this, AlarmReceiver.class);
      intent.setAction("com.tj.shz.action.NOTIFICATION");
      Bundle bundle = new Bundle();
      bundle.putString("title", "测试");
      bundle.putSerializable("content", content);
      intent.putExtra("com.tj.shz.action.NOTIFICATION", bundle);
      // The content id is the request code, and the intent action and receiver match on both
      // clicks, so the cancel branch rebuilds an equal PendingIntent and AlarmManager can find and
      // remove the earlier alarm.
      PendingIntent sender =
          PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      SharedPreferencedUtils.setString(this, "com.tj.shz.action.NOTIFICATION",
          new Gson().toJson(content));
      if (mBoolean) {

        SharedPreferencedUtils.setBoolean(this, "liveId" + id, false);
        am.cancel(sender);
        yuYueIV.setImageResource(R.drawable.live_reserve_normal);
        ToastUtils.showToast("取消预约");
      } else {
        SharedPreferencedUtils.setBoolean(this, "liveId" + id, true);
        // The trigger time is wall-clock epoch milliseconds, as RTC_WAKEUP expects; if the start
        // time failed to parse it is 0, a time in the past, so AlarmManager fires the alarm
        // straight away.
        am.setExact(AlarmManager.RTC_WAKEUP, startTimeFormatMS, sender);
        ToastUtils.showToast("预约成功");
        yuYueIV.setImageResource(R.mipmap.live_alreadly_yuyue_item);
      }
    }
  }

  /**
   * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone and returns epoch
   * milliseconds, or 0 when the string does not match the pattern.
   */
  public long getStartTimeFormatMS(String startTime) {
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
    String format = sf.format(new Date());

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    long timeStamp = 0;
    Date date;
    try {
      date = sdf.parse(startTime);
      timeStamp = date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return timeStamp;
  }

  /**
   * Registers the player for lifecycle and back-key forwarding, ties the bottom bar to the
   * player's orientation changes, and subscribes BulletHandler to the room topic.
   */
  private void findview() {
    res = getResources();
    setOnLifeCycleChangeListener(player);
    setOnClickBackKeyListener(player);
    player.setType(VideoPlayer.TYPE.LIVE_ROOM);
    player.setFullScreenListener(new FullScreenListener() {

      @Override
      public void Horizontal() {
        // Landscape playback hides the bottom comment bar; returning to portrait shows it again
        // whichever tab is selected.
        live_room_bottom_layout.setVisibility(View.GONE);
      }

      @Override
      public void vertical() {
        live_room_bottom_layout.setVisibility(View.VISIBLE);

      }
    });

    bulletHandler = new BulletHandler(this);
    payHandler = new PayHandler(this);
    // With liveroomId 7 the topic becomes "live_7"; this append is only correct on the first call,
    // while topic still holds "live_".
    topic = topic + liveroomId;
    bulletHandler.subscribe(topic);

  }

  /**
   * Reaches into TabLayout's private mTabStrip field by reflection, then gives every tab equal
   * weight with the given side margins; for example 10 dip on a density-3 screen becomes 30 px on
   * each side. Without that field the tabs keep their default layout.
   */
  public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
    Class<?> tabLayout = tabs.getClass();
    Field tabStrip = null;
    try {
      tabStrip = tabLayout.getDeclaredField("mTabStrip");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
      return;
    }
    tabStrip.setAccessible(true);
    LinearLayout ll_tab = null;
    try {
      ll_tab = (LinearLayout) tabStrip.get(tabs);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    int left = Utils.dip2px(context, leftDip);
    int right = Utils.dip2px(context, rightDip);

    for (int i = 0; i < ll_tab.getChildCount(); i++) {
      View child = ll_tab.getChildAt(i);
      child.setPadding(0, 0, 0, 0);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
      params.leftMargin = left;
      params.rightMargin = right;
      child.setLayoutParams(params);
      child.invalidate();
    }
  }

  private AudioManager mAudioManager;

  /**
   * Requests audio focus, recreates the recorder that writes its timer into time_text, resets the
   * player, and then fetches room info when the id is positive.
   */
  private void loadDate() {
    // 获取系统的AudioManager对象用于管理声音和多媒体播放
    mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    // 申请音频焦点
    mAudioManager.requestAudioFocus(mAudioFocusChange, AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN); // 一直需要音频焦点
    recorder = new AudioRecorder(this, time_text);
    player.setLiveRoomSource();
    try {
      if (liveroomId <= 0) {
        return;
      }
      // onFinished hides the loading overlay after either success or error.
      Api.getLiveroomInfo(liveroomId, countId, new Callback.CommonCallback<String>() {
        @Override
        public void onError(Throwable e, boolean b) {

        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
          loading_layout.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String result) {
          content = JsonParser.getLiveroomInfo(result);
          if (content != null) {
            // Only status 1 shows the reservation button, with its image taken from the stored
            // reservation flag.
            if (content.getStatus() == 1) {
              yuYueIV.setVisibility(View.VISIBLE);
              // 根据预约状态显示按钮图片
              showYuyueStateByLiveID();
            } else {
              yuYueIV.setVisibility(View.GONE);
            }
          }
          // Theme values other than 1, 2 or 3 keep the styleType that came from the intent.
          int typeTheme = StyleType.typeTheme(JsonParser.getTemplateTheme(result).getStyle());
          if (typeTheme == 1) {
            styleType = 1;
          } else if (typeTheme == 2) {
            styleType = 2;
          } else if (typeTheme == 3) {
            styleType = 3;
          }
          if (content != null) {
            content.setStyleType(styleType);
          }
          if (content != null) {
            btnVisiableStyle();
            setFloatButton(content);
          }
          showLayoutLiveRoom.setVisibility(View.VISIBLE);
          player.setLiveRoomSource(content, mAutoPlay);
          player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
            @Override
            public void onShare() {
              OpenHandler.openShareDialog(LiveDetilasActivity.this, content,0);
            }
          });

          // Building the adapter only after content arrives lets pages 1 and 2 receive the loaded
          // content and introduction.
          mTabLiveAddapter = new TabLivePagerAdapter(getSupportFragmentManager());
          viewPager.setAdapter(mTabLiveAddapter);
          tabLayoutLiveRoom.setupWithViewPager(viewPager);
          // Keeps one page on each side alive, so with three pages at most two of them are torn
          // down at any time.
          viewPager.setOffscreenPageLimit(1);
          viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
              if (i == 0) {
                live_room_bottom_layout.setVisibility(View.GONE);
              } else if (i == 1) {
                live_room_bottom_layout.setVisibility(View.VISIBLE);
              } else {
                live_room_bottom_layout.setVisibility(View.GONE);
              }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
          });
          // Called again now that content exists, so the participant counts are filled from
          // content.
          initview();
          initZanState(content);

        }
      });

    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置直播预约按钮图片的状态
   */
  private void showYuyueStateByLiveID() {
    // Reads the same "liveId" plus id preference key that setNoticeClick writes, so the image
    // matches the last toggle.
    int liveID = content.getId();
    Boolean mBoolean = SharedPreferencedUtils.getBoolean(this, "liveId" + liveID, false);
    if (mBoolean) {
      yuYueIV.setImageResource(R.drawable.live_reserved_normal);
    } else {
      yuYueIV.setImageResource(R.drawable.live_reserve_normal);
    }

  }

  /**
   * Copies the raffle binding of the room into bindRaffleId and bindRaffleForm, which openShake
   * reads.
   */
  private void setFloatButton(Content content) {
    if (content == null) {
      return;
    }
    bindRaffleId = content.getBindRaffleId();
    bindRaffleForm = content.getBindRaffleForm();
  }

  /**
   * Picks the pressed or normal like icon depending on whether TopHandler reports a stored like
   * for this content; a DbException leaves exist false, so the normal icon shows.
   */
  private void initZanState(Content content) {
    boolean exist = false;
    try {
      exist = TopHandler.exist(content);
    } catch (DbException e) {
      e.printStackTrace();
    }
    Drawable drawable;
    if (exist) {
      drawable = context.getResources().getDrawable(R.drawable.video_btn_like_press);
    } else {
      drawable = context.getResources().getDrawable(R.drawable.video_btn_like_normal);
    }
    // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
    // minimum size first.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    zan_style1.setCompoundDrawables(drawable, null, null, null);
  }

  // AUDIOFOCUS_GAIN 你已经重新获得了音频焦点
  // AUDIOFOCUS_LOSS 你已经失去了音频焦点很长一段时间，你必须停止所有的音频播放
  // AUDIOFOCUS_LOSS_TRANSIENT 你暂时失去音频焦点但是很快会重新获得，同时你也必须停止所有的音频播放，
  // 但是可能地话你可以安静的播放一下(采用LOW VOLUMN的方法)
  // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 你暂时失去了音频焦点，但是允许你安静的播放一下(采用LOW VOLUMN的方法)
  private AudioManager.OnAudioFocusChangeListener mAudioFocusChange =
      new AudioManager.OnAudioFocusChangeListener() {

        // Only a permanent loss gives focus back by abandoning the request made in loadDate;
        // transient losses and regained focus are only logged.
        @Override
        public void onAudioFocusChange(int focusChange) {
          switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
              Log.d("AAA", "AUDIOFOCUS_GAIN");
              break;
            case AudioManager.AUDIOFOCUS_LOSS:
              Log.d("AAA", "AUDIOFOCUS_LOSS");
              mAudioManager.abandonAudioFocus(mAudioFocusChange);
              break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
              Log.d("AAA", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
              break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
              Log.d("AAA", "AUDIOFOCUS_LOSS_TRANSIENT");
              break;
            default:

          }
        }
      };


  /**
   * Shows the intent title in the header bar; a missing title extra gives null text.
   */
  private void initviewBackers() {
    tvTitle.setText(title);
    ivBack.setVisibility(View.VISIBLE);
  }

  /**
   * Routes the player's overlay buttons to the same reward, flower, like and bullet handlers that
   * the tab and bottom buttons use.
   */
  private void handle() {
    // 打赏点击
    player.setRewardListener(new VideoPlayer.OnPageVideoRewardListener() {
      @Override
      public void onReward() {
        showRewardDialog();
      }
    });

    // 鲜花点击
    player.setFlowerListener(new VideoPlayer.OnPageVideoFlowerListener() {
      @Override
      public void onFlower() {
        showFlowerDialog();
      }
    });

    // 点赞
    player.setZanListener(new VideoPlayer.OnPageVideoZanListener() {
      @Override
      public void onZan() {
        zanClick();
      }
    });

    // 弹幕
    player.setBulletListener(new VideoPlayer.OnPageVideoBulletListener() {
      @Override
      public void writeBullet() {
        bulletClick();
      }
    });
  }

  /**
   * Fetches gift and view counters for the room and writes them to the labels and the player. The
   * keys are read one at a time, so a missing key throws partway, for example after flowerTimes is
   * updated but before the labels change, and the earlier shown values stay.
   */
  private void getRewardLogByliveroomId() {
    if (liveroomId <= 0) {
      return;
    }
    Api.getRewardLogByliveroomId(liveroomId, new CallBack<String>() {
      @Override
      public void onSuccess(String result) {
        super.onSuccess(result);
        try {
          if (!TextUtils.isEmpty(result)) {
            JSONObject object = JsonParser.filterData(result);
            flowerTimes = object.getInt("flowerTimes");
            donationTimes = object.getInt("donationTimes");
            topTimes = object.getInt("topTimes");
            viewTimes = object.getInt("viewTimes");
            zan_style1.setText("" + topTimes);
            // Both participant labels show viewTimes here, replacing the partCount values that
            // initview wrote.
            join_num2.setText("" + viewTimes);
            join_num3.setText("" + viewTimes);

            player.setLiveBtnNumber(flowerTimes, donationTimes, topTimes);
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  // 弹幕点击
  private void bulletClick() {
    showbulletPubDialog();
  }

  // 打赏点击
  @Event({R.id.live_room_tab_move_money, R.id.bottom_live_room_tab_move_money,
      R.id.live_room_tab_layout_money})
  private void moneyClick(View view) {
    showRewardDialog();
  }

  /**
   * Requires login, loaded content and donation support. In the dialog, an Alipay-only setup just
   * shows a toast, while WeChat-only or both-methods setups send the reward with the WeChat pay
   * type; an empty pay type shows a toast, and a non-empty type matching none of the three checks
   * does nothing.
   */
  private void showRewardDialog() {
    if (!User.isAlreadyLogined()) {
      OpenHandler.openUserLoginActivity(this);
      return;
    }
    if (null != content) {
      if (!content.isSupportDonation()) {
        showToast("不支持打赏！");
        return;
      } else {
        rewardDialog =
            new RewardDialog(LiveDetilasActivity.this, content, styleType,
                new RewardDialog.RewardClickListener() {
                  @Override
                  public void onClick(View view, Reward reward) {
                    if (view.getId() == R.id.reward_sure) {
                      addReward = reward;
                      if (!TextUtils.isEmpty(content.getPayType())) {
                        if (content.isAlipay()) {
                          showToast("尚未配置打赏支付方式!");
                        } else if (content.isWeChatPay()) {
                          addDonationLog(reward, WXPAY);
                        } else if (content.isBothPay()) {
                          addDonationLog(reward, WXPAY);
                        }
                      } else {// 两钟支付都么有设置
                        showToast("尚未配置打赏支付方式");
                      }


                    }
                  }
                });
        setDialogSize(rewardDialog);
      }
    }

  }

  /**
   * Shows the amount of the last chosen flower or reward; payType 1 resends that gift with the
   * WeChat pay type, any other choice only shows a toast, and the dialog closes either way. An
   * unknown sendType leaves the amount empty.
   */
  private void showRewardPayDialog(String sendType) {
    String payMoney = "";
    if (sendType.equals(WXPAY_TYPE_FLOWER)) {
      payMoney = addFlower.getTotal();
    } else if (sendType.equals(WXPAY_TYPE_REWARD)) {
      payMoney = addReward.getAmount();
    }
    rewardPayDialog =
        new RewardPayDialog(LiveDetilasActivity.this, styleType, payMoney,
            new RewardPayDialog.RewardPayClickListener() {
              @Override
              public void onClick(View view, int payType) {
                if (view.getId() == R.id.reward_pay_sure) {
                  if (payType == 1) {
                    if (sendType.equals(WXPAY_TYPE_FLOWER)) {
                      addFlowersLog(addFlower, WXPAY);
                    } else if (sendType.equals(WXPAY_TYPE_REWARD)) {
                      addDonationLog(addReward, WXPAY);
                    }
                  } else {
                    showToast("尚未配置打赏支付方式");
                  }
                  rewardPayDialog.dismiss();
                }
              }
            });
    rewardPayDialog.getWindow().setGravity(Gravity.CENTER);
    rewardPayDialog.setCanceledOnTouchOutside(false);
    rewardPayDialog.show();
  }

  // 鲜花点击
  @Event({R.id.live_room_tab_flower, R.id.bottom_live_room_tab_flower,
      R.id.live_room_tab_layout_flower})
  private void flowerClick(View view) {
    showFlowerDialog();
  }

  /**
   * Requires login, loaded content and flower support. Paid flowers follow the same pay type rules
   * as rewards, while free flowers are logged with an empty pay type, which addFlowersLog treats
   * as an immediate success.
   */
  private void showFlowerDialog() {
    if (!User.isAlreadyLogined()) {
      OpenHandler.openUserLoginActivity(this);
      return;
    }
    if (null != content) {
      if (!content.isSupportFlowers()) {
        showToast("不支持送花！");
        return;
      }
      flowerDialog =
          new FlowerDialog(LiveDetilasActivity.this, content, styleType,
              new FlowerDialog.FlowerClickListener() {
                @Override
                public void onClick(View view, Flower flower) {
                  if (view.getId() == R.id.flower_sure) {
                    addFlower = flower;
                    try {
                      if (flower.isMoney()) {
                        if (!TextUtils.isEmpty(content.getPayType())) {
                          if (content.isAlipay()) {
                            showToast("尚未配置打赏支付方式!");
                          } else if (content.isWeChatPay()) {
                            addFlowersLog(flower, WXPAY);
                          } else if (content.isBothPay()) {
                            addFlowersLog(flower, WXPAY);
                          }
                        } else {// 两钟支付都么有设置
                          showToast("尚未配置打赏支付方式");
                        }
                      } else {
                        addFlowersLog(flower, "");
                      }
                    } catch (Throwable throwable) {
                      throwable.printStackTrace();
                    }
                  }
                }
              });
      setDialogSize(flowerDialog);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Portrait clears the full-screen flag set in initEventAndData, and the bullet view learns the
    // new mode in both orientations.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      isFullScreen = false;
      setFloatButton(content);
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      isFullScreen = true;
    }
    player.bullet_view.setFullScreen(isFullScreen);
  }

  /**
   * 设置大小
   */
  private void setDialogSize(Dialog dialog) {
    // The dialog is shown before its window attributes are changed, so the width applies to the
    // window that is on screen.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    WindowManager m = getWindowManager();
    Window dialogWindow = dialog.getWindow();
    Display d = m.getDefaultDisplay(); // 获取屏幕宽度
    WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
    if (isFullScreen) {
      // On a 1080 px wide display this gives (int)(1080 * 0.56) = 604 px in full screen and
      // (int)(1080 * 0.85) = 918 px otherwise.
      p.width = (int) ((d.getWidth()) * 0.56);
    } else {
      p.width = (int) ((d.getWidth()) * 0.85);
    }
    dialogWindow.setGravity(Gravity.CENTER);
    dialogWindow.setAttributes(p);
  }

  /**
   * Logs the flower gift with the server. A successful reply with the WeChat pay type is passed to
   * PayHandler with mode 1, with Alipay mode 2, and with any other pay type the gift effect is
   * shown at once; failures show a toast.
   */
  private void addFlowersLog(Flower m_flower, final String payType) {
    Api.addFlowersLog(liveroomId, BulletInfo.getFlowerJson(m_flower), m_flower.getChargeType(),
        m_flower.getNumber(), payType, new Callback.CommonCallback<String>() {
          @Override
          public void onError(Throwable throwable, boolean b) {
            showToast("送花失败");
          }

          @Override
          public void onCancelled(CancelledException e) {

          }

          @Override
          public void onFinished() {

          }

          @Override
          public void onSuccess(String result) {
            if (JsonParser.getResult(result).isSuccess()) {
              if (payType.equals(WXPAY)) {
                WXPayEntryActivity.setPayType(WXPAY_TYPE_FLOWER);
                payHandler.parserData(result, 1);
              } else if (payType.equals(ZFBPAY)) {

                WXPayEntryActivity.setPayType(WXPAY);
                payHandler.parserData(result, 2);
              } else {
                addFlowerShow();
              }
            } else {
              showToast("送花失败");
            }
          }

        });
  }

  /**
   * Reads addFlower, so it must only run after a flower has been chosen in the flower dialog.
   */
  public void addFlowerShow() {
    showToast("送花成功");
    player.showFlowerOrReward(BulletInfo.getBulletFlowerJson(addFlower));
    if (flowerDialog != null && flowerDialog.isShowing()) {
      flowerDialog.dismiss();
    }
  }

  /**
   * Same flow as addFlowersLog for rewards, but only an unsuccessful reply shows a toast here;
   * transport errors are left to the CallBack base class.
   */
  private void addDonationLog(Reward m_rewardLog, final String payType) {
    Api.addDonationLog(liveroomId, m_rewardLog.getName(), m_rewardLog.getAmount(), payType,
        new CallBack<String>() {
          @Override
          public void onSuccess(String result) {
            super.onSuccess(result);
            if (JsonParser.getResult(result).isSuccess()) {
              if (payType.equals(WXPAY)) {
                WXPayEntryActivity.setPayType(WXPAY_TYPE_REWARD);
                payHandler.parserData(result, 1);
              } else if (payType.equals(ZFBPAY)) {
                payHandler.parserData(result, 2);
              } else {
                addRewardShow();
              }
            } else {
              showToast("打赏失败");
            }
          }

        });
  }

  /**
   * Reads addReward, so it must only run after a reward has been chosen in the reward dialog.
   */
  public void addRewardShow() {
    showToast("打赏成功");
    player.showFlowerOrReward(BulletInfo.getBulletRewardJson(addReward));
    if (rewardDialog != null && rewardDialog.isShowing()) {
      rewardDialog.dismiss();
    }
  }

  // 弹幕发布框
  private void showbulletPubDialog() {
    if (!User.isAlreadyLogined()) {
      OpenHandler.openUserLoginActivity(this);
      return;
    }
    Intent in = new Intent(context, BulletPublishActivity.class);
    startActivityForResult(in, BULLET_INTENT);
  }

  // 点赞点击
  @Event({R.id.live_room_tab_add_zan, R.id.bottom_live_room_tab_add_zan,
      R.id.live_room_tab_layout_add_zan})
  private void zanClick(View view) {
    zanClick();
  }

  /**
   * Asks TopHandler to record a like; only when it reports the like as stored does the local top
   * count go up by one, while the icon and player button are refreshed in both cases.
   */
  private void zanClick() {
    TopHandler.handleTop(content, new CallbackInterface() {
      @Override
      public void onComplete(boolean hasBeenStored) {
        if (hasBeenStored) {
          content.setTopCount(content.getTopCount() + 1);
        }
        initZanState(content);
        player.setLiveBtnImg(content);
      }
    });
  }

  int bindRaffleId;
  int bindRaffleForm;

  /**
   * The back button finishes, the voice button toggles between text and voice input, share and
   * publish open their dialogs with the loaded content.
   */
  @Event(value = {R.id.base_iv_back, R.id.btn_add_voice, R.id.btn_share, R.id.btn_comment_publish,
      R.id.tv_comment_voice})
  private void onClick(View view) {
    if (view == ivBack) {
      finish();
    } else if (view == btn_add_voice) { // 点击不同的状态，来改变文字还是键盘
      // A visible publish field means text mode, so this branch switches to voice mode; styleType
      // 3 uses the blue icon set in both directions.
      if (btn_comment_publish.isShown()) {
        btn_voice.setText("按住 说话");
        btn_voice.setVisibility(View.VISIBLE);
        if (styleType == 3) {
          btn_add_voice.setImageResource(R.drawable.live_blue_btn_keyb);
        } else {
          btn_add_voice.setImageResource(R.mipmap.live_pop_keyboard);
        }
        btn_comment_publish.setVisibility(View.GONE);
      } else {
        if (styleType == 3) {
          btn_add_voice.setImageResource(R.drawable.live_blue_btn_voicce);
        } else {
          btn_add_voice.setImageResource(R.mipmap.live_pop_button_voice_jy);
        }
        btn_voice.setVisibility(View.GONE);
        btn_comment_publish.setVisibility(View.VISIBLE);
      }
    } else if (view == btn_share) { // 点击分享
      OpenHandler.openShareDialog(this, content, 0);
    } else if (view == btn_comment_publish) { // 点击发表评论
      OpenHandler.openCommentPublish(this, content, false);
    }
  }

  /**
   * Builds a lottery Content from the stored raffle id and form, then opens content through
   * OpenHandler.
   */
  private void openShake() {
    Content content = new Content();
    content.setType(Content.Type.LOTTERY);
    content.setId(bindRaffleId);
    content.setRaffleForm(bindRaffleForm);
    content.setLottery_type(Content.LOTTRY_BIND);
    OpenHandler.openContent(context, this.content);
  }

  /**
   * Press and hold records a voice comment. Every event is consumed by returning true, so the
   * button keeps receiving the move and release events of the same gesture.
   */
  @Event(value = R.id.btn_voice, type = View.OnTouchListener.class)
  private boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (User.isAlreadyLogined()) {
          y1 = event.getY();
          Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
          // Pattern {0, 50}: no delay, then 50 ms of vibration; -1 means the pattern is not
          // repeated.
          long[] pattern = {0, 50};
          vibrator.vibrate(pattern, -1);
          btn_voice.setText("松开 结束");
          recorder.startSound();
        } else {
          OpenHandler.openUserLoginActivity(this);
        }

        break;
      case MotionEvent.ACTION_MOVE:
        y2 = event.getY();
        // The text switches to cancel once the finger is more than 100 px above the press point.
        if (y1 - y2 > 100) {
          btn_voice.setText("松开 取消");
        }
        if ((y1 - y2) < 100) {
          btn_voice.setText("松开 结束");
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        // A cancelled gesture stops the recorder but uploads nothing.
        filePath = recorder.finishSound();
        btn_voice.setText("按住 说话");
        break;
      case MotionEvent.ACTION_UP:
        filePath = recorder.finishSound();
        y2 = event.getY();
        // Release ends the recording; finishing more than 50 px above the press point drops it,
        // e.g. y1 = 800 and y2 = 740 gives 60, so the recording is not uploaded.
        if (y1 - y2 > 50) {
          ToastUtils.showToast("已取消录音");
        } else {
          if (!TextUtils.isEmpty(filePath)) {
            MyFile file = new MyFile(filePath, 2);
            // An empty file means nothing was recorded, so nothing is uploaded.
            if (file.length() > 0) {
              upVoice(file);
            }
          }
        }
        btn_voice.setText("按住 说话");
        break;
    }
    return true;
  }

  /**
   * Uploads the recording as resource type 2 under the current node code, then posts a comment
   * that refers to the "streamId" returned; upload errors are silent.
   */
  private void upVoice(File file) {
    Api.uploadResourceVideoFile(file, 2, ConfigKeep.getNode().getNodeCode(),
        new Callback.ProgressCallback<String>() {

          @Override
          public void onWaiting() {

          }

          @Override
          public void onStarted() {

          }

          @Override
          public void onLoading(long total, long current, boolean isDownloading) {

          }

          @Override
          public void onSuccess(String result) {

            try {
              JSONObject object = JsonParser.filterData(result);
              int docId = object.getInt("streamId");
              commentSubmit(docId);
            } catch (JSONException e) {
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
  }

  /**
   * Posts an audio comment that carries docId. When a location is known it adds the address and
   * "longitude,latitude", e.g. 117.2 and 39.1 give "117.2,39.1"; without one both stay empty.
   * Without login it opens the login screen instead.
   */
  public void commentSubmit(int docId) {
    String address = "";
    String lbs = "";
    if (mbdLocation != null) {
      address = mbdLocation.getAddrStr();
      lbs = mbdLocation.getLongitude() + "," + mbdLocation.getLatitude();
    }
    if (User.isAlreadyLogined()) {
      try {
        Api.addCommentData(content.getContentType(), content.getRealId(), content.getContentId(),
            " ", content.getTitle(), "", content.getCode(), "", "0", 1, 0, docId, address, lbs,
            new CallBack<String>() {
              @Override
              public void onError(Throwable e, boolean isOnCallback) {
                ToastUtils.showToast("评论失败");
              }

              @Override
              public void onCancelled(Callback.CancelledException e) {

              }

              @Override
              public void onFinished() {

              }

              @Override
              public void onSuccess(String result) {
                try {
                  JSONObject object = new JSONObject(result);
                  int suc = object.getInt("suc");
                  String message = object.getString("message");
                  // suc 1 means accepted; any other value shows the server message, and a reply
                  // that is not valid JSON shows the failure toast.
                  if (suc == 1) {
                    JsonParser.filterData(result);
                    ToastUtils.showToast("评论成功,审核通过后显示");
                    // A positive related raffle id also asks ShakeChanceHandler for a draw chance
                    // for this content.
                    if (content.getRelatedRaffleId() > 0) {
                      ShakeChanceHandler.getDrawRaffleChance(LiveDetilasActivity.this,
                          content.getRelatedRaffleId(), content.getRealId(),
                          6, null);
                    }
                  } else {
                    ToastUtils.showToast("" + message);
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                  ToastUtils.showToast("评论失败");
                }

              }

            });
      } catch (Throwable e) {
        e.printStackTrace();
      }
    } else {
      OpenHandler.openUserLoginActivity(this);
    }
  }

  /**
   * Given to the first tab fragment; the clicked view's tag must hold a Comment, whose video URL
   * is opened in the video player.
   */
  class OnClickGrVoid implements View.OnClickListener {


    @Override
    public void onClick(View v) {
      ivVoid = (ImageView) v;
      Comment comment = (Comment) v.getTag();
      OpenHandler.openVideoPlayer(context, "", comment.getVideoUrl());
    }
  }

  private ImageView ivVoid;

  /**
   * Fills both participant labels from content's partCount once content exists and hooks the
   * player's live info button to showLiveInfoDialog.
   */
  private void initview() {
    if (content != null) {
      join_num2.setText("" + content.getPartCount());
      join_num3.setText("" + content.getPartCount());
    }
    // 播放结束调用方法
    player.setOnPlayCompletionListener(new VideoPlayer.OnPlayCompletionListener() {
      @Override
      public void onPlayCompletion() {

      }
    });

    player.setOnShowLiveInfoListener(new VideoPlayer.OnShowLiveInfoListener() {
      @Override
      public void onShowLiveInfo() {
        showLiveInfoDialog();
      }
    });


  }

  /**
   * Only theme 1 recolours the tabs, pager, bottom bar and input backgrounds; the player's bullet
   * button and bullet comment are hidden for every theme.
   */
  private void btnVisiableStyle() {
    if (styleType == 1) {
      tabLayoutLiveRoom.setBackgroundResource(R.mipmap.live_tab_bg_jy);
      viewPager.setBackgroundColor(res.getColor(R.color.white));
      live_room_bottom_layout.setBackgroundColor(res.getColor(R.color.divider));
      btn_comment_publish.setBackgroundResource(R.drawable.live_buttom_bg_eidt_jy);
      btn_voice.setBackgroundResource(R.drawable.live_buttom_eidt_speak_bg_jy);
      ViewUtils.setTabRelColor(tabLayoutLiveRoom, res.getColor(R.color.tab_selected_text_wt),
          res.getColor(R.color.main_tab_text_color_normal),
          res.getColor(R.color.tab_selected_text_wt));
    }
    player.bullet_btn.setVisibility(View.GONE);
    player.bullet_comment.setVisibility(View.GONE);
  }

  /**
   * Shows or hides the flower and reward buttons from the room's support flags; with no content
   * loaded it leaves them unchanged.
   */
  private void btnIsVisiable(View btn1, View btn2) {
    if (null != content) {
      btn1.setVisibility(content.isSupportFlowers() ? View.VISIBLE : View.GONE);
      btn2.setVisibility(content.isSupportDonation() ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Builds the three pages on demand; getItem stores pages 0 and 1 in fields, so those fields
   * always point at the latest instances created.
   */
  class TabLivePagerAdapter extends FragmentStatePagerAdapter {

    public TabLivePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
      // The room id and style go in as fragment arguments, while the click and comment listeners
      // are set directly on the instance.
      if (position == 0) {
        liveRoomTabFragment = new LiveRoomTabTemplateFragment();
        liveRoomTabFragment.setOnClickListenerItemVoid(new OnClickGrVoid());
        liveRoomTabFragment.setCommentListener(LiveDetilasActivity.this);
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", liveroomId);
        bundle.putInt("styleType", styleType);
        liveRoomTabFragment.setArguments(bundle);
        return liveRoomTabFragment;
      } else if (position == 1) {
        commentFragment = LiveRoomCommentFragment.newInstance(content, styleType);
        return commentFragment;
      } else {
        // Any position after 1 gets the room introduction page, with an empty introduction when
        // content has not loaded.
        return LiveRoomInfoFragment
            .newInstance(content != null ? content.getIntroduction() : "", styleType);
      }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
    }
  }

  /**
   * Called by the first tab fragment; opens the comment publisher for this content with the given
   * twinkle value.
   */
  @Override
  public void commentListener(int twinkle) {
    OpenHandler.openCommentPublish(context, content, "0", 2, twinkle);
  }

  /**
   * Called by the bullet publish fragment; sends the text on the same room topic as bullets
   * returned through onActivityResult.
   */
  @Override
  public void showMessage(String message) {
    bulletHandler.publish(topic, BulletInfo.getSingleTextJson(message));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent in) {
    super.onActivityResult(requestCode, resultCode, in);

    // Other request codes and results without data are ignored.
    if (requestCode == BULLET_INTENT && in != null) {

      String message = in.getStringExtra("message");
      bulletHandler.publish(topic, BulletInfo.getSingleTextJson(message));
    }

  }

  /**
   * Opens the image viewer at index with the URL list stored in the clicked view's tag; setIndex
   * returns a new listener rather than changing this one.
   */
  public class OnClickImage implements View.OnClickListener {
    int index;

    OnClickImage() {
    }

    OnClickImage(int position) {
      index = position;
    }

    public OnClickImage setIndex(int position) {
      return new OnClickImage(position);
    }

    @Override
    public void onClick(View v) {
      List<String> urls = (List<String>) v.getTag();
      OpenHandler.openImagesActivity(LiveDetilasActivity.this, (ArrayList<String>) urls, index);
    }
  }

  /**
   * Passes the room description to the info dialog activity; content must already be loaded.
   */
  private void showLiveInfoDialog() {

    Intent intent = new Intent(context, DialogLiveInfoActivity.class);
    intent.putExtra("info", content.getDescription());
    startActivity(intent);
  }


  /**
   * Before content loads nothing happens. Live content is only reset, without auto-play, when the
   * player is idle; other content is reset and auto-plays only if it was playing when paused.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (content != null) {
      if (content.iSLivePlay()) {
        // 直播中且未在播放时重新设置来源
        if (!player.isPlaying()) {
          player.setLiveRoomSource(content, false);
        }
      } else {
        player.setLiveRoomSource(content, autoPlay);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Remembers whether playback was running; live streams keep playing while paused, and only other
   * content is stopped here.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (player.isPlaying()) {
      this.autoPlay = true;
      if (!content.iSLivePlay()) {// 非直播时停止播放
        player.stop();
      }
    } else {
      this.autoPlay = false;
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Playback stops before the base class handles the stop.
   */
  @Override
  public void onStop() {
    if (player.isPlaying()) {
      player.stop();
    }
    super.onStop();
  }

  /**
   * After the base class handles back, the player also gets its stop callback directly.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if (null != player) {
      player.onLifeCycleStop();
    }
  }


}
