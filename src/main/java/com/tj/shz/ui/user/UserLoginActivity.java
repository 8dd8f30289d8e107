/*
 * Login screen that signs a user in either with a phone number plus SMS code or through QQ or
 * Weibo authorization; WeChat is handed to ThirdPlatformHandler. On the phone path, getAuthCode
 * requests a code while a 60-second countdown runs on handlerTime. memberLogin then posts the
 * phone and code and, on success, broadcasts LOGIN_SUCCESS, stores the parsed User through
 * SharedUser and closes the screen. The QQ path runs qqLogin, then getQQUserInfo, then
 * thirdPlatformLogin. The Weibo path runs sinaLogin, then SelfWbAuthListener (fed by
 * onActivityResult), then getUserInfo, then thirdPlatformLogin, which saves the server result as a
 * third-party User.
 */
package com.tj.shz.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.ThirdPlatform.PlatformType;
import com.tj.shz.bean.User;
import com.tj.shz.bean.User.Sex;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ThirdPlatformHandler;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录注册界面
 *
 */
public class UserLoginActivity extends BaseActivityByDust {
	@ViewInject(R.id.btn_login)
	private TextView btn_login;

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;

	/**
	 * Created by sinaLogin; it must stay set so onActivityResult can hand the authorization result
	 * back to it.
	 */
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;
	/**
	 * Set by qqLogin; getQQUserInfo reads its session state, open id and token.
	 */
	private Tencent mTencent;

	@ViewInject(R.id.tv_get_code)
	private TextView tv_get_code;

	@ViewInject(R.id.tv_phone_num)
	private EditText tv_phone_num;
	@ViewInject(R.id.tv_phone_code)
	private EditText tv_phone_code;

	private boolean isCurrentInputPhoneExist = false;
	private String weixinUnionid = "";



	@Override
	protected int getLayout() {
		return R.layout.activity_userlogin;
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}

