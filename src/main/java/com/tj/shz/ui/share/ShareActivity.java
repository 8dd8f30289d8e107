/*
 * Shows share options for a Shareable passed in the launching Intent and acts on each tap. QQ goes
 * through the Tencent SDK, WeChat chat or timeline goes through WeChatUtil after the share image
 * loads, and font size or copy-link is posted as an EventBus event. The activity closes itself
 * after most of these actions. The QQ callback listener posts its result to myHandler, which
 * toasts the outcome, requests share points from the server and, on success, records the share
 * through ShareHandler. A local-broadcast receiver and sendSuccess pair on ACTION_SHARA_SUCCESS to
 * drive the same point and record path. A slide-in animation plays in onCreate and a slide-out in
 * finish.
 */
package com.tj.shz.ui.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Shareable;
import com.tj.shz.bean.SinaWeiBo;
import com.tj.shz.bean.User;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.handler.ShareHandler;
import com.tj.shz.ui.news.NewsDetialEvent;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.utilcode.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShareActivity extends Activity implements View.OnClickListener, ImageLoaderInterface {

    private Tencent mTencent;
    private TextView share_weixin, share_weixinpy, share_sinaweibo, share_qq, share_more, copy_link, change_text_size;
    private Button cancel;
    /**
     * These are Message.what codes that BaseUiListener posts and myHandler switches on.
     */
    private static final int SHARE_RESULT_SUCESS = 1;
    private static final int SHARE_RESULT_FAILED = 2;
    //以下为成员变量
    private Context context;
    private Activity activity;
    private SinaWeiBo sinaW;
    /**
     * This field is static, so every instance shares it. It is assigned only in setContext and
     * read by myHandler for the result toasts.
     */
    private static Resources resource;
    private Shareable shareable;
    private LinearLayout ll_different_share;
    private BaseUiListener baseUiListener;

    private MyReciever myReciver;
    private void setShareable(Shareable shareable) {
        this.shareable = shareable;
    }

    /**
     * The context is cast to Activity, so passing a non-Activity Context throws
     * ClassCastException.
     */
    private void setContext(Context context) {
        this.context = context;
        this.activity = (Activity) context;
        this.resource = context.getResources();
        this.sinaW = SinaWeiBo.getInstance();
        // 构造分享
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
        setContentView(R.layout.fragment_dialog_share);
        init();
        // This slide-in pairs with the slide-out applied in finish.
        overridePendingTransition(R.anim.base_slide_bottom_in, 0);
    }

    //可以用于快速构建对象
    public static ShareActivity newInstance(Context context, Shareable shareable) {
        // Fills the fields through the setters on a plain object; nothing here goes through the
        // activity lifecycle, so onCreate and init do not run.
        ShareActivity dialogShareAndFavor = new ShareActivity();
        dialogShareAndFavor.setShareable(shareable);
        dialogShareAndFavor.setContext(context);
        return dialogShareAndFavor;
    }

    private void init() {
        // The fields are reset to this activity. shareable comes from the "shareable" Serializable
        // extra and stays null if the extra is absent.
        context = this;
        activity = (Activity) this;
        shareable = (Shareable) getIntent().getSerializableExtra("shareable");
        // A missing "type" extra reads as 0, which hides the extra share row below.
        int type = getIntent().getIntExtra("type", 0);
        sinaW = SinaWeiBo.getInstance();
        // 构造分享
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

        share_weixin = (TextView) findViewById(R.id.share_weixin);
        share_weixinpy = (TextView) findViewById(R.id.share_weixinpy);
        share_sinaweibo = (TextView) findViewById(R.id.share_sinaweibo);
        share_qq = (TextView) findViewById(R.id.share_qq);
        share_more = (TextView) findViewById(R.id.share_more);
        cancel = (Button) findViewById(R.id.close_dialog);
        change_text_size = (TextView) findViewById(R.id.change_text_size);
        copy_link = (TextView) findViewById(R.id.copy_link);

        share_weixin.setOnClickListener(this);
        share_weixinpy.setOnClickListener(this);
        share_sinaweibo.setOnClickListener(this);
        share_more.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        cancel.setOnClickListener(this);
        change_text_size.setOnClickListener(this);
        copy_link.setOnClickListener(this);
        ll_different_share = (LinearLayout) findViewById(R.id.ll_different_share);
        ll_different_share.setOnClickListener(this);

        // Only type 1 shows ll_different_share; any other value, including the default 0, sets it
        // to GONE.
        if (type == 1) {
            ll_different_share.setVisibility(View.VISIBLE);
        } else {
            ll_different_share.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Registers myReciver with LocalBroadcastManager for ACTION_SHARA_SUCCESS only, so it hears
     * broadcasts sent inside this app's process.
     */
    private void initReciver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_SHARA_SUCCESS);
        localBroadcastManager.registerReceiver(myReciver, filter);
    }

    private class MyReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Content type 0 skips the point request, but the share is recorded through
            // ShareHandler either way.
            if (Constant.ACTION_SHARA_SUCCESS.equals(intent.getAction())) {
                // 增加积分
                if (shareable.getContentType() != 0) {
                    loadAddScoreByshareContent();
                }
                ShareHandler.addTransDataByContent(shareable);
            }

        }
    }

    //通知分享成功
    private void sendSuccess() {
        // The broadcast is sent only for a logged-in user, so guests never trigger the receiver's
        // point and record path.
        if (User.isAlreadyLogined()) {
            Intent intent = new Intent();
            intent.setAction(Constant.ACTION_SHARA_SUCCESS);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_qq:
                onShareToQQ();
                // The activity finishes right after handing the share to the Tencent SDK; the
                // result then arrives through BaseUiListener.
                finish();
                break;
            case R.id.share_weixin:
                // When StringUtil.isEmpty reports the WeChat app ID empty, a notice is shown and
                // the method returns without finish, so the sheet stays open.
                if (StringUtil.isEmpty("YOUR_WEIXIN_APP_ID")) {
                    ToastUtils.showToast("此功能正在开发中");
                    return;
                }
                onShareToWeiXin();
                // This finishes while the image load is still pending; the WeChat share itself
                // happens later in the loader listener.
                finish();
                break;
            case R.id.share_weixinpy:
                if (StringUtil.isEmpty("YOUR_WEIXIN_APP_ID")) {
                    ToastUtils.showToast("此功能正在开发中");
                    return;
                }
                onShareToPengyouquan();
                finish();
                break;
            case R.id.close_dialog:
                finish();
                break;
            case R.id.change_text_size:
                // Code 1 is paired with the adjust-font label and posted on the default EventBus
                // for whichever subscriber handles it; copy-link below uses code 2 the same way.
                NewsDetialEvent changeTextSize = new NewsDetialEvent(1, "调整字体");
                EventBus.getDefault().post(changeTextSize);
                finish();
                break;
            case R.id.copy_link:
                NewsDetialEvent copyLink = new NewsDetialEvent(2, "复制链接");
                EventBus.getDefault().post(copyLink);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 分享到微信
     */
    public void onShareToWeiXin() {
        if (StringUtil.isEmpty("YOUR_WEIXIN_APP_ID")) {
            ToastUtils.showToast("此功能正在开发中");
            return;
        }
        // The guards run in this order: app ID, then a non-null shareable, then the WeChat client
        // being installed (checked by package name). Each one returns before anything is loaded or
        // recorded.
        if (shareable == null) {
            return;
        }
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            Toast.makeText(context, "请安装最新的微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "加载中...", Toast.LENGTH_SHORT).show();
        // The image loads asynchronously. On success the downloaded bitmap is shared, and on
        // failure the launcher icon is decoded instead, so the share to a WeChat chat still goes
        // out.
        imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                WeChatUtil weChatUtil = new WeChatUtil(context);
                weChatUtil.shareToWXSceneSession(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl(), loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                WeChatUtil weChatUtil = new WeChatUtil(context);
                Bitmap bmps = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                weChatUtil.shareToWXSceneSession(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl(), bmps);
            }
        });
        // The share is recorded as soon as the load starts, before the image arrives or WeChat
        // reports anything.
        ShareHandler.addTransDataByContent(shareable);

    }


    /**
     * 分享到朋友圈
     */
    public void onShareToPengyouquan() {

        // Same guards and image fallback as onShareToWeiXin, but this sends to the WeChat timeline
        // through shareToWXSceneTimeline.
        if (StringUtil.isEmpty("YOUR_WEIXIN_APP_ID")) {
            ToastUtils.showToast("此功能正在开发中");
            return;
        }
        if (shareable == null) {
            return;
        }
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            Toast.makeText(context, "请安装最新的微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "加载中...", Toast.LENGTH_SHORT).show();
        imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                WeChatUtil weChatUtil = new WeChatUtil(context);
                weChatUtil.shareToWXSceneTimeline(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl(), loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                WeChatUtil weChatUtil = new WeChatUtil(context);
                Bitmap bmps = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                weChatUtil.shareToWXSceneTimeline(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl(), bmps);
            }
        });
        // As in the chat path, recording happens immediately rather than after the timeline share
        // completes.
        ShareHandler.addTransDataByContent(shareable);

    }


    /**
     * implement callback
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // This success toast appears first; myHandler then shows a second toast using the
            // share_ok string.
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            // The cast throws ClassCastException if the SDK passes anything other than a
            // JSONObject, and then no message is posted.
            doComplete((JSONObject) o);
        }

        /**
         * The JSON values are not read. Only the success code is posted, so result handling runs
         * on myHandler's thread.
         */
        protected void doComplete(JSONObject values) {
            Message msg = new Message();
            msg.what = SHARE_RESULT_SUCESS;
            myHandler.sendMessage(msg);
        }

        @Override
        public void onError(UiError uiError) {
            // Any exception from showing the error toast is printed, so the failure message is
            // still posted afterwards.
            try {
                Toast.makeText(activity, uiError.errorMessage, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.what = SHARE_RESULT_FAILED;
            myHandler.sendMessage(msg);
        }

        /**
         * A cancel posts nothing, so there is no toast, no point request and no record.
         */
        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    }


    /**
     * shareable must be non-null here. Unlike the WeChat paths, this method has no null guard, and
     * getShareBundle dereferences it directly.
     */
    public void onShareToQQ() {
        Bundle params = getShareBundle();
        // Each share gets a new BaseUiListener, and all of them report into the same myHandler.
        mTencent.shareToQQ(activity, params, new BaseUiListener());
    }

    /**
     * The bundle uses the keys title, summary, imageUrl, targetUrl and appName, with appName taken
     * from the app_name string resource.
     */
    private Bundle getShareBundle() {
        final Bundle params = new Bundle();
        params.putString("title", shareable.getShareTitle());
        params.putString("summary", shareable.getShareSubTitle());
        params.putString("imageUrl", shareable.getShareImg());
        params.putString("targetUrl", shareable.getShareUrl());
        params.putString("appName", context.getString(R.string.app_name));
        return params;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * toasts run there even when the SDK calls back elsewhere.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The point request runs before the switch, so it fires for both the success and
            // failure codes. loadAddScoreByshareContent still returns early for guests or content
            // type 0.
            loadAddScoreByshareContent();
            switch (msg.what) {
                case SHARE_RESULT_SUCESS:
                    Toast.makeText(activity, resource.getString(R.string.share_ok), Toast.LENGTH_SHORT).show();
                    // Only the success code records the share; the failure code just shows the
                    // share_failure toast.
                    ShareHandler.addTransDataByContent(shareable);
                    break;
                case SHARE_RESULT_FAILED:
                    Toast.makeText(activity, resource.getString(R.string.share_failure), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void loadAddScoreByshareContent() {
        User user = User.getInstance();
        if (!user.isLogined() || shareable.getContentType() == 0)
            return;
        // The request sends the user id along with the content's id, title and content type. The
        // callback only handles onSuccess, so a failed request shows nothing.
        Api.addScoreByshareContent(user.getUserId(), shareable.getId(), shareable.getShareTitle(), shareable.getContentType(), new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {

                    // If parsing the points fails, the exception is printed and no points toast is
                    // shown.
                    int point = JsonParser.getPoints(data);
                    ToastUtils.showToastCustom(context.getString(R.string.share_content), point);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing slide-out replaces the default exit animation,
        // matching the slide-in from onCreate.
        overridePendingTransition(0, R.anim.base_slide_bottom_out);
    }
}
