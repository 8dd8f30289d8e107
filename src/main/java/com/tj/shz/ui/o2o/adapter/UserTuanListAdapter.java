/*
 * A RecyclerView adapter for a user's group-buy orders. Each row shows a picture, name, ticket
 * count and total price. The order state picks the badge icon, the status text and which of the
 * pay button, comment button and arrow are visible. setOrderList appends orders and clearList
 * empties them. The listener from setOnClistener is attached to the pay and comment buttons with
 * the row's Order as their tag, so one shared listener can tell which order was tapped. Only the
 * Resources from the constructor's context are kept, for a colour lookup during binding.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.ui.o2o.fragment.UserTuanListFragment;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 团购订单Adapter
 *
 */
public class UserTuanListAdapter extends RecyclerView.Adapter<UserTuanListAdapter.TuanListHolder> implements ImageLoaderInterface{
    /**
     * Created lazily by the first setOrderList; null means getItemCount returns 0.
     */
    private List<Order> orderList;
    private Resources res;
    private LayoutInflater inflater;
    private UserTuanListFragment.BtnOnClickListener onClistener;

    /**
     * Resources is looked up once here and reused by onBindViewHolder for the refund-state text
     * colour.
     */
    public UserTuanListAdapter(Context context) {
        res = context.getResources();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Should be set before rows bind: a row bound while it is null gets no new listener or tag.
     */
    public void setOnClistener(UserTuanListFragment.BtnOnClickListener onClistener) {
        this.onClistener = onClistener;
    }

    /**
     * Adds to the existing orders instead of replacing them, so callers clear first to reload.
     * ArrayList.addAll throws on a null argument.
     */
    public void setOrderList(List<Order> orderList) {
        if (this.orderList == null)
            this.orderList = new ArrayList<>();
        this.orderList.addAll(orderList);
    }

    public void clearList() {
        if (orderList != null && orderList.size() > 0)
            orderList.clear();
    }

    /**
     * Returns null only while the list is unset; an index past the end throws.
     */
    public Order getItem(int num) {
        return (orderList != null ? orderList.get(num) : null);
    }

    @Override
    public TuanListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_tuan_list_item, parent, false);
        TuanListHolder tuanListHolder = new TuanListHolder(itemView);

        return tuanListHolder;
    }

    @Override
    public void onBindViewHolder(TuanListHolder holder, int position) {
        Order tuanOrder = getItem(position);

        if(tuanOrder != null){
            // 给按钮设置点击事件
            if (onClistener != null) {
                // The Order is stored as the tag so the shared listener can read it back from the
                // clicked view.
                holder.tuan_pay.setTag(tuanOrder);
                holder.tuan_comment.setTag(tuanOrder);
                holder.tuan_pay.setOnClickListener(onClistener);
                holder.tuan_comment.setOnClickListener(onClistener);
            }
            // 按订单状态切换按钮和状态图标
            int state = tuanOrder.getState();
            // Every branch sets all three visibilities, arrow, comment and pay, because holders
            // are recycled and would otherwise keep the previous order's buttons.
            switch (state) {
                // State 1 (awaiting payment) is the only state that shows the pay button.
                case 1:
                    holder.tuan_arrow.setVisibility(View.GONE);
                    holder.tuan_comment.setVisibility(View.GONE);
                    holder.tuan_pay.setVisibility(View.VISIBLE);

                    holder.state.setBackgroundResource(R.mipmap.order_un_pay_icon);
                    holder.state.setText("待付款");
                    holder.tuan_state.setText("待付款");
                    break;
                // State 2 (unconsumed) shows only the arrow.
                case 2:
                    holder.tuan_arrow.setVisibility(View.VISIBLE);
                    holder.tuan_comment.setVisibility(View.GONE);
                    holder.tuan_pay.setVisibility(View.GONE);

                    holder.state.setBackgroundResource(R.mipmap.order_un_use_icon);
                    holder.state.setText("未消费");
                    holder.tuan_state.setText("未消费");
                    break;
                // State 3 (consumed) shows only the comment button.
                case 3:
                    holder.tuan_arrow.setVisibility(View.GONE);
                    holder.tuan_comment.setVisibility(View.VISIBLE);
                    holder.tuan_pay.setVisibility(View.GONE);

                    holder.state.setBackgroundResource(R.mipmap.order_used_icon);
                    holder.state.setText("已消费");
                    holder.tuan_state.setText("已消费");
                    break;
                case 4:
                    holder.tuan_arrow.setVisibility(View.GONE);
                    holder.tuan_comment.setVisibility(View.GONE);
                    holder.tuan_pay.setVisibility(View.GONE);

                    holder.state.setBackgroundResource(R.mipmap.order_refunded_icon);
                    holder.state.setText("已退款");
                    holder.tuan_state.setText("已退款");
                    break;
                // Handles 5 (refund in progress) and 6 (refund rejected) by hiding all three
                // controls. Any other value also hides them but leaves the badge and status text
                // from the recycled view.
                default:
                    holder.tuan_arrow.setVisibility(View.GONE);
                    holder.tuan_comment.setVisibility(View.GONE);
                    holder.tuan_pay.setVisibility(View.GONE);

                    if (tuanOrder.getState() == 5) {
                        holder.state.setBackgroundResource(R.mipmap.order_refunding_icon);
                        holder.state.setText("退款中");
                        holder.tuan_state.setText("退款中...");
                    } else if (tuanOrder.getState() == 6) {
                        holder.state.setBackgroundResource(R.mipmap.order_refunded_icon);
                        holder.state.setText("未退款");
                        holder.tuan_state.setText("退款审核不通过...");
                    }
                    holder.tuan_state.setTextColor(res.getColor(R.color.colorPrimary));
                    break;
            }

            // 给View赋值
            holder.group_name.setText(tuanOrder.getGroup_name());
            // Built by concatenation: buyer_count 2 and group_price "99" give "2张 |" and "总价：￥99".
            holder.tuan_number.setText(tuanOrder.getBuyer_count() + "张 |");
            holder.tuan_price.setText("总价：￥" + tuanOrder.getGroup_price());
            // imageLoader and options come from ImageLoaderInterface, which the adapter
            // implements.
            imageLoader.displayImage(tuanOrder.getGroup_pic(), holder.tuan_img, options);
        }
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    // 团购列表View缓存
    public class TuanListHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tuan_img)
        public ImageView tuan_img;
        @ViewInject(R.id.tuan_img_state)
        public TextView state;
        @ViewInject(R.id.group_name)
        public TextView group_name;
        @ViewInject(R.id.tuan_number)
        public TextView tuan_number;
        @ViewInject(R.id.tuan_price)
        public TextView tuan_price;
        @ViewInject(R.id.tuan_pay)
        public TextView tuan_pay;
        @ViewInject(R.id.tuan_comment)
        public TextView tuan_comment;
        @ViewInject(R.id.tuan_state)
        public TextView tuan_state;
        @ViewInject(R.id.tuan_arrow)
        public ImageView tuan_arrow;


        /**
         * Delegates with true, so views created through onCreateViewHolder always get injected
         * fields.
         */
        public TuanListHolder(View view) {
            this(view, true);
        }

        public TuanListHolder(View view, boolean injectViewOrNo) {
            super(view);
            if (injectViewOrNo) {
                x.view().inject(this, view);
            }
        }
    }
}
