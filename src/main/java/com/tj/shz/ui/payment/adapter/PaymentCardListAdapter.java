/*
 * Feeds a ListView-style widget with saved payment accounts: setList hands the adapter a list,
 * getCount and getItem read from it, and getView fills one recycled row with the account number,
 * user name and address of the PaymentQuery at that position. The adapter keeps the caller's list
 * object itself rather than a copy, so setList and removeAllList both act on that shared list.
 */
package com.tj.shz.ui.payment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.payment.bean.PaymentQuery;

import java.util.ArrayList;
import java.util.List;

public class PaymentCardListAdapter extends BaseAdapter {

    private List<PaymentQuery> paymentList;
    private LayoutInflater mInflater;

    public PaymentCardListAdapter(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }


    /**
     * A null argument becomes an empty list, so after any setList call getCount returns 0 rather
     * than failing. Nothing here notifies the attached view of the change.
     */
    public void setList(List<PaymentQuery> paymentList) {
        if (paymentList != null) {
            this.paymentList = paymentList;
        } else {
            this.paymentList = new ArrayList<>();
        }
    }


    @Override
    public int getCount() {
        if (paymentList == null)
            return 0;
        return paymentList.size();
    }

    @Override
    public Object getItem(int position) {
        if (paymentList != null)
            return paymentList.get(position);
        return null;
    }

    /**
     * Clears the list object last passed to setList, so the caller's own list is emptied too.
     */
    public void removeAllList() {

        if (paymentList != null)
            paymentList.clear();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount is 0 while no list is set, so the widget only asks for positions that exist and
        // billBean is not null here.
        PaymentQuery billBean = (PaymentQuery) getItem(position);
        ViewHolder holder;
        // A null convertView means no row is being recycled, so one is inflated and its three
        // TextViews are cached in a ViewHolder tag. A recycled row reuses that tag and skips
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.payment_cardlist_item, null);
            /** 得到各个控件的对象 */
            holder.numView = (TextView) convertView.findViewById(R.id.card_num_text);
            holder.userView = (TextView) convertView.findViewById(R.id.card_username_text);
            holder.addressView = (TextView) convertView.findViewById(R.id.card_address_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.numView.setText(billBean.getFeeUserNo());
        holder.userView.setText(billBean.getFeeUserName());
        holder.addressView.setText(billBean.getAddress());

        return convertView;
    }


    /**
     * Per-row cache of the three text fields, stored as the row view's tag.
     */
    class ViewHolder {
        TextView numView;
        TextView userView;
        TextView addressView;
    }

}
