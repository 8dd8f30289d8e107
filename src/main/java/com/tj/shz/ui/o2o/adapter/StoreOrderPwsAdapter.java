/*
 * A ListView adapter that shows an order's voucher codes, one Order per row, as the code text plus
 * a state badge. State "2" strikes the code through and shows a grey "used" badge. State "1" shows
 * a yellow "unused" badge. A row whose code is empty gets only a blank badge label. setList keeps
 * the caller's list reference, and clearlist empties that same list object in place.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.Order;

import java.util.List;

/**
 * 类描述： 订单券码列表
 */
public class StoreOrderPwsAdapter extends BaseAdapter{
	private Context context;
	private List<Order> list;


	public StoreOrderPwsAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<Order> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		if(list == null){
			return 0;

		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if(list != null){
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the entry before any view work; list must have been set through setList, because
		// getView does not check it for null.
		Order entity=list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.store_order_pws_list_item_layout, null);
			holder = new ViewHolder();
			holder.tvorderCode=(TextView) convertView
					.findViewById(R.id.tv_store_order_code);
			holder.tvorderState=(TextView) convertView
					.findViewById(R.id.tv_store_order_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Starts empty, so a row with no code, or with a state other than "1" or "2", gets a blank
		// badge label. Its code text and badge background stay as the recycled row left them.
		String orderState = "";
		if(!TextUtils.isEmpty(entity.getOrder_pwd_num())){
			holder.tvorderCode.setText(entity.getOrder_pwd_num());
			holder.tvorderCode.setPaintFlags(holder.tvorderCode.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			// The constant is on the left, so a null state just falls through both branches
			// without throwing.
			if("2".equals(entity.getOrder_pwd_state())){
				holder.tvorderState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
				// Only the strike-through flag is added; it is cleared above for every other state,
				// so a recycled view reused for an unused code does not keep it.
				holder.tvorderCode.setPaintFlags(holder.tvorderCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                orderState="已使用";
			}else if("1".equals(entity.getOrder_pwd_state())){
				holder.tvorderState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_yellow);
                orderState="未使用";
			}
		}
		holder.tvorderState.setText(orderState);
		return convertView;
	}
	private class ViewHolder{
		private TextView tvorderCode;
		private TextView tvorderState;
	}


	/**
	 * Because setList stored the caller's reference, clearing here also empties the caller's list.
	 * The adapter is not refreshed.
	 */
	public  void clearlist(){
		if(list != null && !list.isEmpty())list.clear();
	}



}
