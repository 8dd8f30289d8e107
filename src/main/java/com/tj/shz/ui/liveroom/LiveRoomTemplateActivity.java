/*
 * Live-room screen that reads the room id, title and starting style from the Intent and fetches
 * the room info. Only after that fetch does it build the three tab pages and hand the content to
 * the player. Player buttons for flowers, rewards, likes, bullets, info and share are wired in
 * handle(). Paid flowers and rewards go through WeChat, whose result comes back later through
 * WXPayEntryActivity. The loaded content stays null until a successful load, which makes every
 * action a no-op before then. An EventBus subscription refreshes the comment page after a comment
 * is posted.
 */
package com.tj.shz.ui.liveroom;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.event.CommentEvent;
import com.tj.shz.listener.CallBack;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.liveroom.bean.Flower;
import com.tj.shz.ui.liveroom.bean.Reward;
import com.tj.shz.ui.liveroom.bullet.BulletInfo;
import com.tj.shz.ui.liveroom.dialog.BulletPublishActivity;
import com.tj.shz.ui.liveroom.dialog.DialogLiveInfoActivity;
import com.tj.shz.ui.liveroom.dialog.FlowerDialog;
import com.tj.shz.ui.liveroom.dialog.RewardDialog;
import com.tj.shz.ui.liveroom.dialog.RewardPayDialog;
import com.tj.shz.ui.liveroom.handler.BulletHandler;
import com.tj.shz.ui.liveroom.handler.PayHandler;
import com.tj.shz.ui.player.FullScreenListener;
import com.tj.shz.ui.player.VideoPlayer;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间（模板样式）：按直播间 id 从服务器取直播间信息，播放器播放直播流；页签为直播间（嘉宾图文直播）、
 * 网友互动（评论）、直播介绍；网友互动页底部发表评论（需登录），发表后评论列表刷新；播放器上的送花、打赏、
 * 点赞、弹幕、分享。样式 styleType：1 白色（默认），2 黑色，3 蓝色，取自打开时的模板主题或直播间信息的 templateStyle。
 */
public class LiveRoomTemplateActivity extends BaseActivityByDust implements LiveRoomTabTemplateFragment.CommentListener {
    /**
     * Pay-type value sent to the server for WeChat payment and compared in the callbacks. Free or
     * points flowers send an empty string instead.
     */
    private static final String WXPAY = "WeChat";
    /**
     * Passed to WXPayEntryActivity and used by sendOrder to choose between the flower and reward
     * order paths.
     */
    private static final String WXPAY_TYPE_FLOWER = "flower";
    private static final String WXPAY_TYPE_REWARD = "reward";
    /**
     * Request code that ties onActivityResult back to the bullet publish screen.
     */
    private static final int BULLET_INTENT = 100;
    /**
     * 直播间嘉宾列表的刷新间隔（毫秒）
     */
    private static final int LIVE_PRESENTER_TIME = 180000;

