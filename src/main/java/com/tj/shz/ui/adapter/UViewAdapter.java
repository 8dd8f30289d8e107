/*
 * Base for RecyclerView adapters built on UltimateViewAdapter that adds a load-more footer with
 * three states and reports item clicks by position. The constructor inflates the footer, installs
 * it as the library's custom load-more view and keeps its progress bar and reload text.
 * setLoadingMore, setNoMore and setLoadFail switch between these states, and tapping the reload
 * text after a failure returns to loading before it calls the caller's reload listener. Subclasses
 * create and bind rows through onCreateHolder and onBindHolder, and onBindViewHolder first tags
 * each item view with its position for onClick to read.
 */
package com.tj.shz.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.tj.shz.R;
import com.tj.shz.utils.ImageLoaderInterface;

/**
 * 自动加载 RecyclerView
 */

public abstract class UViewAdapter<VH extends RecyclerView.ViewHolder> extends UltimateViewAdapter<VH> implements ImageLoaderInterface, View.OnClickListener {

    public static final String TAG = UViewAdapter.class.getSimpleName();
    /**
     * Receives clicks through onClick below; while it is null, clicks are ignored.
     */
    protected OnItemClickListener onItemClickListener;
    private View footerView;
    private ProgressBar progressBar;
    private TextView reload;
    private View.OnClickListener onClickReloadListener;

    /**
     * 注册item监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnClickReloadListener(View.OnClickListener onClickReloadListener) {
        this.onClickReloadListener = onClickReloadListener;
    }

    public UViewAdapter(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_recycler_view_footer, null);
        this.setCustomLoadMoreView(view);
        // Read back from the library field after installation so that the lookups below search the
        // installed footer, which must contain both ids.
        footerView = this.customLoadMoreView;
        progressBar = (ProgressBar) footerView.findViewById(R.id.footer_progress_bar);
        reload = (TextView) footerView.findViewById(R.id.footer_reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer shows progress again before the callback runs, so a retry that fails
                // has to call setLoadFail once more.
                setLoadingMore();
                if (UViewAdapter.this.onClickReloadListener != null) {
                    onClickReloadListener.onClick(v);
                }
            }
        });


    }

    public void setLoadingMore() {
        Log.i(TAG, "setLoadingMore");
        progressBar.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
    }

    public void setNoMore() {
        Log.i(TAG, "setNoMore");
        progressBar.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        reload.setText("全部加载完毕");
        // Not clickable, so the retry handler cannot fire once everything is loaded.
        reload.setClickable(false);
    }

    public void setLoadFail() {
        Log.i(TAG, "setLoadFail");

        progressBar.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        reload.setText("加载失败 点击重试");
        reload.setClickable(true);

    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return onCreateHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // onClick unboxes this Integer tag, so it can only handle views that were bound here.
        holder.itemView.setTag(position);
        onBindHolder(holder, position);
    }

    @Override
    public abstract VH getViewHolder(View view);

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header view is built, and generateHeaderId returns -1 for every position.
        return null;
    }

    @Override
    public abstract int getAdapterItemCount();

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    public abstract VH onCreateHolder(ViewGroup parent);

    public abstract void onBindHolder(VH holder, int position);

    public abstract Object getItem(int position);


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        super.onItemDismiss(position);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            int position = (int) v.getTag();
            // With a header, positions from 1 upward are shifted down by one, e.g. tag 3 reports
            // 2, while tag 0 is passed on unchanged.
            if (hasHeaderView() && position > 0) {
                position--;
            }
            onItemClickListener.onItemClick(v, position);
        }
    }
}
