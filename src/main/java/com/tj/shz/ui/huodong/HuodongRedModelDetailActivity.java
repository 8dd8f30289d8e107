/*
 * Shows an activity detail screen in a red theme. On start it reads the activity id and count id
 * from the launching Intent and requests the detail from the server. Once the detail parses, it
 * builds a two-tab pager (activity page and detail page) and sets the bottom sign-up and vote
 * buttons from the detail's flags. The click handlers use fields that this load fills in. Sign-up
 * needs a logged-in user, then asks the server for the user's apply status and routes to sign-up,
 * work upload or a toast. Other buttons open the vote list, a map, the share dialog or the video
 * player.
 */
package com.tj.shz.ui.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.HuodongDetail;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.bean.AdVideoItem;
import com.tj.shz.ui.huodong.fragment.HuoDongInfoFragment;
import com.tj.shz.ui.huodong.fragment.RedModelDetailFragment;
import com.tj.shz.ui.o2o.activity.EcBusinessMapActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 红色主题的活动详情页
 *
 */
public class HuodongRedModelDetailActivity extends BaseActivityByDust implements ImageLoaderInterface {
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;

    /**
     * Created only in initMiddleTab after a successful detail load, so switchFragment does nothing
     * before then.
     */
    private TabPagerAdapter pagerAdapter;

    /**
     * Sent as the "theme" extra whenever this screen opens the sign-up activity.
     */
    public static final int Theme_RED = 1;
    /**
     * Static, so it is shared by every instance; its length of 2 sets the pager's page count, and
     * initMiddleTab writes the titles before any adapter exists.
     */
    public static String[] tabTitles = new String[2];
    /**
     * Intent extra key for countId; a missing extra reads as 0 and is passed to the detail request
     * as is.
     */
    public static final String EXTRA_COUNTID = "countID";

    //底部报名、投票按钮
    @ViewInject(R.id.button_signuphuodong)
    private TextView signupBtn;
    @ViewInject(R.id.button_joinlist)
    private TextView joinlistBtn;
    @ViewInject(R.id.buttonGroup_huodongdetail_bottom)
    private LinearLayout buttonGroupBottom;

    private boolean isApply;  //是否报过该活动
    private int applyedWorkNum;  //已提交作品的个数
    /**
     * Read from the "total" field of the apply-status reply; 0 is treated as no limit, since the
     * upload screen then opens without comparing counts.
     */
    private int allowedWorkNum; //允许上传作品个数
    private boolean isVoteValid; //投票周期是否有效

    private boolean timesOver; //当前用户名额（次数）是否上限
    private boolean isApplyValid; //报名周期是否有效
    private int checkStatus;  //0待审核,1通过,2未通过

    /**
     * Stays null until a detail request succeeds and parses, which is why the vote, map and video
     * handlers check it.
     */
    private HuodongDetail huodongDetail;
    private Content content;
    /**
     * Copied from the detail in setContent and forwarded unchanged to the work-upload screen.
     */
    int applyRaffleId;
    int applyRaffleTimes;
    private User user;
    private int activityId;
    private List<AdVideoItem> adVideo;
    private int countId;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    int signUpRaffleId;
    int relatedSignedRaffleId;

    int raffleId;
    int raffleForm;
    boolean isSupportSignUp;
    boolean isLiveSignUp;
    /**
     * Set from the detail's isNeedApply; it decides both whether the vote button shows and whether
     * an approved applicant is routed to work upload.
     */
    boolean isSupportApply;

    /**
     * Tints the two bottom buttons first, then starts the detail request; the pager and button
     * visibility are set only when that request succeeds.
     */
    @Override
    protected void initEventAndData() {
        initView();
        initData();
    }

    private void initView(){
        ViewUtils.setColorToCurrentTheme(signupBtn);
        ViewUtils.setColorToCurrentTheme(joinlistBtn);
    }

