/*
 * Shows a list of goods entries in a RecyclerView, one FlashSaleGoodsItemViewHolder per entry.
 * Binding stores each entry in its row view's tag. The shared click listener reads that tag back
 * and starts FlashSaleSortActivity with the entry's id as the "id" extra. setColumn takes the
 * entries list by reference, and a null list shows no rows.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.FlashSaleSortActivity;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.viewhoder.FlashSaleGoodsItemViewHolder;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class HomeFlashSaleGoodsSectionAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    public static final String TAG = HomeFlashSaleGoodsSectionAdapter.class.getSimpleName();

    private FlashSaleContent column;

    private List<FlashSaleContent> contents;

    public FlashSaleContent getColumn() {
        return column;
    }

    public void setColumn(List<FlashSaleContent> contents) {
        this.contents = contents;
    }

    private LayoutInflater inflater;
    /**
     * One listener serves every row; it depends on onBindViewHolder having tagged the view and
     * does nothing for an untagged view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlashSaleContent content = (FlashSaleContent) v.getTag();
            if (content != null) {
                Intent intent = new Intent(v.getContext(), FlashSaleSortActivity.class);
                intent.putExtra("id" , content.getId());
                v.getContext().startActivity(intent);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context and reused for later
        // rows.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }

        FlashSaleContent content = contents.get(viewType);
        View view = inflater.inflate(R.layout.flashsale_goods_list_item, null);
        RecyclerView.ViewHolder vh = new FlashSaleGoodsItemViewHolder(view);
        vh.itemView.setOnClickListener(onClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FlashSaleContent content = contents.get(position);
        // A null entry returns early, leaving the row's tag and content as they were.
        if (content == null || holder == null) {
            return;
        }
        View view = holder.itemView;
        // The tag is what the click listener reads, so it must be set on each bind as holders are
        // rebound.
        view.setTag(content);
        FlashSaleGoodsItemViewHolder vh = (FlashSaleGoodsItemViewHolder) holder;
        vh.setData(content);
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    /**
     * Returning the position gives every row its own view type, so onCreateViewHolder receives the
     * position as viewType and recycled holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
