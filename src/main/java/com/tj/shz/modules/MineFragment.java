package com.tj.shz.modules;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.GetIntegralBean;
import com.tj.shz.bean.GetNewMessageBean;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.event.AppThemeEvent;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.basic.UserMessageCountBean;
import com.tj.shz.ui.flashsale.FlashSaleOrderListActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ThirdPlatformLoginCallback;
import com.tj.shz.ui.handler.ThirdPlatformLoginUtil;
import com.tj.shz.ui.history.SZHistoryActivity;
import com.tj.shz.ui.integral.activity.MyOrderListActivity;
import com.tj.shz.ui.integral.activity.ShopIntegralMainActivity;
import com.tj.shz.ui.media.MySubMediaActivity;
import com.tj.shz.ui.myshow.activity.MineMyshowActivity;
import com.tj.shz.ui.user.InviteFriendsActivity;
import com.tj.shz.ui.user.MyLotteryRecordActivity;
import com.tj.shz.ui.user.SZUserCommentActivity;
import com.tj.shz.ui.user.SZUserMessageActivity;
import com.tj.shz.ui.user.UserAboutUsActivity;
import com.tj.shz.ui.user.UserBindPhoneActivity;
import com.tj.shz.ui.user.UserBookInActivity;
import com.tj.shz.ui.user.UserFeedbackActivity;
import com.tj.shz.ui.user.UserHuodongActivity;
import com.tj.shz.ui.user.UserInfoActivity;
import com.tj.shz.ui.user.UserIntegralActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.user.UserSettingActivity;
import com.tj.shz.ui.user.bean.AppThemeSettingBean;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.MyProgressDialog;
import com.tj.shz.view.RatioImageView;
import com.tj.shz.view.UserBookInDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：个人fragment
 *
 */

@ContentView(R.layout.fragment_mine)
public class MineFragment extends BaseFragment implements ThirdPlatformLoginCallback {

    @ViewInject(R.id.ic_sz_history)
    private ImageView ic_sz_history;
    @ViewInject(R.id.ic_sz_article)
    private ImageView ic_sz_article;
    @ViewInject(R.id.ic_message)
    private ImageView ic_message;
    @ViewInject(R.id.ic_new_message)
    private ImageView ic_new_message;
    @ViewInject(R.id.iv_phone_login)
    private ImageView iv_phone_login;
    @ViewInject(R.id.iv_mySetting)
    private ImageView iv_mySetting;
    @ViewInject(R.id.iv_myshow)
    private ImageView iv_myshow;
    @ViewInject(R.id.iv_mysubszh)
    private ImageView iv_mysubszh;
    @ViewInject(R.id.iv_my_prize)
    private ImageView iv_my_prize;
    @ViewInject(R.id.iv_weixin_login)
    private ImageView iv_weixin_login;
    @ViewInject(R.id.iv_QQ_login)
    private ImageView iv_QQ_login;
    @ViewInject(R.id.iv_weibo_login)
    private ImageView iv_weibo_login;
    @ViewInject(R.id.myCollect)
    private LinearLayout myCollect;
    @ViewInject(R.id.mdscIcon)
    private ImageView mdscIcon;
    @ViewInject(R.id.iv_integral_icon)
    private ImageView iv_integral_icon;
    @ViewInject(R.id.iv_integral_shop_icon)
    private ImageView iv_integral_shop_icon;
    @ViewInject(R.id.iv_integral_myorder_icon)
    private ImageView iv_integral_myorder_icon;
    @ViewInject(R.id.iv_myinviteFriends)
    private ImageView iv_myinviteFriends;
    @ViewInject(R.id.iv_feedback)
    private ImageView iv_feedback;
    @ViewInject(R.id.iv_yszc)
    private ImageView iv_yszc;
    @ViewInject(R.id.tv_integral_num)
    private TextView tv_integral_num;
    @ViewInject(R.id.loginText)
    private TextView loginText;
    @ViewInject(R.id.aboutusIcon)
    private ImageView aboutusIcon;
    @ViewInject(R.id.ivleft)
    private ImageView ivleft;
    @ViewInject(R.id.riv)
    private RatioImageView riv;
    @ViewInject(R.id.useravatar)
    private ImageView useravatar;
    @ViewInject(R.id.ll_login)
    private LinearLayout ll_login;
    @ViewInject(R.id.ll_nologin)
    private LinearLayout ll_nologin;
    @ViewInject(R.id.ll_user_message)
    private LinearLayout ll_user_message;