    /**
     * 切换详情界面
     */
    public void switchFragment() {
        // A no-op until the first successful load has built the adapter; otherwise it jumps to the
        // second (detail) tab and asks the state adapter to re-query its pages.
        if(pagerAdapter != null) {
            viewPager.setCurrentItem(1);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also called by the reload button, so each call refetches the detail and, on success,
     * replaces the pager adapter with a new one.
     */
    private void initData(){
        activityId = getIntent().getIntExtra("activityId", 0);
        countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
        Api.getHuodongDetailData(activityId,countId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                huodongDetail = JsonParser.getHuodongDetailData(json);
                // A reply that fails to parse leaves the tabs and buttons unset; the loading
                // overlay is still hidden in onFinished.
                if(huodongDetail != null){
                    initMiddleTab();
                    setContent();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, so the overlay never stays up; errors
                // and cancels show nothing else.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 根据后台返回数据设置界面按钮是否显示
     */
    private void setContent() {
        isSupportSignUp = huodongDetail.isSupportSignUp();
        isSupportApply = huodongDetail.isNeedApply();
        isLiveSignUp = huodongDetail.isLiveSignUp();
        isApplyValid = huodongDetail.isApplyValid();
        isVoteValid = huodongDetail.isVoteValid();
        signUpRaffleId = huodongDetail.getSignUpRaffleId();
        applyRaffleId = huodongDetail.getApplyRaffleId();
        applyRaffleTimes = huodongDetail.getApplyRaffleTimes();
        adVideo = huodongDetail.getAdVideo();
        // Sign-up shows only for live sign-up activities during the apply or vote period, e.g.
        // isLiveSignUp true, isApplyValid false, isVoteValid true gives a visible button.
        if (isLiveSignUp) {
            if (isApplyValid || isVoteValid) {
                signupBtn.setVisibility(View.VISIBLE);
            } else {
                signupBtn.setVisibility(View.GONE);
            }
        }else {
            signupBtn.setVisibility(View.GONE);
        }
        //判断是否需要投票
        if (isSupportApply) { //需要投票
            joinlistBtn.setVisibility(View.VISIBLE);
        } else { //非投票
            joinlistBtn.setVisibility(View.GONE);
        }
        // The whole bottom bar is hidden when neither button is shown, so an empty bar takes no
        // space.
        if ((signupBtn.getVisibility() == View.GONE) && (joinlistBtn.getVisibility() == View.GONE)) {
            buttonGroupBottom.setVisibility(View.GONE);
        } else {
            buttonGroupBottom.setVisibility(View.VISIBLE);
        }
        // The share button shares this Content: the activity's name, and its share URL when the
        // detail gives a non-blank one.
        content = new Content();
        content.setTitle(huodongDetail.getActivityName());
        if (huodongDetail.getShareUrl() != null && huodongDetail.getShareUrl().trim().length() != 0) {
            content.setShareUrl(huodongDetail.getShareUrl());
        }
    }


    /**
     * 初始化活动（名称）、详情tab
     */
    private void initMiddleTab() {
        // Titles are written before the adapter is set so that getPageTitle has values when
        // setupWithViewPager reads them.
        tabTitles[0] = "活动";
        tabTitles[1] = "详情";
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Must follow setAdapter: the tab layout builds its tabs from the adapter's page count and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Event(value = {R.id.userHeaderBackIcon,R.id.button_signuphuodong,R.id.button_joinlist,R.id.btn_reload_huodong,R.id.rl_huodongdetail_site,R.id.huodong_share},type=View.OnClickListener.class)
    private void onIconClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.button_signuphuodong: //报名
                user = User.getInstance();
                // A logged-out user only gets the login screen; the status check is not resumed
                // afterwards, so the button must be tapped again.
                if(!user.isLogined()){
                    showToast("请先登录");
                    startActivity(new Intent(this, UserLoginActivity2.class));
                    return;
                }
                getUserApplyStatus();
                break;
            case R.id.button_joinlist: //我要投票
                // Ignored until the detail has loaded, because every extra below comes from it.
                if (huodongDetail == null) {
                    break;
                }
                //基于多选和投票数目限制，需要先判断用户登录
                if(huodongDetail.IsMultiselect()){
                    user = User.getInstance();
                    if (!user.isLogined()) {
                        showToast("请先登录");
                        startActivity(new Intent(this, UserLoginActivity2.class));
                        return;
                    }
                }
                intent = new Intent(this, HuodongJoinlistActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("applyFormType", huodongDetail.getApplyFormType());
                intent.putExtra("isMultiselect", huodongDetail.IsMultiselect());
                intent.putExtra("multiselectNumber", huodongDetail.getMultiselectNumber());
                intent.putExtra("voteTimes", huodongDetail.getVoteTimes());
                startActivity(intent);
                break;
            case R.id.btn_reload_huodong:
                initData();
                break;
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.rl_huodongdetail_site:
                if(huodongDetail != null){
                    // A coordinate of 0 counts as unknown; both must be non-zero to open the map,
                    // otherwise the same toast is shown as when there is no detail.
                    if(huodongDetail.getLongitude() != 0
                            && huodongDetail.getLatitude() != 0){
                        intent = new Intent(this,EcBusinessMapActivity.class);
                        intent.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(huodongDetail.getLongitude()));
                        intent.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(huodongDetail.getLatitude()));
                        intent.putExtra(EcBusinessMapActivity.BUSINESS_TITLE,huodongDetail.getActivityName());
                        intent.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS,huodongDetail.getAddress());
                        startActivity(intent);
                    }else
                        showToast("经纬度不明确");
                }else
                    showToast("经纬度不明确");
                break;
            case R.id.huodong_share:
                // Shares the Content that setContent built from the activity name and share URL.
                OpenHandler.openShareDialog(this, content, 1);
                break;
        }
    }

    @Event(value = {R.id.iv_videoplay})
    private void onVideoplayClicked(View view){
        // adVideo is filled in setContent, so it exists only after a successful detail load. Only
        // the first video in the list is played.
        if (huodongDetail == null || adVideo == null || adVideo.isEmpty()) {
            return;
        }
        OpenHandler.openVideoPlayer(this, huodongDetail.getActivityName(), adVideo.get(0).getUrl());
    }

    /**
     * 获取用户活动报名状态，据此报名或上传作品
     */
    private void getUserApplyStatus() {
        // Uses the user fetched by the sign-up click, which has already passed the login check.
        // The reply is judged in a fixed order: the quota first, then whether the user applied and
        // the review result, then the apply or vote period. The period and voting flags come from
        // setContent.
        Api.getUserApplyStatus(activityId, user.getUserId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if(json == null){
                    return;
                }
                //0待审核,1通过,2未通过
                try {
                    // Any missing key makes a getter throw JSONException; it is caught below and
                    // only logged, so the user sees no message.
                    JSONObject jsonObject = JsonParser.filterData(json);
                    isApply = jsonObject.getBoolean("isApply");
                    applyedWorkNum = jsonObject.getInt("count");
                    allowedWorkNum = jsonObject.getInt("total");
                    timesOver = jsonObject.getBoolean("timesOver");
                    checkStatus = jsonObject.getInt("checkStatus");
                    // A full quota wins over every other state, even an approved application.
                    if(timesOver){//上限
                        showToast("名额已满");
                    }else {
                        if(isApply){ //已经报过名
                            // Only 0, 1 and 2 are handled; any other checkStatus value leads to no
                            // action.
                            if(checkStatus == 0){
                                showToast("您的报名尚未审核，请耐心等待");
                            } else if(1 == checkStatus){ //通过
                                if(isSupportApply){  //需要投票
                                    if(isVoteValid){  //投票周期有效
                                        if(allowedWorkNum == 0){
                                            //上传作品
                                            goToUpwork();
                                        }else {
                                            // E.g. count 2 and total 5 shows "can still submit 3"
                                            // and opens the upload screen; count 5 and total 5
                                            // only shows the limit toast.
                                            if(applyedWorkNum < allowedWorkNum){
                                                showToast("您还可以提交" + (allowedWorkNum - applyedWorkNum) + "个作品");
                                                //上传作品
                                                goToUpwork();
                                            }else
                                                showToast("您提交的作品已达到上限");
                                        }
                                    }else{  //投票截止
                                        showToast("参赛时间已经截止");
                                    }
                                }else { //该活动为非投票
                                    showToast("您已经报过名了!");
                                }
                            }else if(2 == checkStatus){
                                showToast("您的报名未通过审核，请重新报名");
                                //跳到报名界面
                                Intent intent = new Intent(HuodongRedModelDetailActivity.this, HuodongModelSignUpActivity.class);
                                intent.putExtra("signUpRaffleId", signUpRaffleId);
                                intent.putExtra("activityId", activityId);
                                intent.putExtra("theme",Theme_RED);
                                startActivity(intent);
                            }
                        }else{ //未报过名
                            // A user who never applied can sign up only while the apply period is
                            // valid.
                            if(isApplyValid){  //首次报名
                                //跳到活动报名界面
                                Intent intent = new Intent(HuodongRedModelDetailActivity.this, HuodongModelSignUpActivity.class);
                                intent.putExtra("signUpRaffleId", signUpRaffleId);
                                intent.putExtra("activityId", activityId);
                                intent.putExtra("theme",Theme_RED);
                                startActivity(intent);
                            }else{  //报名时间截止
                                showToast("报名时间已经截止");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a failed request shows a message; cancel and finish do nothing here.
                showToast("获取用户活动报名状态失败");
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
     * Passes the submitted-work count from the latest status reply, together with the raffle
     * values from the detail.
     */
    private void goToUpwork(){
        Intent intent = new Intent(HuodongRedModelDetailActivity.this, HuodongUploadWorkQiNiuActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("applyedWorkNum", applyedWorkNum);
        intent.putExtra("applyRaffleId", applyRaffleId);
        intent.putExtra("applyRaffleTimes", applyRaffleTimes);
        startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_huodong_redtab_detail;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    /**
     * Both pages read huodongDetail when getItem runs, so the adapter is only usable after a load;
     * page 0 also receives this activity.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            if(position==0){
                return  RedModelDetailFragment.newInstance(huodongDetail,HuodongRedModelDetailActivity.this);
            }else{
                // Every position other than 0 gets the info page built from the activity's detail
                // text.
                return HuoDongInfoFragment.newInstance(huodongDetail.getActivityDetail());
            }
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position]; //返回viewPager的item的标题，即tabTitles[position]
        }
        @Override
        public int getCount() {
            // The count follows the static title array, so the pager always has two pages.
            return tabTitles.length;
        }
    }

}
