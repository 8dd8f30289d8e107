/*
 * Lists lottery records as mylottery_list_item rows, each bound by a LottrryListHolder from a
 * Content. There is no list until the first addContents call, so the adapter reports zero rows
 * until then. The exchange click listener stored on the adapter is handed to the holder on every
 * bind, so a new listener reaches only rows bound after it is set.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.user.MyLotteryRecordActivity;
import com.tj.shz.ui.viewholder.LottrryListHolder;

import java.util.ArrayList;
import java.util.List;

public class MyLotteryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until addContents creates it; getItem and getItemCount both treat null as empty.
     */
    private List<Content> contents;
    public static final String TAG = MyLotteryListAdapter.class.getSimpleName();
    private MyLotteryRecordActivity.ExchangeClickListener exchangeClickListener;
    public MyLotteryListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends in order and keeps duplicates; a null argument adds nothing. Neither this nor clear
     * notifies the adapter.
     */
    public void addContents(List<Content> values) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylottery_list_item, parent, false);
        holder = new LottrryListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LottrryListHolder) {
            LottrryListHolder listholder = ((LottrryListHolder) holder);
            // The listener is handed over on every bind, before setData fills the row.
            listholder.setExchangeClickListener(exchangeClickListener);
            listholder.setData(getItem(position), mContext);
        }
    }

    public Content getItem(int position) {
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

    /**
     * May be null; it is passed on as is to each holder at its next bind.
     */
    public void setExchangeClickListener(MyLotteryRecordActivity.ExchangeClickListener exchangeClickListener) {
        this.exchangeClickListener = exchangeClickListener;
    }
}
