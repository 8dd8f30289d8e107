/*
 * Shows the user's own page: avatar, name, gender icon and points, plus a set of entries that each
 * open another screen. onResume reads the User singleton and sets entry visibility and header
 * contents by login state. When the user is logged in it also fetches the point total. Every click
 * goes through one xUtils @Event handler that switches on the view id, and several entries open
 * the login screen instead when no one is logged in. The check-in label first asks the server for
 * this month's signed dates, then shows a dialog whose check-in button posts the check-in and
 * reloads the points.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.GetIntegralBean;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.User;
import com.tj.shz.ui.baoliao.activity.NewBaoliaoMainListActivity;
import com.tj.shz.ui.base.BaseActivity;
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

/**
 * 首页我自己的界面
 */
@ContentView(R.layout.activity_user)
public class UserActivity extends BaseActivity implements ImageLoaderInterface
{

    @ViewInject(R.id.user_back_btn)
    private ImageView user_back_btn;

    @ViewInject(R.id.mysetting)
    private ImageView mysetting;

    @ViewInject(R.id.useravatar)
    private ImageView useravatar;

    @ViewInject(R.id.loginText)
    private TextView loginText;

    // 我自己的界面的按钮
    @ViewInject(R.id.myOrder)
    private RelativeLayout myOrder;

    @ViewInject(R.id.ll_user_message)
    private LinearLayout ll_user_message;

    @ViewInject(R.id.ll_mine_comment)
    private LinearLayout ll_mine_comment;
    @ViewInject(R.id.ll_my_integral)
    private LinearLayout ll_my_integral;

    @ViewInject(R.id.myactivity)
    private RelativeLayout myactivity;

    @ViewInject(R.id.myappointment)
    private RelativeLayout myappointment;

    @ViewInject(R.id.myintegral)
    private RelativeLayout myintegral;

    @ViewInject(R.id.historyRecord)
    private RelativeLayout historyRecord;

    @ViewInject(R.id.myscan)
    private RelativeLayout myscan;

    @ViewInject(R.id.myinviteFriends)
    private RelativeLayout myinviteFriends;

    @ViewInject(R.id.mylotteryrecord)
    private RelativeLayout mylotteryrecord;

    @ViewInject(R.id.mygroupbuy)
    private RelativeLayout mygroupbuy;

    @ViewInject(R.id.aboutus)
    private RelativeLayout aboutus;

    @ViewInject(R.id.myCollect)
    private LinearLayout myCollect;

    @ViewInject(R.id.user_main_divider)
    private LinearLayout user_main_divider;

    // 定义跳转的intent
    Intent intent;

    /**
     * 用户个人信息用的
     */
    private User user;

    /**
     * Gets its background in onCreate from a lookup by resource name through
     * ViewUtils.getThemeImgResId, not from the layout, so the theme decides which image appears.
     */
    @ViewInject(R.id.bookin_icon)
    private ImageView bookin_icon;

    private SharedUser sharedUser;
    @ViewInject(R.id.bookinText)
    private TextView bookinText;
    @ViewInject(R.id.usersex_male)
    private ImageView usersex_male;

