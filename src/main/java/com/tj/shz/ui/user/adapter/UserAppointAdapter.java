/*
 * Lists the user's program reservations, one item_userappoint row per Reservation. Each row shows
 * the channel image, program title, start time and channel name. It also shows a reminder or
 * expired state, chosen by comparing the reservation time with the current clock. An edit mode
 * shows a delete icon on each row, and tapping that icon reports the row's adapter position to
 * MyOnItemClickListener. The list, the listener and the edit flag are set through setters, not the
 * constructor.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Reservation;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

/**
 * imageLoader and options are not declared in this class; they come through ImageLoaderInterface.
 */
public class UserAppointAdapter extends RecyclerView.Adapter<UserAppointAdapter.MyViewHolder> implements ImageLoaderInterface {
    private Context context;
    private List<Reservation> userAppointList;
    private MyOnItemClickListener myListener;
    private boolean isEditable = false;

    public UserAppointAdapter(Context context) {
        this.context = context;
    }

    public void setMyListener(MyOnItemClickListener myListener) {
        this.myListener = myListener;
    }

    /**
     * Only the reference is replaced, so the caller must notify the adapter before the new list
     * appears. Until a list is set, the count is zero.
     */
    public void setUserAppointList(List<Reservation> userAppointList) {
        this.userAppointList = userAppointList;
    }

    /**
     * The flag is read only during binding, so a change shows after rows are rebound.
     */
    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is copied into each holder at creation. Calling setMyListener after holders
        // exist does not reach those holders.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_userappoint, parent, false), myListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (userAppointList != null) {
            if (isEditable) {
                holder.deleteicon_userappoint.setVisibility(View.VISIBLE);
            } else {
                holder.deleteicon_userappoint.setVisibility(View.GONE);
            }

            // Images are skipped until the loader reports that it is initialised.
            if (imageLoader.isInited()) {
                imageLoader.displayImage(userAppointList.get(position).getChanel_img(),holder.img_userappoint,options);

            }
            holder.userappoint_title.setText(userAppointList.get(position).getProgram_title());
            userAppointList.get(position).getReservationtime();
            holder.userappoint_desc.setText(userAppointList.get(position).getProgram_startime());
            holder.userappoint_datasource.setText(userAppointList.get(position).getChannel_title());
            // The reservation time is compared with the current time in milliseconds. A time still
            // ahead shows the 预约提醒 reminder and the on icon, whose resource id ViewUtils resolves
            // from the key appoint_on. A time equal to or before now shows 已过期 and the over icon.
            if (System.currentTimeMillis() < userAppointList.get(position).getReservationtime()){
                holder.userappoint_remind_on_img.setVisibility(View.VISIBLE);
                holder.userappoint_remind_on_img.setBackgroundResource(ViewUtils.getThemeImgResId(context, "appoint_on"));
                holder.userappoint_remind_over_img.setVisibility(View.GONE);
                holder.user_appoint_text.setText("预约提醒");
            }else {
                holder.userappoint_remind_on_img.setVisibility(View.GONE);
                holder.userappoint_remind_over_img.setVisibility(View.VISIBLE);
                holder.user_appoint_text.setText("已过期");
            }
        }
    }

    @Override
    public int getItemCount() {
        return userAppointList != null ? userAppointList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView deleteicon_userappoint;
        ImageView img_userappoint;
        TextView userappoint_title,userappoint_desc,userappoint_datasource,user_appoint_text;
        MyOnItemClickListener myListener;
        ImageView userappoint_remind_on_img,userappoint_remind_over_img;

        public MyViewHolder(View itemView, MyOnItemClickListener myListener) {
            super(itemView);
            this.myListener = myListener;
            deleteicon_userappoint = itemView.findViewById(R.id.deleteicon_userappoint);
            // Only the delete icon is clickable; the rest of the row has no click handling here.
            deleteicon_userappoint.setOnClickListener(this);
            img_userappoint = itemView.findViewById(R.id.img_userappoint);
            userappoint_title = itemView.findViewById(R.id.userappoint_title);
            userappoint_desc = itemView.findViewById(R.id.userappoint_desc);
            userappoint_datasource = itemView.findViewById(R.id.userappoint_datasource);
            user_appoint_text = itemView.findViewById(R.id.user_appoint_text);
            userappoint_remind_on_img = itemView.findViewById(R.id.userappoint_remind_on_img);
            userappoint_remind_over_img = itemView.findViewById(R.id.userappoint_remind_over_img);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is being
            // updated, so the listener may receive -1.
            myListener.onItemClick(v, getAdapterPosition());
        }

    }
}
