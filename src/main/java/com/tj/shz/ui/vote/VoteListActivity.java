/*
 * Shows a paged, pull-to-refresh list of votes and opens the tapped vote as content. onCreate
 * wires the refresh, load-more and click listeners, resets the shared page to its first page and
 * starts the first request. Each refresh or load-more changes that page object and then calls
 * requestData. The success callback parses the result, replaces or appends rows depending on
 * whether the page is the first, and passes the style code from the response to the adapter. The
 * adapter uses that style to choose one row layout for every row.
 */
package com.tj.shz.ui.vote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.Vote;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.viewholder.NewsViewTempleHolder;
import com.tj.shz.ui.viewholder.VoteListItemViewHolder;
import com.tj.shz.ui.vote.viewholder.VoteListItemViewHolderShowTime;
import com.tj.shz.utils.L;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 投票列表页
 */

@ContentView(R.layout.activity_vote_list)
public class VoteListActivity extends BaseActivity {

    private static final String TAG = VoteListActivity.class.getSimpleName();
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    /**
     * Holds the rows built from every page loaded so far, plus the style code from the latest
     * response.
     */
    private VoteListAdapter adapter;
    /**
     * Shared page state: the listeners change it, and requestData passes it to the API call and to
     * the callback.
     */
    private Page page = new Page();
    /**
     * Kept as one instance so that the same decoration object can be removed before it is added
     * again.
     */
    private ItemDivider itemDivider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("投票");
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        itemDivider = new ItemDivider(this.context, R.drawable.item_divider);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoteListAdapter();
        recyclerView.setAdapter(adapter);
        // The page must be reset before the first request, because onSuccess checks isFirstPage to
        // decide whether to clear the list.
        page.setFirstPage();
        requestData();
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // getItem returns null only before the first page has arrived; a position outside the
            // list still throws from List.get.
            Vote item = adapter.getItem(position);
            if (item != null){
                Content content = new Content();
                content.setId(item.getId());
                content.setType(Content.Type.VOTE);
                // Only the vote id and the VOTE type are set, with contentId fixed at 0, so
                // OpenHandler gets just enough to open the vote.
                content.setContentId(0);
                OpenHandler.openContent(VoteListActivity.this, content);
            }
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            noOp("loadMore");
            // The page advances before the request, so the callback sees a page that is not the
            // first and appends the new rows.
            page.nextPage();
            requestData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            noOp("onRefresh");
            // Going back to the first page makes the callback clear the old rows, so a refresh
            // replaces the list instead of adding to it.
            page.setFirstPage();
            requestData();
        }
    };

    private void requestData() {
        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                List<Vote> contents = JsonParser.listBallot(result);
                if (page.isFirstPage()) {
                    // Clearing happens here, after the response arrives, so the old rows stay
                    // visible while the request is in flight.
                    adapter.clear();
                }
                String stylecode = JsonParser.getTemplateStyle(result, "style");
                if (!TextUtils.isEmpty(stylecode)){
                    int typeTheme = StyleType.typeTheme(stylecode);
                    // Removing before adding keeps exactly one divider: page 1 adds it, page 2
                    // removes it and adds it again, so no duplicate builds up. If the style code
                    // is empty, the decoration is left as it was.
                    if (typeTheme == StyleType.VOTE_STYLE_3){
                        recyclerView.removeItemDecoration(itemDivider);
                        recyclerView.addItemDecoration(itemDivider);
                    }else{
                        recyclerView.removeItemDecoration(itemDivider);
                    }
                }
                // The style is set even when it is empty, and this happens before the notify call,
                // so the view holders created next use this response's style.
                adapter.setStyle(stylecode);
                adapter.addVotes(contents);

                adapter.notifyDataSetChanged();
                if (null != recyclerView) {
                    // Hands the parsed list to the view, which uses it to finish the load-more
                    // state. It is called with the parsed list even when that list is empty or
                    // null.
                    recyclerView.notifyMoreFinish(contents);
                }
            }
        };
        Api.listBallot(page, callbackHandle);

    }

    /**
     * Every row uses the same holder type, picked from the current style rather than from
     * viewType.
     */
    class VoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final String TAG = VoteListAdapter.class.getSimpleName();

        private List<Vote> votes;
        private String style;

        /**
         * Creates the backing list on first use, even when the input is null, so getItemCount
         * becomes 0 instead of treating the list as missing.
         */
        public void addVotes(List<Vote> votes) {
            if (this.votes == null) {
                this.votes = new ArrayList<>();
            }
            if (votes != null) {
                this.votes.addAll(votes);
            }
        }

        public void clear() {
            if (votes != null) {
                votes.clear();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view = null;

            // A null or unmatched style falls through to the default vote_list_item layout.
            if (StyleType.typeTheme(style) == StyleType.VOTE_STYLE_1){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_list_item_new, parent, false);
                holder = new VoteListItemViewHolderShowTime(view);
            }else{
                if (StyleType.typeTheme(style) == StyleType.VOTE_STYLE_3){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item_temple, parent,  false);
                    holder = new NewsViewTempleHolder(view);
                }else{
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_list_item, parent, false);
                    holder = new VoteListItemViewHolder(view, context);
                }
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                // Stops RecyclerView from reusing this holder, so a holder of an older style is
                // never rebound after the style changes.
                holder.setIsRecyclable(false);
            }
            Vote vote = getItem(position);
            if (holder instanceof VoteListItemViewHolder) {
                ((VoteListItemViewHolder) holder).setData(context, vote);
            }else{
                if (holder instanceof VoteListItemViewHolderShowTime){
                    ((VoteListItemViewHolderShowTime) holder).setData(vote, context);
                }else if (holder instanceof NewsViewTempleHolder){
                    ((NewsViewTempleHolder) holder).setVoteData(context,vote);
                }
            }
        }

        public Vote getItem(int i) {
            if (votes != null) {
                return votes.get(i);
            } else {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 until addVotes has run for the first time.
            return null != votes ? votes.size() : 0;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }


    private void noOp(String event) {
        L.d(TAG, event);
    }

    @Event(R.id.backLayout)
    private void onBackClicked(View view) {
        finish();
    }



    @Override
    protected boolean getScreenCapture() {
        return true;
    }
}
