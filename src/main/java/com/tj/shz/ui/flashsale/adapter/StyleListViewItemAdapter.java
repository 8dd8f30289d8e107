/*
 * Shows spec groups as list rows, each with a "name:" label above a grid of that group's spec
 * values. Every bind builds a new StyleGridViewItemAdapter for the row and passes it the group's
 * key id, the shared selection list and goods_storage, so each grid can mark chosen values. One
 * item-click listener is attached to every row's grid. Selection is pushed in through setTagsSale,
 * which redraws rows, or setTagsDefultSale, which only stores it until the next redraw.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.view.MyGridView;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StyleListViewItemAdapter extends BaseAdapter {
    private Context context;

    private StyleGridViewItemAdapter mTagAdapter;

    private TagAdapter mAdapter;

    private List<FlashSaleContent> list;

    /**
     * Selection state handed to every row's grid adapter; it is forwarded only when non-null and
     * non-empty.
     */
    private List<FlashSaleContent> tagsSale;
    private String goods_storage;

    /**
     * Read at bind time, so rows already drawn keep whatever listener was set when they were
     * bound.
     */
    private AdapterView.OnItemClickListener onItemListener;

    public void setOnItemListener(AdapterView.OnItemClickListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public StyleListViewItemAdapter(Context context) {
        this.context = context;
    }


    public void setList(List<FlashSaleContent> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Safe only while list is non-null, which getCount guarantees by reporting zero rows
        // otherwise.
        FlashSaleContent content = list.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.style_detail_section_item, null);
            holder = new ViewHolder();
            // xUtils fills the holder's @ViewInject fields from the inflated layout, and the tag
            // lets recycled rows skip that lookup.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = content.getNameSpecValue();
        holder.name.setText(name + ":");


        if (!FlashSaleContent.isEmptyFlashSale(content.getListSpecValue())) {
            // A fresh grid adapter per bind, so the field only ever holds the most recently bound
            // row's adapter.
            mTagAdapter = new StyleGridViewItemAdapter(context);


            mTagAdapter.setGroupPosition(content.getIdKeySpecValue());

            if (tagsSale != null && tagsSale.size() > 0) {
                mTagAdapter.setListAddSelectId(tagsSale, goods_storage);
            }

            holder.myGridView.setAdapter(mTagAdapter);
            mTagAdapter.setList(content.getListSpecValue());
            holder.myGridView.setOnItemClickListener(onItemListener);

        }

        return convertView;
    }

    public void setTagsSale(List<FlashSaleContent> tagsSale,String goods_storage) {
        this.tagsSale = tagsSale;
        this.goods_storage = goods_storage;
        // Rebinding every row rebuilds each grid adapter with the new selection.
        notifyDataSetChanged();
    }


    /**
     * No redraw here, so the values appear only when rows are next bound, such as on first
     * display.
     */
    public void setTagsDefultSale(List<FlashSaleContent> tagsSale,String goods_storage) {
        this.tagsSale = tagsSale;
        this.goods_storage = goods_storage;
    }


    public class ViewHolder {
        @ViewInject(R.id.screen_item_name)
        private TextView name;

        @ViewInject(R.id.screen_gridview)
        private MyGridView myGridView;
    }


}
