/*
 * Shows one tip record fetched by id. init reads the id from the intent, sets up the context,
 * inflater and message text size, and must run before loadDate because the network callbacks use
 * those fields. loadDate asks MMSApi for the record and parses it with JsonParser. onSuccess fills
 * the text fields, tag chips, image rows and video thumbnails, then onFinished hides the loading
 * overlay and shows or hides each section from the record's has* flags. The parsed baoliaoContent
 * field is shared by the image click listener and the share and publish-comment handlers, which do
 * nothing until it is set.
 */
package com.tj.shz.ui.baoliao.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.ui.baoliao.bean.BaoLVideo;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.ui.baoliao.bean.SharedPreferencesHelper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ImageUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The ContentView annotation and getLayout name the same layout, and every ViewInject field below
 * refers to an id inside that layout.
 */
@ContentView(R.layout.activity_baoliao_detail)
public class BaoliaoDetailActivity extends BaseActivityByDust {
    private static final String POWER_LOCK = "POWER_LOCK";
    /**
     * Intent extra key for the record id, read as an int in init; when the extra is absent the id
     * becomes 0.
     */
    public static final String EXTRA_BID = "BID";

    @ViewInject(R.id.image_layout)
    private ViewGroup imageLayout;

    @ViewInject(R.id.video_layout)
    private ViewGroup videoLayout;

    @ViewInject(R.id.message_layout)
    private ViewGroup msgLayout;

    @ViewInject(R.id.reply_layout)
    private ViewGroup replayLayout;

    @ViewInject(R.id.baoliao_back_btn)
    private ImageView backBtn;

    @ViewInject(R.id.baoliao_share_btn)
    private ImageView shareBtn;

    @ViewInject(R.id.title)
    private TextView titleText;

    @ViewInject(R.id.uname_text)
    private TextView unameText;

    @ViewInject(R.id.date_text)
    private TextView dateText;

    @ViewInject(R.id.address_text)
    private TextView addressText;

    @ViewInject(R.id.reply_text)
    private TextView replayText;

    @ViewInject(R.id.msg_text)
    private TextView msgText;

    @ViewInject(R.id.comment_number)
    private TextView commentTotal;

    @ViewInject(R.id.tags_layout)
    private GridView tagsLayout;

    @ViewInject(R.id.lin_tags_layout)
    private LinearLayout lin_tags_layout;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    private int screenHeight;
    /**
     * Stays null until onSuccess parses a response, and stays null if JsonParser returns null;
     * while it is null the share, publish-comment and image click handlers return early.
     */
    private BaoliaoContent baoliaoContent;
    private Context context;
    private LayoutInflater inflater;
    private int baoLiaoId;

    private int imagePosition;

    /**
     * Opened on the "font" preferences in init and read once there, for the message text size.
     */
    private SharedPreferencesHelper sph;

    @Override
    protected int getLayout() {
        return R.layout.activity_baoliao_detail;
    }

