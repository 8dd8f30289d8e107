/*
 * Adapts the vote detail child rows to a multi-provider RecyclerView adapter. getViewType turns
 * each entity's type constant into a view-type code, and the library dispatches each row to the
 * registered provider that reports the same code.
 */
package com.tj.shz.ui.vote.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.tj.shz.ui.vote.provider.VoteChildrenSectionProvider;
import com.tj.shz.ui.vote.provider.VoteChildrenTitleProvider;
import com.tj.shz.ui.vote.provider.VoteChildrenVoteButtonProvider;
import com.tj.shz.ui.vote.provider.VoteChildrenVotedProvider;
import com.tj.shz.ui.vote.provider.VoteChildrenVotingProvider;

import java.util.List;

public class VoteDetailChildrenRVAdapter extends MultipleItemRvAdapter<VoteDetailChildrenEntity,BaseViewHolder> {
    public final static int TYPE_CHILDREN_SECTION = 100;
    public final static int TYPE_CHILDREN_TITLE = 200;
    public final static int TYPE_CHILDREN_VOTE_PROGRESS_OPTIONS = 300;
    public final static int TYPE_CHILDREN_VOTE_IMG_TEXT_OPTIONS = 400;
    public final static int TYPE_CHILDREN_VOTE_BUTTON = 500;



    public VoteDetailChildrenRVAdapter(List<VoteDetailChildrenEntity> data) {
        super(data);
        // finishInitialize must follow super(data); in this library it runs registerItemProvider
        // and sets up the view-type delegate. Without it, no provider is registered.
        finishInitialize();
    }

    @Override
    protected int getViewType(VoteDetailChildrenEntity voteDetailChildrenEntity) {
        // The codes follow a fixed pattern: entity type 1 maps to 100, 2 to 200, and so on up to 5
        // to 500. Any other type returns 0.
        if (voteDetailChildrenEntity.type == VoteDetailChildrenEntity.CHILDREN_VOTE_SECTION) {
            return TYPE_CHILDREN_SECTION;
        } else if (voteDetailChildrenEntity.type == VoteDetailChildrenEntity.CHILDREN_VOTE_TEXT) {
            return TYPE_CHILDREN_TITLE;
        } else if (voteDetailChildrenEntity.type == VoteDetailChildrenEntity.CHILDREN_VOTE_PROGRESS_OPTIONS) {
            return TYPE_CHILDREN_VOTE_PROGRESS_OPTIONS;
        } else if (voteDetailChildrenEntity.type == VoteDetailChildrenEntity.CHILDREN_VOTE_IMG_TEXT_OPTIONS){
            return TYPE_CHILDREN_VOTE_IMG_TEXT_OPTIONS;
        }else if (voteDetailChildrenEntity.type == VoteDetailChildrenEntity.CHILDREN_VOTE_BUTTON){
            return TYPE_CHILDREN_VOTE_BUTTON;
        }
        return 0;
    }

    @Override
    public void registerItemProvider() {
        // Each provider must report one of the TYPE_ codes above; otherwise rows with that type
        // have no provider to render them.
        mProviderDelegate.registerProvider(new VoteChildrenSectionProvider());
        mProviderDelegate.registerProvider(new VoteChildrenTitleProvider());
        mProviderDelegate.registerProvider(new VoteChildrenVotedProvider());//已投票
        mProviderDelegate.registerProvider(new VoteChildrenVotingProvider());//投票中
        mProviderDelegate.registerProvider(new VoteChildrenVoteButtonProvider());//投票按钮

    }
}