    /**
     * Filled with the point total by getIntegralData; tapping it opens the same points screen as
     * the myintegral entry.
     */
    @ViewInject(R.id.tv_integral_num)
    private TextView tv_integral_num;
    @ViewInject(R.id.rl_look)
    private RelativeLayout rl_look;
    @ViewInject(R.id.rl_24hot)
    private RelativeLayout rl_24hot;
    @ViewInject(R.id.integralScore)
    private TextView integralScore;
    @ViewInject(R.id.rl_new)
    private RelativeLayout rlNew;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // The check-in icon is set only after super.onCreate, where the injected views are already
        // in place.
        sharedUser = new SharedUser(context);
        //设置图标Resource。
        bookin_icon.setBackgroundResource(ViewUtils.getThemeImgResId(context,"user_bookin_icon"));
    }

    /**
     * xUtils binds this one method as the click handler for every listed id; an id listed here
     * without a case in the switch, such as R.id.mymessage, does nothing.
     */
    @Event({R.id.bookinText, R.id.user_back_btn,
            R.id.historyRecord, R.id.myOrder, R.id.myCollect,
            R.id.myappointment, R.id.myinviteFriends, R.id.myactivity,
            R.id.mylotteryrecord, R.id.mygroupbuy, R.id.myscan,
            R.id.aboutus, R.id.useravatar, R.id.loginText, R.id.mysetting
            ,R.id.ll_user_message,R.id.ll_mine_comment,R.id.integral_shop,R.id.tv_integral_num
    ,R.id.rl_look,R.id.rl_24hot,R.id.rl_new,R.id.myintegral,R.id.mymessage})
    private void onClick(View view) {

        // user holds the singleton read in the last onResume, so the login checks below reflect
        // the state when the page was last shown; bookinOrLogin and modifyOrLogin read it again
        // themselves.
        switch (view.getId()) {
            case R.id.bookinText://签到
                bookinOrLogin();
                break;
            case R.id.user_back_btn:
                finish();
                break;
            // Orders, appointments, invites, scan and the other unguarded entries open directly
            // with no login check.
            case R.id.myOrder://订单
                intent =new Intent(context, FlashSaleOrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_user_message://消息
                // Logged-out users are sent to UserLoginActivity2 instead; comments, activities
                // and the new-report entry use the same guard.
                if(user.isLogined()){
                    intent =new Intent(context, UserMessageActivity.class);
                    startActivity(intent);
                }else {
                    intent =new Intent(context, UserLoginActivity2.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_mine_comment://评论
                if(user.isLogined()){
                    intent =new Intent(context, UserCommentActivity.class);
                    startActivity(intent);
                }else {
                    intent =new Intent(context, UserLoginActivity2.class);
                    startActivity(intent);
                }
                break;
            case R.id.myappointment://我的预约
                intent =new Intent(context, UserAppointActivity.class);
                startActivity(intent);
                break;
            case R.id.myinviteFriends://邀请好友
                intent =new Intent(context, InviteFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.myintegral://我的积分
                intent =new Intent(context, UserIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.historyRecord://浏览记录
                intent = new Intent(context, HistoryActivity.class);
                // The same HistoryActivity serves both entries: isHistory true here selects
                // browsing history, and false in the favourites case below.
                intent.putExtra("isHistory", true);
                startActivity(intent);

                break;
            case R.id.myCollect://收藏
                intent = new Intent(context, HistoryActivity.class);
                intent.putExtra("isHistory", false);
                startActivity(intent);
                break;
            case R.id.integral_shop://积分商城
                intent =new Intent(context, IntegralMainActivity.class);
                startActivity(intent);
                break;
            case R.id.myactivity://我的活动
                if(user.isLogined()){
                    intent =new Intent(context, UserHuodongActivity.class);
                    intent.putExtra("openFrom", 1);
                    startActivity(intent);//我的活动
                }else {
                    intent =new Intent(context, UserLoginActivity2.class);
                    startActivity(intent);
                }



                break;

            case R.id.mylotteryrecord://我的抽奖记录
                intent =new Intent(context, MyLotteryRecordActivity.class);
                startActivity(intent);//我的抽奖记录
                break;
            case R.id.mygroupbuy://我的团购
                intent =new Intent(this, UserTuanInfoActivity.class);
                startActivity(intent);//我的团购
                break;
            case R.id.aboutus://关于我们
                intent =new Intent(context, UserAboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.myscan://扫一扫
                intent = new Intent(context, CaptureActivity.class);
                startActivity(intent);
                break;
            // Avatar and name share modifyOrLogin, which opens profile editing when logged in and
            // login otherwise.
            case R.id.useravatar://头像
                modifyOrLogin();
                break;
            case R.id.loginText://用户名
                modifyOrLogin();
                break;
            case R.id.mysetting://设置
                intent =new Intent(context, UserSettingActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_integral_num://积分
                intent =new Intent(context, UserIntegralActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_look: //看封面
                intent =new Intent(context, LookCoverActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_24hot: //24小时热卖
                intent =new Intent(context, HotActivity.class);
                startActivity(intent);

                break;

            case R.id.rl_new:// 新爆料



                if(user.isLogined()){
                    intent =new Intent(context, NewBaoliaoMainListActivity.class);
                    startActivity(intent);
                }else {
                    intent =new Intent(context, UserLoginActivity2.class);
                    startActivity(intent);
                }

                break;

        }
    }

    /**
     * 积分
     */
    private void getIntegralData() {
        // Requests the current user's points and writes them into tv_integral_num only when suc is
        // 1 and data is present; any other reply, an error or a cancel leaves the previous text.
        // Runs on each resume while logged in and after a successful check-in.
        Api.getMemberScoreBymemberId(user.getUserId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                GetIntegralBean getIntegralBean = new Gson().fromJson(s,GetIntegralBean.class);
                if(getIntegralBean.getSuc() == 1){
                    if(getIntegralBean.getData() !=null) {
                        // A score of 120 is shown as "积分：120".
                        tv_integral_num.setText("积分：" + getIntegralBean.getData().getScore() + "");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getIntegral() {
    }

    private void bookinOrLogin() {
        // Reads the singleton again so a login made since the last resume is seen.
        user = User.getInstance();
        // When OpenHandler.openUserVoteZan returns false, the method stops here before any request
        // or dialog.
        if (!OpenHandler.openUserVoteZan(context)) {
            return;
        }

        // Both formats use the default locale and time zone, so the day string is the device's
        // local day, in the same yyyy-MM-dd form as the dates compared below.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String month = monthFormat.format(date);
        final String day = dayFormat.format(date);


        //获取用户本月的签到信息
        showDialog("请稍后...");
        // The label stays unclickable while the request runs and becomes clickable again in
        // onFinished, so repeated taps cannot start overlapping requests.
        bookinText.setClickable(false);
        Api.getUserBookinInfo("" + user.getUserId(), month, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // JsonParser.getSignedDates returns the month's signed dates as strings, and the
                // scan looks for an exact match with today's string.
                List<String> res = JsonParser.getSignedDates(s);

                boolean isTodaySigned = false;
                for (int i = 0; i < res.size(); i++) {
                    String theDay = res.get(i);
                    if (day.equals(theDay)) {
                        isTodaySigned = true;
                        break;
                    }
                }
                // Whether the dialog offers check-in or shows today as signed depends only on
                // isTodaySigned.
                dismissDialog();
                showUserBookinDailog(isTodaySigned);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dismissDialog();
                showToast("获取用户签到信息失败");
            }

            @Override
            public void onCancelled(CancelledException e) {
                dismissDialog();
                showToast("获取用户签到信息失败");
            }

            @Override
            public void onFinished() {
                dismissDialog();
                // onFinished follows success, error and cancel alike, so the label is always made
                // clickable again.
                bookinText.setClickable(true);
            }
        });

    }

    /**
     * 显示弹出框
     */
    private UserBookInDialog userBookInDialog;

    /**
     * Builds a new dialog on every call and keeps it in userBookInDialog so the check-in callback
     * can close it; isTodaySigned goes into the dialog and, through the table button, on to
     * UserBookInActivity.
     */
    private void showUserBookinDailog(final boolean isTodaySigned) {

        userBookInDialog = new UserBookInDialog(context, R.style.bookinDialogStyle,
                isTodaySigned,
                new UserBookInDialog.MyUserBookInListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_userbookin_text_rl://签到
                                showDialog("签到中...");
                                // On suc "1" this closes the dialog, reloads the points through
                                // getIntegralData and shows a custom toast with the points that
                                // JsonParser.getPoints reads from the same reply. Any other suc
                                // shows the server message and leaves the dialog open for another
                                // try.
                                Api.userBookin("" + user.getUserId(), new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {

                                        dismissDialog();
                                        try {
                                            JSONObject jo = new JSONObject(s);
                                            String suc = jo.getString("suc");
                                            String message = jo.getString("message");


                                            if ("1".equals(suc)) {
                                                // Two toasts follow a success: this plain one and
                                                // the custom one carrying the points.
                                                showToast("签到成功");
                                                userBookInDialog.dismiss();
                                                    getIntegralData();
                                                ToastUtils.showToastCustom(context.getString(R.string.sign_success),JsonParser.getPoints(s));

                                            } else {
                                                showToast(message);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        dismissDialog();
                                        showToast("签到失败");
                                    }

                                    @Override
                                    public void onCancelled(CancelledException e) {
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
                                // Starts the table screen with the same flag, then closes the
                                // dialog.
                                intent = new Intent(context, UserBookInActivity.class);
                                intent.putExtra("isTodaySigned", isTodaySigned);
                                startActivity(intent);
                                userBookInDialog.dismiss();
                                break;

                            default:
                                break;
                        }
                    }
                });

        Window dialogWindow = userBookInDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER);
        // Taps outside do not close the dialog; in this code it closes after a successful check-in
        // or through the table button.
        userBookInDialog.setCanceledOnTouchOutside(false);
        userBookInDialog.show();

        // 设置弹出框的宽度和高度
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; 		// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 		// 高度
        dialogWindow.setAttributes(lp);
    }

    private void modifyOrLogin() {
        // Reads the singleton fresh, so a login finished on another screen takes effect without a
        // resume.
        user = User.getInstance();
        if (user.isLogined()) {
            intent = new Intent(context, UserInfoActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(context, UserLoginActivity2.class);
            startActivity(intent);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return from a screen opened here, so a login, logout
        // or profile edit made elsewhere shows up when the user comes back.
        initUserState();
    }

    private void initUserState() {
        //如果已经登录
        user = User.getInstance();
        // Logged in: lottery, points entry and group buy are hidden, activities are shown, and
        // invites are shown only when a phone number is present. Logged out: orders and those same
        // entries are hidden and the header is reset.
        if (user.isLogined()) {
            mylotteryrecord.setVisibility(View.GONE);
            myinviteFriends.setVisibility(View.GONE);
            myintegral.setVisibility(View.GONE);
            myactivity.setVisibility(View.VISIBLE);
            mygroupbuy.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(user.getPhone().toString()))
            {
                myinviteFriends.setVisibility(View.VISIBLE);
            }

            ll_my_integral.setVisibility(View.VISIBLE);

            // The header is filled before the points request, so it appears even if that request
            // fails.
            initUserInfo();
            // 每次显示的时候取一次积分.
                getIntegralData();
        }
        // 如果没有登录
        else {
            myOrder.setVisibility(View.GONE);
            myintegral.setVisibility(View.GONE);
            mylotteryrecord.setVisibility(View.GONE);
            mygroupbuy.setVisibility(View.GONE);
            myinviteFriends.setVisibility(View.GONE);

            clearUserInfo();

        }

    }

    /**
     * 清除用户的所有信息.
     */
    private void clearUserInfo() {
        // 先隐藏性别
        usersex_male.setVisibility(View.GONE);

        // The points row is hidden while logged out; initUserState and initUserInfo show it again
        // after a login.
        ll_my_integral.setVisibility(View.GONE);
        // A null URL replaces the previous user's photo; what appears instead is decided by
        // optionsPhoto.
        imageLoader.displayImage(null, useravatar, optionsPhoto);
        loginText.setText("立即登录");
    }

    private void initUserInfo() {
        // 设置用户头像
        imageLoader.displayImage(user.getPhotoUrl(), useravatar, optionsPhoto);

        String sex = user.getGender();
        // Gender "1" selects the male icon and "2" the female icon.
        if ("1".equals(sex)) {
            usersex_male.setVisibility(View.VISIBLE);
            usersex_male.setBackgroundResource(R.mipmap.malesex);
        }
        else if ("2".equals(sex)) {
            usersex_male.setVisibility(View.VISIBLE);
            usersex_male.setBackgroundResource(R.mipmap.femalesex);
        }
        else {
            usersex_male.setVisibility(View.GONE);
        }
        usersex_male.setVisibility(View.VISIBLE);

        ll_my_integral.setVisibility(View.VISIBLE);

        // A username that is empty after trimming falls back to the masked phone number.
        String username = user.getUsername().trim();
        if (!TextUtils.isEmpty(username) && username.length() != 0)
            loginText.setText(username);
        else {
            String phone = user.getPhone();
            // Keeps the first three characters, adds four asterisks, then everything from index 7,
            // so an 11-digit number keeps its first 3 and last 4 digits; the phone must have at
            // least 7 characters.
            loginText.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
    }
}
