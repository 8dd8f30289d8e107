/*
 * Shows one activity's detail screen. It reads an activity id and a count id from the launching
 * Intent, requests the detail through Api, and on a parsed result fills the header, the three-tab
 * pager and the bottom entries. setContent copies the raffle ids, vote ids, live room id and
 * sign-up flags into fields, and the click handlers later read those fields. Tapping sign-up first
 * needs a logged-in User, then fetches that user's apply status and branches to the sign-up form,
 * the work upload screen or a toast. A separate View.OnClickListener runs the collapsible bottom
 * bar of prize, vote and live entries.
 */
package com.tj.shz.ui.huodong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.tj.shz.ui.huodong.adapter.PanAdapter;
import com.tj.shz.ui.huodong.bean.AdVideoItem;
import com.tj.shz.ui.huodong.fragment.HuoDongInfoFragment;
import com.tj.shz.ui.huodong.fragment.HuoDongSponFragment;
import com.tj.shz.ui.o2o.activity.EcBusinessMapActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.AnimationUtil;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.ClickLinearLayout;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HuodongBlueModelDetailActivity extends BaseActivityByDust implements ImageLoaderInterface , View.OnClickListener{

    /**
     * Passed as the "theme" extra to HuodongModelSignUpActivity on both sign-up paths in
     * getUserApplyStatus.
     */
    public static final int Theme_BLUE = 2;
    /**
     * Tab titles in pager order. getCount returns their length of 3 and getPageTitle indexes them
     * directly. getItem builds one page per index: 0 is the sponsor fragment, 1 shows
     * getActivityDetail and 2 shows getDescription.
     */
    public static String[] tabTitles = {"主办/赞助", "活动规则", "活动详情"};
    /**
     * Hidden in onFinished, which xUtils calls after success, error and cancellation alike.
     */
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.img_huodongdetail)
    private ImageView img_huodongdetail;
    @ViewInject(R.id.title_huodongdetail)
    private TextView title_huodongdetail;
    @ViewInject(R.id.count_huodongdetail)
    private TextView count_huodongdetail;
    @ViewInject(R.id.date_huodongdetail)
    private TextView date_huodongdetail;
    @ViewInject(R.id.site_huodongdetail)
    private TextView site_huodongdetail;
    @ViewInject(R.id.icon_huodongdetail_staus)
    private TextView huodongdetail_staus;
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    /**
     * Toggles the bottom function bar; its image switches between the open and close theme images
     * as isOpenClose flips.
     */
    @ViewInject(R.id.iv_open_close)
    private ImageView iv_open_close;
    @ViewInject(R.id.button_signuphuodong)
    private TextView signupBtn;//报名
    @ViewInject(R.id.button_joinlist)
    private TextView joinlistBtn;//参加名单

    /**
     * Bottom bar that onClick shows and hides with an animation; initView sets the same view's
     * themed background through rlDetailsBackground.
     */
    @ViewInject(R.id.rl_details_background)
    private RelativeLayout rl_details_background;
    @ViewInject(R.id.iv_prize)
    private ImageView ivPrize;
    @ViewInject(R.id.ll_prize)
    private ClickLinearLayout llPrize;
    @ViewInject(R.id.iv_vote)
    private ImageView ivVote;
    @ViewInject(R.id.ll_vote)
    private ClickLinearLayout llVote;
    @ViewInject(R.id.iv_live)
    private ImageView ivLive;
    @ViewInject(R.id.ll_live)
    private ClickLinearLayout llLive;
    @ViewInject(R.id.tv_prize)
    private TextView tvPrize;
    @ViewInject(R.id.tv_vote)
    private TextView tvVote;
    @ViewInject(R.id.tv_live)
    private TextView tvLive;
    @ViewInject(R.id.rl_details_background)
    private RelativeLayout rlDetailsBackground;

    /**
     * Read from the EXTRA_COUNTID extra, defaulting to 0, and sent with activityId in the detail
     * request.
     */
    private int countId;
    private TabPagerAdapter pagerAdapter;

    /**
     * Stays null until a load succeeds, which is why the join list, map and video handlers check
     * it first.
     */
    private HuodongDetail huodongDetail;
    //活动Id
    private int activityId;
    /**
     * Ad videos from the detail; onVideoplayClicked only ever plays the first one's URL.
     */
    private List<AdVideoItem> adVideo;
    /**
     * Read by the live click as a comma-separated list whose first part is parsed as an int; an
     * empty string greys the live entry.
     */
    private String liveRoomId;
    /**
     * Stays 0 when the detail has no vote object, and 0 disables the vote entry.
     */
    private int voteId;
    /**
     * Used before relatedSignedRaffleId whenever it is positive.
     */
    int raffleId;
    int relatedSignedRaffleId;
    private int voteRaffleId;
    /**
     * isApply, applyedWorkNum, allowedWorkNum, timesOver and checkStatus are overwritten by each
     * apply-status response before its branches read them.
     */
    private boolean isApply;
    private int applyedWorkNum;
    /**
     * A value of 0 means the number of works has no limit.
     */
    private int allowedWorkNum;
    private User user;
    private int checkStatus;//0:未审核，1审核通过，2审核不通过
    private boolean timesOver;
    /**
     * isVoteValid and isApplyValid come from the detail, not the status response. The first gates
     * work upload for approved users; the second gates a new sign-up.
     */
    private boolean isVoteValid;
    private boolean isApplyValid;
    private PanAdapter adapter;
    /**
     * True while the bottom bar is shown; starts false to match the closed-state image set in
     * initView.
     */
    private boolean isOpenClose=false;
    /**
     * Share payload rebuilt from each loaded detail in setContent.
     */
    private Content content;

    @Override
    protected void initEventAndData() {
        initView();
        initData();
    }


    /**
     * Intent extra key that initData reads into countId.
     */
    public static final String EXTRA_COUNTID = "countID";

    /**
     * Registers this activity as the click listener for the toggle and the three bottom entries,
     * which onClick dispatches by id. Each of these views then gets a themed image looked up by
     * name through ViewUtils.getThemeImgResId.
     */
    private void initView(){
        iv_open_close.setOnClickListener(this);

        llPrize.setOnClickListener(this);
        llVote.setOnClickListener(this);
        llLive.setOnClickListener(this);

        Drawable drawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context,"activity_details_bottom_button_background"));
        rlDetailsBackground.setBackground(drawable);

        Drawable drawable1 = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context,"activity_details_bottom_button_prize"));
        ivPrize.setBackground(drawable1);

        Drawable drawable2 = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context,"activity_details_bottom_button_vote"));
        ivVote.setBackground(drawable2);

        Drawable drawable3 = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context,"activity_details_bottom_button_live"));
        ivLive.setBackground(drawable3);

        Drawable drawable4 = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context,"activity_details_bottom_button_function"));
        iv_open_close.setBackground(drawable4);
    }

    /**
     * Missing extras default to 0. The reload button also calls this, so a reload replaces
     * huodongDetail and rebuilds the tabs and content.
     */
    private void initData() {
        Intent intent = getIntent();
        activityId = intent.getIntExtra("activityId", 0);
        countId= intent.getIntExtra(EXTRA_COUNTID, 0);
        Api.getHuodongDetailData(activityId,countId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a non-null parse builds the tabs and content; a null parse changes nothing
                // on screen.
                huodongDetail = JsonParser.getHuodongDetailData(result);
                if (huodongDetail != null) {
                    initMiddleTab();
                    setContent();
                }
            }
            // Errors and cancellation change no state; onFinished still hides the loading layout.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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

    /**
     * Fills the header views and the fields the click handlers read, then enables or greys the
     * bottom entries and both buttons based on those fields.
     */
    private void setContent() {
        GlideUtils.loaderImage(context, huodongDetail.getPictureUrl(), img_huodongdetail);
        adVideo = huodongDetail.getAdVideo();
        //内容
        title_huodongdetail.setText(huodongDetail.getActivityName());
        count_huodongdetail.setText("已有" + huodongDetail.getApplyCount() + "人参加");
        String beginDate = huodongDetail.getStartTime();
        String endDate = huodongDetail.getEndTime();
        // Each time is cut at its last colon, dropping the final field; for example, a start of
        // "09:00:00" and an end of "18:30:00" show as "09:00-18:30".
        int lastIndex = beginDate.lastIndexOf(":");
        beginDate = beginDate.substring(0, lastIndex);
        lastIndex = endDate.lastIndexOf(":");
        endDate = endDate.substring(0, lastIndex);
        date_huodongdetail.setText(beginDate+"-"+endDate);
        site_huodongdetail.setText(huodongDetail.getAddress());
        Drawable dateDrawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "icon_huodong_detail_date"));
        // setCompoundDrawables draws nothing without bounds, so each icon is sized to its minimum
        // width and height and placed above its text.
        dateDrawable.setBounds(0, 0, dateDrawable.getMinimumWidth(), dateDrawable.getMinimumHeight());
        date_huodongdetail.setCompoundDrawables(null, dateDrawable, null, null);
        Drawable siteDrawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "icon_huodong_detail_site"));
        siteDrawable.setBounds(0, 0, siteDrawable.getMinimumWidth(), siteDrawable.getMinimumHeight());
        site_huodongdetail.setCompoundDrawables(null, siteDrawable, null, null);
        site_huodongdetail.setText(huodongDetail.getAddress());
        // Only "1", "2" and "3" set a label; any other status leaves the text the layout gave it.
        String status = huodongDetail.getStatus();
        if ("1".equals(status)) {
            huodongdetail_staus.setText("即开始");
        } else if ("2".equals(status)) {
            huodongdetail_staus.setText("进行中");
        } else if ("3".equals(status)) {
            huodongdetail_staus.setText("已结束");
        }
        // The share icon shares this Content: the activity's name, and its share URL when the
        // detail gives a non-blank one.
        content = new Content();
        content.setTitle(huodongDetail.getActivityName());
        if (huodongDetail.getShareUrl() != null && huodongDetail.getShareUrl().trim().length() != 0) {
            content.setShareUrl(huodongDetail.getShareUrl());
        }
        //活动直播间
        liveRoomId = huodongDetail.getLiveRoomId();
        // Detail data without a vote object leaves the vote ids unset.
        if (huodongDetail.getVote() != null) {
            voteId = huodongDetail.getVote().getVoteId();
            voteRaffleId = huodongDetail.getVote().getVoteRaffleId();
        }
        //活动抽奖
        raffleId = huodongDetail.getRaffleId();
        relatedSignedRaffleId = huodongDetail.getRelatedSignedRaffleId();
        // signUpRaffleId goes to the sign-up form; applyRaffleId and applyRaffleTimes go to the
        // upload screen in goToUpwork.
        signUpRaffleId = huodongDetail.getSignUpRaffleId();
        applyRaffleId = huodongDetail.getApplyRaffleId();
        applyRaffleTimes = huodongDetail.getApplyRaffleTimes();

        // raffleForm is passed on by the prize click. isSupportApply takes the detail's
        // isNeedApply value and gates both the join list button and work upload after approval.
        raffleForm = huodongDetail.getRaffleForm();
        isSupportSignUp = huodongDetail.isSupportSignUp();
        isSupportApply = huodongDetail.isNeedApply();
        isLiveSignUp = huodongDetail.isLiveSignUp();
        isApplyValid = huodongDetail.isApplyValid();
        isVoteValid = huodongDetail.isVoteValid();


        // The prize entry is disabled only when neither raffle id is set; the ll_prize click uses
        // whichever one is.
        if (relatedSignedRaffleId == 0 && raffleId == 0) {
            llPrize.setEnabled(false);
            ivPrize.setBackgroundResource(R.mipmap.disable_prize);
            tvPrize.setTextColor(Color.parseColor("#C0C1C2"));
        }
        // A voteId of 0 greys and disables the vote entry, so its click can never open vote 0.
        if (voteId == 0) {
            llVote.setEnabled(false);
            ivVote.setBackgroundResource(R.mipmap.disable_vote);
            tvVote.setTextColor(Color.parseColor("#C0C1C2"));
        }
        // Only an empty string greys the live entry. A null id leaves the entry enabled, and its
        // click opens nothing because TextUtils.isEmpty is true for null.
        if ("".equals(liveRoomId)) {
            llLive.setEnabled(false);
            ivLive.setBackgroundResource(R.mipmap.disable_live);
            tvLive.setTextColor(Color.parseColor("#C0C1C2"));
        }

        //活动报名
        if (isLiveSignUp) {
            if (isApplyValid || isVoteValid) {
                signupBtn.setVisibility(View.VISIBLE);
                setBtnLight(signupBtn);
            } else {
                setBtnGrey(signupBtn);
            }
        } else {
            setBtnGrey(signupBtn);
        }
        //参加名单
        if (isSupportApply) {
            setBtnLight(joinlistBtn);
            joinlistBtn.setVisibility(View.VISIBLE);
        } else {
            setBtnGrey(joinlistBtn);
        }
    }

    /**
     * 报名和参加名单不可点击
     * @param btn
     */
    private void setBtnGrey(TextView btn) {
        btn.setClickable(false);
        if (btn == signupBtn) {
            signupBtn.setBackgroundResource(R.mipmap.huodong_bottom_left_bm_grey_icon);
        } else if (btn == joinlistBtn) {
            joinlistBtn.setBackgroundResource(R.mipmap.huodong_bottom_right_bm_grey_icon);
        }
    }

    /**
     * 报名和参加名单可点击
     * @param btn
     */
    private void setBtnLight(TextView btn) {
        btn.setClickable(true);
        if (btn == signupBtn) {
            signupBtn.setBackgroundResource(ViewUtils.getThemeImgResId(context,"huodong_bottom_left_bm_icon"));
        } else if (btn == joinlistBtn) {
            joinlistBtn.setBackgroundResource(ViewUtils.getThemeImgResId(context,"huodong_bottom_right_bm_icon"));
        }
    }

    /**
     * A new adapter is built on each successful load, so a reload replaces all pages;
     * setupWithViewPager then takes the tab titles from getPageTitle.
     */
    private void initMiddleTab() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
    }

    @Event(value = {R.id.userHeaderBackIcon, R.id.button_signuphuodong, R.id.button_joinlist,R.id.rl_huodongdetail_site,R.id.btn_reload_huodong,R.id.huodong_share})
    private void onIconClick(View view) {
        switch (view.getId()) {
            case R.id.userHeaderBackIcon://返回
                finish();
                break;
            case R.id.button_signuphuodong:
                //报名
                user = User.getInstance();
                // When not logged in, the user gets a prompt and the login screen; the status
                // request needs user.getUserId(), so it is not sent.
                if (!user.isLogined()) {
                    showToast("请先登录");
                    startActivity(new Intent(this, UserLoginActivity2.class));
                } else {
                    getUserApplyStatus();
                }
                break;
            case R.id.button_joinlist://判断登录
                // Ignored before a detail has loaded, because every extra below comes from it.
                if (huodongDetail == null) {
                    return;
                }
                // Login is required only for multiselect activities; otherwise anyone can open the
                // list.
                if (huodongDetail.IsMultiselect()) {
                    user = User.getInstance();
                    if (!user.isLogined()) {
                        showToast("请先登录");
                        startActivity(new Intent(HuodongBlueModelDetailActivity.this, UserLoginActivity2.class));
                        return;
                    }
                }
                Intent intent = new Intent(HuodongBlueModelDetailActivity.this, HuodongJoinlistActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("applyFormType", huodongDetail.getApplyFormType());
                intent.putExtra("isMultiselect", huodongDetail.IsMultiselect());
                intent.putExtra("multiselectNumber", huodongDetail.getMultiselectNumber());
                intent.putExtra("voteTimes", huodongDetail.getVoteTimes());
                startActivity(intent);
                break;
            case R.id.rl_huodongdetail_site://跳转到地图
                if (huodongDetail != null) {
                    // A zero longitude or latitude counts as unknown, so a point exactly on the
                    // equator or the prime meridian is also refused.
                    if (huodongDetail.getLongitude() == 0 || huodongDetail.getLatitude() == 0) {
                        showToast("经纬度不明确");
                        return;
                    }
                    Intent mapIntent = new Intent(this, EcBusinessMapActivity.class);
                    mapIntent.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(huodongDetail.getLongitude()));
                    mapIntent.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(huodongDetail.getLatitude()));
                    mapIntent.putExtra(EcBusinessMapActivity.BUSINESS_TITLE,huodongDetail.getActivityName() );
                    mapIntent.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, huodongDetail.getAddress());
                    startActivity(mapIntent);
                } else {

                    showToast("经纬度不明确");
                }
                break;
            case R.id.btn_reload_huodong:
                initData();
                break;

            case R.id.huodong_share:
                // Shares the Content built from the last loaded detail.
                OpenHandler.openShareDialog(this, content, 1);


                break;
        }
    }

    /**
     * 视频播放
     * @param view
     */
    @Event(value = {R.id.vv_huodongdetail})
    private void onVideoplayClicked(View view) {
        // Returns silently before a load, or when the video list is null or empty.
        if (huodongDetail == null || adVideo == null || adVideo.isEmpty()) {
            return;
        }
        OpenHandler.openVideoPlayer(this, huodongDetail.getActivityName(), adVideo.get(0).getUrl());
    }

    /**
     * 获取用户报名的状态
     */
    private void getUserApplyStatus() {
        // Checks in this order: a full quota comes first; then a user who has applied is sorted by
        // checkStatus (0 pending, 1 approved, 2 rejected and sent back to the form); a user who
        // has not applied reaches the form only while isApplyValid holds.
        Api.getUserApplyStatus(activityId,user.getUserId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null body ends the handler without a toast.
                if (result == null) {
                    return;
                }
                try {
                    // A JSONException from these reads is caught and only printed, so no toast or
                    // screen follows it.
                    JSONObject jsonObject = JsonParser.filterData(result);
                    isApply = jsonObject.getBoolean("isApply");
                    applyedWorkNum = jsonObject.getInt("count");
                    allowedWorkNum = jsonObject.getInt("total");
                    timesOver = jsonObject.getBoolean("timesOver");
                    checkStatus = jsonObject.getInt("checkStatus");
                    if (timesOver) {
                        showToast("名额已满");
                    } else {
                        if (isApply) {
                            if (checkStatus == 0) {
                                showToast("您的报名尚未审核，请耐心等待");
                            } else if (1 == checkStatus) {
                                // Approved, but the activity needs no applying, so there is
                                // nothing further to submit.
                                if (!isSupportApply) {
                                    showToast("您已经报过名了!");
                                } else {
                                    if (isVoteValid) {
                                        // With a total of 3 and a count of 1, the toast says 2
                                        // more and the upload opens; a count of 3 reaches the
                                        // limit and nothing opens.
                                        if (allowedWorkNum == 0) {
                                            //申请的作品没有限制数量
                                            goToUpwork();
                                        } else {
                                            if (applyedWorkNum < allowedWorkNum) {
                                                showToast("您还可以提交" + (allowedWorkNum - applyedWorkNum) + "个作品");
                                                //跳转到提交作品
                                                goToUpwork();
                                            } else {
                                                //不能在提交作品了
                                                showToast("您提交的作品已达到上限");
                                            }
                                        }
                                    } else {
                                        showToast("参赛时间已经截止");
                                    }
                                }
                            } else if (2 == checkStatus) {
                                showToast("您的报名未通过审核，请重新报名");
                                // Both sign-up launches carry the same three extras; only the
                                // rejected path shows a toast first.
                                Intent intent = new Intent(HuodongBlueModelDetailActivity.this, HuodongModelSignUpActivity.class);
                                intent.putExtra("theme", Theme_BLUE);
                                intent.putExtra("signUpRaffleId", signUpRaffleId);
                                intent.putExtra("activityId",activityId);
                                startActivity(intent);
                            }
                        } else {
                            if (isApplyValid) {
                                Intent intent = new Intent(HuodongBlueModelDetailActivity.this, HuodongModelSignUpActivity.class);
                                intent.putExtra("signUpRaffleId", signUpRaffleId);
                                intent.putExtra("theme", Theme_BLUE);
                                intent.putExtra("activityId",activityId);
                                startActivity(intent);
                            } else {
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
                showToast("获取用户活动报名状态失败");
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
     * Copied from the detail in setContent: the first two go to goToUpwork, and signUpRaffleId
     * goes to the sign-up form.
     */
    int applyRaffleId;
    int applyRaffleTimes;
    int signUpRaffleId;

    /**
     * 跳转到提交作品
     */
    private void goToUpwork() {
        Intent intent = new Intent(HuodongBlueModelDetailActivity.this, HuodongUploadWorkQiNiuActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("applyedWorkNum", applyedWorkNum);
        intent.putExtra("applyRaffleId", applyRaffleId);
        intent.putExtra("applyRaffleTimes", applyRaffleTimes);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_open_close:
                // Opening switches to the close image, animates the bar in and shows it; closing
                // does the reverse with a 200 value passed to outAniamtion.
                if (!isOpenClose) {
                    iv_open_close.setBackground(context.getResources().getDrawable(ViewUtils.getThemeImgResId(context,"activity_details_bottom_button_function_close")));
                    AnimationUtil.inAniamtion(rl_details_background);
                    rl_details_background.setVisibility(View.VISIBLE);
                    isOpenClose = true;
                } else {
                    iv_open_close.setBackground(context.getResources().getDrawable(ViewUtils.getThemeImgResId(context,"activity_details_bottom_button_function")));
                    AnimationUtil.outAniamtion(rl_details_background, 200);
                    rl_details_background.setVisibility(View.GONE);
                    isOpenClose = false;
                }
                break;
            case R.id.ll_live:
                //直播间
                Content content = new Content();
                if (!TextUtils.isEmpty(liveRoomId)) {
                    // Only the first id is opened, so "12,34" opens live room 12; the first part
                    // must be numeric for Integer.parseInt.
                    String[] strings = liveRoomId.split(",");
                    if (strings != null && strings.length > 0) {
                        content.setId(Integer.parseInt(strings[0]));
                        content.setType(Content.Type.LIVEROOM);
                        OpenHandler.openContent(HuodongBlueModelDetailActivity.this,content);
                    }
                }
                break;
            case R.id.ll_prize:
                //进入抽奖界面
                Content raffleContent = new Content();
                // Opens lottery type 3 with raffleId when positive, else relatedSignedRaffleId;
                // setContent disables this entry when both are 0.
                raffleContent.setType(Content.Type.LOTTERY);
                raffleContent.setLottery_type(3);
                if (raffleId > 0) {
                    raffleContent.setId(raffleId);
                } else {
                    if (relatedSignedRaffleId > 0) {
                        raffleContent.setId(relatedSignedRaffleId);
                    }
                }
                raffleContent.setRaffleForm(raffleForm);
                OpenHandler.openContent(context,raffleContent);
                break;
            case R.id.ll_vote:
                //进入投票界面
                OpenHandler.openVoteDetailActivityFromHuodong(HuodongBlueModelDetailActivity.this,voteId,voteRaffleId);
                break;
        }
    }


    /**
     * An inner class, so getItem reads the activity's current huodongDetail each time
     * FragmentStatePagerAdapter creates a page.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = HuoDongSponFragment.newInstance(huodongDetail);
            } else if (position == 1) {
                fragment = HuoDongInfoFragment.newInstance(huodongDetail.getActivityDetail());
            } else {
                fragment = HuoDongInfoFragment.newInstance(huodongDetail.getDescription());
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabTitles directly, relying on position staying below getCount.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /**
     * Copied from the detail in setContent; isSupportApply holds the detail's isNeedApply value.
     */
    boolean isSupportSignUp;
    boolean isSupportApply;
    boolean isLiveSignUp;
    int raffleForm;


    @Override
    protected int getLayout() {
        return R.layout.activity_huodong_bluetab_detail;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

}
