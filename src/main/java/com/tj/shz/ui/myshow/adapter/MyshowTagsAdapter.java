/*
 * Shows a row of tag labels in a RecyclerView with single selection. The tag at selectedPositon is
 * drawn in white on a theme-colored or grey background, and all others use a light grey style.
 * Tapping a different tag records its position and redraws the whole list so the highlight moves;
 * getmSelectedPos exposes the current choice.
 */
package com.tj.shz.ui.myshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.MyshowTagsBean;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

public class MyshowTagsAdapter extends RecyclerView.Adapter<MyshowTagsAdapter.ViewHolder> {

    private List<MyshowTagsBean.DataBean.ListBean> list;
    private Context context;
    /**
     * Starts at 0, so the first tag is highlighted before any tap.
     */
    private int selectedPositon = 0;

    public MyshowTagsAdapter(Context context, List<MyshowTagsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getmSelectedPos() {
        return selectedPositon;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.multple_colunm_tags_item, parent, false);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (list != null) {
            holder.tv_tag.setText(list.get(position).getName());

            // The grey-theme check applies only to the highlighted tag; unselected tags always use
            // the same light grey fill.
            if (selectedPositon == position) {
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.white));
                if (GrayUitls.isThemeGrey()) {
                    ViewUtils.setDrawableBgColor(holder.tv_tag, context.getResources().getColor(R.color.color_656565), 2, context.getResources().getColor(R.color.color_656565), 0);
                } else {
                    ViewUtils.setDrawableThemeColor(context, holder.tv_tag, 3, 0);
                }
            } else {
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.tab_text_color));
                ViewUtils.setDrawableBgColor(holder.tv_tag, context.getResources().getColor(R.color.color_dedede), 2, context.getResources().getColor(R.color.color_dedede), 0);
            }

            holder.tv_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the tag that is already selected does nothing, which avoids a
                    // needless full redraw.
                    if (selectedPositon == position) {
                        return;
                    }
                    selectedPositon = position;

                    // A full refresh is used because both the old and the new selected rows must
                    // be restyled.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, although onBindViewHolder checks for null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tag_name);
        }
    }
}
