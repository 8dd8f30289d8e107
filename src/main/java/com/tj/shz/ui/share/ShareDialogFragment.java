/*
 * Shows a dialog that shares one Shareable item to QQ, a WeChat chat or WeChat Moments, and posts
 * font-size and copy-link events on the EventBus. The Shareable constructors store the item and
 * call init, which builds the views, wires every button to onClick and registers MyReciever for
 * the local share-success broadcast. QQ results come back through BaseUiListener and are turned
 * into Handler messages. WeChat shares go through WeChatUtil, and WeChat success arrives later as
 * a broadcast. The weChatSharePending flag, set by the WeChat share methods, is read in onStop so
 * the receiver outlives the dismissed dialog while that broadcast is awaited.
 */
package com.tj.shz.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.tj.shz.bean.Shareable;
import com.tj.shz.bean.SinaWeiBo;
import com.tj.shz.bean.User;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.handler.ShareHandler;
import com.tj.shz.ui.news.NewsDetialEvent;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.utilcode.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 分享,顶部栏的分享和新闻内容的分享都会调用的位
 */
public class ShareDialogFragment extends Dialog implements View.OnClickListener, ImageLoaderInterface {
    private final static String TAG = ShareDialogFragment.class.getSimpleName();
    /**
     * Static and assigned in init, so every instance sees the resources of the most recently built
     * dialog; myHandler reads it for its result toasts.
     */
    private static Resources resource;
    private ProgressDialog dialog;
    private TextView share_weixin;
    private TextView share_sinaweibo;
    private TextView share_qq;
    private LinearLayout ll_different_share;
    private TextView change_text_size;
    private TextView copy_link;
    private TextView share_more;
    private Button cancel;
    private TextView share_weixinpy;

    private Shareable shareable; // 可以回传数据的分享
    private SinaWeiBo sinaW;
    private MyReciever myReciver;
    /**
     * Set true by the two WeChat share methods before the dialog dismisses itself, and reset in
     * onStart; onStop reads it to decide whether MyReciever stays registered.
     */
    private boolean weChatSharePending;
    private Context context;
    private Activity activity;
    private Tencent mTencent;

