/*
 * Supplies the image row of the vote detail container list: items whose type equals the adapter's
 * image constant get vote_recycle_item_img inflated, and convert leaves the row exactly as laid
 * out.
 */
package com.tj.shz.ui.vote.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.tj.shz.R;
import com.tj.shz.ui.vote.adapter.VoteDetailContainerEntity;
import com.tj.shz.ui.vote.adapter.VoteDetailContainerRVAdapter;

/**
 * 投票图片条目
 * item type = 200
 */
public class VoteContainerImageProvider extends BaseItemProvider<VoteDetailContainerEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        // Reading the number from the adapter's constant keeps this provider and the adapter
        // agreeing on which items land here.
        return VoteDetailContainerRVAdapter.TYPE_CONTAINER_IMG;
    }

    @Override
    public int layout() {
        return R.layout.vote_recycle_item_img;
    }

    @Override
    public void convert(BaseViewHolder helper, VoteDetailContainerEntity item, int position) {

    }
}
