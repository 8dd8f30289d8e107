/*
 * Turns a list of the user's own comments into send_comment_item rows for a RecyclerView.
 * onCreateViewHolder inflates a row and makes the adapter its click listener. onBindViewHolder
 * fills the row and stores its position as the view's tag, and onClick passes that view and
 * position to the listener given through setOnClickItemListion. Rows of content type 16 also show
 * an owner name and a "我的show:" title prefix, while other rows hide that name. The static
 * getTimeStateNew turns a timestamp string into relative or dated text.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.NewSendCommentBean;
import com.tj.shz.utils.GlideUtils;

import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

public class NewSendCommentAdapter extends RecyclerView.Adapter<NewSendCommentAdapter.ViewHolder> implements  View.OnClickListener{
    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it show once the
     * adapter is notified.
     */
    private List<NewSendCommentBean.DataBean.MyContneListBean> contents;
    /**
     * Called directly by onClick, so it is expected to be set through setOnClickItemListion before
     * rows are clicked.
     */
    private OnClickListion onClickListion;
    /**
     * Opens the img source URL and decodes the stream on the calling thread, then sizes the
     * drawable to its intrinsic width and height. An exception while building the URL or reading
     * it returns null, and Html then draws nothing for that tag.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    public NewSendCommentAdapter(Context context, List<NewSendCommentBean.DataBean.MyContneListBean> data){
        this.context = context;
        this.contents = data;
    }

    @Override
    public NewSendCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.send_comment_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        // The adapter itself is the listener for every row, and rows are told apart only by the
        // position tag set in onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewSendCommentAdapter.ViewHolder holder, int position) {
        // A null entry skips all filling, so the holder keeps the views of the row it last showed;
        // only the tag below is updated.
        if (contents.get(position)!=null){
            //自己评论内容
            NewSendCommentBean.DataBean.MyContneListBean selfCommentContent = contents.get(position);
            GlideUtils.loaderHanldeRoundImage(context, selfCommentContent.getMemberImg(), holder.iv_photo,50);
            holder.tv_name.setText(selfCommentContent.getMemberName()+":");
            //给出时间的处理
            holder.tv_time.setText(""+selfCommentContent.getCreationTime());
            holder.tv_content.setText(selfCommentContent.getComment());
            // Type 16 rows show the show owner's name in tv_comment_name_two. Any other type hides
            // that view, so a recycled holder does not keep it.
            if (selfCommentContent.getContentType()==16){
                holder.tv_comment_name_two.setText(selfCommentContent.getShowMemberName()+":"); //show主名称
                holder.tv_title.setText("我的show:"+selfCommentContent.getContentTitle());
                holder.tv_comment_name.setText(selfCommentContent.getParentMemberName()+":");
                holder.tv_comment_conent.setText(selfCommentContent.getParentComment());
                holder.tv_comment_name_two.setVisibility(View.VISIBLE);
                //父类内容为空，是不显示布局
                if(selfCommentContent.getParentComment().equals("")){
                    holder.ll_layout.setVisibility(View.GONE);
                }else {
                    holder.ll_layout.setVisibility(View.VISIBLE);
                }
            }else {
                holder.tv_title.setText(selfCommentContent.getContentTitle());
                holder.tv_comment_name.setText(selfCommentContent.getParentMemberName()+":");
                holder.tv_comment_conent.setText(selfCommentContent.getParentComment());
                holder.tv_comment_name_two.setVisibility(View.GONE);
                //父类内容为空，是不显示布局
                if(selfCommentContent.getParentComment().equals("")){
                    holder.ll_layout.setVisibility(View.GONE);
                }else {
                    holder.ll_layout.setVisibility(View.VISIBLE);
                }
            }
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (contents!=null){
            return contents.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v!=null){
            onClickListion.setOnClickListion(v,(int)v.getTag());
        }

    }
    public interface  OnClickListion{
        void setOnClickListion(View view, int position);
    }
    public void setOnClickItemListion(OnClickListion onClickListion){
        this.onClickListion = onClickListion;
    }
    public class  ViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_title;
        private ImageView iv_img;
        //父类评论的内容
        private TextView tv_comment_name; // name
        private TextView tv_comment_conent;
        private LinearLayout ll_layout;
        private LinearLayout ll_parent;
        private TextView tv_comment_name_two;

        public ViewHolder(View view) {
            super(view);

            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_title= (TextView) view.findViewById(R.id.tv_title);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);

            tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
            tv_comment_conent = (TextView) view.findViewById(R.id.tv_comment_conent);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            tv_comment_name_two = (TextView) view.findViewById(R.id.tv_comment_name_two);
        }
    }

    /**
     * Long.valueOf parses the text, so a string that is not a whole number throws
     * NumberFormatException.
     */
    public static String getTimeStateNew(String timeName){
        /**
         * 将时间戳转换成时间
         */
        //秒级别
        String time=timeName;
        // A value from 1,000,000,000 up to 999,999,999,999 counts as seconds and becomes
        // milliseconds by appending three zeros, for example "1700000000" becomes "1700000000000".
        // Larger, smaller or negative values are used as milliseconds unchanged.
        if(Long.valueOf(time)/Long.valueOf("1000000000000")<1
                &&Long.valueOf(time)/Long.valueOf("1000000000")>=1){
            //毫秒级别的
            time =time+"000";
        }
        Timestamp timestamp = new Timestamp(Long.valueOf(time));
        Timestamp timestamp2 = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
        long loc_time = timestamp2.getTime() - timestamp.getTime();
        // Integer division truncates, so 47 hours ago gives day 1 and "1天前", and 72 hours gives
        // day 3 and the yyyy-MM-dd date.
        long day = loc_time / (1000 * 60 * 60 * 24);
        String timeString="";

        //大于三天显示间，通过时间戳进行显示
        if (day <3){
            if (day<=2&&day>=1){
                timeString = day+"天前";
            }else{
                // For example, 90 minutes ago gives hour 1 and "1小时前", while 30 minutes ago gives
                // hour 0 and minu 30, so "30分钟前". A future timestamp makes every count zero or
                // negative and ends in "刚刚".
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
