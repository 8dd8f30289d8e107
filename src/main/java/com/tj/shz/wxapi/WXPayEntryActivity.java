/*
 * Receives WeChat Pay results and forwards them to the payment screen that registered itself
 * through the static setters before payment started. onCreate and onNewIntent pass the incoming
 * intent to the IWXAPI, which calls back onResp. For a pay response, onResp checks the registered
 * screens in a fixed priority order: O2O order commit, flash sale, live room, points shop order
 * commit, then order detail. It acts on the first non-null screen and then finishes itself.
 * Nothing in this class resets the static registrations, so a screen stays registered until its
 * setter is called again.
 */
package com.tj.shz.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.shz.ui.flashsale.FlashSalePayActivity;
import com.tj.shz.ui.integral.activity.OrderDetailActivity;
import com.tj.shz.ui.liveroom.LiveRoomTemplateActivity;
import com.tj.shz.ui.o2o.activity.OrderCommitActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Recreated in each onCreate; onNewIntent relies on it already being set.
	 */
	private static IWXAPI api;
	private static OrderCommitActivity activity;
	private static FlashSalePayActivity flashSalePayActivity;
	private static com.tj.shz.ui.integral.activity.OrderCommitActivity shopactivity;
	private static OrderDetailActivity activityOrderDetail;// 订单详情
	private Context context;
	public static void setActivity(OrderCommitActivity activity) {
		WXPayEntryActivity.activity = activity;
	}

	public static void setFlashSalePayActivity(FlashSalePayActivity flashSalePayActivity) {
		WXPayEntryActivity.flashSalePayActivity = flashSalePayActivity;
	}

	private static LiveRoomTemplateActivity liveroomPayActivity;
	
	@Deprecated
	public static void setLiveroomPayActivity(
			LiveRoomTemplateActivity liveroomPayActivity) {
		WXPayEntryActivity.liveroomPayActivity = liveroomPayActivity;
	}

	public static void setShopactivity(
			com.tj.shz.ui.integral.activity.OrderCommitActivity shopactivity) {
		WXPayEntryActivity.shopactivity = shopactivity;
	}

	/**
	 * Read only in the live room success branch. There it is compared with "flower" or "reward",
	 * and any other value triggers nothing.
	 */
	private static String payType;

	public static void setActivityOrderDetail(
			OrderDetailActivity activityOrderDetail) {
		WXPayEntryActivity.activityOrderDetail = activityOrderDetail;
	}

	public static void setPayType(String payType) {
		WXPayEntryActivity.payType = payType;
	}
	
	public static enum TYPE {
		LIVE_ROOM,O2O,FLASH_BUY
	}
	
	public TYPE type=TYPE.LIVE_ROOM;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context =this;
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

		api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent in step with the latest delivery when this activity instance is reused
		// for another result.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Non-pay responses return without finishing the activity.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode 0 is success, -1 is failure and -2 is user cancel. Any other code skips the
			// screen handling and only finishes.
			if (resp.errCode == 0) {
				if (activity != null) {
					// Sends the same "9000" status as the order detail branch, then shows the
					// success dialog.
					activity.callReturnPayment("9000");
					activity.showSuccessDialog();
				} else {
					if (flashSalePayActivity != null) {
						flashSalePayActivity.returnpayment();
					} else {
						if (liveroomPayActivity != null) {
							if (payType.equals("flower")) {
								liveroomPayActivity.addFlowerShow();
							} else if (payType.equals("reward")) {
								liveroomPayActivity.addRewardShow();
							}
						} else if (shopactivity != null) {
							// Calls dissClose, then hands the order id back under "orderFormId"
							// with result code 100 to the screen that started the shop order, and
							// finishes that screen.
							shopactivity.dissClose();
							Intent intent = new Intent();
							intent.putExtra("orderFormId",
									shopactivity.getOrderId());
							shopactivity.setResult(100, intent);
							shopactivity.finish();
						} else {
							if (activityOrderDetail != null) {
								activityOrderDetail.callReturnPayment("9000");
							}
						}
					}
				}
			} else if (resp.errCode == -1) {
				// Toasts use the registered screen's application context, so they do not depend on
				// this activity, which finishes right after.
				if (activity != null) {
					Toast.makeText(activity.getApplicationContext(),
							"支付失败", Toast.LENGTH_SHORT).show();
				} else {
					if (flashSalePayActivity != null) {
						Toast.makeText(flashSalePayActivity.getApplicationContext(),
								"支付失败", Toast.LENGTH_SHORT).show();
					} else {
						if (liveroomPayActivity != null) {
							Toast.makeText(liveroomPayActivity.getApplicationContext(),
									"支付失败", Toast.LENGTH_SHORT).show();
						} else if (shopactivity != null) {
							Toast.makeText(shopactivity.getApplicationContext(),
									"支付失败",
									Toast.LENGTH_SHORT).show();
						} else {
							if (activityOrderDetail != null) {
								Toast.makeText(activityOrderDetail.getApplicationContext(),
										"支付失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			} else if (resp.errCode == -2) {
				// Follows the same priority order as the failure branch, with a cancel message.
				if (activity != null) {
					Toast.makeText(activity.getApplicationContext(),
							"取消支付", Toast.LENGTH_SHORT).show();
				} else {
					if (flashSalePayActivity != null) {
						Toast.makeText(flashSalePayActivity.getApplicationContext(),
								"取消支付", Toast.LENGTH_SHORT).show();
					} else {
						if (liveroomPayActivity != null) {
							Toast.makeText(liveroomPayActivity.getApplicationContext(),
									"取消支付", Toast.LENGTH_SHORT).show();
						} else if (shopactivity != null) {
							Toast.makeText(shopactivity.getApplicationContext(),
									"取消支付", Toast.LENGTH_SHORT).show();
						} else {
							if (activityOrderDetail != null) {
								Toast.makeText(activityOrderDetail.getApplicationContext(),
										"取消支付", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			// Finishes on every pay response, including when no screen is registered.
			finish();
		}
	}

}
