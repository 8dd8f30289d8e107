/*
 * Runs the news-hotline report screen, where a logged-in user writes up to 200 characters, gives a
 * name and phone number, may attach a location, a channel tag, images, one video and one
 * recording, and then submits or saves a draft. On submit, each image or video first gets an
 * upload token from the server and is uploaded to Qiniu storage on its own single-thread executor.
 * The returned picture and stream ids collect in shared lists until their count matches the
 * non-audio attachments, and then sendFormDataToServer posts the form JSON. Without image or video
 * attachments, the form is posted at once. selectedFileList is the state that the attachment grid,
 * the count limits and the upload completion test all read. Drafts go to a local database through
 * DatabaseUtil and come back through the "conent" intent extra.
 */
package com.tj.shz.ui.myshow.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tj.picchoosetools.ImageSelectResutStringListListener;
import com.tj.picchoosetools.PictureSelectorUtils;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.MyshowTagsBean;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.location.LocationService;
import com.tj.shz.ui.RecordVideoActivity;
import com.tj.shz.ui.baoliao.activity.DraftsActivity;
import com.tj.shz.ui.baoliao.activity.MyBaoliaoActivity;
import com.tj.shz.ui.baoliao.activity.VideoPlayerActivity;
import com.tj.shz.ui.baoliao.adapter.UploadBaoLiaoPicVideoAdapter;
import com.tj.shz.ui.baoliao.bean.MyFile;
import com.tj.shz.ui.baoliao.bean.SaveContentModle;
import com.tj.shz.ui.baoliao.bean.UploadFile;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.ui.baoliao.db.DatabaseUtil;
import com.tj.shz.ui.baoliao.db.UploadFileDao;
import com.tj.shz.ui.baoliao.db.UploadTaskDao;
import com.tj.shz.ui.baoliao.fragment.RecordDialogFragment;
import com.tj.shz.ui.baoliao.service.UploadService;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.bean.UploadPicBean;
import com.tj.shz.ui.myshow.adapter.MyshowTagsAdapter;
import com.tj.shz.ui.user.UserInfoActivity;
import com.tj.shz.utils.AudioRecorder;
import com.tj.shz.utils.EmojiFilterUtils;
import com.tj.shz.utils.ImageLoader;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.PictureUtil;
import com.tj.shz.utils.TaskResult;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.MyEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 新闻热线
 */
public class NewsHotLineActivity extends BaseActivityByDust implements View.OnClickListener {

    /**
     * Request code used by previewPhoto; onActivityResult only reacts to the video and audio
     * request codes, so a result under this code is passed to the superclass and nothing more.
     */
    public static final int REQUEST_CODE=1;
    // 视频相关
    /*限制上传图片个数*/
    public static final int VIDEO_LIMIT_COUNT = 1;
    /**
     * Appears only in the toast text of chooseImg; the number of images actually offered to the
     * picker comes from IMAGE_VIDEO_TOTAL_COUNT minus the files already selected.
     */
    public static final int IMAGE_LIMIT_COUNT = 3;
    /**
     * With a limit of one, canAdd(2, 1) allows a recording only while no type-2 file is in
     * selectedFileList.
     */
    public static final int AUDIO_LIMIT_COUNT = 1;
    /**
     * Cap on all entries in selectedFileList, audio included; for example, with 4 files already
     * chosen the picker is asked for at most 9 - 4 = 5 more.
     */
    public static final int IMAGE_VIDEO_TOTAL_COUNT = 9;
    private static final int IMAGE_FROM_CAMERA = 1000;
    /**
     * Request code for RecordVideoActivity; its result carries the file path in the "video_path"
     * extra.
     */
    public static final int VIDEO_FROM_CAMERA = 3;
    /**
     * Handled the same way as VIDEO_FROM_CAMERA in onActivityResult, reading the path from
     * "video_path".
     */
    public static final int VIDEO_FROM_STORE = 4;
    /**
     * Request code for the system audio picker started with ACTION_GET_CONTENT; the returned URI
     * is turned into a file path.
     */
    public static final int AUDIO_FROM_STORE = 5;
    /**
     * Request code passed to ActivityCompat.requestPermissions in initPermission.
     */
    private final int mRequestCode = 100;
    /*
    tab状态提示语
    */
    public static String TAB_MSG = "";
    /**
     * Shown when the keyword request fails or is cancelled and hidden again once keywords load.
     */
    @ViewInject(R.id.reload_button)
    private Button reloadBtn;
    /*故事输入框*/
    @ViewInject(R.id.messageEdit)
    private MyEditText msgEdit;

    /*
    标签列表
    */
    @ViewInject(R.id.tags_grid)
    private TagFlowLayout mFlowLayout;
    /**
     * Rebuilt each time getTags succeeds; the selection restored from indexTags is applied to this
     * adapter right after it is created.
     */
    private TagAdapter mAdapter;

    /**
     * Overwritten by every upload completion in MyTask and read back in the same callback right
     * after it is parsed.
     */
    private UploadPicBean uploadPicBean;
    /*
    选图按钮
    */
    @ViewInject(R.id.imgBtn)
    private ImageView imgBtn;
    /*上传视频*/
    @ViewInject(R.id.videoBtn)
    private ImageView videoBtn;
    /*录音*/
    @ViewInject(R.id.recordBtn)
    private ImageView recordBtn;
    /*
    切换标签按钮
    */
    @ViewInject(R.id.baoliao_change_lable_btn)
    private TextView changeLableBtn;
    /*
    切换位置按钮
    */
    @ViewInject(R.id.cb_address)
    private CheckBox cb_address;
    /**
     * Displays the address that location() resolves, or the address stored with a reopened draft.
     */
    @ViewInject(R.id.tv_address)
    private TextView addressText;
    /*
    提交按钮
    */
    @ViewInject(R.id.baoliao_uploading_btn)
    private Button commitBtn;

    /*
    显示已选文件
    */
    @ViewInject(R.id.selected_file_layout)
    private ViewGroup fileLayout;
    /*附件预览区域*/
    @ViewInject(R.id.hsv_layout)
    private HorizontalScrollView hsvLayout;
    /*图片缩略图列表*/
    @ViewInject(R.id.rv_list)
    private RecyclerView rvList;
    /*
    标签列表
    */
    @ViewInject(R.id.tags_listview)
    private RecyclerView tags_listview;
    /**
     * Stays null until newsHotTags succeeds; the submit paths check for null and fall back to
     * channel id 4.
     */
    private MyshowTagsAdapter myshowTagsAdapter = null;
    /**
     * Replaced by the list returned from the server; the position reported by
     * myshowTagsAdapter.getmSelectedPos() indexes into it.
     */
    private List<MyshowTagsBean.DataBean.ListBean> listData = new ArrayList<MyshowTagsBean.DataBean.ListBean>();

    /**
     * Hidden in every callback of the keyword request, success or not.
     */
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;

    /**
     * Keyword list from MMSApi.listKeyword; the positions reported by the flow layout's selection
     * index into this list, and tagIndexs stores those positions as strings.
     */
    private List<String> tags;
    /*用户看到的标签*/
    private List<String> upTags;
    /*查看小助手返回的标签*/
    private String tagStr;
    /*小助手返回的标签转为index*/
    private String indexTags;
    /*点击后选中标签*/
    private List<String> tagIndexs;

    /**
     * Used by the tag adapter to inflate one TextView per keyword.
     */
    private LayoutInflater inflater;

    /**
     * The attachment list shared by the grid adapter, the limit checks, draft saving and the
     * upload counter; the adapter is built on this same list instance and refreshed with
     * setNewData after each change.
     */
    private List<MyFile> selectedFileList;
    private Context mcontext;

