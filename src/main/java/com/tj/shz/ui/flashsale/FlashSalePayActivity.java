/*
 * Takes a FlashOrder from the launching intent, lets the user choose one of two payment channels,
 * asks the server for payment parameters and passes them to the WeChat or Alipay SDK. The pay_type
 * field (1 for WeChat, 2 for Alipay) is set by the two selector taps, sent with the server request
 * and checked again to decide how the reply is read. On the Alipay path, PayTask runs on a worker
 * thread and its result map comes back through mHandler on the main thread. A "9000" status there
 * calls returnpayment, which shows the success dialog once the server accepts it. The static
 * fields APP_ID and alipay_url carry values from the server reply to the SDK calls.
 */
package com.tj.shz.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.shz.R;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashOrder;
import com.tj.shz.ui.flashsale.dialog.FlashOrderSuccessDialog;
import com.tj.shz.ui.o2o.bean.PayResult;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_pay)
public class FlashSalePayActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView       title;
    @ViewInject(R.id.total_price)
    private TextView       total_price;
    @ViewInject(R.id.wx_pay)
    private ImageView      wx_pay;
    @ViewInject(R.id.zhifub_pay)
    private ImageView      zhifub_pay;

    // 微信支付ID
    public static String   APP_ID      = "YOUR_WECHAT_APP_ID";
    /**
     * 1 selects WeChat and 2 selects Alipay, as set by wxOnclick and zhifubOnclick. With the
     * default of 1, payment takes the WeChat branch unless Alipay is tapped.
     */
    private int            pay_type    = 1;
    /**
     * Tags the message posted by the Alipay worker thread; handleMessage acts only on this what
     * value.
     */
    private static final   int SDK_PAY_FLAG    = 1;

    private String         resultStatus;                                                             //返回订单的状态码
    private FlashOrder     order;
    private FlashOrderSuccessDialog dialog;
    /**
     * Written by payment from the server reply, then extended by zhifuB_Pay before PayTask reads
     * it on the worker thread.
     */
    public static String   alipay_url;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity (the main
     * thread), so showToast and returnpayment below run on the UI thread.
     */
    private Handler        mHandler    = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case SDK_PAY_FLAG: {
                    // The payment runnable puts the Map returned by payV2() in msg.obj.
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    resultStatus = payResult.getResultStatus();
                    // Only "9000" goes on to confirm the payment with the server. The other listed
                    // codes and any unknown code only show a toast.
                    if (TextUtils.equals(resultStatus, "9000")){
                        showToast("支付成功");
                        returnpayment();
                    }else if(TextUtils.equals(resultStatus, "8000")){
                        showToast("支付结果确认中");
                    }else if(TextUtils.equals(resultStatus, "6001")){
                        showToast("取消支付");
                    }else if(TextUtils.equals(resultStatus, "6002")){
                        showToast(" 网络连接出错");
                    }else{
                        showToast(" 订单支付失败");
                    }
                    break;
                }
            }
        };

    };

    /**
     * One PayReq is reused; each WeChat reply with data overwrites all seven fields before
     * sendPayReq.
     */
    private PayReq         req         = new PayReq();
    /**
     * Created in onCreate: the SDK reads the application context, which the activity has only then.
     */
    IWXAPI                 msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Created with a null app id, because the real id arrives only in the server reply and is
        // registered in sendPayReq.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        init();
    }

    private void init(){
        title.setText("支付");
        // Hands this instance to WXPayEntryActivity before any payment can start.
        WXPayEntryActivity.setFlashSalePayActivity(this);

        // If the "order" extra is missing, the total stays blank and both payment and
        // returnpayment return at once.
        order = (FlashOrder) getIntent().getSerializableExtra("order");
        if (order != null){
            total_price.setText("¥" + order.getOrder_amount());
        }
    }

    @Event({ R.id.pay , R.id.back , R.id.look_pay_detail})
    private void viewClick(View v){
        if (v.getId() == R.id.pay){
            // Any nonzero pay_type goes to payment.
            switch(pay_type){
                case 0:
                    showToast("请您先选择支付方式 ! ");
                    return;
                default:
                    payment();
                    break;
            }
        }else if (v.getId() == R.id.back){
            finish();
        }
    }

    @Event(R.id.wx_onclick)
    private void wxOnclick(View v){
        pay_type = 1;
        wx_pay.setBackgroundResource(R.mipmap.pay_style_checked);
        zhifub_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
    }

    @Event(R.id.zhifub_onclick)
    private void zhifubOnclick(View v){
        pay_type = 2;
        wx_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
        zhifub_pay.setBackgroundResource(R.mipmap.pay_style_checked);
    }

    private void payment(){
        if (order == null){
            return;
        }

        try{
            FlashSaleApi.payment(order.getOrder_sn() , order.getOrder_id() , pay_type , new Callback.CommonCallback<String>(){
                @Override
                public void onSuccess(String s){
                    try{
                        if (!TextUtils.isEmpty(s)){
                            JSONObject obj = new JSONObject(s);
                            // The reply must carry code "200" and a datas object. For any other
                            // code, datas is shown as the error text. A parse exception is caught
                            // and only printed.
                            if (obj.getString("code").equals("200")){
                                JSONObject datas = obj.getJSONObject("datas");
                                if (pay_type == 1){
                                    // An empty datas object skips the WeChat call without a toast.
                                    if (datas.length() > 0){
                                        // Also stored in APP_ID so that sendPayReq registers the
                                        // same appid the server signed for.
                                        APP_ID = datas.getString("appid");
                                        req.appId = datas.getString("appid");
                                        req.nonceStr = datas.getString("noncestr");
                                        req.packageValue = datas.getString("package");
                                        req.partnerId = datas.getString("partnerid");
                                        req.prepayId = datas.getString("prepayid");
                                        req.timeStamp = datas.getString("timestamp");
                                        req.sign = datas.getString("sign");
                                        sendPayReq();
                                    }
                                }else if (pay_type == 2){
                                    // A reply without alipay_url gives "", and zhifuB_Pay still
                                    // runs with it.
                                    alipay_url = datas.has("alipay_url") ? datas.getString("alipay_url") : "";
                                    zhifuB_Pay();
                                }
                            }else{
                                showToast(obj.getString("datas"));
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable , boolean b){

                }

                @Override
                public void onCancelled(Callback.CancelledException e){

                }

                @Override
                public void onFinished(){

                }
            });

        }catch(Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Confirms the paid order with the server. FlashSaleJsonParser.isSuccess must accept the reply
     * before the success dialog appears. Exceptions are printed, and nothing is shown.
     */
    public void returnpayment(){
        try{
            if (order == null){
                return;
            }
            FlashSaleApi.returnpayment(order.getOrder_sn() , order.getOrder_id() , new CallBack<String>(){
                @Override
                public void onSuccess(String s){
                    super.onSuccess(s);

                    try{
                        if (FlashSaleJsonParser.isSuccess(s)){
                            showSuccessDialog();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch(Throwable throwable){
            throwable.printStackTrace();
        }
    }

    public void zhifuB_Pay(){
        // Appends a return_url parameter to the order string. For example, a=1 becomes
        // a=1&return_url="m.alipay.com". Because this modifies the static field, payment must set
        // it again before each call.
        alipay_url = alipay_url + "&return_url=\"m.alipay.com\"";
        Runnable payRunnable = new Runnable(){
            @Override
            public void run(){
                PayTask alipay = new PayTask(FlashSalePayActivity.this);
                Map<String, String> result = alipay.payV2(alipay_url , true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // PayTask.payV2 blocks until the user leaves Alipay, which is why this runs off the
                // main thread and posts its result.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        new Thread(payRunnable).start();
    }

    private void sendPayReq(){
        // registerApp has to come before sendReq so the SDK uses the appid from the server reply.
        msgApi.registerApp(APP_ID);
        msgApi.sendReq(req);
    }

    /**
     * Touching outside does not close the dialog, so the user must press a button. Every button
     * closes the dialog and finishes this activity, then may open a follow-up screen.
     */
    public void showSuccessDialog(){
        dialog = new FlashOrderSuccessDialog(context , new FlashOrderSuccessDialog.OrderSuccessClickListener(){

            @Override
            public void onClick(View v){
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                finish();
                // goon_buy opens FlashSaleAvtivity, look_orderlist opens the order list, and any
                // other id only closes.
                switch (v.getId()){
                    case R.id.goon_buy:
                        Intent intent = new Intent(context , FlashSaleAvtivity.class);
                        startActivity(intent);
                        break;
                    case R.id.look_orderlist:
                        Intent i = new Intent(FlashSalePayActivity.this , FlashSaleOrderListActivity.class);
                        startActivity(i);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
