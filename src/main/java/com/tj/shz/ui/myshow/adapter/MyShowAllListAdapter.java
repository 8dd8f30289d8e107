/*
 * Binds reply entries of a comment thread into myshow_comment_item rows showing avatar, name,
 * time, text and a like count with a liked or unliked icon. Each bind attaches three click
 * handlers that capture the bound position. The like count sends a like through TopCommentHandler
 * and updates the row on success. The reply-count link opens the reply list for that entry through
 * OpenHandler, and the reply button opens the comment editor with the entry's id as the parent.
 * hasSecondComment, set by the owner, decides whether the reply button is shown.
 */
package com.tj.shz.ui.myshow.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.ui.myshow.bean.MyShowAllCommentBean;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ToastUtils;

import java.util.List;

public class MyShowAllListAdapter extends RecyclerView.Adapter<MyShowAllListAdapter.ViewHolder> {

    private Context context;

    private List<MyShowAllCommentBean.DataBean.ReplyListBean> mContentList;

    /**
     * Set before binding: true hides the reply button on every row, and false (the default) shows
     * it. Rows already bound change only when they are rebound.
     */
    public void setHasSecondComment(boolean hasSecondComment) {
        this.hasSecondComment = hasSecondComment;
    }

    private boolean hasSecondComment = false;
    public MyShowAllListAdapter(Context context, List<MyShowAllCommentBean.DataBean.ReplyListBean> mContentList) {
        this.context = context;
        this.mContentList = mContentList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.myshow_comment_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is captured when the row is bound, so the click reads the list entry at
        // that index at click time.
        holder.tv_reply_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyShowAllCommentBean.DataBean.ReplyListBean bean = mContentList.get(position);
                OpenHandler.openReplyCountActivity(context, bean);
            }
        });
        // An empty or null image URL skips the avatar load; 50 is passed to GlideUtils as the
        // rounding value.
        if (!TextUtils.isEmpty(mContentList.get(position).getMemberImg())) {
            GlideUtils.loaderHanldeRoundImage(context, mContentList.get(position).getMemberImg(), holder.myshow_coment_photo, 50);
        }
        holder.myshow_coment_name.setText(mContentList.get(position).getMemberName());
        holder.myshow_coment_like_count_hx.setText(mContentList.get(position).getTopCount() + "");
        // The icon reflects whether TopCommentHandler records this comment id as liked.
        // setCompoundDrawables draws with the drawable's existing bounds, so setBounds to its
        // minimum size is needed or the icon would have empty bounds. It goes in the right slot,
        // after the count.
        if (TopCommentHandler.handleISTop(mContentList.get(position).getId())) {
            Drawable left = context.getResources().getDrawable(R.drawable.ic_zan_select);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            holder.myshow_coment_like_count_hx.setCompoundDrawables(null, null, left, null);
        } else {
            Drawable left = context.getResources().getDrawable(R.drawable.ic_zan_unselect);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            holder.myshow_coment_like_count_hx.setCompoundDrawables(null, null, left, null);
        }
        // creationTime is preferred, and createdTime is used only when creationTime is null.
        if (mContentList.get(position).getCreationTime() != null) {
            holder.myshow_coment_time.setText(mContentList.get(position).getCreationTime() + "");
        } else {
            holder.myshow_coment_time.setText(mContentList.get(position).getCreatedTime() + "");
        }
        holder.myshow_coment_content.setText(mContentList.get(position).getComment());

        holder.itemView.setTag(position);
        // The like view's tag carries the whole bean, while the item view's tag carries the
        // position.
        holder.myshow_coment_like_count_hx.setTag(mContentList.get(position));

        holder.myshow_coment_like_count_hx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comment comment = new Comment();
                comment.setId(mContentList.get(position).getId());
                // Only the id is set on the Comment sent to handleTop. On success the count
                // returned by the callback replaces the shown number and the icon switches to
                // liked; on failure the row stays as it was.
                TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
                    @Override
                    public void onComplete(boolean isSuccess, int commentTopCount) {
                        if (isSuccess){
                            holder.myshow_coment_like_count_hx.setText(String.valueOf(commentTopCount));
                            Drawable left = context.getResources().getDrawable(R.drawable.ic_zan_select);
                            left.setBounds(0,0,left.getMinimumWidth(),left.getMinimumHeight());
                            holder.myshow_coment_like_count_hx.setCompoundDrawables(null,null,left,null);
                        }
                    }
                });
            }
        });
        // The jump link is shown only for a positive reply count. For example, 5 gives the label
        // "5条回复>", while zero or less removes the link from the layout with GONE.
        if (mContentList.get(position).getReplyCount()>0){
            holder.tv_reply_jump.setText(mContentList.get(position).getReplyCount()+"条回复>");
            holder.tv_reply_jump.setVisibility(View.VISIBLE);
        }else {
            holder.tv_reply_jump.setVisibility(View.GONE);
        }
        if(!hasSecondComment){
            holder.tv_reply.setVisibility(View.VISIBLE);

        }else{
            holder.tv_reply.setVisibility(View.GONE);
        }
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Content content = new Content();
                // The Content passed to the editor carries type 16, the entry's member id as id
                // and the entry's comment text as title. The entry's own id goes separately as the
                // parent id.
                content.setContentType(16);
                content.setId(mContentList.get(position).getMemberId());
                content.setTitle(mContentList.get(position).getComment());
                String fartherId = mContentList.get(position).getId();
                content.setIsAllowComment(true);
                content.setMyShow(true);
                if (content.isAllowComment()) {
                    OpenHandler.openCommentPublish(context, content, false,fartherId);
                } else {
                    ToastUtils.showToast("暂不支持评论");
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // mContentList must not be null, and its size is the row count with no cap.
        return mContentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView myshow_coment_photo;
        private TextView myshow_coment_name;
        private TextView myshow_coment_like_count_hx;
        private TextView myshow_coment_time;
        private TextView myshow_coment_content;
        private LinearLayout ll_reply;
        private TextView tv_reply;
        private TextView tv_reply_jump;

        public ViewHolder(View view) {
            super(view);

            myshow_coment_photo = (ImageView) view.findViewById(R.id.myshow_coment_photo);
            myshow_coment_name = (TextView) view.findViewById(R.id.myshow_coment_name);
            myshow_coment_like_count_hx = (TextView) view.findViewById(R.id.myshow_coment_like_count_hx);
            myshow_coment_time = (TextView) view.findViewById(R.id.myshow_coment_time);
            myshow_coment_content = (TextView) view.findViewById(R.id.myshow_coment_content);
            ll_reply = view.findViewById(R.id.ll_reply);
            tv_reply = view.findViewById(R.id.tv_reply);
            tv_reply_jump = view.findViewById(R.id.tv_reply_jump);

        }
    }

}
