/*
 * Shows search keywords in a RecyclerView as single titles, one serach_listview_item per
 * KeyWordShop. Each title view carries its keyword as a tag and shares the listener from
 * setOnClistener, so the click handler reads the clicked keyword from the view instead of from a
 * position.
 */
package com.tj.shz.ui.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.KeyWordShop;
import com.tj.shz.ui.integral.activity.ShopSearchActivity;

import java.util.List;

public class ShopSearchListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    private ShopSearchActivity.ListClickListener onClistener;

    private List<KeyWordShop> keyWordlist;


    /**
     * Keeps the caller's list itself, and clearList later empties that same list.
     */
    public void setKeyWordlist(List<KeyWordShop> keyWordlist) {
        this.keyWordlist = keyWordlist;
    }

    public ShopSearchListAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be called before rows are created, since the listener is attached only in the
     * ViewHolder constructor and existing holders keep what they already have.
     */
    public void setOnClistener(ShopSearchActivity.ListClickListener onClistener) {
        this.onClistener = onClistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.serach_listview_item, null);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder) holder;

        // Runs only when getItemCount is above 0, so a list has been set by this point.
        KeyWordShop keyword = keyWordlist.get(position);
        viewholder.title.setTag(keyword);
        viewholder.title.setText(keyword.getWord());
    }

    @Override
    public int getItemCount() {
        if (keyWordlist != null) {
            return keyWordlist.size();
        }
        return 0;
    }

    /**
     * Empties the shared list in place, and leaves a null or already empty list as is.
     */
    public void clearList() {
        if (keyWordlist != null && keyWordlist.size() > 0) {
            keyWordlist.clear();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            if (onClistener != null) {
                title.setOnClickListener(onClistener);
            }
        }
    }
}
