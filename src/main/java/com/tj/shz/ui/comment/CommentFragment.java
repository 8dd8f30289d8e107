/*
 * Shows one paged list of comments for a baoliao id, a live channel or a Content item, picked by
 * the isBaoliao and isChannel flags, with isBaoliao checked first. The factory methods set the
 * fields; a restored instance reads them back in onViewCreated. onViewCreated then sets up the
 * list and calls loadData. loadData calls the API for the current mode with the shared Page. Each
 * success callback clears the adapter when a first page arrives, appends the parsed batch, sends
 * the total to OnCommentTotalListener and tells the list the load has ended. Pull-to-refresh
 * resets the page and load-more advances it, and both then call loadData again.
 */
package com.tj.shz.ui.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.CircleImageView;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评论列表
 */
@ContentView(R.layout.fragment_comment)
public class CommentFragment extends BaseFragment {

    private static final String TAG = CommentFragment.class.getSimpleName();

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    /**
     * Holds only the batch from the last response, which is passed to notifyMoreFinish; the
     * adapter keeps the full list.
     */
    private List<Comment> comments;
    private CommentAdapter adapter;
    /**
     * This one Page is shared by loadData, the CallbackHandle instances and the refresh and
     * load-more listeners.
     */
    private Page page = new Page();

    private int cid;
    private boolean isBaoliao;
    private Content.Type type;
    private Content content;
    /**
     * Only the baoliao branch writes this field, and load-more reads it to decide whether more
     * pages exist; the other branches use a local total.
     */
    private int total;
    private boolean isChannel;
    private Channel channel;

    private void setCid(int cid) {
        this.cid = cid;
    }

    public void setIsBaoliao(boolean isBaoliao) {
        this.isBaoliao = isBaoliao;
    }

