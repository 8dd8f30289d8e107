/*
 * Lists integral-mall orders in a RecyclerView, one integral_order_list_item row per Order. The
 * constructor keeps the Context's Resources so binding can look up status colours. setProducts
 * appends orders to a list made on first use and clear empties it, while getItem and getItemCount
 * treat a never-filled adapter as empty. Binding shows the name, order time, image, quantity and
 * total points, plus a status tag whose text, text colour and outlined background depend on the
 * status code.
 */
package com.tj.shz.ui.integral.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.integral.bean.Order;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Order列表适配器
 */
public class ProductListOderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {


    /**
     * Holds Order objects and stays null until the first setProducts call.
     */
    private List<Order> products;
    private Context context;


    /**
     * Appends to the current list, so repeated calls add up rows. clear must run first to replace
     * them, and the caller must notify the adapter afterwards.
     */
    public void setProducts(List<Order> contents) {
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        if (contents != null) {
            this.products.addAll(contents);
        }
    }

    /**
     * Taken from the constructor's Context and used for every colour lookup while binding.
     */
    private Resources res;

    public ProductListOderAdapter(Context context) {
        this.context = context;
        res = context.getResources();
    }

    public void clear() {
        if (products != null) {
            products.clear();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_order_list_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Order order = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // With a null list getItemCount is 0, so a null order is never bound.
        if (order != null) {
            viewHolder.setproduct(order);
        }
    }

    public Order getItem(int position) {
        if (products != null) {
            return products.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (products != null)
            return products.size();
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.product_img)
        private ImageView img;


        @ViewInject(R.id.integral)
        private TextView integral;

        @ViewInject(R.id.time)
        private TextView time;


        @ViewInject(R.id.order_name)
        private TextView name;

        @ViewInject(R.id.status)
        private TextView status;

        @ViewInject(R.id.tv_rest_num)
        private TextView tvRestNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // Injects every @ViewInject field from itemView, and those fields stay null until this
            // runs.
            x.view().inject(this, itemView);
        }

        private void setproduct(Order order) {
            name.setText(order.getCommodityName());

            time.setText(order.getOrderFormTime());

            // The shown points are the line total, quantity times unit price: 3 items at 200 each
            // display 600. Appending the empty string makes it text, so setText does not treat a
            // number as a resource id.
            integral.setText((order.getCommodityNumber() * order.getPrice()) + "");

            imageLoader.displayImage(order.getPicUrl(), img, options);

            tvRestNum.setText("数量：" + order.getCommodityNumber() + "个");

            //Status状态
            //1 未发货
            //2 未兑换
            //3 未提货
            //4 已兑换

            GradientDrawable gradientDrawable = (GradientDrawable) status.getBackground().mutate();
            int st = order.getStatus();
            // mutate() above gives this row its own drawable state, so changing fill and stroke
            // does not recolour other views that share the same background drawable. The cast
            // requires the status background to be a GradientDrawable. The fill is reset to white
            // on each bind before the status stroke is set.
            gradientDrawable.setColor(res.getColor(R.color.white));
            // Each known status sets its text, a text colour and a 1-pixel stroke in that same
            // colour. For example, status 2 shows 未兑换 in colorPrimary_blue.
            if (st == 4) {
                status.setText("已兑换");
                status.setTextColor(res.getColor(R.color.order_orange));
                gradientDrawable.setStroke(1, res.getColor(R.color.order_orange));


            } else if (st == 1) {
                status.setText("未发货");
                status.setTextColor(res.getColor(R.color.colorPrimary));
                gradientDrawable.setStroke(1, res.getColor(R.color.colorPrimary));


            } else if (st == 2) {
                status.setText("未兑换");
                status.setTextColor(res.getColor(R.color.colorPrimary_blue));
                gradientDrawable.setStroke(1, res.getColor(R.color.colorPrimary_blue));

            } else if (st == 3) {
                status.setText("未提货");
                status.setTextColor(res.getColor(R.color.integral_purple));
                gradientDrawable.setStroke(1, res.getColor(R.color.integral_purple));

            }
        }


    }

}
