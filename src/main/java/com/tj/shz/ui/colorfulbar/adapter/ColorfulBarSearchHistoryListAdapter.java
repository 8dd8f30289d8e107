/*
 * Binds history strings to rows that have a name and a delete control, and passes clicks to a
 * HistoryCallBack. searchRequest gets the row's text. The adapter holds the caller's list by
 * reference, so removeHistory has to drop the entry from that same list before
 * notifyDataSetChanged makes the adapter read its size and items again.
 */
package com.tj.shz.ui.colorfulbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点搜索历史列表：点一条记录用它再搜一次，点删除把它从记录中去掉。
 * setDataList 保存的是调用方的同一个 List（不复制），删除由 HistoryCallBack.removeHistory 在调用方完成。
 */
public class ColorfulBarSearchHistoryListAdapter extends BaseAdapter {
    private Context context;
    private HistoryCallBack callBack;
    /**
     * Starts empty, so getCount returns 0 before setDataList is called. A null passed to
     * setDataList is also replaced by an empty list.
     */
    private List<String> list = new ArrayList<>();

    public ColorfulBarSearchHistoryListAdapter(Context context, HistoryCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void setDataList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with parent for its layout parameters but not attached. The holder caches
            // both views so recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_search_history_layout, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.viewDelete = convertView.findViewById(R.id.view_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String history = list.get(position);
        holder.tvName.setText(history);
        // Listeners are replaced on every bind, so a recycled row never fires with the text or
        // position of the item it showed before.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.searchRequest(history);
                }
            }
        });
        holder.viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // This is the position captured when the row was last bound. The callback is
                    // expected to remove that index from the shared list.
                    callBack.removeHistory(position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        View viewDelete;
    }

    public interface HistoryCallBack {
        /** 用这条历史记录搜索 */
        void searchRequest(String string);

        /** 删除第 i 条历史记录 */
        void removeHistory(int i);
    }
}
