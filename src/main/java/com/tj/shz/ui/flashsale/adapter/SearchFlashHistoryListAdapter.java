/*
 * Shows saved search keywords as a RecyclerView of text rows. Each bind puts the
 * FlashSaleSearchKeyWord in the title view's tag and shows its word. The click listener from the
 * search screen is attached to the title when a holder is created, so on a tap it can read the
 * keyword from that tag.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.FlashSaleSearchActivity;
import com.tj.shz.ui.flashsale.bean.FlashSaleSearchKeyWord;

import java.util.List;

public class SearchFlashHistoryListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private FlashSaleSearchActivity.ListClickListener onClistener;
    private List<FlashSaleSearchKeyWord> keyWordlist;

    public void setKeyWordlist(List<FlashSaleSearchKeyWord> keyWordlist) {
        this.keyWordlist = keyWordlist;
    }

    public SearchFlashHistoryListAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnClistener(FlashSaleSearchActivity.ListClickListener onClistener) {
        this.onClistener = onClistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.flash_serach_listview_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // keyWordlist is non-null here because getItemCount reports 0 for a null list.
        FlashSaleSearchKeyWord stringEntity = keyWordlist.get(position);
        vh.title.setTag(stringEntity);
        vh.title.setText(stringEntity.getWord());
    }

    @Override
    public int getItemCount() {
        return keyWordlist != null ? keyWordlist.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            // The listener is attached only when a holder is created, so setOnClistener must be
            // called before rows are first created; holders made earlier keep no listener.
            if (onClistener != null) {
                title.setOnClickListener(onClistener);
            }
        }
    }

    /**
     * Empties the shared keyword list in place; the caller must request a redraw to show the empty
     * state.
     */
    public void clearList() {
        if (keyWordlist != null && keyWordlist.size() > 0){
            keyWordlist.clear();
        }
    }
}
