/*
 * Shows the user's received comment messages in a RecyclerView, one send_comment_item row per
 * MyContneListBean. onCreateViewHolder makes the adapter the click listener of every row.
 * onBindViewHolder fills the row and stores its position as the row view's tag, and onClick reads
 * that tag back and passes the view and position to the OnClickListion set with
 * setOnClickItemListion. Content type 16 and all other types differ only in the title prefix and
 * in whether the second name label shows. getTimeStateNew is a separate static helper that turns
 * an epoch string into relative time text.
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
import com.tj.shz.bean.SZNewMineMessageCommentBean;
import com.tj.shz.utils.GlideUtils;

import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

public class SzNewWYMineMessageCommentAdapter extends RecyclerView.Adapter<SzNewWYMineMessageCommentAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * The list is held by reference and read on every bind and count, so the caller must follow
     * any change to it with a notify call before the screen shows it.
     */
    private List<SZNewMineMessageCommentBean.DataBean.MyContneListBean> contents;

    public SzNewWYMineMessageCommentAdapter(Context context, List<SZNewMineMessageCommentBean.DataBean.MyContneListBean> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.send_comment_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener serves all rows. A row is identified by the tag written at bind time rather
        // than by a position captured here, because holders are reused for other positions.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (contents.get(position) != null) {
            SZNewMineMessageCommentBean.DataBean.MyContneListBean bean = contents.get(position);

            GlideUtils.loaderHanldeRoundImage(context, bean.getMemberImg(), holder.iv_photo,50);
            holder.tv_name.setText(bean.getMemberName() + ":");
            // Concatenating with an empty string turns the creation time into text as received; it
            // is not reformatted here.
            holder.tv_time.setText(bean.getCreationTime() + "");
            holder.tv_content.setText(bean.getComment());
            // Type 16 rows get the 我的show: title prefix and show the second name label filled with
            // the commenter's name. Every other type uses the 原文: prefix and hides that label.
            if (bean.getContentType() == 16) {
                holder.tv_comment_name_two.setText(bean.getMemberName() + ":");
                String contentTitle = bean.getContentTitle();
                if (!TextUtils.isEmpty(contentTitle)) {
                    // The prefix is added only when the title does not already start with it, so
                    // 我的show:abc stays as it is and is not doubled. An empty or null title clears
                    // the view, so a recycled row keeps no old title.
                    if (contentTitle.startsWith("我的show")) {
                        holder.tv_title.setText((contentTitle));
                    } else {
                        holder.tv_title.setText(("我的show:") + contentTitle);
                    }
                } else {
                    holder.tv_title.setText("");
                }
                holder.tv_comment_name.setText(bean.getParentMemberName() + ":");
                holder.tv_comment_conent.setText(bean.getParentComment());
                holder.tv_comment_name_two.setVisibility(View.VISIBLE);
                // Both branches set visibility because a reused holder may still carry the other
                // state. The quoted parent block shows only when the parent comment is not the
                // empty string.
                if (bean.getParentComment().equals("")) {
                    holder.ll_layout.setVisibility(View.GONE);
                } else {
                    holder.ll_layout.setVisibility(View.VISIBLE);
                }
            } else {
                String contentTitle = bean.getContentTitle();
                if (!TextUtils.isEmpty(contentTitle)) {
                    if (contentTitle.startsWith("原文")) {
                        holder.tv_title.setText((contentTitle));
                    } else {
                        holder.tv_title.setText(("原文:") + contentTitle);
                    }
                } else {
                    holder.tv_title.setText("");
                }

                holder.tv_comment_name.setText(bean.getParentMemberName() + ":");
                holder.tv_comment_conent.setText(bean.getParentComment());
                holder.tv_comment_name_two.setVisibility(View.GONE);
                if (bean.getParentComment().equals("")) {
                    holder.ll_layout.setVisibility(View.GONE);
                } else {
                    holder.ll_layout.setVisibility(View.VISIBLE);
                }
            }
        }
        // This sits outside the null check, so every bound row, including one for a null entry,
        // carries its current position for onClick.
        holder.itemView.setTag(position);
    }

    /**
     * Opens the source URL, decodes the stream into a Drawable and sets its bounds to its
     * intrinsic size so that Html can lay it out. The download runs on the calling thread, and any
     * exception is printed and gives null.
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
            // The cast expects the Integer tag from onBindViewHolder. The listener is called
            // directly, so setOnClickItemListion must be called before rows become clickable.
            onClickListion.setOnClickListion(v, (int) v.getTag());
        }
    }

    private SzNewWYMineMessageCommentAdapter.OnClickListion onClickListion;

    public void setOnClickItemListion(SzNewWYMineMessageCommentAdapter.OnClickListion onClickListion) {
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
        private TextView tv_comment_name;
        private TextView tv_comment_conent;
        private LinearLayout ll_layout;
        private LinearLayout ll_parent;
        private TextView tv_comment_name_two;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_comment_name = itemView.findViewById(R.id.tv_comment_name);
            tv_comment_conent = itemView.findViewById(R.id.tv_comment_conent);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_comment_name_two = itemView.findViewById(R.id.tv_comment_name_two);
        }


    }

    /**
     * Takes a decimal epoch string in seconds or milliseconds. Values from 10^9 up to, but not
     * including, 10^12 count as seconds and get three zeros appended, so 1600000000 becomes
     * 1600000000000. Every other value is used as milliseconds. Non-numeric input makes
     * Long.valueOf throw NumberFormatException.
     */
    public static String getTimeStateNew(String millisecond) {
        long l = Long.valueOf(millisecond) / Long.valueOf("1000000000000");
        String ds = millisecond;
        // timestamps given in seconds are scaled to milliseconds
        if (l < 1) {
            long l2 = Long.valueOf(millisecond) / Long.valueOf("1000000000");
            if (l2 >= 1) {
                ds = millisecond + "000";
            }
        }
        Timestamp t1 = new Timestamp(Long.valueOf(ds));
        Timestamp t2 = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

        // Elapsed whole days of 1 or 2 give N天前. Zero days fall through to whole hours (N小时前),
        // then whole minutes (N分钟前), then 刚刚, and 3 days or more print the date as yyyy-MM-dd. For
        // 5 h 30 min the days are 0 and the hours 5, giving 5小时前. A future time gives negative
        // counts and ends at 刚刚.
        long cha = t2.getTime() - t1.getTime();
        long result = cha / (1000 * 60 * 60 * 24);
        if (result < 3) {
            if (result <= 2 && result >= 1) {
                return result + "天前";
            } else {
                result = cha / (1000 * 60 * 60);
                if (result >= 1) {
                    return result + "小时前";
                } else {
                    result = cha / (1000 * 60);
                    if (result >= 1) {
                        return result + "分钟前";
                    } else {
                        return "刚刚";
                    }
                }
            }
        } else {
            return sd.format(t1);
        }
    }

}
