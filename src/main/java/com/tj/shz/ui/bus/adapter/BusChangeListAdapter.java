/*
 * Shows start-to-end transfer queries as rows and replays a query when one is tapped, by opening
 * the transfer search screen. The list comes in through setBusChangelist and is held by reference,
 * so clearList empties the caller's list as well. The click path reads the BusChange stored as the
 * row's tag. It passes the two stop ids and two stop names to BusChangeSearchActivity as string
 * extras. The context for that launch is captured when rows are created.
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
import com.tj.shz.db.BusChangeHistoryDao;
import com.tj.shz.ui.bus.BusChangeSearchActivity;
import com.tj.shz.ui.bus.bean.BusChange;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BusChangeListAdapter extends RecyclerView.Adapter{
    private BusChangeHistoryDao changeDao = new BusChangeHistoryDao();
    private Context context;
    private List<BusChange> busChangelist;

    public void setBusChangelist(List<BusChange> busChangelist) {
        this.busChangelist = busChangelist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // context is only set here, so it is present by the time any row exists to be tapped.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bus_change_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final BusChange bus = busChangelist.get(i);
        if(bus != null){
            holder.start.setText(bus.getFirstStation());
            holder.end.setText(bus.getLastStation());

            // Tagging the row with its item lets the listener recover the exact BusChange bound to
            // that view.
            holder.content_lin.setTag(bus);
            holder.content_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while reading the tag or starting the screen is printed and
                    // swallowed, so a bad row leaves the user on this screen instead of crashing.
                    try{
                        BusChange bus =  (BusChange) v.getTag();
                        if(bus!=null){
                            Intent intent = new Intent(context, BusChangeSearchActivity.class);
                            // Ids are sent as strings built by concatenation, so an id of 12
                            // arrives as "12". The receiving screen must read startStationId and
                            // endStationId as strings.
                            intent.putExtra("startStationId",""+bus.getStartStationId());
                            intent.putExtra("endStationId",""+bus.getEndStationId());
                            // Names go out unchanged, so the search screen can show them without
                            // looking the ids up again.
                            intent.putExtra("startStation",bus.getFirstStation());
                            intent.putExtra("endStation",bus.getLastStation());
                            context.startActivity(intent);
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
        // Zero rows until a list is set.
        if(busChangelist!=null){
            return busChangelist.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_start)
        private TextView start;
        @ViewInject(R.id.tv_end)
        private TextView end;
        @ViewInject(R.id.content_lin)
        private LinearLayout content_lin;
        public ViewHolder(View itemView){
            super(itemView);
            x.view().inject(this,itemView);
        }
    }
    public void clearList(){
        if(busChangelist !=null&&busChangelist.size()>0){
            busChangelist.clear();
        }
    }
}
