/*
 * Lists a store's flash-sale entries in a RecyclerView using FlashSaleSearchResultItemHolder rows.
 * Each bind tags the row view with its entry and attaches the shared click listener. On a tap, the
 * listener opens that entry's flash-sale screen through OpenHandler. setColumn stores the entries
 * list by reference, and a null list shows no rows.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.viewhoder.FlashSaleSearchResultItemHolder;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.survey.FlashSaleSearchResultAdapter;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class StoreDetailFlashSaleAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    public static final String TAG = FlashSaleSearchResultAdapter.class.getSimpleName();

    private FlashSaleContent column;

    private List<FlashSaleContent> contents;

    public void setColumn(List<FlashSaleContent> contents) {
        this.contents = contents;
    }

    private LayoutInflater inflater;
    /**
     * Reads the entry stored as the view's tag during binding and hands it to OpenHandler.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlashSaleContent flashSaleContent = (FlashSaleContent) v.getTag();
            OpenHandler.openFlashSales(v.getContext(), flashSaleContent);

        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(R.layout.flashsale_search_result_list_item, null);
        RecyclerView.ViewHolder vh = new FlashSaleSearchResultItemHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FlashSaleContent content = contents.get(position);
        // A null entry returns before the tag and listener are set, so such a row only responds to
        // taps if it was bound earlier.
        if (content == null || holder == null) {
            return;
        }
        View view = holder.itemView;
        view.setTag(content);
        view.setOnClickListener(onClickListener);
        if (holder instanceof FlashSaleSearchResultItemHolder) {
            FlashSaleSearchResultItemHolder vh = (FlashSaleSearchResultItemHolder) holder;
            vh.setData(content);
        }
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

}