    public void setIsChannel(boolean isChannel) {
        this.isChannel = isChannel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * Falls back to NEWS so that the content branch of loadData can always call type.value().
     */
    private void setType(Content.Type type) {
        if (type != null) {
            this.type = type;
        } else {
            this.type = Content.Type.NEWS;
        }
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Needs a non-null content; its real id becomes the cid used for the comment query.
     */
    public static CommentFragment newInstance(Content content) {
        CommentFragment fragment = new CommentFragment();
        fragment.setCid(content.getRealId());
        fragment.setType(content.getType());
        fragment.setContent(content);
        return fragment;
    }

    public static CommentFragment newBaoInstance(int baoliao_id) {
        CommentFragment fragment = new CommentFragment();
        fragment.setCid(baoliao_id);
        return fragment;
    }

    /**
     * Needs a non-null channel, since loadData reads its channel id in channel mode.
     */
    public static CommentFragment newTVInstance(Channel channel) {
        CommentFragment fragment = new CommentFragment();
        fragment.setChannel(channel);
        fragment.setIsChannel(true);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment the system restores is not built by a newInstance method; its fields come back here.
        if (savedInstanceState != null) {
            cid = savedInstanceState.getInt("cid");
            isBaoliao = savedInstanceState.getBoolean("isBaoliao");
            type = (Content.Type) savedInstanceState.getSerializable("type");
            content = (Content) savedInstanceState.getSerializable("content");
            isChannel = savedInstanceState.getBoolean("isChannel");
            channel = (Channel) savedInstanceState.getSerializable("channel");
        }
        // init has to run first because it creates the adapter that the load callbacks fill.
        init();
        loadData();
    }

    /**
     * Saves exactly the fields the factory methods set; the total listener is not saved, so the
     * host has to set it again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cid", cid);
        outState.putBoolean("isBaoliao", isBaoliao);
        outState.putSerializable("type", type);
        outState.putSerializable("content", content);
        outState.putBoolean("isChannel", isChannel);
        outState.putSerializable("channel", channel);
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));

        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);

        // The live channel comment API counts pages from 1; the other modes start at page 0.
        if (isChannel) {
            page.setCurrentPage(1);
        } else {
            page.setCurrentPage(0);
        }
    }

    /**
     * Opens the publisher that matches the mode; in channel or content mode it does nothing while
     * the channel or content is missing.
     */
    @Event(R.id.publish_comment)
    private void onClickPublishComment(View view) {
        if (isBaoliao) {
            OpenHandler.openBaoCommentPublish(getActivity(), cid);
        } else if (isChannel) {
            if (channel == null) {
                return;
            }
            OpenHandler.openTVCommentPublish(getActivity(), channel);
        } else {
            if (content == null) {
                return;
            }
            OpenHandler.openCommentPublish(getActivity(), content, false);
        }
    }

    private OnCommentTotalListener onCommentTotalListener;

    public void setOnCommentTotalListener(OnCommentTotalListener onCommentTotalListener) {
        this.onCommentTotalListener = onCommentTotalListener;
    }

    /**
     * Called after each successful load with the total for the whole list, not the size of the
     * batch.
     */
    interface OnCommentTotalListener {
        void onCommentTotal(int total);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (isBaoliao) {
            MMSApi.getComments(cid, page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String result) {
                    try {
                        // The adapter is cleared only when page one comes back, so load-more
                        // appends while refresh replaces.
                        if (page.isFirstPage()) {
                            adapter.clear();
                        }
                        comments = JsonParser.getComments(result);
                        adapter.addComments(comments);
                        JSONObject jb = new JSONObject(result);
                        // When pageInfo is empty, total keeps its value from the previous
                        // response.
                        String pageJsonObject = jb.getString("pageInfo");
                        if (!TextUtils.isEmpty(pageJsonObject)) {
                            JSONObject js = new JSONObject(pageJsonObject);
                            // Any parse failure in this block is caught, and the rest of the block
                            // is then skipped.
                            total = js.getInt("total");
                        }
                        adapter.notifyDataSetChanged();
                        if (onCommentTotalListener != null) {
                            onCommentTotalListener.onCommentTotal(total);
                        }
                        if (recyclerView != null) {
                            recyclerView.notifyMoreFinish(comments);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }
                }
            });
        } else if (isChannel) {
            MMSApi.listCommentOfLiveChannel(channel.getChannel_id(), page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String result) {
                    // Channel pages start at 1, so page one is checked by number instead of with
                    // isFirstPage.
                    if (page.getCurrentPage() == 1) {
                        adapter.clear();
                    }
                    comments = JsonParser.getTVComments(result);
                    adapter.addComments(comments);
                    adapter.notifyDataSetChanged();

                    if (onCommentTotalListener != null) {
                        // This local total hides the field, so in channel mode the field stays
                        // unchanged.
                        int total = JsonParser.parseCommentTotal(result);
                        onCommentTotalListener.onCommentTotal(total);
                    }
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(comments);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }
                }
            });
        } else {
            // The query is keyed by both content id and type value, since ids alone are looked up
            // together with a type.
            Api.listCommentByContentIdAndType(cid, type.value(), page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String result) {
                    // Parsing happens before the clear, but only the order of clear and add
                    // matters to the list.
                    comments = JsonParser.listCommentByContentIdAndType(result);
                    if (page.isFirstPage()) {
                        adapter.clear();
                    }
                    adapter.addComments(comments);

                    adapter.notifyDataSetChanged();

                    if (onCommentTotalListener != null) {
                        int total = JsonParser.parseCommentTotal(result);
                        onCommentTotalListener.onCommentTotal(total);
                    }
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(comments);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }
                }
            });
        }
    }

    class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        /**
         * Starts as null and is created on the first addComments call; clear keeps the same list
         * object.
         */
        private List<Comment> comments;

        public void addComments(List<Comment> comments) {
            if (this.comments == null) {
                this.comments = new ArrayList<>();
            }
            // A null batch still creates the list but adds nothing.
            if (comments != null) {
                this.comments.addAll(comments);
            }
        }

        public void clear() {
            if (this.comments != null) {
                this.comments.clear();
            }
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = CommentFragment.this.getActivity().getLayoutInflater().inflate(R.layout.base_comment_item, null);
            CommentViewHolder holder = new CommentViewHolder(view);
            // The mode does not change for a fragment, so the avatar and top-count views are shown
            // or hidden once per holder here and not on each bind.
            if (isBaoliao) {
                holder.memberImg.setVisibility(View.GONE);
                holder.topCount.setVisibility(View.GONE);
            } else if (isChannel) {
                holder.memberImg.setVisibility(View.VISIBLE);
                holder.topCount.setVisibility(View.GONE);
            } else {
                holder.memberImg.setVisibility(View.VISIBLE);
                holder.topCount.setVisibility(View.VISIBLE);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            holder.setData(getItem(position));
        }

        /**
         * Returns null when nothing has loaded yet; setData ignores null.
         */
        public Comment getItem(int position) {
            if (comments != null) {
                return comments.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            if (comments != null) {
                return comments.size();
            }
            return 0;
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.member_img)
        private CircleImageView memberImg;
        @ViewInject(R.id.member_name)
        public TextView memberName;
        @ViewInject(R.id.time)
        public TextView time;
        @ViewInject(R.id.comment_text)
        public TextView text;
        @ViewInject(R.id.top_count)
        public TextView topCount;

        public CommentViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        public void setData(final Comment comment) {
            if (comment != null) {
                try {
                    ImageLoaderInterface.imageLoader.displayImage(comment.getMemberImg(), memberImg, ImageLoaderInterface.optionsPhoto);
                    memberName.setText(comment.getMemberName());
                    // Channel comment times are shown as they arrive; the others go through
                    // Utils.getHumanizationTime.
                    if (isChannel) {
                        time.setText("发表于"+comment.getCreateTime());
                    } else {
                        time.setText("发表于" + Utils.getHumanizationTime(comment.getCreateTime()));
                    }
                    // A text containing "<emo>" is overwritten on the Comment itself, so later
                    // binds of the same item show the fallback message too.
                    if (comment.getText().contains("<emo>")) {
                        comment.setText("该内容不支持显示！");
                        text.setText(comment.getText());
                    } else {
                        text.setText(comment.getText());
                    }
                    topCount.setText(String.valueOf(comment.getTopCount()));
                    // A tap passes this comment to TopCommentHandler, and only a successful result
                    // replaces the shown count with the count returned.
                    topCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
                                @Override
                                public void onComplete(boolean isSuccess, int count) {
                                    if (isSuccess) {
                                        topCount.setText(String.valueOf(count));
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //--------下拉刷新,上拉加载相关方法----------
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh in channel mode goes back to page 1, the others use the Page's own first
            // page, and then the list reloads.
            if (isChannel) {
                page.setCurrentPage(1);
            } else {
                page.setFirstPage();
            }
            loadData();
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Only baoliao mode checks the total before paging: with page size 10 and total 25,
            // page 0 gives 10 < 25 and page 1 gives 20 < 25, so both load, but page 2 gives 30 <
            // 25, which is false, so the list is told loading ended with an empty batch.
            if (isBaoliao) {
                if ((page.getCurrentPage() + 1) * page.getPageSize() < total) {
                    page.nextPage();
                    loadData();
                } else {
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(new ArrayList());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Channel and content modes ask for the next page on every load-more without
                // checking a total.
                page.nextPage();
                loadData();
            }
        }
    };
}