    @ViewInject(R.id.video_player)
    private VideoPlayer player;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.live_room_tab_layout)
    private TabLayout tabLayoutLiveRoom;
    @ViewInject(R.id.live_room_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.live_room_bottom_layout)
    private LinearLayout live_room_bottom_layout;
    @ViewInject(R.id.btn_comment_publish)
    private TextView btn_comment_publish;
    @ViewInject(R.id.btn_share)
    private TextView btn_share;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    /**
     * This order fixes the page indices used across the class: 0 is live, 1 is interaction with
     * the comment bar, and 2 is introduction.
     */
    private String[] tabTitles = new String[]{"直播间", "网友互动", "直播介绍"};
    private TabLivePagerAdapter mTabLiveAdapter;
    /**
     * Kept so onEventComment can refresh it; null until the adapter first creates page 1.
     */
    private LiveRoomCommentFragment commentFragment;

    private int liveroomId;
    /**
     * Extra from the Intent, passed along with the room id when fetching room info.
     */
    private int countId;
    private String title = "";
    private int styleType;
    /**
     * Null until a room load succeeds, and reset to null when the parsed result is unusable. Every
     * user action checks it first.
     */
    private Content content;
    /**
     * Starts false, so dialogs use the portrait width until the first configuration change.
     */
    private boolean isFullScreen;

    private BulletHandler bulletHandler;
    private PayHandler payHandler;
    /**
     * Bullet topic built as "live_" plus the room id, e.g. room 37 subscribes to live_37.
     */
    private String topic;

    private FlowerDialog flowerDialog;
    private RewardDialog rewardDialog;
    private RewardPayDialog rewardPayDialog;
    /**
     * The last chosen flower and reward. They are stored before paying because sendOrder and the
     * success handlers read these fields rather than parameters.
     */
    private Flower addFlower;
    private Reward addReward;

    @Override
    protected int getLayout() {
        return R.layout.activity_live_room_template;
    }

    @Override
    protected void initEventAndData() {
        // initIntent must run first because findview uses title and liveroomId for the header and
        // bullet topic. Views and player listeners are set up before loadDate, whose callback
        // fills the player and pager.
        initIntent(getIntent());
        findview();
        handle();
        EventBus.getDefault().register(this);
        loadDate();
        getRewardLogByliveroomId();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the reused instance. The extras are then
        // reread, and the topic, info and counts are reloaded for the new room.
        setIntent(intent);
        initIntent(intent);
        tvTitle.setText(title);
        topic = "live_" + liveroomId;
        bulletHandler.subscribe(topic);
        loadDate();
        getRewardLogByliveroomId();
    }

    private void initIntent(Intent intent) {
        // Missing extras give room 0, which loadDate and the count fetch treat as no room.
        liveroomId = intent.getIntExtra("roomId", 0);
        countId = intent.getIntExtra("countID", 0);
        title = intent.getStringExtra("title");
        styleType = intent.getIntExtra("theme_style", 1);
        // 模板样式只有 1、2、3，其他值用默认样式 1
        if (styleType < 1 || styleType > 3) {
            // Example: a theme_style of 0 or 5 becomes 1.
            styleType = 1;
        }
    }

    private void findview() {
        tvTitle.setText(title);
        ivBack.setVisibility(View.VISIBLE);
        // Hidden until the pager shows page 1 in portrait; the two listeners below keep that rule.
        live_room_bottom_layout.setVisibility(View.GONE);
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        player.setType(VideoPlayer.TYPE.LIVE_ROOM);
        player.setLiveRoomTemplateActivity(this);
        player.setFullScreenListener(new FullScreenListener() {
            @Override
            public void Horizontal() {
                // Landscape full screen never shows the comment bar.
                live_room_bottom_layout.setVisibility(View.GONE);
            }

            @Override
            public void vertical() {
                // Back in portrait, the bar reappears only if the interaction page is current.
                live_room_bottom_layout.setVisibility(viewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 评论栏只属于“网友互动”页
                live_room_bottom_layout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });

        payHandler = new PayHandler(this);
        bulletHandler = new BulletHandler(this);
        topic = "live_" + liveroomId;
        bulletHandler.subscribe(topic);
    }

    private void loadDate() {
        // The no-argument call runs before the id check, so it happens even when no room will be
        // loaded. The overload that takes content is called only after a successful fetch.
        player.setLiveRoomSource();
        // With no valid id, the loading cover is hidden and no request is made, so content stays
        // null and the tabs stay empty.
        if (liveroomId <= 0) {
            loading_layout.setVisibility(View.GONE);
            return;
        }
        Api.getLiveroomInfo(liveroomId, countId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                content = JsonParser.getLiveroomInfo(result);
                // A missing object or id 0 counts as failure. Content is cleared so later actions
                // stay disabled, and no adapter is set.
                if (content == null || content.getId() == 0) {
                    content = null;
                    showToast("直播间信息获取失败");
                    return;
                }
                // 模板主题 1、2、3 决定页面样式，其他值保留打开时的样式
                TemplateStyle theme = JsonParser.getTemplateTheme(result);
                // Example: a theme that maps to 2 switches the page to style 2, while a null theme
                // or a result of 0 or 4 keeps the style from the Intent.
                int typeTheme = theme == null ? 0 : StyleType.typeTheme(theme.getStyle());
                if (typeTheme >= 1 && typeTheme <= 3) {
                    styleType = typeTheme;
                }
                // Set before the fragments are built, so the comment fragment receives content
                // that already carries the final style.
                content.setStyleType(styleType);
                if (!TextUtils.isEmpty(content.getTitle())) {
                    tvTitle.setText(content.getTitle());
                }
                player.setLiveRoomSource(content, false);
                player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
                    @Override
                    public void onShare() {
                        share();
                    }
                });

                // The adapter is created only here because getItem for pages 1 and 2 reads
                // content, e.g. content.getIntroduction(), which would throw while content is
                // null.
                mTabLiveAdapter = new TabLivePagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(mTabLiveAdapter);
                tabLayoutLiveRoom.setupWithViewPager(viewPager);
                // onPageSelected fires only on a change, so the bar is synced once for whatever
                // page is current after the new adapter is set.
                live_room_bottom_layout.setVisibility(viewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("直播间信息获取失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the loading cover is
                // removed in every outcome.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 送花、打赏、点赞次数
     */
    private void getRewardLogByliveroomId() {
        // With no room there is no request, and the counts on the player are left as they are.
        if (liveroomId <= 0) {
            return;
        }
        Api.getRewardLogByliveroomId(liveroomId, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = JsonParser.filterData(result);
                        // Any failure, such as a missing flowerTimes, donationTimes or topTimes
                        // key, is caught below and leaves the shown counts unchanged.
                        player.setLiveBtnNumber(object.getInt("flowerTimes"), object.getInt("donationTimes"),
                                object.getInt("topTimes"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handle() {
        // Each player button forwards to one screen method, and those methods check login or
        // loaded content as needed.
        player.setRewardListener(new VideoPlayer.OnPageVideoRewardListener() {
            @Override
            public void onReward() {
                showRewardDialog();
            }
        });
        player.setFlowerListener(new VideoPlayer.OnPageVideoFlowerListener() {
            @Override
            public void onFlower() {
                showFlowerDialog();
            }
        });
        player.setZanListener(new VideoPlayer.OnPageVideoZanListener() {
            @Override
            public void onZan() {
                zanClick();
            }
        });
        player.setBulletListener(new VideoPlayer.OnPageVideoBulletListener() {
            @Override
            public void writeBullet() {
                showBulletPublish();
            }
        });
        player.setOnShowLiveInfoListener(new VideoPlayer.OnShowLiveInfoListener() {
            @Override
            public void onShowLiveInfo() {
                // The description is passed under the key "info"; before the room loads, the tap
                // does nothing.
                if (content != null) {
                    Intent intent = new Intent(context, DialogLiveInfoActivity.class);
                    intent.putExtra("info", content.getDescription());
                    startActivity(intent);
                }
            }
        });
    }

    @Event({R.id.base_iv_back, R.id.btn_share, R.id.btn_comment_publish})
    private void onClick(View view) {
        // Registered through xUtils @Event for three view ids, and told apart by comparing against
        // the injected view fields.
        if (view == ivBack) {
            finish();
        } else if (view == btn_share) {
            share();
        } else if (view == btn_comment_publish) {
            // 发表评论（未登录时打开登录页）
            if (content != null) {
                OpenHandler.openCommentPublish(this, content, false);
            }
        }
    }

    private void share() {
        // Used by both the share button and the player's share callback; nothing happens before
        // content loads.
        if (content != null) {
            OpenHandler.openShareDialog(this, content, 0);
        }
    }

    /**
     * 嘉宾发言的评论
     */
    @Override
    public void commentListener(int pid) {
        if (content != null) {
            // Called by the live tab fragment with the pid of the speaker entry being answered;
            // ignored before content loads.
            OpenHandler.openCommentPublish(context, content, "0", 2, pid);
        }
    }

    /**
     * 评论发表成功后刷新网友互动页
     */
    @Subscribe
    public void onEventComment(CommentEvent event) {
        // Only events whose i is 1 cause a refresh, and only after page 1 has been created; other
        // events are ignored.
        if (1 == event.i && commentFragment != null) {
            commentFragment.refresh();
        }
    }

    private void zanClick() {
        if (content == null) {
            return;
        }
        // The callback refreshes the button image whether or not the like was stored, and the
        // local count rises by one only when it was. The server counts are then fetched again.
        TopHandler.handleTop(content, new CallbackInterface() {
            @Override
            public void onComplete(boolean hasBeenStored) {
                if (hasBeenStored) {
                    content.setTopCount(content.getTopCount() + 1);
                }
                player.setLiveBtnImg(content);
                getRewardLogByliveroomId();
            }
        });
    }

    // 弹幕发布框
    private void showBulletPublish() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
            return;
        }
        // The typed text comes back through onActivityResult under request code BULLET_INTENT.
        startActivityForResult(new Intent(context, BulletPublishActivity.class), BULLET_INTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent in) {
        super.onActivityResult(requestCode, resultCode, in);
        // Publishing depends only on the request code and a returned Intent, whatever the
        // resultCode. The text goes out on the current room's topic as a single text bullet.
        if (requestCode == BULLET_INTENT && in != null) {
            bulletHandler.publish(topic, BulletInfo.getSingleTextJson(in.getStringExtra("message")));
        }
    }

    private void showFlowerDialog() {
        // Checks run in the order login, loaded content, then the room's flower support, so a
        // logged-out user goes to login even before content loads.
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
            return;
        }
        if (content == null) {
            return;
        }
        if (!content.isSupportFlowers()) {
            showToast("不支持送花！");
            return;
        }
        // Kept in a field so addFlowerShow can dismiss it after a later success.
        flowerDialog = new FlowerDialog(this, content, styleType, new FlowerDialog.FlowerClickListener() {
            @Override
            public void onClick(View view, Flower flower) {
                if (view.getId() == R.id.flower_sure) {
                    // Stored first because the paid path reaches addFlowersLog through sendOrder,
                    // which reads this field.
                    addFlower = flower;
                    // 现金花需要支付，免费花和积分花直接送出
                    if (flower.isMoney()) {
                        pay(WXPAY_TYPE_FLOWER, flower.getTotal());
                    } else {
                        addFlowersLog(flower, "");
                    }
                }
            }
        });
        setDialogSize(flowerDialog);
    }

    private void showRewardDialog() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
            return;
        }
        if (content == null) {
            return;
        }
        if (!content.isSupportDonation()) {
            showToast("不支持打赏！");
            return;
        }
        // Every reward goes through pay(); unlike flowers, there is no free path.
        rewardDialog = new RewardDialog(this, content, styleType, new RewardDialog.RewardClickListener() {
            @Override
            public void onClick(View view, Reward reward) {
                if (view.getId() == R.id.reward_sure) {
                    addReward = reward;
                    pay(WXPAY_TYPE_REWARD, reward.getAmount());
                }
            }
        });
        setDialogSize(rewardDialog);
    }

    /**
     * 按直播间的支付方式付款：只有微信时直接下单，微信、支付宝都有时先选择支付方式；只有支付宝或没有设置时不能支付。
     */
    private void pay(final String sendType, String payMoney) {
        // payMoney is only handed to the choice dialog; the amounts sent to the server come from
        // the stored Flower or Reward.
        if (TextUtils.isEmpty(content.getPayType()) || content.isAlipay()) {
            showToast("尚未配置打赏支付方式");
            return;
        }
        if (content.isWeChatPay()) {
            sendOrder(sendType);
        } else if (content.isBothPay()) {
            rewardPayDialog = new RewardPayDialog(this, styleType, payMoney, new RewardPayDialog.RewardPayClickListener() {
                @Override
                public void onClick(View view, int payType) {
                    if (view.getId() == R.id.reward_pay_sure) {
                        // Only choice 1 places an order; any other confirmed choice just closes
                        // the dialog with nothing sent.
                        if (payType == 1) {
                            sendOrder(sendType);
                        }
                        rewardPayDialog.dismiss();
                    }
                }
            });
            // Gravity and outside-touch behavior are set before show; setDialogSize is not used
            // for this dialog.
            rewardPayDialog.getWindow().setGravity(Gravity.CENTER);
            rewardPayDialog.setCanceledOnTouchOutside(false);
            rewardPayDialog.show();
        } else {
            showToast("尚未配置打赏支付方式");
        }
    }

    private void sendOrder(String sendType) {
        // Any type other than flower is treated as a reward.
        if (WXPAY_TYPE_FLOWER.equals(sendType)) {
            addFlowersLog(addFlower, WXPAY);
        } else {
            addDonationLog(addReward, WXPAY);
        }
    }

    private void addFlowersLog(Flower flower, final String payType) {
        Api.addFlowersLog(liveroomId, BulletInfo.getFlowerJson(flower), flower.getChargeType(), flower.getNumber(), payType,
                new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The pay entry screen is given this activity and the flower type before
                        // parserData runs. Free or points flowers skip payment and show success at
                        // once.
                        if (JsonParser.getResult(result).isSuccess()) {
                            if (WXPAY.equals(payType)) {
                                // 微信支付结果由 WXPayEntryActivity 回调 addFlowerShow
                                WXPayEntryActivity.setLiveroomPayActivity(LiveRoomTemplateActivity.this);
                                WXPayEntryActivity.setPayType(WXPAY_TYPE_FLOWER);
                                payHandler.parserData(result, 1);
                            } else {
                                addFlowerShow();
                            }
                        } else {
                            showToast("送花失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        showToast("送花失败");
                    }
                });
    }

    private void addDonationLog(Reward reward, final String payType) {
        // Same flow as addFlowersLog, but it sends the reward's name and amount and uses
        // addRewardShow as the success step.
        Api.addDonationLog(liveroomId, reward.getName(), reward.getAmount(), payType, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (JsonParser.getResult(result).isSuccess()) {
                    if (WXPAY.equals(payType)) {
                        WXPayEntryActivity.setLiveroomPayActivity(LiveRoomTemplateActivity.this);
                        WXPayEntryActivity.setPayType(WXPAY_TYPE_REWARD);
                        payHandler.parserData(result, 1);
                    } else {
                        addRewardShow();
                    }
                } else {
                    showToast("打赏失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast("打赏失败");
            }
        });
    }

    /**
     * 送花成功：播放礼物动画
     */
    public void addFlowerShow() {
        // Public so it can be called from outside the activity. It animates the last stored
        // flower, closes the flower dialog if it is still open, and fetches the counts again.
        showToast("送花成功");
        player.showFlowerOrReward(BulletInfo.getBulletFlowerJson(addFlower));
        if (flowerDialog != null && flowerDialog.isShowing()) {
            flowerDialog.dismiss();
        }
        getRewardLogByliveroomId();
    }

    /**
     * 打赏成功：播放打赏动画
     */
    public void addRewardShow() {
        // Public like addFlowerShow. It plays the last stored reward, closes the reward dialog if
        // it is still open, and fetches the counts again.
        showToast("打赏成功");
        player.showFlowerOrReward(BulletInfo.getBulletRewardJson(addReward));
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        getRewardLogByliveroomId();
    }

    private void setDialogSize(Dialog dialog) {
        // The window size is applied after show(). Width is 85% of the screen in portrait and 56%
        // otherwise, e.g. 1080 px gives 918 px, and 1920 px in landscape gives 1075 px.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * (isFullScreen ? 0.56 : 0.85));
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the activity handles rotation itself instead of being recreated. Any
        // orientation other than portrait counts as full screen.
        isFullScreen = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
        if (!isFullScreen) {
            // Leaving full screen clears FLAG_FULLSCREEN so the status bar returns.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        player.bullet_view.setFullScreen(isFullScreen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds pages on demand. As a state pager adapter it can drop and rebuild pages, and
     * rebuilding page 1 reassigns commentFragment.
     */
    class TabLivePagerAdapter extends FragmentStatePagerAdapter {

        TabLivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Page 0 gets the click listeners, this activity as its CommentListener, and its
                // room id, style and refresh interval in the arguments bundle.
                LiveRoomTabTemplateFragment fragment = new LiveRoomTabTemplateFragment();
                fragment.setOnClickListenerItemVoid(new OnClickGrVoid());
                fragment.setOnClickListenerBigImage(new OnClickBigImage(0));
                fragment.setCommentListener(LiveRoomTemplateActivity.this);
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", liveroomId);
                bundle.putInt("styleType", styleType);
                bundle.putInt("LIVE_PRESENTER_TIME", LIVE_PRESENTER_TIME);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 1) {
                // Stored so comment events refresh the page that currently exists.
                commentFragment = LiveRoomCommentFragment.newInstance(content, styleType);
                return commentFragment;
            } else {
                // Page 2 shows the room introduction in the current style.
                return LiveRoomInfoFragment.newInstance(content.getIntroduction(), styleType);
            }
        }
    }

    /**
     * 嘉宾发言中的视频：点击播放
     */
    class OnClickGrVoid implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Relies on the clicked view's tag holding a Comment; its video URL opens with an
            // empty title.
            Comment comment = (Comment) v.getTag();
            OpenHandler.openVideoPlayer(context, "", comment.getVideoUrl());
        }
    }

    /**
     * 直播间列表中图片的点击：setIndex 返回打开第 index 张图片的监听，被点击的图片 tag 为该条的图片地址列表。
     */
    public interface OnClickImage extends View.OnClickListener {
        /**
         * Returns a listener for another index instead of changing this one, so the index-0
         * instance given to the fragment stays as it is.
         */
        OnClickImage setIndex(int index);
    }

    class OnClickBigImage implements OnClickImage {
        private final int index;

        OnClickBigImage(int index) {
            this.index = index;
        }

        @Override
        public OnClickImage setIndex(int index) {
            return new OnClickBigImage(index);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View view) {
            // A null tag does nothing. Otherwise the list is copied into a new ArrayList and
            // opened at this listener's index.
            List<String> list = (List<String>) view.getTag();
            if (list != null) {
                OpenHandler.openImagesActivity(LiveRoomTemplateActivity.this, new ArrayList<String>(list), index);
            }
        }
    }
}
