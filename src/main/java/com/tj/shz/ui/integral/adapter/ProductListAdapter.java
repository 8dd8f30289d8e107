/*
 * Shows integral-mall products in a RecyclerView, one integral_product_list_item row per Product.
 * Callers fill the adapter with setProducts, which appends to an internal list made on first use,
 * and empty it with clear. getItemCount and getItem both read that list and treat a never-filled
 * adapter as empty. Each row's views are injected by xUtils in the holder constructor. Binding
 * then fills the name, image, price, remaining count and snap-up badge from the Product.
 */
package com.tj.shz.ui.integral.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Product列表适配器
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {


    /**
     * Created by the first setProducts call, so it stays null until then and every reader checks
     * for null.
     */
    private List<Product> products;


    /**
     * Appends rather than replaces: two calls with two items each leave four rows, so call clear
     * first to replace them. A null argument still creates the empty list. No change notification
     * is sent here, so the caller must notify the adapter for new rows to appear.
     */
    public void setProducts(List<Product> contents) {
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        if (contents != null) {
            this.products.addAll(contents);
        }
    }

    public void clear() {
        if (products != null) {
            products.clear();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_product_list_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItem only returns null before any setProducts call, and then getItemCount is 0, so
        // binding does not happen.
        Product product = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (product != null) {
            viewHolder.setproduct(product);
        }
    }

    public Product getItem(int position) {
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

        @ViewInject(R.id.product_name)
        private TextView name;

        @ViewInject(R.id.remain)
        private TextView remain;

        @ViewInject(R.id.tv_qg_icon)
        private TextView tvQgIcon;


        @ViewInject(R.id.tv_qg_time)
        private TextView tv_qg_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills every @ViewInject field from itemView here, so the fields are null
            // before this call and setproduct must only run after construction.
            x.view().inject(this, itemView);
        }


        private void setproduct(Product product) {
            name.setText(product.getName());
            // imageLoader and options are not declared in this class or its superclass, so they
            // come from ImageLoaderInterface.
            imageLoader.displayImage(product.getPicUrl(), img, options);
            ViewUtils.setViewRate(img, 4, 3);
            // Appending an empty string turns the price into text. A bare int passed to setText
            // would be looked up as a string resource id.
            integral.setText(product.getPrice() + "");
            remain.setText("剩余" + product.getRemain() + "个");

            // The time label is only shown in the snap-up state and is hidden in every other
            // state, so a recycled holder does not keep a previous product's label.
            if (product.IsPanicBuyingFlag()) {
                // The badge is shown for every panic-buying product. Its text and background then
                // follow the first matching sub-state: coming soon, in progress, or ended.
                tvQgIcon.setVisibility(View.VISIBLE);
                tv_qg_time.setVisibility(View.GONE);
                if (product.IstoSnapUp()) {
                    //2 即将抢购
                    tvQgIcon.setBackgroundResource(R.mipmap.icon_qg_starting);
                    tvQgIcon.setText("即将抢购");
                } else if (product.IsSnapUp()) {
                    //3 抢购中
                    tvQgIcon.setBackgroundResource(R.mipmap.icon_qg_jf_top);
                    tvQgIcon.setText("抢购");

                    // The start date, with the 开抢 suffix, is shown only while the snap-up is in
                    // progress.
                    tv_qg_time.setText(product.getStartDate() + "开抢");
                    tv_qg_time.setVisibility(View.VISIBLE);

                } else if (product.IsSnapUpEnd()) {
                    //4 抢购结束
                    tvQgIcon.setBackgroundResource(R.mipmap.icon_qg_eding);
                    tvQgIcon.setText("抢购结束");
                }
            } else {
                // 非抢购活动
                tvQgIcon.setVisibility(View.GONE);
                tv_qg_time.setVisibility(View.GONE);
            }

        }


    }

}
