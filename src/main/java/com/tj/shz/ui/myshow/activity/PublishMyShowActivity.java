/*
 * Collects a post's text, attachments, channel and optional location, then sends them in a strict
 * sequence. publish() checks login, text and loaded channels, sets isUploading and calls
 * uploadFile(0). uploadFile gets a token for one file, and uploadQiNiuFile uploads it, appends the
 * returned id to pictureIds or streamIds, and moves to the next index. Once every file is done,
 * sendFormDataToServer posts the form. Every failure goes through uploadFailed, which clears
 * isUploading and closes the dialog. While isUploading is set, adding, deleting and republishing
 * are blocked.
 */
package com.tj.shz.ui.myshow.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.tj.shz.bean.MyshowTagsBean;
import com.tj.shz.bean.User;
import com.tj.shz.location.LocationService;
import com.tj.shz.ui.RecordVideoActivity;
import com.tj.shz.ui.baoliao.adapter.UploadBaoLiaoPicVideoAdapter;
import com.tj.shz.ui.baoliao.bean.MyFile;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.bean.UploadPicBean;
import com.tj.shz.ui.myshow.adapter.MyshowTagsAdapter;
import com.tj.shz.ui.myshow.evenbus.MyShowViewEvent;
import com.tj.shz.utils.EmojiFilterUtils;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.MyEditText;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 发布秀秀：文字、最多 9 个图片/视频（视频最多 1 个）、所属栏目（秀秀栏目标签，单选）和位置。
 * 发布时逐个取上传凭证把文件传到七牛，拿到图片 id / 视频 id 后把表单提交给 addDiscloseMaterial；
 * 成功后通知秀秀列表切到所发栏目并延迟刷新（新发布的内容需要审核）。
 */
public class PublishMyShowActivity extends BaseActivityByDust {

    /**
     * Caps on the whole attachment list and on videos within it. Pictures are stored with file
     * type 1 and videos with type 3.
     */
    public static final int IMAGE_VIDEO_TOTAL_COUNT = 9;
    public static final int VIDEO_LIMIT_COUNT = 1;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    public static final int VIDEO_FROM_CAMERA = 3;
    public static final int VIDEO_FROM_STORE = 4;
    /**
     * Maximum length of the post text, enforced by a LengthFilter on the edit box.
     */
    private static final int MAX_NUM = 200;

    @ViewInject(R.id.baoliao_uplaoding_close_btn)
    private ImageView closeBtn;
    @ViewInject(R.id.messageEdit)
    private MyEditText msgEdit;
    @ViewInject(R.id.tv_current_num)
    private TextView tvCurrentNum;
    @ViewInject(R.id.tags_listview)
    private RecyclerView tagsListView;
    @ViewInject(R.id.rv_list)
    private RecyclerView rvList;
    @ViewInject(R.id.imgBtn)
    private ImageView imgBtn;
    @ViewInject(R.id.videoBtn)
    private ImageView videoBtn;
    @ViewInject(R.id.cb_address)
    private CheckBox cbAddress;
    @ViewInject(R.id.tv_address)
    private TextView addressText;
    @ViewInject(R.id.baoliao_uploading_btn)
    private Button commitBtn;

    /**
     * Shared with channelAdapter and refilled in place on load, so the adapter keeps pointing at
     * the same list.
     */
    private final List<MyshowTagsBean.DataBean.ListBean> channels = new ArrayList<>();
    private MyshowTagsAdapter channelAdapter;

    /**
     * Attachments in upload order. The grid adapter shows this same list, and uploadFile walks it
     * by index.
     */
    private final List<MyFile> selectedFileList = new ArrayList<>();
    private UploadBaoLiaoPicVideoAdapter fileAdapter;

    /** 已上传文件得到的图片 id、视频 id */
    private final List<Integer> pictureIds = new ArrayList<>();
    /**
     * Only the first entry is sent, because the form carries a single streamId.
     */
    private final List<Integer> streamIds = new ArrayList<>();

