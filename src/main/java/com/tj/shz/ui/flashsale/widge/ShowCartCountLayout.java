/*
 * Shows a cart button with a count badge and keeps the badge current through local broadcasts.
 * init inflates the layout, wires the click that opens the cart or the login screen, and prepares
 * a filter for two actions. The owner must call startRegisterLayout and unregisterRegisterLayout
 * in pairs. The count is fetched only when a matching broadcast arrives, never at creation.
 */
package com.tj.shz.ui.flashsale.widge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.flashsale.FlashSaleCarActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

/**
 * 闪购展示购物车视图
 */
public class ShowCartCountLayout extends RelativeLayout {

	private TextView tv_car_num;// 购物车显示数量
	private RelativeLayout rel_cart;// 购物车按钮
	private Context context;
	private Resources resources;
    IntentFilter filter;
	CarCountReciver myReciver;
	/**
	 * Action name that other code can broadcast locally to make the badge refresh.
	 */
	public final static String FLASH_CAR_CHANGE = "car_change";

	public ShowCartCountLayout(Context context) {
		super(context);
		init(context);
	}

	public ShowCartCountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	protected void init(Context context) {
		this.context = context;
		resources = context.getResources();
		LayoutInflater.from(context).inflate(R.layout.cartcount_show_layout, this);
		myReciver = new CarCountReciver();
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);// 购物车显示数量
        ViewUtils.setDrawableBgColor(tv_car_num, ViewUtils.getThemeColor(context).data,4, resources.getColor(R.color.white),0);
		rel_cart = (RelativeLayout) findViewById(R.id.rel_cart); // 跳转购物车
		rel_cart.setOnClickListener(new OnClick());

		// The filter is only built here, and no receiver listens until startRegisterLayout runs.
		filter = new IntentFilter();
		filter.addAction(FLASH_CAR_CHANGE);
		filter.addAction("success");

	}

	public void startRegisterLayout() {
		LocalBroadcastManager.getInstance(context).registerReceiver(myReciver, filter);
	}

	/**
	 * Must follow a matching startRegisterLayout; otherwise the receiver stays registered with the
	 * LocalBroadcastManager.
	 */
	public void unregisterRegisterLayout() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(myReciver);
	}

	class OnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == rel_cart.getId()) {
				showCar();
			}
		}

	}

	/**
	 * 跳转到购物车
	 */
	private void showCar() {
		// Logged-out users get a toast and the login screen instead of the cart.
		if (User.getInstance().isLogined()) {
			Intent intent = new Intent(this.context, FlashSaleCarActivity.class);
			context.startActivity(intent);
		} else {
			ToastUtils.showToast("请先登录");
			Intent intent = new Intent(this.context, UserLoginActivity2.class);
			context.startActivity(intent);
		}

	}

	/**
	 * 获取购物车数量
	 */
	private void getCartCount() {
		try {
			if (User.getInstance().isLogined()) {
				FlashSaleApi.getCartCount(new CallBack<String>() {

					@Override
					public void onSuccess(String jsonObject) {
						// String concatenation turns the parsed count into text, so setText never
						// treats a number as a resource id.
						tv_car_num.setText(FlashSaleJsonParser.getCartCount(jsonObject) + "");

					}

				});
			} else {
				// When logged out, the badge shows 0 without making a request.
				tv_car_num.setText("0");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private class CarCountReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The null check skips intents that have no action, and either accepted action
			// triggers a refresh.
			if (action != null && (action.equals("success") || action.equals(FLASH_CAR_CHANGE))) {
				getCartCount();
			}
		}
	}
}
