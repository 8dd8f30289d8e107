/*
 * Binds a list of Column objects to a RecyclerView, one row per column, and picks one of three row
 * layouts from each column's style. getItemViewType gives 1 or 8 for columns with a template style
 * and the column's own style number otherwise. onCreateViewHolder builds a multiple-recommend view
 * for 1, a channel pager for 9 and a section view for every other type. onBindViewHolder then
 * passes the contents, the context or the whole column to the holder. The caller must call
 * notifyDataSetChanged after setColumns.
 */
package com.tj.shz.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.viewholder.HomeChannelViewHolder;
import com.tj.shz.ui.viewholder.HomeSectionViewHolder;
import com.tj.shz.ui.viewholder.TopMultipleViewHolder;
import com.tj.shz.ui.viewholder.TopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<Column> columns;
    public void setColumns(List<Column> columns) {
        this.columns = columns;
        // Before the first setColumns call columns stays null, which getItemCount reports as zero
        // rows.
        if (columns == null) {
            this.columns = new ArrayList<>();
        }
    }

    public HomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View view1 = inflater.inflate(R.layout.base_top_multiple_recommend_layout, null);
                viewHolder = new TopMultipleViewHolder(context, view1);
                break;
            case 9:
                View view2 = inflater.inflate(R.layout.home_column_viewpager, null);
                viewHolder = new HomeChannelViewHolder(view2);
                break;
            default:
                View view11 = inflater.inflate(R.layout.home_section_simple_title_red, null);
                viewHolder = new HomeSectionViewHolder(view11);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != holder) {
            // Every bound holder is marked not recyclable, so it is not reused for another
            // position.
            holder.setIsRecyclable(false);
        }
        int viewType = getItemViewType(position);
        Column column = columns.get(position);
        List<Content> contentList = column.getContents();
        switch (viewType) {
            case 1:
                // Type 1 holders were created as TopMultipleViewHolder in onCreateViewHolder.
                TopViewHolder topMultipleViewHolder = (TopViewHolder) holder;
                topMultipleViewHolder.setup(contentList);
                break;
            case 9:
                HomeChannelViewHolder channelViewHolder = (HomeChannelViewHolder) holder;
                channelViewHolder.setContext(context);
                break;
            default:
                HomeSectionViewHolder sectionViewHolder = (HomeSectionViewHolder) holder;
                sectionViewHolder.setColumn(context, column);
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (columns != null) {
            return columns.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        Column column = columns.get(position);
        // Example: a template style that typeTheme maps to 1 gives type 1; any other template
        // gives 8, which falls to the section layout.
        if (column.getTemplateStyle() != null) {
            int style = StyleType.typeTheme(column.getTemplateStyle().getStyle());
            if (style == 1) {
                return 1;
            }
            return 8;
        }
        // Without a template the raw column style is the view type, so only 1 and 9 get special
        // layouts.
        return column.getStyle();
    }
}
