/*
 * Lists search-result products in a RecyclerView, each row a ShopSearchResultHolder inflated from
 * shopping_image_text_item. Binding passes the product and Context to the holder. It also sets a
 * click listener that opens the product detail screen for that product's id.
 */
package com.tj.shz.ui.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.viewholder.ShopSearchResultHolder;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class ShopSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
    private List<Product> contents;
    private Context context;
    private LayoutInflater inflater;

    public ShopSearchResultAdapter(Context context, List<Product> contents) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Used by reference, so rows follow the caller's list and a null list shows nothing.
        this.contents = contents;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shopping_image_text_item, null);
        RecyclerView.ViewHolder viewHolder = new ShopSearchResultHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener below captures the exact product bound to this row.
        final Product product = contents.get(position);
        //如果是我们的ListHolder
        if (holder instanceof ShopSearchResultHolder) {
            ((ShopSearchResultHolder) holder).setData(product,context);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null entry in the list makes the click do nothing.
                if (product != null) {
                    OpenHandler.openShopProductDtailActivity(context, product.getId());
                }
            }
        });

    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and returns null only when
     * no list was given.
     */
    public Product getItem(int position) {
        if (contents != null) {
            return contents.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }
}
