/*
 * Loads the signed-in user's profile from SharedUser into a form and lets the user edit nickname,
 * email, gender, area and avatar, then posts every field in one Api.completeUserInfo call and
 * writes the updated User back to SharedUser. The avatar flow runs from a permission request
 * through a bottom dialog and the picture selector to an upload-token request and a Qiniu upload.
 * The resulting accessUrl and pictureId are held in fields until the profile is submitted. Inner
 * dialog classes chain a phone-binding flow: number check, optional existing-number notice, SMS
 * code with countdown, optional password, then boundMobilephone, which logs the user out on
 * success. A separate flow asks the server whether an inviter code may still be bound and, if so,
 * collects and submits one.
 */
package com.tj.shz.ui.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tj.picchoosetools.ImageSelectResutStringListListener;
import com.tj.picchoosetools.PictureSelectorUtils;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.base.App;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.listeners.OnAreaPickedListener;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.MyChangeAvatarDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivityByDust {

	@Override
	protected int getLayout() {
		return R.layout.activity_userinfo;
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}
	
	/**
	 * Gets a click listener in initUserInfo only when the user has no inviter name yet; tapping it
	 * starts the eligibility check.
	 */
	@ViewInject(R.id.rl_inviter)
	private RelativeLayout rlInviter;

	/**个人信息*/
	private User user;
	
	/** 绑定第三方平台布局 */
	@ViewInject(R.id.bind_third_platform_layout)
	private ViewGroup bindThirdPlatformLayout;

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	// 完成个人信息编辑的按钮
	@ViewInject(R.id.huodong_uploadwork_ok)
	private TextView submitUserInfo;

	/* 个人信息折叠控件 */
	@ViewInject(R.id.changeUserEmail)
	private RelativeLayout changeUserEmail;
	@ViewInject(R.id.changeUserArea)
	private RelativeLayout changeUserArea;
	@ViewInject(R.id.changeUserAddress)
	private RelativeLayout changeUserAddress;
	/* 个人信息折叠控件分割线 */
	@ViewInject(R.id.changeUserEmail_divideline)
	private View changeUserEmail_divideline;
	@ViewInject(R.id.user_info_userArea_divideline)
	private View changeUserArea_divideline;
	@ViewInject(R.id.changeUserAddress_divideline)
	private View changeUserAddress_divideline;

	// 是否已经展开个人信息折叠
	private boolean isCompleteDataOpen = false;
	/* 控制折叠状态的图标变化 */
	@ViewInject(R.id.completeData_Text)
	private TextView completeData_Text;

	@ViewInject(R.id.usergenderselect)
	private LinearLayout usergenderselect;

	@ViewInject(R.id.changeUserNick_Edit)
	private EditText changeUserNick_Edit;
	@ViewInject(R.id.changeUserEmail_Edit)
	private EditText changeUserEmail_Edit;
	@ViewInject(R.id.user_info_userArea)
	private TextView userInfoUserArea;
	@ViewInject(R.id.bindPhone_text)
	private TextView bindPhone_text;
	@ViewInject(R.id.user_info_userAvatar)
	private ImageView user_info_userAvatar;
	@ViewInject(R.id.tv_user_phone)
	private TextView tv_user_phone;

	@ViewInject(R.id.male_Text)
	private TextView male_Text;
	@ViewInject(R.id.female_Text)
	private TextView female_Text;

	@ViewInject(R.id.tv_invitationCode)
	private TextView invitationCode_text;
	@ViewInject(R.id.user_icon_weixin)
	private ImageView iconWeixin;
	@ViewInject(R.id.user_icon_qq)
	private ImageView iconQQ;
	@ViewInject(R.id.user_icon_weibo)
	private ImageView iconWeibo;

	/* 用户信息 */
	private String userNick, userGender, userEmail, belongArea, belongProvince, belongCity, belongCounty, userphone,
			invitationCode, inviterInvitationName;

	/**
	 * Built in onCreateDialog and dismissed from its own click listener after a camera or album
	 * choice, or on cancel.
	 */
	private MyChangeAvatarDialog myChangeAvatarDialog;

	private File userAvatarFile;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog; it is also copied into type,
	 * which is handed to MyChangeAvatarDialog.
	 */
	private static final int CHOOSE_USERAVATAR_DIALOG = 1;
	private static final int AVATAR_FROM_TAKEPIC = 2; // 拍照
	private static final int AVATAR_FROM_CHOOSEPIC = 3; // 从相册
	private static final int CUT_PHOTO = 4; // 切图
	/**
	 * Request code matched in onActivityResult to refresh the phone-binding label.
	 */
	private static final int BINDPHONE = 5;
	private Uri uritempFile;

	/**
	 * Set to CHOOSE_USERAVATAR_DIALOG before the avatar dialog is requested and passed as that
	 * dialog's last constructor argument.
	 */
	private int type;

	/** 用户头像本地路径 */
	private String userAvatarPath = "";
	/** 上传成功后图片在七牛云中的访问地址 */
	private String accessUrl = "";
	/** 图片ID （用于作为引用图片的参数，如个人信息中的头像ID）*/
	private String pictureId = "";

	/**
	 * Created in initEventAndData; used to persist the user after a successful profile save or
	 * inviter binding.
	 */
	private SharedUser sharedUser;

	/**
	 * Reads the stored user once; after this, initUserInfo finds user non-null and renders from
	 * this cached object instead of reading storage again.
	 */
	@Override
	protected void initEventAndData() {
		userHeaderText.setText("个人设置");
		submitUserInfo.setVisibility(View.VISIBLE);

		sharedUser = new SharedUser(this);
		// 获取用户信息
		user = sharedUser.readUserInfo();
		initUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repaints on every resume, from the cached user object rather than storage. This resets
		// nickname, email, gender and area from that object, so values chosen but not yet
		// submitted are replaced when the user returns from another activity.
		initUserInfo();
	}

	/**
	 * Token from the last successful loadResourceUploadToken call; uploadUserAvatarTask receives
	 * it as an argument.
	 */
	private String picToken;

	/**
	 * Copies the cached user into the editable fields and views, then decides the visibility of
	 * the inviter listener, the third-party row and each platform icon.
	 */
	private void initUserInfo() {
		if (user == null) {
			user = new SharedUser(UserInfoActivity.this).readUserInfo();
		}
		// 用户头像显示
		GlideUtils.loaderCircleCropImagePhoto(this, user.getPhotoUrl(), user_info_userAvatar);
		userNick = user.getUsername().trim();
		userEmail = (user.getEmail()).trim();
		belongProvince = user.getProvince();
		belongCity = user.getCity();
		belongCounty = user.getCounty();
		// The three parts are joined with no separator, e.g. province "A", city "B" and county "C"
		// display as "ABC".
		belongArea = belongProvince + belongCity + belongCounty;
		userphone = user.getPhone();
		invitationCode = user.getInvitationCode();
		inviterInvitationName = user.getInviterInvitationName();
		// A blank nickname shows a hint instead of text, so submitting unchanged fails the
		// required-nickname check in onHeaderCompleteClick.
		if (TextUtils.isEmpty(userNick)) {
			changeUserNick_Edit.setHint("请输入昵称");
		} else {
			changeUserNick_Edit.setText(userNick);
		}
		// With an inviter name the label shows it and no listener is attached here; without one
		// the row becomes tappable to bind a code.
		if (!TextUtils.isEmpty(inviterInvitationName)) {
			invitationCode_text.setText(inviterInvitationName);
		} else {
			invitationCode_text.setText("请输入邀请码");
			rlInviter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					checkofAllowBindInvitation();
				}
			});
		}
		userGender = user.getGender();
		// The stored gender string is parsed into User.Sex only to pick which option is
		// highlighted; userGender keeps the raw string that is later submitted.
		setUserGenderUi(User.Sex.parse(userGender));
		tv_user_phone.setText(userphone);
		if (userEmail == null || userEmail.length() == 0) {
			changeUserEmail_Edit.setHint("请输入邮箱");
		} else {
			changeUserEmail_Edit.setText(userEmail);
		}
		if (belongArea == null || belongArea.length() == 0) {
			userInfoUserArea.setText("");
		} else {
			userInfoUserArea.setText(belongArea);
		}
		// The third-party binding row appears only when isBindPhone is true, the same flag that
		// blocks changing the phone in onBindphoneClick.
		if (user.isBindPhone()) { // 是否是手机号注册用户（如果是，则不允许绑定手机）
			bindThirdPlatformLayout.setVisibility(View.VISIBLE);
		} else {
			bindThirdPlatformLayout.setVisibility(View.GONE);
		}
		// All three icons are hidden first, so each render shows only the platforms in the current
		// list; a null list returns here and leaves all of them hidden.
		iconWeixin.setVisibility(View.GONE);
		iconQQ.setVisibility(View.GONE);
		iconWeibo.setVisibility(View.GONE);
		List<ThirdPlatform> bindThirdPlatforms = user.getBindThirdPlatforms();
		if (bindThirdPlatforms == null) {
			return;
		}
		for (int i = 0; i < bindThirdPlatforms.size(); i++) {
			ThirdPlatform thirdPlatform = bindThirdPlatforms.get(i);
			// Null entries and entries without a platform type are skipped, so the switch never
			// gets a null.
			if (thirdPlatform == null || thirdPlatform.getPlatformType() == null) {
				continue;
			}
			switch (thirdPlatform.getPlatformType()) {
			case WeiXin:
				iconWeixin.setVisibility(View.VISIBLE);
				break;
			case QQ:
				iconQQ.setVisibility(View.VISIBLE);
				break;
			case Weibo:
				iconWeibo.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 点击跳转到第三方平台绑定界面
	 */
	@Event(R.id.bind_third_platform_layout)
	private void onClickBindThirdPlatform(View view) {
		// Opens the third-party binding screen; the icons refresh through onResume when it
		// returns.
		Intent intent = new Intent(UserInfoActivity.this, ThirdPlatformBindActivity.class);
		startActivity(intent);
	}

	/**
	 * 选择地址
	 */
	@Event(R.id.changeUserArea)
	private void setUserArea(View view) {
		// The picked parts update only the fields and the label; nothing is stored until the
		// profile is submitted through completeUserInfo.
		UserAddressPickerDialog dialog = new UserAddressPickerDialog(this, new OnAreaPickedListener() {
			@Override
			public void getPickedArea(String belongProvince, String belongCity, String belongCounty) {
				UserInfoActivity.this.belongProvince = belongProvince;
				UserInfoActivity.this.belongCity = belongCity;
				UserInfoActivity.this.belongCounty = belongCounty;
				belongArea = belongProvince + belongCity + belongCounty;
				userInfoUserArea.setText(belongArea);
			}
		});
		// Pins the picker to the bottom; padding and full-width attributes are set after show(),
		// the same order used for the avatar dialog in onCreateDialog.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		dialog.show(); // 显示对话框
		window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度充满屏幕
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * Male and Unknow both highlight the male option, so a user with no gender set sees male
	 * selected even though userGender is unchanged.
	 */
	public void setUserGenderUi(User.Sex gender) {
		switch (gender) {
			case Male:
			case Unknow:
				male_Text.setBackgroundResource(R.drawable.shape_r13_ffffff);
				female_Text.setBackgroundColor(
						getResources().getColor(R.color.transparent));
				break;
			case Female:
				male_Text.setBackgroundColor(
						getResources().getColor(R.color.transparent));
				female_Text.setBackgroundResource(R.drawable.shape_r13_ffffff);
				break;
		}
	}

	/**
	 * 折叠
	 *
	 * @param view
	 */
	@Event(R.id.completeData)
	private void onClick(View view) {
		// 改变控件状态
		if (isCompleteDataOpen) {
			// Toggles the email, area and address rows with their dividers together. Collapsing
			// hides them and shows a down arrow; expanding shows them and an up arrow.
			changeUserEmail.setVisibility(View.GONE);
			changeUserEmail_divideline.setVisibility(View.GONE);
			changeUserArea.setVisibility(View.GONE);
			changeUserArea_divideline.setVisibility(View.GONE);
			changeUserAddress.setVisibility(View.GONE);
			changeUserAddress_divideline.setVisibility(View.GONE);
			Drawable drawable = getResources().getDrawable(
					R.mipmap.downarrow);
			// setCompoundDrawables draws a drawable within its own bounds, so the bounds must be
			// set from its intrinsic size or it would draw at zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			completeData_Text.setCompoundDrawables(null, null, drawable, null); // 设置右侧图标
		} else {
			changeUserEmail.setVisibility(View.VISIBLE);
			changeUserEmail_divideline.setVisibility(View.VISIBLE);
			changeUserArea.setVisibility(View.VISIBLE);
			changeUserArea_divideline.setVisibility(View.VISIBLE);
			changeUserAddress.setVisibility(View.VISIBLE);
			changeUserAddress_divideline.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(
					R.mipmap.uparrow);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			completeData_Text.setCompoundDrawables(null, null, drawable, null); // 设置右侧图标
		}
		// The flag is flipped after the views change, so it always describes the state now on
		// screen.
		isCompleteDataOpen = !isCompleteDataOpen;
	}

	/**
	 * 修改用户头像（弹出底部选框）
	 *
	 * @param view
	 */
	@Event(R.id.changeUserAvatar)
	private void onChangeUserAvatarClick(View view) {
		// Recorded before the permission request so onCreateDialog can pass it to the avatar
		// dialog.
		type = CHOOSE_USERAVATAR_DIALOG;
		RxPermissions rxPermissions = new RxPermissions(UserInfoActivity.this);
		// RxPermissions emits a single true only when camera and both storage permissions are all
		// granted; any denial shows a toast and no dialog.
		rxPermissions
				.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Boolean b) {
						if (b) {
							// showDialog calls onCreateDialog with this id, where the bottom
							// avatar sheet is built and shown.
							showDialog(CHOOSE_USERAVATAR_DIALOG);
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
	}

	/**
	 * 点击绑定手机/修改手机绑定
	 *
	 * @param view
	 */
	@Event(R.id.bindPhone)
	private void onBindphoneClick(View view) {
		// Phone-registered users are stopped with a toast; everyone else opens the bind screen.
		if (user.isBindPhone()) {
			showToast("您是手机号码注册用户，不可修改手机绑定");
			return;
		}
		startActivity(new Intent(UserInfoActivity.this, UserBindPhoneActivity.class));
	}

	/**
	 * 返回
	 */
	@Event(R.id.userHeaderBackIcon)
	private void onClickBack(View view) {
		finish();
	}

	/**
	 * 个人信息提交编辑
	 */
	@Event(R.id.huodong_uploadwork_ok)
	private void onHeaderCompleteClick(View view) {
		// Reads the edit boxes into the same fields completeUserInfo sends. The nickname is
		// required, while the email may be empty but must pass Utils.isValidEmail when present.
		userNick = changeUserNick_Edit.getText().toString().trim();
		userEmail = changeUserEmail_Edit.getText().toString().trim();

		if (TextUtils.isEmpty(userNick)) {
			showToast("请输入昵称");
			return;
		}

		if (!TextUtils.isEmpty(userEmail) && !Utils.isValidEmail(userEmail)) {
			showToast("邮箱格式不正确");
			return;
		}

		completeUserInfo();
	}

	/**
	 * Sends the whole profile in one request. Gender and area come from fields set by the pickers,
	 * and the avatar id comes from the last upload.
	 */
	private void completeUserInfo() {
		showDialog("正在保存，请稍候...");
		// With no avatar uploaded pictureId is still "", so "0" is sent, e.g. a user who only
		// changes the nickname submits pictureId "0".
		Api.completeUserInfo(String.valueOf(user.getUserId()), user.getPhone(), user.getPassword(), userNick, userGender, TextUtils.isEmpty(pictureId) ? "0" : pictureId, userEmail, belongProvince, belongCity, belongCounty, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					Result jsonResult = JsonParser.getResult(result);
					// On success the cached user is updated field by field and written to
					// SharedUser. The photo URL and picture id change only when both were filled
					// by an upload.
					if (jsonResult.isSuccess()) {
						user.setUsername(userNick);
						user.setGender(userGender);
						user.setEmail(userEmail);
						user.setProvince(belongProvince);
						user.setCity(belongCity);
						user.setCounty(belongCounty);
						if (!(TextUtils.isEmpty(accessUrl) || TextUtils.isEmpty(pictureId))) {
							user.setPhotoUrl(accessUrl);
							user.setPictureId(pictureId);
						}
						sharedUser.writeUserInfo(user);
						dismissDialog();
						// Finishes only after the user has been written, so the next screen
						// reading SharedUser sees the new values.
						finish();
					} else {
						dismissDialog();
					}
					// The server message is shown for both success and failure.
					showToast(jsonResult.getMsg());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("保存失败");
			}

			@Override
			public void onFinished() {
				// Runs after success and error alike, so the progress dialog also closes when
				// saving fails.
				dismissDialog();
			}
		});
	}

	/**
	 * Stores the chosen sex as its string value and redraws from a parse of that string; the
	 * choice is sent only on submit.
	 */
	@Event({R.id.female_Text, R.id.male_Text})
	private void onChangeGenderClick(View view) {
		switch (view.getId()) {
			case R.id.female_Text:
				userGender = User.Sex.Female.valueStr();
				break;
			case R.id.male_Text:
				userGender = User.Sex.Male.valueStr();
				break;
		}
		setUserGenderUi(User.Sex.parse(userGender));
	}

	/**
	 * 修改地址
	 *
	 * @param view
	 */
	@Event(R.id.changeUserAddress)
	private void changeUserAddress(View view) {
		// Address editing happens in its own activity; returning triggers onResume, which refills
		// the form from the cached user.
		startActivity(new Intent(UserInfoActivity.this, UserAddressActivity.class));
	}

	/**
	 * 自定义Dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The avatar sheet is constructed and shown here directly, and the method then returns the
		// superclass's result for the id.
		switch (id) {
		// 弹出底部编辑框(修改用户头像)
		case CHOOSE_USERAVATAR_DIALOG:
			myChangeAvatarDialog = new MyChangeAvatarDialog(UserInfoActivity.this, R.style.MyDialogStyle,
					new MyChangeAvatarDialog.MyDialogListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							// 拍照
							case R.id.mydialog_takepic:
								// Taking a photo asks for the permissions again. The sheet is
								// dismissed only when they are granted, so a denial leaves it open
								// with a toast.
								RxPermissions rxPermissions = new RxPermissions(UserInfoActivity.this);
								rxPermissions
										.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
										.subscribe(new Observer<Boolean>() {
											@Override
											public void onSubscribe(Disposable d) {

											}

											@Override
											public void onNext(Boolean b) {
												if (b) {
													openCarmer();
													myChangeAvatarDialog.dismiss();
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
							// 从相册中选取
							case R.id.mydialog_choosepic:
								// The album choice opens the picker without a second permission
								// request and closes the sheet at once.
								openChoosepic();
								myChangeAvatarDialog.dismiss();
								break;
							// 取消
							case R.id.mydialog_cancletext:
								myChangeAvatarDialog.dismiss();
								break;
							default:
								break;
							}
						}
					}, type);
			Window window = myChangeAvatarDialog.getWindow();
			window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			myChangeAvatarDialog.show(); // 显示对话框
			window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度充满屏幕
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			break;
		}
		return super.onCreateDialog(id);
	}

	/** 打开相册 */
	private void openChoosepic() {
		// Opens the album picker with cropping; a non-empty result path is passed to
		// upAvatarPhonto, which starts the token and upload chain.
		PictureSelectorUtils.getInstance().seletImagePhotoWithCut(UserInfoActivity.this, new ImageSelectResutStringListListener() {
			@Override
			public void callBack(List<String> obj) {
				// A null or empty result list, e.g. when the picker is cancelled, ends here
				// without any upload.
				if (obj == null || obj == null || obj.size() <= 0) {
					return;
				}
				for (int i = 0; i < obj.size(); i++) {
					String path = obj.get(0).trim();
					upAvatarPhonto(path);
				}
			}
		});
	}

	/** 打开照相机 */
	private void openCarmer() {
		// Same flow as openChoosepic but from the camera with cropping; the cropped path goes to
		// upAvatarPhonto.
		PictureSelectorUtils.getInstance().makePhotoWithCut(UserInfoActivity.this, new ImageSelectResutStringListListener() {

			@Override
			public void callBack(List<String> obj) {
				if (obj == null || obj == null || obj.size() <= 0) {
					return;
				}
				for (int i = 0; i < obj.size(); i++) {
					String path = obj.get(0).trim();
					upAvatarPhonto(path);
				}
			}
		});
	}

	/**
	 * The path must be stored before the token request because uploadUserAvatarTask reads
	 * userAvatarPath rather than taking it as an argument; an empty path only shows a toast.
	 */
	private void upAvatarPhonto(String path) {
		if (TextUtils.isEmpty(path)) {
			ToastUtils.showToast("图片不存在");
			return;
		}
		userAvatarPath = path;
		loadResourceUploadToken();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results with the BINDPHONE code are handled; the label follows the
		// "isBindSuc" extra, which defaults to false.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case BINDPHONE:
					boolean resultbinded = data.getBooleanExtra("isBindSuc", false);
					if (resultbinded) {
						// 手机绑定成功后的操作
						bindPhone_text.setText("手机已绑定");
					} else {
						bindPhone_text.setText("手机绑定");
					}
					break;
			}
		}
	}

	class BindPhoneDialog extends Dialog {
		@ViewInject(R.id.edit_phone)
		private EditText editPhone;
		BindPhoneDialog(Context context) {
			super(context, R.style.InputDialog);
			setCanceledOnTouchOutside(false);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			View mRootView = View.inflate(context, R.layout.dialog_user_bind_phone, null);
			setContentView(mRootView);
			x.view().inject(this, mRootView);
		}
		@Event(R.id.btn_next)
		private void onClickNext(View view) {
			// An empty number is rejected. Otherwise the server reports whether the number exists,
			// and the matching next dialog is opened.
			final String phone = editPhone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showToast("请输入手机号");
				return;
			}
			showProgressDialog("请稍候...");
			Api.isMobilePhoneExist(phone, new CallBack<String>() {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						JSONObject json = new JSONObject(result);
						// E.g. a response with "suc" 1 means the number is not registered, which
						// leads to the code dialog with exist false and later a password step.
						boolean phoneAvailable = 1 == json.getInt("suc");
						if (phoneAvailable) { // 号码未注册
							BindPhoneInputAuthCodeDialog inputAuthCodeDialog = new BindPhoneInputAuthCodeDialog(UserInfoActivity.this);
							inputAuthCodeDialog.setPhone(phone);
							inputAuthCodeDialog.setExist(false);
							inputAuthCodeDialog.show();
						} else { // 号码已存在
							BindPhoneExitDialog existDialog = new BindPhoneExitDialog(UserInfoActivity.this);
							existDialog.setPhone(phone);
							existDialog.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFinished() {
					super.onFinished();
					dismissProgressDialog();
					// This dialog closes after every outcome, including a failed request or parse
					// error.
					dismiss();
				}
			});
		}
	}

	/**
	 * Shown when the number is already registered. Continuing opens the code dialog with exist
	 * true, so binding skips the password step.
	 */
	class BindPhoneExitDialog extends Dialog {
		private String phone;
		public void setPhone(String phone) {
			this.phone = phone;
		}
		BindPhoneExitDialog(Context context) {
			super(context, R.style.CommonDialog);
			setCanceledOnTouchOutside(false);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			View mRootView = View.inflate(context, R.layout.dialog_user_phone_exist, null);
			setContentView(mRootView);
			x.view().inject(this, mRootView);
		}
		@Event(R.id.btn_next)
		private void onClickNext(View view) {
			// This notice is dismissed before the next dialog appears, so only one dialog of the
			// chain is open at a time.
			dismiss();
			BindPhoneInputAuthCodeDialog inputAuthCodeDialog = new BindPhoneInputAuthCodeDialog(UserInfoActivity.this);
			inputAuthCodeDialog.setPhone(phone);
			inputAuthCodeDialog.setExist(true);
			inputAuthCodeDialog.show();
		}
		@Event(R.id.btn_cancel)
		private void onClickCancel(View view) {
			dismiss();
		}
	}

	/**
	 * Collects the SMS code for phone and runs the resend countdown; setPhone and setExist must be
	 * called before show(), since onCreate reads exist to label the button.
	 */
	class BindPhoneInputAuthCodeDialog extends Dialog {
		private final static int DEFAULT_WAIT_TIME = 60;
		private final static int WHAT_REFRESH_TIME = 1;
		private String phone;
		private boolean exist;
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public void setExist(boolean exist) {
			this.exist = exist;
		}
		BindPhoneInputAuthCodeDialog(Context context) {
			super(context, R.style.InputDialog);
			setCanceledOnTouchOutside(false);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			View mRootView = View.inflate(context, R.layout.dialog_user_bind_phone_input_authcode, null);
			setContentView(mRootView);
			x.view().inject(this, mRootView);
			if (exist) {
				btnNext.setText("确认绑定");
			} else {
				btnNext.setText("下一步");
			}
		}
		@Event(R.id.btn_send_auth_code)
		private void onClickSendAuthCode(View view) {
			// The send button is disabled during the countdown, so taps then are ignored.
			if (!btnSendAuthCode.isEnabled()) {
				return;
			}
			// The node code from ConfigKeep is sent along with the phone in the code request.
			String ntoken = ConfigKeep.getNodeCode();
			showProgressDialog("正在发送验证码...");
			Api.getAuthCode(phone, ntoken, new CallBack<String>() {
				@Override
				public void onSuccess(String result) {
					try {
						Result jsonResult = JsonParser.getResult(result);
						if (jsonResult.isSuccess()) {
							showToast("短信验证码已发送至:" + phone);
							// Starts at 60 with no delay. The first tick shows "(59s)" and each
							// later tick one second apart counts down, so the button is enabled
							// again about 59 seconds after sending.
							startTiming(DEFAULT_WAIT_TIME, 0);
						} else {
							showToast(jsonResult.getMsg());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				@Override
				public void onFinished() {
					super.onFinished();
					dismissProgressDialog();
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					// A network error re-enables the send button if injection has set it.
					if (btnSendAuthCode != null) {
						btnSendAuthCode.setEnabled(true);
					}
				}
			});
		}
		@Event(R.id.btn_next)
		private void onClickNext(View view) {
			// An empty code is rejected. For an existing number binding starts at once with a null
			// password; otherwise the password dialog receives phone, code and exist.
			String authCode = editAuthCode.getText().toString();
			if (TextUtils.isEmpty(authCode)) {
				ToastUtils.showToast("请输入短信验证码");
				return;
			}
			dismiss();
			if (exist) {
				// 确认绑定
				boundMobilephone(phone, exist, authCode, null);
			} else {
				// 设置密码
				BindPhoneSetPwdDialog setPwdDialog = new BindPhoneSetPwdDialog(UserInfoActivity.this);
				setPwdDialog.setPhone(phone);
				setPwdDialog.setAuthCode(authCode);
				setPwdDialog.setExist(exist);
				setPwdDialog.show();
			}
		}

		@ViewInject(R.id.btn_send_auth_code)
		private TextView btnSendAuthCode;
		@ViewInject(R.id.edit_auth_code)
		private EditText editAuthCode;
		@ViewInject(R.id.btn_next)
		private TextView btnNext;

		/**
		 * Each tick decrements arg1 and either resets the button at zero or shows the remaining
		 * seconds and posts the next tick after one second. The button travels in obj, so
		 * startTiming alone decides which view is updated.
		 */
		private Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				switch (message.what) {
					case WHAT_REFRESH_TIME:
						int time = message.arg1;
						time--;
						TextView textView = (TextView) message.obj;
						if (time == 0) {
							textView.setText("获取验证码");
							textView.setEnabled(true);
						} else {
							textView.setText(String.format("(%ds)", time));
							textView.setEnabled(false);
							startTiming(time, 1000);
						}
						break;
				}
				return false;
			}
		});

		/**
		 * Posts one countdown message carrying the seconds to start from; delay 0 gives an
		 * immediate first tick.
		 */
		private void startTiming(int waitTime, int delay) {
			Message message = handler.obtainMessage(WHAT_REFRESH_TIME);
			message.arg1 = waitTime;
			message.obj = btnSendAuthCode;
			handler.sendMessageDelayed(message, delay);
		}
	}

	/**
	 * Final step for unregistered numbers. The password must be entered twice and match before
	 * boundMobilephone is called with it.
	 */
	class BindPhoneSetPwdDialog extends Dialog {
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public void setExist(boolean exist) {
			this.exist = exist;
		}
		public void setAuthCode(String authCode) {
			this.authCode = authCode;
		}
		private String phone;
		private String authCode;
		private boolean exist;
		BindPhoneSetPwdDialog(Context context) {
			super(context, R.style.InputDialog);
			setCanceledOnTouchOutside(false);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			View mRootView = View.inflate(context, R.layout.dialog_user_bind_phone_set_pwd, null);
			setContentView(mRootView);
			x.view().inject(this, mRootView);
		}
		@Event(R.id.btn_bind_phone)
		private void onClickBind(View view) {
			// Checks run in order: first entry empty, second entry empty, then mismatch; each
			// failure shows its own toast and keeps the dialog open.
			String pwd = editPwd.getText().toString();
			String pwd2 = editPwd2.getText().toString();
			if (TextUtils.isEmpty(pwd)) {
				ToastUtils.showToast("请输入密码");
				return;
			}
			if (TextUtils.isEmpty(pwd2)) {
				ToastUtils.showToast("请再次输入密码");
				return;
			}
			if (!pwd.equals(pwd2)) {
				ToastUtils.showToast("两次输入密码不一致");
				return;
			}
			dismiss();
			boundMobilephone(phone, exist, authCode, pwd);
		}
		@ViewInject(R.id.edit_pwd)
		private EditText editPwd;
		@ViewInject(R.id.edit_pwd2)
		private EditText editPwd2;
	}

	/*******************
	 * 上传头像
	 *********************************************/

	/**
	 * 请求七牛上传头像
	 */
	private void loadResourceUploadToken() {
		// Requests an upload token; only a response with "suc" 1 stores it in picToken and starts
		// the upload. Network errors and cancellation have empty handlers, so the avatar simply
		// stays unchanged.
		Api.getResourceUploadToken(new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.getString("message");
					int suc = jsonObject.getInt("suc");
					JSONObject data = jsonObject.getJSONObject("data");
					String token = data.getString("token");
					if (suc == 1) {
						picToken = token;
						uploadUserAvatarTask(picToken);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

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
	}

	/**
	 * 上传七牛头像
	 *
	 */
	private void uploadUserAvatarTask(String token) {
		// The file comes from the path saved by upAvatarPhonto; an empty token skips the upload
		// entirely.
		File file = new File(userAvatarPath);
		if (!TextUtils.isEmpty(token)) {
			UploadManager uploadManager = new UploadManager();
			UploadOptions uploadOptions = new UploadOptions(null, null, false, null, null);
			uploadManager.put(file, null, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
					LogUtil.e("uploadUserAvatarTask=info====" + info.toString());
					// If the upload fails and the callback gets a null response, nothing more is done.
					LogUtil.e("uploadUserAvatarTask=response====" + response);
					if (response == null) {
						return;
					}
					try {
						showToast("头像上传成功");
						// The returned accessUrl and pictureId are kept in fields and shown at
						// once, but they reach the server only when the profile is submitted.
						org.json.JSONObject data = response.getJSONObject("data");
						accessUrl = data.getString("accessUrl");
						pictureId = data.getString("pictureId");
						GlideUtils.loaderCircleCropImagePhoto(context, accessUrl, user_info_userAvatar);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, uploadOptions);
		}
	}

	/**
	 * Binds the phone to the first valid third-party account of User.getInstance() and aborts with
	 * a toast when there is none. Return code 0 means a wrong SMS code; 1 logs the user out and
	 * closes this screen; any other value shows nothing.
	 */
	public void boundMobilephone(String phone, boolean isExist, String authCode, String pwd) {
		ThirdPlatform thirdPlatform = User.getInstance().getFirstValidThirdPlatform();
		if (thirdPlatform == null) {
			ToastUtils.showToast("当前没有绑定第三方账户");
			return;
		}
		String openid = thirdPlatform.getOpenid();
		int account_type = thirdPlatform.getPlatformType().value();
		showProgressDialog("正在绑定,请稍候...");
		Api.boundMobilephone(phone, openid, ConfigKeep.getNodeCode(), isExist, authCode, pwd, account_type, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				int returnCode = JsonParser.boundOrRemoveBoundOpenid(result);
				if (returnCode == 0) {
					ToastUtils.showToast("验证码错误");
				} else if (returnCode == 1) {
					ToastUtils.showToast("绑定成功,需重新登录");
					User.logout(App.getInstance());
					if (UserInfoActivity.this != null) {
						UserInfoActivity.this.finish();
					}
				}
			}
			@Override
			public void onFinished() {
				dismissProgressDialog();
				super.onFinished();
			}
		});
	}

	/*******************
	 * 绑定手机号End
	 **************************************************/

	/**
	 * 点击邀请人，判断是否可以绑定邀请码
	 */
	private void checkofAllowBindInvitation() {
		// Asks the server whether this user may still bind an inviter code. The input dialog opens
		// only when "suc" is 1 and data.allow is true; other answers show a toast or nothing.
		Api.getAllowBindInvitationCode(user.getUserId(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject data = jsonObject.getJSONObject("data");
					String message = jsonObject.getString("message");
					int suc = jsonObject.getInt("suc");
					boolean allow = data.getBoolean("allow");
					if (suc == 1) {
						if (allow) {
							showBindInvitationDialog();
						} else {
							Toast.makeText(context, "该用户超过允许绑定邀请码的期限，不能绑定！", Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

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
	}

	/**
	 * 填写邀请码的弹窗
	 */
	private void showBindInvitationDialog() {
		// Builds an AlertDialog around a custom view whose own OK and Cancel buttons are wired
		// below instead of the builder's buttons.
		View item_dialog_content = LayoutInflater.from(context).inflate(R.layout.dialog_item_edit_ok_cancle, null);
		EditText et_dialog_item_content = (EditText) item_dialog_content.findViewById(R.id.et_dialog_item_content);
		Button btn_dialog_item_cancel = (Button) item_dialog_content.findViewById(R.id.btn_dialog_item_cancel);
		Button btn_dialog_item_ok = (Button) item_dialog_content.findViewById(R.id.btn_dialog_item_ok);
		// Tapping outside is disabled, so the dialog closes only through its buttons or a
		// successful binding.
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("请填写邀请码").setView(item_dialog_content).show();
		dialog.setCanceledOnTouchOutside(false);
		// OK is disabled while the request runs, which blocks duplicate submissions. It is
		// re-enabled on server failure, parse errors and network errors.
		btn_dialog_item_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				String inviterInvitation = et_dialog_item_content.getText().toString().trim();
				if (!TextUtils.isEmpty(inviterInvitation)) {
					v.setEnabled(false);
					Api.getBindInviterInvitationCode(user.getUserId(), inviterInvitation, new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								int suc = jsonObject.getInt("suc");
								String message = jsonObject.getString("message");
								if (suc == 1) {
									JSONObject data = jsonObject.getJSONObject("data");
									String name = data.getString("name");
									// The label and stored user change only for a non-empty
									// inviter name, but any "suc" 1 response closes the dialog and
									// reports success.
									if (!TextUtils.isEmpty(name)) {
										invitationCode_text.setText(name);
										user.setInviterInvitationName(name);
										sharedUser.writeUserInfo(user);
									}
									dialog.dismiss();
									showToast(TextUtils.isEmpty(message) ? "绑定成功" : message);
								} else {
									v.setEnabled(true);
									showToast(TextUtils.isEmpty(message) ? "绑定失败" : message);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								v.setEnabled(true);
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							v.setEnabled(true);
						}

						@Override
						public void onCancelled(CancelledException cex) {

						}

						@Override
						public void onFinished() {

						}
					});
				} else {
					showToast("邀请码不能为空");
				}
			}
		});

		// Cancel only closes the dialog; the inviter row keeps its listener, so the check can be
		// started again.
		btn_dialog_item_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
