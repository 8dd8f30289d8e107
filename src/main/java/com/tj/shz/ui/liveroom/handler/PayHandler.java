/*
 * Starts payments through the WeChat SDK or the Alipay SDK from server order data. parserData and
 * paymentShop parse a response and either fill the shared PayReq and send it to WeChat, or store
 * the Alipay order string and call zhifuB_Pay. zhifuB_Pay runs the blocking Alipay call on a new
 * thread and posts the result map to mHandler. mHandler shows a toast for the result status and,
 * on success, closes or notifies the owning order activity. APP_ID and alipay_url are static, so
 * they are shared by every instance and hold whatever the last payment wrote to them.
 */
package com.tj.shz.ui.liveroom.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.integral.activity.OrderCommitActivity;
import com.tj.shz.ui.integral.activity.OrderDetailActivity;
import com.tj.shz.ui.o2o.bean.PayResult;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;

import org.xutils.common.Callback;

import java.util.Map;

public class PayHandler {


    /**
     * mHandler matches this value through its literal case 1.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * This is written just before zhifuB_Pay and read on its worker thread.
     */
    public static String alipay_url;
    /**
     * This is overwritten from the server data before sendPayReq registers the app with it.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";




    private Context mContext;
    private IWXAPI msgApi;
    private String resultStatus;
    private Activity activity;


    public void setActivity(BaseActivityByDust activity) {
        this.activity = activity;
    }


    public PayHandler(Context context){
        this.mContext = context;
        // The context must be an Activity or this cast throws. setActivity can replace it later.
        this.activity = (Activity)mContext;
        // The API object is created with no app id; sendPayReq registers the id each time it
        // sends.
        msgApi = WXAPIFactory.createWXAPI(context, null);
    }


    /**
     * One request object is reused, and each WeChat payment overwrites all of its fields before
     * sending.
     */
    private PayReq req = new PayReq();

    // 发送到微信
    private void sendPayReq() {

        msgApi.registerApp(APP_ID);
        msgApi.sendReq(req);
    }


    public void zhifuB_Pay(){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread and hands its result map back through mHandler.
                PayTask alipay = new PayTask(activity);
                Map<String,String> result = alipay.payV2(alipay_url, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void parserData(String response, int activityType) {
        JSONObject jsonObject0;

        try {
            if (!TextUtils.isEmpty(response)) {
                jsonObject0 = JsonParser.filterData(response);

                // The codes here are 1 for WeChat and 2 for Alipay, and the keys are camel case.
                // paymentShop instead uses 0 and 1 with lower-case keys.
                if (activityType == 1) {      //微信
                    if (jsonObject0.length() > 0) {
                        APP_ID = jsonObject0.getString("appId");
                        req.appId = jsonObject0.getString("appId");
                        req.nonceStr = jsonObject0.getString("nonceStr");
                        // The package value is fixed here, and the prepay id comes from the
                        // "package" key.
                        req.packageValue = "Sign=WXPay";
                        req.partnerId = jsonObject0.getString("mchid");
                        req.prepayId = jsonObject0.getString("package");
                        req.timeStamp = jsonObject0.getString("timeStamp");
                        req.sign = jsonObject0.getString("paySign");
                        sendPayReq();
                    }
                } else if (activityType == 2) {           //支付宝
                    // A missing order string becomes "" and is still passed to payV2.
                    alipay_url = jsonObject0.has("aliOrderinfo") ? jsonObject0.getString("aliOrderinfo") : "";
                    zhifuB_Pay();
                }
            }

        } catch (Exception e) {
            // Parse or key errors are only logged, and no payment starts.
            e.printStackTrace();
        }
    }



    /**
     * 购买商品:支付
     */
    public void paymentShop(final int activityId, final int payType) {

        try {
            Api.getPrepayInfo(activityId, payType, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsonObject0 = new JSONObject(response);
                            // Data is read only when "suc" is 1; any other value shows the
                            // server's "message" as a toast.
                            if (jsonObject0.getInt("suc") == 1) {      // 成功
                                JSONObject jsonObject = jsonObject0.getJSONObject("data");
                                if (payType == 0) {      //微信
                                    if (jsonObject.length() > 0) {
                                        APP_ID = jsonObject.getString("appid");
                                        req.appId = jsonObject.getString("appid");
                                        req.nonceStr = jsonObject.getString("noncestr");
                                        req.packageValue = jsonObject.getString("package");
                                        req.partnerId = jsonObject.getString("partnerid");
                                        req.prepayId = jsonObject.getString("prepayid");
                                        req.timeStamp = jsonObject.getString("timestamp");
                                        req.sign = jsonObject.getString("sign");
                                        sendPayReq();
                                    }
                                } else if (payType == 1) {           //支付宝
                                    alipay_url = jsonObject.has("aliOrderinfo") ? jsonObject.getString("aliOrderinfo") : "";
                                    zhifuB_Pay();
                                }
                            } else {
                                ToastUtils.showToast(jsonObject0.getString("message"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A request failure shows a toast and starts no payment.
                    ToastUtils.showToast("支付信息获取失败");

                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds this PayHandler, so
     * construction must happen on a thread with a Looper, such as the UI thread. Results from the
     * pay thread are then handled there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");

                        // On success an OrderCommitActivity is closed with result code 100, and
                        // its order id is passed back in the result intent.
                        if (activity instanceof OrderCommitActivity) {
                            OrderCommitActivity orderCommitActivity = (OrderCommitActivity) activity;
                            orderCommitActivity.dissClose();
                            Intent intent = new Intent();
                            intent.putExtra("orderFormId",orderCommitActivity.getOrderId());
                            orderCommitActivity.setResult(100,intent);
                            orderCommitActivity.finish();
                        }

                        // An OrderDetailActivity receives the synchronous result info to verify.
                        if (activity instanceof OrderDetailActivity) {
                            OrderDetailActivity orderDetailActivity = (OrderDetailActivity) activity;
                            orderDetailActivity.callReturnPayment(resultInfo);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast("支付结果确认中");
                    } else if(TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showToast("取消支付");
                    } else if(TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.showToast(" 网络连接出错");
                    }
                    else {

                        ToastUtils.showToast(" 订单支付失败");
                    }
                    break;
                }

            }
        }

        ;
    };

}
