/*
 * Hosts a nested grid of flash-sale goods inside one row of an outer list. setColumn builds a
 * fresh layout manager and a HomeFlashSaleGoodsSectionAdapter on each bind, loads the list into it
 * and attaches it.
 */
package com.tj.shz.ui.flashsale.viewhoder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.adapter.HomeFlashSaleGoodsSectionAdapter;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.view.MyGridLayoutManager;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeFlashSaleGoodsHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.falsh_home_section_gridview)
    public RecyclerView recyclerView;

    public HomeFlashSaleGoodsHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setColumn(Context context, List<FlashSaleContent> list) {
        // A null or empty list returns early and leaves whatever adapter an earlier bind attached.
        if (list == null || list.size() == 0) return;
        // 配置adapter
        recyclerView.setLayoutManager(new MyGridLayoutManager(context, 6));
        HomeFlashSaleGoodsSectionAdapter adapter = new HomeFlashSaleGoodsSectionAdapter();
        adapter.setColumn(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
