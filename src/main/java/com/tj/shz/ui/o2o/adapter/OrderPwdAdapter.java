/*
 * Lists the codes of an order. setPwdsList supplies Order entries, and getView shows each one's
 * number and shows or hides a line over it according to its state. getView also wires the icon to
 * the listener from setClickListenerl, and the listener receives the row's Order through the
 * icon's tag.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.activity.OrderDetailActivity;
import com.tj.shz.ui.o2o.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderPwdAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list so the count is zero before setPwdsList; passing null also gives a
     * count of zero.
     */
    private List<Order> pwdsList=new ArrayList<>();
    private OrderDetailActivity.ErWmClickListener clickListenerl;

    public OrderPwdAdapter(Context context) {
        this.context = context;
        // Created once here and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;


    public void setPwdsList(List<Order> pwdsList) {
        this.pwdsList = pwdsList;
    }

    @Override
    public int getCount() {
        return pwdsList != null ? pwdsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pwdsList != null ? pwdsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Order order=pwdsList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.orderpwd_list_item, null);
            holder.order_pwd_num = (TextView) convertView.findViewById(R.id.order_pwd_num);
            holder.middle_line = convertView.findViewById(R.id.middle_line);
            holder.erwm_icon = (ImageView) convertView.findViewById(R.id.erwm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (order != null) {
            holder.order_pwd_num.setText(order.getOrder_pwd_num());
            String state= order.getOrder_pwd_state();
            // State "1" hides the line, and "2" or "3" show it; any other non-empty value leaves
            // the line as the recycled row last had it. An empty or null state skips both the line
            // update and the click wiring below.
            if (!TextUtils.isEmpty(state)){
                if (state.equals("1")){
                    holder.middle_line.setVisibility(View.GONE);
                }else if (state.equals("2")){
                    holder.middle_line.setVisibility(View.VISIBLE);
                }else if (state.equals("3")){
                    holder.middle_line.setVisibility(View.VISIBLE);
                }
                // The Order goes into the icon's tag so the shared listener can tell which row was
                // clicked. With no listener set, nothing is attached, so set the listener before
                // the list is drawn.
                if (clickListenerl!=null){
                    holder.erwm_icon.setTag(order);
                    holder.erwm_icon.setOnClickListener(clickListenerl);
                }
            }

        }
        return convertView;
    }

    public void setClickListenerl(OrderDetailActivity.ErWmClickListener clickListenerl) {
        this.clickListenerl = clickListenerl;
    }

    class ViewHolder {
        private TextView order_pwd_num;
        private View middle_line;
        private ImageView erwm_icon;

    }
}
