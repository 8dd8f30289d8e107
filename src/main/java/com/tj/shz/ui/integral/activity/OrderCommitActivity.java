/*
 * Shows the order confirmation screen for one product passed in the launching intent, and submits
 * it as an order. The product's exchange mode decides whether the price is shown in points (1),
 * money (2) or both (3). Its delivery type decides whether the pickup address or the receiving
 * address is shown. When the user is logged in, loading chains from the point balance fetch into
 * the address fetch, so the loading dialog is dismissed by the address callbacks. Submitting opens
 * a pay dialog for modes 2 and 3, or jumps to the order detail screen for mode 1, and the orderId
 * returned by the server drives paying, the back key and cancellation.
 */
package com.tj.shz.ui.integral.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.base.App;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.bean.UserReceiveAddress;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.integral.dialog.ShopPayDialog;
import com.tj.shz.ui.integral.listener.ShopOrderResultOnClickListener;
import com.tj.shz.ui.integral.listener.ShopPayResultOnClickListener;
import com.tj.shz.ui.liveroom.handler.PayHandler;
import com.tj.shz.ui.o2o.view.AddAndSubView;
import com.tj.shz.ui.user.UserAddressActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderCommitActivity extends BaseActivityByDust {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.address)
    private TextView tv_address;
    @ViewInject(R.id.linkMan)
    private TextView tv_linkMan;
    @ViewInject(R.id.phoneNumber)
    private TextView tv_phoneNumber;
    @ViewInject(R.id.add_address)
    private TextView add_address;

    @ViewInject(R.id.product_img)
    private ImageView product_img;
    @ViewInject(R.id.product_name)
    private TextView product_name;
    @ViewInject(R.id.product_money)
    private TextView product_money;
    @ViewInject(R.id.product_total)
    private TextView product_total;
    @ViewInject(R.id.add_view)
    private TextView add_view;
    @ViewInject(R.id.linear_addsubview)
    private LinearLayout linear_addsubview;
    @ViewInject(R.id.product_integral)
    private TextView integral;
    @ViewInject(R.id.product_commit)
    private TextView product_commit;

    /**
     * Replaced with User.getInstance() at setup, before loading the score and on every submit tap,
     * so login state is always read fresh.
     */
    private User user;
    private String linkMan;
    private String phoneNumber;
    private String address = "北三环中路";
    /**
     * Quantity chosen in the add/sub view, sent as the order count; it starts at 1 to match the
     * view's initial number.
     */
    private int commodityNumber = 1;
    /**
     * Address used for delivery type 2 orders; null means none is known yet, and addOrderForm then
     * refuses to submit.
     */
    private UserReceiveAddress userAddress;
    private Product product;
    /**
     * Points total for the current quantity; it is only set in onNumChange for modes 1 and 3, so
     * it stays 0 until the quantity first changes.
     */
    private int total;
    /**
     * Money total passed to the pay dialog; seeded with the unit money for modes 2 and 3 and
     * recomputed on each quantity change.
     */
    private double totalMoney;
    private PayHandler payHandler;
    ///订单id
    private int orderId = 0;
    /**
     * Pay time limit sent back with an accepted order and handed to the pay dialog.
     */
    private int timeOutSeconds  = 0;
    private  int exchangeMode = 0;
    @ViewInject(R.id.deliveryType1)
    private LinearLayout deliveryType1;
    @ViewInject(R.id.deliveryType2)
    private RelativeLayout deliveryType2;
    @ViewInject(R.id.pickUpAddress)
    private TextView pickUpAddress;
    @ViewInject(R.id.merchantName)
    private TextView merchantName;
    /**
     * User's point balance from getScoreDetails; 0 means not loaded, and onNumChange then skips
     * the balance check.
     */
    private int user_Integal;
    @ViewInject(R.id.notice)
    private TextView notice;

    private ShopPayDialog shopPayDialog;

    @Override
    protected void initEventAndData() {
        initView();
    }

    private void initView() {
        // Registers this activity with the WeChat pay entry activity before anything else runs, so
        // pay callbacks can reach it.
        WXPayEntryActivity.setShopactivity(this);
        title.setText("提交订单");
        user = User.getInstance();
        product = (Product) getIntent().getSerializableExtra("product");
        if (product != null) {
            product_name.setText(product.getName());
            exchangeMode = product.getExchangeMode();
            // Mode 2 needs no point balance, so it goes straight to addresses; other modes load
            // the score first, and its onFinished then loads addresses. A logged-out user gets
            // neither, so the address area keeps its layout defaults.
            if (user.isLogined()) {
                if (exchangeMode != 2){
                    getScoreDetails();
                }else{
                    getUserAddresses();
                }
            }
            String money = "";
            if (exchangeMode == 1) {
                money = product.getPrice() + "积分";
                integral.setText(money);
            } else if (exchangeMode == 2) {
                money = product.getMoney() + "元";
                integral.setVisibility(View.GONE);
                add_view.setVisibility(View.GONE);
                product_money.setVisibility(View.VISIBLE);
                product_money.setText(product.getMoney() + "元");
                totalMoney = product.getMoney();
            } else if (exchangeMode == 3) {
                money = product.getPrice() + "积分" + " + " + product.getMoney() + "元";
                add_view.setVisibility(View.VISIBLE);
                integral.setVisibility(View.VISIBLE);
                product_money.setVisibility(View.VISIBLE);
                integral.setText(product.getPrice() + "积分");
                product_money.setText(product.getMoney() + "元");
                totalMoney = product.getMoney();
            }
            product_total.setText(money);
            // Uses the first picture, or an empty string when the product has none, so the loader
            // is never handed a missing index.
            GlideUtils.loaderHanldeRoundImage(product_img.getContext(), product.getPics() != null && product.getPics().size() > 0 ? product.getPics().get(0) : "", product_img);

           /* DeliveryType 1到店自提(显示自提地址和商家) 2配送(显示收货地址)*/

            if (product.getDeliveryType() == 1) {
                deliveryType1.setVisibility(View.VISIBLE);
                deliveryType2.setVisibility(View.GONE);
                add_address.setVisibility(View.GONE);
                pickUpAddress.setText(product.getDeliveryAddress());
                merchantName.setText(product.getMerchantName());
            } else if (product.getDeliveryType() == 2) {
                deliveryType1.setVisibility(View.GONE);
            }
        }

        // The view caps quantity at 2000; each change recomputes totals and rechecks the balance.
        AddAndSubView linear = new AddAndSubView(this);
        linear_addsubview.addView(linear);
        linear.setBuyer_limit(2000);
        linear.setNum(commodityNumber);
        linear.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
                    @Override
                    public void onNumChange(View view, int num) {
                        String money = "";
                        // Reads the mode from the product again instead of the exchangeMode field;
                        // both come from the same product, so they match.
                        int Integralexchange = product.getExchangeMode();
                        if (Integralexchange == 1) {
                            // Example: price 100 and num 3 give total 300, shown as "300积分".
                            total = num * product.getPrice();
                            money = total + "积分";
                        } else if (Integralexchange == 2) {
                            totalMoney = num * product.getMoney();
                            money = totalMoney + "元";
                        } else if (Integralexchange == 3) {
                            total = num * product.getPrice();
                            totalMoney = num * product.getMoney();
                            money = total + "积分" + " + " + totalMoney + "元";
                        }
                        product_total.setText(money);
                        commodityNumber = num;
                        // With a balance of 250 and total 300, the notice shows and the commit
                        // view is greyed and made unclickable; raising the balance above the total
                        // restores it.
                        if (user_Integal!=0){
                            if (user_Integal<total){
                                notice.setVisibility(View.VISIBLE);
                                product_commit.setClickable(false);
                                product_commit.setBackgroundColor(getResources().getColor(R.color.div_gray));
                            }else{
                                notice.setVisibility(View.GONE);
                                product_commit.setClickable(true);
                                product_commit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            }
                        }
                    }
                }
        );
        // The pay handler is created after the views, and onPayOnClick checks it for null before
        // use.
        payHandler = new PayHandler(this);
        payHandler.setActivity(this);
    }

    /**
     * Loads the user's saved addresses and picks one for delivery type 2 orders; onFinished
     * updates the address area whether the request succeeded or failed.
     */
    private void getUserAddresses() {
        Api.getUserAddresses(user.getUserId() + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String suc = object.getString("suc");
                    String message = object.getString("message");
                    // Only a reply whose suc is "1" changes userAddress; any other reply keeps
                    // whatever was chosen before.
                    if ("1".equals(suc)) {
                        List<UserReceiveAddress> addresses = JsonParser.getAddresses(result);
                        if (addresses != null && addresses.size() >0){
                            // The loop does not break, so if several addresses are flagged default
                            // the last one wins.
                            for (UserReceiveAddress address : addresses){
                                if (address.isDefaultAddress()){
                                    userAddress = address;
                                }
                            }
                            // No default found: take the first address, unless one was already
                            // chosen earlier, which is then kept.
                            if (userAddress == null) {
                                userAddress = addresses.get(0);
                            }
                        }else{
                            // An empty list clears the choice, so onFinished shows the add address
                            // prompt instead of a stale address.
                            userAddress = null;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissDialog();
            }

            @Override
            public void onFinished() {
                // Only delivery type 2 shows a receiving address; when none exists the address
                // block is hidden and the add prompt shown.
                if (product.getDeliveryType() == 2) {
                    if (userAddress != null) {
                        setAdderssInfo(userAddress);
                    } else {
                        deliveryType2.setVisibility(View.GONE);
                        add_address.setVisibility(View.VISIBLE);
                    }
                }
                // Also closes the loading dialog opened by getScoreDetails, which chains into this
                // method.
                dismissDialog();
            }
        });
    }

    /**
     * Fetches the point balance, disables submitting when it cannot cover one unit, then chains
     * into getUserAddresses.
     */
    private void getScoreDetails() {
        showDialog("");
        user = User.getInstance();
        if (user != null) {
            Page page = new Page();
            try {
                Api.getIntegralData( user.getUserId(), page, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // filterData is expected to return the reply's data object; a missing
                            // totalScore throws JSONException, which is logged and leaves the
                            // balance at 0.
                            JSONObject dataObject = JsonParser.filterData(result);
                            user_Integal = dataObject.getInt("totalScore");
                            // Compares against the unit price because total is still 0 before any
                            // quantity change; example: balance 80 and price 100 disable the
                            // commit view.
                            if (user_Integal<product.getPrice()){
                                notice.setVisibility(View.VISIBLE);
                                product_commit.setClickable(false);
                                product_commit.setBackgroundColor(getResources().getColor(R.color.div_gray));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissDialog();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        dismissDialog();
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or failure, so addresses always load and the dialog
                        // opened above is closed by their callbacks.
                        getUserAddresses();
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }


    ///提交
    @Event(R.id.commit)
    private void commitClick(View v) {
        // A logged-out user is sent to the login screen and no order dialog opens.
        user = User.getInstance();
        if (!user.isLogined()) {
            ToastUtils.showToast("请先登录");
            Intent intent = new Intent(context, UserLoginActivity2.class);
            context.startActivity(intent);
            return;
        } else {
            subCommitDialog();
        }
    }

    /**
     * Asks for confirmation; only the positive button submits the order.
     */
    private void subCommitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("确定提交订单吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addOrderForm();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    ///产品购买
    private void addOrderForm() {
        // These locals shadow the address field; delivery types other than 1 and 2 send all three
        // as empty strings.
        String address = "";
        String receiveName = "";
        String mobile = "";

        if (product == null) {
            showToast("商品不能为空!");
            return;
        }

        if (product.getDeliveryType() == 2) {
            if (userAddress == null) {
                showToast("地址不能为空!");
                return;
            }
            // The full address is built by joining province, city, county and detail with no
            // separators.
            address = userAddress.getProvince() + userAddress.getCity() + userAddress.getCounty() + userAddress.getDetailAddress();
            receiveName = userAddress.getReceiverName();
            mobile = userAddress.getPhone();
        } else if (product.getDeliveryType() == 1) {
            address = product.getDeliveryAddress();
            receiveName = "";
            mobile = "";
        }

        Api.addOrderFormNew(product.getId(), commodityNumber, address, receiveName, mobile, 1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = null;
                    object = new JSONObject(result);
                    int suc = object.getInt("suc");
                    String message = object.getString("message");
                    if (suc == 1) {
                        JSONObject dataObject = object.getJSONObject("data");
                        // orderId and timeOutSeconds are read from data only for an accepted order,
                        // as a refusal may come without data. The pay dialog, the back key handler
                        // and cancellation all key off orderId being nonzero.
                        orderId = dataObject.getInt("orderId");
                        timeOutSeconds = dataObject.getInt("timeOutSeconds");
                        showToast("订单提交成功");

                        // Modes 2 and 3 need money, so the pay dialog opens with totalMoney and
                        // the time limit; mode 1 is settled in points and needs no payment step.
                        if ((exchangeMode == 2) || (exchangeMode == 3)){
                            if (product != null && orderId != 0){
                                shopPayDialog = OpenHandler.openShopPayDialog(context,totalMoney,timeOutSeconds, orderId,
                                        new onPayOnClick(),keylistener,new ShopPayResultClick());
                            }
                        }else{
                            // Delays the jump to the order detail by 800 ms, letting the success
                            // toast show first; this activity then finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderId > 0) {
                                        Intent intent = new Intent(OrderCommitActivity.this, OrderDetailActivity.class);
                                        intent.putExtra("orderFormId", orderId);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }, 800);
                        }

                    } else {
                        // A refused order shows the server's message in the centred long toast.
                        showLongCustomCenterBg(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("订单提交失败");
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
     * Multiplies an integer by a decimal string using BigDecimal, avoiding floating point
     * rounding; multiply(3, "19.90") returns "59.70". A non-numeric string makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public static String multiply(int num, String material) {
        BigDecimal numInBigDecimal = new BigDecimal(num);
        BigDecimal materialInBigDecimal = new BigDecimal(material);
        BigDecimal result = numInBigDecimal.multiply(materialInBigDecimal);
        return result.toString();
    }

    @Event(R.id.finish)
    private void backClick(View v) {
        finish();
    }

    /**
     * Both views open the address list with request code 1, which onActivityResult matches.
     */
    @Event({R.id.add_address, R.id.add_view})
    private void addClick(View v) {
        Intent intent = new Intent(this, UserAddressActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data refetches the address list instead of keeping the old choice.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data != null) {
                UserReceiveAddress address = (UserReceiveAddress) data.getSerializableExtra("address");
                userAddress = address;
                setAdderssInfo(userAddress);
            } else {
                getUserAddresses();
            }
        }
    }

    /**
     * Shows an address and hides the add prompt; a null address changes nothing.
     */
    private void setAdderssInfo(UserReceiveAddress address) {
        if (address != null) {
            deliveryType2.setVisibility(View.VISIBLE);
            add_address.setVisibility(View.GONE);
            // The field keeps only the detail part, while the view shows the full joined address.
            this.address = address.getDetailAddress();
            linkMan = address.getReceiverName();
            phoneNumber = address.getPhone();

            tv_address.setText(address.getProvince() + address.getCity() + address.getCounty() + this.address);
            tv_linkMan.setText(linkMan);
            tv_phoneNumber.setText(phoneNumber);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_commit_activity;
    }


    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    /**
     * Static, so the centred toast and its timer are shared by all instances and can be cancelled
     * from static code.
     */
    public static Toast toastLong;
    public static Timer timer;

    /**
     * Exposes the current order id to other classes; it is 0 until an order is accepted.
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * Pay dialog button handler: forwards the chosen pay mode and the current order id to the pay
     * handler.
     */
    private class onPayOnClick implements ShopPayResultOnClickListener {
        @Override
        public void onClick(View v, int payMode) {
            if (payHandler != null) {
                payHandler.paymentShop(orderId, payMode);
            }
        }
    }


    /**
     * Closes the pay dialog if it exists and is showing; it is public so it can be called from
     * other classes.
     */
    public void dissClose() {
        if (shopPayDialog != null ){
            if (shopPayDialog.isShowing()) {
                shopPayDialog.dismiss();
            }
        }
    }

    /**
     * Handles the back key while the pay dialog is open. With an order placed it leaves for the
     * order detail screen and finishes; it consumes the key-down event even when orderId is 0, so
     * back cannot close the dialog then.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (orderId != 0){
                    Intent intent = new Intent(OrderCommitActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderFormId", orderId);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }
                return true;
            }
            return false;
        }
    };


    ///商品支付结果回调
    private class ShopPayResultClick implements ShopOrderResultOnClickListener {
        @Override
        public void onClickOrderResult(boolean result) {
            if (!result) {
                if (orderId != 0){
                    setCancelOrderForm();
                }
            }
        }
    }

    /**
     * Asks the server to cancel the current order; only a reply whose suc is not 1 is reported to
     * the user, and network errors are ignored.
     */
    private void setCancelOrderForm() {
        Api.cancelOrderForm(orderId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply is skipped so parsing never sees an empty string.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int suc = object.getInt("suc");
                        String message = object.getString("message");
                        if (suc != 1){
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Shows msg as a long toast in white 16-size text, centred 30 pixels below the middle; empty
     * or null messages are ignored.
     */
    public static void showLongCustomCenterBg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so the toast does not hold this activity.
        toastLong = new Toast(App.getInstance());
        TextView contentTV = new TextView(App.getInstance());
        contentTV.setBackgroundResource(R.drawable.common_round_shape_toast_bg);
        contentTV.setTextColor(Color.WHITE);
        contentTV.setTextSize(16);
        contentTV.setText(msg);
        toastLong.setGravity(Gravity.CENTER, 0, 30);
        toastLong.setView(contentTV);
        toastLong.setDuration(Toast.LENGTH_LONG);
        timer = new Timer();
        toastLong.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                cancelToastLong();
            }
        };
        // A separate Timer calls cancelToastLong after 5000 ms, clearing the static toast
        // reference.
        Timer timerTaskToast = new Timer();
        timerTaskToast.schedule(timerTask, 5000);
    }

    /**
     * Cancels the current toast and clears the reference, so later calls find nothing to cancel.
     */
    public static void cancelToastLong() {
        if (null != toastLong) {
            toastLong.cancel();
            toastLong = null;
        }
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * Leaving the screen hides any long toast still showing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancelToastLong();
    }

    @Override
    protected void onDestroy() {
        // Destroying the screen hides any long toast still showing, as in onPause.
        super.onDestroy();
        cancelToastLong();
    }
}
