/*
 * A RecyclerView adapter that lists group-buy offers, one card per Order. Each card shows title,
 * prices, counts, a time range, a picture and a coloured status badge. addContents appends data
 * and clear empties it, and neither notifies the RecyclerView, so the caller must refresh it
 * afterwards. onCreateViewHolder inflates the card and lets xUtils inject its views.
 * onBindViewHolder passes the Order at that position to the holder's setData, which hands the
 * badge to the outer showOrderState.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StoreGroupBuyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created lazily by the first addContents; while it is null, getItemCount reports 0 and
     * getItem returns null.
     */
    private List<Order> contents;
    private Context mContext;
    /**
     * log tag
     */
    public static final String TAG = EcListItemAdapter.class.getSimpleName();

    public StoreGroupBuyListAdapter(Context context){
        mContext = context;
    }
    /**
     * Appends instead of replacing, so pages loaded one after another accumulate. A null argument
     * still creates the empty list.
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
        // Passing parent with attachToRoot false lets the card's root layout params apply inside
        // the RecyclerView without attaching it twice.
        View itemView = inflater.inflate(R.layout.store_group_buy_list_item_layout, parent, false);
        RecyclerView.ViewHolder holder = new StoreGroupBuyViewListHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates this holder type; the instanceof check guards the cast.
        if(holder instanceof StoreGroupBuyViewListHolder){
            StoreGroupBuyViewListHolder storeHolder = (StoreGroupBuyViewListHolder)holder;
            storeHolder.setData(getItem(position));
        }
    }

    /**
     * Once contents exists, an out-of-range position throws from List.get instead of returning
     * null.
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
    //显示订单状态（1-待审核、2-审核未通过、3-未开始、4-正进行、5-已过期）
    private void showOrderState(TextView textView,int state){
        String result="";
        switch (state){
            case 1://待审核
                textView.setBackgroundResource(R.drawable.common_round_shape_store_order_state_bule);
                result ="待审核";
                break;
            case 2://审核未通过
                textView.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
                result ="审核未通过";
                break;
            case 3://未开始
                textView.setBackgroundResource(R.drawable.common_round_shape_store_order_state_yellow);
                result ="未开始";
                break;
            case 4://正进行
                textView.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gree);
                result ="正进行";
                break;
            case 5://已过期
                textView.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
                result ="已过期";
                break;
        }
        // Runs for every state, so a recycled badge never keeps the previous order's label text.
        textView.setText(result);
    }
    /**
     * 团购列表holder类
     */
    public class StoreGroupBuyViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
        @ViewInject(R.id.iv_store_groupbuy_image)
        public ImageView groupPic;

        @ViewInject(R.id.tv_store_buy_title)
        public TextView groupName;
        @ViewInject(R.id.tv_store_buy_price)
        public TextView groupPrice;
        @ViewInject(R.id.tv_store_buy_cost_price)
        public TextView originalPrice;
        @ViewInject(R.id.tv_store_buy_allnum)
        public TextView buyerCount;
        @ViewInject(R.id.tv_store_buy_costnum)
        public TextView buyerNum;

        @ViewInject(R.id.tv_store_buy_state)
        public TextView state;
        @ViewInject(R.id.tv_store_buy_duration)
        public TextView timeduration;



        public StoreGroupBuyViewListHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }



        /**
         * Fields are overwritten on every bind, so a recycled holder shows only the current order.
         * For example, start "10:00" and end "12:00" give "10:00~12:00".
         */
        public void setData(Order order){
            groupName.setText(order.getGroup_name());
            groupPrice.setText(order.getGroup_price());
            originalPrice.setText("原价:"+order.getOriginal_price());
            buyerCount.setText("团购数量:"+order.getBuyer_count());
            buyerNum.setText("已售:"+order.getBuyer_num());
            timeduration.setText(order.getStart_time()+"~"+order.getEnd_time());

            // imageLoader and options come from ImageLoaderInterface, which this holder
            // implements.
            imageLoader.displayImage(order.getGroup_pic(), groupPic,options);
            showOrderState(state,order.getState());
        }
    }
}
