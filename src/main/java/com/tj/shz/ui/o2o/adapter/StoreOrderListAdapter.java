/*
 * A RecyclerView adapter that lists a store's orders, one row per Order. Each row shows the
 * verification code, name, member, quantity, price, up to three timestamps and a coloured status
 * badge. Data is appended with addContents and emptied with clear, and neither notifies the
 * RecyclerView. Its holder has the same name as the one in StoreGroupBuyListAdapter but is a
 * separate inner class bound to the detail layout. setData fills the text fields and hides missing
 * timestamps, then delegates the badge to showOrderState.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StoreOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first addContents; getItemCount treats null as an empty list.
     */
    private List<Order> contents;
    private Context mContext;
    /**
     * log tag
     */
    public static final String TAG = EcListItemAdapter.class.getSimpleName();

    public StoreOrderListAdapter(Context context){
        mContext = context;
    }
    /**
     * Appends, so successive pages accumulate; null data leaves the list unchanged but still
     * creates it.
     */
    public void addContents(List<Order> datas){
        if(contents == null){
            contents = new ArrayList<>();
        }
        if(datas != null){
            contents.addAll(datas);
        }
    }
    public void clear(){
        if(contents != null){
            contents.clear();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // get a layout inflater
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated against parent with attachToRoot false, so the detail layout's params are kept
        // and the RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.store_group_buy_list_item_detail_layout, parent, false);
        RecyclerView.ViewHolder holder = new StoreGroupBuyViewListHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this holder type is created, and the check protects the cast.
        if(holder instanceof StoreGroupBuyViewListHolder){
            StoreGroupBuyViewListHolder storeHolder = (StoreGroupBuyViewListHolder)holder;
            storeHolder.setData(getItem(position));
        }
    }

    /**
     * Returns null only before any data was added; otherwise List.get throws on a bad index.
     */
    public Order getItem(int position) {
        if(contents != null){
            return contents.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if(contents != null){
            return contents.size();
        }
        return 0;
    }
    //显示订单状态（1-未消费、2-已消费、3-已退款、4-部分消费）
    private void showOrderState(TextView textView,int state){
        String result="";
        switch (state){
            case 1://未消费
                textView.setBackgroundResource(R.drawable.common_round_shape_store_order_state_yellow);
                result ="未消费";
                break;
            case 2://已消费
                textView.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gree);
                result ="已消费";
                break;
            case 3://已退款
                textView.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
                result ="已退款";
                break;
            //4-部分消费
            case 4:
                textView.setBackgroundResource(R.drawable.common_round_shape_store_order_state_bule);
                result ="部分消费";
                break;
        }
        // Set after the switch, so an unmatched state still overwrites any old label with an empty
        // string.
        textView.setText(result);
    }
    /**
     * 订单列表holder类
     */
    public class StoreGroupBuyViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
        @ViewInject(R.id.tv_store_buy_name)
        public TextView groupName;
        @ViewInject(R.id.tv_store_buy_num)
        public TextView number;
        @ViewInject(R.id.tv_store_buy_username)
        public TextView memberName;
        @ViewInject(R.id.tv_store_buy_verify_code)
        public TextView orderOut;
        @ViewInject(R.id.tv_store_buy_add_time)
        public TextView tvaddTime;
        @ViewInject(R.id.tv_store_buy_refund_time)
        public TextView tvrefundTime;
        @ViewInject(R.id.tv_store_buy_use_time)
        public TextView tvuseTime;

        @ViewInject(R.id.tv_store_buy_price)
        public TextView price;
        @ViewInject(R.id.tv_store_buy_state)
        public TextView state;



        public StoreGroupBuyViewListHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }



        public void setData(Order order){
            orderOut.setText(order.getOrder_sn());
            groupName.setText("名称："+order.getGroup_name());
            memberName.setText("会员名称："+order.getMember_name());
            number.setText("数量："+order.getBuyer_num());
            price.setText("价格："+order.getGroup_price());

            String addTime =order.getAdd_time();
            String useTime =order.getUse_time();
            String refundTime=order.getRefund_time();
            // A timestamp that is null, empty or "0" hides its line. TextUtils.isEmpty is checked
            // first, so equals never runs on null. For example, an unconsumed order with useTime
            // "0" has no consumption-time line.
            if((TextUtils.isEmpty(addTime))|| addTime.equals("0")){
                tvaddTime.setVisibility(View.GONE);
            }else {
                tvaddTime.setText("下单时间："+addTime);
                // VISIBLE is set explicitly because a recycled holder may still be GONE from an
                // earlier order.
                tvaddTime.setVisibility(View.VISIBLE);
            }
            if((TextUtils.isEmpty(useTime))|| useTime.equals("0")){
                tvuseTime.setVisibility(View.GONE);
            }else {
                tvuseTime.setText("消费时间："+useTime);
                tvuseTime.setVisibility(View.VISIBLE);
            }
            // The refund line follows the same rule as the other two timestamps, so each line is
            // decided independently.
            if((TextUtils.isEmpty(refundTime))|| refundTime.equals("0")){
                tvrefundTime.setVisibility(View.GONE);
            }else {
                tvrefundTime.setText("退款时间："+refundTime);
                tvrefundTime.setVisibility(View.VISIBLE);
            }

            // The badge is updated last; its text and background depend only on order.getState().
            showOrderState(state,order.getState());
        }
    }
}
