/*
 * Lets a signed-in user compose a report made of text capped at MAX_NUM characters, tags loaded
 * from the server, an optional located address, and up to nine attachments (pictures, at most one
 * video and at most one audio recording). selectedFileList is shared state: it backs the grid
 * adapter, drives the per-type and total limits, and sets the count the upload completions wait
 * for. On submit, each picture and video requests its own upload token and is sent to remote
 * storage. Each completion adds the returned id to resourceIdList, and the completion that makes
 * that count equal the non-audio file count calls sendFormDataToServer. Saving instead writes a
 * local draft through DatabaseUtil, inserting when idTag is 0 and updating otherwise, and a draft
 * passed in the "conent" extra prefills the screen at start. isUploading blocks save, submit and
 * the image picker from the first upload until a failure or the end of the form request.
 */
package com.tj.shz.ui.baoliao.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.location.LocationService;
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
import com.tj.shz.ui.user.UserInfoActivity;
import com.tj.shz.utils.AudioRecorder;
import com.tj.shz.utils.ImageLoader;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.PictureUtil;
import com.tj.shz.utils.TaskResult;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.utils.permission.PermissionCallBack;
import com.tj.shz.utils.permission.PermissionManager;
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

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BaoliaoActivity extends BaseActivityByDust implements View.OnClickListener {

    private final static int CHOOSE_IMAGE_REQUEST_CODE = 300;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the IMAGE_FROM_CAMERA
     * branch there does nothing but break.
     */
    private final static int IMAGE_FROM_CAMERA = 1000;
    /**
     * Static, so it is shared by every instance: getTags sets it to "exist" after tags load and
     * "existNull" after a load error.
     */
    public static String TAB_MSG = "";
    public final static int REQUEST_CODE = 1;
    /**
     * Read only to build a toast text in chooseImg; the number of pictures that can be picked is
     * bounded by IMAGE_VIDEO_TOTAL_COUNT instead.
     */
    public final static int IMAGE_LIMIT_COUNT = 3;
    /**
     * Per-type caps passed to canAdd: a second video or a second audio file is refused because
     * canAdd needs the existing count to be below the cap.
     */
    public final static int VIDEO_LIMIT_COUNT = 1;
    public final static int AUDIO_LIMIT_COUNT = 1;
    public final static int VIDEO_FROM_CAMERA = 3;
    public final static int VIDEO_FROM_STORE = 4;
    public final static int AUDIO_FROM_STORE = 5;
    /**
     * Cap on selectedFileList.size(), which counts audio too, so one recording leaves room for
     * eight pictures and videos.
     */
    public final static int IMAGE_VIDEO_TOTAL_COUNT = 9;

    /**
     * Views bound from R.layout.activity_baoliao through the xUtils ViewInject annotations; init
     * and every handler expect them to be set.
     */
    @ViewInject(R.id.cb_address)
    private CheckBox cb_address;
    @ViewInject(R.id.tv_address)
    private TextView addressText;
    /**
     * Text is cut to MAX_NUM characters by watcher, and its length is shown in tvCurrentNum.
     */
    @ViewInject(R.id.messageEdit)
    private MyEditText msgEdit;
    @ViewInject(R.id.tags_grid)
    private TagFlowLayout mFlowLayout;
    @ViewInject(R.id.selected_file_layout)
    private ViewGroup fileLayout;
    @ViewInject(R.id.baoliao_uplaoding_close_btn)
    private ImageView closeBtn;
    @ViewInject(R.id.baoliao_uplaoding_save_btn)
    private ImageView saveBtn;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;
    @ViewInject(R.id.tv_current_num)
    private TextView tvCurrentNum;
    @ViewInject(R.id.imgBtn)
    private ImageView imgBtn;
    @ViewInject(R.id.videoBtn)
    private ImageView videoBtn;
    @ViewInject(R.id.rv_list)
    private RecyclerView rvList;
    @ViewInject(R.id.recordBtn)
    private ImageView recordBtn;
    @ViewInject(R.id.baoliao_uploading_btn)
    private Button commitBtn;
    @ViewInject(R.id.baoliao_change_lable_btn)
    private TextView changeLableBtn;
    @ViewInject(R.id.reload_button)
    private Button reloadBtn;
    @ViewInject(R.id.hsv_layout)
    private HorizontalScrollView hsvLayout;
    @ViewInject(R.id.et_baoliao_phone)
    private EditText etBaoLiaoPhone;


    /**
     * Rebuilt by initTagLayout each time getTags succeeds.
     */
    private TagAdapter mAdapter;
    /**
     * The activity itself, stored so anonymous listeners and dialogs can reach it.
     */
    private Context mcontext;
    private LayoutInflater inflater;

    private User user;

    /**
     * Creates a row for each submitted report in SubmitTask; fileDao does the same for each
     * attached file.
     */
    private UploadTaskDao taskDao;

    /**
     * Null until connection reports the bound service, and null again after a disconnect;
     * SubmitTask calls it directly, so the binding must have connected first.
     */
    private UploadService service;

    /**
     * Parallel to tagIndexs: each holds one entry per selected tag, the tag text here and its
     * position in tags there, both rebuilt on every selection change.
     */
    private List<String> upTags;

    private List<String> tagIndexs;

    /**
     * Full keyword list from the last successful getTags; positions in tagIndexs and indexTags
     * refer to it.
     */
    private List<String> tags;

    /**
     * Comma-separated tag positions from a draft, for example "0,2", applied as the initial
     * selection.
     */
    private String indexTags;

    /**
     * Filled by the location callback and reset to 0.0 when the address box is unchecked; sent and
     * saved only as plain numbers.
     */
    private double latitude;
    private double longitude;
    /**
     * Stays "" until a location arrives and may become null when the location has no address
     * string.
     */
    private String localAddress = "";

    /**
     * Id of the draft being edited; 0 means a new draft, so save inserts, and any other value
     * makes save update that row and then set this back to 0.
     */
    int idTag = 0;

    /**
     * Ids returned by uploads in completion order; the two lists below split them into picture ids
     * and video (stream) ids for the form body.
     */
    private List<Integer> resourceIdList = new ArrayList<>();
    private List<Integer> resourceIdList_pic = new ArrayList<>();
    private List<Integer> resourceIdList_video = new ArrayList<>();

    private UploadFileDao fileDao;
    /**
     * Last parsed upload response; it is shared by every completion handler and read right after
     * it is assigned.
     */
    private UploadPicBean uploadPicBean;

    Gson gson = new Gson();

    private ProgressDialog progressDialog;
    /**
     * Set when the first file upload starts.
     */
    private boolean isUploading = false;

    /**
     * Filled and read only by CompressTask.
     */
    private List<String> currentPaths = new ArrayList<>();

    private UploadBaoLiaoPicVideoAdapter mUploadBaoLiaoPicVideoAdapter;
    /**
     * Backing list of the grid adapter; each change is pushed to the adapter with setNewData.
     */
    private List<MyFile> selectedFileList;

    public BaoliaoActivity() {
    }

    @Override
    protected int getLayout() {
        // Layout the base class inflates; the ViewInject fields refer to views inside it.
        return R.layout.activity_baoliao;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    /**
     * Order matters here: views are styled, the DAOs are created and the upload service is started
     * and bound, the grid is configured, a passed-in draft is restored, tags and location are
     * requested, and only then is the character-count watcher attached.
     */
    private void init() {
        mcontext = this;
        ViewUtils.setColorToCurrentTheme(commitBtn);
        inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        user = User.getInstance();
        taskDao = new UploadTaskDao(mcontext);
        fileDao = new UploadFileDao(mcontext);
        Intent intent = new Intent(mcontext,UploadService.class);
        // startService comes before bindService so the service keeps running after onDestroy
        // unbinds it, which lets a queued upload task finish once the screen is closed.
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        upTags = new ArrayList<String>();
        tagIndexs = new ArrayList<String>();

        selectedFileList = new ArrayList<>();
        mUploadBaoLiaoPicVideoAdapter = new UploadBaoLiaoPicVideoAdapter(selectedFileList);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvList.setLayoutManager(manager);
        // Each item sets its own span; addSelectedFileToLayout gives every file SPAN_SIZE_ONE, so
        // the three-column grid shows three files per row.
        mUploadBaoLiaoPicVideoAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return selectedFileList.get(position).getSpanSize();
            }
        });
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mUploadBaoLiaoPicVideoAdapter);

        // The key "conent" must match the one used by whatever screen passes the draft.
        SaveContentModle saveContentModle = (SaveContentModle) getIntent()
                .getSerializableExtra("conent");

        if (saveContentModle != null) {
            // A draft with an address re-checks the box, so the location found on this visit is
            // sent or saved.
            if (!TextUtils.isEmpty(saveContentModle.getAddress())) {
                cb_address.setChecked(true);
            }
            indexTags = saveContentModle.getTagindex();
            // Once set from a draft, toTagsString returns this string instead of building one from
            // upTags.
            tagStr = saveContentModle.getTags();
            show(saveContentModle);
            // watcher is attached only later in init, so the counter must be set here by hand for
            // the restored message.
            int length = saveContentModle.getMessage().length();
            tvCurrentNum.setText("" + length);
        }
        getTags();
        location();
        // Unchecking clears the address and coordinates; checking again does not restore them, and
        // they stay empty until another location callback arrives.
        cb_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!cb_address.isChecked()) {
                    localAddress = "";
                    latitude = 0.0;
                    longitude = 0.0;
                }
            }
        });
        // Attached after any draft text is restored, so the restore itself is not trimmed or
        // counted by the watcher.
        msgEdit.addTextChangedListener(watcher);

        String phone = user.getPhone();
        // Prefills the phone field with the account phone when one is bound.
        if (!TextUtils.isEmpty(phone)){
            etBaoLiaoPhone.setText("" + phone);
        }

    }

    /**
     * Builds the tag cloud: each tag view gets one of four backgrounds chosen at random, for
     * example Math.random() = 0.87 gives (int) 3.48 = 3, the last drawable; the index always falls
     * in 0..3.
     */
    private void initTagLayout(List<String> tagList) {
        mAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String bean) {
                ConfigKeep.getThemeStyle(R.style.AppTheme);
                int colorBg = (int) (Math.random() * 4);
                int[] tabs = {
                        R.drawable.baoliao_tag_bg_blue,
                        R.drawable.baoliao_tag_bg1_blue,
                        R.drawable.baoliao_tag_bg2_blue,
                        R.drawable.baoliao_tag_bg3_blue
                };
                TextView tv = (TextView) inflater.inflate(R.layout.baoliao_tag_item, mFlowLayout, false);
                tv.setBackgroundResource(tabs[colorBg]);
                tv.setText(bean);
                return tv;
            }
        };

        mFlowLayout.setAdapter(mAdapter);
        // Restores the draft's selection, for example "0,2" becomes {0, 2}; an entry that is not a
        // number throws NumberFormatException here.
        if (!TextUtils.isEmpty(indexTags)) {
            String[] split = indexTags.split(",");
            int[] array = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                array[i] = Integer.parseInt(split[i]);
            }
            mAdapter.setSelectedList(array);
        }
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        // The selection set is rebuilt in full on each change, so both lists are cleared first;
        // positions with an empty keyword are skipped in both lists, which keeps them the same
        // length.
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                upTags.clear();
                tagIndexs.clear();
                for (int i : selectPosSet) {
                    String keyword = tags.get(i);
                    if (!TextUtils.isEmpty(keyword)) {
                        upTags.add(keyword);
                        tagIndexs.add(String.valueOf(i));
                    }
                }

            }
        });
    }

    /**
     * Asks for fine-location permission and, once it is granted, requests a location; denial
     * leaves localAddress as "" and the coordinates at 0.0.
     */
    private void location() {
        PermissionManager.getInstance().requestEach(this, new PermissionCallBack() {
            @Override
            public void onGranted(String permission) {
                LocationService.getInstance(mcontext).requestLocation(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Every callback overwrites the coordinates, but the service is stopped
                        // only once a callback carries a non-empty address, and that address is
                        // shown in addressText.
                        latitude = bdLocation.getLatitude();
                        longitude = bdLocation.getLongitude();
                        localAddress = bdLocation.getAddrStr();
                        if (!TextUtils.isEmpty(localAddress)) {
                            addressText.setText(localAddress);
                            LocationService.getInstance(mcontext).stop();
                        }
                    }
                });
            }

            @Override
            public void onDenied(String permission) {

            }

            @Override
            public void onDeniedWithNeverAsk(String permission) {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 解除绑定
        unbindService(connection);
        super.onDestroy();
    }

    @Event(type = View.OnClickListener.class, value = {R.id.baoliao_uplaoding_close_btn, R.id.baoliao_uplaoding_save_btn, R.id.baoliao_uploading_btn, R.id.baoliao_change_lable_btn, R.id.imgBtn, R.id.videoBtn, R.id.recordBtn})
    private void OnclickTopBtn(View view) {
        RxPermissions rxPermissions = new RxPermissions(this);
        switch (view.getId()) {
            case R.id.baoliao_uplaoding_close_btn:
                finish();
                break;
            // Saving a draft is refused while files are uploading.
            case R.id.baoliao_uplaoding_save_btn:
                if (isUploading) {
                    return;
                }
                saveTrimInfoContent();
                break;
            // Checks come in this order: login, then the upload guard, then a bound phone number;
            // without a phone the user is sent to UserInfoActivity and nothing is uploaded.
            case R.id.baoliao_uploading_btn:

                if (!User.isAlreadyLogined()) {
                    OpenHandler.openUserLoginActivity(mcontext);
                    return;
                }

                if (isUploading) {
                    return;
                }

                if (TextUtils.isEmpty(user.getPhone())) {
                    showToast("请先绑定手机号");
                    Intent intent = new Intent(mcontext, UserInfoActivity.class);
                    mcontext.startActivity(intent);
                } else {

                    // Every picture (type 1) and video (type 3) asks for its own token and uploads
                    // on its own; audio (type 2) is neither uploaded nor counted toward the file
                    // count that sends the form.
                    resourceIdList.clear();
                    resourceIdList_pic.clear();
                    resourceIdList_video.clear();
                    // Example: two pictures and one recording give 3 - 1 = 2, so two token
                    // requests start; a report with only a recording, or with no files, skips
                    // uploading and sends the form straight away with no ids.
                    if (selectedFileList.size() - getSelectedFileCountByFileType(2) > 0) {

                        for (int i = 0; i < selectedFileList.size(); i++) {
                            if (selectedFileList.get(i).getFileType() == 1) {
                                MyFile myFile = selectedFileList.get(i);
                                // getTvBar gives the label that MyTask updates with the upload
                                // percentage; it may be null, and MyTask checks for that.
                                loadResourceUploadToken(myFile, myFile.getTvBar());
                            } else if (selectedFileList.get(i).getFileType() == 3) {
                                MyFile myFile = selectedFileList.get(i);
                                // Videos take the stream-token path; the 1 is the type argument
                                // passed to Api.getStreamUploadToken.
                                loadStreamUploadToken(myFile, 1, myFile.getTvBar());
                            }
                        }
                    } else {
                        sendFormDataToServer();
                    }
                }
                break;

            case R.id.baoliao_change_lable_btn:
                getTags();
                break;
            // RxPermissions.request emits one combined result, true only when all three
            // permissions are granted, and the picker opens only then.
            case R.id.imgBtn:
                if (isUploading) {
                    return;
                }

                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    chooseImg();
                                } else {
                                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(context, "请开启相关权限", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }

                        });

                break;
            case R.id.recordBtn:
                // Recording has no permission request and no upload guard here; it is limited only
                // to one audio file through canAdd.
                boolean isCanAdd = canAdd(2, AUDIO_LIMIT_COUNT);
                if (isCanAdd) {
                    createRecordSelectDialog();
                } else {
                    showToast("录音最多支持1个");
                }
                break;
            case R.id.videoBtn:
                // After permission, the total cap is checked first and the one-video cap second,
                // so a full list shows the total-count toast even when no video is selected.
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    showToast("选择视频");
                                    if (selectedFileList != null && selectedFileList.size() > 0) {
                                        if (selectedFileList != null && selectedFileList.size() > 0)
                                            if (selectedFileList.size() >= IMAGE_VIDEO_TOTAL_COUNT) {
                                                showToast("最多上传9个内容");
                                                return;
                                            }
                                    }
                                    boolean isCanAdd = canAdd(3, VIDEO_LIMIT_COUNT);
                                    if (isCanAdd) {
                                        createVideoSelectDialog();
                                    } else {
                                        showToast("视频最多支持1个");
                                    }
                                } else {
                                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(context, "请开启相关权限", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }

                        });
                break;
        }
    }

    /**
     * Requests a picture upload token and starts the upload with it; a JSON parse failure is only
     * printed, so that file is never uploaded and the form is never sent.
     */
    private void loadResourceUploadToken(MyFile myFile, TextView tvBar) {
        Api.getResourceUploadToken(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    String message = jobj.getString("message");
                    int code = jobj.getInt("suc");
                    JSONObject obj = jobj.getJSONObject("data");
                    String token = obj.getString("token");
                    // The token is used only when "suc" is 1; any other code or a parse error
                    // leaves the file not uploaded, with no message shown.
                    if (code == 1) {
                        picToken = token;
                        uploadQiNiuFile(myFile, picToken, tvBar);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed token request clears isUploading and shows a toast, but tokens already
                // obtained for other files still start their uploads.
                isUploading = false;
                ToastUtils.showToast("上传失败!");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each successful picture token request overwrites this field; uploadQiNiuFile reads it in the
     * same callback, so each upload gets the token from its own response.
     */
    private String picToken;

    private String avToken;

    /**
     * Same flow as loadResourceUploadToken, but it asks for a stream token of the given type and
     * stores it in avToken.
     */
    private void loadStreamUploadToken(MyFile myFile, int type, TextView tvBar) {
        Api.getStreamUploadToken(type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    String message = jobj.getString("message");
                    int code = jobj.getInt("suc");
                    JSONObject obj = jobj.getJSONObject("data");
                    String token = obj.getString("token");
                    if (code == 1) {
                        avToken = token;
                        uploadQiNiuFile(myFile, avToken, tvBar);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Clears the guard and shows a toast, like the picture path.
                isUploading = false;
                ToastUtils.showToast("上传失败!");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Runs one MyTask on a single-thread pool made for this call, so concurrent picture and video
     * uploads each get their own pool and thread.
     */
    private void uploadQiNiuFile(MyFile file, String token, TextView tvProgressBar) {
        // Set before any upload begins, this flag makes the save, submit and image buttons return
        // early; it is cleared when a token request or an upload fails or the form request
        // finishes.
        isUploading = true;

        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("demo-pool-%d").build();

        //Common Thread Pool
        ExecutorService pool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());

        // Loops once, submitting the one task for this file.
        for (int i = 0; i < 1; i++) {
            pool.execute(new MyTask(file, token, tvProgressBar));
        }
        // shutdown refuses further tasks but lets the submitted one run, after which the pool's
        // thread can end.
        pool.shutdown();
    }

    /**
     * Builds the report JSON from the text, the optional location and the collected ids and posts
     * it; a JSONException while building it is only printed, and the dialog shown first then stays
     * open.
     */
    private void sendFormDataToServer() {
        try {
            showDialog("正在上传,请稍后...");
            String sourceText = msgEdit.getText().toString();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelId", 2);
            jsonObject.put("title", "");
            jsonObject.put("description", sourceText);
            String myLocalAddress = "";
            String latitude_r = "";
            String longitude_r = "";
            // Address and coordinates are sent only when the box is checked; otherwise all three
            // are empty strings, not 0.
            if (cb_address.isChecked()) {
                myLocalAddress = localAddress;
                latitude_r = String.valueOf(latitude);
                longitude_r = String.valueOf(longitude);
            }
            jsonObject.put("address", myLocalAddress);
            jsonObject.put("longitude", latitude_r);
            jsonObject.put("latitude", longitude_r);
            jsonObject.put("source", 3);

            // Only the first video id is sent as streamId, and 0 means no video.
            if (resourceIdList_video.size() > 0) {
                jsonObject.put("streamId", resourceIdList_video.get(0).intValue());
            } else {
                jsonObject.put("streamId", 0);
            }

            JSONArray jsonArray = new JSONArray();
            // Picture ids go out in the order their uploads finished, not the order they were
            // selected.
            if (resourceIdList_pic.size() > 0) {
                for (int i = 0; i < resourceIdList_pic.size(); i++) {
                    jsonArray.put(resourceIdList_pic.get(i));
                }
            }

            jsonObject.put("pictureIdList", jsonArray);

            String paramsStr = jsonObject.toString();

            Api.addDiscloseMaterial(paramsStr, new Callback.CommonCallback<String>() {
                // A suc of 1 toasts and closes the screen; any other value shows the server's
                // message, and a malformed response is only printed.
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        int suc = jsonObject1.getInt("suc");
                        String message = jsonObject1.getString("message");
                        if (suc == 1) {
                            ToastUtils.showToast("上传成功!");
                            finish();
                        } else {
                            ToastUtils.showToast(message + "");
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
                public void onCancelled(CancelledException cex) {
                    dismissDialog();
                }

                // xUtils calls this after success, error or cancel, so the dialog closes and
                // isUploading is cleared whatever the outcome.
                @Override
                public void onFinished() {
                    dismissDialog();
                    isUploading = false;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that text and at least one tag are present, then queues the report in the upload
     * service through SubmitTask; each failed check only shows a toast.
     */
    private void sendTask() {
        String tags = toTagsString();

        if (TextUtils.isEmpty(msgEdit.getText())) {
            showToast("请填写报料文字");
        }
        else if (TextUtils.isEmpty(tags)) {
            showToast("请选择标签");
        }
        else {
            new SubmitTask().execute();
        }

    }

    /**
     * Saves the current report as a local draft, opens the drafts screen and closes this one; an
     * empty message stops it before anything is written.
     */
    private void saveTrimInfoContent() {
        if (TextUtils.isEmpty(msgEdit.getText())) {
            showToast("请填写报料文字");

            return;
        }

        String msgTxt = msgEdit.getText().toString();
        String address = localAddress;
        if (!cb_address.isChecked()) {
            address = "";
        }

        // Draft time is the current date only, for example "2024-05-01" in the yyyy-MM-dd form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String curTime = sdf.format(new Date(System.currentTimeMillis()));
        StringBuffer stringBuffer = new StringBuffer();
        String url = "";
        String videoUrl = "";

        // Picture entries are joined with commas, and subGetPath drops the trailing comma, for
        // example "a.jpg,b.jpg," becomes "a.jpg,b.jpg"; if several videos are present the last one
        // wins, and audio files are not saved.
        for (int i = 0; i < selectedFileList.size(); i++) {
            MyFile myFile = selectedFileList.get(i);
            if (myFile.getFileType() == 1) {
                stringBuffer.append(selectedFileList.get(i).toString() + ",");
                url = subGetPath(stringBuffer.toString());
            } else if (myFile.getFileType() == 3) {
                videoUrl = selectedFileList.get(i).toString();
            }

        }

        // The phone is stored only when the account has no username, otherwise null is passed.
        String save_phone = null;
        if (user.getUsername() == null || user.getUsername().equals("")) {
            save_phone = user.getPhone();
        }
        int uid = user.getUserId();
        String username = user.getUsername();

        // The tags text argument is always "" here; the selected tag positions are stored through
        // toTagIndex inside insertContent or editContent.
        save("", // title
                curTime,
                address, msgTxt, "", uid, save_phone, username, url, videoUrl);

        // reset clears the text and file list before the drafts screen opens.
        reset();
        Intent intent = new Intent(mcontext, DraftsActivity.class);
        mcontext.startActivity(intent);
        finish();

    }

    /**
     * Set only from a draft in init.
     */
    private String tagStr;

    /**
     * Returns tagStr when it is non-empty, otherwise joins upTags, for example [A, B] gives
     * "A,B,", which is trimmed to "A,B"; with no draft tags and nothing selected it returns tagStr
     * unchanged, which may be null or "".
     */
    private String toTagsString() {
        String s = tagStr;
        if (TextUtils.isEmpty(s)) {
            StringBuffer sb = new StringBuffer();
            for (String tag : upTags) {
                sb.append(tag + ",");
            }
            if (!TextUtils.isEmpty(sb)) {
                s = sb.toString();
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    /**
     * Joins the selected positions, for example ["0", "2"] gives "0,2"; with nothing selected it
     * returns "".
     */
    private String toTagIndex() {
        StringBuffer sb = new StringBuffer();
        for (String tag : tagIndexs) {
            sb.append(tag + ",");
        }
        String s = "";
        if (!TextUtils.isEmpty(sb)) {
            s = sb.toString();
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Stores the report and its files in the local database off the main thread, then hands them
     * to the bound UploadService and opens MyBaoliaoActivity with isUp set to true.
     */
    class SubmitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            showDialog("正在提交...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The task row is inserted first because each file row needs the task id it returns.
            UploadTask task = insertUploadTask();
            List<UploadFile> uploadFileList = new ArrayList<UploadFile>();
            for (MyFile file : selectedFileList) {
                UploadFile uploadFile = insertUploadFile(file, task.getId());
                uploadFileList.add(uploadFile);
            }
            task.setUploadFileList(uploadFileList);
            // service must already be connected here, or this call throws a NullPointerException
            // on the background thread.
            service.startUploadTask(task);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissDialog();

            Intent intent = new Intent(mcontext, MyBaoliaoActivity.class);
            intent.putExtra("isUp", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Stores the UploadService once binding completes and clears it on disconnect; a binder of any
     * other type leaves service null.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof UploadService.LocalBinder) {
                service = ((UploadService.LocalBinder) binder).getService();
            }
        }
    };

    /**
     * Trims the string and drops its last character; it expects a non-empty string after trimming,
     * and an empty one makes substring throw.
     */
    private String subGetPath(String str) {
        String strs = str.trim();
        return strs.substring(0, strs.length() - 1);
    }

    /**
     * 判断是否继续添加该类型的文件
     */
    private boolean canAdd(int addFileType, int totalFileLimitCount) {
        int count = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            if (selectedFileList.get(i).getFileType() == addFileType) {
                count++;
            }
        }
        if (count < totalFileLimitCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * available = 9 - selected count, so with 9 files selected it is 0 and the source dialog still
     * opens; the other toast shows only when more than nine files are selected.
     */
    private void chooseImg() {
        int selectedTotalFileCount = 0;
        if (selectedFileList != null && selectedFileList.size() > 0) {
            selectedTotalFileCount = selectedFileList.size();
        }
        int available = IMAGE_VIDEO_TOTAL_COUNT - selectedTotalFileCount;

        if (available >= 0) {
            showToast("还可添加" + available + "张图片");
            createImgSelectDialog();
        } else {
            showToast("最多添加" + IMAGE_LIMIT_COUNT + "张图片,删除后可新添加");
        }
    }

    /**
     * Offers camera, gallery or cancel; the cancel item has no case and only closes the list
     * dialog. Both picker results go through addAttachmentView for compression.
     */
    private void createImgSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("选择图片来源");
        String[] items = {"拍摄照片", "选取照片", "取消"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        PictureSelectorUtils.getInstance().makePhoto(BaoliaoActivity.this, new ImageSelectResutStringListListener() {
                            @Override
                            public void callBack(List<String> data) {
                                if (data != null) {
                                    addAttachmentView(data);
                                }
                            }
                        });
                        break;
                    case 1:
                        // The gallery may pick at most as many pictures as the total cap still
                        // allows, for example 9 - 4 = 5.
                        int mCurrentFileCount = IMAGE_VIDEO_TOTAL_COUNT;
                        int mSelectedTotalFileCount = 0;
                        if (selectedFileList != null && selectedFileList.size() > 0) {
                            mSelectedTotalFileCount = selectedFileList.size();
                        }
                        int maxSelectFileCount = mCurrentFileCount - mSelectedTotalFileCount;
                        PictureSelectorUtils.getInstance().seletImage(BaoliaoActivity.this, maxSelectFileCount, new ImageSelectResutStringListListener() {
                            @Override
                            public void callBack(List<String> data) {
                                if (data != null) {
                                    addAttachmentView(data);
                                }
                            }
                        });
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Records a new clip in RecordDialogFragment or lets the user pick an audio file; a recorded
     * path is added as type 2 only when it is non-empty.
     */
    private void createRecordSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("选择录音来源");
        String[] items = {"现在录音", "选取录音", "取消"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        RecordDialogFragment recordDialogFragment = new RecordDialogFragment();
                        recordDialogFragment.show(getFragmentManager(), "RecordDialogFragment");
                        recordDialogFragment.setOnResultListener(new RecordDialogFragment.OnResultListener() {
                            @Override
                            public void onResult(String path) {
                                if (!TextUtils.isEmpty(path)) {
                                    MyFile myFile = new MyFile(path, 2);
                                    addSelectedFileToLayout(myFile);
                                }
                            }
                        });
                        break;
                    case 1:
                        Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                        intent1.setType("audio/*");
                        startActivityForResult(intent1, AUDIO_FROM_STORE);
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Camera and gallery results both come back to onActivityResult and are handled in the same
     * branch there.
     */
    private void createVideoSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("选择视频来源");
        String[] items = {"拍摄视频", "选取视频", "取消"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        startActivityForResult(intent, VIDEO_FROM_CAMERA);
                        break;
                    case 1:
                        Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                        intent1.setType("video/*");
                        startActivityForResult(intent1, VIDEO_FROM_STORE);
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Used to leave audio files out of the count of files that must be uploaded before the form is
     * sent.
     */
    private int getSelectedFileCountByFileType(int fileType) {
        int count = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            if (selectedFileList.get(i).getFileType() == fileType) {
                count++;
            }
        }
        return count;
    }


    /**
     * Cancelled results and results without a data URI are ignored, so a camera app that returns
     * no URI adds nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            switch (requestCode) {
                case IMAGE_FROM_CAMERA: // 相机
                    break;
                case VIDEO_FROM_CAMERA:
                case VIDEO_FROM_STORE:
                    // Both video request codes resolve the URI to a file path through Utils before
                    // wrapping it as a type 3 file.
                    String videoPath = Utils.getVideoPathForUri(context, uri);
                    MyFile file2 = new MyFile(videoPath, 3);
                    addSelectedFileToLayout(file2);
                    break;
                case AUDIO_FROM_STORE:
                    // The raw URI path is used as the file path, and it must contain ".amr"
                    // somewhere; for example "/x/a.amr" passes and "/x/a.mp3" is rejected with a
                    // toast.
                    String filePath = uri.getPath();
                    if (TextUtils.isEmpty(filePath) || filePath.lastIndexOf(".amr") == -1) {
                        showToast("无效文件,请选择.amr文件");
                        return;
                    }
                    MyFile audioFile = new MyFile(filePath, 2);
                    addSelectedFileToLayout(audioFile);
                    break;
            }
        }
    }

    /**
     * Rejects null or missing files with a toast; otherwise it marks the file as a one-span grid
     * item, appends it and refreshes the adapter with the same list.
     */
    private void addSelectedFileToLayout(MyFile file) {
        if (file == null || !file.exists()) {
            showToast("无效选取");
            return;
        }
        file.setItemType(MyFile.ITEM_TYPE_PIC_VIDEO);
        file.setSpanSize(MyFile.SPAN_SIZE_ONE);
        selectedFileList.add(file);
        mUploadBaoLiaoPicVideoAdapter.setNewData(selectedFileList);
        // The listener is set again on every add, replacing the previous one; tapping an item asks
        // for confirmation and then removes the file at the tapped position.
        mUploadBaoLiaoPicVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectedFileList != null && selectedFileList.size() > 0) {
                    final MyFile selectType = selectedFileList.get(position);
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("确定要删除吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedFileList.remove(position);
                                    mUploadBaoLiaoPicVideoAdapter.setNewData(selectedFileList);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Compresses the picked images with Luban and adds each result as a type 1 file as it arrives;
     * a compression error is ignored, so that image is simply not added.
     */
    public void addAttachmentView(List<String> paths) {
        Luban.with(context)
                .load(paths)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files are excluded from compression by this
                        // predicate.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        MyFile myFile = new MyFile(file.getAbsolutePath(), 1);
                        addSelectedFileToLayout(myFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * State of the attachment preview dialog: showAttaDialg fills these fields and onClick reads
     * them, so they describe the file shown last.
     */
    private Dialog dialog;
    private Button btn_delete;
    private Button btn_playVideo;
    private LinearLayout linear_Radio;
    private ImageView iv_playRadio;
    private Button btn_close;
    private ImageView iv_show;
    private MyFile currentFile;
    private View currentView;
    private TextView txt_time;
    private AudioRecorder recorder;

    /**
     * Handles the preview dialog's buttons; deletion removes the file from the list and its view
     * from its parent, deletes the temp file for a picture, and resets audio playback for a
     * recording.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialg_atta_btn_delete:
                dialog.dismiss();
                selectedFileList.remove(currentFile);
                ViewGroup parent = (ViewGroup) currentView.getParent();
                parent.removeView(currentView);
                if (currentFile.getFileType() == 1) {
                    PictureUtil.deleteTempFile(currentFile.getPath());
                }
                // For audio, the play icon is reset and a new recorder bound to txt_time is told
                // to stop.
                if (currentFile.getFileType() == 2) {
                    iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                    recorder = null;
                    recorder = new AudioRecorder(mcontext, txt_time);
                    recorder.stopPlay();
                }
                break;
            case R.id.dialg_atta_btn_close:
                dialog.dismiss();
                if (currentFile.getFileType() == 2) {
                    iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                    recorder = null;
                    recorder = new AudioRecorder(mcontext, txt_time);
                    recorder.stopPlay();
                }
                break;
            // Video plays in VideoPlayerActivity from the local file path.
            case R.id.dialg_atta_btn_playvideo:
                dialog.dismiss();
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("playUrl", currentFile.getPath());
                startActivity(intent);
                break;
            case R.id.dialg_atta_image_playradio:
                // Each tap creates a new recorder, bound to this dialog's time label, to play the
                // file.
                recorder = null;
                recorder = new AudioRecorder(mcontext, txt_time);
                recorder.play(mcontext, currentFile.getPath(), iv_playRadio);
                break;
        }
    }

    /**
     * The MyFile to preview comes from the view's tag; with no tag only a toast is shown.
     */
    private void showAttaDialg(View view) {
        currentFile = (MyFile) view.getTag();

        if (currentFile != null) {
            currentView = view;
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
            // The type picks the controls: a picture shows its bitmap, a video shows the play
            // button, and audio shows the playback row.
            if (currentFile.getFileType() == 1) {
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.VISIBLE);
                linear_Radio.setVisibility(View.GONE);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // A picture that cannot be decoded leaves the dialog open with only a toast.
                Bitmap ibmpBitmap = ImageLoader.safeDecodeBimtapFile(currentFile, null);
                if (ibmpBitmap != null) {
                    iv_show.setImageBitmap(ibmpBitmap);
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
     * Loads the tag keywords and rebuilds the tag cloud; any failure shows the reload button.
     * upTags and tagIndexs keep their old values until the next selection change.
     */
    private void getTags() {
        try {
            MMSApi.listKeyword(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.setVisibility(View.GONE);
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
                public void onCancelled(CancelledException cex) {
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

    /**
     * Starts the given intent with REQUEST_CODE, which has no branch in onActivityResult.
     */
    public void previewPhoto(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Builds a waiting task from the current text, address and coordinates (already cleared if the
     * box was unchecked) and inserts it; the returned row id is cast to int and stored so file
     * rows can refer to it.
     */
    private UploadTask insertUploadTask() {
        UploadTask uploadTask = new UploadTask(mcontext);
        uploadTask.setMessage(msgEdit.getText().toString());
        uploadTask.setAddress(localAddress);
        uploadTask.setLatitude(latitude);
        uploadTask.setLongitude(longitude);
        uploadTask.setTime(String.valueOf(System.currentTimeMillis()));
        uploadTask.setUserid(String.valueOf(user.getUserId()));
        // The username column receives the phone number, as the phone column does.
        uploadTask.setUsername(user.getPhone());
        uploadTask.setPhone(user.getPhone());
        uploadTask.setStatus(UploadTask.STATE_WAITING);

        long insertTaskId = taskDao.insert(uploadTask);
        uploadTask.setId((int) insertTaskId);
        return uploadTask;
    }

    /**
     * Records one file for the task with zero uploaded bytes, status 0 and empty uuid and server
     * path; its total bytes come from the file length.
     */
    private UploadFile insertUploadFile(MyFile file, int taskId) {
        UploadFile uploadFile = new UploadFile();
        uploadFile.setTaskId(taskId);
        uploadFile.setFilePath(file.getAbsolutePath());
        uploadFile.setFileType(file.getFileType());
        uploadFile.setUuid("");
        uploadFile.setServerPath("");
        uploadFile.setTotalBytes(file.length());
        uploadFile.setCurrentBytes(0L);
        uploadFile.setStatus(0);

        long insertFileId = fileDao.insert(uploadFile);
        uploadFile.setId((int) insertFileId);
        return uploadFile;
    }

    /**
     * Chooses between insert and update by idTag.
     */
    private void save(String title, String time, String address, String txt, String tags,
                      int uid, String phone, String username, String url, String videoUrl) {

        if (idTag == 0) {
            // The coordinates are passed longitude first, then latitude, in the order
            // insertContent expects.
            insertContent(title, time, address, txt, longitude, latitude, tags, String.valueOf(uid), phone,
                    username, url, videoUrl);
        } else {
            editContent(idTag, title, time, address, txt, longitude, latitude, tags, String.valueOf(uid),
                    phone, username, url, videoUrl);
            // Reset so the next save in this screen inserts a new draft.
            idTag = 0;
        }

    }

    /**
     * Opens the database, writes one draft row including the tag positions from toTagIndex, and
     * closes it.
     */
    private void insertContent(String title, String c_time, String address, String c_txt,
                               double longitude, double latitude, String c_tag, String id, String phone, String username,
                               String url, String videoUrl) {
        DatabaseUtil dbHelper = new DatabaseUtil(mcontext);
        dbHelper.open();
        dbHelper.createBaoLiao(title, c_time, address, c_txt, longitude, latitude, c_tag, id, phone, username, url,
                videoUrl, toTagIndex());
        dbHelper.close();

    }

    /**
     * Same as insertContent but updates the row with the given draft id.
     */
    private void editContent(int id, String title, String c_time, String address, String c_txt,
                             double longitude, double latitude, String c_tag, String uid, String phone, String username,
                             String url, String videoUrl) {
        DatabaseUtil dbHelper = new DatabaseUtil(mcontext);
        dbHelper.open();
        dbHelper.updateBaoliao(id, title, c_time, address, c_txt, longitude, latitude, c_tag, uid, phone, username, url,
                videoUrl, toTagIndex());
        dbHelper.close();

    }

    /**
     * If the text field already holds text, the user is asked whether to discard it in favour of
     * the draft; discarding loads the draft's id, message, pictures and video, and cancelling
     * keeps the current content. An empty field loads the draft directly and requests a location
     * again.
     */
    private void show(final SaveContentModle content) {

        if (!TextUtils.isEmpty(msgEdit.getText())) {

            AlertDialog.Builder ab = new AlertDialog.Builder(mcontext);
            ab.setTitle("提示").setMessage("检测到之前有编辑的内容，是否舍弃？")
                    .setPositiveButton("舍弃", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearSelectedFileLayout();
                            selectedFileList.clear();

                            idTag = content.getId();
                            msgEdit.setText(content.getMessage());
                            parsePath(content.getImgUrl(), 1);
                            parsePath(content.getVideoUrl(), 3);

                        }
                    }).setNegativeButton("取消", null);
            ab.create().show();
        } else {
            initsaveContent(content);
            location();
        }

    }

    private void clearSelectedFileLayout() {
        fileLayout.removeAllViews();
    }

    /**
     * Splits a comma list and adds each non-empty entry, for example "a.jpg,,b.jpg" adds two
     * files; a file that no longer exists is refused with a toast, and a null list adds nothing.
     */
    private void parsePath(String paths, int fileType) {
        if (paths != null) {
            String[] strings = paths.split(",");
            for (int i = 0; i < strings.length; i++) {
                String str = strings[i];
                if (!TextUtils.isEmpty(str)) {
                    addSelectedFileToLayout(new MyFile(new File(str), fileType));
                }

            }
        }
    }


    /**
     * Restores a draft into the screen; the address label is updated only when the draft has one,
     * and localAddress is left for the location callback to fill.
     */
    private void initsaveContent(SaveContentModle saveContentModle) {
        if (saveContentModle != null) {
            clearSelectedFileLayout();
            if (selectedFileList != null) {
                selectedFileList.clear();
            }

            idTag = saveContentModle.getId();
            msgEdit.setText(saveContentModle.getMessage());
            if (!TextUtils.isEmpty(saveContentModle.getAddressStr())) {
                addressText.setText(saveContentModle.getAddressStr());
            }
            parsePath(saveContentModle.getImgUrl(), 1);
            parsePath(saveContentModle.getVideoUrl(), 3);
        }
    }

    /**
     * Exceptions are caught and printed so a failure here does not stop the save from continuing.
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
     * Only copies the given paths in the background and adds each non-empty one as a type 1 file
     * afterwards; the spinner cannot be cancelled while it runs.
     */
    class CompressTask extends AsyncTask<String, Void, TaskResult> {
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
                currentPaths.clear();
                for (String path : params) {
                    currentPaths.add(path);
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
                if (currentPaths.size() > 0) {
                    for (int i = 0; i < currentPaths.size(); i++) {
                        if (!TextUtils.isEmpty(currentPaths.get(i))) {
                            MyFile file = new MyFile(currentPaths.get(i), 1);
                            addSelectedFileToLayout(file);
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
     * Uploads one file with its token; an empty token makes run do nothing, so that file never
     * completes.
     */
    class MyTask implements Runnable {
        private MyFile mFile;
        private String token;
        private TextView tvProgressBar;

        public MyTask(MyFile file, String token, TextView tvProgressBar) {
            this.mFile = file;
            this.token = token;
            this.tvProgressBar = tvProgressBar;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(token)) {
                //创建上传对象
                UploadManager uploadManager = new UploadManager();
                //上传进度监控
                UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // The library reports a fraction, which is shown as a whole percent, for
                        // example 0.456 becomes 45%.
                        int percentInt = (int) (percent * 100);
                        if (tvProgressBar != null) {
                            tvProgressBar.setVisibility(View.VISIBLE);
                            tvProgressBar.setText(percentInt + "%");
                        }
                    }
                }, null);

                //上传到七牛
                uploadManager.put(mFile, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, final org.json.JSONObject res) {
                        try {
                            // A null response means the storage service returned no body; a toast
                            // is shown and isUploading is cleared so the user can submit again.
                            if (res == null) {
                                isUploading = false;
                                ToastUtils.showToast("上传失败!");
                            } else {
                                // The response's data part is mapped to UploadPicBean; a non-zero
                                // pictureId marks a picture, otherwise a non-zero streamId marks a
                                // video.
                                uploadPicBean = gson.fromJson(JsonParser.filterData(res.toString()).toString(), UploadPicBean.class);
                                if (uploadPicBean.getPictureId() != 0) {
                                    resourceIdList.add(uploadPicBean.getPictureId());
                                } else if (uploadPicBean.getStreamId() != 0) {
                                    resourceIdList.add(uploadPicBean.getStreamId());
                                }

                                // Each upload completion adds at most one id, so the form is sent
                                // only once the id count equals the count of selected pictures and
                                // videos; a response with neither a picture id nor a stream id adds
                                // nothing, so the count never reaches the total and the form is
                                // not sent.
                                if (resourceIdList.size() == selectedFileList.size() - getSelectedFileCountByFileType(2)) {
                                    // The newest id is filed as picture or video by what the upload
                                    // answered, whatever order the completions arrive in.
                                    if (uploadPicBean.getPictureId() != 0) {
                                        resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));
                                    } else if (uploadPicBean.getStreamId() != 0) {
                                        resourceIdList_video.add(resourceIdList.get(resourceIdList.size() - 1));
                                    }
                                    BaoliaoActivity.this.sendFormDataToServer();
                                } else {
                                    if (uploadPicBean.getPictureId() != 0) {
                                        resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));
                                    } else if (uploadPicBean.getStreamId() != 0) {
                                        resourceIdList_video.add(resourceIdList.get(resourceIdList.size() - 1));
                                    }
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, uploadOptions);
            }
        }
    }


    /**
     * Keeps the message at MAX_NUM characters and shows its length; for example pasting up to 1005
     * characters deletes positions 1000 to 1005, and the nested call that follows sees exactly
     * 1000 and deletes nothing.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence seq, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > MAX_NUM) {
                editable.delete(MAX_NUM, editable.length());
            }
            int currentNum = editable.length();
            tvCurrentNum.setText(String.valueOf(currentNum));

        }
    };
    /**
     * Upper bound on the message length, enforced by watcher.
     */
    private static final int MAX_NUM = 1000;
}
