/*
 * Supplies survey list entries to a RecyclerView. Each row is inflated from one layout, and its
 * Content is handed to a SurveyListItemViewHolder, which does the binding. setLists appends to the
 * backing list and clear empties it. Neither notifies the RecyclerView, so callers refresh it
 * afterwards.
 */
package com.tj.shz.ui.survey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.survey.viewholder.SurveyListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SurveyListAdapter
 * @Description: 问卷列表的RecyclerView
 */
public class SurveyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String TAG = SurveyListAdapter.class.getSimpleName();

    private List<Content> lists;
    private String style;

    private Context context;
    public SurveyListAdapter(Context context) {
        this.context = context;
    }

    public void setLists(List<Content> lists) {
        if (this.lists == null) {
            this.lists = new ArrayList<>();
        }

        if (lists != null) {
            this.lists.addAll(lists);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to add the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.questionsurvey_list_item_normal, parent, false);
        return new SurveyListItemViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Marking each bound holder non-recyclable keeps it out of the recycled pool, so
            // scrolling creates new holders through onCreateViewHolder instead of rebinding old
            // ones.
            holder.setIsRecyclable(false);
        }

        Content content = getItem(position);

        if (holder instanceof SurveyListItemViewHolder) {
            ((SurveyListItemViewHolder) holder).setContent(content);
        }

    }

    /**
     * Returns null only before setLists has ever run; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public Content getItem(int pos) {
        if (lists != null) {
            return lists.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (lists != null) {
            return lists.size();
        }
        return 0;
    }

    public void clear(){
        if (lists != null) {
            lists.clear();
        }
    }
}
