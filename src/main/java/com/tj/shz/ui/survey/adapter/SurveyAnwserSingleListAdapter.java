/*
 * Binds the text answers of a single-choice survey question to list rows, each showing a letter
 * and a title. The chosen option is kept as a content id in selectIdPos. notiaSelect sets it and
 * refreshes, and getView paints the matching row blue and the rest grey. The first and last rows
 * use corner-shaped backgrounds so the options read as one rounded block. setLists appends, so
 * replacing options takes clearList, then setLists, then a refresh.
 */
package com.tj.shz.ui.survey.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SurveyAnwserSingleListAdapter
 * @Description: 问卷内容Radio 单选 适配器
 */

public class SurveyAnwserSingleListAdapter extends BaseAdapter {

    public final String TAG = SurveyAnwserSingleListAdapter.class.getSimpleName();


    private List<Content> lists;
    private String style;

    private Context context;
    private LayoutInflater inflater;
    private Resources resource;
    /**
     * A content id rather than a position, compared with each row's getId. The value -1 selects
     * nothing unless an option carries that id.
     */
    private int selectIdPos = -1;


    public SurveyAnwserSingleListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resource = this.context.getResources();
    }

    /**
     * Adds to the current options instead of replacing them; a null argument only makes sure the
     * list exists.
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
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists == null ? null : lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids are not stable when the data changes.
        return lists == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // Inflation happens only for brand-new rows. Recycled rows recover their cached views from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.questionsurvey_item_answer_single, null);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_ques_single);
            viewHolder.tvChars = (TextView) view.findViewById(R.id.tv_ques_single_chars);
            viewHolder.relView = view.findViewById(R.id.rel_view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        Content content = lists.get(position);
        viewHolder.title.setText(content.getTitle());
        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.tvChars.setText(content.getQuestChar());

        // For three options with the second chosen, row 0 gets grey top-corner shapes, row 1 gets
        // blue middle shapes, and row 2 gets grey bottom-corner shapes. A single option is
        // position 0, so it gets only top-corner shapes. Each branch sets both backgrounds and the
        // letter colour because a recycled view keeps the previous row's styling.
        if (selectIdPos == content.getId()) {
            viewHolder.tvChars.setTextColor(resource.getColor(R.color.white));
            if (position == 0) {
                viewHolder.title.setBackgroundResource(R.drawable.common_bg_title_topright_blue);
                viewHolder.tvChars.setBackgroundResource(R.drawable.common_bg_char_lefttop_shape_blue);
            } else if(position == lists.size() - 1) {
                viewHolder.title.setBackgroundResource(R.drawable.common_bg_title_bottomright_blue);
                viewHolder.tvChars.setBackgroundResource(R.drawable.common_bg_char_leftbottem_shape_blue);
            } else {
                viewHolder.title.setBackgroundResource(R.drawable.common_bg_title_shape_bule);
                viewHolder.tvChars.setBackgroundResource(R.drawable.common_bg_char_shape_blue);
            }
        } else {
            if (position == 0) {
                viewHolder.title.setBackgroundResource(R.drawable.common_bg_title_topright_grey);
                viewHolder.tvChars.setBackgroundResource(R.drawable.common_bg_char_lefttop_shape_grey);
            } else if(position == lists.size() - 1) {
                viewHolder.title.setBackgroundResource(R.drawable.common_bg_title_bottomright_grey);
                viewHolder.tvChars.setBackgroundResource(R.drawable.common_bg_char_leftbottem_shape_grey);
            } else {
                viewHolder.title.setBackgroundResource(R.drawable.common_bg_title_shape_grey);
                viewHolder.tvChars.setBackgroundResource(R.drawable.common_bg_char_shape_grey);
            }
            viewHolder.tvChars.setTextColor(resource.getColor(R.color.color_anwser_item_bg_blue));
        }


        // Pixel paddings are reapplied after the backgrounds on every bind, since a background
        // drawable can override a view's padding.
        viewHolder.tvChars.setPadding(0, 30, 0, 30);
        viewHolder.title.setPadding(40, 0, 0, 0);

        return view;
    }

    public void clearList() {
        if (lists != null) {
            lists.clear();
        }
    }

    /**
     * Replacing the single stored id and rebinding all rows moves the highlight in one step.
     * Passing -1 clears it, provided no option has that id.
     */
    public void notiaSelect(int selectIdPos) {
        this.selectIdPos = selectIdPos;
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the looked-up views of one row so rebinding skips findViewById.
     */
    class ViewHolder {
        private TextView title;
        private RelativeLayout relView;
        private TextView tvChars;
    }


}
