/*
 * Shows every stop of one bus line as a vertical list and styles each stop by its position in that
 * list. The owner passes a list through setStationlist. RecyclerView then calls getItemCount,
 * onCreateViewHolder and onBindViewHolder. The adapter keeps that same list object rather than a
 * copy, so clearList empties the caller's list too. Neither the setter nor clearList notifies the
 * RecyclerView, so the caller has to request a refresh after either one.
 */
package com.tj.shz.ui.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.bus.bean.Station;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AllStationsAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<Station> stationList;
    public AllStationsAdapter(Context context) {
        this.context = context;
    }

    public void setStationlist(List<Station> stationList) {
        this.stationList = stationList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // The parent's context replaces the one given to the constructor, so the field ends up
        // holding the context the rows are actually shown in.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bus_all_station_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Station station = stationList.get(i);
        if(station != null){
            holder.tv_station.setText(station.getStationName());
            // The first matching branch wins. With three stops, position 0 gets the green marker
            // and hides station_tv, position 1 gets the blue one, and position 2 gets the red one
            // with tvLineBottom hidden. A list of one stop only gets the first-stop styling,
            // because 0 is tested before size-1.
            if(i==0){
                holder.station_iv.setImageResource(R.mipmap.all_station_green_circle);
                holder.station_tv.setVisibility(View.INVISIBLE);
                holder.tvLineBottom.setVisibility(View.VISIBLE);
            } else if(i==stationList.size()-1){
                holder.station_iv.setImageResource(R.mipmap.all_station_red_circle);
                holder.station_tv.setVisibility(View.VISIBLE);
                holder.tvLineBottom.setVisibility(View.INVISIBLE);
            }else{
                holder.station_iv.setImageResource(R.mipmap.all_station_blue_circle);
                holder.station_tv.setVisibility(View.VISIBLE);
                holder.tvLineBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set yields zero rows, so no bind touches stationList before
        // setStationlist is called.
        if(stationList!=null)
            return stationList.size();
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.all_tv_station)
        private TextView tv_station;
        @ViewInject(R.id.content_lin)
        private LinearLayout content_lin;
        @ViewInject(R.id.all_station_iv)
        private ImageView station_iv;
        @ViewInject(R.id.all_station_tv)
        private TextView station_tv;
        @ViewInject(R.id.tv_line_bottom)
        private TextView tvLineBottom;
        public ViewHolder(View itemView){
            super(itemView);
            // Fills each @ViewInject field by looking its id up inside itemView, so those ids must
            // belong to the inflated item layout.
            x.view().inject(this,itemView);
        }
    }
    /**
     * Empties the shared list in place; the RecyclerView still needs a notify call to drop the
     * rows it shows.
     */
    public void clearList(){
        if(stationList !=null&&stationList.size()>0){
            stationList.clear();
        }
    }
}
