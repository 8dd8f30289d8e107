/*
 * Supplies the row for an already voted child entry: the multi-type adapter sends items of type 3
 * here and inflates vote_recycle_item_voted for them, and convert leaves the inflated row exactly
 * as laid out.
 */
package com.tj.shz.ui.vote.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.tj.shz.R;
import com.tj.shz.ui.vote.adapter.VoteDetailChildrenEntity;

/**
 * 已投票子项条目
 * item type = 3
 */
public class VoteChildrenVotedProvider extends BaseItemProvider<VoteDetailChildrenEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.vote_recycle_item_voted;
    }

    @Override
    public void convert(BaseViewHolder helper, VoteDetailChildrenEntity item, int position) {

    }
}
