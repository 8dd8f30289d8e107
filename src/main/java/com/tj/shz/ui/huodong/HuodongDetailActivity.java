/*
 * Shows the detail page of one activity: it reads an activity id and a count id from the launching
 * intent, fetches the detail JSON through Api, parses it with JsonParser and fills the injected
 * views in setContentData. That method also copies ids and flags (vote, raffle, live room, sign-up
 * windows) into fields that the click handlers bound with xUtils @Event read later. Handlers that
 * use huodongDetail or those ids therefore depend on an earlier successful load. The sign-up
 * button runs a second request for the current user's apply status. From the answer it opens the
 * sign-up page or the work upload page, or shows a toast. The sponsor, backer and organizer lists
 * each get their own adapter, and tapping an item passes that item's link to OpenHandler.openWeb.
 */
package com.tj.shz.ui.huodong;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.HuodongDetail;
import com.tj.shz.bean.SponsorUrlListItem;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.adapter.BackerAdapter;
import com.tj.shz.ui.huodong.adapter.OrganizerAdapter;
import com.tj.shz.ui.huodong.adapter.SponsorAdapter;
import com.tj.shz.ui.huodong.bean.AdVideoItem;
import com.tj.shz.ui.huodong.bean.BackerItem;
import com.tj.shz.ui.huodong.bean.Organizers;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HuodongDetailActivity extends BaseActivityByDust implements ImageLoaderInterface {

    /**
     * Intent extra key for the count id. The activity id is read under the literal key
     * "activityId" instead. Both default to 0 when the extra is absent.
     */
    public static final String EXTRA_COUNTID = "countID";

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.special_share)
    private ImageView huodongshare;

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

    @ViewInject(R.id.icon_huodongdetail_ongoing)
    private TextView icon_huodongdetail_ongoing;

    @ViewInject(R.id.icon_huodongdetail_on)
    private TextView icon_huodongdetail_on;

    @ViewInject(R.id.icon_huodongdetail_over)
    private TextView icon_huodongdetail_over;

    @ViewInject(R.id.desctext_huodongdetail)
    private TextView desctext_huodongdetail;

    @ViewInject(R.id.iv_play_huodongdetail)
    private ImageView iv_play_huodongdetail;

    @ViewInject(R.id.tv_huodongdetail_live)
    private TextView huodong_live;

    @ViewInject(R.id.tv_huodongdetail_live_normal)
    private TextView huodong_liveNormal;

    @ViewInject(R.id.tv_huodongdetail_vote)
    private TextView huodong_vote;

    @ViewInject(R.id.tv_huodongdetail_vote_normal)
    private TextView huodong_voteNormal;

    @ViewInject(R.id.tv_huodongdetail_jiang)
    private TextView huodong_choujiang;

    @ViewInject(R.id.tv_huodongdetail_jiang_normal)
    private TextView huodong_choujiangNormal;

    @ViewInject(R.id.tv_huodongdetail_rule)
    private TextView huodong_rule;

    @ViewInject(R.id.rl_sponsor)
    private RelativeLayout rl_sponsor;
    @ViewInject(R.id.rl_backer)
    private RelativeLayout rl_backer;
    @ViewInject(R.id.rl_chengban)
    private RelativeLayout rl_chengban;

    @ViewInject(R.id.recyclerview_sponsor)
    private RecyclerView recyclerview_sponsor;

    @ViewInject(R.id.recyclerview_backer)
    private RecyclerView recyclerview_backer;

    @ViewInject(R.id.recyclerview_chengban)
    private RecyclerView recyclerview_chengban;

    @ViewInject(R.id.buttonGroup_huodongdetail_bottom)
    private LinearLayout buttonGroupBottom;

    @ViewInject(R.id.button_joinlist)
    private TextView joinlistBtn;
    @ViewInject(R.id.button_signuphuodong)
    private TextView signupBtn;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    @ViewInject(R.id.btn_reload_huodong)
    private TextView btn_reload;

    @ViewInject(R.id.top_height)
    private View top_height;
    @ViewInject(R.id.divider_belowsponsor)
    private View divider_belowsponsor;
    @ViewInject(R.id.divider_belowbacker)
    private View divider_belowbacker;
    @ViewInject(R.id.divider_chengban)
    private View divider_chengban;

    @ViewInject(R.id.tv_activity_rule)
    TextView tvActivityRule;

    /**
     * Id of the shown activity. It is sent with each request and forwarded to the join list,
     * sign-up and upload pages. A value of 0 or below makes initData do nothing.
     */
    private int activityId;
    /**
     * Second parameter of the detail request, passed unchanged to Api.getHuodongDetailData.
     */
    private int countId;

    /**
     * Ids copied from the detail in setContentData. A voteId above 0 enables the vote entry, and a
     * nonzero raffleId or relatedSignedRaffleId enables the raffle entry.
     */
    int voteId;
    int voteRaffleId;
    int raffleId;
    int raffleForm;
    int signUpRaffleId;
    int applyRaffleId;
    int relatedSignedRaffleId;

    /**
     * Status code string from the detail; "1", "2" or "3" selects which state badge is shown.
     */
    private String status;

    private HuodongDetail huodongDetail;
    private List<AdVideoItem> adVideo;
    private List<SponsorUrlListItem> sponsorList;
    private List<BackerItem> backers;
    private List<Organizers> organizers;

    private BackerAdapter backerAdapter;
    private SponsorAdapter sponsorter;
    private OrganizerAdapter organAdapter;
    private Content content;

    String liveRoomId;

    /**
     * Raw body of the latest successful detail response, read in onFinished to build the points
     * toast.
     */
    private String json;

    private boolean isApply;//当前用户是否已经报名
    private boolean isApplyValid;// 时间
    private boolean isVoteValid;// 时间
    private boolean timesOver;// 人数
    private int applyedWorkNum;//已经报名作品个数
    private int allowedWorkNum;// 允许投稿作品个数
    private int checkStatus;// 审核状态
    /**
     * Current user, captured when sign-up is tapped and used for its user id in
     * getUserApplyStatus.
     */
    private User user;
    int applyRaffleTimes;
    /**
     * Flags copied from the detail. isSupportApply comes from isNeedApply and controls the join
     * list button; it also blocks further uploads for approved applicants when false. isLiveSignUp
     * gates the sign-up button.
     */
    boolean isSupportSignUp;
    boolean isSupportApply;
    boolean isLiveSignUp;

    @Override
    protected int getLayout() {
        return R.layout.activity_huodongdetail;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        // Views are set up before the intent is read, so initData can show the loading layout
        // straight away.
        initView();
        initIntent(getIntent());
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When this instance receives a new intent, only the ids are re-read and the detail is
        // reloaded; view setup is not repeated.
        super.onNewIntent(intent);
        initIntent(intent);
        initData();
    }

    private void initIntent(Intent intent) {
        activityId = intent.getIntExtra("activityId", 0);
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
    }

    private void initView() {
        title.setText("活动详情");

        ViewUtils.setColorToCurrentTheme(signupBtn);
        ViewUtils.setColorToCurrentTheme(joinlistBtn);
    }

    /**
     * Shows the loading layout, hides the reload button, then requests the detail. xUtils calls
     * onFinished after onSuccess or onError, so the loading layout is hidden either way, while the
     * reload button appears only on error.
     */
    private void initData() {
        // Without a positive id no request is made and the screen is left as it is.
        if (activityId <= 0) {
            return;
        }
        loading_layout.setVisibility(View.VISIBLE);
        btn_reload.setVisibility(View.GONE);

        Api.getHuodongDetailData(activityId, countId,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        // The raw body is kept so onFinished can read the points out of it.
                        json = result;
                        huodongDetail = JsonParser.getHuodongDetailData(result);
                        setContentData(huodongDetail);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean is) {
                        btn_reload.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinished() {
                        loading_layout.setVisibility(View.GONE);
                        // Shows a toast built from the points that JsonParser.getPoints reads out
                        // of the stored response.
                        ToastUtils.showToastCustom(context.getString(R.string.look_content),
                                JsonParser.getPoints(json));
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }
                });
    }

    /**
     * Copies one parsed detail into the views and into the fields the click handlers read. Start
     * time, end time and status must be non-null, and each time string must contain at least one
     * colon.
     */
    private void setContentData(HuodongDetail huodongDetail2) {

        GlideUtils.loaderImage(context, huodongDetail2.getPictureUrl(), img_huodongdetail);
        adVideo = huodongDetail2.getAdVideo();
        // The play button appears only for a non-empty video list, which is what lets
        // onVideoplayClicked read the first element.
        if (adVideo != null && adVideo.size() > 0) {
            iv_play_huodongdetail.setVisibility(View.VISIBLE);
        } else {
            iv_play_huodongdetail.setVisibility(View.GONE);
        }
        title_huodongdetail.setText(huodongDetail2.getActivityName());
        count_huodongdetail.setText("已有" + huodongDetail2.getParticipantsNumber() + "人参加");
        String startTime = huodongDetail2.getStartTime();
        String endTime = huodongDetail2.getEndTime();
        // Cuts each time at its last colon, so a value shaped like yyyy-MM-dd HH:mm:ss becomes
        // yyyy-MM-dd HH:mm. A time without any colon makes substring throw.
        String startDate = startTime.substring(0, startTime.lastIndexOf(":"));
        String endDate = endTime.substring(0, endTime.lastIndexOf(":"));

        date_huodongdetail.setText(startDate + "-" + endDate);

        site_huodongdetail.setText(huodongDetail2.getAddress());


        Drawable leftDrawable = context.getResources().getDrawable(R.mipmap.icon_huodong_detail_date);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first. Left at zero bounds, the icon would not show.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        date_huodongdetail.setCompoundDrawables(leftDrawable, null, null, null);

        Drawable drawable_location = context.getResources().getDrawable(R.mipmap.icon_huodong_detail_site);
        drawable_location.setBounds(0, 0, drawable_location.getMinimumWidth(), drawable_location.getMinimumHeight());
        site_huodongdetail.setCompoundDrawables(drawable_location, null, null, null);

        site_huodongdetail.setText(huodongDetail2.getAddress());
        desctext_huodongdetail.setText(huodongDetail2.getDescription());

        status = huodongDetail2.getStatus();
        // Each known code shows one badge and any other value shows none. A null status throws
        // here.
        if (status.equals("2")) {
            // 进行中
            icon_huodongdetail_ongoing.setVisibility(View.VISIBLE);


        } else if (status.equals("1")) {
            // 即将开始
            icon_huodongdetail_on.setVisibility(View.VISIBLE);

        } else if (status.equals("3")) {
            // 已结束
            icon_huodongdetail_over.setVisibility(View.VISIBLE);

        }
        // Share payload for the share button: the activity name and, when present, its share URL.
        content = new Content();
        content.setTitle(huodongDetail2.getActivityName());

        // The share URL is set only when it is non-null and non-blank after trimming. Otherwise
        // the Content keeps its default.
        if (huodongDetail2.getShareUrl() != null && huodongDetail2.getShareUrl().trim().length() != 0) {
            content.setShareUrl(huodongDetail2.getShareUrl());
        }

        isSupportSignUp = huodongDetail2.isSupportSignUp();
        isSupportApply = huodongDetail2.isNeedApply();
        isLiveSignUp = huodongDetail2.isLiveSignUp();
        isApplyValid = huodongDetail2.isApplyValid();
        isVoteValid = huodongDetail2.isVoteValid();

        // Sign-up is shown only for live sign-up activities whose apply or vote window is
        // currently open.
        if (isLiveSignUp) {
            if (isApplyValid || isVoteValid) {
                // 在报名时间内或投票时间内
                signupBtn.setVisibility(View.VISIBLE);
            } else {
                // 不在报名时间内
                signupBtn.setVisibility(View.GONE);
            }

        } else {
            signupBtn.setVisibility(View.GONE);
        }

        if (isSupportApply) {
            joinlistBtn.setVisibility(View.VISIBLE);
        } else {
            joinlistBtn.setVisibility(View.GONE);
        }

        // The bottom bar is hidden once neither button is visible, so it takes no space.
        if (signupBtn.getVisibility() == View.GONE && joinlistBtn.getVisibility() == View.GONE) {
            buttonGroupBottom.setVisibility(View.GONE);
        } else {
            buttonGroupBottom.setVisibility(View.VISIBLE);
        }

        liveRoomId = huodongDetail2.getLiveRoomId();
        // Detail data without a vote object leaves the vote ids unset.
        if (huodongDetail2.getVote() != null) {
            voteId = huodongDetail2.getVote().getVoteId();
            voteRaffleId = huodongDetail2.getVote().getVoteRaffleId();
        }
        signUpRaffleId = huodongDetail2.getSignUpRaffleId();
        applyRaffleId = huodongDetail2.getApplyRaffleId();
        applyRaffleTimes = huodongDetail2.getApplyRaffleTimes();
        raffleId = huodongDetail2.getRaffleId();
        relatedSignedRaffleId = huodongDetail2.getRelatedSignedRaffleId();
        raffleForm = huodongDetail2.getRaffleForm();

        // Each related entry has an active view and a plain view, and exactly one of each pair is
        // visible.
        if (!TextUtils.isEmpty(liveRoomId)) {
            huodong_live.setVisibility(View.VISIBLE);
            huodong_liveNormal.setVisibility(View.GONE);
        } else {
            huodong_live.setVisibility(View.GONE);
            huodong_liveNormal.setVisibility(View.VISIBLE);
        }
        if (voteId > 0) {
            huodong_vote.setVisibility(View.VISIBLE);
            huodong_voteNormal.setVisibility(View.GONE);
        } else {
            huodong_vote.setVisibility(View.GONE);
            huodong_voteNormal.setVisibility(View.VISIBLE);
        }
        // Either raffle id enables the entry. The click handler prefers raffleId when it is
        // positive.
        if (raffleId != 0 || relatedSignedRaffleId != 0) {
            huodong_choujiangNormal.setVisibility(View.GONE);
            huodong_choujiang.setVisibility(View.VISIBLE);
        } else {
            huodong_choujiang.setVisibility(View.GONE);
            huodong_choujiangNormal.setVisibility(View.VISIBLE);
        }

        sponsorList = huodongDetail2.getSponsorUrlList();
        if (sponsorList != null && sponsorList.size() > 0) {
            rl_sponsor.setVisibility(View.VISIBLE);
            divider_belowsponsor.setVisibility(View.VISIBLE);

            // A new adapter is built on each load for the fresh list. The click listener indexes
            // the sponsorList field, which holds that same list.
            sponsorter = new SponsorAdapter(this);
            sponsorter.setSponsorList(sponsorList);
            recyclerview_sponsor.setAdapter(sponsorter);
            recyclerview_sponsor.setLayoutManager(new LinearLayoutManager(this));
            sponsorter.setMyOnItemClickListener(new MyOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Trimming makes a link of only spaces count as empty, so it gets the no-info
                    // toast instead of opening a page. The link itself must not be null.
                    String url = sponsorList.get(position).getLinkAddress().trim();

                    if (TextUtils.isEmpty(url)) {
                        showToast("暂无信息");
                    } else {
                        OpenHandler.openWeb(HuodongDetailActivity.this, url);
                    }
                }
            });

        } else {
            rl_sponsor.setVisibility(View.GONE);
            divider_belowsponsor.setVisibility(View.GONE);
        }

        // Same pattern as the sponsors: show the section with its divider and open each backer's
        // trimmed URL on click.
        backers = huodongDetail2.getBackers();
        if (backers != null && backers.size() > 0) {
            rl_backer.setVisibility(View.VISIBLE);
            divider_belowbacker.setVisibility(View.VISIBLE);

            backerAdapter = new BackerAdapter(this);
            backerAdapter.setBackers(backers);
            recyclerview_backer.setAdapter(backerAdapter);
            recyclerview_backer.setLayoutManager(new LinearLayoutManager(this));
            backerAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String url = backers.get(position).getBackerURL().trim();

                    if (TextUtils.isEmpty(url)) {
                        showToast("暂无信息");
                    } else {
                        OpenHandler.openWeb(HuodongDetailActivity.this, url);
                    }

                }
            });

        } else {
            rl_backer.setVisibility(View.GONE);
            divider_belowbacker.setVisibility(View.GONE);
        }

        // Same pattern for organizers; an empty or missing list hides the section and its divider.
        organizers = huodongDetail2.getOrganizers();
        if (organizers != null && organizers.size() > 0) {
            rl_chengban.setVisibility(View.VISIBLE);
            divider_chengban.setVisibility(View.VISIBLE);


            organAdapter = new OrganizerAdapter(this);
            organAdapter.setOrganizers(organizers);
            recyclerview_chengban.setAdapter(organAdapter);
            recyclerview_chengban.setLayoutManager(new LinearLayoutManager(this));
            organAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String url = organizers.get(position).getOrganizerURL().trim();

                    if (TextUtils.isEmpty(url)) {
                        showToast("暂无信息");

                    } else {
                        OpenHandler.openWeb(HuodongDetailActivity.this, url);
                    }


                }
            });

        } else {
            rl_chengban.setVisibility(View.GONE);
            divider_chengban.setVisibility(View.GONE);
        }

        // The spacer above the lists is hidden only when all three lists are empty or missing; any
        // one non-empty list keeps it visible.
        if (backers == null || backers.size() <= 0) {
            if (sponsorList == null || sponsorList.size() <= 0) {
                if (organizers == null || organizers.size() <= 0) {
                    top_height.setVisibility(View.GONE);
                    return;
                }
            }
        }
        top_height.setVisibility(View.VISIBLE);
    }

    /**
     * Handles header and bottom-bar clicks; ids without a case fall through to default and do
     * nothing.
     */
    @Event(value = {R.id.back, R.id.button_signuphuodong, R.id.button_joinlist, R.id.special_share, R.id.btn_reload_huodong, R.id.iv_huodong_more})
    private void onIconClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_reload_huodong:
                // Reload repeats the full detail request with the current ids.
                initData();
                break;
            case R.id.special_share:

                // Shares the Content built by the last setContentData call.
                OpenHandler.openShareDialog(this,content, 2);
                break;
            case R.id.button_joinlist:
                Intent intent = new Intent(HuodongDetailActivity.this, HuodongJoinlistActivity.class);
                intent.putExtra("activityId", activityId);
                // Form settings are read from huodongDetail, so this path needs a completed load.
                intent.putExtra("applyFormType", huodongDetail.getApplyFormType());
                intent.putExtra("isMultiselect", huodongDetail.IsMultiselect());
                intent.putExtra("multiselectNumber", huodongDetail.getMultiselectNumber());
                intent.putExtra("voteTimes", huodongDetail.getVoteTimes());
                startActivity(intent);
                break;

            case R.id.button_signuphuodong:
                user = User.getInstance();
                // When OpenHandler.openUserVoteZan returns false, the flow stops here and no
                // status request is sent.
                boolean openVoteZan = OpenHandler.openUserVoteZan(context);
                if (!openVoteZan) {
                    return;
                }
                getUserApplyStatus();
                break;

            default:
                break;
        }
    }


    @Event(value = {R.id.tv_huodongdetail_live, R.id.tv_huodongdetail_vote, R.id.tv_huodongdetail_jiang,R.id.tv_huodongdetail_rule, R.id.tv_activity_rule})
    private void onGuanlianClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_huodongdetail_live:
                Content contentLive = new Content();
                // The live room id may hold several ids joined by commas. Only the first is
                // opened, and it must parse as an integer. The entry is visible only for a
                // non-empty id.
                String[] split = liveRoomId.split(",");
                if (split != null && split.length > 0) {
                    contentLive.setId(Integer.parseInt(split[0]));
                    contentLive.setType(Content.Type.LIVEROOM);

                    OpenHandler.openContent(this,contentLive);
                }

                break;
            case R.id.tv_huodongdetail_vote:
                OpenHandler.openVoteDetailActivityFromHuodong(this, voteId, voteRaffleId);
                break;
            case R.id.tv_huodongdetail_jiang:
                boolean open = OpenHandler.openUserVoteZan(context);

                if (!open) {
                    return;
                }
                Content contentRaffle = new Content();
                contentRaffle.setType(Content.Type.LOTTERY);
                // Lottery type 3 and the raffle form are passed along with the chosen id. If
                // neither id is positive, no id is set on the Content.
                contentRaffle.setLottery_type(3);
                if (raffleId > 0) {
                    contentRaffle.setId(raffleId);
                } else if (relatedSignedRaffleId > 0) {
                    contentRaffle.setId(relatedSignedRaffleId);
                }
                contentRaffle.setRaffleForm(raffleForm);
                OpenHandler.openContent(context,contentRaffle);
                break;
            case R.id.tv_huodongdetail_rule:
            // Both rule views open the same page, which receives the activity detail text.
            case R.id.tv_activity_rule:
                Intent otherIntent = new Intent(this, HuodongDetailRuleActivity.class);
                otherIntent.putExtra("huodongRule", huodongDetail.getActivityDetail());
                startActivity(otherIntent);
                break;
            default:
                break;
        }
    }

    @Event(value = {R.id.iv_play_huodongdetail})
    private void onVideoplayClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_huodongdetail:
                // Plays the first ad video. The button is visible only when the list has at least
                // one item.
                OpenHandler.openVideoPlayer(this, huodongDetail.getActivityName(), adVideo.get(0).getUrl());
                break;
        }
    }

    /**
     * Asks the server whether the current user has applied to this activity and routes by the
     * answer. A full quota is checked first, then the review state for applicants, then the apply
     * window for others. Needs user to have been set by the sign-up click.
     */
    private void getUserApplyStatus() {
        Api.getUserApplyStatus(activityId, user.getUserId(), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // A null body is ignored silently. A missing key raises JSONException, which is
                // only printed, so fields read before it keep their new values and no page opens.
                if (result == null) return;
                try {
                    JSONObject object = JsonParser.filterData(result);
                    isApply = object.getBoolean("isApply");
                    applyedWorkNum = object.getInt("count");
                    allowedWorkNum = object.getInt("total");
                    timesOver = object.getBoolean("timesOver");
                    checkStatus = object.getInt("checkStatus");

                    // A full quota takes precedence over every other state, even for users who
                    // have already applied.
                    if (timesOver) {
                        showToast("名额已满");
                        return;
                    }

                    if (isApply) {
                        // A checkStatus of 0 means pending, 1 approved and 2 rejected; any other
                        // value does nothing.
                        if (checkStatus == 0) {
                            showToast("您的报名尚未审核，请耐心等待");
                        } else if (1 == checkStatus) {
                            // An approved applicant may upload works only when the activity needs
                            // apply and the vote window is still open.
                            if(!isSupportApply){
                                showToast("您已经报过名了!");
                                return;
                            }
                            if (!isVoteValid) {
                                showToast("参赛时间已经截止");
                                return;
                            }
                            // A total of 0 means there is no upload limit; otherwise the count
                            // must stay below it. For example, with a total of 3, a user with 2
                            // works goes on to upload and one with 3 gets the limit toast.
                            if (allowedWorkNum == 0) {
                                goToUpwork();
                            } else {
                                if (applyedWorkNum < allowedWorkNum) {
                                    goToUpwork();
                                } else {
                                    showToast("您提交的作品已达到上限");
                                }
                            }

                        } else if (2 == checkStatus) {
                            showToast("您的报名未通过审核，请重新报名");
                            // A rejected applicant is sent back to the sign-up page, along with
                            // the sign-up raffle id.
                            Intent intent = new Intent(HuodongDetailActivity.this, HuodongSignUpActivity.class);
                            intent.putExtra("signUpRaffleId" ,signUpRaffleId);
                            intent.putExtra("activityId" ,activityId);
                            startActivity(intent);
                        }
                    } else {
                        // Users who have not applied can sign up only while the apply window is
                        // open.
                        if (isApplyValid) {
                            Intent intent = new Intent(HuodongDetailActivity.this, HuodongSignUpActivity.class);
                            intent.putExtra("signUpRaffleId" ,signUpRaffleId);
                            intent.putExtra("activityId" ,activityId);
                            startActivity(intent);
                        } else {
                            showToast("报名时间已经截止");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request error only shows a toast; no page opens.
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
     * Opens the work upload page with the counts and raffle settings it needs. applyedWorkNum
     * comes from the latest status response.
     */
    private void goToUpwork() {
        Intent intent = new Intent(HuodongDetailActivity.this, HuodongUploadWorkQiNiuActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("applyedWorkNum", applyedWorkNum);
        intent.putExtra("applyRaffleId", applyRaffleId);
        intent.putExtra("applyRaffleTimes", applyRaffleTimes);
        startActivity(intent);
    }
}
