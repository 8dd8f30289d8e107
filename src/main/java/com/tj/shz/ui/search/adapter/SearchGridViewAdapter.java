/*
 * Feeds Content titles to an AdapterView grid through the BaseAdapter API, reusing recycled rows
 * through a ViewHolder kept in each row's tag. getCount, getItem and getItemId each treat a null
 * list as empty, and clearList empties the list that was passed to setKeywords.
 */
package com.tj.shz.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;

import java.util.List;

public class SearchGridViewAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<Content> list;

    /**
     * Keeps the caller's list itself, so clearList later empties that same list.
     */
    public void setKeywords(List<Content> list) {
        this.list = list;
    }

    public SearchGridViewAdapter(Context context){
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        if (list == null){
            return 0;
        }
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list == null){
            return null;
        }
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (list == null){
            return 0;
        }
        return position;
    }

    /**
     * A row is inflated and its holder stored in the tag only when convertView is null; a recycled
     * row gives its holder back through getTag, so the title lookup runs once per row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.serach_gridview_item, null);
            holder.title = (TextView) view.findViewById(R.id.keyword_title);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        Content item = (Content) getItem(position);
        holder.title.setText(item.getTitle());
        return view;
    }

    /**
     * Clears in place without notifying the adapter, so the grid keeps its old rows until
     * notifyDataSetChanged is called.
     */
    public void clearList(){
        if (this.list != null){
            this.list.clear();
        }
    }

    class ViewHolder {
        private TextView title;
    }
}
