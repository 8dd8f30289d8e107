/*
 * Lists the child items of one FlashSaleContent column in a RecyclerView with
 * FlashSaleSelectionItemViewHolder rows. setColumn stores the column and uses its child list as
 * the data. Binding puts each item in its row view's tag, and the click listener reads it back.
 * type decides where a tap leads: type 1 opens a store detail screen with the item's id as a
 * string, and any other value opens the item's flash-sale screen through OpenHandler.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.viewhoder.FlashSaleSelectionItemViewHolder;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class HomeFlashSaleSectionAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    public static final String TAG = HomeFlashSaleSectionAdapter.class.getSimpleName();

    private FlashSaleContent column;

    private List<FlashSaleContent> contents;

    /**
     * Defaults to 0, so taps open the flash-sale screen until setType(1) is called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public FlashSaleContent getColumn() {
        return column;
    }

    public void setColumn(FlashSaleContent column) {
        this.column = column;
        // The column must be non-null; its child list may be null, which getItemCount treats as
        // empty.
        this.contents = column.getListItem();
    }

    private LayoutInflater inflater;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlashSaleContent flashSaleContent = (FlashSaleContent) v.getTag();
            if (type == 1) {
                // An item with id 42 opens the store detail for "42".
                String storeId = String.valueOf(flashSaleContent.getId());
                OpenHandler.openFlashStoreDetail(v.getContext(), storeId);
            } else {
                OpenHandler.openFlashSales(v.getContext(), flashSaleContent);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }

        FlashSaleContent content = contents.get(viewType);
        View view = inflater.inflate(R.layout.flashsale_selection_list_item, null);
        RecyclerView.ViewHolder vh = new FlashSaleSelectionItemViewHolder(view);
        vh.itemView.setOnClickListener(onClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FlashSaleContent item = contents.get(position);
        if (item == null || holder == null) {
            return;
        }
        View view = holder.itemView;
        view.setTag(item);
        // Only this holder type gets its data set; any other holder is tagged but left unfilled.
        if (holder instanceof FlashSaleSelectionItemViewHolder) {
            FlashSaleSelectionItemViewHolder vh = (FlashSaleSelectionItemViewHolder) holder;
            vh.setData(item);
        }
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so onCreateViewHolder gets the position as viewType
        // and holders are not reused across positions.
        return position;
    }
}
