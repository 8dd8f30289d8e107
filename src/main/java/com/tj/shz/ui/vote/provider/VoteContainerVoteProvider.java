/*
 * Supplies the container row that hosts a nested list of vote children: items whose type equals
 * the adapter's vote constant get vote_recycle_item_vote_detail inflated, and convert looks up the
 * row's rv_nest_list RecyclerView and builds a children adapter with null data.
 */
package com.tj.shz.ui.vote.provider;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.tj.shz.R;
import com.tj.shz.ui.vote.adapter.VoteDetailChildrenRVAdapter;
import com.tj.shz.ui.vote.adapter.VoteDetailContainerEntity;
import com.tj.shz.ui.vote.adapter.VoteDetailContainerRVAdapter;

/**
 * 投票详情子项
 * item type = 400
 */
public class VoteContainerVoteProvider extends BaseItemProvider<VoteDetailContainerEntity, BaseViewHolder> {

    /**
     * Each convert call replaces this with a fresh adapter, so it only ever holds the one created
     * for the most recently bound row.
     */
    private VoteDetailChildrenRVAdapter mVoteDetailChildrenRVAdapter;

    @Override
    public int viewType() {
        return VoteDetailContainerRVAdapter.TYPE_VOTE;
    }

    @Override
    public int layout() {
        return R.layout.vote_recycle_item_vote_detail;
    }

    @Override
    public void convert(BaseViewHolder helper, VoteDetailContainerEntity item, int position) {
        RecyclerView recyclerView = helper.getView(R.id.rv_nest_list);
        mVoteDetailChildrenRVAdapter = new VoteDetailChildrenRVAdapter(null);
    }

}
