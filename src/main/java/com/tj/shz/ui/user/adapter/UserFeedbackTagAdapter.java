/*
 * Shows feedback tags as a single-choice list. A full bind sets each tag's name. A tap marks the
 * tapped tag selected and red at once, then asks the previously selected row to rebind with a
 * payload. mSelectedPos is the one piece of shared state: it holds the selected position, or -1
 * before any tap, and both bind paths read it to set the selected flag.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.FeedBackTagsBean;

import java.util.List;

public class UserFeedbackTagAdapter extends RecyclerView.Adapter<UserFeedbackTagAdapter.ViewHolder> {
    private List<FeedBackTagsBean.ListBean> list;
    private Context context;
    /**
     * Public so the host can read which tag was chosen; -1 means none has been tapped yet.
     */
    public int mSelectedPos = -1;

    public UserFeedbackTagAdapter(Context context, List<FeedBackTagsBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_tag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full bind, so the text is set. A non-empty one comes from
        // notifyItemChanged(old, 0) and only refreshes the selected flag and the gray text color.
        if (payloads.isEmpty()) {
            holder.tv_tag.setText(list.get(position).getName());
            holder.tv_tag.setSelected(mSelectedPos == position);
            holder.tv_tag.setTextColor(context.getResources().getColor(R.color.color_6e6e6e));
        } else {
            holder.tv_tag.setSelected(mSelectedPos == position);
            holder.tv_tag.setTextColor(context.getResources().getColor(R.color.color_6e6e6e));
        }
        holder.tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tag that is already selected does nothing, so a tag cannot be
                // deselected. Example: with tag 2 selected, tapping tag 5 turns 5 red, queues a
                // payload rebind of 2 and sets mSelectedPos to 5. When row 2 rebinds later, 2 != 5
                // clears its selected flag.
                if (mSelectedPos != position) {
                    holder.tv_tag.setSelected(true);
                    holder.tv_tag.setTextColor(context.getResources().getColor(R.color.red));

                    if (mSelectedPos != -1) {
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = position;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
