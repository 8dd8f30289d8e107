/*
 * Feeds a RecyclerView with one ShopSearchResultHolder per Product from the constructor's list,
 * each row inflated from shopping_image_text_item.
 */
package com.tj.shz.ui.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.viewholder.ShopSearchResultHolder;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class ShopMoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
    private List<Product> contents;
    private Context context;
    private LayoutInflater inflater;


    public ShopMoreListAdapter(Context context, List<Product> msgcontents) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Stored by reference, not copied, so the adapter reflects the caller's list, and a null
        // list gives zero rows.
        this.contents = msgcontents;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shopping_image_text_item, null);
        RecyclerView.ViewHolder viewHolder = new ShopSearchResultHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new listener is set on every bind, replacing the previous one on a reused row. It
        // reads the product at the position captured during that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Product product = contents.get(position);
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
