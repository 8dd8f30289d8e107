/*
 * Shows one event's detail page: a banner, title, participant count, time range, address,
 * description, status badge and a grouped sponsor list, plus live, vote and raffle entry icons
 * that appear only when the detail data carries the matching ids. newInstance hands over the
 * detail in two ways, directly and as a serializable argument. onViewCreated re-reads the
 * argument, falls back to getActivity for the host, then calls initData, which wires the
 * scroll-to-bottom listener and fills the views through setContentData. setContentData copies ids
 * and flags from the detail into fields, and the click handlers read those fields later, so they
 * depend on that call having run.
 */
package com.tj.shz.ui.huodong.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.HuodongDetail;
import com.tj.shz.bean.SponsorUrlListItem;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.HuodongDetailRuleActivity;
import com.tj.shz.ui.huodong.HuodongRedModelDetailActivity;
import com.tj.shz.ui.huodong.adapter.SponsorRecycleAdapter;
import com.tj.shz.ui.huodong.bean.AdVideoItem;
import com.tj.shz.ui.huodong.bean.BackerItem;
import com.tj.shz.ui.huodong.bean.Organizers;
import com.tj.shz.ui.huodong.bean.SponsorAll;
import com.tj.shz.ui.o2o.activity.EcBusinessMapActivity;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.DragBottomScrollview;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations bind this class to its layout and each annotated field to a view id;
 * initData and setContentData treat those fields as views that are already bound.
 */
@ContentView(R.layout.fragment_huodongdetail_redmodel)
public class RedModelDetailFragment extends BaseFragment {
    @ViewInject(R.id.img_huodongdetail)
    private ImageView img_huodongdetail;

    @ViewInject(R.id.title_huodongdetail)
    private TextView title_huodongdetail;

    @ViewInject(R.id.count_huodongdetail)
    private TextView count_huodongdetail;

    @ViewInject(R.id.date_huodongdetail)
    private TextView date_huodongdetail;

    /**
     * Status badge; setContentData gives it a text and a rounded background colour for statuses
     * "1", "2" and "3" only.
     */
    @ViewInject(R.id.icon_huodongdetail_staus)
    private TextView huodongdetail_staus;

    @ViewInject(R.id.iv_play_huodongdetail)
    private ImageView iv_play_huodongdetail;

    @ViewInject(R.id.site_huodongdetail)
    private TextView site_huodongdetail;

    @ViewInject(R.id.rule_left_icon)
    private ImageView rule_left_icon;

    @ViewInject(R.id.rule_right_icon)
    private ImageView rule_right_icon;

    @ViewInject(R.id.desctext_huodongdetail)
    private TextView desctext_huodongdetail;
    @ViewInject(R.id.recyclerview_sponsor)
    private RecyclerView recyclerview_sponsor;

    @ViewInject(R.id.drag_scrollview)
    private DragBottomScrollview drag_scrollview;

    /**
     * The live, vote and raffle icons below are only ever made visible in this class, never
     * hidden, so their starting visibility comes from the layout.
     */
    @ViewInject(R.id.tv_huodongdetail_live)
    private ImageView huodong_live;
    @ViewInject(R.id.tv_huodongdetail_vote)
    private ImageView huodong_vote;
    @ViewInject(R.id.tv_huodongdetail_jiang)
    private ImageView huodong_choujiang;


    /**
     * Set by newInstance and then replaced by the argument copy in onViewCreated; it may still be
     * null, which initData and the rule and site handlers check.
     */
    private HuodongDetail huodongDetail;


    private SponsorRecycleAdapter adapter;
    private Content content;

    /**
     * Raw status code from the detail, compared as the strings "1", "2" and "3".
     */
    private String status;

    private User user;
    /**
     * A non-empty list shows the play button, and the play handler uses only its first entry's
     * URL.
     */
    private List<AdVideoItem> adVideo;

    private boolean isApplyValid;//是否已经报名

    private boolean isVoteValid;//是否已经投票

    boolean isSupportSignUp;//是否支持报名
    boolean isLiveSignUp;//是否支持live报名
    boolean isSupportApply;//是否需要申请
    String liveRoomId;//直播房间ID

