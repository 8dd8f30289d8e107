/*
 * Supplies the vote button row of the vote children list: the multi-type adapter sends items of
 * type 5 here and inflates vote_recycle_item_button for them, and convert leaves the inflated row
 * exactly as laid out.
 */
package com.tj.shz.ui.vote.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.tj.shz.R;
import com.tj.shz.ui.vote.adapter.VoteDetailChildrenEntity;

/**
 * 投票按钮条目
 * item type = 5
 */
public class VoteChildrenVoteButtonProvider extends BaseItemProvider<VoteDetailChildrenEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.vote_recycle_item_button;
    }

    @Override
    public void convert(BaseViewHolder helper, VoteDetailChildrenEntity item, int position) {

    }
}
