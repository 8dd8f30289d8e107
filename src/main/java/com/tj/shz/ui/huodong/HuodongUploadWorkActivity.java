/*
 * Builds and submits one event's entry form. The form layout is fetched by the activityId from the
 * intent, and each custom item becomes a text field, a radio group, a checkbox group, a two-level
 * spinner pair or a picture/video upload slot. The form builders fill customData3 and customIdList
 * in step, so one index names both an item and the view id used to read it back, and validation
 * and submission walk the two lists together. Picked pictures, personal photos and videos go into
 * selectedFileList with type codes 1, 4 and 3. On submit the form is checked, the files upload one
 * after another with each success starting the next, and only after the last id returns is the
 * JSON value list posted. A successful post then either offers a raffle chance or closes the
 * screen.
 */
package com.tj.shz.ui.huodong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tj.picchoosetools.ImageSelectResutStringListListener;
import com.tj.picchoosetools.PictureSelectorUtils;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Node;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.baoliao.activity.VideoPlayerActivity;
import com.tj.shz.ui.baoliao.bean.MyFile;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.dialog.ObtainRaffleDialog;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ShakeChanceHandler;
import com.tj.shz.ui.huodong.adapter.SpinnerListAdapter;
import com.tj.shz.ui.huodong.adapter.SpinnerSelectListAdapter;
import com.tj.shz.ui.huodong.bean.BaomingBean;
import com.tj.shz.ui.huodong.bean.GetCansaiFormData;
import com.tj.shz.ui.huodong.bean.UploadPicBean;
import com.tj.shz.ui.huodong.view.MyAlertDialog;
import com.tj.shz.utils.HttpUtils;
import com.tj.shz.utils.ImageLoader;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.PictureUtil;
import com.tj.shz.utils.TaskResult;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Also serves as the click listener for the three buttons of the attachment preview dialog built
 * in showAttaDialg, dispatched in onClick by comparing the view with the stored button fields.
 */
