/*
 * Lists bus lines by first stop, last stop and line code, and opens the line detail screen on tap.
 * The owner sets the list with setBusLinelist; the adapter keeps it by reference, and clearList
 * empties that same list. A tap launches BusLineDetailActivity with the line under "bus", then
 * timestamps the line and records it through BusLineHistoryDao as recent history. Because context
 * is assigned in onCreateViewHolder, clicks rely on at least one row having been created, which
 * any visible row ensures.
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
import com.tj.shz.db.BusLineHistoryDao;
import com.tj.shz.ui.bus.BusLineDetailActivity;
import com.tj.shz.ui.bus.bean.BusLine;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BusLineListAdapter extends RecyclerView.Adapter{
    private BusLineHistoryDao dao = new BusLineHistoryDao();
    private Context context;
    private List<BusLine> busLinelist;

    public void setBusLinelist(List<BusLine> busLinelist) {
        this.busLinelist = busLinelist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Without a constructor argument, this is where the launching context comes from.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bus_line_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final BusLine bus = busLinelist.get(i);
        if(bus != null){
            holder.start.setText(bus.getFirstStation());
            holder.end.setText(bus.getLastStation());
            holder.line_code.setText(bus.getLineCode());

            // The row's tag carries the line bound in this call, so the listener recovers it from
            // the clicked view.
            holder.content_lin.setTag(bus);
            holder.content_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        BusLine bus =  (BusLine) v.getTag();
                        if(bus!=null){
                            // Starting the screen comes before saving, so the user navigates even
                            // if the history write fails afterwards.
                            Intent intent = new Intent(context, BusLineDetailActivity.class);
                            intent.putExtra("bus",bus);
                            context.startActivity(intent);
                            //把数据添加到数据库
                            bus.setTime(System.currentTimeMillis());
                            // The line object is saved with the current time in milliseconds,
                            // which lets history entries be ordered by when they were opened.
                            dao.addBusLine(bus);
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
        // An unset list means zero rows.
        if(busLinelist!=null){
            return busLinelist.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_start)
        private TextView start;
        @ViewInject(R.id.tv_end)
        private TextView end;
        @ViewInject(R.id.tv_lineCode)
        private TextView line_code;
        @ViewInject(R.id.content_lin)
        private LinearLayout content_lin;
        public ViewHolder(View itemView){
            super(itemView);
            // Fills the four annotated fields from the bus_line_item row by id.
            x.view().inject(this,itemView);
        }
    }
    public void clearList(){
        if(busLinelist !=null&&busLinelist.size()>0){
            busLinelist.clear();
        }
    }
}
