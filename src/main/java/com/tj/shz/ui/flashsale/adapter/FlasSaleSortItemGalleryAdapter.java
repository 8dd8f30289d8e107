/*
 * Shows each FlashSaleContent's title as one row of the flash_sale_sort_listitem layout in an
 * AdapterView. Rows are built from the list given to setColumn. The count stays 0 until a list is
 * supplied. Every content that is drawn also gets the current store id written into it as its
 * group id.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlasSaleSortItemGalleryAdapter extends BaseAdapter {
    private List<FlashSaleContent> contents;
    private Context context;
    private int store_id;

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public void setColumn(List<FlashSaleContent> contents) {
        this.contents = contents;
    }

    public FlasSaleSortItemGalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents == null ? null : contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlashSaleContent content = (FlashSaleContent) getItem(position);
        // Binding changes the item itself. The group id is whatever setStore_id last stored, or 0
        // if it was never called.
        content.setGroupId(store_id);
        ViewHolder holder;
        // The row is inflated and its views injected only once. The holder is kept in the view's
        // tag so that recycled rows skip both steps.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.flash_sale_sort_listitem, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(content.getTitle());
        return convertView;
    }


    class ViewHolder {

        @ViewInject(R.id.tv_flashsale_sort_search)
        private TextView title;
    }
}
