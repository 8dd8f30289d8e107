/*
 * Shows KeyWord entries in a RecyclerView with one title view per row, the word as text and the
 * KeyWord object in the view's tag. A click listener set beforehand is attached to each title when
 * its ViewHolder is built, and clearList empties the list given to setKeyWordlist.
 */
package com.tj.shz.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.KeyWord;
import com.tj.shz.ui.search.activity.SearchActivity;

import java.util.List;

public class SearchListAdapter extends  RecyclerView.Adapter{

    private List<KeyWord> keyWordlist;

    private LayoutInflater inflater;

    /**
     * The caller's list is stored by reference, and no change is signalled to the RecyclerView.
     */
    public void setKeyWordlist(List<KeyWord> keyWordlist) {
        this.keyWordlist = keyWordlist;
    }

    private SearchActivity.ListClickListener onClistener;

    public SearchListAdapter(Context context){
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Takes effect only for ViewHolders created after this call, since the constructor reads the
     * field once.
     */
    public void setOnClistener(SearchActivity.ListClickListener onClistener) {
        this.onClistener = onClistener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.serach_listview_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder myholder = (ViewHolder) holder;
        KeyWord item = this.keyWordlist.get(position);
        // The KeyWord in the tag lets the shared listener tell which row was tapped.
        myholder.title.setTag(item);
        myholder.title.setText(item.getWord());
    }

    @Override
    public int getItemCount() {
        if (this.keyWordlist != null){
            return this.keyWordlist.size();
        }
        return 0;
    }


    /**
     * Empties the caller's list in place; nothing is notified, so the view keeps showing old rows
     * until the adapter is told to refresh.
     */
    public void clearList(){
        if (this.keyWordlist != null && this.keyWordlist.size() > 0){
            this.keyWordlist.clear();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            if (onClistener != null){
                this.title.setOnClickListener(onClistener);
            }
        }
    }
}
