/*
 * Lists editor replies to the user's comments, one send_comment_item row per ListBean. Each row
 * shows a fixed editor label, the reply and its creation time above the user's quoted comment. The
 * adapter is every row's click listener: onBindViewHolder tags each row view with its position,
 * and onClick passes the view and that position to the OnClickListion set with
 * setOnClickItemListion. Content type 16 adds the 我的show: title prefix and a second name label,
 * and every other type shows the plain title. getTimeStateNew is a static helper for relative time
 * text.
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
import com.tj.shz.bean.SZNewXBMineMessageCommentBean;

import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

public class SzNewXBMineMessageCommentAdapter extends RecyclerView.Adapter<SzNewXBMineMessageCommentAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * The list is held by reference, so the caller must notify the adapter after changing it.
     */
    private List<SZNewXBMineMessageCommentBean.ListBean> contents;

    public SzNewXBMineMessageCommentAdapter(Context context, List<SZNewXBMineMessageCommentBean.ListBean> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.send_comment_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (contents.get(position) != null) {
            SZNewXBMineMessageCommentBean.ListBean bean = contents.get(position);

            // Every row uses the same editor-reply label, and no avatar is loaded, so iv_photo
            // keeps its inflated image.
            holder.tv_name.setText("小编回复：");
            holder.tv_time.setText(bean.getCreationTime());
            holder.tv_content.setText(bean.getReplyContent());

            // For type 16 the prefix is added without checking whether the title already has it.
            // The second name label shows the owner of the show.
            if (bean.getContentType() == 16) {
                holder.tv_title.setText(("我的show:") + bean.getContentTitle());
                holder.tv_comment_name.setText(bean.getMemberName() + ":");
                holder.tv_comment_conent.setText(bean.getComment());
                holder.tv_comment_name_two.setText(bean.getShowMemberName() + ":");
                holder.tv_comment_name_two.setVisibility(View.VISIBLE);
                // The quoted comment block shows only when the comment is not the empty string.
                // Both branches set visibility because holders are reused across rows.
                if (bean.getComment().equals("")) {
                    holder.ll_layout.setVisibility(View.GONE);
                } else {
                    holder.ll_layout.setVisibility(View.VISIBLE);
                }
            } else {
                // Other content types show the title as received and hide the second name label.
                holder.tv_title.setText(bean.getContentTitle());
                holder.tv_comment_name.setText(bean.getMemberName() + ":");
                holder.tv_comment_conent.setText(bean.getComment());
                holder.tv_comment_name_two.setVisibility(View.GONE);
                if (bean.getComment().equals("")) {
                    holder.ll_layout.setVisibility(View.GONE);
                } else {
                    holder.ll_layout.setVisibility(View.VISIBLE);
                }
            }
        }
        // This sits outside the null check, so every bound row has a current position tag for
        // onClick.
        holder.itemView.setTag(position);
    }


    /**
     * Fetches the image at the source URL on the calling thread, decodes it into a Drawable and
     * sets its bounds to its intrinsic size for Html layout. Any exception is printed and gives
     * null.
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
        // A null list counts as empty.
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // The cast expects the Integer tag from binding. The listener is called directly, so
            // setOnClickItemListion must be called before rows are clickable.
            onClickListion.setOnClickListion(v, (int) v.getTag());
        }
    }

    private OnClickListion onClickListion;

    public void setOnClickItemListion(OnClickListion onClickListion) {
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
     * Values from 10^9 up to, but not including, 10^12 are read as seconds and get three zeros
     * appended; other values are read as milliseconds. Input that is not a number throws
     * NumberFormatException.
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

        // One or two whole days elapsed give N天前, fewer fall back to hours, minutes, then 刚刚, and
        // three or more give yyyy-MM-dd. For example, 90 seconds gives 0 days and 0 hours, so
        // 1分钟前.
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
