/*
 * Feeds fuzzy stop-name matches to an AdapterView, one text row per match. The list can be
 * replaced through setFuzzySearchList, after which the caller must call notifyDataSetChanged to
 * show it. getView reuses rows handed back by the view and keeps each row's TextView in a holder
 * tag.
 */
package com.tj.shz.ui.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.bus.bean.FuzzyStations;

import java.util.List;

public class FuzzySearchAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<FuzzyStations> mStuList;

    public FuzzySearchAdapter(List<FuzzyStations> list,Context context){
        this.mStuList = list;
        this.inflater = LayoutInflater.from(context);
    }
    public void setFuzzySearchList(List<FuzzyStations> list){
        this.mStuList = list;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the view requests no items.
        return mStuList==null?0:mStuList.size();
    }

    @Override
    public Object getItem(int i) {
        return mStuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id does not follow its station when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled one is given. Its holder is stored as the tag,
        // so a later reuse gets the TextView without findViewById.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.bus_fuzzy_station_item,null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tv_fuzzy_station);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every call, fresh or recycled, so a reused row never shows the previous
        // match.
        holder.text.setText(mStuList.get(position).getStationName());
        return convertView;
    }

   static class ViewHolder{
        TextView text;
    }
}
