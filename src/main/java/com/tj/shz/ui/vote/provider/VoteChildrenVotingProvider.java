/*
 * Supplies the row for a child entry still open to voting: the multi-type adapter sends items of
 * type 4 here and inflates vote_recycle_item_voting for them, and convert leaves the row as laid
 * out.
 */
package com.tj.shz.ui.vote.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.tj.shz.R;
import com.tj.shz.ui.vote.adapter.VoteDetailChildrenEntity;

/**
 * 投票中子项条目
 * item type = 4
 */
public class VoteChildrenVotingProvider extends BaseItemProvider<VoteDetailChildrenEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.vote_recycle_item_voting;
    }

    @Override
    public void convert(BaseViewHolder helper, VoteDetailChildrenEntity item, int position) {

    }
}