public class HuodongUploadWorkActivity extends BaseActivityByDust implements View.OnClickListener {
    /**
     * Replaced on every first-level spinner selection of any spinner pair, so it holds only the
     * second-level adapter built last; each SecondSpinnerItemListener keeps its own reference.
     */
    private SpinnerSelectListAdapter spinnerSelectAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_huodong_uploadwork;
    }
    @Override
	protected boolean getScreenCapture() {
		return true;
	}
    /**
     * The base activity calls this. initData starts the asynchronous form request, and initUpload
     * creates selectedFileList, which the pickers, canAdd and the validation code all read.
     */
    @Override
    protected void initEventAndData() {
        user = User.getInstance();
        context=this;
        initView();
        initData();
        initUpload();
    }

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    /**
     * Starts as an empty object and is replaced by the parsed server form on a successful load. A
     * getTargetType() of 1 makes a personal photo required.
     */
    private GetCansaiFormData cansaiForm;
    private BaomingBean.ValueListItem valueItem;
    @ViewInject(R.id.btn_reload_huodong_getform)
    private TextView btn_reload;
    /**
     * Obtained in initView and used after a submit starts to hide the soft keyboard from the
     * focused view.
     */
    InputMethodManager imm;
    /**
     * Read from the intent with default 0. A value above 0 makes a successful submission ask
     * ShakeChanceHandler whether a raffle draw is possible.
     */
    private int applyRaffleId;
    private int applyRaffleTimes;

    private void initView() {
        userHeaderText.setText("上传作品");
        userAddressAdd.setVisibility(View.GONE);

        ViewUtils.setColorToCurrentTheme2(uploadPhoto);
        ViewUtils.setColorToCurrentTheme2(uploadPic);
        ViewUtils.setColorToCurrentTheme2(uploadVideo);
        ViewUtils.setColorToCurrentTheme(tv_huodong_uploadwork);
        // context is assigned in initEventAndData before initView runs, so it is already set here.
        imm= (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
    }

    private User user;
    private int activityId;
    /**
     * Every custom item of the form, in server order. Its index i is the base of the builders'
     * view ids (idNumber + 100 + i) and the key of mapListValue for spinner items.
     */
    private List<GetCansaiFormData.CustomItem> customData;
    private SpinnerListAdapter spinnerAdapter;
    private int applyedWorkNum;// 已上传作品数量
    @ViewInject(R.id.layout_zidingyi)
    private ViewGroup customLayout;
    @ViewInject(R.id.layout_level)
    private ViewGroup customLayoutLevel;
    @ViewInject(R.id.layout_title)
    private RelativeLayout huodong_singletext;
    /**
     * Items that take part in validation and submission, in build order. Entry k always pairs with
     * customIdList entry k, and items of type 6 are left out of both.
     */
    private List<GetCansaiFormData.CustomItem> customData3;
    @ViewInject(R.id.selected_layout_photo)
    private ViewGroup selectedLayoutPhoto;
    @ViewInject(R.id.selected_layout_pic)
    private ViewGroup selectedLayoutPic;
    @ViewInject(R.id.selected_layout_video)
    private ViewGroup selectedLayoutVideo;
    /**
     * Created by the first CompressTask and reused by later ones, so only one spinner dialog
     * exists for compression.
     */
    private ProgressDialog progressDialog;
    private Dialog dialog;
    private Button btn_delete, btn_playVideo, btn_close;
    private ImageView iv_show;
    /**
     * The thumbnail view last opened in showAttaDialg; the delete button removes it from its
     * parent layout.
     */
    private View currentView;
    /**
     * The MyFile tag of currentView; delete removes it from selectedFileList and play sends its
     * path to the player.
     */
    private MyFile currentFile;
    AlertDialog.Builder customAlertDialog = null;
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 400;
    private static final int CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC = 401;
    /**
     * These limits are checked through canAdd before a picker opens, and IMAGE_LIMIT_COUNT also
     * sizes the work-picture picker in chooseImg.
     */
    public static final int VIDEO_LIMIT_COUNT = 1; // 视频默认限制个数
    public static final int IMAGE_LIMIT_COUNT = 3; // 图片默认限制个数
    public static final int IMAGE_LIMIT_COUNT_USERPHOTO = 1; // 图片默认限制个数
    public static final int IMAGE_FROM_CAMERA = 1; // 图片，拍摄
    public static final int IMAGE_FORM_STORE = 2; // 图片，从图库
    /**
     * VIDEO_FROM_CAMERA and VIDEO_FROM_STORE serve as request codes in createVideoSelectDialog and
     * are matched again in onActivityResult.
     */
    public static final int VIDEO_FROM_CAMERA = 3; // 视频，拍摄
    public static final int VIDEO_FROM_STORE = 4; // 视频，从图库
    public static final int AUDIO_FROM_STORE = 5; // 音频，从图库
    /**
     * CompressTask.doInBackground writes currentPath and compressPath and its onPostExecute reads
     * them; as activity fields they are shared by every CompressTask.
     */
    private String currentPath;
    private String compressPath;
    /**
     * Every accepted file in the order it was added. uploadFile indexes follow this order, and
     * canAdd and getSelectedFileCountByFileType count its type codes.
     */
    private List<MyFile> selectedFileList;
    /**
     * Thumbnails created for selected files, kept so relaceBitmap can recycle them in onDestroy.
     * The list may contain nulls, which relaceBitmap skips.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    Gson gson = new Gson();
    /**
     * Base for generated ids. Input views get idNumber + 100 + i, while upload slots and other
     * items without an input view get the placeholder idNumber + i. Example: a radio item at index
     * 2 gets view id 10102.
     */
    int idNumber = 10000;
    /**
     * Parallel to customData3. It holds the view id to read, or a placeholder, for each validated
     * or submitted item.
     */
    private List<Integer> customIdList;
    /**
     * Limit of the text item being validated, recomputed for each text item in
     * onUploadApplyFormIconClicked.
     */
    private int textLength;
    private String huodong_jointitle;
    @ViewInject(R.id.tv_content_huodong_custom)
    private EditText huodong_title;
    /**
     * Recreated before each submit so that repeated taps do not append to an earlier list.
     */
    private List<BaomingBean.ValueListItem> valueList; // 源数据列表
    /**
     * Server ids of uploaded files, one per file in selectedFileList order. The _pic and _video
     * lists hold the subset for work pictures and videos and are sent as comma-separated values.
     */
    private List<Integer> resourceIdList = new ArrayList<>();
    private List<Integer> resourceIdList_pic = new ArrayList<>();
    private List<Integer> resourceIdList_video = new ArrayList<>();
    /**
     * Parsed response of the last finished file upload; its pictureId or streamId becomes the
     * file's resource id.
     */
    private UploadPicBean uploadPicBean;
    ProgressDialog pd;
    /**
     * Progress dialog shown for the whole submit, from the first upload until the form post
     * answers.
     */
    MyAlertDialog myAlertDialog;
    private String uploadPicJson;
    /**
     * Sum of the byte lengths of the selected files, used as the denominator of upload progress.
     * Each upLoadToJoinData call adds to it, and only netAbleUse and netDisableUse set it back to
     * zero.
     */
    long totalSize1 = 0;
    /**
     * Cancelable handles of started uploads, kept so netAbleUse can cancel them.
     */
    List<Callback.Cancelable> cancleContro = new ArrayList<>();
    /**
     * Bytes sent so far per file index; CallBack.onLoading sums all entries to compute the
     * percentage.
     */
    SparseArray<Long> map;
    /**
     * Picture id of the uploaded personal photo as a string. It stays null when none was uploaded
     * and is passed to sendToJoinDataPost as it stands.
     */
    String accessUrlPersonPhoto = null;

    private void initData() {
        Intent intent = getIntent();
        // Missing extras read as 0, which is then used as the activity id of every request.
        activityId = intent.getIntExtra("activityId", 0);
        applyedWorkNum = intent.getIntExtra("applyedWorkNum", 0);
        applyRaffleId=intent.getIntExtra("applyRaffleId",0);
        applyRaffleTimes=intent.getIntExtra("applyRaffleTimes",0);
        user = User.getInstance();
        cansaiForm = new GetCansaiFormData();
        customData = new ArrayList<>();
        getFormModleData();
    }

    private void initUpload() {
        selectedFileList = new ArrayList<>();
    }

    @ViewInject(R.id.tv_huodong_uploadwork)
    private TextView tv_huodong_uploadwork;
    /**
     * Shows the loading view and hides the reload button, then requests the form model. onFinished
     * always hides the loading view; a failed request shows the reload button, whose handler calls
     * this again.
     */
    private void getFormModleData() {
        loading_layout.setVisibility(View.VISIBLE);
        //先隐藏重新加载按钮
        btn_reload.setVisibility(View.GONE);
        Api.getApplyFormModelByActivityId(activityId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String suc = jsonObject.getString("suc");
                    // Any value other than "1" shows the server message and leaves the form
                    // unbuilt.
                    if (suc.equals("1")) {
                        // JsonParser.filterData extracts the data part, which Gson maps to
                        // GetCansaiFormData. customData is replaced before initFormModel reads it.
                        cansaiForm = gson.fromJson(JsonParser.filterData(result).toString(), GetCansaiFormData.class);
                        customData = cansaiForm.getCustom();
                        initFormModel();
                    }else{
                        showToast(jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    // Parse errors are only printed and no form is built; the loading view is
                    // still hidden by onFinished.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a transport failure shows the reload button; a server reply with suc other
                // than "1" does not.
                btn_reload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    @Event(value = R.id.btn_reload_huodong_getform)
    private void onReloadClicked(View v) {
        getFormModleData();
    }

    /**
     * Creates fresh customIdList and customData3 lists, sets the personal-photo controls from
     * targetType, then dispatches each item on its customType. Every branch except type 6 adds
     * exactly one entry to both lists, which keeps their indexes aligned. Example: items [single
     * text, type 6, picture slot] give ids [10100, 10002].
     */
    private void initFormModel() {

        // 初始化列表样式
        customIdList = new ArrayList<Integer>();
        customIdList.clear();
        customData3 = new ArrayList<>();
        // targetType 1 shows the personal photo button and its help. The title block is shown in
        // both cases.
        if (cansaiForm.getTargetType() == 1) {
            // 个人的照片
            uploadPhotoHelp.setVisibility(View.VISIBLE);
            uploadPhoto.setVisibility(View.VISIBLE);
            huodong_singletext.setVisibility(View.VISIBLE);
        } else {
            // 作品
            uploadPhotoHelp.setVisibility(View.GONE);
            uploadPhoto.setVisibility(View.GONE);
            huodong_singletext.setVisibility(View.VISIBLE);
        }
        // Types without a branch of their own, other than 6, still get a placeholder entry, so
        // submission sends them with an empty value.
        for (int i = 0; i < customData.size(); i++) {
            if (customData.get(i).getCustomType() == 1) {
                // 单行文本
                initSingleText(i);
            } else if (customData.get(i).getCustomType() == 2) {
                // 多行文本
                initMultiLineText(i);
            } else if (customData.get(i).getCustomType() == 3) {
                // 单选
                initRadioButton(i);
            } else if (customData.get(i).getCustomType() == 4) {
                // 多选
                initCheckbox(i);
            } else if (customData.get(i).getCustomType() == 5
                    && customData.get(i).getFileType() == 3) {
                // 图片作品
                uploadPicHelp.setVisibility(View.VISIBLE);
                uploadPicChoose.setVisibility(View.VISIBLE);
                uploadPic.setVisibility(View.VISIBLE);
                // An upload slot has no input view, so idNumber + i only keeps the lists aligned.
                // Server fileType 3 marks a picture slot that is checked against local type 1
                // files, and fileType 1 marks a video slot checked against type 3 files.
                customIdList.add(idNumber + i);
                customData3.add(customData.get(i));
            } else if (customData.get(i).getCustomType() == 5
                    && customData.get(i).getFileType() == 1) {
                // 视频
                uploadVideoHelp.setVisibility(View.VISIBLE);
                uploadVideoChoose.setVisibility(View.VISIBLE);
                uploadVideo.setVisibility(View.VISIBLE);
                // Same placeholder scheme as the picture slot, for the video slot.
                customIdList.add(idNumber + i);
                customData3.add(customData.get(i));
            } else if (customData.get(i).getCustomType() == 8) {
                // 二级联动
                initSpinnerView(i);
            } else if (customData.get(i).getCustomType() != 6) {
                // 添加一条空数据
                customIdList.add(idNumber + i);
                customData3.add(customData.get(i));
            }
        }
    }

    /**
     * Inflates a titled container, gives it id idNumber + 100 + i and adds one CheckBox per
     * option. Validation and submission find the container by that id and read its children in
     * order as check boxes.
     */
    private void initCheckbox(int i) {
        View checkbox = View.inflate(context, R.layout.huodong_checkbox, null);
        checkbox.setTag(System.currentTimeMillis());
        TextView tv_title = (TextView) checkbox.findViewById(R.id.tv_title_huodong_custom);
        ViewGroup checkboxRg = (ViewGroup) checkbox.findViewById(R.id.layout_zidingyi_checkbox);
        // i is unique per item, so ids in the shared idNumber + 100 + i range do not repeat among
        // the input views.
        checkboxRg.setId((idNumber + 100) + i);
        customIdList.add((idNumber + 100) + i);
        tv_title.setText(customData.get(i).getDisplayName());
        List<GetCansaiFormData.OptionItem> options = customData.get(i).getOptions();
        if (options != null) {
            for (GetCansaiFormData.OptionItem optionItem : options) {
                CheckBox cb = new CheckBox(this);
                int mIsDefault = optionItem.getIsDefault();
                cb.setButtonDrawable(R.drawable.huodong_checkbox_selector);

                cb.setPadding(80, 0, 0, 0);
                cb.setText(optionItem.getLabel());
                checkboxRg.addView(cb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Options whose isDefault is 1 start checked, and several may be checked at once.
                if (mIsDefault == 1) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
        }
        customLayout.addView(checkbox);
        customData3.add(customData.get(i));
    }

    /**
     * Same scheme as initCheckbox, but the options go into a RadioGroup, which allows one checked
     * button.
     */
    private void initRadioButton(int i) {
        View radioGroup = View.inflate(context, R.layout.huodong_radiogroup, null);
        radioGroup.setTag(System.currentTimeMillis());
        TextView tv_title = (TextView) radioGroup.findViewById(R.id.tv_title_huodong_custom_rg);
        RadioGroup radioGr = (RadioGroup) radioGroup.findViewById(R.id.tv_content_huodong_custom_rg);
        radioGr.setId((idNumber + 100) + i);
        customIdList.add((idNumber + 100) + i);
        tv_title.setText(customData.get(i).getDisplayName());
        List<GetCansaiFormData.OptionItem> options = customData.get(i).getOptions();
        if (options != null) {
            for (GetCansaiFormData.OptionItem optionItem : options) {
                RadioButton rb = new RadioButton(this);
                int mIsDefault = optionItem.getIsDefault();
                rb.setButtonDrawable(R.drawable.huodong_radiobutton_bg_selector);
                rb.setPadding(80, 0, 0, 0);
                rb.setText(optionItem.getLabel());
                radioGr.addView(rb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // check runs after addView because RadioGroup gives an id to a child added without
                // one. If several options are defaults, the last one stays checked.
                if (mIsDefault == 1) {
                    radioGr.check(rb.getId());
                }
            }
        }
        customLayout.addView(radioGroup);
        customData3.add(customData.get(i));
    }

    /**
     * The content EditText gets id idNumber + 100 + i, which validation and sendFormDataToServer
     * use to read the text back. The item's help text becomes the hint.
     */
    private void initSingleText(int i) {
        View singleText = View.inflate(context, R.layout.huodong_singletext, null);
        singleText.setTag(System.currentTimeMillis());
        TextView title = (TextView) singleText.findViewById(R.id.tv_title_huodong_custom);
        EditText content = (EditText) singleText.findViewById(R.id.tv_content_huodong_custom);
        content.setId((idNumber + 100) + i);
        customIdList.add((idNumber + 100) + i);
        title.setText(customData.get(i).getDisplayName());
        content.setHint(customData.get(i).getHelp());
        customLayout.addView(singleText);
        customData3.add(customData.get(i));
    }

    /**
     * Same as initSingleText, using the multi-line layout.
     */
    private void initMultiLineText(int i) {
        View multiline = View.inflate(context, R.layout.huodong_multiline_text, null);
        multiline.setTag(System.currentTimeMillis());
        TextView title = (TextView) multiline.findViewById(R.id.tv_title_huodong_custom);
        EditText content = (EditText) multiline.findViewById(R.id.tv_content_huodong_custom);
        content.setId((idNumber + 100) + i);
        customIdList.add((idNumber + 100) + i);
        title.setText(customData.get(i).getDisplayName());
        content.setHint(customData.get(i).getHelp());
        customLayout.addView(multiline);
        customData3.add(customData.get(i));
    }

    @ViewInject(R.id.rl_upload_photo_choose)
    private RelativeLayout uploadPhotoChoose;
    @ViewInject(R.id.tv_upload_photo)
    private TextView uploadPhoto;
    @ViewInject(R.id.tv_upload_pic)
    private TextView uploadPic;
    @ViewInject(R.id.rl_upload_photo_choose)
    private RelativeLayout uploadPicChoose;
    @ViewInject(R.id.tv_upload_video)
    private TextView uploadVideo;
    @ViewInject(R.id.rl_upload_video_choose)
    private RelativeLayout uploadVideoChoose;
    @ViewInject(R.id.tv_upload_photo_help)
    private TextView uploadPhotoHelp;
    @ViewInject(R.id.rl_tojoin_pic_help)
    private RelativeLayout uploadPicHelp;
    @ViewInject(R.id.rl_tojoin_video_help)
    private RelativeLayout uploadVideoHelp;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;

    /**
     * xUtils binds these ids. The three hd_rl_ ids are listed but reach only the default case.
     */
    @Event(value = {R.id.tv_upload_photo, R.id.tv_upload_pic, R.id.tv_upload_video, R.id.tv_huodong_uploadwork
           ,R.id.userHeaderBackIcon,R.id.hd_rl_upload_apply_zuopin,R.id.hd_rl_video_apply_zuopin,R.id.hd_rl_pic_apply_zuopin})
    private void onClicked(View v) {
        switch (v.getId()) {
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.tv_upload_photo:
                showImgDialog_personphoto();
                break;
            case R.id.tv_upload_pic:
                showImgDialog();
                break;
            case R.id.tv_upload_video:
                // With VIDEO_LIMIT_COUNT at 1, canAdd fails once one type 3 file is in
                // selectedFileList.
                if (canAdd(3, VIDEO_LIMIT_COUNT)) {
                    createVideoSelectDialog();
                } else {
                    showToast("视频最多支持" + VIDEO_LIMIT_COUNT + "个");
                }
                break;
            case R.id.tv_huodong_uploadwork:
                onUploadApplyFormIconClicked();
                break;
            default:break;
        }
    }

    /**
     * Checks the items in customData3 order and stops at the first problem with a toast, so each
     * tap shows one message. After the items, a personal photo is required when targetType is 1
     * and the title must not be empty. Only then, and only with a network, does the upload start.
     */
    private void onUploadApplyFormIconClicked() {
        user = User.getInstance();
        for (int i = 0; i < customData3.size(); i++) {
            if (customData3.get(i).getCustomType() == 1
                    || customData3.get(i).getCustomType() == 2) {
                try {
                    // An empty, missing or non-numeric limit means 1000 characters.
                    String string = customData3.get(i).getTextLength();
                    if ("".equals(string)) {
                        textLength = 1000;
                    } else {
                        textLength = Integer.parseInt(string);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    textLength = 1000;
                }
                // customIdList.get(i) is the EditText id assigned by initSingleText or
                // initMultiLineText.
                String str = ((EditText) findViewById(customIdList.get(i))).getText().toString().trim();
                // allowNull 0 marks a required item. An empty optional text still passes the
                // length check below.
                if (TextUtils.isEmpty(str) && customData3.get(i).getAllowNull() == 0) {
                    showToast(customData3.get(i).getDisplayName() + "是必填选项，不能为空");
                    return;
                }
                // Length is counted in chars after trimming. Example: with textLength "20", a
                // 25-character answer is rejected with 20 in the message.
                if (str.length() > textLength) {
                    showToast(customData3.get(i).getDisplayName() + "的长度超出限制，最大长度为" + textLength + "个字符");
                    return;
                }
            } else if (customData3.get(i).getCustomType() == 3) {
                if (customData3.get(i).getAllowNull() == 0) {
                    RadioGroup radioGroup = (RadioGroup) findViewById(customIdList.get(i));
                    // getCheckedRadioButtonId gives -1 when nothing is checked, so the lookup
                    // below returns null and triggers the toast.
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    RadioButton checkedButton = (RadioButton) findViewById(checkedRadioButtonId);
                    if (checkedButton == null) {
                        showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
                        return;
                    }
                }
            } else if (customData3.get(i).getCustomType() == 4) {
                ViewGroup group = (ViewGroup) findViewById(customIdList.get(i));
                boolean isChecked = false;
                // A required checkbox group passes when at least one child is checked.
                if (customData3.get(i).getAllowNull() == 0) {
                    for (int i1 = 0; i1 < group.getChildCount(); i1++) {
                        CheckBox checkbox = (CheckBox) group.getChildAt(i1);
                        if (checkbox.isChecked()) {
                            isChecked = true;
                        }
                    }
                    if (!isChecked) {
                        showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
                        return;
                    }
                }
            } else if (customData3.get(i).getCustomType() == 5
                    && customData3.get(i).getFileType() == 3) {
                // Picture slot: counts selected work pictures, which have type 1.
                if (customData3.get(i).getAllowNull() == 0) {
                    if (getSelectedFileCountByFileType(1) == 0) {
                        showToast("上传图片不能为空");
                        return;
                    }
                }
            } else if (customData3.get(i).getCustomType() == 5
                    && customData3.get(i).getFileType() == 1) {
                // Video slot: counts selected videos, which have type 3.
                if (customData3.get(i).getAllowNull() == 0) {
                    if (getSelectedFileCountByFileType(3) == 0) {
                        showToast("上传视频不能为空");
                        return;
                    }
                }
            }
        }
        huodong_jointitle = huodong_title.getText().toString().trim();
        // For targetType 1, a type 4 file must be selected.
        if (cansaiForm.getTargetType() == 1) {
            // 上传个人头像
            if (getSelectedFileCountByFileType(4) == 0) {
                showToast("个人形象图片不能为空");
                return;
            }
        }
        // An empty title stops the submit through this branch; there is no return here.
        if (TextUtils.isEmpty(huodong_jointitle)) {
            showToast("参赛标题不能为空");
        } else {
            if (!HttpUtils.isNetworkConnected(context)) {
                showToast("网络不可用，请检查连接");
                return;
            }
            // A fresh list per submit, filled in sendFormDataToServer.
            valueList = new ArrayList<BaomingBean.ValueListItem>();
            upLoadToJoinData();
            // Runs after the upload has started and its progress dialog is showing.
            if(getCurrentFocus()!=null){
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void createVideoSelectDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍摄视频", "选取视频", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:// 拍摄视频
                                Intent intentCamera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                startActivityForResult(intentCamera, VIDEO_FROM_CAMERA);
                                break;
                            case 1:// 选取视频
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*");
                                startActivityForResult(intent, VIDEO_FROM_STORE);
                                break;
                            case 2:// 取消

                                break;

                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * 发送表单到服务器
     */
    private void sendFormDataToServer() {
        // Runs after the last upload, or at once when nothing was selected. It builds one
        // ValueListItem per customData3 entry, with its uuid and type as strings, and posts them
        // together as a JSON array.
        for (int i = 0; i < customData3.size(); i++) {
            valueItem = new BaomingBean().new ValueListItem();
            if (customData3.get(i).getCustomType() == 1
                    || customData3.get(i).getCustomType() == 2) {

                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                // The same EditText id that validation read.
                String stringTxt = ((EditText) findViewById(customIdList.get(i))).getText().toString().trim();
                valueItem.setValue(stringTxt);
            } else if (customData3.get(i).getCustomType() == 3) {
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                RadioGroup radioGroup = (RadioGroup) findViewById(customIdList.get(i));
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton checkedButton = (RadioButton) findViewById(checkedRadioButtonId);
                // An optional item with no checked button sends an empty value.
                String checkBtonText = checkedButton != null ? checkedButton.getText().toString().trim() : "";
                valueItem.setValue(checkBtonText);
            } else if (customData3.get(i).getCustomType() == 4) {
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                ViewGroup group = (ViewGroup) findViewById(customIdList.get(i));
                // Checkbox answers are sent as a list of the checked labels in display order, not
                // as one string.
                List<String> checkValue=new ArrayList<>();
                for (int i1 = 0; i1 < group.getChildCount(); i1++) {
                    CheckBox cb = (CheckBox) group.getChildAt(i1);
                    if (cb.isChecked()) {
                        checkValue.add(cb.getText().toString());
                    }
                }

                valueItem.setValue(checkValue);
            } else if (customData3.get(i).getCustomType() == 5
                    && customData3.get(i).getFileType() == 3) {
                // 图片作品
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                if (resourceIdList_pic.size() == 0) {
                    valueItem.setValue("");
                } else {
                    // Gson renders the ids as "[12,34]", and the text between the brackets gives
                    // "12,34". An empty list sends "" instead.
                    String picIdStr = new Gson().toJson(resourceIdList_pic);
                    // 去除首尾
                    String pic = picIdStr.substring(picIdStr.indexOf('[') + 1, picIdStr.indexOf(']'));
                    valueItem.setValue(pic);
                }
            } else if (customData3.get(i).getCustomType() == 5
                    && customData3.get(i).getFileType() == 1) {
                // 视频
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                if (resourceIdList_video.size() == 0) {
                    valueItem.setValue("");
                } else {
                    String videoIdStr = new Gson().toJson(resourceIdList_video);
                    // 去除首尾
                    String video = videoIdStr.substring(videoIdStr.indexOf('[') + 1, videoIdStr.indexOf(']'));
                    valueItem.setValue(video);
                }
            } else if (customData3.get(i).getCustomType() == 8) {
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                String value = "";
                // Subtracting idNumber + 100 turns the id back into the customData index i, the
                // key SecondSpinnerItemListener used in mapListValue. Example: id 10104 gives key
                // 4.
                int position = customIdList.get(i) - (idNumber + 100);
                // With no second-level choice stored for this item, it is sent with an empty
                // value.
                if (mapListValue != null && mapListValue.containsKey(position)) {
                    value = mapListValue.get(position).toString();
                }
                valueItem.setValue(value);
            } else {
                // Placeholder items, such as types not handled above, are still sent with their
                // uuid and type and an empty value.
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                valueItem.setValue("");
            }

            valueList.add(valueItem);
        }
        // The list becomes the data parameter; the title and personal photo id travel as separate
        // parameters.
        String data = gson.toJson(valueList);
        // accessUrlPersonPhoto is null when no personal photo was uploaded.
        Api.sendToJoinDataPost(user.getUserId() + "", activityId + "", huodong_jointitle, accessUrlPersonPhoto, data,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String suc = jsonObject.getString("suc");
                            String message = jsonObject.getString("message");
                            // On "1" the points toast shows and the progress dialog closes first,
                            // then the screen finishes by one of the paths below.
                            if ("1".equals(suc)) {
                                ToastUtils.showToastCustom(context.getString(R.string.upwork_success), JsonParser.getPoints(result));
                                if (myAlertDialog != null && myAlertDialog.isShowing()) {
                                    myAlertDialog.dismiss();
                                }
                                // A raffle id above 0 asks ShakeChanceHandler whether a draw is
                                // possible. Cancel, close and positive in the raffle dialog all
                                // end with finish.
                                if (applyRaffleId>0){
                                    // 需要检查是否可以抽奖
                                    ShakeChanceHandler.getDrawRaffleChance(context, applyRaffleId, activityId, 5, new CallbackInterface1() {
                                        @Override
                                        public void onComplete(boolean canDraw, final int raffleForm) {
                                            // canDraw comes from ShakeChanceHandler; raffleForm is
                                            // passed on to the lottery content opened by the
                                            // positive button.
                                            if (canDraw) {
                                                OpenHandler.openObtainRaffleDialogFromHuodongSignup(context, "上传成功,恭喜您获得一次抽奖机会~", new DialogInterface.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                        finish();
                                                    }
                                                }, new ObtainRaffleDialog.OnClickPositiveListener() {
                                                    @Override
                                                    public void onClickPositive() {
                                                        // A lottery Content with the raffle id and form is
                                                        // opened before this screen finishes.
                                                        Content content = new Content();
                                                        content.setType(Content.Type.LOTTERY);
                                                        content.setId(applyRaffleId);
                                                        content.setRaffleForm(raffleForm);
                                                        content.setLottery_type(2);
                                                        OpenHandler.openContent(context, content);
                                                        finish();
                                                    }
                                                }, new ObtainRaffleDialog.OnClickCloseListener() {
                                                    @Override
                                                    public void onClickClose() {
                                                        finish();
                                                    }
                                                });
                                            } else {
                                                showToast("上传成功");
                                                // The screen stays 800 ms after the success toast
                                                // before finishing.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, 800);
                                            }
                                        }
                                    });
                                }else{
                                    showToast("上传成功");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 800);
                                }
                            } else {
                                // pd is dismissed only when the upload dialog was still showing;
                                // the server message is shown in every failure case.
                                if (myAlertDialog != null && myAlertDialog.isShowing()) {
                                    myAlertDialog.dismiss();
                                    if (pd != null) {
                                        pd.dismiss();
                                    }
                                }
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failed post closes the progress dialog; the uploaded resource ids stay
                        // in their lists until the next chain starts at index 0.
                        if (myAlertDialog != null && myAlertDialog.isShowing()) {
                            myAlertDialog.dismiss();
                        }
                        showToast("上传失败，请重试");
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
     * Shows the help layout first. Picking starts only after 确定 and only while no type 4 file is
     * selected, because the limit is 1.
     */
    private void showImgDialog_personphoto() {
        final View imgDialog = View.inflate(context, R.layout.imgdialog_photo_layout, null);
        customAlertDialog = new AlertDialog.Builder(context);
        customAlertDialog.setView(imgDialog);
        customAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface comDialog, int which) {
                comDialog.cancel();
                if (canAdd(4, IMAGE_LIMIT_COUNT_USERPHOTO)) {
                    chooseImg_photo();
                } else {
                    showToast("个人形象图片最多支持" + IMAGE_LIMIT_COUNT_USERPHOTO + "个");
                }
            }
        });
        customAlertDialog.show();
    }

    /**
     * Same flow for work pictures, limited by IMAGE_LIMIT_COUNT of type 1 files.
     */
    private void showImgDialog() {
        final View imgDialog = View.inflate(context, R.layout.imgdialog_layout, null);
        customAlertDialog = new AlertDialog.Builder(context);
        customAlertDialog.setView(imgDialog);
        customAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface comDialog, int which) {
                comDialog.cancel();
                if (canAdd(1, IMAGE_LIMIT_COUNT)) {
                    chooseImg();
                } else {
                    showToast("图片最多支持" + IMAGE_LIMIT_COUNT + "个");
                }
            }
        });
        customAlertDialog.show();
    }

    /**
     * 选择图片
     */
    private void chooseImg_photo() {
        // The picker allows one image, and a non-null result goes to
        // addAttachmentView_Personphoto.
        PictureSelectorUtils.getInstance().seletImage(this, 1, new ImageSelectResutStringListListener() {
            @Override
            public void callBack(List<String> resultList) {
                if (resultList!=null) {
                    addAttachmentView_Personphoto(resultList);
                }
            }
        });
    }

    /**
     * 选择图片
     */
    private void chooseImg() {
        // The picker is limited to the remaining slots. Example: with 1 picture selected, 3 - 1 =
        // 2 more may be picked.
        int currentSelectedCount = getSelectedFileCountByFileType(1);
        int canSelect=IMAGE_LIMIT_COUNT - currentSelectedCount;
        showToast("还可添加"+canSelect+"张图片");

        PictureSelectorUtils.getInstance().seletImage(this, canSelect, new ImageSelectResutStringListListener() {
            @Override
            public void callBack(List<String> resultList) {
               if (resultList!=null) {
                   addAttachmentView(resultList);
               }
            }
        });
    }

    /**
     * 判断是否仍然可以添加文件
     *
     * @param fileType 文件类型
     * @param limitCount 限制个数
     * @return 已选数量是否小于限制个数
     */
    private boolean canAdd(int fileType, int limitCount) {
        int currentCount = 0;
        // A null list counts as nothing selected, so adding is allowed.
        if (selectedFileList != null) {
            for (int i = 0; i < selectedFileList.size(); i++) {
                if (selectedFileList.get(i).getFileType() == fileType)
                    currentCount++;
            }
        }
        return currentCount < limitCount;
    }

    /**
     * 获取当前文件类型的已选数量
     *
     * @param fileType 文件类型
     * @return 已选数量
     */
    private int getSelectedFileCountByFileType(int fileType) {
        // Unlike canAdd, this expects selectedFileList to have been created by initUpload.
        int count = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            if (selectedFileList.get(i).getFileType() == fileType)
                count++;
        }
        return count;
    }

    /**
     * 上传作品表单的各项数据
     */
    private void upLoadToJoinData() {
        // The bean is created once and later replaced by each upload response.
        if (uploadPicBean == null) {
            uploadPicBean = new UploadPicBean();
        }
        // Sized to the file count; uploadFile puts a 0 for each index before its upload starts.
        map = new SparseArray<>(selectedFileList.size());
        for (int i = 0; i < selectedFileList.size(); i++) {
            // Byte lengths of all selected files are added to the running total used for progress.
            totalSize1 += selectedFileList.get(i).length();
        }
        // Cannot be dismissed by touch or back; the key listener below handles back instead.
        myAlertDialog = new MyAlertDialog(context, R.style.bookinDialogStyle);
        // 设置progressDialog是否可以被取消，不可取消
        myAlertDialog.setCancelable(false);
        myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // 点返回时提示是否取消上传
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled only on key up. With a network it asks whether to cancel the
                // upload, and without one it offers to abort. Returning false leaves the key to
                // the dialog, and setCancelable(false) keeps it open.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!HttpUtils.isNetworkConnected(HuodongUploadWorkActivity.this)) {
                        netDisableUse();
                    } else {
                        netAbleUse();
                    }

                }
                return false;
            }
        });
        myAlertDialog.show();
        if (selectedFileList != null && selectedFileList.size() > 0) {
            // Only the first file starts here; each CallBack.onSuccess starts the next one.
            cancleContro.add(uploadFile(0));
        } else {
            sendFormDataToServer();
        }
    }

    /**
     * Confirming cancels every started upload through its Cancelable, clears the collected ids and
     * the byte total, and closes the progress dialog. Choosing 取消 only shows a toast and lets the
     * upload go on.
     */
    private void netAbleUse() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("取消上传可能会导致数据丢失或者上传不成功！你确定继续操作吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.showToast("取消上传");
                for (Callback.Cancelable cancel : cancleContro) {
                    if (cancel != null)
                        cancel.cancel();
                }
                resourceIdList.clear();
                resourceIdList_pic.clear();
                resourceIdList_video.clear();
                totalSize1 = 0;
                myAlertDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(HuodongUploadWorkActivity.this, "继续上传", Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }

    /**
     * Without a network the running requests are not cancelled here; only the ids and byte total
     * are cleared and the progress dialog is closed.
     */
    private void netDisableUse() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("当前网络不可用，请检查网络环境");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                resourceIdList.clear();
                resourceIdList_pic.clear();
                resourceIdList_video.clear();
                totalSize1 = 0;
                myAlertDialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 上传资源文件（图片或视频）
     *
     * @param index 文件在已选列表中的位置
     */
    private Callback.Cancelable uploadFile(final int index) {
        // Starts the upload of the file at index with the node code from ConfigKeep: types 1 and 4
        // go through uploadResourcePicFile and type 3 through uploadResourceVideoFile. An index
        // past the end, or any other type, starts nothing and returns null.
        Node node = ConfigKeep.getNode();
        // Set before the request so that CallBack.onLoading can always read an entry for this
        // index.
        map.put(index, 0L);
        if (index < selectedFileList.size()) {
            int fileType = selectedFileList.get(index).getFileType();
            if (fileType == 1 || fileType == 4) {
                return Api.uploadResourcePicFile(selectedFileList.get(index), node.getNodeCode(),
                        new CallBack(index, totalSize1));
            } else if (fileType == 3) {
                return Api.uploadResourceVideoFile(selectedFileList.get(index), 1, node.getNodeCode(),
                        new CallBack(index, totalSize1));
            }

        }
        return null;
    }

    /**
     * Progress and result handler for one file upload. index ties it to selectedFileList and map,
     * and total is the byte total when the upload started.
     */
    class CallBack implements Callback.ProgressCallback<String> {

        private int index;
        private long total;

        public CallBack(int index, long total) {
            this.index = index;
            this.total = total;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // A reading lower than the stored one is ignored so that progress never goes back.
            if (current < map.get(index)) {
                return;
            }
            map.put(index, current);
            long totalSize = 0;
            for (int i = 0; i < map.size(); i++) {
                int key = map.keyAt(i);
                totalSize = totalSize + map.get(key);
            }
            // Example: two files of 400 and 600 bytes; with the first done and 300 bytes of the
            // second sent, (400 + 300) / 1000 * 100 gives 70.
            int currentPerson = (int) ((totalSize / (float) this.total) * 100);
            myAlertDialog.setProgress(currentPerson);
        }

        /**
         * Reads the resource id from the response, then either sorts it and starts the next file
         * or, after the last file, posts the form.
         */
        @Override
        public void onSuccess(String result) {
            try {
                uploadPicJson = result;
                if (uploadPicJson != null) {
                    uploadPicBean = gson.fromJson(JsonParser.filterData(uploadPicJson).toString(), UploadPicBean.class);
                }
                // 添加图片ID
                if (index == 0) {
                    // A chain always starts at index 0, so ids left from an earlier attempt are
                    // dropped here.
                    if (resourceIdList.size() > 0) {
                        resourceIdList.clear();
                    }
                    resourceIdList_pic.clear();
                    resourceIdList_video.clear();
                }
                // Picture uploads return a pictureId and video uploads a streamId. A response with
                // both at 0 adds nothing, and the logic below expects exactly one id per finished
                // file.
                if (uploadPicBean.getPictureId() != 0) {
                    resourceIdList.add(uploadPicBean.getPictureId());
                } else if (uploadPicBean.getStreamId() != 0) {
                    resourceIdList.add(uploadPicBean.getStreamId());
                }
                // Every file has an id once the sizes match. The last one is sorted here because
                // the else branch handles only earlier files. Example: [picture, video, photo]
                // give pic [id0], video [id1] and the photo's pictureId in accessUrlPersonPhoto.
                if (resourceIdList.size() == selectedFileList.size()) {
                    int lastIndex = resourceIdList.size() - 1;
                    // 最后一个文件的资源ID同样需要记录
                    if (selectedFileList.get(lastIndex).getFileType() == 1) {
                        resourceIdList_pic.add(resourceIdList.get(lastIndex));
                    } else if (selectedFileList.get(lastIndex).getFileType() == 3) {
                        resourceIdList_video.add(resourceIdList.get(lastIndex));
                    } else if (selectedFileList.get(lastIndex).getFileType() == 4) {
                        accessUrlPersonPhoto = uploadPicBean.getPictureId() + "";
                    }
                    sendFormDataToServer();
                } else {
                    // resourceIdList.size() - 1 is the index of the file just uploaded. Its id
                    // goes to the list for its type, and the next index is uploaded.
                    if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 1) {
                        resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));
                        cancleContro.add(uploadFile(index + 1));
                    } else if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 3) {
                        resourceIdList_video.add(resourceIdList.get(resourceIdList.size() - 1));
                        cancleContro.add(uploadFile(index + 1));
                    } else if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 4) {
                        cancleContro.add(uploadFile(index + 1));
                        accessUrlPersonPhoto = uploadPicBean.getPictureId() + "";
                    }

                }
            } catch (Exception e) {
                // Exceptions while parsing or sorting are only printed, and no further upload or
                // form post starts.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any failed file upload closes the progress dialog, and no later file is started.
            if (myAlertDialog != null && myAlertDialog.isShowing()) {
                myAlertDialog.dismiss();
            }
            showToast("上传失败，请重试");
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only video requests are handled here; pictures come back through the
        // PictureSelectorUtils callbacks. The path from Utils.getVideoPathForUri is wrapped as a
        // type 3 file.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (requestCode == VIDEO_FROM_CAMERA
                    || requestCode == VIDEO_FROM_STORE) {
                // 拍摄的视频或者选取的视频
                String videoPath = Utils.getVideoPathForUri(context, uri);
                addSelectedFileToLayout(new MyFile(videoPath, 3));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void addAttachmentView_Personphoto(List<String> resultList) {
        // Each path is trimmed and handed to getCompressPhoto. Small files are added at once and
        // large ones after compression, so the order can differ from the pick order.
        if (resultList!=null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                final String path = resultList.get(i).trim();
                getCompressPhoto(path);
            }
        }
    }

    public void addAttachmentView(List<String> resultList) {
        // Same as addAttachmentView_Personphoto but for work pictures, through getCompressPicture
        // with type 1.
        if (resultList!=null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                final String path = resultList.get(i).trim();
                getCompressPicture(path);
            }
        }
    }

    /**
     * 添加文件地址并显示到图片区域
     *
     * @param file 选取的文件
     */
    private void addSelectedFileToLayout(MyFile file) {
        // Null or non-existent files are refused with a toast and never reach selectedFileList.
        if (file == null || !file.exists()) {
            showToast("无效选取");
            return;
        }
        // Each type is shown in its own layout, tagged with its MyFile and added to
        // selectedFileList, and a tap opens showAttaDialg. Types other than 1, 3 and 4 are neither
        // shown nor added.
        if (file.getFileType() == 1) {
            // 图片
            View view = View.inflate(context, R.layout.huodong_selected_file_item_pic, null);
            view.setTag(file);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            try {
                Bitmap bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
                // Added even when null, so that relaceBitmap sees every thumbnail; a null or
                // failed decode shows the picture icon.
                bitmaps.add(bitmap);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.mipmap.icon_picture);
                }
            } catch (Exception e) {
                imageView.setImageResource(R.mipmap.icon_picture);
                e.printStackTrace();
            }
            selectedLayoutPic.addView(view);
            selectedFileList.add(file);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAttaDialg(v);
                }
            });
        } else if (file.getFileType() == 3) {
            // 视频
            View view = View.inflate(context, R.layout.huodong_selected_file_item_video, null);
            view.setTag(file);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            try {
                // A micro-size frame from the video is used; if none can be made, the video icon
                // is shown.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                bitmaps.add(bitmap);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.mipmap.icon_video);
                }
            } catch (Exception e) {
                imageView.setImageResource(R.mipmap.icon_video);
                e.printStackTrace();
            }

            selectedLayoutVideo.addView(view);
            selectedFileList.add(file);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAttaDialg(v);
                }
            });

        } else if (file.getFileType() == 4) {
            // 个人形象图片，预览效果


            View view = View.inflate(context, R.layout.huodong_selected_file_item, null);
            view.setTag(file);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            try {
                Bitmap bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
                bitmaps.add(bitmap);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.mipmap.icon_picture);
                }
            } catch (Exception e) {
                imageView.setImageResource(R.mipmap.icon_picture);
                e.printStackTrace();
            }

            selectedLayoutPhoto.addView(view);
            selectedFileList.add(file);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAttaDialg(v);
                }
            });

        }
    }

    /**
     * 点击文件，弹出预览，可以删除，视频还可以播放试看
     *
     * @param v 被点击的文件视图
     */
    private void showAttaDialg(View v) {
        // The tag set in addSelectedFileToLayout; a view without a MyFile tag only shows a toast.
        currentFile = (MyFile) v.getTag();
        if (currentFile != null) {
            this.currentView = v;
            // Rebuilt on each tap. Its three buttons are handled by this activity's onClick
            // through the button fields assigned below.
            dialog = new Dialog(context, R.style.MyDialogStyleBottom);
            dialog.setContentView(R.layout.baoliao_attachment);
            btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
            btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
            btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
            iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);
            btn_close.setOnClickListener(this);
            btn_delete.setOnClickListener(this);
            btn_playVideo.setOnClickListener(this);
            // Pictures and personal photos get a preview and no play button; videos get a play
            // button and no preview.
            if (currentFile.getFileType() == 1||currentFile.getFileType() == 4) {
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.VISIBLE);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 2;
                // A null decode leaves the preview empty and shows a toast.
                Bitmap bitmap = ImageLoader.safeDecodeBimtapFile(currentFile, null);
                if (bitmap != null) {
                    iv_show.setImageBitmap(bitmap);
                } else {
                    showToast("无法预览");
                }
            }else if (currentFile.getFileType() == 3) {
                btn_playVideo.setVisibility(View.VISIBLE);
                iv_show.setVisibility(View.GONE);
            } else if (currentFile.getFileType() == 2) {
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.GONE);
            }
            dialog.show();
        } else {
            showToast("无法预览。。。");
        }
    }

    /**
     * 将图片文件地址压缩
     *
     * @param path 图片路径
     */
    public void getCompressPicture(String path) {
        // Files that PictureUtil.isUnder200K accepts are added unchanged; others go through
        // CompressTask, which adds the result later.
        Boolean isSmall = PictureUtil.isUnder200K(path);
        if (isSmall) {
            addSelectedFileToLayout(new MyFile(path, 1));
        } else {
            // 需要压缩
            new CompressTask(1).execute(path);
        }
    }

    /**
     * 将图片文件地址压缩
     *
     * @param path 图片路径
     */
    public void getCompressPhoto(String path) {
        // Same as getCompressPicture, but the file gets type 4 for the personal photo slot.
        Boolean isSmall = PictureUtil.isUnder200K(path);
        if (isSmall) {
            addSelectedFileToLayout(new MyFile(path, 4));
        } else {
            // 需要压缩
            new CompressTask(4).execute(path);
        }
    }

    @Override
    public void onClick(View v) {
        // Delete removes currentFile from selectedFileList and its thumbnail from whichever layout
        // holds it, so canAdd and the counts drop at once. Play passes the file path to
        // VideoPlayerActivity as playUrl.
        if (v == btn_close) {
            dialog.dismiss();
        } else if (v == btn_delete) {
            selectedFileList.remove(currentFile);
            dialog.dismiss();
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        } else if (v == btn_playVideo) {
            dialog.dismiss();
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("playUrl", currentFile.getPath());
            startActivity(intent);
        }
    }

    private void reset() {
        try {
            selectedFileList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String image_capture_path;

    @Override
    public void onDestroy() {
        // Thumbnails are recycled before the base class finishes destroying the screen.
        relaceBitmap();
        super.onDestroy();
    }

    /**
     * Recycles each non-null thumbnail not yet recycled, then empties the list.
     */
    private void relaceBitmap() {
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap tempBitmap = bitmaps.get(i);
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * Compresses one picture off the main thread while a shared spinner dialog is shown. The
     * result is added as a file of imageType: 1 for a work picture, 4 for a personal photo.
     */
    class CompressTask extends AsyncTask<String, Void, TaskResult> {
        int imageType; // 1为作品图片，4为个人形象照

        CompressTask(int imageType) {
            this.imageType = imageType;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is built once, cannot be cancelled, and is shown for every task.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("正在为您准备图片.....");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected TaskResult doInBackground(String... args) {
            try {
                // The source path is stored first so that onPostExecute can fall back to it.
                currentPath = args[0];
                File tempFile = new File(currentPath);
                // The returned path is read in onPostExecute; an empty one makes it use the
                // original file.
                compressPath = PictureUtil.compressImage(currentPath);
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            // Closes the shared spinner before the file is added.
            progressDialog.dismiss();
            try {
                // If compression failed or gave no path, the original file is used instead.
                if (result == TaskResult.OK && !TextUtils.isEmpty(compressPath)) {
                    MyFile file = new MyFile(compressPath, imageType);
                    addSelectedFileToLayout(file);
                } else {
                    MyFile file = new MyFile(currentPath, imageType);
                    addSelectedFileToLayout(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * 初始化两级联动的菜单
     *
     * @param i 自定义项的位置
     */
    private void initSpinnerView(final int i) {
        // Builds a first-level spinner over the item's options and a second-level spinner that
        // SpinnerItemListener refills, then adds the pair to customLayoutLevel. No view gets the
        // id idNumber + 100 + i; it is stored only so sendFormDataToServer can get i back.
        spinnerAdapter = new SpinnerListAdapter(context);
        View spinnerLayout = View.inflate(context, R.layout.include_huodong_item_spinner_layout, null);
        spinnerLayout.setTag(System.currentTimeMillis());
        TextView mmTitleView = (TextView) spinnerLayout.findViewById(R.id.second_level_title);
        mmTitleView.setText(customData.get(i).getDisplayName());
        Spinner spinner = (Spinner) spinnerLayout.findViewById(R.id.spinner);
        Spinner son_spinner = (Spinner) spinnerLayout.findViewById(R.id.spinner_select);
        // Without options the first spinner gets no adapter, so no selection can fire and no value
        // is stored.
        if (customData.get(i).getOptions() != null) {
            spinnerAdapter.setList(customData.get(i).getOptions());// 设置适配器
            spinner.setAdapter(spinnerAdapter);
        }
        // The listener gets this pair's own adapter, so pairs built earlier keep working after
        // spinnerAdapter is replaced.
        spinner.setOnItemSelectedListener(new SpinnerItemListener(i, son_spinner, spinnerAdapter));

        customIdList.add((idNumber + 100) + i);
        customLayoutLevel.addView(spinnerLayout);
        customData3.add(customData.get(i));
    }

    // 二级联动菜单事件监听
    class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
        /**
         * Despite its comment, this holds the customData index of the item, which is used to look
         * up its options.
         */
        private int selectPosi = 0; // 第一级 联动菜单 选中的位置
        private Spinner spinnerSelect = null; // 第二级 联动菜单
        private SpinnerListAdapter madapter; // 第一级联动菜单适配器

        SpinnerItemListener(int position, Spinner selectSpinner, SpinnerListAdapter adapter) {
            this.selectPosi = position;
            spinnerSelect = selectSpinner;
            madapter = adapter;
        }

        /**
         * Marks the chosen first-level row, then gives the second-level spinner a new adapter over
         * that option's relativeChildren. A new SecondSpinnerItemListener carries the chosen
         * position, so second-level picks are read from the matching option.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            GetCansaiFormData.CustomItem customItem = customData.get(selectPosi);
            List<GetCansaiFormData.OptionItem> optionList = customItem.getOptions();
            madapter.setSelectposition(position);
            spinnerSelectAdapter = new SpinnerSelectListAdapter(context);// 第二级 联动菜单单适配器
            spinnerSelect.setOnItemSelectedListener(new SecondSpinnerItemListener(selectPosi, position, spinnerSelectAdapter));
            spinnerSelectAdapter.setList(optionList.get(position).getRelativeChildren());
            spinnerSelect.setAdapter(spinnerSelectAdapter);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Reads the chosen child through the stored item index and first-level position. When its
     * relatedOption is non-empty, the value is stored and the row marked; an empty relatedOption
     * leaves any earlier value for the item in place.
     */
    class SecondSpinnerItemListener implements AdapterView.OnItemSelectedListener {
        private int mSelectPosi = 0; // 第一级 联动菜单 选中的位置
        private int mPosition = 0;// 第二级 联动菜单 选中的位置
        private SpinnerSelectListAdapter mAdapter;// 第二级 联动菜单适配器

        SecondSpinnerItemListener(int Selectposi, int position, SpinnerSelectListAdapter adapter) {
            this.mSelectPosi = Selectposi;
            this.mPosition = position;
            this.mAdapter = adapter;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            GetCansaiFormData.CustomItem customItem = customData.get(mSelectPosi);
            List<GetCansaiFormData.OptionItem> optionList = customItem.getOptions();
            GetCansaiFormData.OptionItem optionItem = optionList.get(mPosition);
            List<GetCansaiFormData.OptionRelativeChildren> relativeChildren = optionItem.getRelativeChildren();
            // position indexes the relativeChildren list that SpinnerItemListener gave to this
            // spinner's adapter.
            String mDate = relativeChildren.get(position).getRelatedOption();
            if (!TextUtils.isEmpty(mDate)) {
                String title = optionList.get(mPosition).getRelatedTitle();
                // Example: relatedTitle "A" on the first-level option and relatedOption "B" on the
                // child store "A,B" under the item's customData index.
                selectDateValueList(mSelectPosi, title, mDate);
                mAdapter.setSelectposition(position);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    // 二级联动菜单的value 值传入
    Map<Integer, String> mapListValue = new HashMap<>();

    /**
     * Keyed by customData index, so each spinner pair keeps one value and a later pick on the same
     * pair overwrites it. sendFormDataToServer derives the same key from the item's stored id.
     */
    private void selectDateValueList(int mSelectPosi, String title, String mDate) {
        mapListValue.put(mSelectPosi, title + "," + mDate);
    }

    private void deleteById(int id) {
    }
}
