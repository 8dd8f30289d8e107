/*
 * Binds one home-page section: an optional title bar with a "more" button above a nested list of
 * the section's items. setColumn picks title, more-button and divider-line visibility from the
 * column's template style, or from its numeric style when there is none. It then rebuilds the
 * inner RecyclerView's layout manager, decorations and adapter. The more button carries the bound
 * Column as its tag, and onClickMore reads it back and starts HomeColumnMoreActivity with the
 * context saved by the latest setColumn.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.home.HomeColumnMoreActivity;
import com.tj.shz.ui.home.adapter.HomeSectionAdapter;
import com.tj.shz.view.HorizontalDividerItemDecoration;
import com.tj.shz.view.ItemDivider;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeSectionViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.home_section_recycler_view)
    public RecyclerView recyclerView;
    @ViewInject(R.id.home_section_column_name)
    private TextView columnName;
    @ViewInject(R.id.view_line)
    private View viewLine;
    @ViewInject(R.id.more)
    private ViewGroup columnTitleLayout;
    @ViewInject(R.id.tv_more)
    private ImageView tvMore;
    /**
     * Saved on each non-null bind and read only by onClickMore, so navigation uses the context
     * from the most recent setColumn.
     */
    private Context mContext;

    public HomeSectionViewHolder(View itemView) {
        super(itemView);
        // xUtils fills every @ViewInject field by looking up its id inside itemView; until this
        // runs the fields are null, so it must precede any setColumn call.
        x.view().inject(this, itemView);
    }

    public void setColumn(Context context, Column column) {
        // A null column returns before anything changes, leaving the views as the previous bind
        // set them.
        if (column == null) {
            return;
        }
        mContext = context;
        if (column.getTemplateStyle() == null) {
            // style 7: section without a title bar
            if (column.getStyle() == 7) {
                columnTitleLayout.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
            } else {
                columnTitleLayout.setVisibility(View.VISIBLE);
                columnName.setText(column.getName());
            }
            // Clearing the tag means that if a listener from an earlier templated bind is still
            // attached, onClickMore finds no Column and returns without starting an activity.
            tvMore.setVisibility(View.GONE);
            tvMore.setTag(null);
            viewLine.setVisibility(View.GONE);
        } else {
            // The two flags combine. With displayTitle false and displayMore true, the first
            // branch hides the bar and shows the line, then the second shows the bar again and
            // hides the line, so a visible more button always sits in a visible bar.
            if (column.getTemplateStyle().isDisplayTitle()) {
                columnTitleLayout.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
                columnName.setText(column.getName());
            } else {
                columnTitleLayout.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
            }
            if (column.getTemplateStyle().isDisplayMore()) {
                columnTitleLayout.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
            } else {
                tvMore.setVisibility(View.GONE);
            }
            // The tag is set whether the more button is shown or hidden, so the listener reads the
            // column of the current bind.
            tvMore.setTag(column);
            tvMore.setOnClickListener(new onClickMore());
        }
        // The adapter is created before the decorations because the horizontal divider uses it as
        // its margin provider.
        final HomeSectionAdapter homeSectionAdapter = new HomeSectionAdapter(context);
        // A new layout manager, adapter and divider decoration are set on every bind; decorations
        // from the previous bind are removed first so a recycled holder does not stack them.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Templated columns get a divider of size 1 only when StyleType reports a line for the
        // style's theme; untemplated columns get the drawable-based ItemDivider on every bind.
        if (column.getTemplateStyle() != null) {
            if (StyleType.flagHomeHasLine(StyleType.typeTheme(column.getTemplateStyle().getStyle()))) {
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                        .size(1)
                        .marginProvider(homeSectionAdapter)
                        .build());
            }
        } else {
            ItemDivider mItemDivider = new ItemDivider(context, R.drawable.item_divider);
            recyclerView.addItemDecoration(mItemDivider);
        }

        homeSectionAdapter.setColumn(column);
        recyclerView.setAdapter(homeSectionAdapter);
        homeSectionAdapter.notifyDataSetChanged();
    }

    private class onClickMore implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Column column = (Column) v.getTag();
            if (column == null) {
                return;
            }
            Intent intent = new Intent(mContext, HomeColumnMoreActivity.class);
            intent.putExtra("column", column);
            mContext.startActivity(intent);
        }
    }
}
