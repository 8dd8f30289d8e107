/*
 * Displays a list of BackerItem entries in a RecyclerView, one row per entry, showing the name and
 * a thumbnail loaded through the imageLoader constant the class inherits from
 * ImageLoaderInterface. The caller supplies the list with setBackers and a click listener with
 * setMyOnItemClickListener. That listener is wired once per row in onCreateViewHolder and receives
 * the row's current adapter position. Each bound row also hides its bottom divider when it is the
 * last entry.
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
import com.tj.shz.ui.huodong.bean.BackerItem;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 活动/话题详情赞助商/支持者适配器
 */
public class BackerAdapter extends RecyclerView.Adapter<BackerAdapter.MyViewHolder> implements ImageLoaderInterface {
    List<BackerItem> backers;
    private Context context;

    private MyOnItemClickListener myOnItemClickListener;

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public BackerAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Keeps the caller's list reference without calling any notify method, so the RecyclerView
     * only picks up the new list once the caller notifies the adapter.
     */
    public void setBackers(List<BackerItem> backers) {
        this.backers = backers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_huodongdetail_rl, null);
        final MyViewHolder holder = new MyViewHolder(view);
        // The position is read from the holder when the click happens, not captured at creation,
        // so it stays correct after rows move; getAdapterPosition returns RecyclerView.NO_POSITION
        // while the row is being removed.
        holder.rl_huodongdetail_sponsorandbacker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BackerItem backeritem = backers.get(position);
        if (backeritem != null) {
            String backerName = backeritem.getBackerName();
            String backerURL = backeritem.getBackerURL();
            String backerThumbnail = backeritem.getBackerThumbnail();
            holder.tv_item_huodongdetail.setText(backerName);
            imageLoader.displayImage(backerThumbnail, holder.iv_item_huodongdetail, options_huodongdetail_backer);
            //适配器最后一项分割线隐藏
            if (position == backers.size() - 1) {
                // The else branch is needed because holders are reused: with 4 entries, position 3
                // hides the divider, and if that holder is later bound to position 1 it must show
                // the divider again.
                holder.divider_bottom.setVisibility(View.GONE);
            } else {
                holder.divider_bottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no row is bound before setBackers is
        // called.
        if (backers != null) {
            return backers.size();
        }
        return 0;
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
