/*
 * Adapts the top-level vote detail rows, such as title, image, content and the vote block, to a
 * multi-provider RecyclerView adapter. The entity type is turned into a view-type code, and the
 * matching registered provider renders the row.
 */
package com.tj.shz.ui.vote.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.tj.shz.ui.vote.provider.VoteContainerContentProvider;
import com.tj.shz.ui.vote.provider.VoteContainerImageProvider;
import com.tj.shz.ui.vote.provider.VoteContainerTitleProvider;
import com.tj.shz.ui.vote.provider.VoteContainerVoteProvider;

import java.util.List;

public class VoteDetailContainerRVAdapter extends MultipleItemRvAdapter<VoteDetailContainerEntity,BaseViewHolder> {
    public final static int TYPE_CONTAINER_TITLE = 100;
    public final static int TYPE_CONTAINER_IMG = 200;
    public final static int TYPE_CONTAINER_CONTENT = 300;
    public final static int TYPE_VOTE = 400;


    /**
     * The library calls this from finishInitialize, which runs in the constructor, so it runs
     * before any rows are bound.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new VoteContainerTitleProvider());
        mProviderDelegate.registerProvider(new VoteContainerImageProvider());
        mProviderDelegate.registerProvider(new VoteContainerContentProvider());
        mProviderDelegate.registerProvider(new VoteContainerVoteProvider());
    }

    public VoteDetailContainerRVAdapter(List <VoteDetailContainerEntity> data) {
        super(data);
        finishInitialize();
    }

    @Override
    protected int getViewType(VoteDetailContainerEntity voteDetailContainerEntity) {
        // SINGLE_TEXT to SINGLE_VOTE (1 to 4) map to 100 to 400. An unknown type returns 0, which
        // matches no registered code.
        if (voteDetailContainerEntity.type == VoteDetailContainerEntity.SINGLE_TEXT) {
            return TYPE_CONTAINER_TITLE;
        } else if (voteDetailContainerEntity.type == VoteDetailContainerEntity.SINGLE_IMG) {
            return TYPE_CONTAINER_IMG;
        } else if (voteDetailContainerEntity.type == VoteDetailContainerEntity.SINGLE_CONTENT) {
            return TYPE_CONTAINER_CONTENT;
        } else if (voteDetailContainerEntity.type == VoteDetailContainerEntity.SINGLE_VOTE) {
            return TYPE_VOTE;
        }
        return 0;
    }


}
