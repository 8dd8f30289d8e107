/*
 * Supplies the section row of the vote children list: the multi-type adapter sends items of type 1
 * here and inflates vote_recycle_item_section for them, and convert leaves the inflated row
 * exactly as laid out.
 */
package com.tj.shz.ui.vote.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.tj.shz.R;
import com.tj.shz.ui.vote.adapter.VoteDetailChildrenEntity;

/**
 * 投票子项分节条目
 * item type = 1
 */
public class VoteChildrenSectionProvider extends BaseItemProvider<VoteDetailChildrenEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.vote_recycle_item_section;
    }

    @Override
    public void convert(BaseViewHolder helper, VoteDetailChildrenEntity item, int position) {

    }
}
