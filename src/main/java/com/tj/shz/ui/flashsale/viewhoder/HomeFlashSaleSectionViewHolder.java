/*
 * Renders one home flash-sale section: a column name above a two-span grid of its items. setColumn
 * writes the title, then attaches a new HomeFlashSaleSectionAdapter loaded with the section
 * content and its type.
 */
package com.tj.shz.ui.flashsale.viewhoder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.adapter.HomeFlashSaleSectionAdapter;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.view.MyGridLayoutManager;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeFlashSaleSectionViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.falsh_home_section_column_name)
    private TextView columnName;
    @ViewInject(R.id.falsh_home_section_recycler_view)
    public RecyclerView recyclerView;

    public HomeFlashSaleSectionViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setColumn(Context context, FlashSaleContent content) {
        // A null section leaves the previous title and adapter in place.
        if (content == null) return;
        columnName.setText(content.getTitle());
        // Declares that the inner list's size may change with its content.
        recyclerView.setHasFixedSize(false);
        // 配置adapter
        recyclerView.setLayoutManager(new MyGridLayoutManager(context, 2));
        HomeFlashSaleSectionAdapter adapter = new HomeFlashSaleSectionAdapter();
        adapter.setColumn(content);
        // The type is set before setAdapter, so the adapter already has it when binding starts.
        adapter.setType(content.getType());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
