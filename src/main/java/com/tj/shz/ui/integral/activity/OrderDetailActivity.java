/*
 * Shows one shop order, loaded by the id passed in the intent, and lets the user confirm receipt,
 * pay or cancel it. init reads orderFormId and wires up PayHandler and WXPayEntryActivity, and
 * getOrderFormDetailed then fetches the order and hands it to setOrderInfo, which fills the price,
 * the status badge and the delivery sections. Pay, cancel, the pay dialog's back key and
 * callReturnPayment all end by calling getOrderFormDetailed again, so the screen is always redrawn
 * from a fresh server copy. The fields order, orderFormId and shopPayDialog are shared by these
 * callbacks.
 */
package com.tj.shz.ui.integral.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.bean.Order;
import com.tj.shz.ui.integral.dialog.ShopPayDialog;
import com.tj.shz.ui.integral.listener.ShopOrderResultOnClickListener;
import com.tj.shz.ui.integral.listener.ShopPayResultOnClickListener;
import com.tj.shz.ui.liveroom.handler.PayHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderDetailActivity extends BaseActivityByDust {
    /**
     * Action of the local broadcast sent after a confirm-receipt response, whether or not the
     * server accepted it.
     */
    public static final String GET_SUCCESS = "success";
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.product_img)
    private ImageView product_img;
    @ViewInject(R.id.order_name)
    private TextView order_name;
    @ViewInject(R.id.order_add)
    private TextView order_add;
    @ViewInject(R.id.order_money)
    private TextView order_money;
    @ViewInject(R.id.order_integral)
    private TextView integral;
    @ViewInject(R.id.tv_num)
    private TextView tvNum;
    @ViewInject(R.id.order_status)
    private TextView tv_status;
    @ViewInject(R.id.serialNumber)
    private TextView serialNumber;
    @ViewInject(R.id.orderFormTime)
    private TextView orderFormTime;
    @ViewInject(R.id.exchangeTime)
    private TextView exchangeTime;
    @ViewInject(R.id.change_des)
    private TextView change_des;
    //自提
    @ViewInject(R.id.pic_address)
    private TextView pic_address;
    @ViewInject(R.id.pick_info)
    private TextView pick_info;
    //物流
    @ViewInject(R.id.get_user)
    private TextView get_user;
    @ViewInject(R.id.get_address)
    private TextView get_address;
    @ViewInject(R.id.get_phone)
    private TextView get_phone;

    @ViewInject(R.id.expressSerialNumber)
    private TextView expressSerialNumber;
    @ViewInject(R.id.expressName)
    private TextView expressName;
    @ViewInject(R.id.lin_change_des)
    private LinearLayout lin_change_des;
    @ViewInject(R.id.lin_time)
    private LinearLayout lin_time;
    @ViewInject(R.id.wliu_info)
    private LinearLayout wliu_info;
    @ViewInject(R.id.lin_pick_info)
    private LinearLayout lin_pick_info;
    @ViewInject(R.id.lin_get_info)
    private LinearLayout lin_get_info;
    @ViewInject(R.id.lin_confirm)
    private LinearLayout lin_confirm;
    @ViewInject(R.id.confirm_cancle)
    private TextView confirm_cancle;
    @ViewInject(R.id.confirm_pay)
    private TextView confirm_pay;
    @ViewInject(R.id.tr_confirm)
    private LinearLayout tr_confirm;

    /**
     * Most recently loaded order; stays null until the first successful load, and the pay dialog
     * reads its total money.
     */
    private Order order;
    /**
     * Read from the intent extra with a default of 0; the cancel paths and the back-key handler
     * treat 0 as having no order to act on.
     */
    private int orderFormId;
    private PayHandler payHandler;
    /**
     * Kept so that the back-key listener and callReturnPayment can dismiss the open pay dialog.
     */
    private ShopPayDialog shopPayDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_integarl_order_detail;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        // init must run first, because the fetch uses the orderFormId it reads.
        init();
        getOrderFormDetailed();
    }


    private void init() {
        title.setText("订单详情");
        // Passes this instance to WXPayEntryActivity through a static setter, so that code can
        // reach this screen.
        WXPayEntryActivity.setActivityOrderDetail(this);
        orderFormId = getIntent().getIntExtra("orderFormId", 0);
        payHandler = new PayHandler(this);
        payHandler.setActivity(this);
    }

    // 获取订单详情
    private void getOrderFormDetailed() {
        Api.getOrderFormDetailed(orderFormId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null parse result leaves the screen as it was; the network failure callbacks
                // below do nothing, so a failed load shows no message.
                order = JsonParser.getOrderFormDetailed(result);
                if (order != null) {
                    setOrderInfo();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 确认收货
    private void confirmTakeDelivery() {
        Api.confirmTakeDelivery(orderFormId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The server reports success as the string "1" in "result"; any other value
                    // shows the server's message instead.
                    JSONObject object = JsonParser.filterData(result);
                    String ret = object.getString("result");
                    final String reMessage = object.getString("message");

                    if (!TextUtils.isEmpty(ret) && ret.equals("1")) {
                        showToast("确认收货成功");
                        // finish is delayed by 800 ms, so the page stays up while the success
                        // toast shows.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 800);
                    } else {
                        showToast(reMessage);
                    }
                    // This runs after both branches, so listeners hear of every parsed response.
                    // If parsing throws, no broadcast is sent.
                    Intent intent = new Intent(GET_SUCCESS);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //判断类型
    private void setOrderInfo() {
        // The price views are set from exchangeMode first, then the status badge, then the
        // sections chosen by commodity type. The status and delivery blocks both write tv_status,
        // so their order matters.
        order_name.setText(order.getCommodityName());
        GlideUtils.loaderHanldeRoundImage(product_img.getContext(), order.getPicUrl(), product_img);

        //兑换个数
        int commodityNumber = order.getCommodityNumber();
        //支付方式
        int exchangeMode = order.getExchangeMode();
        if (exchangeMode == Order.Mode_Intrger) {//积分
            order_add.setVisibility(View.GONE);
            order_money.setVisibility(View.GONE);
            order_add.setVisibility(View.GONE);
            integral.setVisibility(View.VISIBLE);
            // Points shown are the item count times the unit price, e.g. 3 × 100 = 300, followed
            // by 积分. Money, below, uses the server's total as is.
            integral.setText((commodityNumber * order.getPrice() + "") + "积分");

        } else if (exchangeMode == Order.Mode_Money) {//金额
            order_add.setVisibility(View.GONE);
            order_money.setVisibility(View.VISIBLE);
            order_add.setVisibility(View.GONE);
            integral.setVisibility(View.GONE);
            order_money.setText((order.getTotalMoney() + "") + "元");
        } else if (exchangeMode == Order.Mode_IntrgerMoney) {//金额+积分
            order_add.setVisibility(View.VISIBLE);
            order_money.setVisibility(View.VISIBLE);
            order_add.setVisibility(View.VISIBLE);
            integral.setVisibility(View.VISIBLE);
            order_money.setText((order.getTotalMoney() + "") + "元");
            integral.setText((commodityNumber * order.getPrice() + "") + "积分");
        }
        tvNum.setText((order.getCommodityNumber()) + "个");
        serialNumber.setText(order.getSerialNumber());
        orderFormTime.setText(order.getOrderFormTime());
        // TextUtils.isEmpty also covers null, so a missing exchange time hides the whole time row.
        if (!TextUtils.isEmpty(order.getExchangeTime())) {
            lin_time.setVisibility(View.VISIBLE);
            exchangeTime.setText(order.getExchangeTime());
        } else {
            lin_time.setVisibility(View.GONE);
        }

        int status = order.getStatus();   // 状态（1：未发货，2：未提货，3：已发货，4：已完成,5:已取消）
        // The background must be a GradientDrawable shape, or this cast throws. Its fill is reset
        // to white here, and each status sets its own stroke and text colour.
        GradientDrawable drawable = (GradientDrawable) tv_status.getBackground();
        drawable.setColor(getResources().getColor(R.color.white));


        // Cancelled wins over the payment state. Only money and mixed orders can show 待支付 with the
        // pay/cancel row. Points orders, and paid orders, go through setStatues.
        if (status == Order.CANCLE) {
            tv_status.setText("已取消");
            tv_status.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
            drawable.setStroke(1, getResources().getColor(R.color.colorPrimary_blue));
            tr_confirm.setVisibility(View.GONE);
        } else if (exchangeMode == Order.Mode_Money || exchangeMode == Order.Mode_IntrgerMoney) { //金额或者混合
            // payState 0 means unpaid, as the inline note says.
            if (order.getPayState() == 0) {//未支付
                tv_status.setText("待支付");
                tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                drawable.setStroke(1, getResources().getColor(R.color.colorPrimary));
                tr_confirm.setVisibility(View.VISIBLE);
                confirm_cancle.setVisibility(View.VISIBLE);
                confirm_pay.setVisibility(View.VISIBLE);
            } else {
                setStatues(status, tv_status, drawable);
            }
        } else {
            setStatues(status, tv_status, drawable);
        }


        if (order.getCommodityType() == Order.commodityType_TRUE) {//实体商品
            change_des.setVisibility(View.GONE);
            lin_change_des.setVisibility(View.GONE);
            if (order.getDeliveryType() == Order.deliveryType_DI) {//物流
                lin_get_info.setVisibility(View.VISIBLE);
                lin_pick_info.setVisibility(View.GONE);
                // Express number and carrier show for shipped or completed orders, but the
                // confirm-receipt row shows only while the order is shipped.
                if (status == Order.SENDED || status == Order.CHANGED) {//已发货或已完成
                    wliu_info.setVisibility(View.VISIBLE);
                    expressSerialNumber.setText(order.getExpressSerialNumber());
                    expressName.setText(order.getExpressName());
                    if (status == Order.SENDED) {
                        lin_confirm.setVisibility(View.VISIBLE);
                    } else {
                        lin_confirm.setVisibility(View.GONE);
                    }
                } else {
                    lin_confirm.setVisibility(View.GONE);
                }
                get_phone.setText(order.getPhoneNumber());
                get_user.setText(order.getLinkMan());
                get_address.setText(order.getDeliveryAddress());
            } else if (order.getDeliveryType() == Order.deliveryType_ZI) {//自提
                // This runs for every exchange mode and replaces only the text set above. The
                // colour and stroke from the status block stay as they were.
                if (status == Order.CANCLE) {
                    tv_status.setText("已取消");
                } else if (order.getPayState() == 0) {
                    tv_status.setText("待支付");
                } else {
                    if (status == Order.WATTING_CHANGE) {
                        tv_status.setText("未提货");
                    }
                    // The pickup address and code section appears only when the order is neither
                    // cancelled nor unpaid.
                    lin_pick_info.setVisibility(View.VISIBLE);
                }

                lin_get_info.setVisibility(View.GONE);
                wliu_info.setVisibility(View.GONE);
                lin_confirm.setVisibility(View.GONE);
                pic_address.setText(order.getPickUpAddress());
                pick_info.setText(order.getAuthenticationCode());
            }
        } else if (order.getCommodityType() == Order.commodityType_FALSE) {   //虚拟商品
            change_des.setVisibility(View.VISIBLE);
            lin_change_des.setVisibility(View.VISIBLE);
            lin_get_info.setVisibility(View.GONE);
            lin_pick_info.setVisibility(View.GONE);
            wliu_info.setVisibility(View.GONE);
            lin_confirm.setVisibility(View.GONE);
            // The exchange description is parsed as HTML, so markup from the server is rendered
            // rather than shown as text.
            change_des.setText(Html.fromHtml(order.getExchangeDesc()));
        }
    }

    /**
     * Hides the pay/cancel row and styles the badge for four statuses. Any other value keeps the
     * white fill but leaves the text and colour unchanged.
     */
    private void setStatues(int status, TextView tv_status, GradientDrawable drawable) {
        tr_confirm.setVisibility(View.GONE);
        if (status == Order.CHANGED) {
            tv_status.setText("已完成");
            tv_status.setTextColor(getResources().getColor(R.color.order_orange));
            drawable.setStroke(1, getResources().getColor(R.color.order_orange));
        } else if (status == Order.WAITING_SEND) {
            tv_status.setText("未发货");
            tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
            drawable.setStroke(1, getResources().getColor(R.color.colorPrimary));
        } else if (status == Order.WATTING_CHANGE) {
            tv_status.setText("未提货");
            tv_status.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
            drawable.setStroke(1, getResources().getColor(R.color.colorPrimary_blue));
        } else if (status == Order.SENDED) {
            tv_status.setText("已发货");
            tv_status.setTextColor(getResources().getColor(R.color.integral_purple));
            drawable.setStroke(1, getResources().getColor(R.color.integral_purple));
        }
    }

    @Event({R.id.confirm, R.id.back, R.id.confirm_pay, R.id.confirm_cancle})
    private void backClick(View view) {
        if (view.getId() == R.id.confirm) {
            confirmTakeDelivery();
        } else if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.confirm_pay) {
            getvalidateOrderState();
        } else if (view.getId() == R.id.confirm_cancle) {
            if (orderFormId != 0) {
                // The cancel dialog reports its result through ShopPayResultClick, which calls the
                // cancel API only when the result is false.
                OpenHandler.openShopCanlceOrderDialog(context, keylistenercacle, new ShopPayResultClick());
            }
        }
    }


    //支付前再次check
    private void getvalidateOrderState() {
        // Re-checks the order with the server before paying. When suc is 1 and isTimeOut is 0, the
        // pay dialog opens with the remaining seconds. A timed-out order is reloaded instead, and
        // any other suc shows the server's message. An empty response does nothing.
        Api.validateOrderState(orderFormId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int suc = object.getInt("suc");
                        String message = object.getString("message");
                        // data is read before suc is checked, so a reply without "data" ends in
                        // the catch and shows no toast.
                        JSONObject data = object.getJSONObject("data");
                        if (suc == 1) {
                            //isTimeOut:0 未超时  timeOutSeconds:支付剩余时间(秒)
                            if (data.getInt("isTimeOut") == 0) {
                                int timeOutSeconds = data.getInt("timeOutSeconds");
                                // order must already be loaded here, since its total money is
                                // passed to the dialog.
                                shopPayDialog = OpenHandler.openShopPayDialog(context, order.getTotalMoney(), timeOutSeconds, orderFormId, new onPayOnClick(), keylistener, new ShopPayResultClick());
                            } else {
                                getOrderFormDetailed();
                            }
                        } else {
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    // 点击支付
    private class onPayOnClick implements ShopPayResultOnClickListener {
        @Override
        public void onClick(View view, int payType) {
            if (payHandler != null) {
                payHandler.paymentShop(orderFormId, payType);
            }
        }
    }

    // 订单结果，未确认时取消订单
    private class ShopPayResultClick implements ShopOrderResultOnClickListener {
        @Override
        public void onClickOrderResult(boolean orderResult) {
            if (!orderResult) {
                if (orderFormId != 0) {
                    setCancelOrderForm();
                }
            }
        }
    }

    /**
     * Pay dialog back key: on ACTION_DOWN it reloads the order and closes both the tracked pay
     * dialog and the dialog that raised the event. The key is consumed even when the id is 0, in
     * which case nothing closes. All other keys pass through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (orderFormId != 0) {
                    getOrderFormDetailed();
                    if (shopPayDialog != null && shopPayDialog.isShowing()) {
                        shopPayDialog.dismiss();
                    }
                    dialog.dismiss();
                }
                return true;
            } else {
                return false;
            }
        }
    };


    /**
     * Cancel dialog key filter: back ACTION_DOWN returns false, so the dialog's default back
     * handling runs. Every other event, including back ACTION_UP, returns true and is consumed.
     */
    DialogInterface.OnKeyListener keylistenercacle = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return false;
            } else {
                return true;
            }
        }
    };


    //取消订单
    private void setCancelOrderForm() {
        Api.cancelOrderForm(orderFormId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int suc = object.getInt("suc");
                        String message = object.getString("message");
                        if (suc == 1) {
                            // A successful cancel reloads the order, so the badge changes to 已取消
                            // and the pay row hides.
                            getOrderFormDetailed();
                        } else {
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


// 支付回调

    public void callReturnPayment(String result) {
        // The result string is not read; the pay dialog closes and the order is reloaded, so the
        // payment state comes from the server.
        if (shopPayDialog != null && shopPayDialog.isShowing()) {
            shopPayDialog.dismiss();
        }
        getOrderFormDetailed();
    }


}
