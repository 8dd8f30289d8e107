/*
 * Feeds a RecyclerView a flat list of channels interleaved with section headers. Callers build the
 * list with addItem and addSeparatorItem, and the header positions are kept in a sorted set so
 * getItemViewType can tell the two row kinds apart; onCreateViewHolder and the ViewHolder then
 * pick the matching layout and views. clearList empties the list and the header positions
 * together, which must stay in step, and click listeners are attached only when item holders are
 * created.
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
import com.tj.shz.ui.television.fragment.TVListFragment;
import com.tj.shz.ui.television.fragment.TVListNewFragment;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.TreeSet;

public class TVListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    private ArrayList<Channel> channelList = new ArrayList<>();
    private TVListFragment.TvListClickListener onClickListener;
    private TVListNewFragment.TvListClickListener onClickListener1;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Two row types, so the count is 2.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    /**
     * Indexes into channelList that are headers. They hold only for the list they were recorded
     * against; setChannelList replaces the list without touching them.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<>();
    private LayoutInflater inflater;
    /**
     * Layout picked by the latest onCreateViewHolder call; getItemViewType yields only 0 or 1, so
     * one case always sets it before inflation.
     */
    private int layout;

    public void setOnClickListener(TVListFragment.TvListClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickListener1(TVListNewFragment.TvListClickListener onClickListener) {
        this.onClickListener1 = onClickListener;
    }

    /**
     * Appends the header channel and records its index. Example: addSeparatorItem(a), addItem(b),
     * addItem(c), addSeparatorItem(d) records 0 and 3, so rows 0 and 3 are headers and rows 1 and
     * 2 are channels.
     */
    public void addSeparatorItem(Channel channel) {
        channelList.add(channel);
        int index = channelList.size()-1;
        mSeparatorsSet.add(index);
    }

    public void setChannelList(ArrayList<Channel> channelList) {
        this.channelList = channelList;
    }

    public TVListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                layout = R.layout.fragment_tv_list_item;
                break;
            case TYPE_SEPARATOR:
                layout = R.layout.tv_list_channel_type;
                break;
        }
        View view = inflater.inflate(layout, null);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        Channel channel = channelList.get(position);
        final int type = getItemViewType(position);
        // A null entry leaves the recycled holder unchanged.
        if (channel == null) {
            return;
        }
        switch (type) {
            case TYPE_SEPARATOR:
                // A header's label depends only on its channel's type: 1 picks the first label and
                // any other value the second.
                if (channel.getChanneType() == 1) {
                    holder1.type_name.setText("电视直播");
                } else {
                    holder1.type_name.setText("电台直播");
                }
                break;
            case TYPE_ITEM:
                holder1. content.setTag(channel);
                holder1.channel_name.setText(channel.getChannel_name());
                if(channel.getNext_program() != null){
                    holder1.next_time.setText(channel.getNext_program().getStartTime());
                    holder1.next_program.setText(channel.getNext_program().getName());

                } else {
                    holder1.next_time.setText("");
                    holder1.next_program.setText("");
                }
                if (TextUtils.isEmpty(channel.getPlay_name())) {
                    holder1.current_program.setVisibility(View.GONE);
                } else {
                    holder1.current_program.setVisibility(View.VISIBLE);
                    holder1.current_program.setText(channel.getPlay_name());
                }
                // Item rows load the logo through the imageLoader and options from
                // ImageLoaderInterface on every bind.
                imageLoader.displayImage(channel.getChanne_img(), holder1.channel_img, options);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // TreeSet.contains is a logarithmic lookup, so typing a row never scans the list.
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    public void addItem(Channel channel) {
        channelList.add(channel);
    }

    /**
     * Clears the channel list together with the separator positions.
     */
    public void clearList() {
        // The null check is needed because setChannelList may have stored null; header positions
        // are cleared either way, so no stale index marks a new row as a header.
        if (channelList != null && channelList.size() > 0) {
            channelList.clear();
        }
        mSeparatorsSet.clear();
    }

    /**
     * Returns 2, one per row type.
     */
    public static int getTypeMaxCount() {
        return TYPE_MAX_COUNT;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View line_view;
        private TextView type_name;
        private TextView channel_name;
        private TextView current_program;
        private TextView next_time;
        private TextView next_program;
        private ImageView channel_img;
        private RelativeLayout content;

        /**
         * Only the views of the given type are looked up; the other type's fields stay null, so a
         * holder must be bound with the same type it was created with.
         */
        public ViewHolder(View convertView,int viewtype) {
            super(convertView);
            if (viewtype == TYPE_ITEM) {
                channel_name = (TextView) convertView.findViewById(R.id.tvlist_name);
                current_program = (TextView) convertView.findViewById(R.id.tvlist_current);
                channel_img = (ImageView) convertView.findViewById(R.id.tvlist_img);

                next_time = (TextView) convertView.findViewById(R.id.tvlist_time);
                next_program = (TextView) convertView.findViewById(R.id.tvlist_next);
                content = (RelativeLayout) convertView.findViewById(R.id.content);

                if (onClickListener != null) {
                    content.setOnClickListener(onClickListener);
                }
                // A view keeps one click listener, so when both are set the TVListNewFragment
                // listener replaces the TVListFragment one; header rows get neither.
                if (onClickListener1 != null) {
                    content.setOnClickListener(onClickListener1);
                }
            }
            else if (viewtype == TYPE_SEPARATOR) {
                type_name = (TextView) convertView.findViewById(R.id.channel_type);
                line_view = convertView.findViewById(R.id.channel_line);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return channelList != null ? channelList.size() : 0;
    }


}
