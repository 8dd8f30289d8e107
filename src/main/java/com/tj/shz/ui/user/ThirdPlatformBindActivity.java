/*
 * Shows whether WeChat, QQ and Weibo are bound to the current user, and binds or unbinds them.
 * Views are injected with xUtils @ViewInject, and clicks are routed through @Event methods.
 * initBindData redraws all three rows from User.getInstance().getBindThirdPlatforms(). It runs in
 * onResume, after each bind or unbind callback, and on an EventBus CompositeEvent of type 500. The
 * button's current text is its state: BIND_STR means bind through the ThirdPlatformHandler
 * instance, and any other text means the static unbind. Activity results are forwarded to the
 * handler.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.modules.CompositeEvent;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.ThirdPlatformHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定第三方平台
 */

public class ThirdPlatformBindActivity extends BaseActivityByDust {
    /**
     * Compared against the button text in the click handlers, so setBindState must write exactly
     * this string for unbound rows.
     */
    private static final String BIND_STR = "立即绑定";
    private static final String[] APN_PROJECTION = { "type",
            "mmsc", "mmsproxy", "mmsport" };
    @ViewInject(R.id.userHeaderText) private TextView userHeaderText;
    @ViewInject(R.id.btn_bind_qq) private TextView btnBindQQ;
    @ViewInject(R.id.text_qq_nickname) private TextView tvQQNick;
    @ViewInject(R.id.btn_bind_weixin) private TextView btnBindWeiXin;
    @ViewInject(R.id.text_weixin_nickname) private TextView tvWeiXinNick;
    @ViewInject(R.id.text_weibo_nickname) private TextView tvWeiboNick;
    @ViewInject(R.id.btn_bind_weibo) private TextView btnBindWeibo;
    @ViewInject(R.id.icon_qq) private ImageView iconQQ;
    @ViewInject(R.id.icon_weixin) private ImageView iconWeixin;
    @ViewInject(R.id.icon_weibo) private ImageView iconWeibo;
    /**
     * Null until initEventAndData runs, which is why onActivityResult checks it.
     */
    ThirdPlatformHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        userHeaderText.setText("绑定第三方平台");
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        handler =  new ThirdPlatformHandler(this);
    }

    /**
     * 绑定/解绑结果监听
     */
    private ThirdPlatformHandler.Callback onBindResultCallback = new ThirdPlatformHandler.Callback() {
        @Override
        public void onResultReturn(boolean success) {
            //刷新绑定状态
            initBindData();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, so state changed elsewhere shows up when the user returns.
        initBindData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化绑定账号数据
     */
    private void initBindData() {
        // Every row is reset to unbound first, so a platform missing from the list shows as
        // unbound and its old nickname is cleared.
        setBindState(tvWeiXinNick, btnBindWeiXin, false, ThirdPlatform.PlatformType.WeiXin,  null);
        setBindState(tvQQNick, btnBindQQ, false, ThirdPlatform.PlatformType.QQ, null);
        setBindState(tvWeiboNick, btnBindWeibo, false, ThirdPlatform.PlatformType.Weibo, null);
        //遍历，设置各个平台的绑定状态
        List<ThirdPlatform> thirdPlatforms = User.getInstance().getBindThirdPlatforms();
        // A null list leaves all three rows unbound.
        if (thirdPlatforms == null) {
            return;
        }
        for (int index = 0; index < thirdPlatforms.size(); index++) {
            ThirdPlatform thirdPlatform = thirdPlatforms.get(index);
            // Null entries and entries without a type are skipped. If a platform appears twice,
            // the later entry's nickname is the one shown.
            if (thirdPlatform == null || thirdPlatform.getPlatformType() == null)
                continue;
            switch (thirdPlatform.getPlatformType()) {
                case WeiXin:    setBindState(tvWeiXinNick, btnBindWeiXin, true, thirdPlatform.getPlatformType(), thirdPlatform);
                    break;
                case QQ:        setBindState(tvQQNick, btnBindQQ, true, thirdPlatform.getPlatformType(), thirdPlatform);
                    break;
                case Weibo:     setBindState(tvWeiboNick, btnBindWeibo, true, thirdPlatform.getPlatformType(), thirdPlatform);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置第三方平台绑定的显示状态
     */
    private void setBindState(TextView textView, TextView bindButton, boolean bindState, ThirdPlatform.PlatformType platformType, ThirdPlatform thirdPlatform) {
        // A bound row gets the unbind text and colour, and the nickname in parentheses, for
        // example "(abc)". Both branches set the same icon image.
        if (bindState) {
            bindButton.setText("解除绑定");
            bindButton.setTextColor(getResources().getColor(R.color.unbind_color));
            // Every bound call in initBindData passes a non-null platform. With null, the nickname
            // text would simply stay unchanged.
            if (thirdPlatform != null) {
                textView.setText("(" + thirdPlatform.getNickname() +  ")");
            }
            switch (platformType) {
                case WeiXin:    iconWeixin.setImageResource(R.drawable.weixin_login);
                    break;
                case QQ:    iconQQ.setImageResource(R.drawable.qq_login);
                    break;
                case Weibo: iconWeibo.setImageResource(R.drawable.sina_login);
                    break;
            }
        } else {
            // An unbound row clears the nickname and restores BIND_STR, which the click handlers
            // test for.
            textView.setText("");
            bindButton.setText(BIND_STR);
            bindButton.setTextColor(getResources().getColor(R.color.bind_color));
            switch (platformType) {
                case WeiXin:    iconWeixin.setImageResource(R.drawable.weixin_login);
                    break;
                case QQ:    iconQQ.setImageResource(R.drawable.qq_login);
                    break;
                case Weibo: iconWeibo.setImageResource(R.drawable.sina_login);
                    break;
            }
        }
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_third_platform_bind;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Event(value = R.id.userHeaderBackIcon)
    private void onBackClicked(View view) {
        this.finish();
    }

    /**
     * 绑定微信
     */
    @Event(value = R.id.btn_bind_weixin)
    private void onClickBindWeiXin(View view) {
        // The decision uses the displayed text: BIND_STR binds, and any other text unbinds. The
        // button therefore acts correctly only while initBindData keeps the text in step with the
        // User state.
        if(btnBindWeiXin.getText().equals(BIND_STR)){
            handler.bind(ThirdPlatform.PlatformType.WeiXin, onBindResultCallback);
        } else {
            // Unbinding is static and needs no handler instance, but it reports back to the same
            // callback to trigger a redraw.
            ThirdPlatformHandler.unbind(ThirdPlatform.PlatformType.WeiXin,
                    onBindResultCallback);
        }
    }

    /**
     * 绑定QQ
     */
    @Event(value = R.id.btn_bind_qq)
    private void onClickBindQQ(View view) {
        if(btnBindQQ.getText().equals(BIND_STR)){
            handler.bind(ThirdPlatform.PlatformType.QQ, onBindResultCallback);
        } else {
            ThirdPlatformHandler.unbind(ThirdPlatform.PlatformType.QQ,
                    onBindResultCallback);
        }
    }

    /**
     * 绑定微博
     */
    @Event(value = R.id.btn_bind_weibo)
    private void onClickBindWeiBo(View view) {
        if(btnBindWeibo.getText().equals(BIND_STR)) {
            handler.bind(ThirdPlatform.PlatformType.Weibo, onBindResultCallback);
        } else {
            ThirdPlatformHandler.unbind(ThirdPlatform.PlatformType.Weibo,
                    onBindResultCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CompositeEvent compositeEvent) {
        // Only event type 500 triggers a redraw; null events and other types are ignored.
        // ThreadMode.MAIN makes the view updates run on the UI thread.
        if (compositeEvent != null && compositeEvent.getEventType() == 500) {
            initBindData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes login results to the handler. This is skipped if a result arrives before
        // initEventAndData has created it.
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
