/*
 * Builds the user tab. onCreateView binds the injected views, and every onResume re-reads the User
 * singleton to show or hide the member-only entries and to fill in the avatar, gender, name and
 * points. A single xUtils @Event handler routes the entry taps, and most branches start another
 * activity through the shared intent field. The sign-in entry first asks the server for this
 * month's signed dates. It then opens a dialog whose sign-in button posts the sign-in and
 * refreshes the points shown.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.User;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.capture.activity.CaptureActivity;
import com.tj.shz.ui.flashsale.FlashSaleOrderListActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.history.HistoryActivity;
import com.tj.shz.ui.integral.activity.IntegralMainActivity;
import com.tj.shz.ui.o2o.activity.UserTuanInfoActivity;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.UserBookInDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_myinfo)
public class UserMainFragment extends BaseFragment implements ImageLoaderInterface{

	@ViewInject(R.id.useravatar)
	private ImageView useravatar; // 菜单栏头像

	@ViewInject(R.id.usersex_male)
	private ImageView usersex_male; // 用户性别

	@ViewInject(R.id.loginText)
	private TextView loginText;

	@ViewInject(R.id.integralScore)
	private TextView integralScore; // 菜单栏积分

	@ViewInject(R.id.aboutus)
	private RelativeLayout aboutus; // 关于我们

	@ViewInject(R.id.myCollect)
	private RelativeLayout myCollect; // 我的藏品

	@ViewInject(R.id.myOrder)
	private RelativeLayout myOrder; // 我的订单

	@ViewInject(R.id.historyRecord)
	private RelativeLayout historyRecord; // 浏览历史

	@ViewInject(R.id.myactivity)
	private RelativeLayout myactivity; // 我的活动

	@ViewInject(R.id.mygroupbuy)
	private RelativeLayout mygroupbuy; // 我的团购

	@ViewInject(R.id.myappointment)
	private RelativeLayout myappointment; // 我的预约

	@ViewInject(R.id.myintegral)
	private RelativeLayout myintegral; // 我的积分


	@ViewInject(R.id.myinviteFriends)
	private RelativeLayout myinviteFriends; // 邀请好友

	@ViewInject(R.id.user_main_divider)
	private LinearLayout user_main_divider; // 分割线

	@ViewInject(R.id.mysetting)
	private ImageView mysetting; // 个人设置

	/**
	 * Every navigation branch and the dialog's table button share this field; each one overwrites
	 * it before starting an activity, so it carries nothing from one click to the next.
	 */
	Intent intent;
	/**
	 * Cached User singleton, re-fetched with User.getInstance() in initUserState, modifyOrLogin
	 * and bookinOrLogin before it is read; getIntegralData and the dialog callbacks depend on one
	 * of those having run first.
	 */
	private User user;

	private SharedUser sharedUser;
	@ViewInject(R.id.myscan)
	private RelativeLayout myscan;

	@ViewInject(R.id.mylotteryrecord) // 我的抽奖记录
	private RelativeLayout mylotteryrecord;
	@ViewInject(R.id.bookin_icon)
	private ImageView bookin_icon;
	@ViewInject(R.id.bookinText)
	private TextView bookinText; // 签到

	/**
	 * Recreated on every sign-in check; keeping it in a field lets the nested sign-in callback
	 * dismiss it after a successful sign-in.
	 */
	private UserBookInDialog userBookInDialog; // 用户签到对话框

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myinfo, null);
		// Injection must run on the inflated view before any @ViewInject field is touched, such as
		// bookin_icon two lines below.
		x.view().inject(this,view);
		// 实例化sharedUser
		sharedUser = new SharedUser(context);
		// The icon resource id is resolved by name through ViewUtils, so it follows the active
		// theme rather than a fixed drawable.
		bookin_icon.setBackgroundResource(ViewUtils.getThemeImgResId(context,"user_bookin_icon"));
		return view;
	}

	/**
	 * One handler serves every id listed here; integral_shop is routed below even though no field
	 * is injected for it.
	 */
	@Event({ R.id.myappointment, R.id.myactivity, R.id.myscan,R.id.myCollect, R.id.integral_shop,R.id.myinviteFriends,
			R.id.historyRecord, R.id.myintegral, R.id.myOrder, R.id.aboutus,R.id.useravatar, R.id.loginText,R.id.mysetting,
			R.id.mylotteryrecord, R.id.mygroupbuy, R.id.bookinText})
	private void onClick(View view) {
		switch (view.getId()) {

			case R.id.mysetting: // 个人设置
				intent = new Intent(context, UserSettingActivity.class);
				this.startActivity(intent);
				break;

			case R.id.aboutus: // 关于我们
				intent = new Intent(context, UserAboutUsActivity.class);
				this.startActivity(intent);
				break;

			// My collection and browsing history open the same HistoryActivity and differ only by
			// the isHistory extra, false here and true below.
			case R.id.myCollect: // 我的藏品
				intent = new Intent(context, HistoryActivity.class);
				intent.putExtra("isHistory",false);
				this.startActivity(intent);
				break;

			case R.id.myOrder: // 我的订单
				intent = new Intent(context, FlashSaleOrderListActivity.class);
				this.startActivity(intent);
				break;

			case R.id.historyRecord: // 浏览历史
				intent = new Intent(context, HistoryActivity.class);
				intent.putExtra("isHistory",true);
				this.startActivity(intent);
				break;

			case R.id.integral_shop: // 积分商城
				intent = new Intent(context, IntegralMainActivity.class);
				this.startActivity(intent);
				break;

			case R.id.myactivity: // 我的活动
				intent = new Intent(context, UserHuodongActivity.class);
				intent.putExtra("openFrom", 1);
				this.startActivity(intent);
				break;

			case R.id.mygroupbuy: // 我的团购
				// Unlike the other branches, this one builds the intent from the host activity and
				// starts it through that activity instead of the fragment.
				intent = new Intent(getActivity(), UserTuanInfoActivity.class);
				getActivity().startActivity(intent);
				break;

			case R.id.myappointment: // 我的预约
				intent = new Intent(context, UserAppointActivity.class);
				this.startActivity(intent);
				break;

			case R.id.myintegral: // 我的积分
				intent = new Intent(context, UserIntegralActivity.class);
				this.startActivity(intent);
				break;

			case R.id.myinviteFriends : // 邀请好友
				intent  = new Intent(context, InviteFriendsActivity.class);
				this.startActivity(intent);
				break;

			case R.id.myscan: // 扫一扫
				intent  = new Intent(context,  CaptureActivity.class);
				this.startActivity(intent);
				break;

			case R.id.mylotteryrecord: // 我的抽奖记录
				intent  = new Intent(context, MyLotteryRecordActivity.class);
				this.startActivity(intent);

				break;

			// Avatar and name text share one action: open the profile when logged in, or the login
			// screen otherwise.
			case R.id.useravatar:
			case R.id.loginText:
				modifyOrLogin();
				break;

			case R.id.bookinText:
				bookinOrLogin();
				break;

		}
	}

	/**
	 * 请求个人积分
	 */
	private void getIntegralData() {
		try {
			// A fresh Page is passed, so the request uses that object's default paging; only
			// totalScore is read from the filtered payload, and a parse failure is only logged and
			// leaves the old points text in place.
			Api.getIntegralData(user.getUserId(), new Page(), new CallBack<String>() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = JsonParser.filterData(result);
						integralScore.setText(jsonObject.getInt("totalScore")+"");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询今日是否已签到，并显示签到对话框
	 */
	private void bookinOrLogin() {

		user = User.getInstance();
		// When this gate returns false, nothing below runs and no request is sent.
		if(!OpenHandler.openUserVoteZan(context))return;

		//获取当前时间
		Date date = new Date(System.currentTimeMillis());
		// The month key goes to the query and the day key is used for matching, so the server's
		// date strings must equal today's yyyy-MM-dd string exactly, zero padding included.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String yearMonth = simpleDateFormat.format(date);
		final String today = sdf.format(date);

		// 访问网络，请求用户签单信息
		showDialog("请稍后...");

		// Disabled while the lookup is in flight so repeated taps cannot start parallel requests;
		// onFinished turns it back on whether the call succeeded, failed or was cancelled.
		bookinText.setClickable(false);
		// 获取用户签到信息
		Api.getUserBookinInfo(user.getUserId()+"", yearMonth, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {

				boolean isTodaySigned = false;
				// 解析用户签到信息列表
				List<String> signedDates = JsonParser.getSignedDates(result);

				// Linear scan that stops at the first match; an empty list leaves isTodaySigned
				// false, so the dialog is opened in its not-signed state.
				for (int i = 0; i< signedDates.size(); i++) {
					if (today.equals(signedDates.get(i))) {
						isTodaySigned = true;
						break;
					}
				}

				// 显示签到对话框
				dismissDialog();
				showUserBookinDailog(isTodaySigned);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissDialog();
				showToast("获取用户签到信息失败");
			}

			@Override
			public void onCancelled(CancelledException cex) {
				dismissDialog();
				showToast("获取用户签到信息失败");
			}

			@Override
			public void onFinished() {
				// The other callbacks already dismiss the progress dialog; calling it again here
				// covers every way the request can end.
				dismissDialog();
				bookinText.setClickable(true);
			}
		});
	}

	/**
	 * 用户签单Dialog
	 */
	private void showUserBookinDailog(final boolean isTodaySigned) {

		// The flag is passed to the dialog and, through the table button, to UserBookInActivity as
		// the isTodaySigned extra.
		userBookInDialog = new UserBookInDialog(context, R.style.bookinDialogStyle, isTodaySigned, new UserBookInDialog.MyUserBookInListener() {
			@Override
			public void onClick(View v) {

				switch (v.getId()) {
					case R.id.dialog_userbookin_text_rl:

						showDialog("签到中...");
						Api.userBookin(user.getUserId() + "", new Callback.CommonCallback<String>() {
							@Override
							public void onSuccess(String result) {

								dismissDialog();
								try {
									JSONObject jsonObject = new JSONObject(result);
									String suc = jsonObject.getString("suc");
									String message = jsonObject.getString("message");
									// suc must be the string "1"; any other value shows the
									// server's message and keeps the dialog open, and a missing
									// suc or message key throws JSONException, which is only
									// logged.
									if ("1".equals(suc)) {
										showToast("签到成功");
										userBookInDialog.dismiss();
										// Points are requested again so the header shows the total
										// after the sign-in award.
										getIntegralData();
										ToastUtils.showToastCustom(context.getString(R.string.sign_success), JsonParser.getPoints(result));
									} else {
										showToast(message);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								dismissDialog();
								showToast("签到失败");
							}

							@Override
							public void onCancelled(CancelledException cex) {
								dismissDialog();
								showToast("签到失败");
							}

							@Override
							public void onFinished() {
								dismissDialog();
							}
						});
						break;
					case R.id.dialog_userbookin_looktable:
						intent = new Intent(context, UserBookInActivity.class);
						intent.putExtra("isTodaySigned", isTodaySigned);
						startActivity(intent);
						userBookInDialog.dismiss();
						break;
				}
			}
		});


		Window window = userBookInDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		userBookInDialog.setCanceledOnTouchOutside(false);
		userBookInDialog.show();

		// Gravity and outside-touch behavior are set before show(); padding and the WRAP_CONTENT
		// size are applied after it, so the dialog window fits its content with no decor inset.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}


	/**
	 * Login state is read again at tap time, so the target screen matches whatever the user did
	 * since the last resume.
	 */
	private void modifyOrLogin() {
		// 用户信息没有登录 跳转至登录页
		user = User.getInstance();
		if (user.isLogined()) {
			intent = new Intent(context, UserInfoActivity.class);
		} else {
			intent = new Intent(context, UserLoginActivity2.class);
		}
		this.startActivity(intent);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		initUserState();//根据用户是否登录状态去刷新用户功能模块的显示
	}

	private void initUserState() {

		user = User.getInstance();
		if (user.isLogined()) {

			myOrder.setVisibility(View.VISIBLE);
			mygroupbuy.setVisibility(View.VISIBLE);
			myintegral.setVisibility(View.VISIBLE);
			myactivity.setVisibility(View.VISIBLE);
			mylotteryrecord.setVisibility(View.VISIBLE);

			// The invite entry is shown only when the phone string is non-empty.
			if(!TextUtils.isEmpty(user.getPhone().toString())) {
				myinviteFriends.setVisibility(View.VISIBLE);
			}

			user_main_divider.setVisibility(View.VISIBLE);

			// Profile fields are filled first; the points request is asynchronous and later
			// updates only integralScore.
			initUserInfo();

			getIntegralData();

		} else {

			// The order and group-buy entries are hidden here and made visible again in the
			// logged-in branch.
			myOrder.setVisibility(View.GONE);
			myintegral.setVisibility(View.GONE);
			myactivity.setVisibility(View.GONE);
			mylotteryrecord.setVisibility(View.GONE);
			myinviteFriends.setVisibility(View.GONE);


			mygroupbuy.setVisibility(View.GONE);
			user_main_divider.setVisibility(View.GONE);

			clearUserInfo();
		}
	}



	private void clearUserInfo() {
		// A null image URL makes the loader clear the avatar, and the name text falls back to the
		// login prompt.
		imageLoader.displayImage(null, useravatar, optionsPhoto); // 清除显示的头像
		usersex_male.setVisibility(View.GONE); // 清除显示的性别
		loginText.setText("立即登录");
	}

	private void initUserInfo() {

		imageLoader.displayImage(user.getPhotoUrl(), useravatar, optionsPhoto); // 设置用户头像

		// 用户性别
		String string_sex = user.getGender();

		if ("1".equals(string_sex)) {
			usersex_male.setVisibility(View.VISIBLE);
			usersex_male.setBackgroundResource(R.mipmap.malesex);
		} else if ("2".equals(string_sex)) {
			usersex_male.setVisibility(View.VISIBLE);
			usersex_male.setBackgroundResource(R.mipmap.femalesex);
		} else { // 未设置的情况
			usersex_male.setVisibility(View.GONE);
		}

		String name = user.getUsername().trim();
		if (TextUtils.isEmpty(name) || name.length()==0) { // 用户昵称为空的情况
			// An empty nickname falls back to the phone with its middle masked. For 13800001111,
			// substring(0,3) is 138 and substring(7) is 1111, giving 138****1111. A 7-character
			// value keeps its first three characters plus ****, and anything shorter is shown
			// unchanged.
			String phone = user.getPhone();

			// 默认显示手机号，中间四位以*号代替
			name = phone.length() >= 7 ? phone.substring(0,3) + "****" + phone.substring(7) : phone;
		}
		loginText.setText(name);
	}
}
