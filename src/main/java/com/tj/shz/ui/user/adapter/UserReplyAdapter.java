/*
 * Shows the comments the user received replies on. Each row displays the user's own comment and
 * nests a RecyclerView listing the replies to it. Binding a row builds the nested list fresh from
 * that comment's JSON array, so a recycled row never keeps another comment's replies.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.ReplyCommentBean;

import java.util.List;

public class UserReplyAdapter extends RecyclerView.Adapter<UserReplyAdapter.ViewHolder> {
    private Context context;
    private List<ReplyCommentBean.DataBean.CommentArrayBean> contents;

    public UserReplyAdapter(Context context, List<ReplyCommentBean.DataBean.CommentArrayBean> contents) {
        this.context = context;
        this.contents = contents;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reply_comment_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A new LinearLayoutManager and ReplyListAdapter are created on every bind, so a recycled row
     * drops the previous comment's replies and shows only those of the comment at this position.
     */
    private void replyList(@NonNull final ViewHolder holder, final int position) {
        holder.reply_recy.setLayoutManager(new LinearLayoutManager(context));
        final List<ReplyCommentBean.DataBean.CommentArrayBean.JsonArrayBean> jsonArray = contents.get(position).getJsonArray();
        ReplyListAdapter adapter = new ReplyListAdapter(context, jsonArray);
        holder.reply_recy.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        replyList(holder, position);
        holder.tv_title.setText(contents.get(position).getSelfComment());
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows instead of throwing.
        if (contents != null) {
            return contents.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView reply_recy;
        private LinearLayout ll_parent;
        private TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            reply_recy = itemView.findViewById(R.id.reply_recy);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }
}