    /*
    进度条
    */
    private ProgressDialog progressDialog;
    /**
     * Filled by CompressTask in the background and read back on the main thread in onPostExecute.
     */
    private List<String> currentPaths = new ArrayList<String>();
    /*
    提交、地址数据
    */
    private double latitude;
    /**
     * Latitude and longitude come from the Baidu location callback and are reset to 0 when the
     * address box is unchecked; they are written to drafts and upload tasks as they stand.
     */
    private double longitude;
    /**
     * Empty until a location arrives; only sent or saved while the address box is checked.
     */
    private String localAddress = "";

    /**
     * Shared user instance from User.getInstance(); its phone, id and username feed the submit
     * check, the drafts and the upload task rows.
     */
    private User user;
    /*数据服务*/
    private UploadTaskDao taskDao;
    /**
     * taskDao and fileDao write the UploadTask and UploadFile rows that SubmitTask hands to the
     * upload service.
     */
    private UploadFileDao fileDao;

    /**
     * Stays null until onServiceConnected runs and is cleared again on disconnect.
     */
    private UploadService service;
    /*
    适配器
    */
    private UploadBaoLiaoPicVideoAdapter mUploadBaoLiaoPicVideoAdapter;
    /**
     * Holds the most recent image token; it is overwritten by each token response, and each upload
     * receives the token directly as a parameter as well.
     */
    private String picToken;
    /**
     * Holds the most recent video token, overwritten in the same way as picToken.
     */
    private String avToken;
    /**
     * Set from the preview dialog layout each time showAttaDialg runs and passed to every
     * AudioRecorder created in onClick.
     */
    private TextView txt_time;
    /*
    输入字数统计
    */
    @ViewInject(R.id.tv_current_num)
    private TextView tvCurrentNum;
    /**
     * Placeholder shown while the message is empty; afterTextChanged swaps it with rl_sum once
     * text is entered.
     */
    @ViewInject(R.id.tv_sum)
    private TextView tv_sum;
    /**
     * Id of the draft being edited: 0 means the next save inserts a new row, any other value makes
     * save update that row and then reset this field to 0.
     */
    int idTag = 0;

    /**
     * Container of the live character count, visible only while the message has text.
     */
    @ViewInject(R.id.rl_sum)
    private RelativeLayout rl_sum;

    /*
    显示附件预览
    */
    private Dialog dialog;
    /**
     * The previewed file, taken from the tag of the tapped view in showAttaDialg and used by the
     * dialog buttons in onClick.
     */
    private MyFile currentFile;
    private Button btn_delete;
    private Button btn_playVideo;
    private LinearLayout linear_Radio;
    private ImageView iv_playRadio;
    private Button btn_close;
    private ImageView iv_show;
    /**
     * The view whose tag held currentFile; the delete button removes it from its parent layout.
     */
    private View currentView;
    /**
     * Shared parser for Qiniu upload responses in MyTask.
     */
    Gson gson = new Gson();
    /**
     * Every id returned by the uploads of the current submission, in completion order; its size is
     * the counter compared with the number of non-audio attachments.
     */
    private List<Integer> resourceIdList = new ArrayList<Integer>();
    /**
     * Picture ids sent to the server as the "pictureIdList" array.
     */
    private List<Integer> resourceIdList_pic = new ArrayList<Integer>();
    /**
     * Stream ids from video uploads; only the first is sent, as "streamId".
     */
    private List<Integer> resourceIdList_video = new ArrayList<Integer>();
    /**
     * Message length limit, applied both as an input filter and again in afterTextChanged.
     */
    private static final int MAX_NUM = 200;

    /*
    录音实体类
     */
    private AudioRecorder recorder;
    /*
    保存草稿
    */
    @ViewInject(R.id.baoliao_uplaoding_save_btn)
    private ImageView saveBtn;

    /**
     * Bound through xUtils view injection and handled by OnclickTopBtn, which finishes the screen
     * without saving.
     */
    @ViewInject(R.id.baoliao_uplaoding_close_btn)
    private ImageView closeBtn;

    /**
     * Set to true in uploadQiNiuFile and back to false in the image-token onFinished callback;
     * while true, saving, submitting and picking images are ignored.
     */
    private boolean isUploading = false;

    private static final int CHOOSE_IMAGE_REQUEST_CODE = 300;   //图库选取图片标识请求码  调用图库

    /**
     * Bound in init with BIND_AUTO_CREATE and unbound in onDestroy.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that no call is made on a service whose process has gone away.
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast only when it is UploadService's own LocalBinder; any other binder
            // leaves service null.
            if (service instanceof UploadService.LocalBinder) {
                NewsHotLineActivity.this.service = ((UploadService.LocalBinder) service).getService();
            }
        }
    };
    /*报料人姓名、手机号*/
    @ViewInject(R.id.et_baoliao_name)
    private EditText et_baoliao_name;
    /**
     * Phone entered on the form; it is checked by isPhoneNumber and sent separately from the JSON
     * body.
     */
    @ViewInject(R.id.et_baoliao_phone)
    private EditText et_baoliao_phone;
    /**
     * Bound to the same view id as et_baoliao_phone, so both fields refer to one EditText.
     */
    @ViewInject(R.id.et_baoliao_phone)
    private EditText etBaoLiaoPhone;

