/*
 * Feeds a RecyclerView from a lazily created list of Content items and hands each item to a
 * ShakeListHolder. addContents appends rather than replaces, and clear empties the list in place.
 * The adapter never calls a notify method itself, so the caller must do that after changing the
 * data.
 */
package com.tj.shz.ui.shake.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.viewholder.ShakeListHolder;

import java.util.ArrayList;
import java.util.List;

public class ShakeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Content> contents;

    public static final String TAG = ShakeListAdapter.class.getSimpleName();

    /**
     * Creates the backing list on first use; a null argument still creates it but adds nothing.
     */
    public void addContents(List<Content> contents){
        if(this.contents == null){
            this.contents = new ArrayList<>();
        }
        if(contents != null)
            this.contents.addAll(contents);
    }

    public void clear(){
        if(contents != null){
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shake_list_item_layout, viewGroup, false);
        return new ShakeListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only ShakeListHolder rows get data, which matches the single row type created above.
        if(viewHolder instanceof ShakeListHolder){
            ((ShakeListHolder)viewHolder).setData(getItem(i));
        }
    }

    /**
     * Returns null before any content was added; an index outside the list throws from List.get.
     */
    public Content getItem(int i){
        if(contents != null){
            return contents.get(i);
        }
        return null;
    }
    @Override
    public int getItemCount() {
        if(contents != null){
            return contents.size();
        }
        return 0;
    }
}
