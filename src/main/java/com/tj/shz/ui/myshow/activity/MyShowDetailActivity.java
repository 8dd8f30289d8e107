/*
 * Shows the detail screen for one post whose id arrives in the BID intent extra, with its text,
 * counters, pictures, comments, optional video, like button and share actions. initEventAndData
 * runs init first, which binds views, reads intent extras and the font preference, and installs
 * the share listener. It then runs loadDate, which requests the detail asynchronously and fills
 * the whole UI inside its success callback. The fields newBaoLiaoDetailData and content are shared
 * by that callback and by the click handlers, most of which return early while the detail is still
 * null. Pause, resume, destroy, back and rotation are forwarded to GSYVideoManager or the injected
 * player so the embedded video follows the activity lifecycle.
 */
package com.tj.shz.ui.myshow.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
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
import com.tj.shz.bean.MyshowCommentBean;
import com.tj.shz.bean.Page;
import com.tj.shz.db.TopDao;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoDetail;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoShare;
import com.tj.shz.ui.baoliao.bean.SharedPreferencesHelper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.myshow.adapter.MyshowCommentAdapter;
import com.tj.shz.ui.myshow.evenbus.MyShowViewEvent;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ImageUtils;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.videoview.SampleCoverVideo;
import com.tj.shz.view.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyShowDetailActivity extends BaseActivityByDust {
    @ViewInject(R.id.tv_baoliao_address)
    private TextView tv_baoliao_address;
    @ViewInject(R.id.tv_baoliao_distance)
    private TextView tv_baoliao_distance;
    /**
     * Read from the BID extra in init, defaulting to 0 when the extra is absent; it is the id sent
     * with the detail and comment requests and set on the Content objects built for the comment
     * screens.
     */
    private int baoLiaoId;
    private static final String POWER_LOCK = "POWER_LOCK";
    @ViewInject(R.id.reply_layout)
    private ViewGroup replayLayout;
    @ViewInject(R.id.reply_text)
    private TextView replayText;
    @ViewInject(R.id.baoliao_share_btn)
    private ImageView shareBtn;
    @ViewInject(R.id.baoliao_back_btn)
    private ImageView backBtn;
    @ViewInject(R.id.iv_user_head)
    private ImageView ivUserHead;
    @ViewInject(R.id.uname_text)
    private TextView unameText;
    @ViewInject(R.id.date_text)
    private TextView dateText;
    @ViewInject(R.id.address_text)
    private TextView addressText;
    @ViewInject(R.id.msg_text)
    private TextView msgText;
    @ViewInject(R.id.image_layout)
    private ViewGroup imageLayout;
    @ViewInject(R.id.message_layout)
    private ViewGroup msgLayout;
    @ViewInject(R.id.message_layout)
    private LinearLayout message_layout;
    @ViewInject(R.id.video_layout)
    private ViewGroup videoLayout;
    @ViewInject(R.id.tv_like_num)
    private TextView tv_like_num;
    @ViewInject(R.id.tv_zan)
    private TextView tv_zan;
    @ViewInject(R.id.tv_comment)
    private TextView tv_comment;
    @ViewInject(R.id.iv_baoliao_video_tag)
    private ImageView iv_baoliao_video_tag;     //视频
    @ViewInject(R.id.iv_myshow_share)
    private ImageView iv_myshow_share;
    @ViewInject(R.id.ll_myshow_comment)
    private LinearLayout ll_myshow_comment;

    @ViewInject(R.id.tv_look_more)
    private TextView tv_look_more;
    @ViewInject(R.id.myshow_comment_list)
    private RecyclerView myshow_comment_list;

    /**
     * Intent extra keys; init reads EXTRA_BID and the literal "distance" key, which has the same
     * value as DISTANCE.
     */
    public static final String DISTANCE = "distance";
    public static final String EXTRA_BID = "BID";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    /**
     * Assigned only in loadDate's success callback and null until then, which is why the share,
     * like and comment-icon handlers check it before reading it.
     */
    private NewBaoLiaoDetail.DataBean newBaoLiaoDetailData;
    private LayoutInflater inflater;
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the filtered JSON text from the most recent myShowComment response.
     */
    private String hotjsonResult;
    /**
     * Paging state passed to the comment list request in myShowComment.
     */
    private Page page = new Page();
    @ViewInject(R.id.comment_number)
    private TextView commentTotal;
    @ViewInject(R.id.comment_icon)
    private ImageView comment_icon;
    /**
     * Receives the total field of a comment-list response in myShowComment; while it is null the
     * total is not reported anywhere.
     */
    private OnCommentTotalListener onCommentTotalListener;

    public void setOnCommentTotalListener(OnCommentTotalListener onCommentTotalListener) {
        this.onCommentTotalListener = onCommentTotalListener;
    }

    @ViewInject(R.id.iv_user_head)
    private ImageView iv_user_head;
    @ViewInject(R.id.uname_text)
    private TextView uname_text;
    @ViewInject(R.id.date_text)
    private TextView date_text;
    @ViewInject(R.id.address_text)
    private TextView address_text;
    @ViewInject(R.id.msg_text)
    private TextView msg_text;
    @ViewInject(R.id.reply_layout)
    private LinearLayout reply_layout;
    @ViewInject(R.id.video_layout)
    private LinearLayout video_layout;
    @ViewInject(R.id.image_layout)
    private LinearLayout image_layout;
    @ViewInject(R.id.reply_text)
    private TextView reply_text;
    @ViewInject(R.id.baoliao_back_btn)
    private ImageView baoliao_back_btn;
    @ViewInject(R.id.baoliao_share_btn)
    private ImageView baoliao_share_btn;
    @ViewInject(R.id.baoliao_item_userphoto)
    private ImageView baoliao_item_userphoto;
    @ViewInject(R.id.baoliao_item_time)
    private TextView baoliao_item_time;
    @ViewInject(R.id.baoliao_item_username)
    private TextView baoliao_item_username;
    @ViewInject(R.id.sv_myshow_head)
    private ScrollView sv_myshow_head;
    @ViewInject(R.id.baoliao_item_title)
    private TextView baoliao_item_title;
    @ViewInject(R.id.top_rel)
    private RelativeLayout top_rel;


    @ViewInject(R.id.comment_number)
    private TextView comment_number;
    /**
     * Click listener shared by every image view inflated in loadDate; each of those views carries
     * its URL as its tag.
     */
    public View.OnClickListener onImageItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * init has to run first because it assigns context, inflater and baoLiaoId, and loadDate's
     * request and callback read all three.
     */
    @Override
    protected void initEventAndData() {
        init();
        loadDate();
    }

    /**
     * All UI population happens in onSuccess; the error, cancel and finish callbacks take no
     * action, so a failed request leaves the views as the layout defines them.
     */
    private void loadDate(){
        Api.getDiscloseMaterialInfo(baoLiaoId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NewBaoLiaoDetail baoliaoDetail = JsonParser.parseGetDiscloseMaterialInfo(result);
                // Stored in the field so the share listener and click handlers can read the same
                // detail later.
                newBaoLiaoDetailData = baoliaoDetail.getData();
                // Clearing all three lists first keeps them index-aligned and stops a repeated
                // callback from appending duplicates; entry i of each list comes from picture i.
                listImg.clear();
                bigImg.clear();
                listKGImg.clear();
                if (newBaoLiaoDetailData.getPictureUrlList() != null && newBaoLiaoDetailData.getPictureUrlList().size() > 0) {
                    // For each picture, listImg receives the display URL, bigImg the original URL
                    // and listKGImg the bean itself, so a post with 3 pictures produces three
                    // lists of size 3.
                    for (int i = 0; i < newBaoLiaoDetailData.getPictureUrlList().size(); i++) {
                        List<NewBaoLiaoDetail.DataBean.PicBean> pics = newBaoLiaoDetailData.getPictureUrlList();
                        NewBaoLiaoDetail.DataBean.PicBean picBean = pics.get(i);
                        listImg.add(pics.get(i).getPicUrl());
                        bigImg.add(pics.get(i).getOriginalPicUrl());
                        listKGImg.add(picBean);
                    }
                }
                // Fills the shared content field before initZanState runs, because initZanState
                // checks content.toTop() against TopDao, and the like handlers later pass the same
                // object to TopHandler.
                content.setContentType(16);
                content.setId(newBaoLiaoDetailData.getId());
                content.setIsAllowComment(true);
                content.setMyShow(true);
                initZanState();
                // The publish button reflects the allow-comment flag set on content just above.
                if(content.isAllowComment()){
                    btn_comment_publish.setVisibility(View.VISIBLE);
                }else{
                    btn_comment_publish.setVisibility(View.INVISIBLE);
                }
                // A null or empty address falls back to a fixed label.
                if(!TextUtils.isEmpty(newBaoLiaoDetailData.getAddress())){
                    tv_baoliao_address.setText(newBaoLiaoDetailData.getAddress());
                }else{
                    tv_baoliao_address.setText("未知");
                }

                String memberNickname = newBaoLiaoDetailData.getMemberNickname();
                baoliao_item_username.setText(memberNickname);
                baoliao_item_title.setText(newBaoLiaoDetailData.getTitle());
                // The share icon is shown only for status 1; any other status hides it.
                if(newBaoLiaoDetailData.getStatus() == 1){
                  iv_myshow_share.setVisibility(View.VISIBLE);
                }else {
                    iv_myshow_share.setVisibility(View.GONE);
                }
                // A positive count is shown as a number, for example 5 shows "5"; zero or a
                // negative value shows a fixed label, and the comment count below follows the same
                // rule.
                int topCount = newBaoLiaoDetailData.getTopCount();
                if(topCount>0){
                    tv_zan.setText(topCount+"");
                }else {
                    tv_zan.setText("赞");
                }

                int commentCount = newBaoLiaoDetailData.getCommentCount();
                if(commentCount>0){
                    tv_comment.setText(commentCount+"");
                }else {
                    tv_comment.setText("评论");
                }
                baoliao_item_time.setText(newBaoLiaoDetailData.getPublishTime());
                msgText.setText(newBaoLiaoDetailData.getDescription());

                // The comment list is bound only when the response carries a comment array;
                // without one the RecyclerView keeps no adapter.
                if(newBaoLiaoDetailData.getCommentArr() != null){
                    ArrayList<NewBaoLiaoDetail.DataBean.CommentArrBean> commentList = newBaoLiaoDetailData.getCommentArr();
                    initCommentList(commentList, newBaoLiaoDetailData.getTitle(),newBaoLiaoDetailData.getId());
                }
                // A count of 0 hides the badge; any other value, negatives included, is shown as
                // text.
                if (newBaoLiaoDetailData.getCommentCount() != 0) {
                    commentTotal.setText(newBaoLiaoDetailData.getCommentCount()+"");
                } else {
                    commentTotal.setVisibility(View.GONE);
                }
                // The avatar is loaded only for a non-empty URL, and 50 is passed through to the
                // rounded-image helper.
                if (!TextUtils.isEmpty(newBaoLiaoDetailData.getMemberResourceUrl())) {
                    GlideUtils.loaderHanldeRoundImage(context, newBaoLiaoDetailData.getMemberResourceUrl(), baoliao_item_userphoto, 50);
                }
                // Each tap builds a new Content with the intent id baoLiaoId and opens the comment
                // screen, leaving the shared content field unchanged.
                tv_look_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Content content = new Content();
                        content.setContentType(16);
                        content.setId(baoLiaoId);
                        content.setTitle(newBaoLiaoDetailData.getTitle());
                        content.setIsAllowComment(true);
                        content.setMyShow(true);
                        OpenHandler.openCommentActivity(context, content);
                    }
                });
                // With pictures present, the nine-grid view receives all three lists and
                // imageLayout is set to GONE, while the loop below still inflates one view per URL
                // into that hidden layout.
                if (listImg.size() > 0) {
                    layout_nine_grid.setUrlListDetails(listImg, bigImg,listKGImg);
                    imageLayout.setVisibility(View.GONE);
                    for (String url : listImg) {
                        // Inflated without a parent, so the item's XML root layout params are not
                        // applied; the params are supplied at addView instead.
                        View itemView = inflater.inflate(R.layout.baoliao_image_item, null);
                        ImageView imgView = (ImageView) itemView.findViewById(R.id.image_item);
                        final ProgressBar progress = (ProgressBar) itemView.findViewById(R.id.progress);
                        imgView.setTag(url);
                        imgView.setOnClickListener(onImageItemClickListener);
                        // Universal Image Loader loads each URL asynchronously; the first listener
                        // resizes the view and toggles its progress bar, and the second reports
                        // download progress as a percentage.
                        ImageLoaderInterface.imageLoader.displayImage(url, imgView, ImageLoaderInterface.options, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        //set defalt image view height
                                        int[] d = new int[2];
                                        // While loading, d receives the dimensions of the
                                        // default_img drawable and the view takes that ratio, so
                                        // it has a height before the bitmap arrives.
                                        ImageUtils.getImageWidthHeightFromRes(context, R.drawable.default_img, d);
                                        ImageUtils.setImageViewRatio(context, (ImageView) view, d[0], d[1]);
                                        progress.setProgress(0);
                                        progress.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        progress.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        progress.setVisibility(View.GONE);
                                        // On success the view is resized to the loaded bitmap's
                                        // own ratio before the superclass callback runs.
                                        ImageUtils.setImageViewRatio(context, (ImageView) view, loadedImage);
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                    }
                                }, new ImageLoadingProgressListener() {
                                    @Override
                                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                        // Converts the bytes read to a percentage, for example 250
                                        // of 1000 gives 25; when total is 0, Math.round returns 0
                                        // for a current of 0 and Integer.MAX_VALUE for a positive
                                        // current.
                                        int progressS = Math.round(current * 100.0f / total);
                                        progress.setProgress(progressS);
                                    }
                                }
                        );

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The 20 is in raw pixels and puts a gap below each stacked image.
                        params.setMargins(0, 0, 0, 20);
                        imageLayout.addView(itemView, params);
                    }
                }

                // Video setup runs only when the stream has a non-empty play URL; otherwise
                // videoLayout keeps the visibility set in the layout.
                NewBaoLiaoDetail.DataBean.StreamInfoBean streamInfoBean =newBaoLiaoDetailData.getStreamInfo();
                if (!TextUtils.isEmpty(streamInfoBean.getStreamPlayUrl())) {
                    videoLayout.setVisibility(View.VISIBLE);
                    String url = streamInfoBean.getStreamPlayUrl();
                    String baoliao_video_img_url =  streamInfoBean.getSamplePicUrl();
                    // The cover is a standalone ImageView handed to the player as its thumbnail,
                    // loaded by Glide with the default background as both placeholder and error
                    // image.
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.common_default_bg)
                            .error(R.mipmap.common_default_bg)
                            .centerCrop()
                            .priority(Priority.NORMAL);
                    Glide.with(context).load(baoliao_video_img_url).apply(options).into(imageView);
                    //外部辅助的旋转，帮助全屏
                    orientationUtils = new OrientationUtils(MyShowDetailActivity.this, gsyVideoPlayer);
                    //初始化不打开外部的旋转
                    orientationUtils.setEnable(false);
                    // orientationUtils is created just above with automatic rotation disabled, so
                    // full screen starts only from resolveFullBtn or from rotation in
                    // onConfigurationChanged; the builder configures gsyVideoPlayer with touch
                    // gestures off, no caching while playing, landscape lock in full screen and a
                    // Wi-Fi tip.
                    gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                    gsyVideoOptionBuilder
                            .setIsTouchWiget(false)
                            .setThumbImageView(imageView)
                            .setUrl(url)
                            .setVideoTitle(content.getTitle())
                            .setCacheWithPlay(false)
                            .setRotateViewAuto(false)
                            .setLockLand(true)
                            .setPlayTag(TAG)
                            .setShowFullAnimation(false)
                            .setNeedLockFull(true)
                            .setNeedShowWifiTip(true)
                            .setEnlargeImageRes(R.mipmap.btn_fullscreen)  //全屏的按钮样式
                            .setShrinkImageRes(R.mipmap.fuullscreen_exit) //退出全屏的按钮样式
                            .setAutoFullWithSize(true)
                            .setVideoAllCallBack(new GSYSampleCallBack() {
                                // Once the video prepares, isPlay becomes true, which lets
                                // onConfigurationChanged pass rotation to the player.
                                @Override
                                public void onPrepared(String url, Object... objects) {
                                    super.onPrepared(url, objects);
                                    isPlay = true;
                                    if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                    }
                                    // The sound icon is refreshed here and on each full-screen
                                    // enter and exit so it matches GSYVideoManager's global mute
                                    // flag after every transition.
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
                    // Runs after build, hiding the player's title and back button and routing its
                    // fullscreen button to resolveFullBtn.
                    gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                    gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                    gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resolveFullBtn(gsyVideoPlayer);
                        }
                    });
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
     * Inflates a keyword label, centres and themes its text, pads it 8 dp horizontally and 4 dp
     * vertically, and gives it wrap-content FlexboxLayout params.
     */
    private void crateLable(String labelName) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.baoliao_detail_keyword_item, null);
        TextView con = (TextView) itemView.findViewById(R.id.baoliao_keyword_item_txt);
        con.setGravity(Gravity.CENTER);
        con.setText(labelName);
        ViewUtils.setColorToCurrentTheme(con);
        // Padding values are converted from dp to pixels with Utils.dip2px before use.
        int padding_4 = Utils.dip2px(this, 4);
        int padding_8 = Utils.dip2px(this, 8);
        ViewCompat.setPaddingRelative(con, padding_8, padding_4, padding_8, padding_4);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);

    }

    /**
     * Prepares the comment RecyclerView, screen height, font preference, intent extras and share
     * icon; it makes no network request.
     */
    protected void init() {
        // The layout manager has to be in place before initCommentList sets an adapter, since a
        // RecyclerView lays out no items without one.
        linearLayoutManager = new LinearLayoutManager(this);
        myshow_comment_list.setLayoutManager(linearLayoutManager);
        // Code that runs later, such as the Glide and GlideUtils calls in loadDate, uses this
        // context field.
        context = this;
        ViewUtils.setDrawableThemeColor(MyShowDetailActivity.this, commentTotal, 2, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        sph = new SharedPreferencesHelper(this, "font");
        inflater = getLayoutInflater();
        // A missing BID extra yields 0, and that 0 is then sent as the post id.
        baoLiaoId = getIntent().getIntExtra(EXTRA_BID, 0);
        distance = getIntent().getStringExtra("distance");
        // The distance label appears only for a non-null value other than exactly "0km"; for
        // example "1.2km" is shown, while "0km" or a missing extra hides the label.
        if(distance == null){
            tv_baoliao_distance.setVisibility(View.GONE);
        }else{
            if(!distance.equals("0km")){
                tv_baoliao_distance.setVisibility(View.VISIBLE);
                tv_baoliao_distance.setText(distance);
            }else {
                tv_baoliao_distance.setVisibility(View.GONE);
            }
        }
        // Body text size comes from the fontSize key of the "font" preferences, in sp, defaulting
        // to 16.
        int size = sph.getIntValue("fontSize", 16);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        iv_myshow_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until loadDate has stored the detail; after that it uses the first
                // picture's display URL as the share image, or the video cover URL when the post
                // has no pictures.
                if(content == null){
                    return;
                }
                if(newBaoLiaoDetailData == null){
                    return;
                }
                if (newBaoLiaoDetailData.getPictureUrlList() != null && newBaoLiaoDetailData.getPictureUrlList().size() > 0) {
                    content.setShareUrl(newBaoLiaoDetailData.getShareUrl());
                    content.setTitle(newBaoLiaoDetailData.getTitle());
                    content.setImgUrl(newBaoLiaoDetailData.getPictureUrlList().get(0).getPicUrl());
                } else {
                    content.setShareUrl(newBaoLiaoDetailData.getShareUrl());
                    content.setTitle(newBaoLiaoDetailData.getTitle());
                    content.setImgUrl(newBaoLiaoDetailData.getStreamInfo().getSamplePicUrl());
                }
                // The URL, title and image are written into the shared content field, so they
                // remain set on it for the other handlers after the dialog opens.
                OpenHandler.openShareDialog(MyShowDetailActivity.this, content, 2);
            }
        });

    }

    /**
     * Requests comments for baoLiaoId with content type 16 and the current page, reports the
     * response's total to onCommentTotalListener and caches the filtered JSON; any exception while
     * parsing is caught and printed.
     */
    private void myShowComment() {
        Api.newListCommentByContentIdAndType("1", baoLiaoId,16,page, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        // The total is read from the filtered object, while Gson parses the raw
                        // result string into MyshowCommentBean below.
                        JSONObject json = JsonParser.filterData(result);
                        int totalCount = json.getInt("total");
                        if (onCommentTotalListener != null) {
                            onCommentTotalListener.onCommentTotal(totalCount);
                        }
                        hotjsonResult = json.toString();
                        Gson gson =new Gson();
                        MyshowCommentBean myshowCommentBean =gson.fromJson(result,MyshowCommentBean.class);
                        if(myshowCommentBean.getData().getList() != null){
                            int s =myshowCommentBean.getData().getList().size();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }



    /**
     * Binds the comment list. contentTitle is passed the post title and contentId the
     * post id, and the adapter's show id is then overwritten with baoLiaoId.
     */
    private void initCommentList(final ArrayList<NewBaoLiaoDetail.DataBean.CommentArrBean>  myShowDataBeans, String contentTitle, int contentId){
        // A new adapter is created on each call, so a second successful load replaces the list
        // instead of appending to it.
        MyshowCommentAdapter myshowCommentAdapter = new MyshowCommentAdapter(this,myShowDataBeans,contentTitle, contentId);
        myshow_comment_list.setAdapter(myshowCommentAdapter);
        myshowCommentAdapter.setShowId(baoLiaoId);
        // More than three comments show the see-more link; for example 4 comments show it and 3 or
        // fewer hide it.
        if(myShowDataBeans.size()>3){
            tv_look_more.setVisibility(View.VISIBLE);
        }else{
            tv_look_more.setVisibility(View.GONE);
        }
        myshowCommentAdapter.setOnClickItem(new MyshowCommentAdapter.OnClickItem() {
            @Override
            public void OnClickListion(View view, int position) {



            }
        });
    }

    /**
     * Maps true to VISIBLE and false to GONE, so a hidden view takes no layout space.
     */
    private void setVisibility(View v, boolean visibility) {
        if (visibility) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }


    /**
     * Tells the buttons apart by comparing the view with the injected fields; sharing builds a
     * NewBaoLiaoShare with content type 16 and an empty subtitle, and does nothing until the
     * detail has loaded.
     */
    @Event(value = {R.id.baoliao_back_btn, R.id.baoliao_share_btn}, type = View.OnClickListener.class)
    private void onClick(View view) {
        if (view == baoliao_back_btn) {
            finish();
        } else if (view == baoliao_share_btn) {
            if (newBaoLiaoDetailData == null) {
                return;
            }
            NewBaoLiaoShare baoLiaoShare = new NewBaoLiaoShare();
            baoLiaoShare.setId(newBaoLiaoDetailData.getId());
            baoLiaoShare.setContentType(16);
            baoLiaoShare.setShareTitle(newBaoLiaoDetailData.getTitle());
            baoLiaoShare.setShareUrl(newBaoLiaoDetailData.getShareUrl());
            baoLiaoShare.setShareSubTitle("");
            OpenHandler.openShareDialog(context, baoLiaoShare, 0);
        }
    }

    /**
     * Picks the like icon from local TopDao records: the selected drawable when content.toTop() is
     * already stored, the unselected one otherwise; setBounds is required because
     * setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws a drawable
     * without bounds at zero size; any exception is printed and the previous icon stays.
     */
    private void initZanState() {
        try {
            //是否点赞
            if(content == null){
                return;
            }

            TopDao topDao = new TopDao();
            boolean isTop = topDao.exist(content.toTop());
            if (isTop) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_zan_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_zan.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_zan_unselect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_zan.setCompoundDrawables(drawable, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the comment screen with a new Content for baoLiaoId; newBaoLiaoDetailData must already
     * be set, because its title is read here.
     */
    @Event(value = R.id.btn_comment_publish)
    private void onClickPublishComment(View v){
        Content content = new Content();
        content.setContentType(16);
        content.setId(baoLiaoId);
        content.setTitle(newBaoLiaoDetailData.getTitle());
        content.setIsAllowComment(true);
        content.setMyShow(true);
        OpenHandler.openCommentActivity(context, content);
    }

    /**
     * Shared Content used for like state, sharing and comment navigation; loadDate sets its type,
     * id and flags, and the handlers below change it further.
     */
    Content content = new Content();
    /**
     * Dispatches on the view id; both like paths and the comment-icon path return early until the
     * detail has loaded.
     */
    @Event(value = {R.id.btn_zan, R.id.tv_zan,R.id.comment_icon,R.id.tv_comment})
    private void commentOrZan(View v) {
        switch (v.getId()) {
            case R.id.btn_zan:
                //赞
                if (newBaoLiaoDetailData == null) {
                    return;
                }
                try {
                    if(content == null){
                        return;
                    }
                    // TopHandler applies the like to content and calls back; on success the local
                    // count becomes the loaded count plus one, for example 7 becomes 8, and the
                    // icon is refreshed whether or not the call succeeded.
                    TopHandler.handleTop(content, new CallbackInterface() {
                        @Override
                        public void onComplete(boolean success) {
                            if (success) {
                                content.setTopCount(newBaoLiaoDetailData.getTopCount() + 1);
                            }
                            initZanState();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Writes this post's id and title into the shared content before opening the comment
            // screen, so later likes and shares see the same values.
            case R.id.comment_icon:
                if (newBaoLiaoDetailData == null) {
                    return;
                }
                content.setContentType(16);
                content.setId(newBaoLiaoDetailData.getId());
                content.setTitle(newBaoLiaoDetailData.getTitle());
                content.setIsAllowComment(true);
                content.setMyShow(true);
                OpenHandler.openCommentActivity(context, content);
                break;
            case R.id.tv_zan:
                //赞
                if (newBaoLiaoDetailData == null) {
                    return;
                }
                try {
                    if(content == null){
                        return;
                    }
                    // Unlike btn_zan, this path also writes the new count into tv_zan and posts a
                    // MyShowViewEvent carrying it on the default EventBus; a loaded count of 7
                    // shows 8.
                    TopHandler.handleTop(content, new CallbackInterface() {
                        @Override
                        public void onComplete(boolean success) {
                            if (success) {
                                content.setTopCount(newBaoLiaoDetailData.getTopCount() + 1);
                                tv_zan.setText(content.getTopCount()+"");
                                EventBus.getDefault().post(new MyShowViewEvent(true, content.getTopCount()));
                            }
                            initZanState();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Passes the whole loaded detail object to the all-comments screen.
            case R.id.tv_comment:
                OpenHandler.openMyShowAllCommentActivity(MyShowDetailActivity.this,newBaoLiaoDetailData);
                break;
        }
    }


    /**
     * Callback for the comment total reported by myShowComment.
     */
    interface OnCommentTotalListener {
        void onCommentTotal(int count);
    }

    /**
     * BaseAdapter over keyword strings whose item ids are their positions.
     */
    class KeyWordsGridAdapter extends BaseAdapter {
        private List<String> list;

        public KeyWordsGridAdapter(ArrayList<String> keywords) {
            list = keywords;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new item view on every call rather than reusing convertView, then themes it
         * and sets its keyword text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.baoliao_detail_keyword_item, null);
            TextView con = (TextView) view.findViewById(R.id.baoliao_keyword_item_txt);
            ViewUtils.setColorToCurrentTheme(con);
            con.setText((String) getItem(position));
            return view;
        }
    }

    /**
     * Built in loadDate only when the stream has a play URL.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * isPlay becomes true once the video prepares and isPause follows onPause and onResume;
     * together they decide whether rotation is passed to the player.
     */
    private boolean isPlay;
    private boolean isPause;
    @ViewInject(R.id.video_player)
    private SampleCoverVideo gsyVideoPlayer;
    private OrientationUtils orientationUtils;
    private boolean mFull = false;
    /**
     * Three index-aligned lists refilled in loadDate holding display URLs, original URLs and
     * picture beans.
     */
    private ArrayList<String> listImg = new ArrayList<>();
    private ArrayList<String> bigImg = new ArrayList<>();
    private ArrayList<NewBaoLiaoDetail.DataBean.PicBean> listKGImg = new ArrayList<>();
    @ViewInject(R.id.layout_nine_grid)
    private NineGridTestLayout layout_nine_grid;


    private SharedPreferencesHelper sph;
    private String distance;
    private int imagePosition;
    private View view;

    /**
     * Screen height in pixels, taken from the display metrics in init.
     */
    private int screenHeight;
    @ViewInject(R.id.bottom_comment)
    private LinearLayout bottom_comment;
    @ViewInject(R.id.btn_comment_publish)
    private TextView btn_comment_publish;
    @ViewInject(R.id.btn_zan)
    private ImageView btn_zan;
    @ViewInject(R.id.btn_zan)
    private ImageView zanBtn;

    /**
     * Muted shows the no-sound drawable and unmuted shows the voice drawable, both on the injected
     * player's sound button.
     */
    private void showSoundBtn(){
        if (GSYVideoManager.instance().isNeedMute()) {
            gsyVideoPlayer.getSoundBtn().setImageResource(R.drawable.video_play_no_sound);
        } else {
            gsyVideoPlayer.getSoundBtn().setImageResource(R.drawable.live_blue_btn_voicce);
        }
    }

    /**
     * 全屏幕按键处理
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // resolveByClick changes the screen orientation first, and then the player opens its
        // full-screen window.
        orientationUtils.resolveByClick();
        standardGSYVideoPlayer.startWindowFullscreen(MyShowDetailActivity.this, true, true);
    }

    /**
     * Only a prepared, non-paused video follows the rotation into or out of full screen; otherwise
     * the player is not told about the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * backFromWindowFull returns true when it closed a full-screen player, and in that case the
     * back press is consumed and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Pauses playback through the global manager and sets isPause so rotation is ignored while the
     * screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        isPause = true;
    }

    /**
     * Resumes playback and clears isPause so rotation can reach the player again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        isPause = false;
    }

    /**
     * Releases every player held by the global video manager when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_show_detail;
    }

}
