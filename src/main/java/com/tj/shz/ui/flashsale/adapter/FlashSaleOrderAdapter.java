/*
 * Lists flash-sale orders per store: each outer row shows the store, a supplier name or a
 * self-operated label, total price, item count and a status label, and hosts a nested RecyclerView
 * whose FlashSaleOrderChildAdapter lists the goods from order.getOrderList(). setOrderList keeps
 * the caller's list by reference and clear() empties that same list, and neither notifies the
 * view. Holders are marked non-recyclable on bind, and each setData call builds a new layout
 * manager, divider decoration and child adapter for the nested list.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashOrder;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FlashOrder> orderList = new ArrayList<>();
    private Context context;

    public FlashSaleOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOrderList(List<FlashOrder> orderList) {
        this.orderList = orderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the row's XML layout params are
        // kept.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flash_sale_order_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (viewHolder != null) {
            // Stops RecyclerView from putting this holder back into its pool for reuse by another
            // position.
            viewHolder.setIsRecyclable(false);
        }
        FlashOrder order = getItem(position);
        // getItem returns null only for an empty list, in which case nothing is bound.
        if (order != null) {
            viewHolder.setData(order);
        }
    }

    @Override
    public int getItemCount() {
        if (orderList.size() > 0) {
            return orderList.size();
        }
        return 0;
    }

    /**
     * Empties the shared list in place; the caller still has to notify the adapter.
     */
    public void clear() {
        if (orderList.size() > 0) {
            orderList.clear();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.store_name)
        private TextView store_name;
        @ViewInject(R.id.complete_icon)
        private ImageView complete_icon;
        @ViewInject(R.id.type)
        private TextView tv_type;
        @ViewInject(R.id.child_recycler_view)
        private RecyclerView child_recycler_view;
        @ViewInject(R.id.price)
        private TextView price;
        @ViewInject(R.id.num)
        private TextView num;
        @ViewInject(R.id.supplier_name)
        private TextView supplier_name;
        @ViewInject(R.id.autotrophy)
        private TextView autotrophy;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        private void setData(FlashOrder order) {
            store_name.setText(order.getStore_name());
            // issupplier 1 shows the supplier name and hides the self-operated label; any other
            // value shows the self-operated label instead.
            if (order.getIssupplier() == 1) {
                supplier_name.setVisibility(View.VISIBLE);
                autotrophy.setVisibility(View.GONE);
                supplier_name.setText(order.getSupplier_name());
            } else {
                supplier_name.setVisibility(View.GONE);
                autotrophy.setVisibility(View.VISIBLE);
            }
            price.setText(order.getGoodPrice());
            num.setText("共" + order.getGoodNum() + "件商品");
            // The checks run in this order and the first true one wins, e.g. an order reporting
            // both complete and refunding shows the completed text; if none match, the label keeps
            // the text it already had.
            if (order.isComplete()) {
                tv_type.setText("已完成");
            } else if (order.isWaitingPay()) {
                tv_type.setText("待付款");
            } else if (order.isWaitingSend()) {
                tv_type.setText("待发货");
            } else if (order.isWaitingGet()) {
                tv_type.setText("待收货");
            } else if (order.isRefunding()) {
                tv_type.setText("退货中");
            } else if (order.isRefund()) {
                tv_type.setText("已退货/已退款");
            } else if (order.isRefundWait()) {
                tv_type.setText("退货待审核");
            } else if (order.isWaitingPass()) {
                tv_type.setText("退货审核通过");
            } else if (order.isWaitingUnPass()) {
                tv_type.setText("退货审核未通过");
            } else if (order.isCancle()) {
                tv_type.setText("订单已取消");
            }
            // The completion badge is shown only for completed orders.
            if (order.isComplete()) {
                complete_icon.setVisibility(View.VISIBLE);
            } else {
                complete_icon.setVisibility(View.GONE);
            }
            // Cancelled orders get the subtitle color and all other states the primary color.
            if (order.isCancle()) {
                tv_type.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
            } else {
                tv_type.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            // A fresh LinearLayoutManager replaces any previous one on the nested list.
            child_recycler_view.setLayoutManager(new LinearLayoutManager(context));
            child_recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
            // setType is not called on the child adapter here, so its type field stays at the int
            // default of 0.
            FlashSaleOrderChildAdapter adapter = new FlashSaleOrderChildAdapter(context);
            adapter.setOrderList(order.getOrderList());
            child_recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Null only for an empty list; other positions go straight to List.get.
     */
    public FlashOrder getItem(int pos) {
        if (orderList.size() > 0) {
            return orderList.get(pos);
        }
        return null;
    }
}