    /**
     * Stays 0 when the detail has no vote object, and the vote icon is shown only when it is
     * greater than 0.
     */
    int voteId;//投票Id
    int voteRaffleId;//投票抽奖ID
    int signUpRaffleId;//签到抽奖ID（主办方抽奖）
    int applyRaffleId;//申请抽奖ID（主办方抽奖）
    int applyRaffleTimes;//申请抽奖次数（主办方抽奖）
    /**
     * raffleId and relatedSignedRaffleId together decide whether the raffle icon appears; on
     * click, raffleId wins when it is positive.
     */
    int raffleId;//抽奖ID（单次抽奖）
    int relatedSignedRaffleId;//关联签到的抽奖ID（多次抽奖）
    int raffleForm;//抽奖形式

    /**
     * Host that receives switchFragment when the scroll view reaches the bottom; it is null until
     * setActivity or the getActivity fallback sets it.
     */
    private HuodongRedModelDetailActivity activity;


    private void setHuodongDetail(HuodongDetail huodongDetail) {
        this.huodongDetail = huodongDetail;
    }

    /**
     * The detail is stored both in the field and in the argument bundle, because arguments survive
     * the system recreating the fragment. The activity reference is kept only in the field, which
     * is why onViewCreated falls back to getActivity.
     */
    public static RedModelDetailFragment newInstance(
            HuodongDetail huodongDetail, HuodongRedModelDetailActivity activity) {
        RedModelDetailFragment fragment = new RedModelDetailFragment();
        fragment.setHuodongDetail(huodongDetail);
        fragment.setActivity(activity);
        Bundle args = new Bundle();
        args.putSerializable("huodongDetail", huodongDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment the system recreates gets its detail from the arguments and its host from
        // getActivity.
        if (getArguments() != null) {
            // The argument copy takes the place of whatever newInstance put in the field.
            huodongDetail = (HuodongDetail) getArguments().getSerializable("huodongDetail");
        }
        if (activity == null) {
            activity = (HuodongRedModelDetailActivity) getActivity();
        }
        initData();
    }

    private void initData() {
        // The listener reports both states, but only a true value shows the toast ("reached the
        // bottom, keep swiping up") and asks the host to switch fragments.
        drag_scrollview.setOnScrollBottomListener(new DragBottomScrollview.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {
                    ToastUtils.showToast("已经滚动到底部 继续向上滑动");
                    if (activity != null) {
                        activity.switchFragment();
                    }
                }
            }
        });
        if (null != huodongDetail) {
            setContentData(huodongDetail);
        }
    }

    private void setContentData(HuodongDetail huodongDetail) {
        GlideUtils.loaderImage(context, huodongDetail.getPictureUrl(), img_huodongdetail);
        adVideo = huodongDetail.getAdVideo();
        if (null != adVideo && adVideo.size() > 0) {
            iv_play_huodongdetail.setVisibility(View.VISIBLE);
        } else {
            iv_play_huodongdetail.setVisibility(View.GONE);
        }
        title_huodongdetail.setText(huodongDetail.getActivityName());
        // The count goes between fixed words, so an apply count of 12 reads as "已有12人参加" (12
        // people have joined).
        count_huodongdetail.setText("已有" + huodongDetail.getApplyCount() + "人参加");

        String startTime = huodongDetail.getStartTime();
        String endTime = huodongDetail.getEndTime();
        // Cuts each time at its last colon to drop the seconds, so "10:30:00" becomes "10:30"
        // before the two times are joined with a dash.
        startTime = startTime.substring(0, startTime.lastIndexOf(":"));
        endTime = endTime.substring(0, endTime.lastIndexOf(":"));
        date_huodongdetail.setText(startTime + "-" + endTime);
        site_huodongdetail.setText(huodongDetail.getAddress());
        Resources resources = context.getResources();
        Drawable date_darwable = resources.getDrawable(ViewUtils.getThemeImgResId(context, "activity_rm_detail_date_icon"));
        // setCompoundDrawables uses the bounds the drawable already has, so they are set to its
        // minimum size first; the icon goes in the top slot, above the text.
        date_darwable.setBounds(0, 0, date_darwable.getMinimumWidth(), date_darwable.getMinimumHeight());
        date_huodongdetail.setCompoundDrawables(null, date_darwable, null, null);
        Drawable site_darwable = resources.getDrawable(ViewUtils.getThemeImgResId(context, "activity_rm_detail_site_icon"));
        site_darwable.setBounds(0, 0, site_darwable.getMinimumWidth(), site_darwable.getMinimumHeight());
        site_huodongdetail.setCompoundDrawables(null, site_darwable, null, null);
        site_huodongdetail.setText(huodongDetail.getAddress());
        // The rule icons are looked up by name through the current theme, so the resource id
        // depends on the theme in use.
        rule_left_icon.setImageResource(ViewUtils.getThemeImgResId(context, "huodong_detail_rule_left_icon"));
        rule_right_icon.setImageResource(ViewUtils.getThemeImgResId(context, "huodong_detail_rule_right_icon"));
        desctext_huodongdetail.setText(huodongDetail.getDescription());
        status = huodongDetail.getStatus();
        // Calling equals on the literal keeps a null status from throwing. Any other value leaves
        // the badge text and background as the layout defines them.
        if ("1".equals(status)) {
            huodongdetail_staus.setText("即开始");
            huodongdetail_staus.setBackgroundResource(R.drawable.shape_round_corner_green);
        } else if ("2".equals(status)) {
            huodongdetail_staus.setText("进行中");
            huodongdetail_staus.setBackgroundResource(R.drawable.shape_round_corner_red);
        } else if ("3".equals(status)) {
            huodongdetail_staus.setText("已结束");
            huodongdetail_staus.setBackgroundResource(R.drawable.shape_round_corner_gery);
        }

        // Builds up to three groups in a fixed order: host, then sponsors, then co-organizers. A
        // null or empty source list adds no group, so the adapter may receive anywhere from zero
        // to three entries.
        List<SponsorAll> alls = new ArrayList<>();
        //主办方
        List<SponsorUrlListItem> sponsorUrl = huodongDetail.getSponsorUrlList();
        if(sponsorUrl!=null&&sponsorUrl.size()>0){
            SponsorAll sponsorAll = new SponsorAll();
            sponsorAll.setName("主办方");
            sponsorAll.setSponsorUrlListItems(sponsorUrl);
            alls.add(sponsorAll);
        }
        //赞助商
        List<BackerItem> backers = huodongDetail.getBackers();
        if(backers!=null&&backers.size()>0){
            SponsorAll sponsorAll = new SponsorAll();
            sponsorAll.setName("赞助商");
            sponsorAll.setBackerItemList(backers);
            alls.add(sponsorAll);
        }
        //承办方
        List<Organizers> organizers = huodongDetail.getOrganizers();
        if(organizers!=null&&organizers.size()>0){
            SponsorAll sponsorAll = new SponsorAll();
            sponsorAll.setName("承办方");
            sponsorAll.setOrganizersList(organizers);
            alls.add(sponsorAll);
        }

        recyclerview_sponsor.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview_sponsor.setHasFixedSize(false);
        adapter = new SponsorRecycleAdapter(getActivity());
        adapter.setThemeStyle(0);
        recyclerview_sponsor.setAdapter(adapter);
        // The list is handed over after the adapter is attached, so notifyDataSetChanged makes the
        // RecyclerView draw it.
        adapter.setSponsorAlls(alls);
        adapter.notifyDataSetChanged();

        // A share Content built from the event name and share URL; it is kept in the field, and
        // the raffle click uses a separate local Content with the same name.
        content = new Content();
        content.setTitle(huodongDetail.getActivityName());
        // A null or blank URL leaves the share URL on content unset rather than storing
        // whitespace.
        if (huodongDetail.getShareUrl() != null && huodongDetail.getShareUrl().trim().length() != 0) {
            content.setShareUrl(huodongDetail.getShareUrl());
        }

        // Flags and ids are copied into fields so the click handlers can read them without going
        // back to huodongDetail.
        isSupportSignUp = huodongDetail.isSupportSignUp();
        isSupportApply = huodongDetail.isNeedApply();
        isLiveSignUp = huodongDetail.isLiveSignUp();
        isApplyValid = huodongDetail.isApplyValid();
        isVoteValid = huodongDetail.isVoteValid();

        liveRoomId = huodongDetail.getLiveRoomId();
        // Detail data without a vote object leaves the vote ids unset.
        if (huodongDetail.getVote() != null) {
            voteId = huodongDetail.getVote().getVoteId();
            voteRaffleId = huodongDetail.getVote().getVoteRaffleId();
        }
        signUpRaffleId = huodongDetail.getSignUpRaffleId();
        applyRaffleId = huodongDetail.getApplyRaffleId();
        applyRaffleTimes = huodongDetail.getApplyRaffleTimes();
        raffleId = huodongDetail.getRaffleId();
        relatedSignedRaffleId = huodongDetail.getRelatedSignedRaffleId();
        raffleForm = huodongDetail.getRaffleForm();

        // Any non-empty room id string shows the live icon, including a comma-separated list of
        // rooms.
        if (liveRoomId!=null&&!TextUtils.isEmpty(liveRoomId)) {
            huodong_live.setVisibility(View.VISIBLE);
        }
        if (voteId > 0) {
            huodong_vote.setVisibility(View.VISIBLE);
        }
        // Any nonzero id shows the icon, while the click handler sets an id only from a positive
        // value.
        if (raffleId != 0 || relatedSignedRaffleId != 0) {
            huodong_choujiang.setVisibility(View.VISIBLE);
        }
    }

    @Event(R.id.rl_huodongdetail_site)
    private void onIconClick(View view) {
        switch (view.getId()) {
            case R.id.rl_huodongdetail_site:
                if (huodongDetail != null) {
                    // A zero in either coordinate counts as an unknown location, so longitude
                    // 116.4 with latitude 0 still shows the "coordinates unclear" toast.
                    if (huodongDetail.getLongitude() == 0 ||
                            huodongDetail.getLatitude() == 0) {
                        showToast("经纬度不明确");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), EcBusinessMapActivity.class);
                    intent.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(huodongDetail.getLongitude()));
                    intent.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(huodongDetail.getLatitude()));
                    intent.putExtra(EcBusinessMapActivity.BUSINESS_TITLE,
                            huodongDetail.getActivityName());
                    intent.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS,
                            huodongDetail.getAddress());
                    startActivity(intent);
                } else {
                    showToast("经纬度不明确");
                    return;
                }
                break;
        }
    }

    @Event({R.id.tv_huodongdetail_live,
            R.id.tv_huodongdetail_vote, R.id.tv_huodongdetail_jiang, R.id.tv_huodongdetail_rule})
    private void onGuanlianClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_huodongdetail_jiang:
                Content content = new Content();
                content.setType(Content.Type.LOTTERY);
                // Prefers the single-draw raffle over the sign-in-linked one: raffleId 5 and
                // relatedSignedRaffleId 9 open 5, while raffleId 0 and relatedSignedRaffleId 9
                // open 9.
                if (raffleId > 0) {
                    content.setId(raffleId);
                } else if (relatedSignedRaffleId > 0) {
                    content.setId(relatedSignedRaffleId);
                }
                content.setRaffleForm(raffleForm);
                content.setLottery_type(3);
                OpenHandler.openContent(context, content);
                break;
            case R.id.tv_huodongdetail_live:
                Content content2 = new Content();
                // Only the first room of a comma-separated list is opened, so "12,34" opens room
                // 12. Each part must parse as an int.
                String[] roomIds = liveRoomId.split(",");
                if (roomIds != null && roomIds.length > 0) {
                    content2.setId(Integer.parseInt(roomIds[0]));
                    content2.setType(Content.Type.LIVEROOM);
                    OpenHandler.openContent(getActivity(), content2);
                }
                break;
            case R.id.tv_huodongdetail_vote:
                // Passes the ids copied in setContentData; the icon that triggers this is visible
                // only when voteId is greater than 0.
                OpenHandler.openVoteDetailActivityFromHuodong(getActivity(), voteId, voteRaffleId);
                break;
            case R.id.tv_huodongdetail_rule:
                Intent intent = new Intent(getActivity(), HuodongDetailRuleActivity.class);
                // Without detail data the rule screen is not opened.
                if (huodongDetail == null) {
                    break;
                }
                intent.putExtra("huodongRule", huodongDetail.getActivityDetail());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Plays the first ad video under the event name; the button is made visible only when adVideo
     * is non-empty, and the call reads huodongDetail and adVideo without a null check.
     */
    @Event(R.id.iv_play_huodongdetail)
    private void onVideoplayClicked(View view) {
        OpenHandler.openVideoPlayer(getActivity(), huodongDetail.getActivityName(),
                adVideo.get(0).getUrl());
    }

    /**
     * Called by newInstance; the reference is not kept in the arguments, so a recreated fragment
     * gets its host from getActivity instead.
     */
    public void setActivity(HuodongRedModelDetailActivity activity) {
        this.activity = activity;

    }
}
