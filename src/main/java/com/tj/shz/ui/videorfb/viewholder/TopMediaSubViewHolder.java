/*
 * Header block for the subscription section: a horizontal list of channels driven by
 * MediaMySubItemAdapter, plus a "more subscriptions" text and a "my subscriptions" image button.
 * The setters only store listeners, and setup reads them when it builds a new adapter and wires
 * the buttons, so they must be called before setup. setShowMySub shows or hides the whole top
 * block on its own, independent of the list contents.
 */
package com.tj.shz.ui.videorfb.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.videorfb.adapter.MediaMySubItemAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订阅头部ViewHolder
 */

public class TopMediaSubViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.recyclerView)
    public RecyclerView recyclerView;

    @ViewInject(R.id.tv_more_sub)
    public TextView tv_more_sub;

    @ViewInject(R.id.tv_more)
    public ImageView tv_moreMysub;

    @ViewInject(R.id.rel_top_mysub)
    public RelativeLayout rel_top_mysub;
    private Context mContext;
    /**
     * Holds the adapter built by the most recent non-empty setup; it is null until such a call.
     */
    private MediaMySubItemAdapter listAdapter;
    /**
     * Handed to the adapter right after it is created in setup, so changing it later does not
     * reach an adapter that already exists.
     */
    private MediaMySubItemAdapter.OnItemClickListener mOnItemClickDetail;
    private View.OnClickListener clickListenerMoreSub;

    /**
     * Given to the adapter's constructor, so a new value takes effect only on the next non-empty
     * setup.
     */
    private View.OnClickListener onClickListenerSub;

    public MediaMySubItemAdapter getListAdapter() {
        return listAdapter;
    }

    public void setmOnItemClickDetail(MediaMySubItemAdapter.OnItemClickListener mOnItemClickDetail) {
        this.mOnItemClickDetail = mOnItemClickDetail;
    }

    /**
     * The first listener goes to the "more" text view and the second to the image view held in
     * tv_moreMysub.
     */
    public void setClickListener(View.OnClickListener clickListenerMoreSub, View.OnClickListener clickListenerMySub) {
        this.clickListenerMoreSub = clickListenerMoreSub;
        this.clickListenerMySub = clickListenerMySub;
    }

    private View.OnClickListener clickListenerMySub;

    public void setOnClickListenerSub(View.OnClickListener onClickListenerSub) {
        this.onClickListenerSub = onClickListenerSub;
    }

    public TopMediaSubViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        x.view().inject(this, itemView);
    }

    public void setShowMySub(boolean isShowMySub) {
        if (isShowMySub) {
            rel_top_mysub.setVisibility(View.VISIBLE);
        } else {
            rel_top_mysub.setVisibility(View.GONE);
        }
    }

    public void setup(List<Content> contentList) {
        // A new horizontal LinearLayoutManager is set on every call, replacing the one from any
        // earlier setup.
        initLayoutManager();
        // An empty or null list hides the "more" text and detaches the adapter from an earlier
        // call, though getListAdapter keeps returning it.
        if (contentList == null || contentList.size() <= 0) {
            recyclerView.setAdapter(null);
            tv_more_sub.setVisibility(View.GONE);
        } else {
            // A list with one or more items builds a fresh adapter each call and attaches the
            // stored item-click listener to it at once.
            listAdapter = new MediaMySubItemAdapter(mContext, contentList, onClickListenerSub);
            recyclerView.setAdapter(listAdapter);
            listAdapter.setmOnItemClickListener(mOnItemClickDetail);
            tv_more_sub.setVisibility(View.VISIBLE);
        }
        // A null listener leaves whatever listener an earlier call attached in place.
        if (clickListenerMoreSub != null) {
            tv_more_sub.setOnClickListener(clickListenerMoreSub);
        }
        if (clickListenerMySub != null) {
            tv_moreMysub.setOnClickListener(clickListenerMySub);
        }
    }


    private void initLayoutManager() {
        LinearLayoutManager groupLayoutManager = new LinearLayoutManager(mContext);
        groupLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(groupLayoutManager);
    }
}
