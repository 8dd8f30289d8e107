/*
 * Binds the picture answers of a single-choice survey question: each row shows a letter, a title
 * and an image loaded from the option's data path. The chosen option is kept as a content id in
 * selectIdPos. notiaSelect stores that id and refreshes, and getView colours the matching row blue
 * and every other row grey. imageLoader and options are not declared in the class, so they resolve
 * through ImageLoaderInterface. setLists appends, so replacing options takes clearList, then
 * setLists, then a refresh.
 */
package com.tj.shz.ui.survey.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SurveyAnwserSingleGridAdapter
 * @Description: 问卷内容Radio 单选 适配器
 */

public class SurveyAnwserSingleGridAdapter extends BaseAdapter implements ImageLoaderInterface {

    public final String TAG = SurveyAnwserSingleGridAdapter.class.getSimpleName();


    private List<Content> lists;
    private String style;

    private Context context;
    private LayoutInflater inflater;
    private Resources resource;
    /**
     * Holds a content id, not a position. The value -1 means nothing is chosen, as long as no
     * option has that id.
     */
    private int selectIdPos = -1;


    public SurveyAnwserSingleGridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resource = this.context.getResources();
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
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists == null ? null : lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows are added or removed.
        return lists == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // A new row is inflated only when no view is recycled. The holder kept in the tag caches
        // the five child views for later binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.questionsurvey_item_answer_single_pictrue, null);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_ques_single);
            viewHolder.linearBgTitle = view.findViewById(R.id.linear_bg_que_title);
            viewHolder.tvChars = (TextView) view.findViewById(R.id.tv_ques_single_chars);
            viewHolder.riImage = (RatioImageView) view.findViewById(R.id.image_ques);
            viewHolder.relImage = view.findViewById(R.id.rel_que_image);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        Content content = lists.get(position);
        viewHolder.title.setText(content.getTitle());
        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.tvChars.setText(content.getQuestChar());

        // 按钮的正常 选中取消 状态
        if (selectIdPos == content.getId()) {
            // Chosen row: white letter and title on blue. The else branch resets all four
            // properties to grey because a recycled view keeps the colours of the row it last
            // showed.
            viewHolder.tvChars.setTextColor(resource.getColor(R.color.white));
            viewHolder.title.setTextColor(resource.getColor(R.color.white));
            viewHolder.linearBgTitle.setBackgroundResource(R.color.color_anwser_item_bg_blue);
            viewHolder.relImage.setBackgroundResource(R.drawable.common_bg_noshape_bule);
        } else {
            viewHolder.tvChars.setTextColor(resource.getColor(R.color.color_anwser_item_bg_blue));
            viewHolder.title.setTextColor(resource.getColor(R.color.title_color));
            viewHolder.linearBgTitle.setBackgroundResource(R.drawable.common_bg_noshape_grey);
            viewHolder.relImage.setBackgroundResource(R.drawable.common_bg_noshape_grey);
        }

        // 加载图片
        imageLoader.displayImage(content.getDataPath(), viewHolder.riImage, options);

        return view;
    }

    public void clearList() {
        if (lists != null) {
            lists.clear();
        }
    }

    /**
     * Storing one id and rebinding every row turns the old choice grey and the new one blue in a
     * single pass. Passing an id that no option has, such as -1, clears the choice.
     */
    public void notiaSelect(int selectIdPos) {
        this.selectIdPos = selectIdPos;
        this.notifyDataSetChanged();
    }


    /**
     * Caches the row's views so a recycled row is rebound without searching its view tree.
     */
    class ViewHolder {
        private TextView title;
        private LinearLayout linearBgTitle;
        private TextView tvChars;
        private RatioImageView riImage;
        private RelativeLayout relImage;
    }


}
