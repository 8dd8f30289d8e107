/*
 * Shows a growing list of comments in a RecyclerView, one fragment_issue_list_item row each with
 * the comment text, creation time and member name. The list starts null and is created on the
 * first addComments, while clear empties it in place. Neither method notifies the RecyclerView, so
 * callers refresh it themselves after changing the data.
 */
package com.tj.shz.ui.find.insue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Comment;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class IssueCommentListAdapter extends RecyclerView.Adapter<IssueCommentListAdapter.InssueItemViewHolder>implements ImageLoaderInterface {

    private Context mContext;
    /**
     * Null until addComments first runs; getItemCount reports 0 in that state.
     */
    private List<Comment> comments;

    public IssueCommentListAdapter(Context context) {
        mContext = context;
    }

    public void addComments(List<Comment> commentList) {
        if (comments == null) {
            comments = new ArrayList<>();
        }

        if (commentList != null) {
            // New comments are appended after the existing ones, so each batch adds rows at the
            // bottom; a null batch only makes sure the list exists.
            comments.addAll(commentList);
        }
    }

    public void clear() {
        if (comments != null) {
            comments.clear();
        }
    }

    @Override
    public InssueItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_issue_list_item, null);
        return new InssueItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(InssueItemViewHolder holder, int position) {
        // Only info, time and member_name are filled here; title and memberImg are left as the
        // layout defines them.
        Comment comment = (Comment) getItem(position);
        if (comment != null) {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(comment.getText());
            holder.time.setText(comment.getCreateTime());
            holder.member_name.setText(comment.getMemberName());
        }

    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public Object getItem(int position) {
        return comments.get(position);
    }


    public class InssueItemViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.item_list_title)
        private TextView title;

        @ViewInject(R.id.item_info)
        private TextView info;

        @ViewInject(R.id.member_img)
        private CircleImageView memberImg;

        @ViewInject(R.id.time)
        private TextView time;

        @ViewInject(R.id.member_name)
        private TextView member_name;

        public InssueItemViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the annotated fields from itemView here, so they are usable once the
            // constructor returns.
            x.view().inject(this, itemView);
        }
    }
}
