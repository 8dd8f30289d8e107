/*
 * Runs the launch screen. On first start it asks for consent to the privacy terms. It then fetches
 * a launch ad and shows it either as a timed image slideshow or as a video with a seconds
 * countdown before moving on. Two requests run at once, one for a stored page address and one for
 * the ad; if the ad request fails or returns nothing, a second ad source is tried. The shared
 * handler holds the pending steps, and the fields images and image carry the ad from the network
 * callbacks to the delayed display, the slideshow and the click handlers. The exits reach
 * openMainActivity, which starts the main screen or notifies the running app, clears pending work
 * and finishes.
 */
package com.tj.shz.ui.basic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.base.App;
import com.tj.shz.bean.Image;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.HttpUtils;
import com.tj.shz.utils.utilcode.SPUtils;
import com.tj.shz.videoview.ListADVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivityByDust {
    /**
     * Created on the main thread with the activity, so the runnables posted to it run on the UI
     * thread: the delayed display, the slideshow steps and the fallback exit.
     */
    private Handler handler = new Handler();
    /**
     * Filled by whichever ad callback answers. delayedShowAd reads it once after
     * WELCOME_COVER_DURATION, and a null or empty list at that moment sends the user straight on.
     */
    private List<Image> images;
    @ViewInject(R.id.image_switcher)
    private ImageSwitcher switcher;
    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;
    /**
     * Holds the latest queued slideshow step, replaced at each step so onDestroy can remove the
     * one still pending.
     */
    private AutoSwitchImages autoSwitchImagesRun;
    @ViewInject(R.id.video_ad_player)
    private ListADVideoPlayer gsyVideoPlayer;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Minimum time in milliseconds the splash stays before an ad is shown; also the delay for the
     * fallback exit when the ad list comes back empty.
     */
    public static final int WELCOME_COVER_DURATION = 1000;
    private long startTime = 0;
    /**
     * 是否已打开广告链接
     */
    private boolean isIntoWeb = false;
    /**
     * 是否由内部跳转
     */
    private boolean isIntoInner = false;
    /**
     * Read in openMainActivity: when true, MainActivity is not started again and a local broadcast
     * with EXTRA_IS_FROM_BACKGROUND_BROAD is sent instead.
     */
    public static final String EXTRA_IS_FROM_BACKGROUND =
            "isFromBackground";    //是否从后台返回 data格式 ： boolean
    public static final String EXTRA_IS_FROM_BACKGROUND_BROAD =
            "isFromBackground_broad";    //从后台返回时发送的广播
    private static final int TIMEOUT = 1000 * 6; // 超时时间，单位 ms
    @ViewInject(R.id.daojishi_ll)
    private LinearLayout daojishiLl;
    @ViewInject(R.id.daojishi_miaoshu)
    private TextView daojishiMiaoshu;
    /**
     * Counts down past 0 to -1, where the ticking stops.
     */
    private int daojishi;//倒计时：时间单位  秒
    /**
     * Set when the first ad is a video; only then does the countdown reaching 0 end the splash,
     * and only then does the skip tap release the player.
     */
    private boolean isFlagPlayVideo;

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    /*
     * 1.activity若是由点击推送通知启动,则被启动的SplashActivity重走初始化流程,在SplashActivity里判断是否为root启动
     * 若不是则finish不执行初始化流程
     */
    @Override
    protected void initEventAndData() {
        // A launch that only brings an existing task to the front, such as tapping a notification
        // while the app runs, closes this copy without repeating setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initPrivacy();
    }

    private void initPrivacy() {
        //第一次启动，需要阅读隐私政策
        if (!SPUtils.getInstance().getBoolean("SP_PRIVACY")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The dialog cannot be dismissed by back or an outside tap, so the user must pick one
            // of the two buttons.
            builder.setCancelable(false);
            final View view = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
            final TextView mTvPrivacy = view.findViewById(R.id.tv_privacy);
            final TextView mTvUserAgreement = view.findViewById(R.id.tv_user_agreement);
            // Both links open the matching terms page through OpenHandler; these taps do not
            // dismiss the dialog.
            mTvPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开网页
                    OpenHandler.openWeb(SplashActivity.this, "http://portal.example/Share/about/yinsixieyi.html");
                }
            });
            mTvUserAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开网页
                    OpenHandler.openWeb(SplashActivity.this, "http://portal.example/Share/about/zhucexieyi.html");
                }
            });
            builder.setView(view)
                    .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 退出
                            dialog.dismiss();
                            // Declining closes the splash without saving the flag, so the dialog
                            // returns on the next launch.
                            finish();
                        }
                    })
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The flag is saved before the SDK setup, so later launches skip the
                            // dialog and go straight to requestPermissionDenied.
                            SPUtils.getInstance().put("SP_PRIVACY", true);
                            //同意后初始化SDK
                            App.getInstance().initSDKPrivacy(App.getInstance());
                            // 正常流程
                            requestPermissionDenied();
                        }
                    });
            builder.create().show();
        } else {
            //正常流程
            requestPermissionDenied();
        }
    }

    /**
     * Ignores the argument and passes false, keeping the launch screen free of a colored status
     * bar.
     */
    @Override
    public void setNeedStatusBarColor(boolean needStatusBarColor) {
        //启动页需要全屏
        super.setNeedStatusBarColor(false);
    }

    /**
     * Starts the splash flow. The factory must be set before any code casts
     * switcher.getCurrentView() to ImageView. startTime marks the moment from which the
     * WELCOME_COVER_DURATION minimum is measured. Both requests run in parallel, and delayedShowAd
     * then decides after one second whether an ad has arrived.
     */
    private void requestPermissionDenied() {
        switcher.setInAnimation(this, R.anim.fade_in);
        switcher.setOutAnimation(this, R.anim.fade_out);
        switcher.setFactory(viewFactory);
        startTime = System.currentTimeMillis();
        //获取DB H5地址
        getDBJson();
        //正常拉取开屏数据
        getStartAdJson();
        delayedShowAd();
        // Only shows a notice when offline; the requests are still sent.
        hintCurrentNetwordState();
        //点击跳过直接进入app
        daojishiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainActivity();
                if (isFlagPlayVideo) {
                    releasegsyVideo();
                }

            }
        });
    }

    //用于获取开屏广告数据
    private void getStartAdJson() {
        // An empty body or an error falls back to getStartAd. A parsed list chooses between video
        // and image ads by its first entry only.
        Api.getAdJson(new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An answer that comes after the app has opened (delayedShowAd found no ads at
                // WELCOME_COVER_DURATION) shows nothing.
                if (isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    getStartAd();
                } else {
                    images = JsonParser.getStartAd(result);
                    if (images != null && images.size() > 0) {
                        //广告类型：1：视频 ，0：图片
                        if (images.get(0).getPictureOrVideo() == 1) {
                            isFlagPlayVideo = true;
                            image = images.get(0);
                            // A duration of 0 or a missing URL leaves no playable video, so the
                            // splash ends at once instead of showing an empty player.
                            int timeout = images.get(0).getDuration();
                            String videoUrl = images.get(0).getVideoUrl();
                            if (timeout == 0 || TextUtils.isEmpty(videoUrl)) {
                                openMainActivity();
                                return;
                            }
                            videoADLoade(videoUrl, timeout);
                        } else {
                            // Images go into the disk cache now, so each slide can appear without
                            // waiting when its turn comes.
                            downloadImgs();
                            // The fallback exit is cancelled because the image slideshow now
                            // decides when to leave.
                            handler.removeCallbacks(openMainActivityRunnable);
                            // If the answer came after the minimum time, the slideshow starts
                            // here. Otherwise delayedShowAd starts it when the minimum elapses;
                            // for example, an answer at 400 ms waits for the display at 1000 ms.
                            if ((System.currentTimeMillis() - startTime) >= WELCOME_COVER_DURATION) {  //满足要求：最少加载WELCOME_COVER_DURATION ms
                                autoSwitchImagesRun = new AutoSwitchImages(images, switcher, 0);
                                autoSwitchImagesRun.run();
                            }
                        }
                    } else {
                        handler.removeCallbacks(openMainActivityRunnable);    //切换了状态,移除原来的runnable
                        handler.postDelayed(openMainActivityRunnable, WELCOME_COVER_DURATION);
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Hides the loading spinner once the request is over.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                getStartAd();
            }
        });
    }


    /**
     * 获取DB H5地址
     */
    private void getDBJson() {
        // Keeps the returned address under KEY_DB_H5_ADDRESS. An empty body, or an address that
        // parses to empty, stores an empty string, so a value from an earlier launch is not left
        // behind. An error leaves the stored value as it was.
        Api.getDBJson(new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (TextUtils.isEmpty(result)) {
                    ConfigKeep.putString("KEY_DB_H5_ADDRESS", "");
                    return;
                }
                String db_h5_address = JsonParser.getDbAddress(result);
                if (TextUtils.isEmpty(db_h5_address)) {
                    ConfigKeep.putString("KEY_DB_H5_ADDRESS", "");
                } else {
                    ConfigKeep.putString("KEY_DB_H5_ADDRESS", db_h5_address);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void requestPermissionGranted() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    private Image image;

    /**
     * 广告图点击事件
     *
     */
    @Event(value = R.id.image_switcher)
    private void onClickImage(View view) {
        // image is the slide being shown, set by AutoSwitchImages or by a video ad; until one is
        // set, a tap does nothing.
        if (image == null) {
            return;
        }
        // In-app content sets both flags: the slideshow then stops short of leaving, and onResume
        // moves on into the app when the user comes back. A link only sets isIntoWeb, from what
        // openWeb returns, and leaving then happens in onActivityResult with request code 1.
        if (image.getContent() != null) {
            isIntoWeb = true;
            isIntoInner = true;
            //内部文章跳转
            OpenHandler.openContent(context, image.getContent());
        } else if (!TextUtils.isEmpty(image.getLinkUrl())) {
            isIntoWeb = OpenHandler.openWeb(SplashActivity.this, image.getLinkUrl(), 1);
        }
    }

    /**
     * Returns whether a network is connected and shows a toast when it is not.
     */
    private boolean hintCurrentNetwordState() {
        if (!HttpUtils.isNetworkConnected(SplashActivity.this)) {

            showToast("当前网络不可用");
            return false;
        } else {
            return true;
        }
    }


    /**
     * 获取启动页广告
     */
    private void getStartAd() {
        // Second ad source, used when the first returns empty or fails; its success path mirrors
        // getStartAdJson. No error case is overridden here, so on failure images stays unset and
        // delayedShowAd moves on into the app.
        Api.getStartAdForNode("bb0419a1-8508-479d-a279-a7c79948a8c5", new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An answer that arrives after the splash has already closed is ignored.
                if (isFinishing()) {
                    return;
                }
                images = JsonParser.getStartAd(result);
                if (images != null && images.size() > 0) {
                    //广告类型：1：视频 ，0：图片
                    if (images.get(0).getPictureOrVideo() == 1) {
                        isFlagPlayVideo = true;
                        image = images.get(0);
                        int timeout = images.get(0).getDuration();
                        String videoUrl = images.get(0).getVideoUrl();
                        if (timeout == 0 || TextUtils.isEmpty(videoUrl)) {
                            openMainActivity();
                            return;
                        }
                        videoADLoade(videoUrl, timeout);
                    } else {
                        downloadImgs();
                        handler.removeCallbacks(openMainActivityRunnable);
                        if ((System.currentTimeMillis() - startTime) >= WELCOME_COVER_DURATION) {  //满足要求：最少加载WELCOME_COVER_DURATION ms
                            autoSwitchImagesRun = new AutoSwitchImages(images, switcher, 0);
                            autoSwitchImagesRun.run();
                        }
                    }
                } else {
                    handler.removeCallbacks(openMainActivityRunnable);    //切换了状态,移除原来的runnable
                    handler.postDelayed(openMainActivityRunnable, WELCOME_COVER_DURATION);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void showImage(int position) {
        String url = images.get(position).getImgUrl();
        ImageView imageView = (ImageView) switcher.getCurrentView();

        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preloads every image with Glide into the disk cache (RESOURCE, normal priority). Requests
     * are skipped once the activity is destroyed, since Glide.with fails for a destroyed activity.
     * Any exception is printed and ignored, so one bad entry does not stop the splash.
     */
    private void downloadImgs() {
        try {
            if (images != null && images.size() > 0) {
                for (Image image : images) {
                    String url = image.getImgUrl();
                    if (!SplashActivity.this.isDestroyed()) {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(
                                        Priority.NORMAL);
                        Glide.with(SplashActivity.this).load(url).apply(options).preload();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds each view the ImageSwitcher holds: a full-screen, center-cropped ImageView, which is
     * why getCurrentView can be cast to ImageView.
     */
    ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {

        @Override
        public View makeView() {
            ImageView imageView = new ImageView(SplashActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            return imageView;
        }
    };

    /**
     * After WELCOME_COVER_DURATION ms, checks whether an ad list has arrived; with no list the
     * user goes straight into the app. A video gets a countdown of its first entry's length.
     * Images start the slideshow and a countdown of all slides together; for example, slides of
     * 3000, 2500 and 2000 ms sum to 7500 and show 7 after integer division.
     */
    private void delayedShowAd() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (images != null && images.size() > 0) {
                    //广告类型：1：视频 ，0：图片
                    if (images.get(0).getPictureOrVideo() == 1) {
                        //显示倒计时
                        daojishiLl.setVisibility(View.VISIBLE);
                        // For example, 15000 ms shows 15; the first tick follows one second later.
                        daojishi = images.get(0).getDurationMS();
                        daojishi = daojishi / 1000;//毫秒转为秒
                        Message message = handlerTime.obtainMessage(1);     // Message
                        handlerTime.sendMessageDelayed(message, 1000);
                        //更新倒计时数据
                        daojishiMiaoshu.setText(daojishi + "");
                    } else {
                        handler.removeCallbacks(openMainActivityRunnable);    //切换了状态,移除原来的runnable
                        autoSwitchImagesRun = new AutoSwitchImages(images, switcher, 0);
                        autoSwitchImagesRun.run();
                        //显示倒计时
                        daojishiLl.setVisibility(View.VISIBLE);

                        //计算所有展示页时间总长度daojishi
                        for (Image image : images) {
                            // The field has not been changed by any earlier step, so the sum
                            // starts from zero.
                            daojishi += image.getDurationMS();
                        }

                        daojishi = daojishi / 1000;//毫秒转为秒
                        Message message = handlerTime.obtainMessage(1);     // Message
                        handlerTime.sendMessageDelayed(message, 1000);
                        //更新倒计时数据
                        daojishiMiaoshu.setText(daojishi + "");

                    }
                } else {
                    openMainActivity();

                }
            }
        }, WELCOME_COVER_DURATION);
    }

    /**
     * One step of the image slideshow: it shows images[currentIndex], then queues a new step for
     * the next index after that image's durationMS. For example, slides of 3000 and 2000 ms appear
     * at 0 and 3000 ms, and the splash leaves at 5000 ms. Once the index passes the end, it leaves
     * the splash unless an ad link has been opened.
     */
    class AutoSwitchImages implements Runnable {
        private List<Image> images;
        private ImageSwitcher switcher;
        private int currentIndex;

        public AutoSwitchImages(List<Image> result, ImageSwitcher switcher, int currentIndex) {
            this.images = result;
            this.switcher = switcher;
            this.currentIndex = currentIndex;

        }

        @Override
        public void run() {
            if (currentIndex < images.size()) {
                // Updates the activity's image field so that a tap opens the slide now on screen.
                image = images.get(currentIndex);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Loads on the UI thread, and only while the activity exists, since
                        // Glide.with fails for a destroyed activity; the view is then passed to
                        // GrayUitls.setGray.
                        if (!SplashActivity.this.isDestroyed()) {
                            String url = image.getImgUrl();

                            ImageView imageView = (ImageView) switcher.getCurrentView();
                            RequestOptions options = new RequestOptions().priority(Priority.LOW);
                            Glide.with(context).load(url).
                                    apply(options).
                                    into(imageView);
                            GrayUitls.setGray(imageView);
                        }


                    }
                });
                // The next step is stored in autoSwitchImagesRun so onDestroy can cancel it.
                // ++currentIndex also advances this instance's index, which is not read again.
                autoSwitchImagesRun =
                        new AutoSwitchImages(images, switcher, ++currentIndex);
                handler.postDelayed(autoSwitchImagesRun, image.getDurationMS());
            } else {
                // With an ad page opened, leaving waits for onResume or onActivityResult.
                if (!isIntoWeb) {
                    openMainActivity();
                }
            }
        }
    }

    private void openMainActivity() {

        // A normal launch starts MainActivity. A launch flagged as a return from the background
        // sends the broadcast instead, leaving the running screens to handle it.
        if (!getIntent().getBooleanExtra(EXTRA_IS_FROM_BACKGROUND, false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            //从后台返回需要发广播
            Intent broadIntent = new Intent(EXTRA_IS_FROM_BACKGROUND_BROAD);
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);

        }
        // This method can be reached more than once, from the countdown, the slideshow, the video
        // callbacks or onResume; each call starts or broadcasts again, so the countdown and the
        // pending steps (delayedShowAd too, which would start the countdown) stop here.
        handlerTime.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Fallback exit posted when the ad list is empty; removed when an image slideshow takes over.
     */
    private Runnable openMainActivityRunnable = new Runnable() {
        @Override
        public void run() {
            openMainActivity();

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Coming back from in-app content opened by an ad tap continues into the app; on the first
        // resume the flag is still false.
        if (isIntoInner) {
            openMainActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is what the ad link tap passes to openWeb, so returning from that page
        // continues into the app.
        if (requestCode == 1) {
            openMainActivity();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the splash cannot be closed before it hands over; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ticks once a second on message 1. Each tick decrements daojishi, then shows and re-sends
     * while the value is 0 or more; from 3 the text reads 2, 1, 0, and the tick that reaches -1
     * stops. upDate runs on every tick, so a video ad leaves on the tick that reaches 0.
     */
    Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                daojishi--; // 自减
                if (daojishi >= 0) //未减到0以下，继续倒计时
                {
                    //更新倒计时数据
                    upDate();
                    daojishiMiaoshu.setText(daojishi + "");
                    Message message = handlerTime.obtainMessage(1);     // Message
                    handlerTime.sendMessageDelayed(message, 1000);      // send message
                } else {
                    //更新倒计时数据
                    upDate();
                }
            }
            super.handleMessage(msg);
        }
    };

    private void upDate() {
        // Only the video ad ends through the countdown, and not while its ad page is open: onResume
        // or onActivityResult goes on into the app when the user returns, as for the image ads.
        if (isFlagPlayVideo && daojishi <= 0 && !isIntoWeb) {
            openMainActivity();
            releasegsyVideo();
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the queued fallback exit and slideshow step so neither runs on a destroyed
        // activity, then stops the video player.
        if (handler != null) {
            if (openMainActivityRunnable != null) {
                handler.removeCallbacks(openMainActivityRunnable);
            }
            if (autoSwitchImagesRun != null) {
                handler.removeCallbacks(autoSwitchImagesRun);
            }
        }
        releasegsyVideo();
        super.onDestroy();
    }

    /**
     * 加载视频广告
     *
     * @param videoUri 视频地址
     */
    private void videoADLoade(String videoUri, int timeout) {
        //显示倒计时
        daojishiLl.setVisibility(View.VISIBLE);
        // The video replaces the image area: the player is shown, and the spinner and the switcher
        // are hidden.
        gsyVideoPlayer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        switcher.setVisibility(View.GONE);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Built onto gsyVideoPlayer with caching during playback turned off and TAG as the play
        // tag; the progress listener does nothing.
        gsyVideoOptionBuilder
                .setUrl(videoUri)
                .setCacheWithPlay(false)
                .setPlayTag(TAG)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {

                    }
                })
                .build(gsyVideoPlayer);
        gsyVideoPlayer.startPlayLogic();

        // When playback finishes or fails, the user goes into the app. A tap on the video area
        // follows the same rules as onClickImage and also releases the player, so the video does
        // not keep playing behind the opened page.
        gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                openMainActivity();
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                openMainActivity();
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                super.onClickBlank(url, objects);
                if (image == null) {
                    return;
                }
                if (image.getContent() != null) {
                    isIntoWeb = true;
                    isIntoInner = true;
                    //内部文章跳转
                    OpenHandler.openContent(context, image.getContent());
                    releasegsyVideo();
                } else if (!TextUtils.isEmpty(image.getLinkUrl())) {
                    isIntoWeb = OpenHandler.openWeb(SplashActivity.this, image.getLinkUrl(), 1);
                    releasegsyVideo();
                }
            }
        });
    }

    /**
     * Pauses and releases this activity's player, then pauses and releases the video library's
     * shared playback.
     */
    private void releasegsyVideo() {
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.onVideoPause();
            gsyVideoPlayer.release();
        }
        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void initStatusBar() {
        // Hides the system bars for a full-screen splash.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }
}
