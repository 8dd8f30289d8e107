/*
 * Binds the user's sent comments to send_comment_item rows from three optional parts of each
 * entry. The content part gives the title and picture, the self comment part gives the HTML text,
 * avatar, name and time, and the parent part gives a quoted block. Self comment HTML is rendered
 * with imgGetter, which can rebind all rows when an image arrives late. Clicks reach the adapter
 * itself and go on to the listener set with setOnClickItemListion, with the position stored as
 * each row's tag.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tj.shz.R;
import com.tj.shz.bean.SendCommentBean;
import com.tj.shz.utils.GlideUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

public class SendCommentAdapter extends RecyclerView.Adapter<SendCommentAdapter.ViewHolder> implements  View.OnClickListener{
    private Context context;
    /**
     * Kept by reference, not copied; getItemCount treats null as zero rows.
     */
    private List<SendCommentBean.DataBean.JsonArrayBean> contents;
    private OnClickListion onClickListion;
    /**
     * Loads HTML images through Glide, off the main thread. The drawable returned is empty until
     * its image arrives: one Glide already holds is filled in at once, and one that arrives later
     * rebinds the rows so the text is laid out again with it. A failed image stays empty.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            final LevelListDrawable drawable = new LevelListDrawable();
            // A one-element array is used because the anonymous target can only capture
            // effectively final locals. The flag turns true once into() returns, so a callback
            // made inside into() skips notifyDataSetChanged and only a later one triggers it.
            final boolean[] later = {false};
            Glide.with(context).load(source).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The image is added at level 0, which is the drawable's starting level, so it
                    // shows without a setLevel call.
                    drawable.addLevel(0, 0, resource);
                    drawable.setBounds(0, 0,
                            resource.getIntrinsicWidth(),
                            resource.getIntrinsicHeight());
                    if (later[0]) {
                        // Rebinding every row makes each TextView rebuild its text with the
                        // drawable that now has a size.
                        notifyDataSetChanged();
                    }
                }
            });
            later[0] = true;
            return drawable;
        }
    };


    public SendCommentAdapter(Context context, List<SendCommentBean.DataBean.JsonArrayBean> data){
        this.context = context;
        this.contents = data;
    }

    @Override
    public SendCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.send_comment_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(SendCommentAdapter.ViewHolder holder, int position) {
        // The comment text and the title are cleared first, so a recycled holder never keeps the
        // earlier row's; text, links and the image are set only when content data exists.
        holder.tv_content.setText("");
        holder.tv_title.setText("");
        if (contents.get(position).getContentJson()!=null){
            //自己的评论东西
            // 评论内容， 点击评论,文章的标题，文章的图片
            holder.tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
            //使用内置方法
            holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            if (contents.get(position).getSelfCommentJson()!=null){
                String selfComment = contents.get(position).getSelfCommentJson().getSelfComment();
                if (!TextUtils.isEmpty(selfComment)){
                    // Html.fromHtml calls imgGetter for each img tag; with no tag handler passed,
                    // tags it does not know are ignored.
                    holder.tv_content.setText(Html.fromHtml(selfComment,imgGetter,null));
                }
            }

            String url = contents.get(position).getContentJson().getUrl();
            //图片的展示
            if (TextUtils.isEmpty(url)){
                holder.iv_img.setVisibility(View.GONE);
            }else {
                holder.iv_img.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.common_default_bg)
                        .dontAnimate()
                        .priority(Priority.NORMAL);
                Glide.with(context).load(url).apply(options).into(holder.iv_img);
            }

        }else {
            // Without content data the picture is hidden, so a recycled row does not keep the
            // earlier one.
            holder.iv_img.setVisibility(View.GONE);
        }

        // The parent block needs both the parent data and its nickname; if either is null, the
        // block is hidden.
        if (contents.get(position).getParentCommentJson() !=null&&contents.get(position).getParentCommentJson().getParentNickName()!=null){
            holder.ll_layout.setVisibility(View.VISIBLE);
            //父类评论的东西
            holder.tv_comment_name.setText(contents.get(position).getParentCommentJson().getParentNickName()+":");
            holder.tv_comment_conent.setText(contents.get(position).getParentCommentJson().getParentComment());
        }else {
            holder.ll_layout.setVisibility(View.GONE);
        }

        //自己评论内容
        if (contents.get(position).getSelfCommentJson()!=null){
            SendCommentBean.DataBean.JsonArrayBean.SelfCommentJsonBean selfCommentContent = contents.get(position).getSelfCommentJson();
            String url = selfCommentContent.getUrl();
            // With no avatar URL the avatar view is left as it was.
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.loaderHanldeRoundImage(context, url, holder.iv_photo,50);
            }
            holder.tv_name.setText(selfCommentContent.getSelfNickName());
            String  time = getTimeStateNew(""+ contents.get(position).getSelfCommentJson().getCreationTime());
            holder.tv_time.setText(time);
            //文章的标题
            if (contents.get(position).getContentJson()!=null){
                String title= contents.get(position).getContentJson().getContentTitle();
                holder.tv_title.setText(title);
            }
        }
        // onClick reads this tag back and passes it as the row position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (contents!=null){
            return contents.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v!=null){
            // The tag is the Integer position set at bind time, unboxed by the cast, and the
            // listener is called without a null check.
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
            tv_title= (TextView) view.findViewById(R.id.tv_title);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);

            tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
            tv_comment_conent = (TextView) view.findViewById(R.id.tv_comment_conent);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        }
    }

    /**
     * Takes the time as text, and Long.valueOf throws NumberFormatException when the text is not a
     * whole number.
     */
    public static String getTimeStateNew(String timeName){
        /**
         * 将时间戳转换成时间
         */
        //秒级别
        String time=timeName;
        // A 10- to 12-digit value is read as seconds and gets three zeros appended, so
        // "1600000000" becomes 1,600,000,000,000 ms. Other values are read as milliseconds.
        if(Long.valueOf(time)/Long.valueOf("1000000000000")<1
                &&Long.valueOf(time)/Long.valueOf("1000000000")>=1){
            //毫秒级别的
            time =time+"000";
        }
        Timestamp timestamp = new Timestamp(Long.valueOf(time));
        Timestamp timestamp2 = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
        long loc_time = timestamp2.getTime() - timestamp.getTime();
        // Truncating division: 50 hours ago gives day 2 and "2天前".
        long day = loc_time / (1000 * 60 * 60 * 24);
        String timeString="";

        //大于三天显示间，通过时间戳进行显示
        if (day <3){
            if (day<=2&&day>=1){
                timeString = day+"天前";
            }else{
                // Reached for day 0 or a negative day. For example, 5 hours ago gives "5小时前", and
                // a future time goes down to "刚刚" because every count is zero or negative.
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
