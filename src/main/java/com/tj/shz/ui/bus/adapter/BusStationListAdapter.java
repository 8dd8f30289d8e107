/*
 * Lists bus stops by name and, when a name is tapped, opens the screen listing the lines through
 * that stop. The list arrives through setStationList and is kept by reference, so clearList
 * empties the caller's list too. Each tap passes the Station under "station" to
 * BusStationLineListActivity, then sets its time to the current moment and stores it with
 * BusStationHistoryDao as recent history. The launch context is the one captured in
 * onCreateViewHolder.
 */
package com.tj.shz.ui.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.db.BusStationHistoryDao;
import com.tj.shz.ui.bus.BusStationLineListActivity;
import com.tj.shz.ui.bus.bean.Station;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BusStationListAdapter extends RecyclerView.Adapter{
    private BusStationHistoryDao stationDao = new BusStationHistoryDao();
    private Context context;
    private List<Station> stationList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Sets the context the click listener uses; nothing else in the adapter assigns it.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bus_station_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Station station = stationList.get(i);
        if(station != null){
            holder.tv_station.setText(station.getStationName());

            // Only the name text view is tagged and clickable here, so taps elsewhere on the row
            // do nothing.
            holder.tv_station.setTag(station);
            holder.tv_station.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Station station =  (Station) v.getTag();
                        if(station!=null){
                            // The station object itself is the extra, so the next screen gets its
                            // name and whatever else the Station carries.
                            Intent intent = new Intent(context, BusStationLineListActivity.class);
                            intent.putExtra("station",station);
                            context.startActivity(intent);

                            //把数据添加到数据库
                            station.setTime(System.currentTimeMillis());
                            // The tap time in milliseconds is stored with the station, so the
                            // history can be ordered by when each stop was chosen; this runs after
                            // the launch, so a failed save still leaves the new screen open.
                            stationDao.addStation(station);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No list yet means no rows and no bind calls.
        if(stationList!=null){
            return stationList.size();
        }
        return 0;
    }


    public void setStationList(List<Station> stationList) {
        this.stationList = stationList;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_station)
        private TextView tv_station;
        @ViewInject(R.id.content_lin)
        private LinearLayout content_lin;
        public ViewHolder(View itemView){
            super(itemView);
            x.view().inject(this,itemView);
        }
    }
    public void clearList(){
        if(stationList !=null&&stationList.size()>0){
            stationList.clear();
        }
    }
}
