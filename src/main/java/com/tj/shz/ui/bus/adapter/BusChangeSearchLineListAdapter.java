/*
 * Lists transfer search results, each row showing the codes of the first and last bus lines it
 * uses, and opens the route detail screen on tap. setBusChangeSearchLinelist supplies the results,
 * which are held by reference and emptied in place by clearList. Tapping a row passes the whole
 * BusChangeSearch to BusChangeLineDetailActivity under the key "bus". Rows reuse the
 * bus_change_item layout, so its start and end views carry line codes here instead of stop names.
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
import com.tj.shz.ui.bus.BusChangeLineDetailActivity;
import com.tj.shz.ui.bus.bean.BusChangeSearch;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BusChangeSearchLineListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<BusChangeSearch> busChangelist;

    public void setBusChangeSearchLinelist(List<BusChangeSearch> busChangelist) {
        this.busChangelist = busChangelist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bus_change_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final BusChangeSearch bus = busChangelist.get(i);
        if(bus != null){
            holder.start.setText(bus.getLine().get(0).getLineCode()+"路");
            holder.end.setText(bus.getLine().get(bus.getLine().size()-1).getLineCode()+"路");

            holder.content_lin.setTag(bus);
            holder.content_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // There is no exception handling here, so a failure while building or
                        // starting the intent propagates out of onClick.
                        BusChangeSearch bus =  (BusChangeSearch) v.getTag();
                        if(bus!=null){
                            Intent intent = new Intent(context, BusChangeLineDetailActivity.class);
                            // The full search result goes in the intent, so the detail screen has
                            // every line of the route without another query.
                            intent.putExtra("bus",bus);
                            context.startActivity(intent);
                        }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getLine() is never read before results are set.
        if(busChangelist!=null){
            return busChangelist.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_lineCode)
        private TextView line_code;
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