    /**
     * Set only from a location result that has an address. Otherwise the coordinates stay 0 and
     * localAddress stays empty.
     */
    private double latitude;
    private double longitude;
    private String localAddress = "";
    /**
     * True from publish() until a failure or until the form request finishes. While it is set,
     * picking, deleting and publishing do nothing.
     */
    private boolean isUploading = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_myshow;
    }

    @Override
    protected void initEventAndData() {
        ViewUtils.setColorToCurrentTheme(commitBtn);
        // Both filters apply to typed and pasted text, and the LengthFilter keeps the text at
        // MAX_NUM characters or fewer.
        msgEdit.setFilters(new InputFilter[]{new EmojiFilterUtils(), new InputFilter.LengthFilter(MAX_NUM)});
        msgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the filtered length, from 0 up to MAX_NUM.
                tvCurrentNum.setText(String.valueOf(editable.length()));
            }
        });

        tagsListView.setLayoutManager(new GridLayoutManager(this, 4));
        channelAdapter = new MyshowTagsAdapter(this, channels);
        tagsListView.setAdapter(channelAdapter);
        // Channels arrive asynchronously. Until they do, channels is empty and publish() refuses
        // to run.
        loadChannels();

        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        fileAdapter = new UploadBaoLiaoPicVideoAdapter(selectedFileList);
        fileAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each item supplies its own span. addSelectedFile gives every item a span of one.
                return selectedFileList.get(position).getSpanSize();
            }
        });
        fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Deleting during an upload would shift the indexes that uploadFile is walking.
                if (isUploading) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("确定要删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the position captured when the item was tapped.
                                selectedFileList.remove(position);
                                fileAdapter.setNewData(selectedFileList);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        rvList.setAdapter(fileAdapter);

        // Location sharing starts checked, and a location request begins at once.
        cbAddress.setChecked(true);
        location();
    }

    /**
     * 秀秀栏目（与秀秀列表的栏目相同），默认选中第一个
     */
    private void loadChannels() {
        Api.listDiscloseChannel(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A parse failure is only logged and leaves the previous channel list in
                    // place, because the clear comes after parsing.
                    MyshowTagsBean bean = new Gson().fromJson(result, MyshowTagsBean.class);
                    channels.clear();
                    if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                        channels.addAll(bean.getData().getList());
                    }
                    channelAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("栏目加载失败");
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
     * Asks the shared LocationService for a fix. The result fills the fields that
     * sendFormDataToServer reads.
     */
    private void location() {
        LocationService.getInstance(this).requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // 没有定位结果（无地址）时坐标与地址保持为空
                if (bdLocation == null || TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    return;
                }
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                localAddress = bdLocation.getAddrStr();
                addressText.setText(localAddress);
                // One fix with an address is enough, so the service is stopped here. onDestroy
                // stops it again in case no such fix arrived.
                LocationService.getInstance(context).stop();
            }
        });
    }

    @Override
    protected void onDestroy() {
        LocationService.getInstance(this).stop();
        super.onDestroy();
    }

    /**
     * xUtils binds this handler to the four ids listed in the annotation.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.baoliao_uplaoding_close_btn, R.id.baoliao_uploading_btn, R.id.imgBtn, R.id.videoBtn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.baoliao_uplaoding_close_btn:
                finish();
                break;
            case R.id.baoliao_uploading_btn:
                publish();
                break;
            case R.id.imgBtn:
            case R.id.videoBtn:
                if (isUploading) {
                    return;
                }
                // Both picker buttons share one permission request, and video remembers which one
                // was tapped.
                final boolean video = view.getId() == R.id.videoBtn;
                new RxPermissions(this).request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                // Checks run in order: permission, the total cap of 9, then, for
                                // video only, the one-video cap. Pictures are limited by the count
                                // passed to the picker.
                                if (!granted) {
                                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
                                } else if (selectedFileList.size() >= IMAGE_VIDEO_TOTAL_COUNT) {
                                    showToast("最多上传" + IMAGE_VIDEO_TOTAL_COUNT + "个内容");
                                } else if (!video) {
                                    createImgSelectDialog();
                                } else if (countOf(3) >= VIDEO_LIMIT_COUNT) {
                                    showToast("视频最多支持" + VIDEO_LIMIT_COUNT + "个");
                                } else {
                                    createVideoSelectDialog();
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
            default:
                break;
        }
    }

    /**
     * Counts the selected files of one type; called with 3 to count videos.
     */
    private int countOf(int fileType) {
        int count = 0;
        for (MyFile file : selectedFileList) {
            if (file.getFileType() == fileType) {
                count++;
            }
        }
        return count;
    }

    private void createImgSelectDialog() {
        new AlertDialog.Builder(context)
                .setTitle("选择图片来源")
                .setItems(new String[]{"拍摄照片", "选取照片", "取消"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ImageSelectResutStringListListener listener = new ImageSelectResutStringListListener() {
                            @Override
                            public void callBack(List<String> data) {
                                if (data != null) {
                                    for (String path : data) {
                                        // Each returned path is added as a picture (type 1).
                                        // addSelectedFile quietly drops paths beyond the cap.
                                        addSelectedFile(new MyFile(path, 1));
                                    }
                                }
                            }
                        };
                        // which 2 is the cancel entry and does nothing.
                        if (which == 0) {
                            PictureSelectorUtils.getInstance().makePhoto(PublishMyShowActivity.this, listener);
                        } else if (which == 1) {
                            // Asks for at most the free slots, for example 9 - 4 = 5 when four
                            // items are already chosen.
                            PictureSelectorUtils.getInstance().seletImage(PublishMyShowActivity.this,
                                    IMAGE_VIDEO_TOTAL_COUNT - selectedFileList.size(), listener);
                        }
                    }
                })
                .create().show();
    }

    private void createVideoSelectDialog() {
        new AlertDialog.Builder(context)
                .setTitle("选择视频来源")
                .setItems(new String[]{"拍摄视频", "选取视频", "取消"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            startActivityForResult(new Intent(context, RecordVideoActivity.class), VIDEO_FROM_CAMERA);
                        } else if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            // Uses the system content picker for any video, and the result comes
                            // back as a Uri.
                            intent.setType("video/*");
                            startActivityForResult(intent, VIDEO_FROM_STORE);
                        }
                    }
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and empty results are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == VIDEO_FROM_CAMERA) {
            // 录像页以 "video_path" 返回文件路径
            String path = data.getStringExtra("video_path");
            if (!TextUtils.isEmpty(path)) {
                addSelectedFile(new MyFile(path, 3));
            }
        } else if (requestCode == VIDEO_FROM_STORE && data.getData() != null) {
            // The content Uri is turned into a file path. An empty path is skipped.
            String path = Utils.getVideoPathForUri(context, data.getData());
            if (!TextUtils.isEmpty(path)) {
                addSelectedFile(new MyFile(path, 3));
            }
        }
    }

    private void addSelectedFile(MyFile file) {
        // A path whose file does not exist is rejected with a toast instead of being added.
        if (!file.exists()) {
            showToast("无效选取");
            return;
        }
        // The cap is checked again here because the picture callback can add several paths in one
        // go.
        if (selectedFileList.size() >= IMAGE_VIDEO_TOTAL_COUNT) {
            return;
        }
        // Every attachment is shown as a one-span grid cell.
        file.setItemType(MyFile.ITEM_TYPE_PIC_VIDEO);
        file.setSpanSize(MyFile.SPAN_SIZE_ONE);
        selectedFileList.add(file);
        fileAdapter.setNewData(selectedFileList);
    }

    /**
     * 发布：需登录、文字不能为空、要有栏目；附件逐个上传完成后提交表单
     */
    private void publish() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(context);
            return;
        }
        if (isUploading) {
            return;
        }
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty(msgEdit.getText().toString().trim())) {
            ToastUtils.showToast("请填写内容");
            return;
        }
        // Checks only that channels were loaded. The chosen index is resolved later in
        // sendFormDataToServer.
        if (channels.isEmpty()) {
            ToastUtils.showToast("请选择栏目");
            return;
        }
        isUploading = true;
        // Ids from an earlier failed run are dropped, so a retry uploads every file again without
        // sending duplicates.
        pictureIds.clear();
        streamIds.clear();
        showDialog("正在发布,请稍后...");
        // With no attachments, uploadFile(0) goes straight to the form.
        uploadFile(0);
    }

    private void uploadFile(final int index) {
        // The recursion ends here once files 0 to size-1 have all uploaded.
        if (index >= selectedFileList.size()) {
            sendFormDataToServer();
            return;
        }
        final MyFile file = selectedFileList.get(index);
        Callback.CommonCallback<String> tokenCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    // When suc is 1, the token is at data.token. Any other suc fails the whole
                    // publish with the server's message.
                    if (jobj.getInt("suc") == 1) {
                        uploadQiNiuFile(index, file, jobj.getJSONObject("data").getString("token"));
                    } else {
                        uploadFailed(jobj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadFailed("上传失败!");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                uploadFailed("上传失败!");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                uploadFailed("上传失败!");
            }

            @Override
            public void onFinished() {
            }
        };
        // Videos and pictures use different token requests.
        if (file.getFileType() == 3) {
            // 视频流上传凭证，类型 1
            Api.getStreamUploadToken(1, tokenCallback);
        } else {
            Api.getResourceUploadToken(tokenCallback);
        }
    }

    private void uploadQiNiuFile(final int index, final MyFile file, String token) {
        final TextView tvBar = file.getTvBar();
        // Progress arrives as a fraction, so 0.456 shows as 45% because the int cast truncates.
        // post runs the label update on the view's UI thread.
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, final double percent) {
                if (tvBar != null) {
                    tvBar.post(new Runnable() {
                        @Override
                        public void run() {
                            tvBar.setVisibility(View.VISIBLE);
                            tvBar.setText((int) (percent * 100) + "%");
                        }
                    });
                }
            }
        }, null);
        // A null key leaves the stored name to the upload service.
        new UploadManager().put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                try {
                    // A null response body means no ids came back, so the run stops.
                    if (res == null) {
                        uploadFailed("上传失败!");
                        return;
                    }
                    // 上传服务器的应答同接口格式：data.pictureId（图片）或 data.streamId（视频）
                    UploadPicBean bean = new Gson().fromJson(JsonParser.filterData(res.toString()).toString(), UploadPicBean.class);
                    // A video must return a non-zero streamId and a picture a non-zero pictureId.
                    // A zero id fails the run instead of sending an incomplete list.
                    if (file.getFileType() == 3 && bean.getStreamId() != 0) {
                        streamIds.add(bean.getStreamId());
                    } else if (file.getFileType() != 3 && bean.getPictureId() != 0) {
                        pictureIds.add(bean.getPictureId());
                    } else {
                        uploadFailed("上传失败!");
                        return;
                    }
                    // The next file starts through runOnUiThread, so it runs on the UI thread
                    // whichever thread called complete().
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadFile(index + 1);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadFailed("上传失败!");
                }
            }
        }, options);
    }

    /**
     * Single exit for every failed step. It switches to the UI thread because it is also called
     * from upload callbacks. A null or empty message falls back to the generic text.
     */
    private void uploadFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isUploading = false;
                dismissDialog();
                ToastUtils.showToast(TextUtils.isEmpty(message) ? "上传失败!" : message);
            }
        });
    }

    private void sendFormDataToServer() {
        try {
            int selected = channelAdapter.getmSelectedPos();
            // An out-of-range selection, such as -1, or 5 when there are three channels, falls
            // back to the first channel.
            final int channelId = channels.get(selected >= 0 && selected < channels.size() ? selected : 0).getId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelId", channelId);
            jsonObject.put("title", "");
            jsonObject.put("description", msgEdit.getText().toString());
            String address = "";
            String latitudeStr = "";
            String longitudeStr = "";
            // With the location box unchecked, the address and both coordinates go as empty
            // strings. If it is checked but no fix arrived, the address is empty and both
            // coordinates are "0.0".
            if (cbAddress.isChecked()) {
                address = localAddress;
                latitudeStr = String.valueOf(latitude);
                longitudeStr = String.valueOf(longitude);
            }
            jsonObject.put("address", address);
            // 与报料表单相同：键 "longitude" 放纬度、"latitude" 放经度，服务端按此读取
            jsonObject.put("longitude", latitudeStr);
            jsonObject.put("latitude", longitudeStr);
            jsonObject.put("source", 3);
            // With no uploaded video, the form sends 0.
            jsonObject.put("streamId", streamIds.isEmpty() ? 0 : streamIds.get(0));
            JSONArray pictures = new JSONArray();
            // Picture ids keep upload order, which is the order of selectedFileList because
            // uploads run one at a time.
            for (Integer id : pictureIds) {
                pictures.put(id);
            }
            jsonObject.put("pictureIdList", pictures);

            Api.addDiscloseMaterial(jsonObject.toString(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject answer = new JSONObject(result);
                        // On success the list page gets two events, first one to switch to the
                        // posted channel, then one to refresh after a delay, and this screen
                        // closes.
                        if (answer.getInt("suc") == 1) {
                            ToastUtils.showToast("发布成功,审核通过后显示");
                            MyShowViewEvent channelEvent = new MyShowViewEvent();
                            channelEvent.setEventType(MyShowViewEvent.EVENT_TYPE_CHANNEL_ID);
                            channelEvent.setChannelId(channelId);
                            EventBus.getDefault().post(channelEvent);
                            MyShowViewEvent delayEvent = new MyShowViewEvent();
                            delayEvent.setEventType(MyShowViewEvent.EVENT_VIDEO_PHOTO_DELAY);
                            EventBus.getDefault().post(delayEvent);
                            finish();
                        } else {
                            // On a server refusal the screen stays open for a retry, and
                            // onFinished still clears isUploading.
                            ToastUtils.showToast(answer.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast("发布失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel, so the dialog closes and publishing
                    // becomes possible again whatever the outcome.
                    isUploading = false;
                    dismissDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, no request is made, so the flags are reset here instead
            // of in onFinished.
            isUploading = false;
            dismissDialog();
        }
    }
}
