/*
 * Builds the flash-sale home screen as a RecyclerView whose rows come from a list of
 * FlashSaleContent columns. Each column's style value is used directly as the view type. Style 1
 * becomes a recommendation header, 2 a goods grid section and 3 a horizontal scrolling section.
 * onCreateViewHolder and onBindViewHolder switch on the same three values, so the holder cast in
 * binding matches the holder that was created. Columns are taken by reference and need an external
 * notifyDataSetChanged after changes.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.viewhoder.FlashSaleTopViewHolder;
import com.tj.shz.ui.flashsale.viewhoder.HomeFlashSaleGoodsHolder;
import com.tj.shz.ui.flashsale.viewhoder.HomeFlashSaleSectionViewHolder;

import java.util.List;

public class HomeFlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;

    private LayoutInflater inflater;

    private List<FlashSaleContent> columns;

    public void setColumns(List<FlashSaleContent> columns) {
        this.columns = columns;
    }

    public HomeFlashSaleAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Any style other than 1, 2 or 3 leaves vh null, so the column data is expected to carry
        // only these three styles.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case 1: // 广告
                View view = inflater.inflate(R.layout.base_top_recommend_layout, null);
                vh = new FlashSaleTopViewHolder(view);
                break;
            case 2: // 商品列表
                View view1 = inflater.inflate(R.layout.flashsale_gridview_goods_section, null);
                vh = new HomeFlashSaleGoodsHolder(view1);
                break;
            case 3: // 横向滚动
                View view2 = inflater.inflate(R.layout.flashsale_home_section, null);
                vh = new HomeFlashSaleSectionViewHolder(view2);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Each branch hands the holder a different part of the column: the recommended list, the
        // goods list, or the whole column for the horizontal section.
        int orientation = getItemViewType(position);
        FlashSaleContent column = columns.get(position);

        switch (orientation) {
            case 1:
                FlashSaleTopViewHolder topViewHolder = (FlashSaleTopViewHolder) holder;
                topViewHolder.setup(column.getListItemReCommed());
                break;
            case 2: // 商品列表
                HomeFlashSaleGoodsHolder goodsViewHolder = (HomeFlashSaleGoodsHolder) holder;
                goodsViewHolder.setColumn(context, column.getListItemGoods());
                break;
            case 3: // 横向滚动
                HomeFlashSaleSectionViewHolder viewHolder = (HomeFlashSaleSectionViewHolder) holder;
                viewHolder.setColumn(context, column);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        return columns != null ? columns.size() : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Needs a non-null columns list; getItemCount returns 0 for null, so RecyclerView does not
        // ask for a type in that case.
        FlashSaleContent column = columns.get(position);
        return column.getStyle();
    }
}