    /**
     * init runs first because loadDate's callbacks rely on the context, inflater and baoLiaoId
     * that init sets.
     */
    @Override
    protected void initEventAndData() {
        init();
        loadDate();
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    private void loadDate() {
        // The response arrives on this callback; onSuccess builds the views, and onFinished runs
        // afterwards to hide the loader and set section visibility.
        MMSApi.getProgram(baoLiaoId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null parse result skips all view building; onFinished then only hides the
                // loading overlay.
                baoliaoContent = JsonParser.getProgram(result);
                if (baoliaoContent == null) {
                    return;
                }
                // Appending an empty string passes text to setText, so the CharSequence overload
                // is used instead of one that treats an int as a resource id.
                commentTotal.setText(baoliaoContent.getCommentTotal() + "");
                if (!TextUtils.isEmpty(baoliaoContent.getTitle())) {
                    titleText.setText(baoliaoContent.getTitle());
                    // The title view is made visible only for a non-empty title; otherwise it
                    // keeps the visibility set by the layout.
                    titleText.setVisibility(View.VISIBLE);
                }
                if (baoliaoContent.hasAddress()) {
                    addressText.setText(baoliaoContent.getAddress());
                }
                if (baoliaoContent.hasUsername()) {
                    String name = baoliaoContent.getUsername();
                    if (Utils.isAllMobileNumber(name)) {
                        // Keeps the first three and the characters from index 7 on, masking
                        // indexes 3 to 6, so "13812345678" is shown as "138****5678".
                        name = name.substring(0, 3) + "****" + name.substring(7, name.length());
                    }
                    unameText.setText("报料人：" + name);
                }
                if (baoliaoContent.hasTime()) {
                    dateText.setText("报料时间：" + baoliaoContent.getTime());
                }
                if (baoliaoContent.hasReplay()) {
                    replayText.setText(baoliaoContent.getReply());
                }
                if (baoliaoContent.hasTags()) {
                    lin_tags_layout.setVisibility(View.VISIBLE);
                    // Tags are one comma-separated string, and each piece becomes a chip:
                    // "news,traffic" gives two chips. An inner empty piece, as in "a,,b", still
                    // yields a blank chip, while trailing empty pieces are dropped by split.
                    String temp[] = baoliaoContent.getTags().split(",");
                    for (String tag : temp) {
                        crateLable(tag);
                    }
                } else {
                    lin_tags_layout.setVisibility(View.GONE);
                }
                if (baoliaoContent.hasMsg()) {
                    msgText.setText(baoliaoContent.getMessage());
                }
                if (baoliaoContent.hasImgList()) {
                    // Each URL gets its own inflated row; storing the URL as the view's tag lets
                    // onImageItemClickListener find the row's index in the list.
                    for (String imgUrl : baoliaoContent.getImgUrlList()) {
                        View imageItem = inflater.inflate(R.layout.baoliao_image_item, null);
                        final ImageView img = (ImageView) imageItem.findViewById(R.id.image_item);
                        final ProgressBar pgb = (ProgressBar) imageItem.findViewById(R.id.progress);
                        img.setTag(imgUrl);
                        img.setOnClickListener(onImageItemClickListener);
                        ImageLoaderInterface.imageLoader.displayImage(imgUrl, img, ImageLoaderInterface.options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // Before the bitmap arrives, the view is sized to the aspect ratio
                                // of default_img so the placeholder takes up height;
                                // onLoadingComplete resizes it to the real bitmap's ratio.
                                int[] widthHeight = new int[2];
                                ImageUtils.getImageWidthHeightFromRes(context, R.drawable.default_img, widthHeight);
                                ImageUtils.setImageViewRatio(context, (ImageView) view, widthHeight[0], widthHeight[1]);
                                pgb.setProgress(0);
                                pgb.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                pgb.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                pgb.setVisibility(View.GONE);
                                ImageUtils.setImageViewRatio(context, (ImageView) view, loadedImage);
                                super.onLoadingComplete(imageUri, view, loadedImage);
                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                // Converts bytes loaded into a percentage: 512 of 2048 gives
                                // round(25.0) = 25.
                                pgb.setProgress(Math.round(100.0F * current / total));
                            }
                        });

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The 20 is in raw pixels, not dp, so the gap between images varies with
                        // screen density.
                        params.setMargins(0, 0, 0, 20);
                        imageLayout.addView(imageItem, params);
                    }
                }
                if (baoliaoContent.hasVideoList()) {
                    // Every video gets a thumbnail row, but all rows use the one screenshot URL
                    // stored on the content, not a per-video image.
                    for (int i = 0; i < baoliaoContent.getVideoList().size(); i++) {
                        BaoLVideo video = baoliaoContent.getVideoList().get(i);
                        View imageItem = inflater.inflate(R.layout.baoliao_image_item, null);
                        final ImageView img = (ImageView) imageItem.findViewById(R.id.image_item);
                        final ProgressBar pgb = (ProgressBar) imageItem.findViewById(R.id.progress);
                        if (!TextUtils.isEmpty(baoliaoContent.getVideoScreenshot())) {
                            img.setTag(baoliaoContent.getVideoScreenshot());
                            ImageLoaderInterface.imageLoader.displayImage(baoliaoContent.getVideoScreenshot(), img, ImageLoaderInterface.options, new SimpleImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    int[] widthHeight = new int[2];
                                    ImageUtils.getImageWidthHeightFromRes(context, R.drawable.default_img, widthHeight);
                                    ImageUtils.setImageViewRatio(context, (ImageView) view, widthHeight[0], widthHeight[1]);
                                    pgb.setProgress(0);
                                    pgb.setVisibility(View.VISIBLE);
                                    super.onLoadingStarted(imageUri, view);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    pgb.setVisibility(View.GONE);
                                    super.onLoadingFailed(imageUri, view, failReason);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    pgb.setVisibility(View.GONE);
                                    ImageUtils.setImageViewRatio(context, (ImageView) view, loadedImage);
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                }
                            });
                        } else {
                            // With no screenshot URL, nothing is loaded, and the row's background
                            // shows default_img instead.
                            imageItem.setBackgroundResource(R.drawable.default_img);
                        }

                        ImageView btnPlay = (ImageView) imageItem.findViewById(R.id.video_icon);
                        int[] widthHeight = new int[2];
                        ImageUtils.getImageWidthHeightFromRes(context, R.drawable.default_img, widthHeight);

                        // The button carries its BaoLVideo as a tag, so the shared click handler
                        // reads the right video back from the clicked view.
                        btnPlay.setTag(video);
                        btnPlay.setVisibility(View.VISIBLE);
                        btnPlay.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                BaoLVideo video = (BaoLVideo) v.getTag();
                                // A video with no URL shows a toast instead of opening the player.
                                if (TextUtils.isEmpty(video.getVideoUrl())) {
                                    showToast("没有播放资源");
                                    return;
                                }
                                // The video's stored width and height are passed to the player
                                // along with the URL.
                                OpenHandler.openAutoVideoPlayer(context, null, video.getVideoUrl(), video.getVideoWidth(), video.getVideoHeight());
                            }
                        });
                        videoLayout.addView(imageItem);
                    }
                }

            }

            // Errors and cancellation are ignored here; onFinished still runs afterwards and hides
            // the loading overlay, leaving the layout's default views.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading_layout.setVisibility(View.GONE);
                // Visibility is changed only after a successful parse; with no content every
                // section keeps its layout default.
                if (baoliaoContent == null) {
                    return;
                }
                // Each section's visibility follows the same has* flag that decided in onSuccess
                // whether it was filled, so empty sections take no space.
                setVisibility(addressText, baoliaoContent.hasAddress());
                setVisibility(videoLayout, baoliaoContent.hasVideoList());
                setVisibility(msgLayout, baoliaoContent.hasMsg());
                setVisibility(imageLayout, baoliaoContent.hasImgList());
                setVisibility(replayLayout, baoliaoContent.hasReplay());
                setVisibility(tagsLayout, baoliaoContent.hasTags());
            }
        });
    }


    /**
     * 创建TAG
     */
    private void crateLable(String keyword) {
        // The chip is inflated without a parent, so its layout params are set by hand before it is
        // added.
        View view = LayoutInflater.from(context).inflate(R.layout.baoliao_detail_keyword_item, null);
        TextView textView = (TextView) view.findViewById(R.id.baoliao_keyword_item_txt);

        textView.setGravity(Gravity.CENTER);//居中
        textView.setText(keyword);
        ViewUtils.setColorToCurrentTheme(textView);
        // Padding is 4dp top and bottom and 8dp at each side, converted to pixels; at density 2.0
        // that is about 8px and 16px.
        int bottom = Utils.dip2px(this, 4);//上下
        int right = Utils.dip2px(this, 8);
        ViewCompat.setPaddingRelative(textView, right, bottom, right, bottom);

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // Chips are added to lin_tags_layout in the order of the split tag string.
        lin_tags_layout.addView(view);
    }


    protected void init() {
        context = this;
        ViewUtils.setDrawableThemeColor(this, commentTotal, 2, 0);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        // Height of the default display in pixels, kept in screenHeight.
        screenHeight = dm.heightPixels;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        sph = new SharedPreferencesHelper(this, "font");

        inflater = this.getLayoutInflater();

        // Must be read before loadDate, which requests the record for this id.
        baoLiaoId = getIntent().getIntExtra(EXTRA_BID, 0);

        // Message text size in sp from the font preferences, 16 when no value is stored.
        int sp = sph.getIntValue("fontSize", 16);

        msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public View.OnClickListener onImageItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early when nothing is loaded or the image list is empty.
            if (baoliaoContent == null || baoliaoContent.getImgUrlList() == null || baoliaoContent.getImgUrlList().size() == 0) {
                return;
            }
            String tag = (String) v.getTag();
            // indexOf returns the first match, so if the same URL appears twice, both rows open
            // the viewer at the first of them.
            int position = baoliaoContent.getImgUrlList().indexOf(tag);
            // The viewer gets the whole URL list and starts at the clicked image's index.
            OpenHandler.openImagesActivity(context, (ArrayList<String>) baoliaoContent.getImgUrlList(), position);

        }
    };

    /**
     * GONE, unlike INVISIBLE, also removes the view's space from the layout.
     */
    private void setVisibility(View v, boolean val) {
        if (val) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter over a list of keyword strings; the item id is just the position, and each call
     * to getView inflates a new themed keyword view.
     */
    class KeyWordsGridAdapter extends BaseAdapter {

        private List<String> keywordList;

        public KeyWordsGridAdapter(ArrayList<String> keywordList) {
            this.keywordList = keywordList;
        }

        @Override
        public int getCount() {
            return this.keywordList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.keywordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            convertView = inflater.inflate(R.layout.baoliao_detail_keyword_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.baoliao_keyword_item_txt);
            ViewUtils.setColorToCurrentTheme(textView);
            textView.setText((String) getItem(position));

            return convertView;
        }
    }


    @Event(value = {R.id.baoliao_back_btn, R.id.baoliao_share_btn}
            , type = View.OnClickListener.class)
    private void onClick(View v) {
        // Tells the two buttons apart by comparing the clicked view with the injected fields.
        if (v == backBtn) {
            finish();
        } else if (v == shareBtn) {
            // Sharing needs the loaded record, which is passed to the share dialog.
            if (baoliaoContent == null) {
                return;
            }
            OpenHandler.openShareDialog(context, baoliaoContent, 1);
        }
    }

    @Event(value = {R.id.publish_comment})
    private void onClickPublishComment(View v) {
        // Publishing a comment needs a loaded record, while opening the comment list below works
        // with only the id.
        if (baoliaoContent == null) {
            return;
        }
        OpenHandler.openBaoCommentPublish(this, baoLiaoId);
    }

    @Event(value = {R.id.comment_icon})
    private void comment_icon(View v) {
        OpenHandler.openBaoliaoCommentActivity(this, baoLiaoId);
    }
}
