/*
 * Shows the detail screen for one disclosure item, identified by an int id read from the launching
 * intent. init() must run before loadDate(), because the request needs that id and the success
 * callback needs the context and inflater that init() sets. On success the callback fills the text
 * views and the avatar, inflates one image row per picture URL, and sets up the video player only
 * when the item has a stream URL. A shared Content field, given the loaded id, drives the like
 * button and its icon. The activity lifecycle methods forward to the global GSYVideoManager, and
 * the isPlay and isPause flags decide whether a rotation is passed on to the player.
 */
package com.tj.shz.ui.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.db.TopDao;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoDetail;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoShare;
import com.tj.shz.ui.baoliao.bean.SharedPreferencesHelper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ImageUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.videoview.SampleCoverVideo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewBaoliaoDetailActivity extends BaseActivityByDust {


    @ViewInject(R.id.baoliao_back_btn)
    private ImageView backBtn;//返回按钮

    @ViewInject(R.id.baoliao_share_btn)
    private ImageView shareBtn;//分享按钮


    @ViewInject(R.id.date_text)
    private TextView dateText;//报料日期
    @ViewInject(R.id.uname_text)
    private TextView unameText;//用户昵称
    @ViewInject(R.id.address_text)
    private TextView addressText;//地点
    @ViewInject(R.id.msg_text)
    private TextView msgText;//详情
    @ViewInject(R.id.reply_text)
    private TextView replayText;//回复
    @ViewInject(R.id.reply_layout)
    private ViewGroup replayLayout;//回复
    @ViewInject(R.id.message_layout)
    private ViewGroup msgLayout;

    @ViewInject(R.id.image_layout)
    private ViewGroup imageLayout;//图层
    @ViewInject(R.id.comment_number)
    private TextView commentTotal;//评论数量

    @ViewInject(R.id.btn_comment_publish)
    private TextView btn_comment_publish;//发表评论
    /**
     * 视频
     */
    @ViewInject(R.id.video_layout)
    private ViewGroup videoLayout;

    @ViewInject(R.id.video_player)
    private SampleCoverVideo gsyVideoPlayer;

    @ViewInject(R.id.btn_zan)
    private ImageView zanBtn;//点赞按钮

    @ViewInject(R.id.iv_user_head)
    private ImageView ivUserHead;

    /**
     * Stays null until the first successful load; the share, comment-publish and comment-list
     * handlers all check it before use.
     */
    private NewBaoLiaoDetail.DataBean newBaoLiaoDetailData;
    /**
     * Reads from the preferences file named "font"; init() takes the "fontSize" entry from it for
     * the body text.
     */
    private SharedPreferencesHelper sph;
    /**
     * Intent extra key under which callers pass the item id as an int.
     */
    public static final String EXTRA_BID = "BID";
    /**
     * Falls back to 0 when the extra is missing, and the request is then sent with id 0.
     */
    private int baoLiaoId;
    private int screenHeight;
    private LayoutInflater inflater;
    private Context context;
    private int imagePosition;

    /**
     * Created only inside the video branch of loadDate(), so it stays null for items without a
     * stream URL.
     */
    private OrientationUtils orientationUtils;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;


    private static final String POWER_LOCK = "POWER_LOCK";
    /**
     * Set in onPause and cleared in onResume; onConfigurationChanged uses it to skip rotations
     * while the screen is paused.
     */
    private boolean isPause;//是否已暂停
    /**
     * Set to true only by the player's onPrepared callback, and nothing else in this class clears
     * it.
     */
    private boolean isPlay;//是否在播放视屏

    @Override
    protected int getLayout() {
        return R.layout.activity_baoliao_detail_new;
    }

    @Override
    protected void initEventAndData() {
        // Order matters: init() fills baoLiaoId, context and inflater before loadDate() sends the
        // request and later uses them in its callback.
        init();
        loadDate();
    }

    /**
     * 根据静音状态切换声音按钮图标
     */
    private void showSoundBtn() {
        // Reads the mute flag from the shared GSYVideoManager singleton. The callers run it after
        // prepare and on each fullscreen switch so the icon matches the current mute state.
        if (GSYVideoManager.instance().isNeedMute()) {
            gsyVideoPlayer.getSoundBtn().setImageResource(R.drawable.video_play_no_sound);
        } else {
            gsyVideoPlayer.getSoundBtn().setImageResource(R.drawable.live_blue_btn_voicce);
        }
    }

    private void loadDate() {
        // Only onSuccess does any work. If the request fails or is cancelled, the callbacks are
        // empty and the views keep their layout defaults.
        Api.getDiscloseMaterialInfo(baoLiaoId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NewBaoLiaoDetail newBaoLiaoDetail = JsonParser.parseGetDiscloseMaterialInfo(result);
                newBaoLiaoDetailData = newBaoLiaoDetail.getData();
                // Both lists are cleared before refilling so a repeated success cannot append
                // duplicates. listImg holds the display URL and bigImg the original URL, at the
                // same index for each picture.
                listImg.clear();
                bigImg.clear();
                if ((newBaoLiaoDetailData.getPictureUrlList() != null) && (newBaoLiaoDetailData.getPictureUrlList().size() > 0)) {
                    for (int i = 0; i < newBaoLiaoDetailData.getPictureUrlList().size(); i++) {
                        List<NewBaoLiaoDetail.DataBean.PicBean> picLst = newBaoLiaoDetailData.getPictureUrlList();
                        listImg.add(picLst.get(i).getPicUrl());
                        bigImg.add(picLst.get(i).getOriginalPicUrl());
                    }
                }

                // Content type 16 is the same value the share and comment handlers use. The id
                // must be set before initZanState(), because TopDao matches on content.toTop().
                content.setContentType(16);
                content.setId(newBaoLiaoDetailData.getId());
                content.setIsAllowComment(true);
                content.setMyShow(true);

                initZanState();

                // isAllowComment was set to true just above, so this branch always shows the
                // publish button.
                if (content.isAllowComment()) {
                    btn_comment_publish.setVisibility(View.VISIBLE);
                } else {
                    btn_comment_publish.setVisibility(View.INVISIBLE);
                }
                addressText.setText(newBaoLiaoDetailData.getAddress());
                String uname = newBaoLiaoDetailData.getMemberNickname();
                unameText.setText(uname);
                // Share is offered only when status equals 1; any other status hides the button
                // and removes its space.
                if (newBaoLiaoDetailData.getStatus() == 1) {
                    shareBtn.setVisibility(View.VISIBLE);
                } else {
                    shareBtn.setVisibility(View.GONE);
                }
                dateText.setText(newBaoLiaoDetailData.getPublishTime());
                msgText.setText(newBaoLiaoDetailData.getDescription());

                // A non-zero count is shown as text, for example 5 becomes "5". A zero count hides
                // the badge with GONE.
                if(newBaoLiaoDetailData.getCommentCount()!=0){
                    commentTotal.setText(newBaoLiaoDetailData.getCommentCount()+"");
                }else{
                    commentTotal.setVisibility(View.GONE);
                }
                // The avatar is requested only for a non-empty URL, and 50 is passed to the
                // rounding helper. Otherwise the view keeps its layout drawable.
                if (!TextUtils.isEmpty(newBaoLiaoDetailData.getMemberResourceUrl())) {
                    GlideUtils.loaderHanldeRoundImage(context,newBaoLiaoDetailData.getMemberResourceUrl(), ivUserHead, 50);
                }
                // Adds one inflated row per entry of listImg, in list order. Each row gets a 20 px
                // bottom margin inside imageLayout.
                if (newBaoLiaoDetailData.getPictureUrlList() != null && newBaoLiaoDetailData.getPictureUrlList().size() > 0) {
                    imageLayout.setVisibility(View.VISIBLE);
                    for (String url : listImg) {
                        View iv = inflater.inflate(R.layout.baoliao_image_item, null);
                        ImageView image = iv.findViewById(R.id.image_item);
                        final ProgressBar progressBar = iv.findViewById(R.id.progress);
                        // The URL is stored as the view tag so a click handler can tell which
                        // picture was tapped.
                        image.setTag(url);
                        image.setOnClickListener(onImageItemClickListener);
                        ImageLoaderInterface.imageLoader.displayImage(url, image, ImageLoaderInterface.options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // Before the bitmap arrives, the view is sized to the aspect ratio
                                // of the default_img drawable, so the placeholder takes up space
                                // and the progress bar starts at 0.
                                int[] wh = new int[2];
                                ImageUtils.getImageWidthHeightFromRes(context, R.drawable.default_img, wh);//进来时获取默认图片宽高
                                ImageUtils.setImageViewRatio(context, (ImageView) view, wh[0], wh[1]);
                                progressBar.setProgress(0);
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                progressBar.setVisibility(View.GONE);
                                // Once the bitmap is loaded, the view is resized to the bitmap's
                                // own aspect ratio, replacing the placeholder ratio.
                                ImageUtils.setImageViewRatio(context, (ImageView) view, bitmap);
                                super.onLoadingComplete(imageUri, view, bitmap);
                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view, final int current, final int total) {
                                // Converts bytes to a percentage. For example, current 300 and
                                // total 1200 give Math.round(25.0f), which is 25. If total is 0,
                                // the float division yields NaN or infinity, which Math.round
                                // turns into 0 or Integer.MAX_VALUE.
                                int progress = Math.round(100.0f * current / total);
                                progressBar.setProgress(progress);
                            }
                        });
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        lParams.setMargins(0, 0, 0, 20);
                        imageLayout.addView(iv, lParams);
                    }
                }

                // The video section is built only when the stream play URL is non-empty; otherwise
                // videoLayout keeps its layout visibility.
                NewBaoLiaoDetail.DataBean.StreamInfoBean streamInfoBean = newBaoLiaoDetailData.getStreamInfo();
                //初始化视屏
                if (!TextUtils.isEmpty(streamInfoBean.getStreamPlayUrl())) {
                    videoLayout.setVisibility(View.VISIBLE);
                    String streamurl = streamInfoBean.getStreamPlayUrl();
                    String coverurl = streamInfoBean.getSamplePicUrl();
                    //设置自己的封面
                    final ImageView thumbImageView = new ImageView(context);
                    thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    RequestOptions richOptions = new RequestOptions().centerCrop()
                            .placeholder(R.mipmap.common_default_bg)
                            .error(R.mipmap.common_default_bg)
                            .centerCrop()
                            .priority(Priority.NORMAL);
                    Glide.with(context).load(coverurl).apply(richOptions).into(thumbImageView);

                    //外部辅助的旋转，帮助全屏
                    orientationUtils = new OrientationUtils(NewBaoliaoDetailActivity.this, gsyVideoPlayer);
                    //初始化不打开外部的旋转
                    orientationUtils.setEnable(false);
                    gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

                    // Configures the player: touch gestures off, no caching while playing,
                    // landscape locked in fullscreen, a Wi-Fi tip before playing, and automatic
                    // fullscreen orientation based on the video size. build() applies all of this
                    // to gsyVideoPlayer.
                    gsyVideoOptionBuilder
                            .setIsTouchWiget(false)
                            .setThumbImageView(thumbImageView)
                            .setUrl(streamurl)
                            .setVideoTitle(content.getTitle())
                            .setCacheWithPlay(false)
                            .setRotateViewAuto(false)
                            .setLockLand(true)
                            .setPlayTag(TAG)
                            .setShowFullAnimation(false)
                            .setNeedLockFull(true)
                            .setNeedShowWifiTip(true)
                            .setEnlargeImageRes(R.mipmap.btn_fullscreen)
                            .setShrinkImageRes(R.mipmap.fuullscreen_exit)
                            .setAutoFullWithSize(true)
                            .setVideoAllCallBack(new GSYSampleCallBack() {
                                @Override
                                public void onPrepared(String url, Object... objects) {
                                    super.onPrepared(url, objects);
                                    // Setting isPlay here is what lets onConfigurationChanged
                                    // start forwarding rotations to the player.
                                    isPlay = true;
                                    gsyVideoPlayer.isIfCurrentIsFullscreen();
                                    showSoundBtn();
                                }

                                @Override
                                public void onQuitFullscreen(String url, Object... objects) {
                                    super.onQuitFullscreen(url, objects);
                                    showSoundBtn();
                                }

                                @Override
                                public void onEnterFullscreen(String url, Object... objects) {
                                    super.onEnterFullscreen(url, objects);
                                    showSoundBtn();
                                }
                            }).build(gsyVideoPlayer);

                    //隐藏title
                    gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);

                    //隐藏返回键
                    gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

                    //设置全屏按键功能
                    gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resolveFullBtn(gsyVideoPlayer);
                        }
                    });
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}
            @Override
            public void onCancelled(CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }

    Content content = new Content();
    private boolean mFull = false;
    private ArrayList<String> listImg = new ArrayList<>();

    private ArrayList<String> bigImg = new ArrayList<>();

    public View.OnClickListener onImageItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };


    /**
     * 初始化全屏按键功能
     *
     * @param standardGSYVideoPlayer 传入的是标准的视频播放器
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Runs the helper's click handling first, then opens the window fullscreen player. The two
        // true flags are the library's action-bar and status-bar options.
        orientationUtils.resolveByClick();
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }
    /**
     * Inflates a keyword label with its text centred and themed. Padding is 8 dp at the sides and
     * 4 dp at the top and bottom, which is 16 px and 8 px at density 2, and the view gets
     * wrap-content FlexboxLayout params.
     */
    private void crateLable(String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.baoliao_detail_keyword_item,
                null);
        TextView tv = view.findViewById(R.id.baoliao_keyword_item_txt);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        ViewUtils.setColorToCurrentTheme(tv);
        int hp = Utils.dip2px(this,4f);
        int wp = Utils.dip2px(this,8f);
        ViewCompat.setPaddingRelative(tv, wp, hp, wp, hp);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(lp);
    }

    /**
     * Prepares the state that loadDate() depends on: the context, the inflater, the screen height,
     * the font preferences and the item id from the intent.
     */
    protected void init() {
        context = this;
        // Passes 2 and 0 to the theme helper to tint the comment-count drawable.
        ViewUtils.setDrawableThemeColor(this, commentTotal,
                2, 0);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        sph = new SharedPreferencesHelper(this, "font");
        inflater = getLayoutInflater();
        Intent i = getIntent();
        baoLiaoId = i.getIntExtra(EXTRA_BID, 0);
        // The body text size comes from the stored "fontSize" value, which defaults to 16 and is
        // applied in sp.
        int fontD = sph.getIntValue("fontSize", 16);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontD);

    }

    /**
     * Maps false to GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    private void setVisibility(View v, boolean flag) {
        if (flag) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Both ids arrive here, and the handler tells them apart by comparing the view with the
     * injected fields.
     */
    @Event(value = {R.id.baoliao_back_btn, R.id.baoliao_share_btn})
    private void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == shareBtn) {
            // Sharing waits for loaded data. It sends the item id, type 16, the title and the
            // share URL with an empty subtitle, and passes 1 as the dialog argument.
            if (newBaoLiaoDetailData != null) {
                NewBaoLiaoShare share = new NewBaoLiaoShare();
                share.setId(newBaoLiaoDetailData.getId());
                share.setContentType(16);
                share.setShareTitle(newBaoLiaoDetailData.getTitle());
                share.setShareUrl(newBaoLiaoDetailData.getShareUrl());
                share.setShareSubTitle("");
                OpenHandler.openShareDialog(context, share, 1);
            }
        }
    }

    /**
     * 点赞功能
     *
     * @param v
     */
    @Event(value = {R.id.btn_zan})
    private void onClickZan(View v) {
        if (content == null) return;
        if (content == null) return;

        try {
            // TopHandler reports success through onComplete. Only on success is the local topCount
            // raised by one, but the icon is refreshed from TopDao either way. Exceptions thrown
            // while starting the call are printed and ignored.
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean result) {
                    if (result) {
                        content.setTopCount(content.getTopCount() + 1);
                    }
                    initZanState();
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Shows the pressed icon when TopDao already holds a record for content.toTop(), and the
     * normal icon otherwise. If the lookup throws, the exception is printed and the icon stays as
     * it was.
     */
    private void initZanState() {
        try {
            if (content == null) return;
            TopDao topDao = new TopDao();
            if (topDao.exist(content.toTop())) {
                zanBtn.setImageResource(R.mipmap.video_btn_like_press);
            } else {
                zanBtn.setImageResource(R.mipmap.video_btn_like_normal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Event(value = {R.id.btn_comment_publish})
    private void onClickPublishComment(View v) {
        // A fresh Content is built for each click. Tapping before the load has finished does
        // nothing.
        if (newBaoLiaoDetailData == null) return;
        Content content = new Content();
        content.setContentType(16);
        content.setId(newBaoLiaoDetailData.getId());
        OpenHandler.openCommentPublish(context, content, false);
    }

    @Event(value = {R.id.comment_icon})
    private void comment_icon(View v) {
        // Builds a new Content, with the title and the comment flags set, for the comment list
        // screen, so the shared like Content is left untouched.
        if (newBaoLiaoDetailData == null) return;
        Content content = new Content();

        content.setContentType(16);
        content.setId(newBaoLiaoDetailData.getId());
        content.setTitle(newBaoLiaoDetailData.getTitle());
        content.setIsAllowComment(true);
        content.setMyShow(true);
        OpenHandler.openCommentActivity(context, content);
    }

    /**
     * 处理配置更改
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwards rotations only while a video has been prepared and the screen is not paused.
        // orientationUtils is non-null whenever isPlay is true, because onPrepared can only come
        // from the player built in the same branch that creates it.
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the shared video manager and records the pause for onConfigurationChanged.
        GSYVideoManager.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the global manager, so no playback outlives this screen.
        GSYVideoManager.releaseAllVideos();

    }

    /**
     * Adapter over a list of keyword strings. getItem returns the string, the item id is its
     * position, and each row is themed like crateLable's labels.
     */
    class KeyWordsGridAdapter extends BaseAdapter {

        private List<String> keywordList;

        public KeyWordsGridAdapter(ArrayList<String> keywordList) {
            this.keywordList = keywordList;
        }

        @Override
        public int getCount() {
            return keywordList.size();
        }

        @Override
        public Object getItem(int position) {
            return keywordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row instead of reusing convertView, so no view state
            // carries over between positions.
            convertView = inflater.inflate(R.layout.baoliao_detail_keyword_item, null);
            TextView tv = convertView.findViewById(R.id.baoliao_keyword_item_txt);
            ViewUtils.setColorToCurrentTheme(tv);
            tv.setText((String) getItem(position));
            return convertView;
        }

    }

}
