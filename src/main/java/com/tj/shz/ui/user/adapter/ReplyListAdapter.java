/*
 * Shows replies as reply_user_item rows. Each row gets the replier's nickname, an avatar loaded by
 * GlideUtils.loaderImage, a relative time from getTimeStateNew and the entry's parent comment
 * text. Rows are read straight from the list given to the constructor, and no row click is passed
 * on to callers.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.ReplyCommentBean;
import com.tj.shz.utils.GlideUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference; getItemCount reads its size directly, so the list passed in must not be
     * null.
     */
    private List<ReplyCommentBean.DataBean.CommentArrayBean.JsonArrayBean> jsonArray;

    public ReplyListAdapter(Context context, List<ReplyCommentBean.DataBean.CommentArrayBean.JsonArrayBean> data){
        this.jsonArray = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reply_user_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(jsonArray.get(position).getNickName());
        String imgUrl = jsonArray.get(position).getUrl();
        GlideUtils.loaderImage(context, imgUrl, holder.iv_photo);
        //给出时间的处理
        String  time = getTimeStateNew(""+ jsonArray.get(position).getCreationTime());
        holder.tv_time.setText(time);
        // The row's main text comes from the parent comment field of the entry, not from a
        // separate reply text.
        holder.tv_content.setText(jsonArray.get(position).getParentComment());

        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return jsonArray.size();
    }

    public class  ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_content;
        private LinearLayout ll_parent;

        public ViewHolder(View view) {
            super(view);

            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        }
    }

    /**
     * Output steps: under one minute gives "刚刚", then whole minutes, then whole hours up to a day,
     * then "1天前" or "2天前", and from three days on the date as yyyy-MM-dd.
     */
    public static String getTimeStateNew(String timeName){
        /**
         * 将时间戳转换成时间
         */
        //秒级别
        String time=timeName;
        // A value of 10 to 12 digits is read as seconds and gets three zeros appended, so
        // 1,500,000,000 becomes 1,500,000,000,000 milliseconds. Any other value is read as
        // milliseconds.
        if(Long.valueOf(time)/Long.valueOf("1000000000000")<1
                &&Long.valueOf(time)/Long.valueOf("1000000000")>=1){
            //毫秒级别的
            time =time+"000";
        }
        Timestamp timestamp = new Timestamp(Long.valueOf(time));
        Timestamp timestamp2 = new Timestamp(System.currentTimeMillis());
        // SimpleDateFormat uses the device's default locale and time zone for the date text.
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
        long loc_time = timestamp2.getTime() - timestamp.getTime();
        // Whole days by truncation: 71 hours still gives day 2, and 72 hours gives day 3 and the
        // date.
        long day = loc_time / (1000 * 60 * 60 * 24);
        String timeString="";

        //大于三天显示间，通过时间戳进行显示
        if (day <3){
            // Day 0, or a negative day from a future timestamp, drops to the hour and minute
            // checks.
            if (day<=2&&day>=1){
                timeString = day+"天前";
            }else{
                long hour = loc_time /(1000*60*60);
                if (hour>=1){ //大于一小时
                    timeString =hour +"小时前";
                }else {
                    long minu = loc_time /(1000*60);
                    if (minu>=1){
                        timeString =minu+"分钟前";
                    }else {
                        timeString ="刚刚";
                    }
                }
            }
        }else {
            //日期显示
            timeString =  sdf_date.format(timestamp);
        }
        return timeString;
    }
}
