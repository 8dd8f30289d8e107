/*
 * Lets a user submit a work entry to an activity. It downloads the activity's apply form and
 * builds an input view for each custom item. It collects work pictures, one video and a personal
 * photo, uploads each selected file to Qiniu storage, then posts the filled form. The item list
 * customData3 and the view id list customIdList are filled side by side, and both validation and
 * sendFormDataToServer read them by the same index. Each upload completion records its returned
 * id, and the completion that makes the id count equal the file count sends the form; isUploading
 * blocks a second submit meanwhile.
 */
package com.tj.shz.ui.huodong;

import android.Manifest;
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

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tj.picchoosetools.ImageSelectResutStringListListener;
import com.tj.picchoosetools.PictureSelectorUtils;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HuodongUploadWorkQiNiuActivity extends BaseActivityByDust implements
		View.OnClickListener {
	private User user;

	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;

	@ViewInject(R.id.btn_reload_huodong_getform)
	private TextView btn_reload;

	@ViewInject(R.id.layout_zidingyi)
	private ViewGroup customLayout;

	@ViewInject(R.id.selected_layout_video)
	private ViewGroup selectedLayoutVideo;

	@ViewInject(R.id.selected_layout_pic)
	private ViewGroup selectedLayoutPic;

	@ViewInject(R.id.selected_layout_photo)
	private ViewGroup selectedLayoutPhoto;
	
	@ViewInject(R.id.layout_level)
	private ViewGroup customLayoutLevel;

	@ViewInject(R.id.layout_title)
	private RelativeLayout huodong_singletext;

	@ViewInject(R.id.tv_content_huodong_custom)
	private EditText huodong_title;
	private String huodong_jointitle;

	@ViewInject(R.id.tv_upload_photo_help)
	private TextView uploadPhotoHelp;
	@ViewInject(R.id.tv_upload_photo)
	private TextView uploadPhoto;
	// 上传图片
	@ViewInject(R.id.rl_tojoin_pic_help)
	private RelativeLayout uploadPicHelp;
	@ViewInject(R.id.rl_upload_photo_choose)
	private RelativeLayout uploadPicChoose;
	@ViewInject(R.id.tv_upload_pic)
	private TextView uploadPic;

	@ViewInject(R.id.rl_tojoin_video_help)
	private RelativeLayout uploadVideoHelp;
	@ViewInject(R.id.rl_upload_video_choose)
	private RelativeLayout uploadVideoChoose;
	// 上传视频
	@ViewInject(R.id.tv_upload_video)
	private TextView uploadVideo;

	@ViewInject(R.id.tv_huodong_uploadwork)
	private TextView tv_huodong_uploadwork;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	/**
	 * Rebuilt each time one of the two hint dialogs for picture choosing is opened, so only the
	 * latest builder is held here.
	 */
	AlertDialog.Builder customAlertDialog = null;
	private static final int CHOOSE_IMAGE_REQUEST_CODE = 400;
	private static final int CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC = 401;

	/**
	 * Holds every thumbnail made in addSelectedFileToLayout, including nulls, so relaceBitmap can
	 * recycle them all in onDestroy.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Request codes for startActivityForResult; onActivityResult only acts on the two video codes,
	 * 3 and 4.
	 */
	public static final int VIDEO_FROM_CAMERA = 3;
	public static final int VIDEO_FROM_STORE = 4;
	public static final int AUDIO_FROM_STORE = 5;
	public static final int IMAGE_FROM_CAMERA = 1;
	public static final int IMAGE_FORM_STORE = 2;
	/**
	 * Per-type caps checked by canAdd: at most 3 work pictures (type 1) and 1 video (type 3); the
	 * personal photo (type 4) is capped by IMAGE_LIMIT_COUNT_USERPHOTO.
	 */
	public static final int IMAGE_LIMIT_COUNT = 3;
	public static final int VIDEO_LIMIT_COUNT = 1;
	// 个人形象照
	public static final int IMAGE_LIMIT_COUNT_USERPHOTO = 1;

	// 自定义集
	private GetCansaiFormData cansaiForm;
	// 自定义集中的控件
	private List<GetCansaiFormData.CustomItem> customData;
	/**
	 * Form items that take part in validation and submission, in the same order as customIdList:
	 * entry i of this list is read together with view id i of that list.
	 */
	private List<GetCansaiFormData.CustomItem> customData3;
	// 自定义的控件id集
	private List<Integer> customIdList;

	/** 基础数据模块：bean类 **/
	private BaomingBean.ValueListItem valueItem;
	/**
	 * Rebuilt as a new list on every submit in onUploadApplyFormIconClicked and filled with one
	 * item per entry of customData3 in sendFormDataToServer.
	 */
	private List<BaomingBean.ValueListItem> valueList;

	private int activityId;
	// 某个赛程中已经提交了的作品数量
	private int applyedWorkNum;
	// 报名成功后，赠送的抽奖ID
	private int applyRaffleId;
	// 上传参加活动辅助抽奖次数
	private int applyRaffleTimes;
	Gson gson = new Gson();
	private ProgressDialog progressDialog;

	// 输入框的长度
	private int textLength;
	/**
	 * Set once validation passes and cleared by the error, cancel and failure paths, so a tap on
	 * the submit button while this is true does nothing.
	 */
	private boolean isUploading = false;
	private Dialog dialog;
	private ImageView iv_show;
	private TextView currentTvProgressView;
	private View currentView;
	private Button btn_playVideo;
	private Button btn_close;
	private Button btn_delete;
	private MyFile currentFile;
	private String image_capture_path;
	// 所有参赛的文件
	private List<MyFile> selectedFileList;
	/**
	 * Written by CompressTask in the background and read back in its onPostExecute: compressPath
	 * is the compressed output and currentPath is the source, used as a fallback.
	 */
	private String compressPath;
	private String currentPath;
	private String avToken;
	/**
	 * Base for generated view ids: input views get idNumber + 100 + index and file items get
	 * idNumber + index. For example, the custom item at index 2 gets 10102 for a text box or 10002
	 * for a file row.
	 */
	int idNumber = 10000;
	/**
	 * Ids returned by completed uploads, in completion order; its size against selectedFileList's
	 * size decides when the form is sent.
	 */
	private List<Integer> resourceIdList = new ArrayList<Integer>();

	/**
	 * The same ids split by file type: pictures here, videos in the next list; the personal photo
	 * id goes to accessUrlPersonPhoto instead.
	 */
	private List<Integer> resourceIdList_pic = new ArrayList<Integer>();
	private List<Integer> resourceIdList_video = new ArrayList<Integer>();

	/**
	 * Progress labels, one per entry of selectedFileList at the same index; every add or remove
	 * must touch both lists so uploadQiNiuByType pairs each file with its own label.
	 */
	private List<TextView> selectedTvProgressList;
	private String picToken;
	private UploadPicBean uploadPicBean;
	/**
	 * Reused as scratch space for the JSON of the picture or video id list in
	 * sendFormDataToServer.
	 */
	private String uploadPicJson;
	ProgressDialog pd;

	@Override
	protected int getLayout() {
		return R.layout.activity_huodong_uploadwork;
	}

	/**
	 * The context is set before initView because the permission toasts and the input manager
	 * lookup use it; initUpload creates the file lists before any user action can add to them.
	 */
	@Override
	protected void initEventAndData() {
		user = User.getInstance();
		context = HuodongUploadWorkQiNiuActivity.this;
		initView();
		initData();
		initUpload();
	}
	
	private SpinnerListAdapter spinnerAdapter;
	private SpinnerSelectListAdapter spinnerSelectAdapter;

	/**
	 * Sets the header, tints the upload buttons and requests camera and storage permissions; a
	 * denial only shows a toast, and the screen stays usable.
	 */
	private void initView() {
		userHeaderText.setText("上传作品");
		userAddressAdd.setVisibility(View.GONE);
		ViewUtils.setColorToCurrentTheme2(uploadPhoto);
		ViewUtils.setColorToCurrentTheme2(uploadPic);
		ViewUtils.setColorToCurrentTheme2(uploadVideo);
		ViewUtils.setColorToCurrentTheme(tv_huodong_uploadwork);
		imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions
				.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Observer<Boolean>() {
					public void onSubscribe(Disposable disposable) {
					}
					public void onComplete() {
					}
					@Override
					public void onError(Throwable throwable) {
						Toast.makeText(context, "请开启相关权限", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(Boolean value) {
						// RxPermissions emits one combined result for the three permissions, so
						// false means at least one was refused.
						if (!value) {
							Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Reads the activity id and the raffle values from the starting Intent, each defaulting to 0
	 * when absent, then starts loading the form model.
	 */
	private void initData() {
		// 通过Intent传值，获得当前参赛的活动ID
		activityId =  getIntent().getIntExtra("activityId",0);
		applyedWorkNum = getIntent().getIntExtra("applyedWorkNum",0);
		applyRaffleId = getIntent().getIntExtra("applyRaffleId",0);
		applyRaffleTimes = getIntent().getIntExtra("applyRaffleTimes",0);
		user = User.getInstance();
		cansaiForm = new GetCansaiFormData();
		// 保存自定义
		customData = new ArrayList<GetCansaiFormData.CustomItem>();
		// customData is replaced by the server list once the form arrives; until then it is the
		// empty list set just above.
		getFormModleData();
	}

	/**
	 * Holds the chosen files and their progress labels; both start empty.
	 */
	private void initUpload() {
		selectedFileList = new ArrayList<MyFile>();
		selectedTvProgressList = new ArrayList<TextView>();
	}

	/**
	 * Shows the loading layout while the form model request runs; on failure the reload button
	 * appears, and tapping it calls this method again.
	 */
	private void getFormModleData() {
		loading_layout.setVisibility(View.VISIBLE);
		btn_reload.setVisibility(View.GONE);
		Api.getApplyFormModelByActivityId(activityId, new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObj = new JSONObject(result);
							String code = jsonObj.getString("suc");
							// The server marks success with suc equal to the string "1"; any other
							// value shows the server's message and builds no form.
							if (code.equals("1")) {
								// JsonParser.filterData extracts the payload handed to Gson;
								// initFormModel then builds the views from its custom list.
								cansaiForm = gson.fromJson(JsonParser.filterData(result).toString(),
												GetCansaiFormData.class);
								customData = cansaiForm.getCustom();
								initFormModel();
							} else {
								showToast(jsonObj.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Only a transport error shows the reload button; a parse error in
						// onSuccess is printed and leaves neither a form nor a reload button.
						btn_reload.setVisibility(View.VISIBLE);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
						// Runs after both success and error, so the loading layout is hidden
						// either way.
						loading_layout.setVisibility(View.GONE);
					}

				});
	}

	@Event(R.id.btn_reload_huodong_getform)
	private void onReloadClicked(View view) {
		getFormModleData();
	}

	/**
	 * Builds the dynamic form from customData. Each handled item adds exactly one entry to
	 * customIdList and one to customData3 in the same step, which keeps the two lists aligned by
	 * index.
	 */
	private void initFormModel() {
		// A new list is made on each call, so a reload after an error starts the id list from
		// scratch.
		customIdList = new ArrayList<Integer>();
		customIdList.clear();
		customData3 = new ArrayList<GetCansaiFormData.CustomItem>();
		// Target type 1 means an individual entry and shows the personal photo controls; the title
		// row is shown in both cases.
		if (cansaiForm.getTargetType() == 1) {
			// 1为个人参赛
			uploadPhotoHelp.setVisibility(View.VISIBLE);
			uploadPhoto.setVisibility(View.VISIBLE);
			huodong_singletext.setVisibility(View.VISIBLE);
		}else{
			uploadPhotoHelp.setVisibility(View.GONE);
			uploadPhoto.setVisibility(View.GONE);
			huodong_singletext.setVisibility(View.VISIBLE);
		}
		
		// Dispatches on customType: 1 single-line text, 2 multi-line text, 3 radio, 4 checkbox, 5
		// file upload, 8 two-level list; type 6 is skipped, and any other type gets a placeholder
		// entry.
		for (int cc = 0; cc < customData.size(); cc++) {
			if (customData.get(cc).getCustomType() == 1) {
				initSingleText(cc);
			} else if (customData.get(cc).getCustomType() == 2) {
				initMultiLineText(cc);
			} else if (customData.get(cc).getCustomType() == 3) {
				initRadioButton(cc);
			} else if (customData.get(cc).getCustomType() == 4) {
				initCheckbox(cc);
			} else if (customData.get(cc).getCustomType() == 5 && customData.get(cc).getFileType() == 3) {
				uploadPicHelp.setVisibility(View.VISIBLE);
				uploadPicChoose.setVisibility(View.VISIBLE);
				uploadPic.setVisibility(View.VISIBLE);
				// idNumber + cc names no view; it only keeps customIdList aligned with
				// customData3.
				customIdList.add(idNumber + cc);
				customData3.add(customData.get(cc));
			} else if (customData.get(cc).getCustomType() == 5 && customData.get(cc).getFileType() == 1) {
				uploadVideoHelp.setVisibility(View.VISIBLE);
				uploadVideoChoose.setVisibility(View.VISIBLE);
				uploadVideo.setVisibility(View.VISIBLE);
				customIdList.add(idNumber + cc);
				customData3.add(customData.get(cc));
			}else if (customData.get(cc).getCustomType() == 8) {
				initSpinnerView(cc);
			}else if(customData.get(cc).getCustomType()== 6){
				// 类型6不加入控件id集
			}else {
				// Unknown types are still listed so they are sent with an empty value in
				// sendFormDataToServer.
				customIdList.add(idNumber + cc);
				customData3.add(customData.get(cc));
			}
		}
	}

	/**
	 * Inflates a titled checkbox group, gives the group id idNumber + 100 + cc so validation and
	 * submission can find it, and adds one CheckBox per option, checked when isDefault is 1.
	 */
	private void initCheckbox(int cc) {
		View checkboxView = View.inflate(context, R.layout.huodong_checkbox,
				null);
		checkboxView.setTag(System.currentTimeMillis());
		TextView checkbox_title = (TextView) checkboxView.findViewById(R.id.tv_title_huodong_custom);
		ViewGroup checkboxGroup = (ViewGroup) checkboxView.findViewById(R.id.layout_zidingyi_checkbox);
		// The id goes on the inner group, not the inflated row, because validation and submission
		// iterate that group's children as CheckBoxes.
		checkboxGroup.setId(idNumber + 100 + cc);
		customIdList.add(idNumber + 100 + cc);
		checkbox_title.setText(customData.get(cc).getDisplayName());
		List<GetCansaiFormData.OptionItem> custom_items = customData.get(cc).getOptions();
		// When the server sends no options, the view is added empty and the item is still
		// registered, so findViewById finds it.
		if (custom_items != null) {
			for (GetCansaiFormData.OptionItem name : custom_items) {
				CheckBox checkbox = new CheckBox(this);
				int isDefault = name.getIsDefault();
				checkbox.setButtonDrawable(R.drawable.huodong_checkbox_selector);
				checkbox.setPadding(80, 0, 0, 0);
				checkbox.setText(name.getLabel());
				checkboxGroup.addView(checkbox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (isDefault == 1) {
					checkbox.setChecked(true);
				} else {
					checkbox.setChecked(false);
				}
			}
		}
		customLayout.addView(checkboxView);
		customData3.add(customData.get(cc));
	}

	/**
	 * Inflates a titled RadioGroup with id idNumber + 100 + cc and adds one RadioButton per server
	 * option.
	 */
	private void initRadioButton(int cc) {
		View radioView = View.inflate(context, R.layout.huodong_radiogroup, null);
		radioView.setTag(System.currentTimeMillis());
		TextView radioTitle = (TextView) radioView.findViewById(R.id.tv_title_huodong_custom_rg);
		RadioGroup tj_rg = (RadioGroup) radioView.findViewById(R.id.tv_content_huodong_custom_rg);
		tj_rg.setId(idNumber + 100 + cc);
		customIdList.add(idNumber + 100 + cc);
		radioTitle.setText(customData.get(cc).getDisplayName());
		/** 从服务器获取数据填充自定义 **/
		List<GetCansaiFormData.OptionItem> custom_items = customData.get(cc).getOptions();
		if (custom_items != null) {
			for (GetCansaiFormData.OptionItem name : custom_items) {
				RadioButton radiobutton = new RadioButton(this);
				int isDefault = name.getIsDefault();
				radiobutton.setButtonDrawable(R.drawable.huodong_radiobutton_bg_selector);
				radiobutton.setPadding(80, 0, 0, 0);
				radiobutton.setText(name.getLabel());
				tj_rg.addView(radiobutton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// RadioGroup gives each added child a generated id when it has none, so the button
				// can be checked by id only after addView; with several defaults the last one
				// stays checked.
				if (isDefault == 1) {
					tj_rg.check(radiobutton.getId());
				}
			}
		}
		customLayout.addView(radioView);
		customData3.add(customData.get(cc));
	}

	/**
	 * Inflates a titled single-line EditText whose id is idNumber + 100 + cc and whose hint is the
	 * item's help text.
	 */
	private void initSingleText(int cc) {
		// 单行文本
		View singletextView = View.inflate(context,
			R.layout.huodong_singletext, null);
		singletextView.setTag(System.currentTimeMillis());
		TextView singletext_title = (TextView) singletextView
				.findViewById(R.id.tv_title_huodong_custom);
		EditText singletext_content = (EditText) singletextView
				.findViewById(R.id.tv_content_huodong_custom);
		singletext_content.setId(idNumber + 100 + cc);
		customIdList.add(idNumber + 100 + cc);
		singletext_title.setText(customData.get(cc).getDisplayName());
		singletext_content.setHint(customData.get(cc).getHelp());
		customLayout.addView(singletextView);
		customData3.add(customData.get(cc));
	}

	/**
	 * Same as initSingleText but with the multi-line layout; both are validated and submitted as
	 * text.
	 */
	private void initMultiLineText(int cc) {
		// 多行文本
		View multiTextView = View.inflate(context,
				R.layout.huodong_multiline_text, null);
		multiTextView.setTag(System.currentTimeMillis());
		TextView multiText_title = (TextView) multiTextView
				.findViewById(R.id.tv_title_huodong_custom);
		EditText multiText_content = (EditText) multiTextView
				.findViewById(R.id.tv_content_huodong_custom);
		multiText_content.setId(idNumber + 100 + cc);
		customIdList.add(idNumber + 100 + cc);
		multiText_title.setText(customData.get(cc).getDisplayName());
		multiText_content.setHint(customData.get(cc).getHelp());
		customLayout.addView(multiTextView);
		customData3.add(customData.get(cc));
	}

	/**
	 * Also listens to the three apply-work rows, which no case in the switch handles.
	 */
	@Event(value = { R.id.tv_upload_photo, R.id.tv_upload_pic,
			R.id.tv_upload_video, R.id.tv_huodong_uploadwork,
			R.id.hd_rl_pic_apply_zuopin, R.id.hd_rl_upload_apply_zuopin, R.id.hd_rl_video_apply_zuopin,
			R.id.userHeaderBackIcon})
	private void onClicked(View view) {
		// The personal photo and work picture buttons first show a hint dialog; the video button
		// checks the one-video cap before offering capture or gallery.
		switch (view.getId()) {
		case R.id.tv_upload_photo:
			showImgDialog_personphoto();
			break;
		case R.id.tv_upload_pic:
			showImgDialog();
			break;
		case R.id.tv_upload_video:
			if (canAdd(3, VIDEO_LIMIT_COUNT)) {
				createVideoSelectDialog();
			} else {
				showToast("视频最多支持" + VIDEO_LIMIT_COUNT + "个");
			}
			break;
		
		case R.id.tv_huodong_uploadwork:
			// A submit already in progress makes this tap a no-op.
			if (isUploading) {
				return;
			}
			onUploadApplyFormIconClicked();
			break;
		case R.id.userHeaderBackIcon:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Validates every item in customData3 in order and stops at the first failure with a toast. It
	 * then checks the personal photo, title and network before marking the upload started and
	 * handing off to upLoadToJoinData.
	 */
	private void onUploadApplyFormIconClicked() {
		user = User.getInstance();
		for (int i = 0; i < customData3.size(); i++) {
			if (customData3.get(i).getCustomType() == 1
					|| customData3.get(i).getCustomType() == 2) {
				try {
					// An empty, missing or non-numeric length limit means 1000 characters.
					String customlength = customData3.get(i).getTextLength();
					if ("".equals(customlength)) {
						textLength = 1000;
					} else {
						textLength = Integer.parseInt(customlength);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					textLength = 1000;
				}
				// The view is found by the id at the same index in customIdList, relying on
				// initFormModel having filled both lists in step.
				EditText customdata = (EditText) findViewById(customIdList
						.get(i));
				String cc = customdata.getText().toString().trim();
				if (TextUtils.isEmpty(cc) && customData3.get(i).getAllowNull() == 0) {
					showToast(customData3.get(i).getDisplayName() + "是必填选项，不能为空");
					return;
				}
				// Length is counted in chars after trimming; with a limit of 50, a 51-char answer
				// is rejected even when the item is optional.
				if (cc.length() > textLength) {
					showToast(customData3.get(i).getDisplayName() + "的长度超出限制，最大长度为"+textLength+"个字符");
					return;
				}
			} else if (customData3.get(i).getCustomType() == 3) {
				RadioGroup radiogroup = (RadioGroup) findViewById(customIdList
						.get(i));
				// With nothing checked, getCheckedRadioButtonId returns -1 and findViewById(-1)
				// returns null, which is what the required check detects.
				RadioButton radionbutton = (RadioButton) findViewById(radiogroup
						.getCheckedRadioButtonId());
				if (radionbutton == null
						&& customData3.get(i).getAllowNull() == 0) {
					showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
					return;
				}
			} else if (customData3.get(i).getCustomType() == 4) {
				ViewGroup checkboxTj_ll = (ViewGroup) findViewById(customIdList.get(i));
				if (customData3.get(i).getAllowNull() == 0) {
					boolean havaChecked = false;
					// Every child of the group is a CheckBox built in initCheckbox, so the cast
					// holds; an empty group fails a required check.
					for (int j = 0; j < checkboxTj_ll.getChildCount(); j++) {
						CheckBox checkBox = (CheckBox) checkboxTj_ll
								.getChildAt(j);
						if (checkBox.isChecked()) {
							havaChecked = true;
						}
					}
					if (!havaChecked) {
						showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 3) {
				// 上传图片
				if(customData3.get(i).getAllowNull() == 0){
					// Form fileType 3 maps to selected file type 1 (work pictures), and form
					// fileType 1 maps to selected file type 3 (video) just below.
					int pic = getSelectedFileCountByFileType(1);
					if(pic == 0){
						showToast("上传图片不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 1) {
				// 上传视频
				if(customData3.get(i).getAllowNull() == 0){
					int video = getSelectedFileCountByFileType(3);
					if(video == 0){
						showToast("上传视频不能为空");
						return;
					}
				}
			}
		}

		// The title field belongs to the static layout, not to customData3, so it is checked
		// separately after the custom items.
		huodong_jointitle = huodong_title.getText().toString().trim();
		// 1为个人参赛
		if (cansaiForm.getTargetType() == 1) {
			// For an individual entry (target type 1) one personal photo (file type 4) is
			// required.
			int uploadPersonPhoto = getSelectedFileCountByFileType(4);
			if (uploadPersonPhoto == 0) {
				showToast("个人形象图片不能为空");
				return;
			}
		}
		if (TextUtils.isEmpty(huodong_jointitle)) {
			showToast("参赛标题不能为空");
			return;
		}
		if (!HttpUtils.isNetworkConnected(context)) {
			showToast("网络不可用，请检查连接" );
			return;
		}
		// Set only after every check passes, so a rejected form can be fixed and submitted again.
		isUploading = true;
		
		// Created here so the value items made by sendFormDataToServer do not pile up from an
		// earlier attempt.
		valueList = new ArrayList<BaomingBean.ValueListItem>();
		// 判断上传的作品图片和视频
		upLoadToJoinData();
		// The keyboard is hidden after the upload starts, and only when some view has focus, since
		// getCurrentFocus can return null.
		if (this.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(
					this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	InputMethodManager imm;

	/**
	 * Offers capture or gallery pick for one video; either result returns to onActivityResult
	 * under its own request code.
	 */
	private void createVideoSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String items[] = { "拍摄视频", "选取视频", "取消" };
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Intent intent = null;
				switch (i) {
				case 0:
					// The camera result comes back as a content Uri, which onActivityResult turns
					// into a file path.
					intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					startActivityForResult(intent, VIDEO_FROM_CAMERA);
					break;
				case 1:
					intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("video/*");
					startActivityForResult(intent, VIDEO_FROM_STORE);
				case 2:
					break;
				}

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void sendFormDataToServer() {
		// The progress dialog is dismissed by every outcome of the post request, since onFinished
		// always dismisses it.
		showDialog("正在上传,请稍后...");
		// 把填好的表单数据传递给后台
		for (int m = 0; m < customData3.size(); m++) {
			// A new item is made for every entry; the shared field valueItem only holds the current
			// one.
			valueItem = new BaomingBean().new ValueListItem();
			if (customData3.get(m).getCustomType() == 1
					|| customData3.get(m).getCustomType() == 2) {
				valueItem.setCustomUUID(customData3.get(m).getCustomUUID() + "");
				valueItem.setType(customData3.get(m).getCustomType() + "");
				EditText customdata = (EditText) findViewById(
						customIdList.get(m));
				String text = customdata.getText().toString().trim();
				valueItem.setValue(text);
			} else if (customData3.get(m).getCustomType() == 3) {
				valueItem.setCustomUUID(customData3.get(m).getCustomUUID() + "");
				valueItem.setType(customData3.get(m).getCustomType() + "");
				RadioGroup radiogroup = (RadioGroup) findViewById(customIdList
						.get(m));
				RadioButton radiobutton = (RadioButton) findViewById(radiogroup
						.getCheckedRadioButtonId());
				String rdValue = radiobutton != null ? radiobutton.getText().toString().trim() : "";
				valueItem.setValue(rdValue);
			} else if (customData3.get(m).getCustomType() == 4) {
				valueItem.setCustomUUID(customData3.get(m).getCustomUUID() + "");
				valueItem.setType(customData3.get(m).getCustomType() + "");
				ViewGroup checkboxTj_ll = (ViewGroup) findViewById(customIdList.get(m));
				List<String> list_checkbox = new ArrayList<String>();
				String checkboxValue;
				for (int k = 0; k < checkboxTj_ll.getChildCount(); k++) {
					CheckBox checkBox = (CheckBox) checkboxTj_ll.getChildAt(k);
					if (checkBox.isChecked()) {
						checkboxValue = checkBox.getText().toString();
						list_checkbox.add(checkboxValue);
					}
				}
				valueItem.setValue(list_checkbox);
			} else if (customData3.get(m).getCustomType() == 5 && customData3.get(m).getFileType() == 3) {
				valueItem.setCustomUUID(customData3.get(m).getCustomUUID() + "");
				valueItem.setType(customData3.get(m).getCustomType() + "");
				// 上传图片
				if(resourceIdList_pic.size()==0){
					valueItem.setValue("");
				}else{
					/** 数据源 **/
					uploadPicJson = new Gson().toJson(resourceIdList_pic);
					// Gson renders the id list as a JSON array and the brackets are stripped: [12,
					// 34] becomes "[12,34]" and then the value "12,34".
					String valueCaoJson  = uploadPicJson.substring(uploadPicJson.indexOf('[') + 1, uploadPicJson.indexOf(']'));
					valueItem.setValue(valueCaoJson);
				}
				
			} else if (customData3.get(m).getCustomType() == 5 && customData3.get(m).getFileType() == 1) {
				valueItem.setCustomUUID(customData3.get(m).getCustomUUID() + "");
				valueItem.setType(customData3.get(m).getCustomType() + "");
				// 上传视频
				if(resourceIdList_video.size()==0){
					valueItem.setValue("");
				}else{
					/** 数据源 **/
					uploadPicJson = new Gson().toJson(resourceIdList_video);
					String valueCaoJson  = uploadPicJson.substring(uploadPicJson.indexOf('[') + 1, uploadPicJson.indexOf(']'));
					valueItem.setValue(valueCaoJson);
				}
			}else if(customData3.get(m).getCustomType() == 8){
				valueItem.setCustomUUID(customData3.get(m).getCustomUUID() + "");
				valueItem.setType(customData3.get(m).getCustomType() + "");
				String s = "";
				// Undoes the id arithmetic to recover the form index: 10105 - 10000 - 100 = 5, the
				// key under which SecondSpinnerItemListener stored "title,option" for item 5.
				int formIndex = customIdList.get(m) - idNumber - 100;
				if(mapListValue!=null && mapListValue.containsKey(formIndex)){
					s = mapListValue.get(formIndex).toString();
				}
				valueItem.setValue(s);
			} else {
				// 为自定义添加的容错判断
				valueItem.setCustomUUID(customData3.get(m).getCustomUUID() + "");
				valueItem.setType(customData3.get(m).getCustomType() + "");
				valueItem.setValue("");
			}
			// The list order matches customData3, one value item per registered form entry.
			valueList.add(valueItem);
		}

		// The whole list is serialized once and sent as a single string field.
		String valueListJson = gson.toJson(valueList);

		// accessUrlPersonPhoto carries the uploaded personal photo's picture id as text, or null
		// when no personal photo was uploaded.
		Api.sendToJoinDataPost("" + user.getUserId(), "" + activityId,
				huodong_jointitle, accessUrlPersonPhoto, valueListJson,
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException arg0) {
						dismissDialog();
						isUploading = false;
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						dismissDialog();
						isUploading = false;
					}

					// Runs after success, error and cancel alike, so the progress dialog always
					// closes here.
					@Override
					public void onFinished() {
						dismissDialog();
					}

					@Override
					public void onSuccess(String arg0) {
						try {
							JSONObject jsonObj = new JSONObject(arg0);
							String code = jsonObj.getString("suc");
							String message = jsonObj.getString("message");
							// On success isUploading stays true because every branch below ends by
							// finishing the activity.
							if ("1".equals(code)) {
								ToastUtils.showToastCustom( context.getString(R.string.upwork_success), JsonParser.getPoints(arg0));
								if (myAlertDialog != null&& myAlertDialog.isShowing()) {
									myAlertDialog.dismiss();
								}
								// A positive raffle id from the Intent means this submission can
								// earn a draw; ShakeChanceHandler reports whether a chance was
								// granted and which raffle form to open.
								if (applyRaffleId > 0) {
									ShakeChanceHandler.getDrawRaffleChance(
										context, applyRaffleId, activityId,
										5,
										new CallbackInterface1() {
											@Override
											public void onComplete(
													boolean result,
													int daffleForm) {
												// When a chance was granted the raffle dialog is
												// shown, and each of its actions (cancel, open
												// raffle, close) ends this activity; opening the
												// raffle first starts a lottery Content with the
												// granted form.
												if (result) {
													OpenHandler.openObtainRaffleDialogFromHuodongSignup(
																	context,
																	"上传成功,恭喜您获得一次抽奖机会~",
																	new DialogInterface.OnCancelListener() {

																		@Override
																		public void onCancel(
																				DialogInterface dialog) {
																			finish();
																		}
																	},
																	new ObtainRaffleDialog.OnClickPositiveListener() {

																		@Override
																		public void onClickPositive() {

																			Content raffleContent = new Content();
																			raffleContent
																					.setType(Content.Type.LOTTERY);
																			raffleContent
																					.setId(applyRaffleId);
																			raffleContent
																					.setRaffleForm(daffleForm);
																			raffleContent
																					.setLottery_type(2);
																			OpenHandler
																					.openContent(
																							context,
																							raffleContent);
																			HuodongUploadWorkQiNiuActivity.this
																					.finish();
																		}
																	},
																	new ObtainRaffleDialog.OnClickCloseListener() {

																		@Override
																		public void onClickClose() {
																			finish();
																		}
																	});
												} else {
													// The 800 ms delay gives the toast time to show
													// before the activity closes.
													showToast("上传成功");
													// 延迟0.8秒
													new Handler()
															.postDelayed(
																	new Runnable() {
																		public void run() {
																			finish();
																		}
																	}, 800);
												}
											}
										});
								} else {
									showToast("上传成功");
									// 延迟0.8秒
									new Handler().postDelayed(new Runnable() {
										public void run() {
											finish();
										}
									}, 800);
								}
							} else {
								// On a server-side rejection the upload dialog and pd are closed,
								// the message is shown and submitting is allowed again with the
								// same selections.
								if (myAlertDialog != null
										&& myAlertDialog.isShowing()) {
									myAlertDialog.dismiss();
									if (pd != null) {
										pd.dismiss();
									}
								}
								showToast(message);
								isUploading = false;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 提示对话框(个人形象照)
	 */
	private void showImgDialog_personphoto() {
		customAlertDialog = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.imgdialog_photo_layout, null);
		customAlertDialog.setView(view);
		customAlertDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
						// The cap is checked after the hint is confirmed; with a personal photo
						// already chosen, only a toast is shown.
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
	 * 提示对话框(上传作品)
	 */
	private void showImgDialog() {
		customAlertDialog = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.imgdialog_layout, null);
		customAlertDialog.setView(view);
		customAlertDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
						// Same flow as the personal photo hint, but against the three-picture cap.
						if (canAdd(1, IMAGE_LIMIT_COUNT)) {
							chooseImg();
						} else {
							showToast("图片最多支持" + IMAGE_LIMIT_COUNT + "个");
						}
					}
				});
		customAlertDialog.show();
	}

	// 头像获取相册图片
	private void chooseImg_photo() {
		// Asks the picture selector for one image; a null result list means nothing was chosen and
		// is ignored.
		PictureSelectorUtils.getInstance().seletImage(HuodongUploadWorkQiNiuActivity.this, 1, new ImageSelectResutStringListListener() {
			@Override
			public void callBack(List<String> compressFiles) {
				if (compressFiles != null) {
					addAttachmentView_Personphoto(compressFiles);
				}
			}
		});
	}

	// 获取相册图片
	private void chooseImg() {
		// Only the remaining picture slots are offered: with 1 picture chosen, 3 - 1 = 2 more can
		// be picked.
		int imageSelectedCount = getSelectedFileCountByFileType(1);
		int selecteCount = IMAGE_LIMIT_COUNT - imageSelectedCount;
		showToast("还可添加" + selecteCount + "张图片");
		PictureSelectorUtils.getInstance().seletImage(HuodongUploadWorkQiNiuActivity.this, selecteCount, new ImageSelectResutStringListListener() {
			@Override
			public void callBack(List<String> compressFiles) {
				if (compressFiles != null) {
					addAttachmentView(compressFiles);
				}
			}
		});
	}

	/**
	 * Counts selected files of the given type and allows one more while the count is below the
	 * limit; a null list counts as zero.
	 */
	private boolean canAdd(int type, int limitCount) {
		int count = 0;
		if (selectedFileList != null) {
			for (int i = 0; i < selectedFileList.size(); i++) {
				if (selectedFileList.get(i).getFileType() == type) {
					count++;
				}
			}
		}
		return count < limitCount;
	}

	/**
	 * Unlike canAdd, this expects selectedFileList to exist, which initUpload ensures before any
	 * click can reach it.
	 */
	private int getSelectedFileCountByFileType(int type) {
		int count = 0;
		for (int i = 0; i < selectedFileList.size(); i++) {
			if (selectedFileList.get(i).getFileType() == type) {
				count++;
			}
		}
		return count;
	}

	/** 确定按钮 **/
	private void upLoadToJoinData() {
		// The bean is reused between uploads; MyTask replaces it with each parsed response.
		if (uploadPicBean == null) {
			uploadPicBean = new UploadPicBean();
		}
		// Clearing the id lists first means a retry collects fresh ids, so the count comparison in
		// MyTask starts from zero.
		resourceIdList.clear();
		resourceIdList_pic.clear();
		resourceIdList_video.clear();
		map = new SparseArray<Long>(selectedFileList.size());
		for (int i = 0; i < selectedFileList.size(); i++) {
			// Sums the byte lengths of all selected files.
			totalSize1 += selectedFileList.get(i).length();
		}
		// Built as non-cancelable, so the back key alone does not close it; the key listener below
		// offers a cancel dialog instead.
		myAlertDialog = new MyAlertDialog(context,R.style.bookinDialogStyle);
		myAlertDialog.setCancelable(false);
		myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// Only the key-up of back reacts, so one press opens a single dialog: a network
				// notice when offline, otherwise a confirmation to cancel.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					if (!HttpUtils
							.isNetworkConnected(HuodongUploadWorkQiNiuActivity.this)) {
						netDisableUse();
					} else {
						netAbleUse();
					}
				}
				// Returning false leaves the key event to the dialog's default handling.
				return false;
			}
		});
		// With no files the form is posted at once; otherwise the post waits for the last upload
		// to finish.
		if (selectedFileList != null && selectedFileList.size() > 0) {
			uploadQiNiuByType();
		} else {
			/*** 发送数据到服务器 **/
			sendFormDataToServer();
		}
	}

	/**
	 * Requests a token per file and uploads it with the label at the same index; pictures and
	 * personal photos share the resource token, and videos use the stream token with type 1.
	 */
	private void uploadQiNiuByType() {
		if (selectedFileList != null && selectedFileList.size() > 0) {
			for (int i = 0; i < selectedFileList.size(); i++) {
				if (selectedFileList.get(i).getFileType() == 1 || selectedFileList.get(i).getFileType() == 4) {
					loadResourceUploadToken(selectedFileList.get(i), selectedTvProgressList.get(i));
				} else if (selectedFileList.get(i).getFileType() == 3) {
					loadStreamUploadToken(selectedFileList.get(i), 1, selectedTvProgressList.get(i));
				}
			}
		}
	}

	/**
	 * Each file gets its own single-thread pool, so uploads of different files run at the same
	 * time.
	 */
	private void uploadQiNiuFile(File mFile, String vToken, TextView tvProgressBar) {
		ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("demo-pool-%d").build();
		// One thread with a 1024-slot queue and AbortPolicy; only one task is ever queued, so the
		// queue limit is not reached.
		ExecutorService singleThreadPool = new ThreadPoolExecutor(1, 1,0L, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>(1024),namedThreadFactory,new ThreadPoolExecutor.AbortPolicy());
		singleThreadPool.execute(new MyTask(mFile, vToken, tvProgressBar));
		// shutdown lets the submitted task finish and then ends the pool's thread.
		singleThreadPool.shutdown();
	}

	/**
	 * Requests held here are cancelled when the user confirms cancelling in netAbleUse.
	 */
	List<Callback.Cancelable> cancleContro = new ArrayList<Callback.Cancelable>();;
	MyAlertDialog myAlertDialog;
	SparseArray<Long> map;
	/**
	 * Holds the personal photo's picture id as a string, set in MyTask when a type 4 file
	 * finishes.
	 */
	String accessUrlPersonPhoto = null;

	long totalSize1 = 0;

	/** 对话框 **/
	private void netAbleUse() {
		// Asks before cancelling: confirming cancels every stored request, clears the collected
		// ids, closes the upload dialog and allows a new submit; declining only shows a toast.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("取消上传可能会导致数据丢失或者上传不成功！你确定继续操作吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ToastUtils.showToast("取消上传");
				// Entries may be null and are skipped.
				for (Callback.Cancelable reTry : cancleContro) {
					if (reTry != null) {
						reTry.cancel();
					}
				}
				resourceIdList.clear();
				resourceIdList_pic.clear();
				resourceIdList_video.clear();
				totalSize1 = 0;
				myAlertDialog.dismiss();
				isUploading = false;
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(HuodongUploadWorkQiNiuActivity.this, "继续上传", Toast.LENGTH_SHORT).show();
			}
		});
		builder.create().show();
	}

	/**
	 * With no network there is nothing to cancel, so confirming only resets the upload state and
	 * closes the upload dialog.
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
				isUploading = false;
			}
		});
		builder.create().show();
	}

	/**
	 * Handles only successful video results; other request codes, or a result without a Uri, add
	 * nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String path = null;
			if (data != null) {
				if (data.getData() != null) {
					Uri imageUri = data.getData();
					// Both capture and gallery Uris are turned into a file path, which becomes a
					// type 3 MyFile; an unresolved path is rejected later by
					// addSelectedFileToLayout.
					if (requestCode == VIDEO_FROM_CAMERA || requestCode == VIDEO_FROM_STORE) {
						path = Utils.getVideoPathForUri(context, imageUri);
						addSelectedFileToLayout(new MyFile(path, 3));
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 新增获取个人图片 **/
	public void addAttachmentView_Personphoto(List<String> files) {
		// Each returned path is trimmed and then compressed or added directly as a type 4 personal
		// photo.
		if (files != null && files.size() > 0) {
			for (int i = 0; i < files.size(); i++) {
				String file = files.get(i);
				file = file.trim();
				getCompressPhoto(file);
			}
		}
	}

	/** 新增获取图片 **/
	public void addAttachmentView(List<String> files) {
		// Each returned path is trimmed and then compressed or added directly as a type 1 work
		// picture.
		if (files != null && files.size() > 0) {
			for (int i = 0; i < files.size(); i++) {
				String file = files.get(i);
				file = file.trim();
				getCompressPicture(file);
			}
		}
	}

	/**
	 * Adds a preview row for the file to the section for its type and appends the file and its
	 * progress label to the two parallel lists at the same time.
	 */
	private void addSelectedFileToLayout(MyFile myFile) {
		// A null file or a path that does not exist on disk is refused with a toast and nothing is
		// added.
		if (myFile == null || !myFile.exists()) {
			showToast("无效选取");
			return;
		}
		// Type 1 rows go to the picture section, type 3 to the video section and type 4 to the
		// personal photo section; other types are ignored.
		if (myFile.getFileType() == 1) {
			View itemView = View.inflate(context,R.layout.huodong_selected_file_item_pic,null);
			// The file is stored as the row's tag so showAttaDialg can find it again when the row
			// is tapped.
			itemView.setTag(myFile);
			ImageView iv = (ImageView) itemView.findViewById(R.id.image);
			TextView tv_bar = (TextView) itemView.findViewById(R.id.tv_bar);
			try {
				Bitmap compressBitmap = PictureUtil.fitSizeImg(myFile.getAbsolutePath());
				// Thumbnails are kept for recycling even when decoding returned null; a null or a
				// thrown error shows the generic picture icon.
				bitmaps.add(compressBitmap);
				if (compressBitmap != null) {
					iv.setImageBitmap(compressBitmap);
				} else {
					iv.setImageResource(R.mipmap.icon_picture);
				}
			} catch (Exception e) {
				iv.setImageResource(R.mipmap.icon_picture);
				e.printStackTrace();
			}
			selectedLayoutPic.addView(itemView);
			// The label and the file are appended together so their indexes stay equal.
			selectedTvProgressList.add(tv_bar);
			selectedFileList.add(myFile);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showAttaDialg(view);
				}
			});
			

		} else if (myFile.getFileType() == 3) {
			// Video rows show a micro thumbnail from ThumbnailUtils, or the video icon when none
			// can be made.
			View itemView = View.inflate(context,
					R.layout.huodong_selected_file_item_video, null);
			itemView.setTag(myFile);
			ImageView iv = (ImageView) itemView.findViewById(R.id.image);
			TextView tv_bar = (TextView) itemView.findViewById(R.id.tv_bar);
			try {
				Bitmap compressBitmap = ThumbnailUtils.createVideoThumbnail(
						myFile.getAbsolutePath(),
						MediaStore.Video.Thumbnails.MICRO_KIND);
				bitmaps.add(compressBitmap);
				if (compressBitmap != null) {
					iv.setImageBitmap(compressBitmap);
				} else {
					iv.setImageResource(R.mipmap.icon_video);
				}
			} catch (Exception e) {
				iv.setImageResource(R.mipmap.icon_video);
				e.printStackTrace();
			}
			selectedLayoutVideo.addView(itemView);
			selectedTvProgressList.add(tv_bar);
			selectedFileList.add(myFile);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showAttaDialg(view);
				}
			});
		} else if (myFile.getFileType() == 4) {
			// 新增获取形象图片
			View itemView = View.inflate(context,R.layout.huodong_selected_file_item,null);
			// Personal photo rows use their own layout but the same thumbnail and tagging steps as
			// work pictures.
			itemView.setTag(myFile);
			ImageView iv = (ImageView) itemView.findViewById(R.id.image);
			TextView tv_bar = (TextView) itemView.findViewById(R.id.tv_bar);
			try {
				Bitmap compressBitmap = PictureUtil.fitSizeImg(myFile.getAbsolutePath());
				bitmaps.add(compressBitmap);
				if (compressBitmap != null) {
					iv.setImageBitmap(compressBitmap);
				} else {
					iv.setImageResource(R.mipmap.icon_picture);
				}
			} catch (Exception e) {
				iv.setImageResource(R.mipmap.icon_picture);
				e.printStackTrace();
			}
			selectedLayoutPhoto.addView(itemView);
			selectedTvProgressList.add(tv_bar);
			selectedFileList.add(myFile);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showAttaDialg(view);
				}
			});
		}
	}

	/**
	 * Opens a bottom dialog for the tapped row and records the file, its progress label and its
	 * row in shared fields so onClick can delete or play it.
	 */
	private void showAttaDialg(View view) {
		MyFile myFile = (MyFile) (view.getTag());
		currentFile = myFile;
		if (myFile == null) {
			showToast("无法预览。。。");
			return;
		}
		// The label is found by the file's index in selectedFileList, relying on the two lists
		// staying aligned; the row's own label is a fallback if the stored one is null.
		int index = selectedFileList.indexOf(myFile);
		currentTvProgressView = selectedTvProgressList.get(index);
		if (currentTvProgressView == null) {
			currentTvProgressView = (TextView) view.findViewById(R.id.tv_bar);
		}
		currentView = view;
		dialog = new Dialog(context, R.style.MyDialogStyleBottom);
		dialog.setContentView(R.layout.baoliao_attachment);
		btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
		btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
		btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
		iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);
		btn_close.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_playVideo.setOnClickListener(this);
		// Pictures and personal photos are previewed in the dialog; videos show a play button;
		// type 2 shows neither.
		if (myFile.getFileType() == 1|| myFile.getFileType() == 4) {
			btn_playVideo.setVisibility(View.GONE);
			iv_show.setVisibility(View.VISIBLE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			// The image is decoded through ImageLoader.safeDecodeBimtapFile; a null result shows a
			// toast but the dialog still opens.
			Bitmap bmp = ImageLoader.safeDecodeBimtapFile(currentFile, null);
			if (bmp != null) {
				iv_show.setImageBitmap(bmp);
			} else {
				showToast("无法预览");
			}
		} else if (myFile.getFileType() == 3) {
			btn_playVideo.setVisibility(View.VISIBLE);
			iv_show.setVisibility(View.GONE);
		} else if (myFile.getFileType() == 2) {
			btn_playVideo.setVisibility(View.GONE);
			iv_show.setVisibility(View.GONE);
		}
		dialog.show();
	}

	/**
	 * When PictureUtil.isUnder200K returns true the file is added unchanged; otherwise it is
	 * compressed in the background first.
	 */
	public void getCompressPicture(String filePath) {
		if (PictureUtil.isUnder200K(filePath)) {
			addSelectedFileToLayout(new MyFile(filePath, 1));
		} else {
			new CompressTask(1).execute(filePath);
		}
	}

	/**
	 * Same as getCompressPicture but produces a type 4 personal photo.
	 */
	public void getCompressPhoto(String filePath) {
		if (PictureUtil.isUnder200K(filePath)) {
			addSelectedFileToLayout(new MyFile(filePath, 4));
		} else {
			new CompressTask(4).execute(filePath);
		}
	}

	/**
	 * Compresses one picture off the main thread while a spinner dialog is shown, then adds the
	 * result as a file of imageType (1 or 4).
	 */
	class CompressTask extends AsyncTask<String, Void, TaskResult> {
		int imageType;

		CompressTask(int imageType) {
			this.imageType = imageType;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is created once and reused by later tasks.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("正在为您准备图片.....");
				progressDialog.setCancelable(false);
				progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected TaskResult doInBackground(String... params) {
			try {
				// The source path is kept so onPostExecute can fall back to the uncompressed file.
				currentPath = params[0];
				File inputFile = new File(currentPath);
				compressPath = PictureUtil.compressImage(currentPath);
				return TaskResult.OK;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return TaskResult.FAILED;
		}

		@Override
		protected void onPostExecute(TaskResult result) {
			// Runs on the main thread, so adding the row is allowed here.
			progressDialog.dismiss();
			try {
				// If compression failed or gave no path, the original file is added instead, so a
				// failed compression still keeps the user's choice.
				if (result == TaskResult.OK && !TextUtils.isEmpty(compressPath)) {
					MyFile myFile = new MyFile(compressPath, this.imageType);
					addSelectedFileToLayout(myFile);
				} else {
					MyFile myFile = new MyFile(currentPath, this.imageType);
					addSelectedFileToLayout(myFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Handles the three preview dialog buttons using the file, label and row saved by
	 * showAttaDialg.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn_close) {
			dialog.dismiss();
		} else if (v == btn_delete) {
			// Removing by object from both lists keeps them aligned; the row is then detached from
			// whichever section holds it.
			selectedFileList.remove(currentFile);
			selectedTvProgressList.remove(currentTvProgressView);
			dialog.dismiss();
			((ViewGroup) currentView.getParent()).removeView(currentView);
		} else if (v == btn_playVideo) {
			dialog.dismiss();
			Intent intent = new Intent(context, VideoPlayerActivity.class);
			intent.putExtra("playUrl", currentFile.getPath());
			startActivity(intent);
		}
	}

	/**
	 * Clears only selectedFileList; any exception is printed and ignored.
	 */
	private void reset() {
		try {
			if (selectedFileList != null) {
				selectedFileList.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads one file to Qiniu with the given token and shows percent progress on its label. On
	 * completion it records the returned id and, when it is the last one, posts the form.
	 */
	class MyTask implements Runnable {
		private File mFile;
		private String token;

		public MyTask(File mFile, String token, TextView tvProgressBar) {
			super();
			this.mFile = mFile;
			this.token = token;
			this.tvProgressBar = tvProgressBar;
		}

		private TextView tvProgressBar;

		@Override
		public void run() {
			// With an empty token the task does nothing, so no id is added for this file.
			if (!TextUtils.isEmpty(token)) {
				UploadManager uploadManager = new UploadManager();
				UploadOptions options = new UploadOptions(null, null, false,
						new UpProgressHandler() {
							public void progress(String key, final double percent) {
								AsyncRun.runInMain(new Runnable() {
									@Override
									public void run() {
										// The progress callback gives a fraction from 0 to 1;
										// 0.456 becomes 45 and the label shows "45%". It is posted
										// to the main thread because the label is a view.
										int progress = (int) (percent * 100);
										if (tvProgressBar != null) {
											tvProgressBar
													.setVisibility(View.VISIBLE);
											tvProgressBar.setText(progress + "%");
										}
									}
								});
							}
						}, null);
				// No key is passed; the token alone decides where the file is stored.
				uploadManager.put(mFile, null, token, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
						org.json.JSONObject response) {
						try {
							// If the response is null or cannot be parsed, the exception is caught
							// below and submitting is allowed again.
							uploadPicBean = gson.fromJson(JsonParser.filterData(response.toString()).toString(), UploadPicBean.class);
							// A picture id wins over a stream id; when both are 0, no id is added.
							if (uploadPicBean.getPictureId() != 0) {
								resourceIdList.add(uploadPicBean.getPictureId());
							} else if (uploadPicBean.getStreamId() != 0) {
								resourceIdList.add(uploadPicBean.getStreamId());
							}
							// The id is filed by the type of this task's own file (uploads finish in
							// any order). When the number of collected ids reaches the number of
							// selected files, the form is sent.
							int fileType = ((MyFile) mFile).getFileType();
							if (resourceIdList.size() == selectedFileList.size()) {
								count = 0;
								// 表单图片视频上传完毕
								if (fileType == 1) {
									resourceIdList_pic.add(resourceIdList
											.get(resourceIdList.size() - 1));
								} else if (fileType == 3) {
									resourceIdList_video
											.add(resourceIdList.get(resourceIdList.size() - 1));
								}else if (fileType == 4) {
									// The personal photo's id is kept as text for the form post
									// instead of going into the picture or video lists.
									accessUrlPersonPhoto = uploadPicBean.getPictureId()+"";
								}
								sendFormDataToServer();
							} else {
								if (fileType == 1) {
									resourceIdList_pic.add(resourceIdList
											.get(resourceIdList.size() - 1));
								} else if (fileType == 3) {
									resourceIdList_video.add(resourceIdList
											.get(resourceIdList.size() - 1));
								}else if (fileType == 4) {
									accessUrlPersonPhoto = uploadPicBean.getPictureId()+"";
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							// A failed completion clears the flag, but the ids already collected
							// stay until the next submit clears them.
							isUploading = false;
						}
					}
				}, options);
			}
		}
	}

	static int count;

	/**
	 * Fetches a picture upload token and starts the upload only when suc is 1. A request error is
	 * shown to the user and submitting is allowed again.
	 */
	private void loadResourceUploadToken(final MyFile myFile, final TextView tvBar) {
		// The token is read from data.token before suc is checked, so a response without data
		// fails to parse and uploads nothing.
		Api.getResourceUploadToken(new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showToast("上传失败");
				isUploading = false;
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject jsonObj = new JSONObject(arg0);
					final String msg = jsonObj.getString("message");
					final int code = jsonObj.getInt("suc");
					JSONObject jobj = jsonObj.getJSONObject("data");
					String token = jobj.getString("token");
					// The token is also kept in picToken, where the last token fetched remains.
					if (code == 1) {
						picToken = token;
						uploadQiNiuFile(myFile, picToken, tvBar);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches a stream upload token for a video and, when suc is 1, uploads the file with it; an
	 * error is shown and submitting is allowed again.
	 */
	private void loadStreamUploadToken(final MyFile myFile, final int uploadTokenType, final TextView tvBar) {
		// uploadQiNiuByType always passes 1 as the token type for videos.
		Api.getStreamUploadToken(uploadTokenType,new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showToast("上传失败");
				isUploading = false;
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObj = new JSONObject(result);
					final String msg = jsonObj.getString("message");
					final int code = jsonObj.getInt("suc");
					JSONObject jobj = jsonObj.getJSONObject("data");
					String token = jobj.getString("token");
					if (code == 1) {
						avToken = token;
						uploadQiNiuFile(myFile, avToken, tvBar);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void deleteById(int type) {
	}
	
	/**
	 * Thumbnails are recycled before the base class is destroyed.
	 */
	@Override
	public void onDestroy() {
		relaceBitmap();
		super. onDestroy();
	}
	
	/**
	 * Skips null and already recycled bitmaps, then empties the list.
	 */
	private void relaceBitmap() {
		for (int i = 0; i <bitmaps.size() ; i++) {
			Bitmap bmp = bitmaps.get(i);
			if(bmp!=null && !bmp.isRecycled()){
				bmp.recycle();
			}
		}
		bitmaps.clear();
	}
	
	/***********自定义列表*******************/
	private void initSpinnerView(final int cc) {
		// Builds a two-level list: the first spinner shows the item's options, and each choice in
		// it fills the second spinner with that option's children.
		spinnerAdapter = new SpinnerListAdapter(context);
		View spinnerView = View.inflate(context, R.layout.include_huodong_item_spinner_layout, null);
		spinnerView.setTag(System.currentTimeMillis());
		TextView singletext_title = (TextView) spinnerView.findViewById(R.id.second_level_title);
		singletext_title.setText(customData.get(cc).getDisplayName());
		
		final Spinner spinner = (Spinner) spinnerView.findViewById(R.id.spinner);
		final Spinner spinnerSelect = (Spinner) spinnerView.findViewById(R.id.spinner_select); 
		if(customData.get(cc).getOptions()!=null){
			spinnerAdapter.setList(customData.get(cc).getOptions());
			spinner.setAdapter(spinnerAdapter);
		}
		// The listener keeps the form index cc so later callbacks can find both the item and the
		// stored value.
		spinner.setOnItemSelectedListener(new  SpinnerItemListener(cc,spinnerSelect,spinnerAdapter));
 		// No view gets this id; sendFormDataToServer subtracts idNumber + 100 from it to get cc
 		// back and look up mapListValue.
 		customIdList.add(idNumber + 100 + cc);
		// Two-level lists go into their own layout, not the one used by the other custom views.
		customLayoutLevel.addView(spinnerView);
		customData3.add(customData.get(cc));
	} 
	/**
	 * Selected two-level values keyed by form index; each holds "relatedTitle,relatedOption" and a
	 * later choice for the same index replaces it.
	 */
	Map<Integer,String> mapListValue=new HashMap<Integer,String>();
	/**
	 * Reacts to a first-level choice by giving the second spinner a new adapter of that option's
	 * children and a listener bound to this form index and option position.
	 */
	class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
	    private int selectPosi = 0;
	    private Spinner spinnerSelect;
	    private SpinnerListAdapter madapter;    
	    SpinnerItemListener(int position,Spinner spinnerSelect,SpinnerListAdapter adapter) {
	        selectPosi = position;
	        this.spinnerSelect = spinnerSelect;
	        madapter = adapter;        
	    }
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// selectPosi here is the form index passed from initSpinnerView, not a spinner
			// position.
			List<GetCansaiFormData.OptionItem> listIt = customData.get(selectPosi).getOptions();
			//设置adapter
			madapter.setSelectposition(position);
			//二级列表初始化
			spinnerSelectAdapter = new SpinnerSelectListAdapter(context);
			spinnerSelect.setOnItemSelectedListener(new SecondSpinnerItemListener(selectPosi,position,spinnerSelectAdapter));
			// A new adapter and listener are made on each first-level choice, so the second level
			// always reflects the current option.
			spinnerSelectAdapter.setList(listIt.get(position).getRelativeChildren());
			spinnerSelect.setAdapter(spinnerSelectAdapter);
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {		
		}
	}
	
	/**
	 * Reacts to a second-level choice by storing the chosen child's related option under the form
	 * index.
	 */
	class SecondSpinnerItemListener implements AdapterView.OnItemSelectedListener {
	    private int mSelectPosi = 0;
	    private int mPosition = 0;
	    private SpinnerSelectListAdapter mAdapter;    
	    SecondSpinnerItemListener(int firstSelectPosi, int secondSelectposition,SpinnerSelectListAdapter listAdapter) {
	        mSelectPosi = firstSelectPosi;
	        mPosition = secondSelectposition;
	        mAdapter = listAdapter;   
	    } 
		@Override
		public void onItemSelected(AdapterView<?> adapter, View arg1,
				int position, long id) {
			List<GetCansaiFormData.OptionItem> listIt = customData.get(mSelectPosi).getOptions();
			// mPosition is the first-level position this listener was made for, and position is
			// the choice in the second spinner.
			GetCansaiFormData.OptionRelativeChildren children =listIt.get(mPosition).getRelativeChildren().get(position);
			String value = children.getRelatedOption();
			//选定返回值已赋值，直接拼接进入mapListValue
			if(!TextUtils.isEmpty(value)){
				// An empty related option stores nothing, so an earlier stored value for this
				// index stays in place.
				String key = listIt.get(mPosition).getRelatedTitle();
				selectDateValueList(mSelectPosi,key,value);
				//设置adapter
				mAdapter.setSelectposition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {			
		}
	}
	
	/**
	 * Joins title and value with a comma: title "Area" and value "North" become "Area,North" for
	 * the item at selectPosi.
	 */
	private  void selectDateValueList(int selectPosi, String selectKey, String selectValue){
        mapListValue.put(selectPosi, selectKey+","+selectValue);
	}
    
}
