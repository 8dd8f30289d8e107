/*
 * Lists replies to the user's comments as szmine_message_comment_item rows. Each row shows the
 * commenter name, the raw reply date, the comment text, and the replying member's name followed by
 * "回复：" with the reply content. Row clicks go to the adapter, which forwards the view and its tag
 * position to a listener typed as SendCommentAdapter.OnClickListion, so one listener
 * implementation can serve both adapters. The static getTimeStateNew formats a timestamp string as
 * relative or dated text.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.SZMineMessageCommentBean;
import com.tj.shz.utils.GlideUtils;

import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

public class SzMineMessageCommentAdapter extends RecyclerView.Adapter<SzMineMessageCommentAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Kept by reference; a null list gives zero rows.
     */
    private List<SZMineMessageCommentBean.ListBean> contents;
    /**
     * Typed with SendCommentAdapter's interface to match setOnClickItemListion.
     */
    private SendCommentAdapter.OnClickListion onClickListion;
    /**
     * Fetches the img source by opening its URL stream on the calling thread and decoding it, then
     * sizes it to its intrinsic dimensions. An exception while building or reading the URL returns
     * null, so no image is drawn for that tag.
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

    public SzMineMessageCommentAdapter(Context context, List<SZMineMessageCommentBean.ListBean> list) {
        this.context = context;
        this.contents = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.szmine_message_comment_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(contents.get(position).getMemberName());
        // The reply date is shown in its raw string form, not as relative time.
        holder.tv_time.setText("" + contents.get(position).getReplyDate());
        holder.tv_content.setText(contents.get(position).getComment());
        holder.tv_comment_name.setText(contents.get(position).getReplyMemberName() + "回复：");
        holder.tv_comment_conent.setText(contents.get(position).getReplyContent());
        // The avatar is loaded only for a non-empty URL, passing 50 to the rounded loader;
        // otherwise the view keeps its earlier image.
        if (!TextUtils.isEmpty(contents.get(position).getMemberImg()))
            GlideUtils.loaderHanldeRoundImage(context, contents.get(position).getMemberImg(), holder.iv_photo, 50);
        // onClick reads this tag back as the row position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // The cast unboxes the Integer stored at bind time, and the listener is expected to be
            // set before any click.
            onClickListion.setOnClickListion(v, (int) v.getTag());
        }
    }

    public void setOnClickItemListion(SendCommentAdapter.OnClickListion onClickListion) {
        this.onClickListion = onClickListion;
    }

    public interface OnClickListion {
        void setOnClickListion(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_title;
        private ImageView iv_img;
        //父类评论的内容
        private TextView tv_comment_name;
        private TextView tv_comment_conent;
        private LinearLayout ll_layout;
        private LinearLayout ll_parent;

        public ViewHolder(View view) {
            super(view);

            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);

            tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
            tv_comment_conent = (TextView) view.findViewById(R.id.tv_comment_conent);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        }
    }

    /**
     * Long.valueOf parses the text, so a string that is not a whole number throws
     * NumberFormatException.
     */
    public static String getTimeStateNew(String timeName) {
        /**
         * 将时间戳转换成时间
         */
        //秒级别
        String time = timeName;
        // From 1,000,000,000 up to 999,999,999,999 the value counts as seconds and three zeros are
        // appended, so "1650000000" becomes 1,650,000,000,000 ms. Other values are used as
        // milliseconds.
        if (Long.valueOf(time) / Long.valueOf("1000000000000") < 1
                && Long.valueOf(time) / Long.valueOf("1000000000") >= 1) {
            //毫秒级别的
            time = time + "000";
        }
        Timestamp timestamp = new Timestamp(Long.valueOf(time));
        Timestamp timestamp2 = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
        long loc_time = timestamp2.getTime() - timestamp.getTime();
        // Truncating division: 23 hours gives day 0 and then "23小时前", and 3 days or more gives the
        // yyyy-MM-dd date.
        long day = loc_time / (1000 * 60 * 60 * 24);
        String timeString = "";

        //大于三天显示间，通过时间戳进行显示
        if (day < 3) {
            // Day 1 or 2 gives "N天前". Day 0 or a negative day from a future time goes on to the
            // hour and minute checks, and a future time ends at "刚刚".
            if (day <= 2 && day >= 1) {
                timeString = day + "天前";
            } else {
                long hour = loc_time / (1000 * 60 * 60);
                if (hour >= 1) { //大于一小时
                    timeString = hour + "小时前";
                } else {
                    long minu = loc_time / (1000 * 60);
                    if (minu >= 1) {
                        timeString = minu + "分钟前";
                    } else {
                        timeString = "刚刚";
                    }
                }
            }
        } else {
            //日期显示
            timeString = sdf_date.format(timestamp);
        }
        return timeString;
    }
}
