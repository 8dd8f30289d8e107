/*
 * Binds one calendar cell per UserBookInData item into a RecyclerView, showing the day text, a
 * check-in background and a text color that marks today. The caller sets the list and the click
 * listener through the setters, then notifies the adapter. onBindViewHolder reads the list when a
 * cell is bound, and reads the listener again when a cell is clicked. Cells whose signtime is null
 * are drawn empty and get no click handler.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.UserBookInData;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;

import java.util.List;

/**
 * 签到日历的格子适配器（7 列）：月初前的空格子 signtime 为 null，不显示也不能点；
 * 已签到的日子显示签到底色，今天与选中的日子用不同的字色标出。
 */
public class UserCalenderAdapter extends RecyclerView.Adapter<UserCalenderAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until setUserBookInDataList is called; getItemCount then reports 0, so no bind reads
     * it.
     */
    private List<UserBookInData> userBookInDataList;
    private MyOnItemClickListener listener;

    public UserCalenderAdapter(Context context) {
        this.context = context;
    }

    public void setUserBookInDataList(List<UserBookInData> userBookInDataList) {
        this.userBookInDataList = userBookInDataList;
    }

    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_calender, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        UserBookInData data = userBookInDataList.get(position);
        // Text, background and click handler are all cleared because holders are recycled; without
        // this a blank cell could keep the previous day's text, background and listener.
        if (data.getSigntime() == null) {
            holder.day.setText("");
            holder.day.setBackgroundResource(0);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.day.setText(data.getSigntime());
        holder.day.setBackgroundResource(data.isBookined() ? R.drawable.shape_calender_bookined : 0);
        // Today's cell turns red even if isTodayInOtherMonth is also true, because this branch is
        // checked first.
        if (data.isToday()) {
            holder.day.setTextColor(context.getResources().getColor(R.color.red));
        } else if (data.isTodayInOtherMonth()) {
            holder.day.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            holder.day.setTextColor(context.getResources().getColor(R.color.base_title_color));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is captured when the cell is bound, so it can be stale if items
                    // move without a rebind.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userBookInDataList == null ? 0 : userBookInDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView day;

        ViewHolder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.calender_day);
        }
    }
}
