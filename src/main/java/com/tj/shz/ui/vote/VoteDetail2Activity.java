/*
 * Activity that shows the second vote detail layout, looks up its list view and returns true from
 * the base activity's screen capture hook.
 */
package com.tj.shz.ui.vote;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.vote.adapter.VoteDetailContainerRVAdapter;

public class VoteDetail2Activity extends BaseActivityByDust {
    private RecyclerView rvList;
    private VoteDetailContainerRVAdapter mVoteDetailContainerRVadapter;

    @Override
    protected void initEventAndData() {
        initView();
    }

    /**
     * Called from initEventAndData, so the list view is looked up once the base activity runs that
     * setup.
     */
    private void initView() {
        rvList = (RecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vote_detail2;
    }

    /**
     * The base activity reads this flag.
     */
    @Override
    protected boolean getScreenCapture() {
        return true;
    }
}
