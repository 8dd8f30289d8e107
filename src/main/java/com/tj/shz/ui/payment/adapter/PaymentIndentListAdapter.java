/*
 * Shows payment orders in a RecyclerView. setList appends PaymentQuery records to an internal
 * list, and onCreateViewHolder inflates a row whose five TextViews are bound by xUtils annotation
 * injection. onBindViewHolder then copies one record's business type, account number, date, amount
 * and completion flag into that row. The list is created with the adapter and is only ever emptied
 * in place, so it is never null.
 */
package com.tj.shz.ui.payment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.payment.bean.PaymentQuery;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PaymentIndentListAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    /**
     * Owned by the adapter; setList copies elements in, so later changes to the caller's list do
     * not show here.
     */
    private ArrayList<PaymentQuery> mList = new ArrayList<>();

    public PaymentIndentListAdapter(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    /**
     * Appends rather than replaces: calling it twice with the same three records gives six rows
     * unless removeAllList runs in between. The argument must not be null, since addAll rejects it
     * with a NullPointerException.
     */
    public void setList(ArrayList<PaymentQuery> mList) {
        this.mList.addAll(mList);
    }

    public void removeAllList() {
        if (mList != null) mList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.payment_indent_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        PaymentQuery paymentQuery = getItem(i);
        if (paymentQuery != null) {
            viewHolder1.type.setText(paymentQuery.getSubBusiType());
            viewHolder1.number.setText(paymentQuery.getFeeUserNo());
            viewHolder1.time.setText(paymentQuery.getQryDate());
            // The amount is shown with a U+FFE5 character in front of it. A null amount appears as
            // the text "null" because of string concatenation.
            viewHolder1.sumber.setText("\uffe5" + paymentQuery.getPayFeeSum());
            viewHolder1.state.setText(paymentQuery.getCompFlag());
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus one. The
     * null branch is never reached because mList is always set.
     */
    public PaymentQuery getItem(int i) {
        if (mList != null) {
            return mList.get(i);
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.payment_type_txt)
        TextView type;
        @ViewInject(R.id.payment_num_txt)
        TextView number;
        @ViewInject(R.id.payment_time_txt)
        TextView time;
        @ViewInject(R.id.payment_sum_txt)
        TextView sumber;
        @ViewInject(R.id.payment_state_txt)
        TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills each @ViewInject field with the view of that id found under itemView;
            // the fields stay null until this runs.
            x.view().inject(this, itemView);
        }
    }
}
