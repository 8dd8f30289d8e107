/*
 * Shows up to three comments of a post in myshow_comment_item rows with avatar, name, time, text
 * and like count, and wires per-row actions. A like goes through TopCommentHandler, a reply opens
 * the comment editor for the post given by showId, and a reply-count link opens the reply list
 * with the title and content id given to the constructor. The adapter is also the item-click
 * listener for every row and forwards the position stored in the row tag to the OnClickItem
 * callback. setShowId must be called with a nonzero id before the reply button does anything.
 */
package com.tj.shz.ui.myshow.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoDetail;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyshowCommentAdapter extends RecyclerView.Adapter<MyshowCommentAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;

    private ArrayList<NewBaoLiaoDetail.DataBean.CommentArrBean> list;

    private OnClickItem onClickItem;

    /**
     * Set only by the four-argument constructor. With the two-argument one, contentTitle stays
     * null and contentId stays 0, and the reply handlers still pass both on.
     */
    private String contentTitle;

    private int contentId;

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    /**
     * Id of the post that replies are attached to. It is 0 until setShowId is called, and the
     * reply button ignores clicks while it is 0.
     */
    private int showId;

    public MyshowCommentAdapter(Context context, ArrayList<NewBaoLiaoDetail.DataBean.CommentArrBean> list) {
        this.context = context;
        this.list = list;

    }

    public MyshowCommentAdapter(Context context, ArrayList<NewBaoLiaoDetail.DataBean.CommentArrBean> list, String contentTitle, int contentId) {
        this.context = context;
        this.list = list;
        this.contentTitle = contentTitle;
        this.contentId = contentId;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.myshow_comment_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The adapter itself handles item clicks; onClick reads the position tag written in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if(!TextUtils.isEmpty(list.get(position).getMemberImg())){
            GlideUtils.loaderHanldeRoundImage(context, list.get(position).getMemberImg(), holder.myshow_coment_photo,50);
        }
        holder.myshow_coment_name.setText(list.get(position).getMemberName());
        holder.myshow_coment_like_count_hx.setText(list.get(position).getTopCount()+"");
        // The liked or unliked icon depends on whether TopCommentHandler records this comment id
        // as liked. Bounds are set because setCompoundDrawables draws with the drawable's current
        // bounds.
        if(TopCommentHandler.handleISTop(list.get(position).getId())){
            Drawable left = context.getResources().getDrawable(R.drawable.ic_zan_select);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            holder.myshow_coment_like_count_hx.setCompoundDrawables(null,null,left,null);
        }else{
            Drawable left = context.getResources().getDrawable(R.drawable.ic_zan_unselect);
            left.setBounds(0,0,left.getMinimumWidth(),left.getMinimumHeight());
            holder.myshow_coment_like_count_hx.setCompoundDrawables(null,null,left,null);
        }
        holder.myshow_coment_time.setText(list.get(position).getCreationTime()+"");
        holder.myshow_coment_content.setText(list.get(position).getComment());

        holder.itemView.setTag(position);
        holder.myshow_coment_like_count_hx.setTag(list.get(position));

        // On a successful like, the returned count replaces the shown number and the icon turns to
        // liked; a failed call leaves the row unchanged.
        holder.myshow_coment_like_count_hx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comment comment = new Comment();
                comment.setId(list.get(position).getId());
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
        // replyCount arrives as text and is parsed, so it must be a decimal integer; parseInt
        // throws NumberFormatException on null or other text. For "2" the link reads "2条回复>", and
        // "0" hides it.
        if (Integer.parseInt(list.get(position).getReplyCount())>0){
            holder.tv_reply_jump.setText(list.get(position).getReplyCount()+"条回复>");
            holder.tv_reply_jump.setVisibility(View.VISIBLE);
        }else {
            holder.tv_reply_jump.setVisibility(View.GONE);
        }
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns at once while no post id is set.
                if(getShowId()==0)return;

                Content content = new Content();
                content.setContentType(16);
                // memberId is also text parsed as an int and becomes the Content id. The post id
                // goes in contentId, and the comment's own id is passed as the parent id.
                content.setId(Integer.parseInt(list.get(position).getMemberId()));
                content.setTitle(contentTitle);
                content.setContentId(getShowId());
                String fartherId = list.get(position).getId();
                content.setIsAllowComment(true);
                content.setMyShow(true);
                if (content.isAllowComment()) {
                    OpenHandler.openCommentPublish(context, content, false,fartherId);
                } else {
                    ToastUtils.showToast("暂不支持评论");
                }
            }
        });
        // Opens the reply list for this comment with the title and content id held since
        // construction.
        holder.tv_reply_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewBaoLiaoDetail.DataBean.CommentArrBean bean = list.get(position);
                OpenHandler.openReplyCountActivity(context,bean,contentTitle,contentId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // show at most three comments
        if(list.size()>3){
            // For example, five comments yield three rows while two yield two, so entries past
            // index 2 are never bound.
            return 3;
        }else{
            return list.size();
        }
    }

    @Override
    public void onClick(View view) {
        if (onClickItem != null) {
            onClickItem.OnClickListion(view, (Integer) view.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.myshow_coment_photo)
        private ImageView myshow_coment_photo;
        @ViewInject(R.id.myshow_coment_name)
        private TextView myshow_coment_name;
        @ViewInject(R.id.myshow_coment_like_count_hx)
        private TextView myshow_coment_like_count_hx;
        @ViewInject(R.id.myshow_coment_time)
        private TextView myshow_coment_time;
        @ViewInject(R.id.myshow_coment_content)
        private TextView myshow_coment_content;
        @ViewInject(R.id.tv_reply)
        private TextView tv_reply;
        @ViewInject(R.id.tv_reply_jump)
        private TextView tv_reply_jump;

        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills each @ViewInject field with the view of the matching id inside
            // itemView.
            x.view().inject(this,itemView);
        }
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;

    }

    public interface OnClickItem {
        public void OnClickListion(View view, int position);
    }
}
