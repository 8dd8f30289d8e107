/*
 * Lists a store's orders in four tabs, each page a StoreOrderListFragment filtered by an order
 * state, and lets staff verify a customer's order code. The store_id and group_id extras from the
 * launching Intent go into every page's arguments, and group_id also goes to the search screen.
 * The verify button first opens a chooser dialog offering scan or manual input. Manual input opens
 * a second dialog whose code is encrypted and handed to StoreOrderDetailActivity in verify mode.
 */
package com.tj.shz.ui.o2o.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.o2o.fragment.StoreOrderListFragment;
import com.tj.shz.utils.Utils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_store_order)
public class StoreOrderActivity extends BaseActivity {
	/**
	 * Tab order is all, not consumed, consumed, refunded, and index i is page i's title. getCount
	 * returns this array's length, so adding a title adds a page, and getItem must then map the
	 * new position.
	 */
	private static final String[] tabTitles = new String[] {"全部","未消费","已消费","已退款"};
	
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.base_iv_select)
	private ImageView ivSelect;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_store_groupbuy_verify)
	private TextView tvGroupbuyVerify;
	@ViewInject(R.id.store_order_tab_layout)
	private TabLayout tabLayoutStoreOrderRoom;
	@ViewInject(R.id.store_order_view_pager)
	private ViewPager viewPager;
	private TabStoreOrderPagerAdapter mTabAdapter;

	/**
	 * getStringExtra returns null when the extra is absent, so this default "" may be replaced by
	 * null in init.
	 */
	private String storeId = "";
	/**
	 * Falls back to 0 when the Intent carries no group_id.
	 */
	private int groupId;
	
	
	/**
	 * The dialogs are kept in fields so their own button listeners can dismiss them after show()
	 * returns.
	 */
	AlertDialog dialogOrderVerify;
	private LayoutInflater inflater;
	private EditText etStorecode;
	private TextView tvStoreSubmit;
	AlertDialog dialogOrderChange;
	private TextView tvChangeInput;
	private TextView tvChangeSao;
	AlertDialog.Builder customAlertDialog = null;
	String mStorecode = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// The inflater comes from the application context and is used only to inflate the two
		// dialog layouts.
		inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTabAdapter = new TabStoreOrderPagerAdapter(getSupportFragmentManager());
		ivBack.setVisibility(View.VISIBLE);
		ivSelect.setVisibility(View.VISIBLE);
		tvGroupbuyVerify.setVisibility(View.VISIBLE);
		tvTitle.setText("订单管理");
		storeId = getIntent().getStringExtra("store_id");
		groupId = getIntent().getIntExtra("group_id",0);
		viewPager.setAdapter(mTabAdapter);
		// setupWithViewPager creates one tab per page and takes each label from the adapter's
		// getPageTitle.
		tabLayoutStoreOrderRoom.setupWithViewPager(viewPager);
		tabLayoutStoreOrderRoom.setOnTabSelectedListener(onTabSelectedListener);
		
	}
	/**
	 * Holder that xUtils fills by injecting tab_title from a tab's custom view.
	 */
	public class TabStoreOrderViewHolder {
		@ViewInject(R.id.tab_title)
		public TextView tabTitle;
	}
	
	private void setCheckedState(TabLayout.Tab tab, boolean checked) {
		View customView = tab.getCustomView();
		TabStoreOrderViewHolder viewHolder = new TabStoreOrderViewHolder();
		x.view().inject(viewHolder, customView);
		
	}
	
	
	private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// Passing false jumps straight to the page without the smooth-scroll animation.
			viewPager.setCurrentItem(tab.getPosition(), false);
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {
		}
	};
	
	/**
	 * xUtils routes clicks on these three ids here, and the view is matched against the injected
	 * fields.
	 */
	@Event(type = View.OnClickListener.class, value = {R.id.base_iv_back,R.id.base_iv_select,R.id.tv_store_groupbuy_verify})
	private void onClick(View view) {
		if (view == ivBack) {
			finish();
		}  else if (view == ivSelect) {
			Intent intent = new Intent(context, StoreorderSearchActivity.class);
			intent.putExtra("group_id", groupId);
			startActivity(intent);
		} else if (view == tvGroupbuyVerify) {//订单验证码
			// The verify button opens the scan-or-type chooser, not the input dialog directly.
			createShowChangeOrderDialog();
		}
	}
	
	public void createShowOrderVerifyDialog(){
		// A new builder and layout are made on every call, so each dialog starts with an empty
		// EditText.
		customAlertDialog = new AlertDialog.Builder(context,R.style.shakeDialogStyle);  
        View view = inflater.inflate(R.layout.show_dialog_input_verify_code, null); 
        customAlertDialog.setView(view);
        etStorecode = (EditText) view.findViewById(R.id.et_store_verify_code);
        tvStoreSubmit = (TextView) view.findViewById(R.id.tv_store_code_submit);
        tvStoreSubmit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String code = etStorecode.getText().toString();
				// Only a non-empty code is encrypted and sent as "pws" with typeVerify, which the
				// detail screen uses to load and confirm the order.
				if(!TextUtils.isEmpty(code)){
					String storeEnCryptCode = Utils.getStoreEnCryptCode(code);
					Intent intent = new Intent(context, StoreOrderDetailActivity.class);
					intent.putExtra("pws",storeEnCryptCode);
					intent.putExtra("type", StoreOrderDetailActivity.typeVerify);
					startActivity(intent);
				}else{
					showToast("验证码不能为空哦!");
				}
				// Runs on both branches, so an empty entry shows the toast and still closes the
				// dialog.
				dialogOrderVerify.dismiss();
			}
		});
        // show() returns the dialog stored for the listener above; the field is set before any
        // click can reach that listener.
        dialogOrderVerify = customAlertDialog.show();
	}
	
	public void createShowChangeOrderDialog(){
		customAlertDialogChange = new AlertDialog.Builder(context,R.style.shakeDialogStyle);  
        View view = inflater.inflate(R.layout.show_dialog_change_verify_code, null); 
        customAlertDialogChange.setView(view);
        tvChangeInput = (TextView) view.findViewById(R.id.tv_store_change_inputcode);
        tvChangeSao = (TextView) view.findViewById(R.id.et_store_change_saocode);
        tvChangeSao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The chooser closes before the capture screen opens.
				dialogOrderChange .dismiss();
				OpenHandler.openCaptureActivity(context, true);
			}
		});
        tvChangeInput.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		dialogOrderChange.dismiss();
        		// The chooser is replaced by the manual-input dialog.
        		createShowOrderVerifyDialog();
        	}
        });
        dialogOrderChange = customAlertDialogChange.show();
	}
	/**
	 * Java lets a field declared after the methods be used by them, so createShowChangeOrderDialog
	 * can assign it.
	 */
	AlertDialog.Builder customAlertDialogChange = null;
	
	//自定义TabAdapter
	class TabStoreOrderPagerAdapter extends FragmentStatePagerAdapter {
		//生成可复用的Fragment
		public TabStoreOrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is built for each request; FragmentStatePagerAdapter may destroy and
			// recreate pages, and their arguments come back with them.
			StoreOrderListFragment fragment = new StoreOrderListFragment();
			Bundle args = new Bundle();
			args.putString("store_id", storeId);
			args.putInt("group_id", groupId);
			int state = 0;
			// Position maps to the same state number, for example the consumed tab at position 2
			// gives state 2. A position outside 0 to 3 keeps state 0, meaning all orders.
			switch (position) {
				case 0:
					//获取全部的订单
					state = 0;
					break;
				case 1:
					state = 1;
					break;
				case 2:
					state = 2;
					break;
				case 3:
					state = 3;
					break;
			}
			args.putInt("state", state);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}
	}


}