    @ViewInject(R.id.ll_my_integral)
    private LinearLayout ll_my_integral;
    @ViewInject(R.id.rl_myshow)
    private RelativeLayout rl_myshow;
    @ViewInject(R.id.rl_mysubszh)
    private RelativeLayout rl_mysubszh;
    @ViewInject(R.id.rl_my_prize)
    private RelativeLayout rl_my_prize;
    @ViewInject(R.id.rl_integral_shop)
    private RelativeLayout rl_integral_shop;
    @ViewInject(R.id.rl_integral_myorder)
    private RelativeLayout myOrder;
    @ViewInject(R.id.rl_feedback)
    private RelativeLayout rl_feedback;
    @ViewInject(R.id.ll_mine_history)
    private LinearLayout ll_mine_history;
    @ViewInject(R.id.myinviteFriends)
    private RelativeLayout myinviteFriends;
    @ViewInject(R.id.aboutus)
    private RelativeLayout aboutus;
    @ViewInject(R.id.rl_integral)
    private RelativeLayout rl_integral;
    @ViewInject(R.id.ll_mine_activey)
    private LinearLayout ll_mine_activey;
    @ViewInject(R.id.ll_mine_comment)
    private LinearLayout ll_mine_comment;
    @ViewInject(R.id.fl_mine)
    private FrameLayout fl_mine;


    private User user;
    private MyProgressDialog dialog;
    private SharedUser sharedUser;

