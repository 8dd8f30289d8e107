/*
 * Shows a list of channels for picking one, each row with the channel name, the current program,
 * the next program's start time and name, and a logo. setChannelList and setOnClistener only store
 * state; the click listener is attached when a holder is created, so it must be set before rows
 * are first laid out. The clicked row's content view carries its Channel as tag.
 */
package com.tj.shz.ui.television.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Channel;
import com.tj.shz.ui.television.fragment.SelectChannelFragment;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectChannelListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    private List<Channel> channelList;
    private LayoutInflater inflater;
    private SelectChannelFragment.ListItemOnClickListener onClistener;

    public SelectChannelListAdapter(Context mContext) {
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }
    public void setOnClistener(SelectChannelFragment.ListItemOnClickListener onClistener) {
        this.onClistener=onClistener;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @ViewInject(R.id.tvlist_img)
        private ImageView channel_img;
        @ViewInject(R.id.tvlist_name)
        private TextView channel_name;
        @ViewInject(R.id.tvlist_current)
        private TextView current_program;
        @ViewInject(R.id.tvlist_time)
        private TextView next_time;
        @ViewInject(R.id.tvlist_next)
        private TextView next_program;
        @ViewInject(R.id.content)
        private RelativeLayout content;

        public ViewHolder(View convertView) {
            super(convertView);
            x.view().inject(this, convertView);
            // Holders created before setOnClistener is called keep no click listener, since the
            // listener is attached only here and never during binding.
            if (onClistener != null) {
                content.setOnClickListener(onClistener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_tv_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // A null entry leaves the holder showing whatever its previous row bound.
        Channel channel = channelList.get(position);
        if (channel != null) {
            // The tag lets the row listener, which receives the clicked view, recover the Channel.
            holder1.content.setTag(channel);
            holder1. channel_name.setText(channel.getChannel_name());
            // An empty current-program name hides the line instead of leaving a blank gap.
            if (TextUtils.isEmpty(channel.getPlay_name())) {
                holder1.current_program.setVisibility(View.GONE);
            } else {
                holder1.current_program.setVisibility(View.VISIBLE);
                holder1.current_program.setText(channel.getPlay_name());
            }
            // With no next program the next-program time and name are cleared.
            if(channel.getNext_program() != null) {
                holder1.next_time.setText(channel.getNext_program().getStartTime());
                holder1.next_program.setText(channel.getNext_program().getName());

            } else {
                holder1.next_time.setText("");
                holder1.next_program.setText("");
            }
            // An empty image address skips the load; imageLoader and options come from
            // ImageLoaderInterface.
            if (!TextUtils.isEmpty(channel.getChanne_img())) {
                imageLoader.displayImage(channel.getChanne_img(), holder1.channel_img, options);
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return channelList != null ? channelList.size() : 0;
    }
}