    /**
     * Both Shareable constructors delegate here, then set context and shareable before calling
     * init, because init reads context.
     */
    public ShareDialogFragment(Context context, int themeResId) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * Does not call init, so no views, click listeners or broadcast receiver are set up by this
     * path.
     */
    public ShareDialogFragment(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException; the
     * activity is what the QQ SDK and the toasts receive.
     */
    public ShareDialogFragment(Context context, Shareable shareable) {
        this(context, 0);
        this.context = context;
        this.shareable = shareable;
        this.activity = (Activity) context;
        sinaW = SinaWeiBo.getInstance();
        init();
    }

    /**
     * ll_different_share is only looked up inside init, so its visibility can be set only after
     * init has run; for example type 0 hides the row.
     */
    public ShareDialogFragment(Context context, Shareable shareable, int type) {
        this(context, 0);
        this.context = context;
        this.shareable = shareable;
        this.activity = (Activity) context;
        sinaW = SinaWeiBo.getInstance();
        init();
        //type==1的时候显示ll_different_share,否则隐藏
        if (type == 1) {
            ll_different_share.setVisibility(View.VISIBLE);
        } else {
            ll_different_share.setVisibility(View.GONE);
        }

    }

    private void init() {
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_dialog_share);

        resource = context.getResources();
        // One Tencent instance per dialog, used only by onShareToQQ.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        setCanceledOnTouchOutside(true);
        share_weixin = (TextView) findViewById(R.id.share_weixin);
        share_weixinpy = (TextView) findViewById(R.id.share_weixinpy);
        share_sinaweibo = (TextView) findViewById(R.id.share_sinaweibo);
        share_qq = (TextView) findViewById(R.id.share_qq);
        change_text_size = (TextView) findViewById(R.id.change_text_size);
        copy_link = (TextView) findViewById(R.id.copy_link);
        share_more = (TextView) findViewById(R.id.share_more);
        cancel = (Button) findViewById(R.id.close_dialog);

        share_weixin.setOnClickListener(this);
        share_weixinpy.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_sinaweibo.setOnClickListener(this);
        change_text_size.setOnClickListener(this);
        copy_link.setOnClickListener(this);
        share_more.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The receiver is unregistered after a success broadcast arrives, or when the dialog stops
        // unless a WeChat share is waiting for that broadcast.
        myReciver = new MyReciever();
        //利用LocalBroadcastManager注册监听微信的分享回调
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tj.shz.action.SHARA_SUCCESS");
        lbm.registerReceiver(myReciver, intentFilter);
        // Looked up after the receiver setup, at the end of init; the three-argument constructor
        // depends on it being non-null.
        ll_different_share = (LinearLayout) findViewById(R.id.ll_different_share);
        ll_different_share.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every show so that an earlier WeChat share does not keep the receiver alive
        // after a later dismissal without one.
        weChatSharePending = false;
        if (myReciver != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            // Unregistering first keeps the receiver from holding two registrations, which would
            // deliver each broadcast twice. The new filter uses Constant.ACTION_SHARA_SUCCESS,
            // while onReceive still checks the literal action string.
            lbm.unregisterReceiver(myReciver);
            lbm.registerReceiver(myReciver, new IntentFilter(Constant.ACTION_SHARA_SUCCESS));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 发起微信分享后保留监听,等待回传的广播
        if (myReciver != null && !weChatSharePending) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(myReciver);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Every handled branch dismisses the dialog after acting, except the two WeChat branches,
        // which return early and leave it open when the app id check fails.
        switch (v.getId()) {
            case R.id.share_qq:
                onShareToQQ();
                dismiss();
                break;
            case R.id.share_weixin: {
                // 打开微信客户端
                if (StringUtil.isEmpty("YOUR_WECHAT_APP_ID")) {
                    ToastUtils.showToast("此功能正在开发中");
                    return;
                }
                onShareToWeiXin();
                dismiss();
                break;
            }
            case R.id.share_weixinpy: {
                if (StringUtil.isEmpty("YOUR_WECHAT_APP_ID")) {
                    ToastUtils.showToast("此功能正在开发中");
                    return;
                }
                onShareToPengyouquan();
                dismiss();
                break;
            }
            case R.id.change_text_size: // 调整字体大小
                // Codes 1 and 2 are the only values posted here; the subscriber receiving
                // NewsDetialEvent is expected to act on them.
                NewsDetialEvent event = new NewsDetialEvent(1, "调整字体");
                EventBus.getDefault().post(event);
                dismiss();
                break;
            case R.id.copy_link: // 复制连接
                event = new NewsDetialEvent(2, "复制链接");
                EventBus.getDefault().post(event);
                dismiss();
                break;
            case R.id.close_dialog:
                dismiss();
                break;
            default:
                break;
        }
    }


    //带分享的图片的qq分享
    public void onShareToQQ() {
        // The bundle carries the item's title, subtitle, image, link and app name.
        Bundle bundle = getShareBundle();
        // The result arrives in BaseUiListener, which posts a message to myHandler.
        mTencent.shareToQQ(activity, bundle, new BaseUiListener()); //直接调用sdk方法进行分享
    }

    /**
     * On success the user sees two toasts: one shown here and the share_ok toast from myHandler,
     * which also records the statistics.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            // The response is cast to JSONObject, so a response of any other type throws
            // ClassCastException before the success message is sent.
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            Message m = new Message();
            m.what = SHARE_RESULT_SUCESS;
            myHandler.sendMessage(m);
        }

        @Override
        public void onError(UiError e) {
            try {
                // Any exception while showing the error toast is only printed, so the failure
                // message below is still sent.
                Toast.makeText(activity, e.errorMessage, Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Message m = new Message();
            m.what = SHARE_RESULT_FAILED;
            myHandler.sendMessage(m);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int arg0) {
        }

    }

    /**
     * 分享图片需要的Bundle
     */
    private Bundle getShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", shareable.getShareTitle());// 必填
        bundle.putString("summary", shareable.getShareSubTitle());// 选填
        if (!TextUtils.isEmpty(shareable.getShareImg()))// 下面这个必填，不管网络图片还是本地图片
            bundle.putString("imageUrl", shareable.getShareImg());
        bundle.putString("targetUrl", shareable.getShareUrl());
        bundle.putString("appName",
                context.getString(R.string.app_name));
        return bundle;
    }

