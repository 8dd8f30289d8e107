/*
 * Shows a list of SponsorUrlListItem rows in a RecyclerView, each row a sponsor name plus a
 * thumbnail drawn with the imageLoader and display options that ImageLoaderInterface provides. The
 * owner builds it with a Context, then hands in the list and the click listener; until a list is
 * set getItemCount reports 0 and nothing is bound. A tap on a row's layout goes to the listener
 * with the row's position at tap time, and for each non-null item the bottom divider is hidden on
 * the last row and shown on the others.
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
import com.tj.shz.bean.SponsorUrlListItem;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class SponsorAdapter extends RecyclerView.Adapter<SponsorAdapter.MyViewHolder> implements ImageLoaderInterface {

    private Context context;
    List<SponsorUrlListItem> sponsorList;
    /**
     * Must be set before any row is tapped, because the click handler calls it with no null check.
     */
    private MyOnItemClickListener myOnItemClickListener;

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }
    public SponsorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list reference as given and sends no change notification, so the owner has to
     * refresh the adapter after replacing it.
     */
    public void setSponsorList(List<SponsorUrlListItem> sponsorList) {
        this.sponsorList = sponsorList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_huodongdetail_rl, null);
        final MyViewHolder holder = new MyViewHolder(view);
        // Attached once per holder; the position is read at click time through getAdapterPosition,
        // so a recycled holder reports its current row, not the one it was created for.
        holder.rl_huodongdetail_sponsorandbacker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnItemClickListener.onItemClick(v,holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        SponsorUrlListItem sponsorUrlListItem = sponsorList.get(position);
        if (sponsorUrlListItem != null) {
            String name = sponsorUrlListItem.getSponsor();
            sponsorUrlListItem.getLinkAddress();
            holder.tv_item_huodongdetail.setText(name);
            imageLoader.displayImage(sponsorUrlListItem.getSponsorThumbnail(), holder.iv_item_huodongdetail, options_huodongdetail_sponsor);
            // Both branches are needed because holders are recycled: with 3 items, position 2
            // hides the divider and positions 0 and 1 show it again even if their holder last
            // served the final row.
            if (position == sponsorList.size()-1){
                holder.divider_bottom.setVisibility(View.GONE);
            } else {
                holder.divider_bottom.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return sponsorList != null ? sponsorList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_huodongdetail;
        TextView tv_item_huodongdetail;
        RelativeLayout rl_huodongdetail_sponsorandbacker;
        View divider_bottom;
        public MyViewHolder(View view) {
            super(view);
            iv_item_huodongdetail = (ImageView) view.findViewById(R.id.iv_item_huodongdetail);
            tv_item_huodongdetail = (TextView) view.findViewById(R.id.tv_item_huodongdetail);
            rl_huodongdetail_sponsorandbacker = (RelativeLayout) view.findViewById(R.id.rl_huodongdetail_sponsorandbacker);
            divider_bottom = view.findViewById(R.id.divider_bottom);
        }

    }
}
