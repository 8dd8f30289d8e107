/*
 * Feeds integral records into a RecyclerView, one item_userintegral row per Integral, each bound
 * through IntegralListHolder. The list passed in is kept by reference; addContents and clear
 * change it in place without notifying, so callers must follow them with a notify call.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Integral;
import com.tj.shz.ui.viewholder.IntegralListHolder;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Integral> contents;
    public static final String TAG = MyIntegralListAdapter.class.getSimpleName();
    public MyIntegralListAdapter(Context mContext, List<Integral> contents) {
        this.mContext = mContext;
        this.contents = contents;
    }

    /**
     * Creates the list if none was given, ignores a null argument, and appends in order, so
     * duplicates are kept.
     */
    public void addContents(List<Integral> values) {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        if (values != null) {
            contents.addAll(values);
        }
    }

    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userintegral, parent, false);
        holder = new IntegralListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItem returns null only for a null list, and getItemCount reports no rows in that
        // case.
        if (holder instanceof IntegralListHolder) {
            ((IntegralListHolder) holder).setData(getItem(position), mContext);
        }
    }

    public Integral getItem(int position) {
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
