/*
 * Supplies single-choice answer options to a RecyclerView. Each row is inflated from the answer
 * layout, and its Content is handed to a SurveySubjectSingleItemHolder, which does the binding.
 * setLists appends options and clear empties them. Neither call notifies the RecyclerView, so
 * callers must refresh it themselves.
 */
package com.tj.shz.ui.survey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.survey.viewholder.SurveySubjectSingleItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SurveySubjectSingleListAdapter
 * @Description: 单选的RecyclerView
 */
public class SurveySubjectSingleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String TAG = SurveySubjectSingleListAdapter.class.getSimpleName();

    private List<Content> lists;
    private String style;

    private Context context;
    public SurveySubjectSingleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the existing options; a null argument only creates the empty list.
     */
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
        // attachToRoot is false, so the parent's layout params apply and RecyclerView attaches the
        // view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.questionsurvey_item_answer_single, parent, false);
        return new SurveySubjectSingleItemHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bound holder is marked non-recyclable, so it never returns to the pool, and
        // scrolling inflates new holders rather than rebinding used ones.
        if (holder != null) {
            holder.setIsRecyclable(false);
        }

        Content content = getItem(position);

        if (holder instanceof SurveySubjectSingleItemHolder) {
            ((SurveySubjectSingleItemHolder) holder).setContent(content);
        }

    }

    /**
     * Returns null only while no list has been set; an out-of-range position throws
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