	@Override
	protected void initEventAndData() {
		initView();
		// request() emits one Boolean that is true only when all three permissions are granted; a
		// denial only shows a toast, and login does not wait for the result.
		new RxPermissions(this)
				.request("android.permission.CAMERA",
						"android.permission.READ_EXTERNAL_STORAGE",
						"android.permission.WRITE_EXTERNAL_STORAGE")
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Boolean aBoolean) {
						Log.e(TAG, "权限==" + aBoolean);
						if (!aBoolean) {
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

	private void initView() {
		userHeaderText.setText("登录");
		tv_phone_num.requestFocus();
		userAddressAdd.setVisibility(View.GONE);
		// Validates the number when the field loses focus, but only shows a toast; it neither
		// blocks nor clears the input.
		tv_phone_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(!hasFocus){
					String phone = tv_phone_num.getText().toString().trim();
					if (TextUtils.isEmpty(phone)) {
						showToast("请输入手机号");
						return;
					}
					if (!Utils.isAllMobileNumber(phone)) {
						showToast("手机号码格式不正确");
						return;
					}
				}
			}
			
		});
	}

	private SharedUser shareUser;

	/**
	 * 登录注册通用界面
	 * 
	 * @param v
	 */
	@Event(value = { R.id.btn_login,  R.id.userAddressAdd, R.id.tv_get_code,R.id.useterms,

			R.id.weixin_login }, type = View.OnClickListener.class)
	private void onLoginOrRegistClicked(View v) {
		String phone = null;
		String code = null;
		switch (v.getId()) {
		case R.id.btn_login:// 登录
			phone = tv_phone_num.getText().toString().trim();
			code = tv_phone_code.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入手机号");
				return;
			}
			if (!Utils.isAllMobileNumber(phone)) {
				showToast("手机号码格式不正确");
				return;
			}
			// Only emptiness of the code is checked; its format is left to the server.
			if (TextUtils.isEmpty(code)) {
				showToast("验证码");
				return;
			}
			memberLogin(phone, code);
			break;
		case R.id.tv_get_code:
			phone = tv_phone_num.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入手机号");
				return;
			}
			if (!Utils.isAllMobileNumber(phone)) {
				showToast("手机号码格式不正确");
				return;
			}

			// Resets the countdown to recLen_num (60) and removes any pending tick before
			// scheduling the new one, so only one tick chain is ever queued.
			recLen = recLen_num;
			Message message = handlerTime.obtainMessage(1);
			handlerTime.removeMessages(1);
			handlerTime.sendMessageDelayed(message, 1000);
			// The label shows 60 at once; the first tick, one second later, shows 59.
			tv_get_code.setText("(" + recLen + ")秒后重新获取");
			tv_get_code.setClickable(false);
			getAuthCode(phone);
			break;
		case R.id.sina_login:
			showToast("加载中...");
			sinaLogin();

			break;
		case R.id.weixin_login:
			// The WeChat branch runs only when the app id string is non-empty; it then delegates
			// to ThirdPlatformHandler and finishes this activity straight away.
			if (StringUtil.isEmpty("WX_APP_ID_PLACEHOLDER")) {
				ToastUtils.showToast("此功能正在开发中");
			} else {
				new ThirdPlatformHandler(UserLoginActivity.this).login(
						ThirdPlatform.PlatformType.WeiXin, null);
				finish();
			}
			break;
		case R.id.qq_login:
			qqLogin();
			break;
		case R.id.useterms:
			OpenHandler
					.openWeb(this,
							"http://terms.example/Share/about/zhucexieyi.html");

			break;
		}
	}

	private User user;

	private void memberLogin(final String phone, String code) {
		// Created before the request so the success callback can write the user into it.
		shareUser = new SharedUser(this);
		showDialog("正在登录，请稍候...");
		Api.login(phone, code, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					Result rst = JsonParser.getResult(result);
					if (rst.isSuccess()) {
						// Local receivers of LOGIN_SUCCESS are notified, and the user is parsed
						// and saved just below.
						LocalBroadcastManager.getInstance(context)
								.sendBroadcast(new Intent(
										UserLoginActivity.LOGIN_SUCCESS));
						showToast("登录成功");
						ToastUtils.showToastCustom(context
								.getString(R.string.login_success), JsonParser
								.getPoints(result));
						// The parsed user is marked as logged in and not third-party before
						// SharedUser saves it.
						user = JsonParser.memberLogin(result);
						user.setIsLogined(true);
						user.setThirdPartyUser(false);
						// 保存数据
						shareUser.writeUserInfo(user);
						// The activity closes 200 ms after the save.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 200);
						
					} else {
						showToast(rst.getMsg());
					}
				} catch (Exception e) {
					// Parse errors are only printed; onFinished still dismisses the dialog.
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
				dismissDialog();
			}

		});
	}

	private String usablePhone;

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 */
	private void getAuthCode(String phone) {
		// Sends the number together with ConfigKeep's node code and moves focus to the code field
		// on success; the countdown started by the caller keeps running even if this request
		// fails.
		Api.getAuthCode(phone, ConfigKeep.getNodeCode(), new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					Result rst = JsonParser.getResult(result);
					if (rst.isSuccess()) {
						showToast("发送成功");
						tv_phone_code.requestFocus();
					} else {
						showToast(rst.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 登录
	private void qqLogin() {
		// A new Tencent instance replaces any earlier one, and the logout forces a fresh
		// authorization before login.
		mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this
				.getApplicationContext());
		mTencent.logout(this);

		// 授权所有权限
		mTencent.login(this, "all", new IUiListener() {
			@Override
			public void onComplete(Object obj) {
				// Authorization success moves on to fetching the QQ profile.
				getQQUserInfo();
			}

			@Override
			public void onCancel() {
				showToast("取消QQ授权");
			}

			@Override
			public void onError(UiError error) {
				showToast("QQ授权失败");
			}

		});
	}

	private void thirdPlatformLogin(String uid, String nickName,
			String photoPath, int sex, String nodeCode,
			final PlatformType platformType) {

		// The second argument is always null; uid is the QQ open id or the Weibo uid, depending on
		// the caller.
		Api.thirdPlatformLogin(uid, null, nickName, photoPath, sex, nodeCode,
				platformType, new CommonCallback<String>() {
					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onFinished() {
						// onFinished runs after success, error or cancellation, so the screen
						// closes 200 ms later in every case; errors and cancellation show no
						// message.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 200);
						
					}

					@Override
					public void onSuccess(String result) {
						// A null body is ignored, and the screen still closes through onFinished.
						if (result == null) {
							return;
						}
						dismissDialog();
						Result rst = JsonParser.getResult(result);
						if (rst.isSuccess()) {
							user = JsonParser.thirdPlatformLogin(result);
							user.setIsLogined(true);
							user.setThirdPartyUser(true);
							user.setIsQQLogin(true);
							// platformFlag records which platform, QQ or Weibo, was used for this
							// login.
							user.setPlatformFlag(platformType.value());
							SharedUser shareUser = new SharedUser(
									UserLoginActivity.this);
							shareUser.writeUserInfo(user);

							ToastUtils.showToastCustom(context
									.getString(R.string.login_success),
									JsonParser.getPoints(result));
						} else {
							ToastUtils.showToast(rst.getMsg());
						}
					}
				});
	}

	// 登录
	private void sinaLogin() {
		mSsoHandler = new SsoHandler(UserLoginActivity.this);
		mSsoHandler.authorize(new SelfWbAuthListener());
	}

	@Event(value = { R.id.back }, type = View.OnClickListener.class)
	private void onBackClicked(View v) {
		finish();
	}

	@Event(value = { R.id.forgetpwd }, type = View.OnClickListener.class)
	private void onClickForgetPwd(View v) {
		Intent intent = new Intent();
		intent.setClass(UserLoginActivity.this, UserForgetPwdActivity.class);
		startActivity(intent);
	}

	/**
	 * 当SSO授权 Activity 退出时，该函数被调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only Weibo SSO results are forwarded, and mSsoHandler stays null until sinaLogin runs.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void getQQUserInfo() {
		// Does nothing unless qqLogin has created mTencent and its session is valid.
		if (mTencent != null && mTencent.isSessionValid()) {
			showProgressDialog("加载信息,请稍候...");
			IUiListener listener = new IUiListener() {

				@Override
				public void onCancel() {

					dismissProgressDialog();
				}

				@SuppressLint("DefaultLocale")
				@Override
				public void onComplete(Object response) {
					try {
						dismissProgressDialog();
						JSONObject info = new JSONObject(response.toString());

						String nickName = "";
						String photoPath = "";
						String openid = "";
						String accesstoken = "";
						String expiresin = "";
						String sex = "";
						// The profile must contain a nickname; the open id comes from the Tencent
						// session, not from the response.
						if (info != null && info.has("nickname")) {
							openid = mTencent.getOpenId();
							nickName = info.getString("nickname");
							accesstoken = mTencent.getAccessToken();
							expiresin = String.valueOf(mTencent.getExpiresIn());
							photoPath = info.getString("figureurl_qq_2");
							sex = info.getString("gender");

							// The gender text is mapped through Sex.parse to an int for the login
							// request.
							thirdPlatformLogin(openid, nickName, photoPath,
									Sex.parse(sex).value(),
									ConfigKeep.getNodeCode(),
									PlatformType.QQ);

						} else
							showToast("登录失败");
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("登录失败");
					}

				}

				@Override
				public void onError(UiError e) {
					dismissProgressDialog();
				}
			};

			// 获取用户信息
			UserInfo info = new UserInfo(this, mTencent.getQQToken());
			info.getUserInfo(listener);

		}
	}

	/**
	 * Fetches the Weibo profile for the token and uid, then logs in with screen_name, avatar_large
	 * and gender as nickname, photo and sex.
	 */
	public void getUserInfo(String accessToken, final String uid) {
		Api.getWeiBoUserInfo(accessToken, uid,
				new CommonCallback<String>() {

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
							ToastUtils.showToast("获取用户信息失败"+ex.getMessage());


					}

					@Override
					public void onFinished() {
					}

					@SuppressLint("DefaultLocale")
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jObj = new JSONObject(result);
							String screenName = jObj.getString("screen_name");
							String avatarLarge = jObj
									.getString("avatar_large");
							String sex = jObj.getString("gender");

							thirdPlatformLogin(uid, screenName, avatarLarge,
									Sex.parse(sex).value(),
									ConfigKeep.getNodeCode(),
									PlatformType.Weibo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private class SelfWbAuthListener implements WbAuthListener {
		@Override
		public void onSuccess(final Oauth2AccessToken token) {
			// The work is posted to the UI thread so the toast and the calls that follow run
			// there.
			UserLoginActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						mAccessToken = token;
						// An invalid session is dropped silently: nothing is saved and no profile
						// request is made.
						if (mAccessToken.isSessionValid()) { // 验证 Token 有效性
							// 保存 Token 到 SharedPreferences
							AccessTokenKeeper.writeAccessToken(UserLoginActivity.this, mAccessToken);
							Toast.makeText(UserLoginActivity.this,
									"授权成功",
									Toast.LENGTH_SHORT).show();
							getUserInfo(mAccessToken.getToken(), mAccessToken.getUid());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void cancel() {
			Toast.makeText(UserLoginActivity.this,
					"取消授权", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {
			Toast.makeText(UserLoginActivity.this,
					errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private boolean isExist = false;

	private int recLen = 0;
	private int recLen_num = 60;

	/**
	 * Each what==1 message decrements recLen and schedules the next tick one second later while
	 * recLen stays positive; e.g. starting from 60 the label runs 59, 58 ... 1, and the tick that
	 * reaches 0 restores the text and makes the button clickable again.
	 */
	final Handler handlerTime = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				recLen--;
				if (recLen > 0) {
					tv_get_code.setText("(" + recLen + ")秒后重新获取");
					Message message = handlerTime.obtainMessage(1);
					handlerTime.sendMessageDelayed(message, 1000);
				} else {
					// Restores recLen to recLen_num, ready for the next request.
					recLen = recLen_num;
					tv_get_code.setText("重新获取验证码");
					tv_get_code.setClickable(true);
				}
			}

			super.handleMessage(msg);
		}
	};
	/**
	 * Action of the local broadcast sent after a successful phone login.
	 */
	public static final String LOGIN_SUCCESS = "success";

}
