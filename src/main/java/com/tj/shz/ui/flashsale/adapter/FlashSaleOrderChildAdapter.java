/*
 * Lists the goods inside one flash-sale order: image, name, spec, price prefixed with ¥, and
 * quantity. Each row also has a comment button that, when tapped, opens
 * FlashSaleCommentPubActivity with the row's FlashOrder as the "order" extra. Whether the button
 * is shown depends on the type set through setType together with the item's isComment flag; the
 * type is read at bind time, so it must be set before rows are bound to take effect.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.FlashSaleCommentPubActivity;
import com.tj.shz.ui.flashsale.bean.FlashOrder;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleOrderChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

    /**
     * Replaced by reference in setOrderList, which does not notify; FlashSaleOrderAdapter calls
     * notifyDataSetChanged after attaching this adapter.
     */
    private List<FlashOrder> orderList = new ArrayList<>();
    private Context context;

    public FlashSaleOrderChildAdapter(Context context) {
        this.context = context;
    }

    public void setOrderList(List<FlashOrder> orderList) {
        this.orderList = orderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_flash_order_child_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FlashOrder order = getItem(position);
        if (order != null) {
            viewHolder.setData(order);
            viewHolder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        if (orderList.size() > 0) {
            return orderList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.product_img)
        private ImageView product_img;
        @ViewInject(R.id.product_name)
        private TextView product_name;
        @ViewInject(R.id.price)
        private TextView price;
        @ViewInject(R.id.number)
        private TextView num;
        @ViewInject(R.id.comment)
        private TextView tv_comment;
        @ViewInject(R.id.order_spec_value)
        private TextView order_spec_value;

        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the annotated fields from itemView; they are null before this call.
            x.view().inject(this, itemView);
        }

        private void setData(FlashOrder order) {
            imageLoader.displayImage(order.getImage(), product_img, options);
            product_name.setText(order.getGoodsName());
            order_spec_value.setText(order.getOrder_spec_value());
            price.setText("¥" + order.getPrice());
            num.setText("数量：" + order.getNum());
            // The order is kept as the button's tag, so the click handler reads whichever order
            // this row was bound to most recently.
            tv_comment.setTag(order);
            // Visibility changes only for a completed order; for other types the view keeps its
            // previous state, including from earlier binds.
            if (type == FlashOrder.TYPE_COMPLETE) {
                // isComment 0 shows the button and any other value hides it, e.g. an
                // already-commented order with 1 gets no button.
                if (order.getIsComment() == 0) {
                    tv_comment.setVisibility(View.VISIBLE);
                } else {
                    tv_comment.setVisibility(View.GONE);
                }
            }
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FlashSaleCommentPubActivity.class);
                    // The tag is cast back to FlashOrder and passed as an extra, which requires
                    // FlashOrder to be Serializable or Parcelable for this overload to compile.
                    intent.putExtra("order", (FlashOrder) tv_comment.getTag());
                    context.startActivity(intent);
                }
            });
        }

    }

    public FlashOrder getItem(int pos) {
        if (orderList.size() > 0) {
            return orderList.get(pos);
        }
        return null;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Compared with FlashOrder.TYPE_COMPLETE in setData; stays 0 until setType is called.
     */
    private int type;

    /**
     * Does not notify, so rows already bound keep their button state until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }
}