    Intent intent;
    private ThirdPlatformLoginUtil thirdPlatformLoginUtil;
    private String weixinUnionid = "";//微信第三方开放平台统一Unionid
    private boolean isExist = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy. Registering twice with
        // EventBus throws, so this must not move to a method that runs more than once per
        // instance.
        EventBus.getDefault().register(this);
        sharedUser = new SharedUser(context);
        // The util keeps this fragment as its callback, which receives thirdLogin and onToastShow.
        thirdPlatformLoginUtil = new ThirdPlatformLoginUtil(getActivity(), this);
    }

    /**
     * 主题设置受影响的设置为灰色的view
     */
    private void setThemeGrey() {
        GrayUitls.setGray(iv_phone_login);
        GrayUitls.setGray(iv_weixin_login);
        GrayUitls.setGray(mdscIcon);
        GrayUitls.setGray(ic_sz_history);
        GrayUitls.setGray(ic_sz_article);
        GrayUitls.setGray(ic_message);
        GrayUitls.setGray(iv_integral_icon);
        GrayUitls.setGray(iv_integral_shop_icon);
        GrayUitls.setGray(iv_integral_myorder_icon);

        GrayUitls.setGray(iv_myinviteFriends);
        GrayUitls.setGray(iv_myshow);
        GrayUitls.setGray(iv_mysubszh);
        GrayUitls.setGray(iv_my_prize);
        GrayUitls.setGray(iv_feedback);
        GrayUitls.setGray(iv_yszc);
        GrayUitls.setGray(iv_mySetting);
        GrayUitls.setGray(aboutusIcon);
        GrayUitls.setGray(ivleft);
    }

    @Event({R.id.riv,
            R.id.loginText,
            R.id.iv_phone_login,
            R.id.iv_weibo_login,
            R.id.iv_weixin_login,
            R.id.iv_QQ_login,
            R.id.myCollect,
            R.id.myOrder,
            R.id.useravatar,
            R.id.ll_user_message,
            R.id.rl_integral_myorder,
            R.id.rl_myshow,
            R.id.rl_mysubszh,
            R.id.rl_my_prize,
            R.id.rl_integral_shop,
            R.id.rl_feedback,
            R.id.ll_mine_activey,
            R.id.rl_mysetting,
            R.id.rl_integral,
            R.id.ll_mine_history,
            R.id.myinviteFriends,
            R.id.ll_mine_comment,
            R.id.rl_yszc,
            R.id.aboutus})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.myOrder:
                // user is set by onResume through initUserState, so it is non-null once the
                // fragment has resumed.
                if (user.isLogined()) {
                    startActivity(intent = new Intent(context, FlashSaleOrderListActivity.class));
                } else {
                    startActivity(intent = new Intent(context, UserLoginActivity2.class));
                }
                break;
            case R.id.ll_mine_history:
                intent = new Intent(context, SZHistoryActivity.class);
                intent.putExtra("isHistory", true);
                startActivity(intent);
                break;
            case R.id.aboutus:
                startActivity(intent = new Intent(context, UserAboutUsActivity.class));
                break;
            case R.id.ll_mine_activey:
                if (user.isLogined()) {
                    intent = new Intent(context, UserHuodongActivity.class);
                    intent.putExtra("openFrom", 1);
                    startActivity(intent);
                } else {
                    startActivity(intent = new Intent(context, UserLoginActivity2.class));
                }
                break;
            case R.id.ll_user_message:
                if (user.isLogined()) {
                    startActivity(intent = new Intent(context, SZUserMessageActivity.class));
                    //记录获取消息时的时间
                    SharedPreferences.Editor editor = getContext().getSharedPreferences("NewMessage", Context.MODE_PRIVATE).edit();
                    editor.putString("time",stampToDate(System.currentTimeMillis()));
                    editor.commit();   //提交数据
                } else {
                    startActivity(intent = new Intent(context, UserLoginActivity2.class));
                }
                break;
            case R.id.myinviteFriends:
                if (user.isLogined()) {
                    startActivity(intent = new Intent(context, InviteFriendsActivity.class));
                } else {
                    startActivity(intent = new Intent(context, UserLoginActivity2.class));
                }
                break;
            case R.id.rl_integral_myorder:
                // This case and rl_integral check the static User.isAlreadyLogined() instead of
                // the field, and they start the login screen from context directly.
                if (User.isAlreadyLogined()) {
                    startActivity(new Intent(context, MyOrderListActivity.class));
                } else {
                    Intent intent = new Intent(context, UserLoginActivity2.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.useravatar:
                modifyOrLogin();
                break;
            case R.id.iv_phone_login:
                modifyOrLogin();
                break;
            case R.id.loginText:
                modifyOrLogin();
                break;
            case R.id.iv_weixin_login://微信授权登录，先调用微信第三方登录，如果有该用户就登录，成功登录后，在跳到手机注册绑定界面

                thirdPlatformLoginUtil.thirdPlatformLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_QQ_login:
                thirdPlatformLoginUtil.thirdPlatformLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.myCollect:
                intent = new Intent(context, SZHistoryActivity.class);
                intent.putExtra("isHistory", false);
                startActivity(intent);
                break;
            case R.id.ll_mine_comment:
                if (user.isLogined()) {
                    startActivity(intent = new Intent(context, SZUserCommentActivity.class));
                } else {
                    startActivity(intent = new Intent(context, UserLoginActivity2.class));
                }
                break;
            case R.id.rl_myshow:
                if (user.isLogined()) {
                    startActivity(intent = new Intent(context, MineMyshowActivity.class));
                } else {
                    startActivity(intent = new Intent(context, UserLoginActivity2.class));
                }
                break;
            case R.id.rl_mysubszh:
                if (this.user.isLogined()) {
                    startActivity(this.intent = new Intent(context, MySubMediaActivity.class));
                } else {
                    startActivity(this.intent = new Intent(context, UserLoginActivity2.class));
                }
                break;
            case R.id.rl_integral_shop:
                startActivity(this.intent = new Intent(context, ShopIntegralMainActivity.class));
                break;
            case R.id.rl_mysetting:
                startActivity(this.intent = new Intent(context, UserSettingActivity.class));
                break;
            case R.id.rl_feedback:
                if (this.user.isLogined()) {
                    startActivity(new Intent(context, UserFeedbackActivity.class));
                } else {
                    startActivity(new Intent(context, UserLoginActivity2.class));
                }
                break;
            case R.id.rl_integral://我的积分
                if (User.isAlreadyLogined()){
                    startActivity(this.intent = new Intent(context, UserIntegralActivity.class));
                }else{
                    Intent intent = new Intent(context, UserLoginActivity2.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.rl_my_prize://我的奖励
                if (this.user.isLogined()) {
                    startActivity(this.intent = new Intent(context, MyLotteryRecordActivity.class));
                } else {
                    startActivity(this.intent = new Intent(context, UserLoginActivity2.class));
                }
                break;
            case R.id.rl_yszc://隐私政策
                // Opens the privacy policy page in the app's web handler. No login is required.
                OpenHandler.openWeb(getActivity(), "http://portal.example/Share/about/yinsixieyi.html");
                break;
            default:
                break;
        }
    }

    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void showProgressDialog(String text) {
        showDialog("", text);
    }

    /**
     * 调用第三方登录接口
     */
    private void thirdPlatformLogin(final String openId, final String nickName, final String headerimg, final int gender, String nodeCode, final ThirdPlatform.PlatformType platformType) {
        Api.thirdPlatformLoginNews(openId, weixinUnionid, nodeCode, platformType, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {


            }

            @Override
            public void onFinished() {

                // The 200 ms delay switches the header to the logged-in layout after a finished
                // third-party request, only when the user is actually logged in. This runs
                // on the thread that created the Handler, which for this callback is the main
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (User.isAlreadyLogined()) {
                            ll_login.setVisibility(View.VISIBLE);
                            ll_nologin.setVisibility(View.GONE);
                        }
                    }
                }, 200);
            }

            @Override
            public void onSuccess(String result) {
                // A null body returns before dismissDialog, so the dialog stays as it is.
                // onFinished still runs its delayed layout switch.
                if (result == null) {
                    return;
                }
                dismissDialog();
                Result re = JsonParser.getResult(result);
                //如果成功获取第三方登录数据
                if (re.isSuccess()) {
                    isExist = JsonParser.isThirdPlatformIsExist(result);
                    //第三方数据已经存在数据库中
                    if (isExist) {
                        // The result of getInstance() is discarded. It only ensures the singleton
                        // exists before the parsed user is written through SharedUser.
                        User.getInstance();
                        User user = JsonParser.thirdPlatformLogin(result);
                        user.setIsLogined(true);
                        user.setThirdPartyUser(true);
                        // The QQ flag is set to true for both WeChat and QQ logins, because this
                        // branch does not look at platformType.
                        user.setIsQQLogin(true);
                        SharedUser sharedUser = new SharedUser(getContext());
                        sharedUser.writeUserInfo(user);
                        ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
                        // Event type 200 makes onMessageEvent call initUserState in every
                        // subscriber, including this fragment. The direct initUserState call below
                        // refreshes this view as well.
                        EventBusUtil.postUserInfoEvent(new CompositeEvent(200));
                        initUserState();
                        return;
                    }
                    // This is reached only when the server reports success but the third-party
                    // account is not yet in the database. The profile and nodeCode are passed on
                    // so the bind-phone screen can create the account.
                    Intent intent = new Intent(context, UserBindPhoneActivity.class);
                    intent.putExtra("gender", gender);
                    intent.putExtra("nickname", nickName);
                    // weixinUnionid is never assigned in this class, so it is always sent as ""
                    // unless set elsewhere.
                    intent.putExtra("weixinUnionid", weixinUnionid);
                    intent.putExtra("headerimg", headerimg);
                    intent.putExtra("openid", openId);
                    intent.putExtra("nodeCode", nodeCode);
                    intent.putExtra("platformFlag", platformType.value());
                    context.startActivity(intent);
                    ToastUtils.showToast(re.getMsg());
                } else {
                    ToastUtils.showToast(re.getMsg());
                }
            }
        });
    }
    @Override
    public void thirdLogin(SHARE_MEDIA platform, String openId, String userName, String headImageUrl, String genderStr) {
        // -1 stays the gender when genderStr is null or not an integer, since any parse failure is
        // swallowed.
        int gender = -1;
        try {
            gender = Integer.parseInt(genderStr);
        } catch (Exception e) {
        }
        // Only WEIXIN and QQ go on to the server. Weibo is listed in the @Event annotation but has
        // no case in onClick, so it never reaches here.
        switch (platform) {
            case WEIXIN://微信第三方登录
                thirdPlatformLogin(openId, userName, headImageUrl, gender, ConfigKeep.getNodeCode(), ThirdPlatform.PlatformType.WeiXin);
                break;
            case QQ://QQ第三方登录
                thirdPlatformLogin(openId, userName, headImageUrl, gender, ConfigKeep.getNodeCode(), ThirdPlatform.PlatformType.QQ);
                break;
            default:
                break;
        }
    }
    @Override
    public void onToastShow(String msg) {
        // The toast is posted through a view so it runs on the UI thread. When the view is not yet
        // injected, the message is dropped.
        if (ll_login != null) ll_login.post(() -> ToastUtils.showToast(msg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the third-party SDK finish its authorization flow. Without
        // it, thirdLogin would not be called back for platforms that return through an activity
        // result.
        if (null != thirdPlatformLoginUtil ) {
            thirdPlatformLoginUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 将时间戳转换为时间
     */
    public  String stampToDate(long lt){
        // This "yyyy-MM-dd HH:mm:ss" format in local time is the string getNewMessage sends back
        // to the server. Changing the pattern changes what countUserMessageByAfter receives. For
        // example, 0 ms in UTC+8 gives "1970-01-01 08:00:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
    /**
     * 获取用户积分
     */
    private void getIntegralData(){
        Api.getMemberScoreBymemberId(user.getUserId(), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                GetIntegralBean getIntegralBean = gson.fromJson(result, GetIntegralBean.class);
                // The score is shown only when suc is exactly 1 and data exists. Otherwise the
                // previous text stays. A null result string makes fromJson return null, which
                // throws on getSuc.
                if(getIntegralBean.getSuc() == 1 && getIntegralBean.getData() != null){
                    tv_integral_num.setText("积分：" + getIntegralBean.getData().getScore());
                }
            }
        });
    }
    /**
     * 用户签到信息
     */
    private UserBookInDialog userBookInDialog;
    private void bookinOrLogin() {
        user = User.getInstance();
        // When openUserVoteZan returns false, nothing is requested and no dialog is shown.
        if (!OpenHandler.openUserVoteZan(context)) return;
        // 签到
        Date date = new Date(System.currentTimeMillis());
        // The month ("yyyy-MM") is what the server is asked for. The day ("yyyy-MM-dd") is then
        // matched against the returned list, so both formats must stay in step with the server's
        // date strings.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = dateFormat.format(date);
        final String strDate1 = dateFormat1.format(date);
        showDialog("请稍后...");
        //获取用户签到信息
        Api.getUserBookinInfo(user.getUserId() + "", strDate,new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                dismissDialog();
                showToast("获取用户签到信息失败");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                dismissDialog();
                showToast("获取用户签到信息失败");
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                List<String> dateList = JsonParser.getSignedDates(result);
                boolean isTodaysigned = false;
                // Today counts as signed only on an exact string match. An empty list means not
                // signed.
                for (int i = 0; i < dateList.size(); i++) {
                    if (strDate1.equals(dateList.get(i))) {
                        isTodaysigned = true;
                        break;
                    }
                }
                // dismissDialog runs here and again in onFinished, so the progress dialog is
                // closed even if parsing throws.
                dismissDialog();
                showUserBookinDailog(isTodaysigned);
            }
        });
    }

    /**
     * 显示用户签到dialog
     */
    private void showUserBookinDailog(final boolean isTodaysigned) {

        userBookInDialog = new UserBookInDialog(context, R.style.bookinDialogStyle,
                isTodaysigned, new UserBookInDialog.MyUserBookInListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_userbookin_looktable:
                        intent = new Intent(context,
                                UserBookInActivity.class);
                        intent.putExtra("isTodaySigned", isTodaysigned);
                        startActivity(intent);
                        userBookInDialog.dismiss();
                        break;
                    case R.id.dialog_userbookin_text_rl:
                        showDialog("签到中...");
                        // user is the field reassigned by bookinOrLogin, so this signs in the user
                        // read when the dialog was opened.
                        Api.userBookin(user.getUserId() + "",
                                new Callback.CommonCallback<String>() {

                                    @Override
                                    public void onCancelled(
                                            CancelledException arg0) {
                                        dismissDialog();
                                        showToast("签到失败");
                                    }

                                    @Override
                                    public void onError(Throwable arg0,
                                                        boolean arg1) {
                                        dismissDialog();
                                        showToast("签到失败");
                                    }

                                    @Override
                                    public void onFinished() {
                                        dismissDialog();
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        dismissDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            // getString fails if "suc" or "message" is missing.
                                            // The JSONException is only printed, leaving the
                                            // sign-in dialog open with no toast.
                                            String suc = jsonObject.getString("suc");
                                            String msg = jsonObject.getString("message");
                                            if ("1".equals(suc)) {
                                                showToast("签到成功");
                                                userBookInDialog.dismiss();
                                                // The score is refreshed right after a successful
                                                // sign-in so the points label reflects the reward.
                                                getIntegralData();
                                                ToastUtils.showToastCustom(context.getString(R.string.sign_success), JsonParser.getPoints(result));
                                            } else {
                                                showToast(msg);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        });
        Window window = userBookInDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        userBookInDialog.setCanceledOnTouchOutside(false);
        // show() comes before the window padding and size are changed, so those settings apply to
        // the created decor view.
        userBookInDialog.show();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置窗口宽高为包裹内容
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    //已登录则进入用户信息界面，否则进入登录界面
    private void modifyOrLogin() {
        user = User.getInstance();
        if (user.isLogined()) {
            startActivity(intent = new Intent(context, UserInfoActivity.class));
        } else {
            startActivity(intent = new Intent(context, UserLoginActivity2.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initUserState();
    }

    /**
     * 获取消息
     */
    private void getNewMessage(){
        int userId = User.getInstance().getUserId();
        SharedPreferences sp = getContext().getSharedPreferences("NewMessage", Context.MODE_PRIVATE);   //私有数据
        // An empty default means "never opened the message list". In that case the count request
        // is sent with an empty time, and the server decides what that range means.
        String data = sp.getString("time","");//读取上次查看消息的时间
        // A userId of 0 is treated as not logged in, and no request is made.
        if(userId !=0){
            if(data.equals("")){
                Api.countUserMessageByAfter(userId,"", new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        GetNewMessageBean getNewMessageBean = gson.fromJson(result, GetNewMessageBean.class);
                        // The dot changes only when suc is 1. On failure, or when the request
                        // fails, the dot keeps its last state. A count of 0 or less hides it.
                        if(getNewMessageBean.getSuc() == 1){
                            if(getNewMessageBean.getData().getCount() <= 0){
                                ic_new_message.setVisibility(View.GONE);
                            }else if(getNewMessageBean.getData().getCount() > 0){
                                ic_new_message.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }else{
                Api.countUserMessageByAfter(userId,data, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        GetNewMessageBean getNewMessageBean = gson.fromJson(result, GetNewMessageBean.class);
                        if(getNewMessageBean.getSuc() == 1){
                            if(getNewMessageBean.getData().getCount() <= 0){
                                ic_new_message.setVisibility(View.GONE);
                            }else if(getNewMessageBean.getData().getCount() > 0){
                                ic_new_message.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

        }
    }
    /**
     * 初始化用户状态
     */
    private void initUserState() {
        // Grey filters are applied on every state refresh, whatever the current theme is.
        setThemeGrey();
        user = User.getInstance();
        // When getInstance returns null, neither layout is toggled.
        if (user != null) {
            if (user.isLogined()) {
                ll_login.setVisibility(View.VISIBLE);
                ll_nologin.setVisibility(View.GONE);
                initUserInfo();
                getIntegralData();
            } else {
                ll_login.setVisibility(View.GONE);
                ll_nologin.setVisibility(View.VISIBLE);
                clearUserInfo();
            }
        }
    }

    private void clearUserInfo() {
        ll_my_integral.setVisibility(View.GONE);
        // Passing an empty URL clears the avatar through GlideUtils, which then shows its
        // placeholder or nothing.
        GlideUtils.loaderCircleCropImagePhoto(context, "", useravatar);
        loginText.setText("立即登录");
    }

    /**
     * 显示用户信息
     */
    private void initUserInfo() {
        GlideUtils.loaderCircleCropImagePhoto(context, user.getPhotoUrl(), useravatar);
        ll_my_integral.setVisibility(View.VISIBLE);
        // trim() is called before the emptiness check, so a username of only spaces falls through
        // to the phone mask. The string returned by getUsername must be non-null here.
        String userName = user.getUsername().trim();
        if (TextUtils.isEmpty(userName) || userName.length() == 0) {
            String phone = user.getPhone();
            // Masks the phone number as the first three digits, then "****", then everything from
            // index 7 on. For example, 13812345678 becomes 138****5678. This assumes the phone has
            // at least 7 characters, or substring throws. The line is reached only when the
            // trimmed username is empty.
            loginText.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            loginText.setText(userName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接收用户消息数与登录状态变化的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CompositeEvent event) {
        if (null == event) {
            return;
        }
        // 300 carries message and score counts, and 200 signals a login state change. Other types
        // are ignored.
        if (event.getEventType() == 300) {
            UserMessageCountBean bean = event.getmUserMessageCountBean();
            if (null == bean) {
                return;
            }
            if (null == bean.getData()) {
                return;
            }
            setIntegralMsgCount(bean.getData().getScore() + "", bean.getData().getCount() + "");
        } else if (event.getEventType() == 200) {
            initUserState();//登录的两种状态切换，true登录，false不登录
        }
    }

    /**
     * 设置积分数与信息条数
     *
     * @param pointCount 积分数
     * @param msgCount   信息条数
     */
    private void setIntegralMsgCount(String pointCount, String msgCount) {

        // The method returns only when both strings are empty. An empty msgCount alone still
        // reaches parseInt and throws.
        if (TextUtils.isEmpty(pointCount) && TextUtils.isEmpty(msgCount)) {
            return;
        }

        if (Integer.parseInt(msgCount) > 0) {
            ic_new_message.setVisibility(View.VISIBLE);
        } else {
            ic_new_message.setVisibility(View.GONE);
        }

    }


    @Subscribe
    public void loadBg(AppThemeEvent appThemeEvent) {
        // The grey theme overrides every other theme event and greys the whole fragment root.
        if (GrayUitls.isThemeGrey() == true) {
            GrayUitls.setViewGray(fl_mine, context);
            setThemeGrey();
            return;
        }
        if (TextUtils.equals("default", appThemeEvent.getName())) {

            // -1 means no theme stored, and the background is left unchanged. 0 means the built-in
            // main color. Any other id reads the saved theme JSON for its front color.
            int currThemeId = ConfigKeep.getInt("theme_id_shz", -1);
            if (currThemeId == 0) {
                fl_mine.setBackgroundColor(getResources().getColor(R.color.main_color));
            } else if (currThemeId != -1) {
                String currThemeBean = ConfigKeep.getString("theme_bean_shz", "");
                AppThemeSettingBean.DataBean.AppThemeBean appThemeSaveBean = new com.google.gson.Gson()
                        .fromJson(currThemeBean, AppThemeSettingBean.DataBean.AppThemeBean.class);
                String frontColor = appThemeSaveBean.getFrontColor();
                // Color.parseColor throws on a malformed or null color string, and a missing saved
                // bean makes appThemeSaveBean null.
                fl_mine.setBackgroundColor(Color.parseColor(frontColor));
            }
            return;
        } else if (TextUtils.equals("gray", appThemeEvent.getName())) {
            // The "gray" name greys only riv, not fl_mine, unlike the global grey check above.
            GrayUitls.setViewGray(riv, context);
            setThemeGrey();
            return;
        }

        if (appThemeEvent.getAppThemeBean() == null) {
            return;
        }
        String frontColor = appThemeEvent.getAppThemeBean().getFrontColor();
        fl_mine.setBackgroundColor(Color.parseColor(frontColor));
    }






}
