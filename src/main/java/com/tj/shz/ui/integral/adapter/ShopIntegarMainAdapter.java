/*
 * Builds the integral-mall home page as one RecyclerView in which each Product in the caller's
 * list is a section or an item. getItemViewType returns the product's own type value.
 * onCreateViewHolder maps that value to a layout and holder: -1 gives a top image, 5 a class grid,
 * 1 a buying list, 2 a hot column, and any other value a plain product item. onBindViewHolder then
 * hands the same product to the matching holder. Listeners from the two setters are read at bind
 * time, so they must be set before rows are bound.
 */
package com.tj.shz.ui.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.integral.listener.ShopOnItemClickListener;
import com.tj.shz.ui.viewholder.ShopItemHolder;
import com.tj.shz.ui.viewholder.ShopMainBuyingViewHolder;
import com.tj.shz.ui.viewholder.ShopMainClassViewHolder;
import com.tj.shz.ui.viewholder.ShopMainHotViewHolder;

import java.util.List;

public class ShopIntegarMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference from the constructor, so the adapter reads whatever the caller's list
     * holds at each call.
     */
    private List<Product> columns;

    private ShopOnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListenerMore;

    public void setmOnItemClickListener(ShopOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnClickListenerMore(View.OnClickListener onClickListenerMore) {
        this.onClickListenerMore = onClickListenerMore;
    }

    public ShopIntegarMainAdapter(Context context, List<Product> mcolumns) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.columns = mcolumns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1:
                View view = inflater.inflate(R.layout.shop_main_top_image, null);
                return new ShopMainTopViewHolder(view);
            case 5:
                View viewClass = inflater.inflate(R.layout.shop_main_class_gridview, null);
                return new ShopMainClassViewHolder(viewClass);
            case 1:
                View viewBuying = inflater.inflate(R.layout.shop_main_buying_list, null);
                return new ShopMainBuyingViewHolder(viewBuying);
            case 2:
                View viewhot = inflater.inflate(R.layout.shop_main_colunm_list, null);
                return new ShopMainHotViewHolder(viewhot);
            default:
                return new ShopItemHolder(inflater.inflate(R.layout.shopping_image_text_item, null));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Marks the holder as not recyclable, so RecyclerView does not return it to the pool
            // for reuse at another position.
            holder.setIsRecyclable(false);
        }
        Product product = columns.get(position);
        // ShopMainTopViewHolder matches none of these branches, so the top image row gets no
        // product data.
        if (holder instanceof ShopMainClassViewHolder) {
            ((ShopMainClassViewHolder) holder).setProduct(context, product);
        } else if (holder instanceof ShopMainBuyingViewHolder) {
            ((ShopMainBuyingViewHolder) holder).setOnClickListenerMore(onClickListenerMore);
            ((ShopMainBuyingViewHolder) holder).setProduct(context, product);
        } else if (holder instanceof ShopMainHotViewHolder) {
            ((ShopMainHotViewHolder) holder).setProduct(context, product);
        } else if (holder instanceof ShopItemHolder) {
            ((ShopItemHolder) holder).setProduct(context, product);
            if (holder != null) {
                // Item clicks are wired only for plain product items. The listener gets the
                // position captured at this bind, and a click does nothing while no item listener
                // is set.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClick(holder.itemView, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {

        return columns != null ? columns.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // This is only called for positions below getItemCount, which is 0 for a null list, so
        // columns is non-null here.
        return columns.get(position).getType();
    }
}
