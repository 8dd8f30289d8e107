/*
 * Displays one group-buy order and the codes that come with it. It starts from the Order passed
 * under "order": state 2 shows the refund entry, and state 3 shows the comment entry. It then
 * fetches the full record through O2oApi.groupbuyContent and uses the response to fill the views,
 * the code list adapter and the refund button state. A successful fetch replaces the order field,
 * so the refund, comment and code clicks that follow use the server's copy. Tapping a code row
 * opens OrderQRCodeActivity for that code.
 */
package com.tj.shz.ui.o2o.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.o2o.adapter.OrderPwdAdapter;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;

import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * O2O订单详情
 */
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.progress_bar)
	private RelativeLayout progressbar;
	@ViewInject(R.id.order_img)
	private ImageView order_img;
	@ViewInject(R.id.store_name)
	private TextView store_name;
	@ViewInject(R.id.group_name)
	private TextView group_name;
	@ViewInject(R.id.order_number)
	private TextView order_number;
	@ViewInject(R.id.order_price)
	private TextView order_price;
	@ViewInject(R.id.use_time)
	private TextView use_time;
	// 扫码器
	private OrderQRCodeActivity dialog;
	@ViewInject(R.id.order_state)
	private TextView order_state;
	@ViewInject(R.id.order_commemt)
	private LinearLayout order_commemt;
	@ViewInject(R.id.order_refund)
	private TextView order_refund;

	@ViewInject(R.id.order_out)
	private TextView order_out;
	@ViewInject(R.id.add_time)
	private TextView add_time;
	@ViewInject(R.id.ratingBar)
	private RatingBar ratingBar;

	@ViewInject(R.id.order_pwd_list)
	private ListView order_pwd_list;

	private OrderPwdAdapter adapter;

	// 团购Id
	private int group_id;
	private User user;
	private Order order;
	private Resources res;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Only states 2 and 3 change the layout; any other state keeps the layout's default
	 * visibility. The adapter is set before getOrderDetail so that onSuccess can fill it.
	 */
	private void init() {
		title.setText("订单详情");
		user = User.getInstance();

		order = (Order) getIntent().getSerializableExtra("order");
		res = getResources();
		if (order != null) {
			group_id = order.getGroup_id();
			if (order.getState() == 2) {
				order_commemt.setVisibility(View.GONE);
				order_refund.setVisibility(View.VISIBLE);
				order_state.setText("未使用");
				order_state.setTextColor(res.getColor(R.color.order_orange));
			} else if (order.getState() == 3) {
				order_commemt.setVisibility(View.VISIBLE);
				order_refund.setVisibility(View.GONE);
				order_state.setText("已使用");
				order_state.setTextColor(res
						.getColor(R.color.base_subtitle_color));
			}

		}

		// 加载电子码列表

		adapter = new OrderPwdAdapter(this);
		// Each row click goes to ErWmClickListener, which reads the row's Order from the view's
		// tag.
		adapter.setClickListenerl(new ErWmClickListener());
		order_pwd_list.setAdapter(adapter);
		getOrderDetail();
	}

	/**
	 * 获取我的订单详情
	 */
	private void getOrderDetail() {
		// The request uses the group, store and order ids of the order from the intent, plus the
		// current user's id. The progress bar is hidden on every callback path, onFinished
		// included.
		try {
			O2oApi.groupbuyContent(order.getGroup_id(), user.getUserId(),order.getStore_id(),order.getOrder_id(),
					new Callback.CommonCallback<String>() {

						@Override
						public void onSuccess(String result) {

							try {
								progressbar.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(result)) {
									JSONObject json = new JSONObject(result);
									String code = json.getString("code");
									// The body is parsed only when the code is "200". Any other
									// code shows the "datas" text as a toast.
									if (code.equals("200")) {
										// The order field now points to the parsed server order.
										// Later refund and comment clicks use it, not the intent's
										// copy.
										order = JsonParser
												.groupbuyContent(result);
										if (order != null) {

											if (!TextUtils.isEmpty(order
													.getGroup_pic())) {

												ImageLoaderInterface.imageLoader
														.displayImage(
																order.getGroup_pic(),
																order_img,
																ImageLoaderInterface.options);
											}
											store_name.setText(order
													.getGroup_name());
											order_number.setText(order
													.getBuyer_count() + "张");
											order_price.setText("总价：￥"
													+ order.getGroup_price());
											group_name.setText(order
													.getGroup_name());
											// When the use time is empty, today's date is shown
											// instead, formatted as yyyy-MM-dd.
											if (TextUtils.isEmpty(order
													.getUse_time())) {
												String useTime = Utils
														.formatData(new Date(),
																"yyyy-MM-dd");
												use_time.setText(useTime);
											} else {
												use_time.setText(order
														.getUse_time());
											}

											// 加载电子码
											if (order.getOrder_pwd() != null
													&& order.getOrder_pwd()
															.size() > 0) {
												adapter.setPwdsList(order
														.getOrder_pwd());
												adapter.notifyDataSetChanged();
												// isAllNoUse stays true only if every code has state
												// "1". The first code with any other state clears it
												// and ends the loop, and an empty or missing list
												// clears it too. For example, states "1","1" keep it
												// true, while "1","2" clear it at the second code.
												for (Order ord : order
														.getOrder_pwd()) {
													if (!ord
															.getOrder_pwd_state()
															.equals("1")) {
														isAllNoUse = false;
														break;
													}
												}

											} else {
												isAllNoUse = false;
											}

											// Refund stays tappable only when is_refund is 1 and
											// every code is unused. In every other case the button
											// is greyed out with the subtitle colour and made
											// unclickable.
											if (order.getIs_refund() == 1) { // 有退款

												if (isAllNoUse) {
													order_refund
															.setClickable(true); // 退款
												} else {
													order_refund
															.setBackgroundColor(getResources()
																	.getColor(
																			R.color.base_subtitle_color));
													order_refund
															.setClickable(false);
												}
											} else { // 没有退款
												order_refund
														.setBackgroundColor(getResources()
																.getColor(
																		R.color.base_subtitle_color));
												order_refund
														.setClickable(false);
											}
											order_out.setText("订单编号："
													+ order.getOrder_sn());
											add_time.setText("下单时间："
													+ order.getAdd_time());

											ratingBar.setRating(order
													.getStore_score());
										}
									} else {
										showToast(json.getString("datas"));
									}
								}
							} catch (Exception e) {
								// A parse failure is only printed, so any views already set keep
								// their values.
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							progressbar.setVisibility(View.GONE);
							showToast("订单详情获取失败");
						}

						@Override
						public void onCancelled(CancelledException cex) {
							progressbar.setVisibility(View.GONE);
						}

						@Override
						public void onFinished() {
							progressbar.setVisibility(View.GONE);
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Event(value = R.id.back)
	private void backOnclick(View view) {
		finish();
	}

	/**
	 * 退款
	 * 
	 * @param view
	 */
	@Event(value = R.id.order_refund)
	private void refundOnclick(View view) {
		// After a successful fetch, the extra carries the server-parsed order. Without an order,
		// no activity is started.
		Intent intent = new Intent(this, OrderRefundActivity.class);
		if (order != null) {
			intent.putExtra("order", order);
			startActivity(intent);
		}
	}

	/**
	 * 评论
	 * 
	 * @param view
	 */
	@Event(value = R.id.order_commemt)
	private void commentOnclick(View view) {
		// The toast appears even when order is null. In that case nothing is launched.
		showToast("跳转团购评论页面");
		if (order != null) {
			Intent intent = new Intent(this, OrderRatingActivity.class);
			intent.putExtra("store_id", order.getStore_id());
			intent.putExtra("store_name", order.getStore_name());
			startActivity(intent);
		}

	}

	/**
	 * 查看详情
	 * 
	 * @param view
	 */
	@Event(value = R.id.detail_title)
	private void detailOnclick(View view) {
		// group_id comes from the intent's order in init, not from the fetched one.
		Intent intent = new Intent(this, TuanDetailActivity.class);
		intent.putExtra("group_id", group_id);
		startActivity(intent);
	}

	// 判断订单电子码是否都未使用
	private boolean isAllNoUse = true;

	public class ErWmClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag holds the Order for one code row. Its order_pwd_num is the code to render as
			// a QR image.
			Order order = (Order) v.getTag();
			if (order != null) {
				Intent intent = new Intent(OrderDetailActivity.this,
						OrderQRCodeActivity.class);
				intent.putExtra("order_pwd", order.getOrder_pwd_num());
				// The outer class is named explicitly because the local order shadows the field.
				// The serial number comes from the whole order.
				intent.putExtra("order_sn", OrderDetailActivity.this.order.getOrder_sn());
				startActivity(intent);

			}

		}
	}

}
