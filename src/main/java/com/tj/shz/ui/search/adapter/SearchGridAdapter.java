/*
 * Binds a list of Content items to a RecyclerView as clickable title cells and records how tall
 * the cells are when drawn. Each ViewHolder finds its title view, hooks a pre-draw listener that
 * writes the measured item height into the adapter, and attaches the shared click listener.
 * onBindViewHolder then puts the item's title in the view and the Content itself in the view's
 * tag.
 */
package com.tj.shz.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.search.activity.SearchActivity;

import java.util.List;

public class SearchGridAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as is, so later changes to it show at the next bind; null gives an
     * item count of zero.
     */
    private List<Content> keywords;

    private LayoutInflater inflater;

    private SearchActivity.ListClickListener onClistener;

    /**
     * Every holder's pre-draw listener writes this, so it holds the height of whichever cell was
     * measured last, and zero until a cell is drawn.
     */
    private int itemHeight;

    public int getItemHeight() {
        return itemHeight;
    }

    public SearchGridAdapter(Context context){
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Only swaps the reference; the adapter has to be notified before the RecyclerView redraws
     * with the new list.
     */
    public void setKeywords(List<Content> keywords) {
        this.keywords = keywords;
    }

    /**
     * The listener is attached only when a ViewHolder is built, so it must be set before holders
     * are created; holders that already exist do not pick it up.
     */
    public void setOnClistener(SearchActivity.ListClickListener onClistener) {
        this.onClistener = onClistener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.serach_gridview_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder myholder = (ViewHolder) holder;
        Content item = this.keywords.get(position);
        // The tag lets the shared click listener tell which Content was tapped.
        myholder.title.setTag(item);
        myholder.title.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        if (this.keywords != null) {
            return this.keywords.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.keyword_title);
            // Returning true lets each drawing pass go ahead; the listener stays on the view and
            // refreshes itemHeight on every pass.
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    itemHeight = itemView.getMeasuredHeight();
                    return true;
                }
            });
            if (onClistener != null){
                this.title.setOnClickListener(onClistener);
            }
        }
    }
}
