/*
 * Shows one member's submitted entry for an activity. The entry id from the launching intent
 * drives a detail request, and the parsed response fills the header, an image list, a video slot
 * and a list of text rows. initEventAndData reads the extras and then calls initData. A successful
 * response runs setContentData, while an error reveals a reload button that repeats initData. The
 * parsed bean stays in a field for the share button, and the like button raises zanCount and hands
 * the new count and list position back to the caller through setResult.
 */
package com.tj.shz.ui.huodong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.bean.ContentDetailBean;
import com.tj.shz.ui.huodong.bean.CustomeItem;
import com.tj.shz.ui.huodong.bean.CustomeItemFile;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ImageUtils;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.RoundImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 描述:查看活动详情里加入的内容
 */
public class HuodongJoinItemDetailActivity extends BaseActivityByDust implements ImageLoaderInterface, View.OnClickListener{

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;

    @ViewInject(R.id.huodong_content_detail_title2)
    private TextView huodongContent_title;
    @ViewInject(R.id.huodong_content_detail_date)
    private TextView huodongContent_date;
    @ViewInject(R.id.huodong_content_detail_usericon)
    private RoundImageView huodong_usericon;
    @ViewInject(R.id.huodongContent_topcount)
    private TextView huodongContent_topcount;
    @ViewInject(R.id.iv_dianzan)
    private ImageView iv_dianzan;

    @ViewInject(R.id.content_title)
    private TextView huodongContent_username;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loadingLayout;

    @ViewInject(R.id.huodong_share)
    private ImageView huodongshare;
    @ViewInject(R.id.message_layout)
    private ViewGroup msgLayout;
    @ViewInject(R.id.btn_reload_huodongitem_detail)
    private TextView btn_reload;
    @ViewInject(R.id.video_layout)
    private ViewGroup videoLayout;
    @ViewInject(R.id.image_layout)
    private ViewGroup imageLayout;
    @ViewInject(R.id.video_image_personphoto)
    private ImageView personphoto;

    private ProgressDialog pd;
    /**
     * Seeded from getTopTimes in setContentData and raised by one after each successful like; it
     * is the number shown in huodongContent_topcount.
     */
    private int zanCount;//被赞的次数
    private String memberId;//活动发起人id
    private String activityStatus;//活动状态

    private int applyFormId;//活动详情id
    private String title;//活动标题
    private ContentDetailBean contentDetailBean;

    private Content content;
    private String profile;//活动宣传海报
    private User user;

    private boolean dianzan_success = false;
    private static int RESPONSECODE_CONTENTDETAIL = 4;
    /**
     * List position supplied by the caller, returned unchanged with the like result so the caller
     * can find the row to update.
     */
    private int position;
    private boolean  comeFromSearch = false;//记录是否是从搜索页面点进来的
    private int applyCheckStatus;//通过审核 1标识通过 0为未通过
    /**
     * Read from the intent; when true, the like button and rel_empty stay hidden even for approved
     * entries.
     */
    private boolean isMultiselect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_huodongjoinitem_detail;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @ViewInject(R.id.rel_empty)
    private RelativeLayout rel_empty;

    @Override
    protected void initEventAndData() {
        initView();
        initData();
    }

    private void initView(){
        user = User.getInstance();
        Intent intent = getIntent();
        title = intent.getStringExtra("applyFormTitle");
        // Defaults to 0 when missing, and initData only sends the detail request for a nonzero id.
        applyFormId = intent.getIntExtra("applyFormId",0);
        applyCheckStatus = intent.getIntExtra("applyFormStatus",0);
        isMultiselect = intent.getBooleanExtra("isMultiselect",false);
        comeFromSearch = intent.getBooleanExtra("comeFromSearch",false);
        position = intent.getIntExtra("position",0);
        //设置标题
        userHeaderText.setText("内容详细");
        userAddressAdd.setVisibility(View.GONE);

        huodongshare.setVisibility(View.VISIBLE);
    }


