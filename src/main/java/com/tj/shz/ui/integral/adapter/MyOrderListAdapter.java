/*
 * RecyclerView adapter for the user's order list: each row shows the product image, name and time,
 * the price in points, money or both, and a coloured status badge. The caller supplies the list,
 * can append pages with setOrderList and empty it with clear, and gets row taps with the adapter
 * position through a ShopOnItemClickListener. Resources are captured in onCreateViewHolder and
 * used on every bind, so setContent depends on a holder having been created first. Cancelled and
 * unpaid orders get their status in setContent; all other statuses are set in setStatues.
 */
package com.tj.shz.ui.integral.adapter;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.integral.bean.Order;
import com.tj.shz.ui.integral.listener.ShopOnItemClickListener;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的订单列表
 */
public class MyOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Order> orderList;
    /**
     * Set in onCreateViewHolder from the parent's context and read by every bind for colours; it
     * is null until the first holder is created.
     */
    private Resources res;      //色值文件

    public void setOnItemClickListener(ShopOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private ShopOnItemClickListener onItemClickListener;

    public MyOrderListAdapter(List<Order> list) {
        this.orderList = list;
    }

    /**
     * Appends to the current list, creating one if the constructor was given null; the caller must
     * notify the adapter afterwards.
     */
    public void setOrderList(List<Order> list) {
        if (this.orderList == null) {
            this.orderList = new ArrayList<>();
        }
        this.orderList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_order_list_item, parent, false);
        res = parent.getContext().getResources();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        Order order = getItem(position);
        if (order != null) {
            vh.setContent(order);
        }

        if (holder != null) {
            // A new listener is set on each bind, and it reports the position captured at bind
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(holder.itemView, position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (orderList != null) {
            return orderList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns null only when the list itself is null; a position outside the list throws.
     */
    public Order getItem(int position) {
        if (null != orderList) {
            return orderList.get(position);
        }
        return null;
    }

    public void clear() {
        if (orderList != null) {
            orderList.clear();
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.product_img)
        private RatioImageView img;

        @ViewInject(R.id.order_name)
        private TextView name;

        @ViewInject(R.id.status)
        private TextView status;          //订单状态

        @ViewInject(R.id.time)
        private TextView time;

        @ViewInject(R.id.integral)
        private TextView tvintegral;      //积分

        @ViewInject(R.id.tv_money)
        private TextView tv_money;        //金额

        @ViewInject(R.id.add_integral)
        private TextView add_integral;    //+


        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from the row view.
            x.view().inject(this, itemView);
        }

        public void setContent(Order order) {
            name.setText(order.getCommodityName());
            time.setText(order.getOrderFormTime());
            // Totals multiply the unit values by quantity. For example, 3 items at 100 points and
            // 2.5 each give 300积分 and 7.5, which is then formatted by Utils.getDoubleString.
            int integral = order.getCommodityNumber() * order.getPrice();   //商品积分
            double total = order.getCommodityNumber() * order.getMoney();   //商品金额
            int saleType = order.getExchangeMode();
            //初始化 积分 金额
            if(saleType==Order.Mode_Intrger){
                tvintegral.setText(integral + "积分");
                add_integral.setVisibility(View.GONE);
                tv_money.setVisibility(View.GONE);
                tvintegral.setVisibility(View.VISIBLE);
            }else if(saleType==Order.Mode_Money){
                tv_money.setText(Utils.getDoubleString(total) + "元");
                add_integral.setVisibility(View.GONE);
                tvintegral.setVisibility(View.GONE);
                tv_money.setVisibility(View.VISIBLE);
            }else if(saleType==Order.Mode_IntrgerMoney){
                add_integral.setVisibility(View.VISIBLE);
                tvintegral.setText(integral + "积分");
                tv_money.setText(Utils.getDoubleString(total) + "元");
                tvintegral.setVisibility(View.VISIBLE);
                tv_money.setVisibility(View.VISIBLE);
            }
            GlideUtils.loaderHanldeRoundImage(img.getContext(), order.getPicUrl(), img);
            // mutate gives this row's badge its own drawable state, so recolouring it does not
            // affect other rows sharing the same background; the cast requires the status
            // background to be a GradientDrawable.
            GradientDrawable background = (GradientDrawable) status.getBackground().mutate();
            int state = order.getStatus();   //订单状态
            // The fill is reset to white on every bind; only the stroke and text colour differ by
            // status.
            background.setColor(res.getColor(R.color.white));
            // Cancelled takes priority over everything else, including an unpaid money order.
            if(state==Order.CANCLE){
                status.setText("已取消");
                status.setTextColor(res.getColor(R.color.colorPrimary_blue));
                background.setStroke(1, res.getColor(R.color.colorPrimary_blue));
                return;
            }
            // For orders that involve money, a pay state of 0 shows 待支付 whatever the order status
            // is; points-only orders skip this check.
            if(saleType==Order.Mode_Money||saleType==Order.Mode_IntrgerMoney){
                if(order.getPayState()==0){
                    status.setText("待支付");
                    status.setTextColor(res.getColor(R.color.colorPrimary));
                    background.setStroke(1, res.getColor(R.color.colorPrimary));
                    return;
                }
            }
            setStatues(state,order,status,background);
        }

        //设置状态
        private void setStatues(int state,Order order,TextView status,GradientDrawable background){
            // A status matching none of these four keeps the text and colours from the row's
            // previous bind, apart from the white fill set earlier.
            if(state==Order.CHANGED){
                status.setText("已完成");
                status.setTextColor(res.getColor(R.color.order_orange));
                background.setStroke(1, res.getColor(R.color.order_orange));
            }else if(state==Order.WAITING_SEND){
                status.setText("未发货");
                status.setTextColor(res.getColor(R.color.colorPrimary));
                background.setStroke(1, res.getColor(R.color.colorPrimary));
            }else if(state==Order.WATTING_CHANGE){
                status.setText("未提货");
                status.setTextColor(res.getColor(R.color.colorPrimary_blue));
                background.setStroke(1, res.getColor(R.color.colorPrimary_blue));
            }else if(state==Order.SENDED){
                status.setText("已发货");
                status.setTextColor(res.getColor(R.color.integral_purple));
                background.setStroke(1, res.getColor(R.color.integral_purple));
            }
        }
    }
}
