/*
 * Lists comments under a post as "name: text" lines using myshow_comment_list_item. Binding sets
 * only the name and comment text, and it attaches reply and reply-jump handlers that show fixed
 * toasts. Item clicks go to the adapter, which forwards the position held in the row tag to a
 * callback typed as MyshowCommentAdapter.OnClickItem, so owners register the same callback type as
 * for that adapter.
 */
package com.tj.shz.ui.myshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.myshow.bean.MyShowListBean;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;

public class MyshowCommentListAdapter extends RecyclerView.Adapter<MyshowCommentListAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;

    private ArrayList<MyShowListBean.DataBean.ListBean.CommentArrBean> commentArr;

    /**
     * Typed with MyshowCommentAdapter's interface, matching the parameter of setOnClickItem.
     */
    private MyshowCommentAdapter.OnClickItem onClickItem;

    public MyshowCommentListAdapter(Context context, ArrayList<MyShowListBean.DataBean.ListBean.CommentArrBean> commentArr) {
        this.context = context;
        this.commentArr = commentArr;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.myshow_comment_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any toast on screen is dismissed each time a row binds, for example while scrolling.
        ToastUtils.cancelToast();
        // Each tap first cancels the current toast and then shows a fixed message, so the new
        // message appears only after the old one is dismissed.
        holder.ll_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.cancelToast();
                ToastUtils.showToast("回复了");
            }
        });
        holder.tv_reply_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.cancelToast();
                ToastUtils.showToast("回复跳转");
            }
        });
        // commentArr must be non-null and the position within its size; the same index is written
        // into the item tag for onClick.
        MyShowListBean.DataBean.ListBean.CommentArrBean bean = commentArr.get(position);
        holder.itemView.setTag(position);
        // A colon follows the member name, so a name X shows as "X:" before the comment text.
        holder.tv_comment_name.setText(bean.getMemberName()+":");
        holder.tv_comment_content.setText(bean.getComment());

    }

    @Override
    public int getItemCount() {
        // Every comment gets a row; unlike MyshowCommentAdapter there is no cap.
        return commentArr.size();
    }

    @Override
    public void onClick(View view) {
        // The itemView tag holds the position set in onBindViewHolder.
        if (onClickItem != null) {
            onClickItem.OnClickListion(view, (Integer) view.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_comment_content;
        private TextView tv_comment_name;
        private ImageView myshow_coment_photo;
        private TextView myshow_coment_name;
        private TextView myshow_coment_like_count_hx;
        private TextView myshow_coment_time;
        private TextView myshow_coment_content;
        private LinearLayout ll_reply;
        private TextView tv_reply_jump;

        /**
         * Of the views looked up here, binding reads only tv_comment_name, tv_comment_content,
         * ll_reply and tv_reply_jump.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            myshow_coment_photo = (ImageView) itemView.findViewById(R.id.myshow_coment_photo);
            myshow_coment_name = (TextView) itemView.findViewById(R.id.myshow_coment_name);
            myshow_coment_like_count_hx = (TextView) itemView.findViewById(R.id.myshow_coment_like_count_hx);
            myshow_coment_time = (TextView) itemView.findViewById(R.id.myshow_coment_time);
            myshow_coment_content = (TextView) itemView.findViewById(R.id.myshow_coment_content);
            ll_reply = itemView.findViewById(R.id.ll_reply);
            tv_reply_jump = itemView.findViewById(R.id.tv_reply_jump);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            tv_comment_name = itemView.findViewById(R.id.tv_comment_name);

        }
    }

    /**
     * Replaces any earlier callback, and null makes item clicks do nothing.
     */
    public void setOnClickItem(MyshowCommentAdapter.OnClickItem onClickItem) {
        this.onClickItem = onClickItem;

    }

    public interface OnClickItem {
        public void OnClickListion(View view, int position);
    }
}