    /**
     * Puts the screen back into its loading state before each request, so a reload after an error
     * starts with the reload button and the like controls hidden again.
     */
    private void initData() {

        loadingLayout.setVisibility(View.VISIBLE);
        iv_dianzan.setVisibility(View.GONE);
        rel_empty.setVisibility(View.GONE);
        btn_reload.setVisibility(View.GONE);

        if (applyFormId != 0) {
            Api.getApplyFormDetail(applyFormId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A null body ends the callback early, so no content is filled in, while
                    // onFinished still hides the loading layout.
                    if (result == null) {
                        return;
                    }

                    contentDetailBean = JsonParser.getHuodongJoinlistItemDetail(result);
                    setContentData();

                    // Liking is offered only for approved entries (status 1) that were not opened
                    // in multi-select mode.
                    if (1 == applyCheckStatus && !isMultiselect) {
                        iv_dianzan.setVisibility(View.VISIBLE);
                        rel_empty.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                        btn_reload.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    loadingLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shown only by onError; tapping it repeats the whole request through initData.
     */
    @Event(R.id.btn_reload_huodongitem_detail)
    private void onReloadClicked(View view){
        initData();
    }


    /**
     * Fills every section from contentDetailBean, which must already hold the parsed response; it
     * is called only from the detail request's success callback.
     */
    private void setContentData() {


        //设置内容详情数据

        //1.用户头像
        if (imageLoader != null) imageLoader.displayImage(contentDetailBean.getMemberProfile(), huodong_usericon, optionsPhoto);
        //2.用户昵称
        huodongContent_username.setText(contentDetailBean.getMemberNickName());
        //3.点赞人数
        zanCount = contentDetailBean.getTopTimes();
        if((""+zanCount).length() == 0 ){
            huodongContent_topcount.setText(0);
        }else{
            huodongContent_topcount.setText("" + zanCount);
        }

        //4.活动发起时间
        huodongContent_date.setText(contentDetailBean.getApplyTime());

        // 5.用户加入标题内容
        String title = contentDetailBean.getTitle();
        if (!TextUtils.isEmpty(title)){
            huodongContent_title.setText(title);
        }else{
            huodongContent_title.setVisibility(View.GONE);
        }
        //6.用户海报图片url
        profile = contentDetailBean.getProfile();
        // Recreated on each fill; an image's position in this list is the index stored as its view
        // tag and passed to the gallery by onClick.
        imglist = new ArrayList<>();

        //7.用户自定义内容
        boolean isHaveImage = false;
        boolean isHaveVideo = false;
        boolean isHaveMessage = false;
        // Custom items are walked twice: first for type 5 entries holding a list of files, then
        // for types 1 to 4 as text rows. Items of any other type are not shown.
        if (contentDetailBean.getCustom().size() > 0) { // 是否有自定义内容
            for (CustomeItem custom : contentDetailBean.getCustom()) {//每组内容
                if (custom.getCustomType() == 5 && custom.getValue() instanceof List) {//类型为视频和图片
                    for (Object obj : (List) custom.getValue()) {
                        if (obj instanceof CustomeItemFile) {//自定义项是否为文件
                            CustomeItemFile tempFile = (CustomeItemFile) obj;
                            // A file without a cover URL is treated as an image; a file with a
                            // cover counts as a video, and its cover is shown as the thumbnail.
                            if (tempFile.getCoverUrl() == null) {// 显示图片
                                View v = View.inflate(this, R.layout.image_item, null);
                                ImageView imageView = (ImageView) v.findViewById(R.id.image_item);
                                //图片路径为空时不加载
                                if (tempFile.getUrl() != null && tempFile.getUrl().length() > 0 && !tempFile.getUrl().equals("")) {
                                    // The tag is the index this URL is about to take in imglist;
                                    // for example, the third image with a non-empty URL gets tag
                                    // 2.
                                    imageView.setTag(imglist.size());//标记图片下标
                                    imglist.add(tempFile.getUrl());
                                    imageView.setOnClickListener(this);
                                    if (imageLoader != null)
                                        imageLoader.displayImage(tempFile.getUrl(), imageView, options, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {
                                                // While loading, the view takes the proportions of
                                                // the default_img drawable; once the bitmap arrives,
                                                // its own proportions replace them.
                                                int[] imageXY = new int[2];
                                                ImageUtils.getImageWidthHeightFromRes(HuodongJoinItemDetailActivity.this, R.drawable.default_img, imageXY);
                                                ImageUtils.setImageViewRatio(HuodongJoinItemDetailActivity.this, (ImageView) view, imageXY[0], imageXY[1]);
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                ImageUtils.setImageViewRatio(HuodongJoinItemDetailActivity.this, (ImageView) view, loadedImage);
                                                super.onLoadingComplete(imageUri, view, loadedImage);
                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view,
                                                                        FailReason failReason) {
                                            }

                                        }, new ImageLoadingProgressListener() {
                                            @Override
                                            public void onProgressUpdate(String imageUri, View view, int current, int total) {

                                            }
                                        });
                                    // Each image is stacked under the previous one with a 20 px
                                    // bottom margin.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(0, 0, 0, 20);
                                    imageLayout.addView(v, layoutParams);
                                }
                                // Set for any image-type file, including one whose empty URL added
                                // no view.
                                isHaveImage = true;
                            } else {// 显示视频
                                // The video layout is emptied for every video file, so when there
                                // are several, only the last file's view can remain, and none
                                // remains if that file's URL is empty.
                                if (videoLayout != null) videoLayout.removeAllViews();//防止重复显示视图
                                if (tempFile.getUrl() != null && tempFile.getUrl().length() > 0 && !tempFile.getUrl().equals("")) {

                                    View v = View.inflate(this, R.layout.image_item, null);
                                    ImageView videoIcon = (ImageView) v.findViewById(R.id.video_icon);
                                    ImageView imageView = (ImageView) v.findViewById(R.id.image_item);
                                    if (imageLoader != null)
                                        imageLoader.displayImage(tempFile.getCoverUrl(), imageView, options);

                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    imageView.setLayoutParams(layoutParams);
                                    // Gives the thumbnail a 16:9 ratio up front, before the cover
                                    // image has loaded.
                                    ImageUtils.setImageViewRatio(this, imageView, 16, 9);// 视频一般为16:9

                                    // The file itself is stored as the tag, so the click handler
                                    // reads the URL and video size from the clicked view rather
                                    // than from the loop variable.
                                    videoIcon.setTag(tempFile);
                                    videoIcon.setVisibility(View.VISIBLE);
                                    videoIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CustomeItemFile file = (CustomeItemFile) v.getTag();
                                            if (file != null) {
                                                String path = file.getUrl();
                                                if (TextUtils.isEmpty(path)) {
                                                    showToast("没有播放资源");
                                                } else {
                                                    // Plays the file's URL with its recorded video width
                                                    // and height.
                                                    OpenHandler.openAutoVideoPlayer(context, null, path, file.getVideoWidth(), file.getVideoHeight());
                                                }
                                            }
                                        }
                                    });
                                    videoLayout.addView(v);
                                }

                                isHaveVideo = true;
                            }

                        }
                    }

                }
            }

            //加载 姓名，年龄，性别等内容
            int size = 0;
            // The first pass only counts text items (types 1 to 4). size decides whether the
            // message section is shown, and it is also used in the clearing check below.
            for (int i = 0; i < contentDetailBean.getCustom().size(); i++) {//每组内容
                int customType = contentDetailBean.getCustom().get(i).getCustomType();
                if (customType == 1 || customType == 2 || customType == 3 || customType == 4) {
                    size++;
                }
            }
            if (size > 0)
                isHaveMessage = true;
            for (int i = 0; i < contentDetailBean.getCustom().size(); i++) {//每组内容
                CustomeItem custom = contentDetailBean.getCustom().get(i);
                if (custom.getCustomType() == 1 ||
                        custom.getCustomType() == 2 ||
                        custom.getCustomType() == 3 ||
                        custom.getCustomType() == 4) {
                    // Before each text row, the layout is emptied if the check on the previous row
                    // found it holding exactly size children. glag_msg2 is a field, so its value
                    // carries over between calls of this method.
                    if (glag_msg2)
                        msgLayout.removeAllViews();

                    if (msgLayout != null && msgLayout.getChildCount() == size) {
                        glag_msg2 = true;
                    } else {
                        glag_msg2 = false;
                    }
                    //加载文本内容
                    View v = View.inflate(this, R.layout.message_item, null);
                    TextView huodongContent_msg_title = (TextView) v.findViewById(R.id.huodong_content_msg_title);
                    huodongContent_msg_title.getPaint().setFakeBoldText(true);
                    TextView huodongContent_msg_desc = (TextView) v.findViewById(R.id.huodong_content_msg_desc);
                    huodongContent_msg_title.setText(custom.getDisplayName() + ":");

                    Object obj = custom.getValue();
                    if (obj != null) {
                        // A list value, such as a multiple-choice answer, is shown one element per
                        // line. Each element is cast to String and put in front of the text so
                        // far, so ["A","B"] becomes "B\nA\n": reverse list order with a trailing
                        // newline.
                        if (obj instanceof List) {//按单选选项进行分行
                            String valueString = "";
                            for (Object objj : (List) obj) {
                                valueString = (String) objj + "\n" + valueString;
                            }
                            huodongContent_msg_desc.setText(valueString);
                        } else {
                            // A non-list value is cast straight to String; a null value leaves the
                            // description empty.
                            huodongContent_msg_desc.setText((String) obj);
                        }
                    }
                    msgLayout.addView(v);
                }
            }
        }

        setVisibility(imageLayout,isHaveImage);//如果没有数据，占位取消
        setVisibility(videoLayout,isHaveVideo);//如果没有数据，占位取消
        setVisibility(msgLayout,isHaveMessage);//如果没有数据，占位取消

    }