    /**
     * Values for Message.what, read only by myHandler.
     */
    private static final int SHARE_RESULT_SUCESS = 1;
    private static final int SHARE_RESULT_FAILED = 2;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the dialog, and its toasts run there.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARE_RESULT_SUCESS:
                    Toast.makeText(activity, resource.getString(R.string.share_ok), Toast.LENGTH_SHORT).show();
                    ShareHandler.addTransDataByContent(shareable);// 添加数据统计
                    break;
                case SHARE_RESULT_FAILED:
                    Toast.makeText(activity, resource.getString(R.string.share_failure), Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 挑用微信分享,添加数据统计
     */
    public void onShareToWeiXin() {
        if (StringUtil.isEmpty("YOUR_WECHAT_APP_ID")) {
            ToastUtils.showToast("此功能正在开发中");
            return;
        }
        if (shareable == null) {
            return;
        }
       //判断微信客户端是否安装
        if (!AppUtils.isAppInstalled("com.tencent.mm")){
            Toast.makeText(context,"请安装最新的微信客户端！",Toast.LENGTH_SHORT).show();
            return;
        }
        // Must be set before onClick calls dismiss, since the resulting onStop checks it.
        weChatSharePending = true;
        Toast.makeText(activity, "加载中...", Toast.LENGTH_SHORT).show();
        if (!TextUtils.isEmpty(shareable.getShareImg())) {
            // 有图片的分享
            imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    WeChatUtil shareTool = new WeChatUtil(context);
                    shareTool.shareToWXSceneSession(shareable.getShareTitle(), shareable.getShareSubTitle(),
                            shareable.getShareUrl(), loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    WeChatUtil shareTool = new WeChatUtil(context);
                    Bitmap default_avatar = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher);
                    shareTool.shareToWXSceneSession(shareable.getShareTitle(), shareable.getShareSubTitle(),
                            shareable.getShareUrl(), default_avatar);
                }
            });

        } else {
            // With no image URL, the launcher icon is used as the thumbnail right away.
            WeChatUtil shareTool = new WeChatUtil(context);
            Bitmap default_avatar = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            shareTool.shareToWXSceneSession(shareable.getShareTitle(), shareable.getShareSubTitle(),
                    shareable.getShareUrl(), default_avatar);
        }
        // Runs as soon as loadImage returns, usually before either image callback has shared
        // anything.
        ShareHandler.addTransDataByContent(shareable); // 添加数据统计

    }

    /**
     * 调用微信朋友圈分享,添加数据统计
     */
    public void onShareToPengyouquan() {
        if (StringUtil.isEmpty("YOUR_WECHAT_APP_ID")) {
            ToastUtils.showToast("此功能正在开发中");
            return;
        }
        if (shareable == null) {
            return;
        }
        //判断微信客户端是否安装
        if (!AppUtils.isAppInstalled("com.tencent.mm")){
            Toast.makeText(context,"请安装最新的微信客户端！",Toast.LENGTH_SHORT).show();
            return;
        }
        weChatSharePending = true;
        Toast.makeText(activity, "加载中...", Toast.LENGTH_SHORT).show();
        if (!TextUtils.isEmpty(shareable.getShareImg())) {
            imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    WeChatUtil shareTool = new WeChatUtil(context);
                    String shareSubTitle = shareable.getShareSubTitle();
                    shareTool.shareToWXSceneTimeline(shareable.getShareTitle(), shareSubTitle,
                            shareable.getShareUrl(), loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    WeChatUtil shareTool = new WeChatUtil(context);
                    Bitmap default_avatar = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher);
                    shareTool.shareToWXSceneTimeline(shareable.getShareTitle(), shareable.getShareSubTitle(),
                            shareable.getShareUrl(), default_avatar);
                }
            });

        } else {
            WeChatUtil shareTool = new WeChatUtil(context);
            Bitmap default_avatar = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            shareTool.shareToWXSceneTimeline(shareable.getShareTitle(), shareable.getShareSubTitle(),
                    shareable.getShareUrl(), default_avatar);
        }
        ShareHandler.addTransDataByContent(shareable); // 添加数据统计
    }

    // ---------------------------------------------------------成功分享以后接收其他应用回传的广播
    /**
     * 广播做的被其他应用回调发送的广播,如微信的分享,如果成功要进行的操作,现在只有添加到统计后台的数据
     */
    private class MyReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive -->");
            // Only this exact action string triggers the success handling; other intents are
            // logged and ignored.
            if ("com.tj.shz.action.SHARA_SUCCESS".equals(intent.getAction())) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                ShareHandler.addTransDataByContent(shareable); // 添加数据统计
                // 如果存在的话 传到服务器去容
                if (shareable.getContentType() != 0) {
                    loadAddScoreByshareContent();
                }
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
                // Unregistering on the first success means later broadcasts are ignored, so one
                // share is counted once even if the dialog is already gone.
                lbm.unregisterReceiver(myReciver);
            }
        }

    }

    /**
     * Sends the item's id, title and type with the logged-in user's id; without a login nothing is
     * sent, and every callback is empty, so the outcome is ignored.
     */
    private void loadAddScoreByshareContent() {
        if ( User.isAlreadyLogined()) {
            Api.addScoreByshareContent(User.getInstance().getUserId(), shareable.getId(),
                    shareable.getShareTitle(), shareable.getContentType(),new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

}
