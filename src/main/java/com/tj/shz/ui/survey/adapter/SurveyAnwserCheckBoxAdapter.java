/*
 * Binds answer options of a multiple-choice survey question to list rows and keeps track of which
 * options are ticked. setLists appends options into one backing list. setItemChecked records ticks
 * by content id in a SparseBooleanArray. Each getView call asks getSelectedItem whether its row is
 * ticked, then picks blue or grey styling. getSelectedItem and getSelectedStrIdItem read the ticks
 * back in list order, and updateDataSet drops them. Neither setLists nor setItemChecked refreshes
 * the list, so callers follow them with notiaSelect or notifyDataSetChanged.
 */
package com.tj.shz.ui.survey.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SurveyAnwserCheckBoxAdapter
 * @Description: 问卷内容 多选 适配器
 */

public class SurveyAnwserCheckBoxAdapter extends BaseAdapter {

    public final String TAG = SurveyAnwserCheckBoxAdapter.class.getSimpleName();


    private List<Content> lists;
    private String style;

    private Context context;
    private LayoutInflater inflater;
    private Resources resource;
    private int selectIdPos = -1;

    // 选择 了 checkbox的数据
    private SparseBooleanArray mSelectedIds = new SparseBooleanArray();

    // 是否可以选择
    private boolean mIsSelectable = false;


    public SurveyAnwserCheckBoxAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resource = this.context.getResources();
    }

    /**
     * Appends rather than replaces: calling it with ids 4,5 after 1,2,3 leaves five rows, so call
     * clearList first to swap the data. A null argument only makes sure the list exists.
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
        // The row position doubles as the id, so ids do not follow an option when the list
        // changes.
        return lists == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // A row is inflated only when there is no view to recycle. The ViewHolder rides in the
        // view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.questionsurvey_item_answer_single, null);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_ques_single);
            viewHolder.tvChars = (TextView) view.findViewById(R.id.tv_ques_single_chars);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        Content content = lists.get(position);
        viewHolder.title.setText(content.getTitle());
        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.tvChars.setText(content.getQuestChar());
        // A row counts as ticked when its content id is among the selected ids. The first row gets
        // top-corner shapes and the last gets bottom-corner shapes; with a single option, position
        // 0 wins, so it gets only the top shapes. Both text views are restyled in every branch
        // because a recycled view keeps the look of the row it last showed.
        if (getSelectedItem().contains(content.getId())) {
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


        // Paddings are in pixels and are applied after the backgrounds on every bind, because
        // setting a background drawable can replace a view's padding with the drawable's own.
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
     * Rebinds every row so the ticks currently in mSelectedIds appear on screen.
     */
    public void notiaSelect(int selectIdPos) {
        this.notifyDataSetChanged();
    }

    // item选择的情况
    public void setItemChecked(int contentId, boolean isChecked) {
        // 存储位置状态
        mSelectedIds.put(contentId, isChecked);
    }

    // 此item是否是选择的状态
    public boolean isItemChecked(int contentId) {
        // 获取item选择状态
        return mSelectedIds == null ? false : mSelectedIds.get(contentId);
    }

    // 此adapter支持是否可点击
    private boolean isSelectable() {
        return mIsSelectable;
    }

    public void setSelectable(boolean b) {
        this.mIsSelectable = b;
    }


    // 清空选择状态
    public void updateDataSet(ArrayList<String> filenames) {

        // A fresh SparseBooleanArray drops every tick at once; rows show as unticked after the
        // next refresh.
        mSelectedIds = new SparseBooleanArray();
    }

    // 获取选择的内容
    public ArrayList<Integer> getSelectedItem() {
        // Collects ticked ids in list order, not tick order: for ids 5,7,9 with 9 ticked and then
        // 7, the result is [7,9]. A key stored as false, or never stored, counts as unticked
        // because SparseBooleanArray.get returns false for missing keys.
        ArrayList<Integer> list = new ArrayList<Integer>();

        for (int i = 0; i < lists.size(); i++) {
            if (isItemChecked(lists.get(i).getId())) {
                list.add(lists.get(i).getId());
            }
        }
        return list;
    }

    public String getSelectedStrIdItem(){
        if (getSelectedItem() == null) {
            return "";
        }

        // Joins the selected ids with commas, so [7,9] becomes "7,9" and no selection gives an
        // empty string.
        StringBuilder items = new StringBuilder();
        for (Integer item: getSelectedItem()) {
            items.append(String.valueOf(item));
            items.append(",");
        }

        // Any non-empty result ends with a comma and has at least two characters, so removing the
        // last one turns "5," into "5".
        if (items.length() > 1) {
            items.deleteCharAt(items.length()-1);
        }

        return items.toString();
    }

    class ViewHolder {
        private TextView title;
        private TextView tvChars;
    }


}