    /**
     * Loads the poster URL held in profile into personphoto, sizing it the same way as the inline
     * images. profile is only filled by setContentData, so that must run first.
     */
    private void initPersonPhoto() {
        imageLoader.displayImage(profile, personphoto, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                int[] imageXY = new int[2];
                ImageUtils.getImageWidthHeightFromRes(HuodongJoinItemDetailActivity.this, R.drawable.default_img, imageXY);
                ImageUtils.setImageViewRatio(HuodongJoinItemDetailActivity.this, (ImageView) view, imageXY[0], imageXY[1]);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageUtils.setImageViewRatio(HuodongJoinItemDetailActivity.this, (ImageView) view, loadedImage);
                super.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
            }

        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden section takes no layout space.
     */
    private void setVisibility(View view, boolean isVisibility) {
        if (isVisibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the back icon, the like button and the share button, told apart by view id.
     */
    @Event({R.id.userHeaderBackIcon, R.id.iv_dianzan, R.id.huodong_share})
    private void onIconClicked(View view) {
        if(view.getId() == R.id.userHeaderBackIcon){
            finish();
        }else if (view.getId() == R.id.iv_dianzan) {
            // When openUserVoteZan returns false, the like request is not sent.
            if(!OpenHandler.openUserVoteZan(context)){
                return ;
            }
            // Likes this entry as the current user; the response's suc and message fields are read
            // below.
            Api.topApplyForm(applyFormId, user.getUserId(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject object = new JSONObject(json);
                        int dianzanSuc = object.getInt("suc");
                        String dianzanMessage = object.getString("message");

                        // suc equal to 1 means success: the shown count goes up by one (for
                        // example 7 becomes 8), and the result is prepared for the caller. Any
                        // other value shows the server's message instead.
                        if (1 == dianzanSuc) {
                            showToast("点赞成功");
                            huodongContent_topcount.setText("" + ++zanCount);
                            Intent intent = new Intent();
                            intent.putExtra("dianzan_success", dianzan_success);
                            intent.putExtra("zanCount", zanCount);
                            intent.putExtra("position", position);
                            // setResult only records RESULT_OK with the new count and position;
                            // the caller receives them when this activity finishes.
                            setResult(RESULT_OK, intent);
                        } else {
                            showToast(dianzanMessage);
                        }
                    } catch (JSONException e) {
                        // A JSONException while reading the response is only printed; no toast is
                        // shown and the count stays as it was.
                        e.printStackTrace();
                    }
                }

                // Network failures give the user no feedback, and the count is left unchanged.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else if (view.getId() == R.id.huodong_share) {

            if (contentDetailBean == null) {
                return;
            }
            // A new Content is built on each tap from the loaded detail's poster URL, share URL
            // and title.
            content = new Content();

            // Uses contentDetailBean, which is null until the detail request succeeds; tapping
            // share before then does nothing.
            content.setImgUrl(contentDetailBean.getProfile());
            content.setShareUrl(contentDetailBean.getShareUrl());
            content.setTitle(contentDetailBean.getTitle());
            OpenHandler.openShareDialog(this, content, 0);
        }
    }


    /**
     * Read and written only in the text-row loop of setContentData, where it decides whether
     * msgLayout is emptied before the next row.
     */
    boolean  glag_msg2 = false;
    private ArrayList<String> imglist;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Only image views tagged in setContentData register this listener, so the tag is an
        // Integer index into imglist and the gallery opens at that image.
        int position = (Integer) v.getTag();

        OpenHandler.openImagesActivity(this, imglist, position);

    }

}
