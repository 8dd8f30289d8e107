/*
 * Renders tag names as a selectable list in which the item at selectedPositon, if it exists, is
 * highlighted: white text on a grey fill when GrayUitls reports the grey theme, or on the theme
 * color otherwise, while every other item gets tab text color on the divider color. The adapter
 * registers itself as the click listener of each item view. onBindViewHolder stores the row
 * position in the view's tag, and onClick forwards that position to the OnClickItem callback if
 * one is set. setSelectedPositon only records the index, so the highlight moves on the next bind,
 * such as after the owner calls notifyDataSetChanged.
 */
package com.tj.shz.ui.myshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.MyshowTagsBean;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

public class ColumnMyshowErAdapter extends RecyclerView.Adapter<ColumnMyshowErAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MyshowTagsBean.DataBean.ListBean> list;
    private OnClickItem onClickItem;

    /**
     * Index of the highlighted tag. It starts at 0, so the first tag is highlighted until changed,
     * and a value outside the list highlights none.
     */
    private int selectedPositon = 0;

    public void setSelectedPositon(int selectedPositon) {
        this.selectedPositon = selectedPositon;
    }

    public ColumnMyshowErAdapter(Context context, List<MyshowTagsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.multple_colunm_tags_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener, the adapter itself, serves all rows, and it tells rows apart through the
        // position tag set in onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The text and colors are applied only when a list is present, but the position tag below
        // is written in every case.
        if (list != null) {
            holder.tv_tag.setText(list.get(position).getName());
            if(selectedPositon==position){
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.white));
                if (GrayUitls.isThemeGrey()){
                    ViewUtils.setDrawableBgColor(holder.tv_tag, context.getResources().getColor(R.color.color_656565), 2, context.getResources().getColor(R.color.color_656565), 0);
                }else{
                    ViewUtils.setDrawableThemeColor(context, holder.tv_tag,3,0);
                }
            }else{
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.tab_text_color));
                ViewUtils.setDrawableBgColor(holder.tv_tag, context.getResources().getColor(R.color.item_divider_line), 2, context.getResources().getColor(R.color.item_divider_line), 0);
            }
        }

        // Refreshed on every bind so a recycled view reports its current position, not the one it
        // was created for.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    @Override
    public void onClick(View view) {
        if (onClickItem != null) {
            onClickItem.OnClickListion(view, (Integer) view.getTag());
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tag;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_tag = (TextView) itemView.findViewById(R.id.tag_name);

        }
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;

    }

    public interface OnClickItem {
        public void OnClickListion(View view, int position);
    }
}
