/*
 * Shows one shop order's details and lets the buyer pay, cancel, confirm receipt, ask for
 * after-sales or follow logistics. init reads the order number and id from the launching intent
 * and sets up the goods list. Every onResume then calls getOrder, which fetches the order for the
 * current user and parses it into the order field. When parsing yields an order, setOrderInfo
 * fills the views and picks which state button to show. Click handlers read the order field, so
 * most do nothing until a load succeeds, and cancelling or confirming close the screen once the
 * server reports success.
 */
package com.tj.shz.ui.flashsale;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.adapter.FlashSaleOrderChildAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashOrder;
import com.tj.shz.ui.flashsale.dialog.FlashOrderCancleDialog;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.view.ItemDivider;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 电商订单详情
 */
@ContentView(R.layout.activity_flash_order_detail)
public class FlashSaleOrderDetaiilActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.order_cancle)
    private TextView tv_cancle;
    @ViewInject(R.id.rel_bottom_btn)
    private RelativeLayout rel_bottom_btn;
    @ViewInject(R.id.rel_bottom)
    private RelativeLayout rel_bottom;
    @ViewInject(R.id.order_pay)
    private TextView tv_pay;
    @ViewInject(R.id.order_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.order_refund)
    private TextView tv_refund;
    @ViewInject(R.id.type_state)
    private TextView tv_type;
    @ViewInject(R.id.type)
    private TextView type;
    @ViewInject(R.id.order_sn)
    private TextView tv_order_sn;
    @ViewInject(R.id.user_info)
    private TextView tv_user_info;
    @ViewInject(R.id.user_address)
    private TextView tv_user_address;
    @ViewInject(R.id.wliu_info)
    private LinearLayout wliu_info;
    @ViewInject(R.id.logistique_info)
    private LinearLayout logistique_info;
    @ViewInject(R.id.logistique_info1)
    private LinearLayout logistique_info1;
    @ViewInject(R.id.expressName)
    private TextView expressName;
    @ViewInject(R.id.expressSerialNumber)
    private TextView expressSerialNumber;
    @ViewInject(R.id.autotrophy)
    private TextView autotrophy;
    @ViewInject(R.id.store_name)
    private TextView tv_store_name;
    @ViewInject(R.id.supplier_name)
    private TextView tv_supplier_name;
    @ViewInject(R.id.total_price)
    private TextView tv_total_price;
    @ViewInject(R.id.shipping_fee)
    private TextView tv_shipping_fee;
    @ViewInject(R.id.real_price)
    private TextView tv_real_price;
    @ViewInject(R.id.order_time)
    private TextView tv_order_time;


    @ViewInject(R.id.child_recycler_view)
    private RecyclerView child_recycler_view;


    @ViewInject(R.id.invoice)
    private TextView tv_invoice;
    @ViewInject(R.id.lin_invoice)
    private LinearLayout lin_invoice;

    @ViewInject(R.id.look_flow)
    private TextView tv_look_flow;


    @ViewInject(R.id.lin_pay)
    private LinearLayout lin_pay;

    /**
     * Order number and id from the launching intent; getOrder and cancelOrder send these, while
     * confirmTheOrder sends the loaded order's own values instead.
     */
    private String order_sn;
    private int order_id;

    FlashSaleOrderChildAdapter childAdapter;

    /**
     * Held in a field so the dialog's own click listener can reach it to dismiss it.
     */
    private FlashOrderCancleDialog dialog;

    /**
     * Last parsed order, or null before the first load or after a response that fails to parse;
     * the button handlers check it for null before using it.
     */
    private FlashOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the pay, refund or logistics screens shows
        // the order's current state rather than the state from the first load.
        getOrder();
    }

    private void init() {
        scrollView.scrollTo(0, 0);
        title.setText("订单详情");
        // The bottom bar and the type label stay hidden for the whole life of this screen, because
        // setOrderInfo never touches them again.
        rel_bottom.setVisibility(View.GONE);
        type.setVisibility(View.GONE);
        child_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        child_recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        childAdapter = new FlashSaleOrderChildAdapter(context);

        child_recycler_view.setAdapter(childAdapter);

        Intent intent = getIntent();
        order_sn = intent.getStringExtra("order_sn");
        // A missing id extra becomes 0; both values are sent to the server as they are, without
        // any check here.
        order_id = intent.getIntExtra("order_id", 0);

    }


    /**
     * 获取订单详情
     */
    private void getOrder() {
        try {
            // Exceptions thrown while building the request are printed and swallowed, and only the
            // success callback is overridden here.
            FlashSaleApi.getOrder(User.getInstance().getUserId(), order_sn, order_id, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The field is overwritten even with null, so a failed parse switches off the
                    // order-dependent buttons while the views keep showing the previous values.
                    order = FlashSaleJsonParser.getOrder(result);
                    if (order != null) {
                        setOrderInfo();
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 界面赋值显示
     */
    private void setOrderInfo() {
        // The adapter gets the order type first and the goods list further down; each change is
        // followed by its own refresh.
        childAdapter.setType(order.getType());
        childAdapter.notifyDataSetChanged();
        tv_order_sn.setText(order.getOrder_sn());
        tv_user_info.setText(order.getBuyer_name() + "  " + order.getBuyer_phone());
        tv_user_address.setText(order.getBuyer_address());

        tv_store_name.setText(order.getStore_name());
        // An issupplier value of 1 shows the supplier name; any other value hides it and shows the
        // own-shop label instead.
        if (order.getIssupplier() == 1) {
            tv_supplier_name.setVisibility(View.VISIBLE);
            autotrophy.setVisibility(View.GONE);
            tv_supplier_name.setText(order.getSupplier_name());
        } else {
            tv_supplier_name.setVisibility(View.GONE);
            autotrophy.setVisibility(View.VISIBLE);
        }
        tv_supplier_name.setText(order.getSupplier_name());
        childAdapter.setOrderList(order.getOrderList());
        childAdapter.notifyDataSetChanged();

        tv_total_price.setText("¥" + order.getGoodPrice());
        tv_shipping_fee.setText("¥" + order.getGoods_storage());
        tv_real_price.setText("¥" + order.getOrder_amount());
        tv_order_time.setText(order.getAdd_time());
        // A cancelled order hides the action bar and the logistics block and greys out the state
        // text; any other order shows both and uses the primary colour.
        if (order.isCancle()) {
            rel_bottom_btn.setVisibility(View.GONE);
            wliu_info.setVisibility(View.GONE);
            tv_type.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
        } else {
            rel_bottom_btn.setVisibility(View.VISIBLE);
            wliu_info.setVisibility(View.VISIBLE);
            tv_type.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // The first matching state wins, and each branch only makes its own button visible.
        // The state buttons are hidden first, so a button shown for an earlier state does not stay
        // visible after a reload.
        tv_refund.setVisibility(View.GONE);
        lin_pay.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.GONE);
        tv_look_flow.setVisibility(View.GONE);
        // The chain stops at the first predicate that holds, so the cancelled label at the end is
        // reached only when none of the earlier states match, and an order matching no state
        // leaves the state text unchanged.
        if (order.isComplete()) {
            tv_type.setText("已完成");
            // A completed order offers only the after-sales button.
            tv_refund.setVisibility(View.VISIBLE);
        } else if (order.isWaitingPay()) {
            tv_type.setText("待付款");
            lin_pay.setVisibility(View.VISIBLE);
        } else if (order.isWaitingSend()) {
            tv_type.setText("待发货");
        } else if (order.isWaitingGet()) {
            tv_confirm.setVisibility(View.VISIBLE);
            tv_type.setText("待收货");
        } else if (order.isRefunding()) {
            // Every refund-related state shows the same look-flow button, which opens the
            // logistics screen for this order number.
            tv_type.setText("退货中");
            tv_look_flow.setVisibility(View.VISIBLE);
        } else if (order.isRefund()) {
            tv_type.setText("已退货/已退款");
            tv_look_flow.setVisibility(View.VISIBLE);
        } else if (order.isRefundWait()) {
            tv_type.setText("退货待审核");
            tv_look_flow.setVisibility(View.VISIBLE);
        } else if (order.isWaitingPass()) {
            tv_type.setText("退货审核通过");
            tv_look_flow.setVisibility(View.VISIBLE);
        } else if (order.isWaitingUnPass()) {
            tv_type.setText("退货审核未通过");
            tv_look_flow.setVisibility(View.VISIBLE);
        } else if (order.isCancle()) {
            tv_type.setText("订单已取消");
        }
        // An invoice value of 1 shows the invoice name and description joined by a space; any
        // other value shows that no invoice is issued.
        lin_invoice.setVisibility(View.VISIBLE);
        if (order.getInvoice() == 1) {
            tv_invoice.setText(order.getInvoice_name() + " " + order.getInvoice_des());
        } else {
            tv_invoice.setText("不开");
        }
        // The express company and tracking-number rows appear only when a logistics type is
        // present; the number is shown as received, even when empty.
        if (!TextUtils.isEmpty(order.getLogistiqueType())) {
            logistique_info.setVisibility(View.VISIBLE);
            logistique_info1.setVisibility(View.VISIBLE);
            expressName.setText(order.getLogistiqueType());
            expressSerialNumber.setText(order.getLogistiqueNumber());
        } else {
            logistique_info.setVisibility(View.GONE);
            logistique_info1.setVisibility(View.GONE);
        }


    }

    /**
     * xUtils binds each listed view id to this method as its click handler, and one switch on the
     * clicked id dispatches them.
     */
    @Event(value = {R.id.back,
            R.id.order_cancle, R.id.order_pay, R.id.order_refund, R.id.order_confirm, R.id.query, R.id.copy, R.id.look_flow})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.order_cancle:  //取消订单
                // The dialog opens even before the order has loaded; cancelOrder then returns
                // without sending a request.
                showCancleDialog();
                break;

            case R.id.order_pay: //付款
                if (order != null) {
                    Intent intent = new Intent(this, FlashSalePayActivity.class);
                    // The whole order object goes to the next screen as an extra, so FlashOrder
                    // has to be a type that putExtra accepts.
                    intent.putExtra("order", order);
                    startActivity(intent);
                }

                break;

            case R.id.order_refund://申请售后
                if (order != null) {
                    Intent intent = new Intent(this, FlashSaleRefundActivity.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                }
                break;
            case R.id.order_confirm: //确认收货
                showToast("确认收货");
                if (order != null) {
                    confirmTheOrder();
                }
                break;

            case R.id.query://查询物流
                // The logistics query address is passed to OpenHandler.openWeb only when the order
                // carries a non-empty one.
                if (order != null && !TextUtils.isEmpty(order.getSelectLogistique())) {
                    OpenHandler.openWeb(this, order.getSelectLogistique(), 0);
                }
                break;
            case R.id.copy:
                // Copies whatever text the tracking-number view currently holds, even when the
                // logistics rows are hidden.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(expressSerialNumber.getText());
                showToast("已复制");
                break;
            case R.id.look_flow:
                if (order != null) {
                    Intent intent = new Intent(this, FlashSaleLogisticsActivity.class);
                    intent.putExtra("order_sn", order.getOrder_sn());
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 确认收货
     */
    private void confirmTheOrder() {
        try {
            // Confirms with the loaded order's own number and id; a success response closes the
            // screen, while a failure response or a network error only shows a toast.
            FlashSaleApi.confirmTheOrder(User.getInstance().getUserId(), order.getOrder_sn(), order.getOrder_id(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (FlashSaleJsonParser.isSuccess(result)) {
                        showToast("确认收货成功");
                        finish();
                    } else {
                        showToast("确认收货失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("确认收货失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void showCancleDialog() {
        // A new dialog is built on every call and replaces the field; "think" only dismisses it,
        // while "cancle" sends the cancel request without dismissing it first.
        dialog = new FlashOrderCancleDialog(context, new FlashOrderCancleDialog.OrderCancleClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.think:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.cancle:
                        cancelOrder();
                        break;

                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Touches outside the dialog do not close it, so the user has to pick one of its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 取消订单
     */
    private void cancelOrder() {
        try {
            // Nothing is sent until an order has been loaded, even though the request itself uses
            // the intent values rather than the loaded order's.
            if (order == null) {
                return;
            }
            FlashSaleApi.cancelOrder(User.getInstance().getUserId(), order_sn, order_id, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Only a response that the parser accepts as success closes the screen; a
                    // failure response or a network error just shows a toast and leaves it open.
                    if (FlashSaleJsonParser.isSuccess(result)) {
                        showToast("订单取消成功");
                        finish();
                    } else {
                        showToast("订单取消失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("订单取消失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
