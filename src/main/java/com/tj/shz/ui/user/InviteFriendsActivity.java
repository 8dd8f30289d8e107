/*
 * Shows the current user's invitation code and invited friends, and shares an invite link. The
 * code shown first comes from the locally held User. loadInvitedFriends then asks the server for
 * the count and list and, if the reply carries a non-empty code, replaces the displayed one. The
 * share button builds a Shareable from User fields, so its title uses the locally held code.
 */
package com.tj.shz.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Shareable;
import com.tj.shz.bean.User;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 邀请好友：显示我的邀请码和已邀请的好友（Api.inviteFriends），“邀请”按钮把带邀请码的分享链接分享出去。
 */
public class InviteFriendsActivity extends BaseActivityByDust {

    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.tv_invitationCode)
    private TextView tvInvitationCode;
    @ViewInject(R.id.invite_count)
    private TextView inviteCount;
    @ViewInject(R.id.invite_friend_list)
    private LinearLayout inviteFriendList;

    /**
     * Taken once in initEventAndData and read again by the load and share steps.
     */
    private User user;

    @Override
    protected int getLayout() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initEventAndData() {
        userHeaderText.setText("邀请好友");
        user = User.getInstance();
        tvInvitationCode.setText(user.getInvitationCode());
        loadInvitedFriends();
    }

    /**
     * 已邀请的好友：data.count 为人数，data.list 为各人的昵称与注册时间
     */
    private void loadInvitedFriends() {
        try {
            Api.inviteFriends(user.getUserId(), new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // A failed result leaves the count, code and list as they were.
                        if (!JsonParser.getResult(result).isSuccess()) {
                            return;
                        }
                        JSONObject data = JsonParser.filterData(result);
                        inviteCount.setText("已邀请 " + data.getInt("count") + " 位好友");
                        if (!TextUtils.isEmpty(data.optString("invitationCode"))) {
                            tvInvitationCode.setText(data.getString("invitationCode"));
                        }
                        // Old rows are removed before adding, so reloading does not duplicate
                        // friends. Each friend becomes one plain TextView reading nickname, two
                        // spaces, then registration time.
                        inviteFriendList.removeAllViews();
                        JSONArray list = data.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject friend = list.getJSONObject(i);
                            TextView item = new TextView(InviteFriendsActivity.this);
                            item.setText(friend.getString("nickName") + "  " + friend.getString("creationTime"));
                            inviteFriendList.addView(item);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply stops the update at that point;
                        // text already set and rows already added stay.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable throwable) {
            // Catches only what the Api call throws while starting the request; the callback
            // handles its own errors.
            throwable.printStackTrace();
        }
    }

    /**
     * xUtils binds this method to both ids: the back icon closes the page, and any other id is the
     * invite button.
     */
    @Event({R.id.userHeaderBackIcon, R.id.invite_share})
    private void onClick(View view) {
        if (view.getId() == R.id.userHeaderBackIcon) {
            finish();
            return;
        }
        // Without a share URL nothing is shared and a toast is shown instead.
        if (TextUtils.isEmpty(user.getShareUlr())) {
            showToast("暂无邀请链接");
            return;
        }
        // The Shareable reads live User getters each time its methods are called; content type,
        // cId and the trailing argument are fixed at 0.
        OpenHandler.openShareDialog(this, new Shareable() {
            @Override
            public int getId() {
                return user.getUserId();
            }

            @Override
            public String getShareTitle() {
                return "我的邀请码：" + user.getInvitationCode();
            }

            @Override
            public String getShareSubTitle() {
                return "注册时填写邀请码即可成为我邀请的好友";
            }

            @Override
            public String getShareUrl() {
                return user.getShareUlr();
            }

            @Override
            public String getShareImg() {
                return user.getPhotoUrl();
            }

            @Override
            public int getContentType() {
                return 0;
            }

            @Override
            public int getCId() {
                return 0;
            }
        }, 0);
    }
}
