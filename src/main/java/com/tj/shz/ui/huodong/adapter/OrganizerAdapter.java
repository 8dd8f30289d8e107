/*
 * Lists activity organizers in a RecyclerView, each row showing the organizer's name and
 * thumbnail, with a divider under every row but the last. Taps on a row's container are passed to
 * the MyOnItemClickListener set by the caller, together with the row's current adapter position.
 * setOrganizers only stores the list, so the caller refreshes the adapter after changing it.
 */
package com.tj.shz.ui.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.huodong.bean.Organizers;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class OrganizerAdapter extends RecyclerView.Adapter<OrganizerAdapter.MyViewHolder>implements ImageLoaderInterface{
    private Context context;
    /**
     * May be null until setOrganizers is called; getItemCount then reports zero rows.
     */
    List<Organizers> organizers;
    private MyOnItemClickListener myOnItemClickListener;

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }
    public OrganizerAdapter(Context context) {
        this.context = context;
    }
    public void setOrganizers(List<Organizers> data){
        this.organizers = data;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.item_huodongdetail_rl, null);
        MyViewHolder holder = new MyViewHolder(view);

        // The click listener is attached once per holder rather than on each bind, so it reads the
        // position at click time, which stays correct after items move. myOnItemClickListener must
        // be set before the first tap.
        holder.rl_huodongdetail_sponsorandbacker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getAdapterPosition can return RecyclerView.NO_POSITION while the adapter is
                // updating, and that value is passed on to the listener unchanged.
                myOnItemClickListener.onItemClick(v,holder.getAdapterPosition());
            }
        });

        return   holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null entry in the list leaves that row's views as they were.
        Organizers organizer = organizers.get(position);

        if (organizer != null){
            String name = organizer.getOrganizerName();
            String iconurl = organizer.getOrganizerThumbnail();

            holder.tv_item_huodongdetail.setText(name);
            // The thumbnail is loaded with options_huodongdetail_backer from ImageLoaderInterface
            // rather than the default options.
            imageLoader.displayImage(iconurl,holder.iv_item_huodongdetail,options_huodongdetail_backer);
            // With 3 organizers, positions 0 and 1 show the divider and position 2 hides it; both
            // branches set visibility because a holder can be rebound to a different position.
            if (position == organizers.size() - 1){
                holder.divider_bottom.setVisibility(View.GONE);
            }else{
                holder.divider_bottom.setVisibility(View.VISIBLE);
            }

        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_huodongdetail;
        TextView tv_item_huodongdetail;
        RelativeLayout rl_huodongdetail_sponsorandbacker;
        View divider_bottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_item_huodongdetail = (ImageView) itemView.findViewById(R.id.iv_item_huodongdetail);
            tv_item_huodongdetail = (TextView) itemView.findViewById(R.id.tv_item_huodongdetail);
            rl_huodongdetail_sponsorandbacker = (RelativeLayout) itemView.findViewById(R.id.rl_huodongdetail_sponsorandbacker);
            divider_bottom = itemView.findViewById(R.id.divider_bottom);
        }
    }

//个数
    //返回要显示的item 总数

    @Override
    public int getItemCount() {
        return organizers != null ? organizers.size() : 0;
    }
}