    /*
    ********************录制视频相关代码**********************
    */
    String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Rebuilt by initPermission on each call to hold the permissions not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * SOFT_INPUT_ADJUST_PAN makes the window pan to keep the focused field visible instead of
     * resizing the layout when the keyboard opens.
     */
    @Override
    protected int getLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_news_hot_line;
    }

    /**
     * Delegates all setup to init().
     */
    @Override
    protected void initEventAndData() {
        init();

    }

    /**
     * Order matters here: the lists and the attachment adapter are created before the draft is
     * read, because show() and parsePath add files to selectedFileList and refresh that adapter.
     */
    private void init() {
        mcontext = NewsHotLineActivity.this;

        ViewUtils.setColorToCurrentTheme(commitBtn);

        // Kept for the tag adapter, which inflates one view per keyword.
        inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * 实例用户数据
         */
        user = User.getInstance();
        taskDao = new UploadTaskDao(mcontext);
        fileDao = new UploadFileDao(mcontext);

        // Starting the service before binding keeps it running after unbindService in onDestroy,
        // so queued uploads are not tied to this screen's lifetime.
        Intent intent = new Intent(mcontext, UploadService.class);
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);

        upTags = new ArrayList<String>();
        tagIndexs = new ArrayList<String>();
        selectedFileList = new ArrayList<MyFile>();


        // Hot-line channel tags are laid out four per row.
        tags_listview.setLayoutManager(new GridLayoutManager(NewsHotLineActivity.this, 4));
        // Emoji are filtered out and input is capped at MAX_NUM characters as it is typed or
        // pasted.
        msgEdit.setFilters(new InputFilter[]{new EmojiFilterUtils(),
                new InputFilter.LengthFilter(MAX_NUM)});
        // Loads the channel list that decides the channel id sent with the form.
        newsHotTags();

        mUploadBaoLiaoPicVideoAdapter = new UploadBaoLiaoPicVideoAdapter(selectedFileList);

        // The attachment grid has three columns; each item's width in columns comes from the span
        // size that addSelectedFileToLayout sets on the MyFile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvList.setLayoutManager(gridLayoutManager);
        mUploadBaoLiaoPicVideoAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return selectedFileList.get(position).getSpanSize();
            }
        });
        // Fixed size lets RecyclerView skip re-measuring itself when items change.
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mUploadBaoLiaoPicVideoAdapter);

        /*
       布局创建完成后解析
        */
        SaveContentModle model = (SaveContentModle) getIntent().getSerializableExtra("conent");
        // A draft arrives under the extra key "conent"; when present, a saved address checks the
        // address box, and its tag indexes and tags are kept for initTagLayout and toTagsString
        // before show() fills the form.
        if (model != null) {

            if (!TextUtils.isEmpty(model.getAddress()))
                cb_address.setChecked(true);

            indexTags = model.getTagindex();
            tagStr = model.getTags();
            show(model);

            // The text watcher is attached only later in init, so the counter is set here by hand
            // from the draft text length.
            int len = model.getMessage().length();
            tvCurrentNum.setText("" + len);
        }

        // Keyword loading and location lookup both start after the draft is applied, so indexTags
        // is already set when initTagLayout restores the selection.
        getTags();
        location();
        // Unchecking clears the stored address and coordinates so nothing is sent or saved;
        // checking leaves them as they are.
        cb_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_address.isChecked()) {
                } else {
                    localAddress = "";
                    latitude = 0;
                    longitude = 0;
                }

            }
        });
        // The watcher keeps the counter and the placeholder in step with the message from here on.
        msgEdit.addTextChangedListener(watcher);

        String phone =user.getPhone();

        boolean isEmpty = TextUtils.isEmpty(phone);


        // Row for the city hotline, with an animated icon and a dial action.
        LinearLayout linear_shizhang_phone=findViewById(R.id.ll_shizhang_phone);
        ImageView iv_shizhang_phone=findViewById(R.id.iv_shizhang_phone);
        /**
         * 市长热线
         */
        RequestOptions options=new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.NORMAL);
        // Loads a local resource as an animated GIF; DiskCacheStrategy.RESOURCE caches the decoded
        // resource rather than the source data.
        Glide.with(context).asGif()
                .load(R.mipmap.ic_shizhang_phone)
                .apply(options)
                .into(iv_shizhang_phone);

        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still places the call.
        linear_shizhang_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_DIAL);
                Uri data=Uri.parse("tel:"+"12345");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * 新闻热点标签
     */
    private void newsHotTags(){
        // The response is parsed into MyshowTagsBean and replaces listData; errors and
        // cancellations are ignored, which leaves myshowTagsAdapter null and makes submission use
        // channel 4.
        Api.listNewsHotlineChannel(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                MyshowTagsBean myshowTagsBean=gson.fromJson(result,MyshowTagsBean.class);
                List<MyshowTagsBean.DataBean.ListBean> data = myshowTagsBean.getData().getList();
                listData = data;
                myshowTagsAdapter = new MyshowTagsAdapter(NewsHotLineActivity.this, listData);
                tags_listview.setAdapter(myshowTagsAdapter);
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
     * 初始化标签容器
     *
     * @param tags
     */
    private void initTagLayout(List<String> tags) {

        // A new adapter is created on every load; getView picks one of four backgrounds at random
        // each time a tag view is built, so colours can change when the layout redraws.
        mFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                int themeStyle = ConfigKeep.getThemeStyle(R.style.AppTheme);

                // Math.random() is below 1, so the index is 0 to 3 and always valid for the
                // four-entry array.
                int i = (int) (Math.random() * 4);
                /**
                 * 宝料圈
                 */
                int[] bgs = {
                        R.drawable.baoliao_tag_bg_blue,
                        R.drawable.baoliao_tag_bg1_blue,
                        R.drawable.baoliao_tag_bg2_blue,
                        R.drawable.baoliao_tag_bg3_blue};
                int bg = bgs[i];

                // Inflated with attachToRoot false so that the flow layout adds the view itself.
                TextView tv = (TextView) inflater.inflate(R.layout.baoliao_tag_item, mFlowLayout, false);
                tv.setBackgroundResource(bg);
                tv.setText(s);
                return tv;
            }
        });

        // Restores a saved selection such as "0,2" into the array {0, 2}; a part that is not a
        // number makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(indexTags)) {
            String[] split = indexTags.split(",");
            int[] array = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                int index = Integer.parseInt(split[i]);
                array[i] = index;
            }
            mAdapter.setSelectedList(array);
        }

        // Returns true for every tag click; selection changes arrive through the select listener
        // below.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                return true;
            }
        });

        // Both lists are rebuilt from scratch on each change; for selected positions {1, 3} over
        // keywords [a, b, c, d], upTags becomes [b, d] and tagIndexs ["1", "3"], and empty
        // keywords are skipped.
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                upTags.clear();
                tagIndexs.clear();
                for (int i : selectPosSet) {
                    String t = NewsHotLineActivity.this.tags.get(i);
                    if (!TextUtils.isEmpty(t)) {
                        upTags.add(t);
                        tagIndexs.add(String.valueOf(i));
                    }
                }
            }
        });
    }

    /**
     * 百度地图定位
     */
    private void location() {
        // The location service keeps delivering fixes until one comes with a non-empty address,
        // and then it is stopped.
        LocationService instance = LocationService.getInstance(mcontext);
        instance.requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Coordinates and address are stored from every fix, even one without an address,
                // so a later fix replaces them.
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                localAddress = bdLocation.getAddrStr();

                if (!TextUtils.isEmpty(localAddress)) {
                    addressText.setText(localAddress);
                    LocationService instance = LocationService
                            .getInstance(mcontext);
                    instance.stop();
                }
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onDestroy() {

        // Unbinding before super.onDestroy releases the binding while the activity is still valid;
        // the service itself keeps running because it was also started.
        unbindService(connection);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    @Event(type = View.OnClickListener.class, value = {R.id.baoliao_uplaoding_close_btn, R.id.baoliao_uplaoding_save_btn, R.id.baoliao_uploading_btn,
            R.id.baoliao_change_lable_btn, R.id.videoBtn, R.id.recordBtn, R.id.imgBtn})
    @SuppressLint("WrongConstant")
    private void OnclickTopBtn(View v) {

        // A new RxPermissions helper is created on every click and used only by the image and
        // video branches.
        RxPermissions rxPermissions = new RxPermissions(this);

        switch (v.getId()) {
            case R.id.baoliao_uplaoding_close_btn:

               finish();

                break;
            case R.id.baoliao_uplaoding_save_btn:
                // A save is refused while an upload runs, so a draft is not written from a
                // half-submitted form.
                if (isUploading) {
                    return;
                }
                saveTrimInfoContent();
                break;
            // Checks run in this order: login, message, name, phone present, phone format, upload
            // in progress, and a phone bound to the account; the first failure shows its message
            // and stops.
            case R.id.baoliao_uploading_btn:
                // Cancelling the current toast lets the next validation message appear at once
                // rather than queue behind the previous one.
                ToastUtils.cancelToast();
                if (User.isAlreadyLogined()) {
                    if (TextUtils.isEmpty(msgEdit.getText().toString().trim())) {
                        ToastUtils.showToast("提交内容不能为空");
                        return;
                    } else if (et_baoliao_name.getText().toString().trim().equals("")) {
                        ToastUtils.showToast("请输入姓名");
                        return;
                    } else if (et_baoliao_phone.getText().toString().trim().equals("")) {
                        ToastUtils.showToast("请输入手机号");
                        return;
                    } else if (!isPhoneNumber(et_baoliao_phone.getText().toString().trim())) {
                        ToastUtils.showToast("请输入正确的手机号");
                        return;
                    }

                    if (isUploading) {
                        return;
                    }
                    // The account's own phone is required here, apart from the phone typed into
                    // the form; without it the user is sent to the profile screen.
                    if (TextUtils.isEmpty(user.getPhone())) {
                        showToast("请先绑定手机号");
                        Intent intent = new Intent(mcontext, UserInfoActivity.class);
                        mcontext.startActivity(intent);
                        return;
                    }
                    // The progress dialog is dismissed by the request callbacks: on token or
                    // upload failure, or when the form request finishes.
                    showDialogTitle("正在上传,请稍后...");
                    //此处判断是否录制视频，和选中图片
                    if (selectedFileList.size() - getSelectedFileCountByFileType(2) > 0) {
                        // Id lists from an earlier attempt are cleared so that the count compared
                        // with the number of non-audio files starts at zero for this submission.
                        if (resourceIdList != null) {
                            resourceIdList.clear();
                        }
                        if (resourceIdList_pic != null) {
                            resourceIdList_pic.clear();
                        }
                        if (resourceIdList_video != null) {
                            resourceIdList_video.clear();
                        }
                        // Images (type 1) ask for a resource token and videos (type 3) for a
                        // stream token; recordings (type 2) are not uploaded by this path. Each
                        // file starts its own request, so completions may arrive in any order.
                        for (int i = 0; i < selectedFileList.size(); i++) {
                            if (selectedFileList.get(i).getFileType() == 1) {//图片
                                MyFile mFile = selectedFileList.get(i);
                                TextView tvBar = mFile.getTvBar();
                                loadResourceUploadToken(mFile, tvBar);
                            } else if (selectedFileList.get(i).getFileType() == 3) {

                                MyFile mFile = selectedFileList.get(i);
                                TextView tvBar = mFile.getTvBar();
                                // Fixed channel id for the stream-token request, separate from the
                                // channel id later put into the form.
                                int channelId = 1;
                                loadStreamUploadToken(mFile, channelId, tvBar);
                            }
                        }
                    } else {//不带视频
                        // Without image or video attachments the form is sent at once. The selected tag's id is
                        // used when a tag is chosen, otherwise 4; sendFormDataToServer then
                        // overrides either value with 2.
                        if (myshowTagsAdapter != null && myshowTagsAdapter.getmSelectedPos() != -1 && listData.size() > 0) {
                            // Id of the channel tag the user picked, looked up by its adapter
                            // position in listData.
                            int id = listData.get(myshowTagsAdapter.getmSelectedPos()).getId();
                            sendFormDataToServer(id);
                        } else {
                            sendFormDataToServer(4);
                        }
                    }
                } else {
                    // Users who are not logged in are taken to the login screen and nothing is
                    // submitted.
                    OpenHandler.openUserLoginActivity(mcontext);
                }
                break;

            case R.id.baoliao_change_lable_btn:
                // Reloads the keyword list, which rebuilds the tag layout and clears the visible
                // selection.
                getTags();
                break;

            case R.id.imgBtn://图片选择界面
                if (isUploading) {
                    return;
                }

                // RxPermissions emits a single true only when all three permissions are granted,
                // so one refusal leads to the "permission denied" toast.
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(context, "请开启相关权限", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // Logs the combined permission result under the base class TAG.
                                Log.e(TAG, "权限==" + aBoolean);
                                if (aBoolean) {
                                    chooseImg();
                                } else {
                                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                break;

            case R.id.videoBtn:
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(context, "请开启相关权限", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                Log.e(TAG, "权限==" + aBoolean);
                                if (aBoolean) {
                                    if (selectedFileList != null && selectedFileList.size() > 0) {
                                        // The total limit is checked before the per-type video
                                        // limit, so a full list reports the total first.
                                        if (selectedFileList.size() >= IMAGE_VIDEO_TOTAL_COUNT) {
                                            showToast("最多上传" + IMAGE_VIDEO_TOTAL_COUNT + "个内容");
                                            return;
                                        }
                                    }
                                    // With one video already chosen, canAdd(3, 1) counts 1, which
                                    // is not below 1, so the dialog is not opened.
                                    if (canAdd(3, VIDEO_LIMIT_COUNT)) {
                                        createVideoSelectDialog();
                                    } else {
                                        showToast("视频最多支持" + VIDEO_LIMIT_COUNT + "个");
                                    }
                                } else {
                                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                break;

            case R.id.recordBtn://添加录音


                // No runtime permission is requested in this branch before the recording dialog
                // opens.
                if (canAdd(2, AUDIO_LIMIT_COUNT)) {
                    createRecordSelectDialog();
                } else {
                    showToast("录音最多支持" + AUDIO_LIMIT_COUNT + "个");
                }


                break;
            default:
                break;
        }
    }

    /*
    获取图片上传token
    */
    private void loadResourceUploadToken(MyFile file, TextView tvBar) {
        // On suc == 1 the token is stored and the file upload starts; when suc is any other value
        // no upload starts for that file, and a malformed response is only printed.
        Api.getResourceUploadToken(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", result);
                final MyFile finalFile = file;
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    String message = obj.getString("message");
                    int suc = obj.getInt("suc");
                    String token = obj.getJSONObject("data").getString("token");
                    if (suc == 1) {
                        // Overwritten by each image-token response; the upload receives the token
                        // as a parameter as well.
                        picToken = token;
                        uploadQiNiuFile(finalFile, picToken, tvBar);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed token request ends the attempt from the user's view by closing the
                // progress dialog.
                ToastUtils.showToast("上传失败!");
                dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Clears the in-progress flag once the token request ends, whatever its outcome.
                isUploading = false;

            }
        });
    }

    /*
    获取视频上传token
    */
    private void loadStreamUploadToken(MyFile file, int channelId, TextView tvBar) {
        // Same handling as loadResourceUploadToken, but with the stream-token endpoint for videos,
        // and onFinished leaves isUploading unchanged.
        Api.getStreamUploadToken(channelId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", result);
                final MyFile finalFile = file;
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    String message = obj.getString("message");
                    int suc = obj.getInt("suc");
                    String token = obj.getJSONObject("data").getString("token");
                    if (suc == 1) {
                        // Overwritten by each video-token response, like picToken.
                        avToken = token;
                        uploadQiNiuFile(finalFile, avToken, tvBar);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showToast("上传失败!");
                dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /*
     * 传入七牛获取到的token
     */
    private void uploadQiNiuFile(final MyFile file, String token, final TextView tvBar) {
        // Blocks saving, resubmitting and picking images while this upload runs.
        isUploading = true;

        //单线程池执行上传任务
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("demo-pool-%d").build();
        // Each call builds its own one-thread pool with a 1024-slot queue whose threads are named
        // from the pattern with a number; AbortPolicy would reject work beyond the queue. Since
        // every file gets a separate pool, several files upload at the same time.
        ExecutorService pool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        pool.execute(new MyTask(file, token, tvBar));
        // shutdown() accepts no more work but lets the queued task finish, after which the pool's
        // thread ends.
        pool.shutdown();
    }

    /**
     * 发送表单数据到服务器
     */
    private void sendFormDataToServer(final int channelId) {
        try {

            // The message is sent as the description; the title is always an empty string.
            final String content = msgEdit.getText().toString();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelId", channelId);
            jsonObject.put("channelId", 2);//新闻热线频道ID
            jsonObject.put("title", "");//标题
            jsonObject.put("description", content);//内容

            String address = "";
            String longitudes = "";
            String latitudes = "";
            // Coordinates and address are only sent while the address box is checked; otherwise
            // three empty strings are sent.
            if (cb_address.isChecked()) {
                address = localAddress;
                // The variable longitudes receives the latitude value and latitudes receives the
                // longitude value, and they are sent under the keys "longitude" and "latitude" in
                // that crossed form, which is how the server reads them (as for the other report
                // forms).
                longitudes = String.valueOf(latitude);
                latitudes = String.valueOf(longitude);
            }
            jsonObject.put("address", address);//地址信息
            jsonObject.put("longitude", longitudes);//经度
            jsonObject.put("latitude", latitudes);//维度
            // Fixed source code sent with every report from this screen.
            jsonObject.put("source", 3);//来源
            // Only the first stream id is sent; with no video the field is 0.
            if (resourceIdList_video.size() > 0) {
                jsonObject.put("streamId", resourceIdList_video.get(0).intValue());
            } else {
                jsonObject.put("streamId", 0);//视频
            }

            // Picture ids are sent in the order their uploads completed, not the order the files
            // were chosen.
            JSONArray pic_ids = new JSONArray();
            /*图片id列表*/
            if (resourceIdList_pic.size() > 0) {
                for (int i = 0; i < resourceIdList_pic.size(); i++) {
                    pic_ids.put(resourceIdList_pic.get(i));
                }
            }
            jsonObject.put("pictureIdList", pic_ids);//图片

            String newsStr = jsonObject.toString();

            final String name = et_baoliao_name.getText().toString().trim();
            final String phone = et_baoliao_phone.getText().toString().trim();
            // Name and phone are checked again here; on empty input the method returns without
            // sending and the progress dialog stays on screen.
            if (name.equals("")){
                return;
            }else if (phone.equals("")){
                return;

            }
            // The JSON body, the name and the phone go to the server as separate arguments.
            Api.addNewsHotlineContent(newsStr,name,phone,new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int suc = object.getInt("suc");
                        String message = object.getString("message");
                        // Success closes the screen; any other suc value shows the server message
                        // and keeps the form for another try.
                        if (suc == 1) {
                            ToastUtils.showToast("上传成功!");
                            finish();
                        } else {
                            ToastUtils.showToast("" + message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismissDialog();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    dismissDialog();
                }

                // onFinished runs after success, error or cancel, so the dialog is dismissed in
                // every case.
                @Override
                public void onFinished() {
                    dismissDialog();

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交
     */
    private void sendTask() {

        // Draft tags win over the current selection; see toTagsString.
        String tag = toTagsString();

        if (TextUtils.isEmpty(msgEdit.getText())) {
            showToast("请填写报料文字");
            return;
        } else if (TextUtils.isEmpty(tag)) {
            showToast("请选择标签");
            return;
        }
        // Database inserts and the hand-off to the upload service run in SubmitTask off the main
        // thread.
        SubmitTask task = new SubmitTask();
        task.execute();

    }

    /**
     * Saves the form as a local draft, clears it, opens the drafts list and closes this screen;
     * only an empty message stops it.
     */
    private void saveTrimInfoContent() {

        if (TextUtils.isEmpty(msgEdit.getText())) {
            showToast("请填写报料文字");
            return;
        }
        /*msg*/
        String msg = msgEdit.getText().toString();
        String address = "";
        if (cb_address.isChecked()) {
            address = localAddress;
        }

        // The draft time is stored as a date only, such as "2020-01-31", with no time of day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);
        String urlpath = "";
        String videopath = "";
        StringBuffer pathSb = new StringBuffer();
        // Image paths are joined with commas, so /a.jpg and /b.jpg build "/a.jpg,/b.jpg," and
        // subGetPath cuts that to "/a.jpg,/b.jpg"; for videos each one replaces the last, so only
        // the final video path is kept. Recordings are not saved.
        for (int i = 0; i < selectedFileList.size(); i++) {
            MyFile mFile = selectedFileList.get(i);
            if (mFile.getFileType() == 1) {
                pathSb.append(selectedFileList.get(i).toString() + ",");
                urlpath = subGetPath(pathSb.toString());

            } else if (mFile.getFileType() == 3) {
                StringBuffer pathSb1 = new StringBuffer();
                pathSb1.append(selectedFileList.get(i).toString());
                videopath = pathSb1.toString();
            }


        }
        int userId = user.getUserId();

        // The account phone is stored in this slot only when the username is empty; otherwise the
        // slot stays null.
        String protocol = null;
        // The username is null-checked before it is compared with an empty string.
        if (user.getUsername() == null || user.getUsername().equals("")) {
            protocol = user.getPhone();
        }
        String phone = user.getUsername();
        // Title and remark are saved empty; longitude and latitude are read from the fields inside
        // save.
        save("", time, address, msg, "", userId, protocol,
                phone, urlpath, videopath);

        // The form is cleared before the drafts screen opens, so nothing is left behind in this
        // instance.
        reset();
        Intent intent = new Intent(mcontext, DraftsActivity.class);
        mcontext.startActivity(intent);

        finish();
    }

    /**
     * 拼接标签字符串
     */
    private String toTagsString() {

        // Tags from a reopened draft take precedence; otherwise the selected tags are joined, so
        // ["a", "b"] gives "a,b". With neither, the draft value is returned as is, which may be
        // null or empty.
        String upTag = tagStr;
        if (TextUtils.isEmpty(upTag)) {
            StringBuffer sb = new StringBuffer();
            for (String s : upTags) {
                sb.append(s + ",");
            }
            if (!TextUtils.isEmpty(sb)) {
                String t = sb.toString();
                upTag = t.substring(0, t.length() - 1);
            }
        }
        return upTag;
    }

    /**
     * Joins the selected positions the same way, so ["0", "2"] gives "0,2"; with no selection it
     * returns an empty string.
     */
    private String toTagIndex() {
        StringBuffer sb = new StringBuffer();
        for (String s : tagIndexs) {
            sb.append(s + ",");
        }
        String indexTag = "";
        if (!TextUtils.isEmpty(sb)) {
            String t = sb.toString();
            indexTag = t.substring(0, t.length() - 1);
        }
        return indexTag;

    }

    /**
     * Expects a non-empty string whose last character after trimming is the separator; an empty
     * string would make substring throw StringIndexOutOfBoundsException.
     */
    private String subGetPath(String path) {
        path = path.trim();
        path = path.substring(0, path.length() - 1);
        return path;
    }

    /*
    提交上传任务
  */
    class SubmitTask extends AsyncTask<Void, Void, Void> {

        /**
         * Shows the progress dialog on the main thread before the inserts start.
         */
        @Override
        protected void onPreExecute() {
            showDialog("正在提交...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The task row is inserted first so that its generated id can be stored in every file
            // row; the assembled task then goes to the bound service, which must be connected by
            // this time.
            UploadTask task = insertUploadTask();
            List<UploadFile> uploadFileList = new ArrayList<UploadFile>();
            for (MyFile file : selectedFileList) {
                UploadFile uploadFile = insertUploadFile(file, task.getId());
                uploadFileList.add(uploadFile);
            }
            task.setUploadFileList(uploadFileList);
            service.startUploadTask(task);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Opens the user's report list with "isUp" set to true and closes this screen once the
            // task is queued.
            super.onPostExecute(result);
            dismissDialog();
            Intent intent = new Intent(mcontext, MyBaoliaoActivity.class);
            intent.putExtra("isUp", true);
            NewsHotLineActivity.this.startActivity(intent);
            finish();
        }

    }


    /**
     * 保存表单到数据库
     *
     * @return
     */
    private UploadTask insertUploadTask() {
        // Builds a waiting upload task from the current form; the account phone fills both
        // username and phone, and the row id returned by the insert is narrowed to int and set
        // back on the task.
        UploadTask task = new UploadTask(mcontext);

        task.setMessage(msgEdit.getText().toString());

        task.setAddress(localAddress);
        task.setLatitude(latitude);
        task.setLongitude(longitude);

        task.setTime(String.valueOf(System.currentTimeMillis()));

        task.setUserid(String.valueOf(user.getUserId()));
        task.setUsername(user.getPhone());
        task.setPhone(user.getPhone());

        task.setStatus(UploadTask.STATE_WAITING);
        long id = taskDao.insert(task);
        task.setId((int) id);
        return task;
    }


    /*
    保存附件信息
    */
    private UploadFile insertUploadFile(MyFile file, int taskId) {
        // Each file row starts with no server path, an empty uuid, zero bytes sent and status 0;
        // the total size comes from file.length().
        UploadFile uploadFile = new UploadFile();
        uploadFile.setTaskId(taskId);
        uploadFile.setFilePath(file.getAbsolutePath());

        uploadFile.setFileType(file.getFileType());
        uploadFile.setUuid("");
        uploadFile.setServerPath("");
        uploadFile.setTotalBytes(file.length());
        uploadFile.setCurrentBytes(0L);
        uploadFile.setStatus(0);
        long id = fileDao.insert(uploadFile);
        uploadFile.setId((int) id);
        return uploadFile;
    }

    /*
    描述：判断添加文件的数量
    fileType:文件类型          number：每种文件类型的保存数量
    */
    private boolean canAdd(int fileType, int number) {
        // Counts attachments of the given type and allows one more only while the count is below
        // number; for example canAdd(2, 1) returns true with no recording and false with one.
        int count = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            if (selectedFileList.get(i).getFileType() == fileType) {
                count++;
            }
        }
        if (count < number) {
            return true;
        }
        return false;
    }

    /*
        选择图片的时候调用
        */
    private void chooseImg() {
        // Remaining room is the total cap minus every selected file, audio included; 3 files
        // selected gives 9 - 3 = 6.
        int leftNumber = IMAGE_VIDEO_TOTAL_COUNT
                - (selectedFileList != null
                && selectedFileList.size() > 0
                ? selectedFileList.size() : 0);

        if (leftNumber >= 0) {
            showToast("还可添加" + leftNumber + "张图片");
            createImgSelectDialog();
        } else {
            showToast("最多添加" + IMAGE_LIMIT_COUNT + "张图片,删除后可新添加");
        }
    }

    /*
    ***********图片来源对话框*************
    */
    private void createImgSelectDialog() {
        // The item index decides the source: 0 takes a photo, 1 opens the gallery, 2 only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("选择图片来源");
        String[] itemsNull = {"拍摄照片", "选取照片", "取消"};
        builder.setItems(itemsNull, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int remainPicSize = 0;
                switch (arg1) {
                    case 0:
                        //相机拍
                        PictureSelectorUtils.getInstance().makePhoto(NewsHotLineActivity.this, new ImageSelectResutStringListListener() {
                            @Override
                            public void callBack(List<String> list) {
                                if (list != null) {
                                    addAttachmentView(list);
                                }
                            }
                        });

                        break;
                    case 1:
                        /*选择多张图片*/
                        remainPicSize = IMAGE_VIDEO_TOTAL_COUNT - (selectedFileList != null && selectedFileList.size() > 0 ? selectedFileList.size() : 0);

                        PictureSelectorUtils.getInstance().seletImage(NewsHotLineActivity.this, remainPicSize, new ImageSelectResutStringListListener() {
                            @Override
                            public void callBack(List<String> list) {
                                if (list != null) {
                                    addAttachmentView(list);
                                }
                            }
                        });

                        break;

                    case 2:
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }


    /*
   ***********内外录音对话框*************
   */
    private void createRecordSelectDialog() {
        // Item 0 records inside the app, item 1 opens the system audio picker with
        // AUDIO_FROM_STORE, item 2 only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("选择录音来源");
        String[] itemsNull = {"现在录音", "选取录音", "取消"};
        builder.setItems(itemsNull, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                switch (arg1) {
                    case 0:

                        RecordDialogFragment dialogFragment = new RecordDialogFragment();
                        dialogFragment.show(getFragmentManager(), "RecordDialogFragment");
                        dialogFragment.setOnResultListener(new RecordDialogFragment.OnResultListener() {
                            @Override
                            public void onResult(String path) {
                                // An empty path means no recording was produced, and nothing is
                                // added.
                                if (!TextUtils.isEmpty(path)) {
                                    MyFile myFile = new MyFile(path, 2);
                                    addSelectedFileToLayout(myFile);
                                }
                            }
                        });
                        break;

                    case 1://选取内部录音
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("audio/*");
                        // The picked audio returns in onActivityResult under AUDIO_FROM_STORE.
                        startActivityForResult(intent, AUDIO_FROM_STORE);
                        break;
                    case 2:

                        break;

                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /*
    ***********视屏*******************
    */
    private void createVideoSelectDialog() {
        // Offers recording a new video or cancelling; there is no option to pick an existing video
        // here.
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        String[] itemsNull = {"拍摄视频", "取消"};
        builder.setItems(itemsNull, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                switch (arg1) {
                    case 0://拍摄视频
                        // initPermission is only run on Android 6.0 and later, where runtime
                        // permissions exist.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            initPermission();
                        }
                        break;
                    case 1://取消

                        break;

                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /*
        权限申请
        */
    @TargetApi(23)
    private void initPermission() {
        // If any of the three permissions is missing, all three are requested again; only when
        // every one is granted does the video recorder open directly.
        mPermissionList.clear();
        //判断哪些权限未授予
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        /**
         * 判断是否为空
         */
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            /**
             * 说明权限都已经通过，可以做你想做的事情去
             */
            startActivityForResult(new Intent(this, RecordVideoActivity.class), VIDEO_FROM_CAMERA);
        }
    }

    /*
    返回文件类型
    */
    private int getSelectedFileCountByFileType(int fileType) {
        // Counts attachments of one type; callers pass 2 to exclude recordings from the number of
        // files that must upload.
        int count = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            if (selectedFileList.get(i).getFileType() == fileType) {
                count++;
            }
        }
        return count;
    }

    /**
     * Cancelled or failed results are ignored; the two handled cases add a video or a recording to
     * the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode != RESULT_OK)
            return;

        // The video path comes from the "video_path" extra; audio picked through AUDIO_FROM_STORE
        // comes back as a URI, resolved to its file path.
        if (requestCode == VIDEO_FROM_CAMERA || requestCode == VIDEO_FROM_STORE) {
            // The recorder returns its path in an extra rather than as a URI.
            String path = data.getStringExtra("video_path");
            MyFile myfile = new MyFile(path, 3);
            addSelectedFileToLayout(myfile);
        } else if (requestCode == AUDIO_FROM_STORE && data != null && data.getData() != null) {
            // The picked audio URI is resolved to a file path and added as type 2.
            addSelectedFileToLayout(new MyFile(Utils.getVideoPathForUri(mcontext, data.getData()), 2));
        }

    }

    /**
     * 对所有资源初始化适配操作
     *
     * @param myfile
     */
    private void addSelectedFileToLayout(MyFile myfile) {

        // Files that are null or missing on disk are refused with a toast, which also covers
        // drafts whose files have been deleted.
        if (myfile != null && myfile.exists()) {

            myfile.setItemType(MyFile.ITEM_TYPE_PIC_VIDEO);
            myfile.setSpanSize(MyFile.SPAN_SIZE_ONE);

            selectedFileList.add(myfile);
            // Refreshes the grid from the shared list; the click listener is set again on each
            // add, replacing the previous one.
            mUploadBaoLiaoPicVideoAdapter.setNewData(selectedFileList);
            mUploadBaoLiaoPicVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                    // A tap on any attachment asks for confirmation and then removes it from the
                    // list at the tapped position.
                    if (selectedFileList != null && selectedFileList.size() > 0) {
                        final MyFile mFile = selectedFileList.get(position);
                        new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("确定要删除吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removal is by the position captured when the item was
                                        // tapped, followed by a full refresh of the grid.
                                        selectedFileList.remove(position);
                                        mUploadBaoLiaoPicVideoAdapter.setNewData(selectedFileList);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        } else {
            showToast("无效选取");
        }
    }

    /**
     * 压缩图片后添加为附件
     *
     * @param paths
     */
    public void addAttachmentView(List<String> paths) {

        // Compresses the chosen images with Luban, skipping empty paths and GIF files, and adds
        // each compressed file as an image once it is written; compression errors are ignored.
        Luban.with(context)
                .load(paths)                                   //传人要压缩的图片列表
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String s) {
                        // 过滤空地址和 GIF 类型图片
                        return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {                 //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件

                        MyFile mFile = new MyFile(file.getAbsolutePath(), 1);
                        addSelectedFileToLayout(mFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    /*
    预览图片
    */
    public void previewPhoto(Intent intent) {

        // The result comes back under REQUEST_CODE, which onActivityResult does not act on.
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Loads the keyword list, builds the tag layout from it and updates TAB_MSG; the loading view
     * is hidden in every callback.
     */
    private void getTags() {
        try {
            MMSApi.listKeyword(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.setVisibility(View.GONE);
                    // The parsed list replaces tags before initTagLayout runs, so the select
                    // listener reads the new list by position.
                    tags = JsonParser.listKeyword(result);
                    initTagLayout(tags);
                    reloadBtn.setVisibility(View.GONE);
                    TAB_MSG = "exist";
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.setVisibility(View.GONE);
                    showToast("加载失败");
                    TAB_MSG = "existNull";
                    reloadBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    loading.setVisibility(View.GONE);
                    reloadBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinished() {
                    loading.setVisibility(View.GONE);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*
    *   手机号验证
    */
    public static boolean isPhoneNumber(String phoneNum) {
        // Checks in turn that the number is non-empty, exactly 11 characters, all ASCII digits,
        // and then matches the prefix pattern; "13912345678" passes, while "13490000000" fails
        // because 134 may not be followed by 9.
        if (TextUtils.isEmpty(phoneNum))
            return false;

        if (phoneNum.length() != 11)
            return false;
        for (int i = 0; i < 11; i++) {
            if (!PhoneNumberUtils.isISODigit(phoneNum.charAt(i))) {
                return false;
            }
        }

        Pattern p_phone = null;
        Matcher m = null;
        boolean b_isMobile = false;

        // This pattern accepts 11-digit mobile numbers with prefixes 13x (except 134), 1340 to
        // 1348, 145/147, 15x (except 154), 16x, 173/176/177/178, 18x and 19x. The commas inside the brackets
        // are literal characters, but earlier checks have already required all digits.
        p_phone = Pattern
                .compile("^((13[^4,\\D])|(134[^9,\\D])|(14[5,7])|(15[^4,\\D])|(16[0-9])|(17[3,6-8])|(18[0-9])|(19[0-9]))\\d{8}$");
        m = p_phone.matcher(phoneNum);
        b_isMobile = m.matches();

        return b_isMobile;
    }

    /*
    附件预览对话框中的按钮点击
    */
    @Override
    public void onClick(View v) {
        // Handles the buttons of the preview dialog that showAttaDialg builds; each branch acts on
        // currentFile and currentView as set there.
        switch (v.getId()) {
            case R.id.dialg_atta_btn_close:
                dialog.dismiss();
                // For recordings, the play icon is reset and a fresh AudioRecorder bound to the
                // dialog's time label is told to stop playback.
                if (currentFile.getFileType() == 2) {
                    iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                    recorder = new AudioRecorder(mcontext, txt_time);
                    recorder.stopPlay();
                }
                break;
            case R.id.dialg_atta_btn_delete:
                dialog.dismiss();
                // The file is removed from the list and its view from its parent; for images,
                // PictureUtil also deletes the temporary file on disk.
                selectedFileList.remove(currentFile);
                ((ViewGroup) currentView.getParent()).removeView(currentView);
                if (currentFile.getFileType() == 1) {
                    PictureUtil.deleteTempFile(currentFile.getPath());
                }
                if (currentFile.getFileType() == 2) {
                    iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                    recorder = new AudioRecorder(mcontext, txt_time);
                    recorder.stopPlay();
                }
                break;
            case R.id.dialg_atta_btn_playvideo:
                dialog.dismiss();
                // The video player receives the local file path under the "playUrl" extra.
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("playUrl", currentFile.getPath());
                startActivity(intent);
                break;
            case R.id.dialg_atta_image_playradio:
                // A new AudioRecorder plays the file and updates the play icon and time label.
                recorder = new AudioRecorder(mcontext, txt_time);
                recorder.play(mcontext, currentFile.getPath(), iv_playRadio);
                break;
            default:
                break;
        }
    }

    /*
    显示附件预览对话框
    */
    private void showAttaDialg(View currentView) {
        // The file to preview is the tag of the tapped view; without one, a toast is shown and no
        // dialog opens.
        currentFile = (MyFile) currentView.getTag();
        if (currentFile != null) {
            this.currentView = currentView;
            dialog = new Dialog(mcontext, R.style.MyDialogStyleBottom);
            dialog.setContentView(R.layout.baoliao_attachment);
            btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
            btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
            linear_Radio = (LinearLayout) dialog.findViewById(R.id.dialg_atta_linear_radio);
            iv_playRadio = (ImageView) dialog.findViewById(R.id.dialg_atta_image_playradio);
            btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
            iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);
            txt_time = (TextView) dialog.findViewById(R.id.dialg_atta_txt_time);
            btn_close.setOnClickListener(this);
            btn_delete.setOnClickListener(this);
            btn_playVideo.setOnClickListener(this);
            iv_playRadio.setOnClickListener(this);
            // The type decides what the dialog shows: type 1 an image preview, type 3 a play-video
            // button, type 2 the audio controls.
            if (currentFile.getFileType() == 1) {
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.VISIBLE);
                linear_Radio.setVisibility(View.GONE);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 2;
                // The bitmap is decoded by ImageLoader; a null result shows a "cannot preview"
                // toast while the dialog still opens.
                Bitmap bitmap = ImageLoader.safeDecodeBimtapFile(currentFile, null);
                if (bitmap != null) {
                    iv_show.setImageBitmap(bitmap);
                } else {
                    showToast("无法预览");
                }
            } else if (currentFile.getFileType() == 3) {
                btn_playVideo.setVisibility(View.VISIBLE);
                iv_show.setVisibility(View.GONE);
                linear_Radio.setVisibility(View.GONE);
            } else if (currentFile.getFileType() == 2) {
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.GONE);
                linear_Radio.setVisibility(View.VISIBLE);
            }
            dialog.show();
        } else {
            showToast("无法预览...");
        }
    }

    /**
     * 按内容缓存草稿，在修改草稿时就进行编辑，不会存两份信息
     */
    private void save(String title, String time, String address, String msg,
                      String remark, int userId, String User, String phone,
                      String urlpath, String video) {
        // idTag decides between a new row and an update of the draft being edited; after an update
        // it goes back to 0 so a later save inserts.
        if (idTag == 0) {
            insertContent(title, time, address, msg, longitude, latitude, remark, String.valueOf(userId),
                    User, phone, urlpath, video);
        } else {
            editContent(idTag, title, time, address, msg, longitude, latitude, remark, String.valueOf(userId),
                    User, phone, urlpath, video);
            idTag = 0;
        }
    }

    private void insertContent(String name, String time, String address, String msg,
                               double longitude, double latitude, String remark, String userId,
                               String User, String phone, String urlpath, String video) {
        // Opens the database, inserts one draft row that includes the tag indexes from toTagIndex,
        // and closes it again.
        DatabaseUtil dbUtil = new DatabaseUtil(mcontext);
        dbUtil.open();
        dbUtil.createBaoLiao(name, time, address, msg, longitude, latitude, remark, userId,
                User, phone, urlpath, video, toTagIndex());
        dbUtil.close();
    }

    private void editContent(int idTag, String name, String time, String address, String msg,
                             double longitude, double latitude, String remark, String userId, String User, String phone,
                             String urlpath, String video) {
        // Same open, write and close sequence as insertContent, but updating the row whose id is
        // idTag.
        DatabaseUtil dbUtil = new DatabaseUtil(mcontext);
        dbUtil.open();
        dbUtil.updateBaoliao(idTag, name, time, address, msg, longitude, latitude, remark, userId
                , User, phone, urlpath, video, toTagIndex());
        dbUtil.close();
    }

    private void show(final SaveContentModle contentModle) {
        // If the message box already holds text, the user must agree to discard it before the
        // draft loads; that branch does not restart location. An empty box loads the draft
        // straight away and restarts location.
        if (!TextUtils.isEmpty(msgEdit.getText())) {
            AlertDialog.Builder alert = new AlertDialog.Builder(mcontext);
            alert.setTitle("提示").setMessage("检测到之前有编辑的内容，是否舍弃？").setPositiveButton("舍弃", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearSelectedFileLayout();
                    selectedFileList.clear();
                    idTag = contentModle.getId();
                    msgEdit.setText(contentModle.getMessage());
                    parsePath(contentModle.getImgUrl(), 1);
                    parsePath(contentModle.getVideoUrl(), 3);

                }
            }).setNegativeButton("取消", null);
            alert.create().show();
        } else {
            initsaveContent(contentModle);
            location();
        }
    }

    private void clearSelectedFileLayout() {
        // Only clears fileLayout; the grid in rvList is driven by selectedFileList, which callers
        // clear on their own.
        fileLayout.removeAllViews();
    }

    /**
     * Splits a comma-joined path list and adds each non-empty part with the given type;
     * "/a.jpg,,/b.jpg" adds two files, and a null string adds none.
     */
    private void parsePath(String allPath, int type) {
        if (allPath != null) {
            String[] split = allPath.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (!TextUtils.isEmpty(s)) {
                    File f = new File(s);
                    addSelectedFileToLayout(new MyFile(f, type));
                }
            }
        }
    }

    /**
     * Replaces the form with the draft: clears the attachments, remembers the draft id for the
     * next save, restores text and address, and reloads image and video paths.
     */
    private void initsaveContent(SaveContentModle model) {
        if (model != null) {
            clearSelectedFileLayout();
            if (selectedFileList != null) {
                selectedFileList.clear();
            }
            idTag = model.getId();
            msgEdit.setText(model.getMessage());

            if (!TextUtils.isEmpty(model.getAddressStr())) {
                addressText.setText(model.getAddressStr());
            }
            parsePath(model.getImgUrl(), 1);
            parsePath(model.getVideoUrl(), 3);
        }
    }

    /**
     * Clears the message and attachments; any exception thrown while doing so is printed rather
     * than passed on.
     */
    private void reset() {
        try {
            msgEdit.setText("");
            selectedFileList.clear();
            fileLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备图片
     */
    class CompressTask extends AsyncTask<String, Void, TaskResult> {

        /**
         * A spinner that the user cannot dismiss stays up from the start of the task until
         * onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在为您准备图片.....");
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected TaskResult doInBackground(String... params) {
            try {
                // The shared list is emptied first so that only this run's paths are added.
                currentPaths.clear();

                for (String s : params) {
                    currentPaths.add(s);
                }
                return TaskResult.OK;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            progressDialog.dismiss();
            try {
                // Each non-empty path is added as an image on the main thread, where touching the
                // adapter is allowed.
                if (currentPaths.size() > 0) {
                    for (int i = 0; i < currentPaths.size(); i++) {
                        if (!TextUtils.isEmpty(currentPaths.get(i))) {
                            MyFile mFile = new MyFile(currentPaths.get(i), 1);
                            addSelectedFileToLayout(mFile);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            super.onPostExecute(result);
        }
    }

    /**
     * Keeps the counter in step with the message: text longer than MAX_NUM is cut back to 200,
     * and, for example, "abc" hides the placeholder and shows 3.
     */
    TextWatcher watcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
            if (s.length() > MAX_NUM) {
                s.delete(MAX_NUM, s.length());
            }
            int len = s.length();
            if (len > 0) {
                tv_sum.setVisibility(View.GONE);
                rl_sum.setVisibility(View.VISIBLE);
            } else {
                tv_sum.setVisibility(View.VISIBLE);
                rl_sum.setVisibility(View.GONE);
            }
            tvCurrentNum.setText(String.valueOf(len));
        }
    };


    /*
    上传单个文件到七牛，全部完成后提交表单
    */
    class MyTask implements Runnable {

        /**
         * Holds one file, its token and the label that shows its progress, for one upload.
         */
        private MyFile mFile;
        private String token;
        private TextView tvProgressBar;

        public MyTask(MyFile file, String token, TextView tvBar) {
            this.mFile = file;
            this.token = token;
            tvProgressBar = tvBar;
        }

        @Override
        public void run() {
            // With an empty token no upload starts and the form for this batch is not sent.
            if (!TextUtils.isEmpty(token)) {
                /*
                创建七牛云上传对象，并开始上传
                */
                UploadManager uploadManager = new UploadManager();
                // 用来实现定制功能的类
                UploadOptions options = new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                /*
                                获取当前上传文件的百分比
                                */
                                int per = (int) (percent * 100);
                                // percent runs from 0 to 1, so 0.37 becomes 37 and is shown as
                                // "37%" on the file's label when one exists.
                                if (tvProgressBar != null) {
                                    tvProgressBar.setVisibility(View.VISIBLE);
                                    tvProgressBar.setText(per + "%");
                                }
                            }
                        }, null);
                // No key is passed, so the stored object's name is left to Qiniu and the token;
                // the options above supply the progress handler.
                uploadManager.put(mFile, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         org.json.JSONObject res) {
                        // Logs the response info for every completed upload, whether it succeeded
                        // or not.
                        Log.e("TAG", info.toString());
                        try {
                            // A null response body is reported as a failed upload and the progress
                            // dialog is closed.
                            if (res == null) {
                                ToastUtils.showToast("上传失败!");
                                dismissDialog();
                                return;
                            }
                            // Each completed upload adds exactly one id to resourceIdList; the
                            // form is sent only when that count equals the number of selected
                            // non-audio files, so a file whose upload returns a null response never
                            // adds an id and the form for that batch is never sent.
                            uploadPicBean = gson.fromJson(JsonParser.filterData(res.toString()).toString(), UploadPicBean.class);

                            // A non-zero pictureId marks an image upload and a non-zero streamId a
                            // video; a response with neither adds no id.
                            if (uploadPicBean.getPictureId() != 0) {
                                resourceIdList.add(uploadPicBean.getPictureId());
                            } else if (uploadPicBean.getStreamId() != 0) {
                                resourceIdList.add(uploadPicBean.getStreamId());
                            }
                            // The id just added is filed under picture or video by what the upload
                            // answered (pictureId or streamId), whatever order the callbacks return in.
                            if (resourceIdList.size() == selectedFileList.size() - getSelectedFileCountByFileType(2)) {
                                if (uploadPicBean.getPictureId() != 0) {
                                    resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));
                                } else if (uploadPicBean.getStreamId() != 0) {
                                    resourceIdList_video.add(resourceIdList.get(resourceIdList.size() - 1));
                                }
                                // The final upload chooses the channel id the same way as the
                                // direct path in OnclickTopBtn, falling back to 4 when no channel
                                // is selected.
                                if (myshowTagsAdapter != null && myshowTagsAdapter.getmSelectedPos() != -1 && listData.size() > 0) {
                                    int id = listData.get(myshowTagsAdapter.getmSelectedPos()).getId();
                                    sendFormDataToServer(id);
                                } else {
                                    sendFormDataToServer(4);
                                }

                            } else {
                                // Earlier completions only file their id; the form waits for the
                                // count to reach the number of non-audio attachments.
                                if (uploadPicBean.getPictureId() != 0) {
                                    resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));
                                } else if (uploadPicBean.getStreamId() != 0) {
                                    resourceIdList_video.add(resourceIdList.get(resourceIdList.size() - 1));
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, options);

            }

        }
    }
}
