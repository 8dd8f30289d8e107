/*
 * Loads one order from O2oApi.orderContent and shows it, and in verify mode lets staff confirm it
 * with O2oApi.verify. The launching Intent supplies group and order ids, the encrypted "pws" code,
 * a type (typeForm or typeVerify) and an optional qrcode. The response is parsed into an Order,
 * and setCostState picks the status label, its colour and whether the confirm/cancel row shows. A
 * successful verify reloads the order so the status refreshes. When a lookup with a qrcode returns
 * code 500, a dialog offers to scan again or leave.
 */
package com.tj.shz.ui.o2o.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.o2o.adapter.StoreOrderPwsAdapter;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.MyListView;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_store_order_detail)
public class StoreOrderDetailActivity extends BaseActivity {
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.mylistview_store_detial)
	private MyListView myListView;
	@ViewInject(R.id.tab_btn)
	private TableRow tabBtn;
	@ViewInject(R.id.tv_store_buy_state)
	private TextView tvStorebuyState;
	@ViewInject(R.id.iv_store_order_detail_image)
	private ImageView ivStoreOrderDetailImage;
	@ViewInject(R.id.tv_store_buy_detail_title)
	private TextView tvStoreDetailTitle;
	@ViewInject(R.id.tv_store_buy_detail_address)
	private TextView tvStoreDetailAddress;
	@ViewInject(R.id.tv_store_buy_price)
	private TextView tvStorebuyPrice;
	@ViewInject(R.id.tv_store_buy_num)
	private TextView tvStorebuyNum;
	@ViewInject(R.id.tv_store_buy_detail_name)
	private TextView tvStoreBuyDetailName;
	@ViewInject(R.id.tv_store_buy_detial_phone)
	private TextView tvStoreBuyDetailPhone;
	@ViewInject(R.id.tv_store_buy_unit_price)
	private TextView tvStoreUnitPrice;
	@ViewInject(R.id.tv_store_buy_detial_addtime)
	private TextView tvStoreBuyDetailAddtime;
	@ViewInject(R.id.tv_store_order_user_code)
	private TextView tvStoreOrderCode;
	@ViewInject(R.id.tv_store_buy_detial_cancle)
	private TextView tvStoreBuyDetialCancle;
	@ViewInject(R.id.tv_store_buy_detial_submit)
	private TextView tvStoreBuyDetialSubmit;
	
	
	private int groupId;
	private int orderId;
	/**
	 * Replaced in init by the "pws" extra, which StoreOrderActivity sets to the encrypted typed
	 * code. The same value goes to both orderContent and verify.
	 */
	private String orderPwd = "";
	private StoreOrderPwsAdapter storeOrderPwsAdapter;
	/**
	 * 0 when absent, which matches neither typeForm nor typeVerify, so the confirm row stays
	 * hidden.
	 */
	private int type;
	private LayoutInflater inflater;
	private TextView tvSubmit;
	private TextView tvCancle;
	private Order mOrder;
	/**
	 * Becomes null when the extra is absent; TextUtils.isEmpty treats null as empty in the 500
	 * check.
	 */
	private String qrcode = "";
	
	AlertDialog dialogIfCapture;
	AlertDialog.Builder customAlertDialog = null;
	public static final int typeForm = 1;	//订单详情的类型
	public static final int typeVerify = 2;	//验证确认的类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Must run after init, because the callback writes to the adapter and reads the Intent
		// values init sets.
		loadDate();
	}
	
	private void init() {
		inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText("订单详情");
		groupId = getIntent().getIntExtra("group_id",0);
		orderId = getIntent().getIntExtra("order_id",0);
		orderPwd = getIntent().getStringExtra("pws");
		type = getIntent().getIntExtra("type",0);
		qrcode = getIntent().getStringExtra("qrcode");
		// The list is filled in loadDate with the order's codes once data arrives.
		storeOrderPwsAdapter = new StoreOrderPwsAdapter(context);
		myListView.setAdapter(storeOrderPwsAdapter);
	}
	
	@Event(type = View.OnClickListener.class, value = {R.id.base_iv_back,R.id.tv_store_buy_detial_submit,R.id.tv_store_buy_detial_cancle})
	private void onClick(View view) {
		if (view == ivBack) {
			finish();
		} else if(view == tvStoreBuyDetialSubmit) {//点击确定，进行验证的操作
			// This button can only be reached while tabBtn is visible, which setCostState allows
			// only in verify mode for states 1 and 4.
			taskVerifyCode();
		} else if (view == tvStoreBuyDetialCancle) {//点击取消，强制退出
			finish();
		}
	}
	//加载数据
	private void loadDate() {
		// onCancelled, onError and onFinished do nothing, so a failed request leaves the screen
		// unfilled with no message.
		O2oApi.orderContent(groupId, orderId, type, orderPwd, qrcode,  new Callback.CommonCallback<String>() {
			
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String jsonString) {
				try {
					if(!TextUtils.isEmpty(jsonString)){
						JSONObject object = new JSONObject(jsonString);
						// Code "200" fills every view from the parsed Order; any other code falls
						// to the branches below.
						if(object.getString("code").equals("200")){
							mOrder = JsonParser.orderContent(jsonString);
							tvStoreOrderCode.setText("订单号："+mOrder.getOrder_sn());
							ImageLoaderInterface.imageLoader.displayImage(mOrder.getGroup_pic(),
									ivStoreOrderDetailImage, ImageLoaderInterface.options);  
							tvStoreDetailTitle.setText(mOrder.getGroup_name());
							tvStoreUnitPrice.setText("单价："+mOrder.getGroup_price());
							tvStorebuyPrice.setText("总价："+mOrder.getOriginal_price());
							tvStorebuyNum.setText("数量："+mOrder.getBuyer_num());
							int state = mOrder.getState();
							setCostState(state);
							tvStoreBuyDetailName.setText("会员名称："+mOrder.getMember_name());
							tvStoreBuyDetailPhone.setText("联系电话："+mOrder.getTelephone());
							// An add_time of "0" leaves the time label as set by the layout.
							if(!mOrder.getAdd_time().equals("0")){
								tvStoreBuyDetailAddtime.setText("下单时间："+mOrder.getAdd_time());
							}
							// When the order has no code list, the adapter keeps whatever list it
							// already held.
							if(mOrder.getOrder_pwd()!=null){
								storeOrderPwsAdapter.setList(mOrder.getOrder_pwd());
								storeOrderPwsAdapter.notifyDataSetChanged();
							}
						}else if(!TextUtils.isEmpty(qrcode)&&object.getString("code").equals("500")){
							createShowIfCaptureDialog();
						}else {
							showToast("获取数据失败..");
						}
					}else{
						showToast("获取数据失败..");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	//设置消费状态的
	private void setCostState(int state) {
		String statestr = "";
		if(state==1){	//未消费
			if(type==StoreOrderDetailActivity.typeVerify){
				tabBtn.setVisibility(View.VISIBLE);
			}else{
				tabBtn.setVisibility(View.GONE);
			}
			tvStorebuyState.setTextColor(context.getResources().getColor(R.color.store_state_orange));
			statestr =  "未消费";
		}else if(state==2){
			tabBtn.setVisibility(View.GONE);
			tvStorebuyState.setTextColor(context.getResources().getColor(R.color.store_state_gree));
			statestr =  "已消费";
		}else if(state==3){
			tabBtn.setVisibility(View.GONE);
			tvStorebuyState.setTextColor(context.getResources().getColor(R.color.store_state_red));
			statestr =  "已退款";
		}else if(state==4){
			if(type==StoreOrderDetailActivity.typeVerify){
				tabBtn.setVisibility(View.VISIBLE);
			}else{
				tabBtn.setVisibility(View.GONE);
			}
			tvStorebuyState.setTextColor(context.getResources().getColor(R.color.store_state_bule));
			statestr =  "部分消费";
		}
		tvStorebuyState.setText(statestr);
	}
	
	//验证任务
	private void taskVerifyCode(){
		// Verification sends only orderPwd, not orderId or groupId.
		O2oApi.verify(orderPwd, new Callback.CommonCallback<String>() {
			
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String jsonString) {
				try {
					if(!TextUtils.isEmpty(jsonString)){
					JSONObject object = new JSONObject(jsonString);
					if(object.getString("code").equals("200")){
						showToast("验证成功");
						// Reloading refreshes the status; if the order becomes state 2,
						// setCostState hides the confirm row.
						loadDate();
					}else{
						showToast("验证失败");
					}
				  }else{
					  showToast("获取失败");
				  }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	//扫码判断 
	public void createShowIfCaptureDialog(){
		// A new builder and layout are made on each call, and the result is kept in
		// dialogIfCapture for the button listeners.
		customAlertDialog = new AlertDialog.Builder(context,R.style.shakeDialogStyle);  
        View view = inflater.inflate(R.layout.show_dialog_ifcaptrue, null); 
        customAlertDialog.setView(view);
        tvSubmit = (TextView) view.findViewById(R.id.tv_sao_submit);
        tvCancle = (TextView) view.findViewById(R.id.tv_sao_cancle);
        tvSubmit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The detail screen finishes before the capture screen opens, so going back from
				// the scanner does not return here.
				finish();
				OpenHandler.openCaptureActivity(context, true);
				dialogIfCapture.dismiss();
			}
		});
        tvCancle.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		// Cancel also leaves the detail screen, since it has no order to show.
        		finish();
        		dialogIfCapture.dismiss();
        	}
        });
        dialogIfCapture = customAlertDialog.show();
	}
	
}
