/*
 * Submits a refund request for the order passed under "order". The refund button requires a
 * non-empty reason, hides the keyboard and calls handlerRefund. handlerRefund posts the order
 * serial, the reason, the trade number (empty at first) and the user's id and name. A "200" reply
 * shows the server text and closes the screen. Reply "10026" opens OrderRefundDialog to collect a
 * 28-character trade number, and confirming there resubmits with it.
 */
package com.tj.shz.ui.o2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.ui.o2o.dialog.OrderRefundDialog;
import com.tj.shz.utils.JSONObject;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_refund)
public class OrderRefundActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.order_name)
	private TextView order_name;
	@ViewInject(R.id.order_number)
	private TextView order_number;
	@ViewInject(R.id.order_price)
	private TextView order_price;
	@ViewInject(R.id.reason_input)
	private EditText reason_input;
	@ViewInject(R.id.order_sn)
	private TextView order_sn;
	
	/**
	 * Empty until the dialog accepts a trade number. After that, every later request from this
	 * screen sends the stored value.
	 */
	private String alipay_order_sn = "";

	// 退款理由
	private String reason;
	private User user;
	private Order order;
	
	private OrderRefundDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		title.setText("退款");
		user = User.getInstance();
		// When the username is empty, the phone number is put on the object from
		// User.getInstance(), so the request has a name to send.
		if (TextUtils.isEmpty(user.getUsername())) {
			user.setUsername(user.getPhone());
		}
		order = (Order) getIntent().getSerializableExtra("order");
		if (order != null) {
			order_name.setText(order.getGroup_name());
			order_number.setText(order.getBuyer_count() + "");
			order_price.setText("￥" + order.getGroup_price());
			order_sn.setText(order.getOrder_sn());
		}
	}

	@Event(value = R.id.back)
	private void backOnclick(View view) {
		finish();
	}
	
	private void showToastDialog(){
		// Only the refund_sure button is handled. The field must be non-empty and exactly 28
		// characters; for example, a 27-character entry is rejected with a toast and nothing is
		// sent. The resubmission reuses the reason already stored from the form.
		dialog =  new OrderRefundDialog(context, new OrderRefundDialog.OrderRefundClickListener(){
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.refund_sure){
					EditText refundId = (EditText)dialog.findViewById(R.id.refund_id);
					alipay_order_sn = refundId.getEditableText().toString();
					if( TextUtils.isEmpty(alipay_order_sn)){
						showToast("订单交易号不能为空！");
						return;
					}
					if( alipay_order_sn.length() != 28){
						showToast("订单交易号不正确,不符合28位！");
						return;
					}
					handlerRefund();
				}
				
			}});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// Taps outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}

	/**
	 * 退款
	 * 
	 * @param view
	 */
	@Event(value = R.id.order_refund)
	private void refundOnclick(View view) {

		// TextUtils.isEmpty blocks only empty text, so text made of spaces still passes. The
		// stored reason is reused if the dialog later resubmits.
		reason = reason_input.getEditableText().toString();
		if (TextUtils.isEmpty(reason)) {
			showToast("退款理由不能为空!");
			return;
		}
		
		InputMethodManager imm = (InputMethodManager) reason_input.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The reason field's token is used, as getCurrentFocus can return null when no view has focus.
		imm.hideSoftInputFromWindow(reason_input.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		handlerRefund();

	}
	
	/**
	 * Uses the order field without a null check. The call runs inside try/catch(Throwable), so
	 * anything thrown here is only printed.
	 */
	private void handlerRefund(){
		try {
			O2oApi.orderrefund(order.getOrder_sn(), reason, alipay_order_sn,
					user.getUserId(), user.getUsername(),
					new Callback.CommonCallback<String>() {

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject json = new JSONObject(result);
								String code = json.getString("code");
								String datas = json.getString("datas");
								// On both paths the server's datas text is shown. Only code
								// "10026" also asks for the trade number; other failure codes just
								// leave the form open.
								if (code.equals("200")) {
									showToast(datas);
									finish();
								} else {
									showToast(datas);
									if(code.equals("10026")){
										showToastDialog();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							// A network failure shows a fixed message. The form stays open for
							// another try.
							showToast("退款申请失败!");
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

	@Override
	protected boolean getScreenCapture() {
		return true;
	}
}
