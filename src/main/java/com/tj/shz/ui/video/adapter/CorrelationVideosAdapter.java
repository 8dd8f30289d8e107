/*
 * Lists related short videos. Each Content in the given list is bound to a
 * VideoPlayerShortViewHolder built from the common_smallvideo_sz_item layout. Tapping a row opens
 * that content through OpenHandler. The holder gets a reference back to this adapter before onBind
 * receives the content and its position.
 */
package com.tj.shz.ui.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.video.viewholder.VideoPlayerShortViewHolder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CorrelationVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Kept as the caller's list; getItemCount reads its size directly, so it has to be non-null.
     */
    private List<Content> data;
    private Context context;

    public CorrelationVideosAdapter(Context context,List<Content> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the row takes the RecyclerView's
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_smallvideo_sz_item, parent, false);
        return new VideoPlayerShortViewHolder(view,context);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener below captures the content of this position at bind time.
        final Content content=data.get(position);
        // The listener is replaced on every bind, so a recycled row opens the content it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openContent(context,content);
            }
        });
        if (holder instanceof VideoPlayerShortViewHolder) {
            VideoPlayerShortViewHolder videoPlayerViewHolder = (VideoPlayerShortViewHolder) holder;
            // Set before onBind so the holder can reach this adapter while it binds.
            videoPlayerViewHolder.setRecyclerBaseAdapter(this);
            videoPlayerViewHolder.onBind(content, position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holder for a row with both a picture and a no-picture variant; xUtils injects every
     * annotated view from itemView by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.tv_title)
        TextView titleTV;
        @ViewInject(R.id.iv_photo)
        ImageView photoIV;
        @ViewInject(R.id.tv_tag)
        TextView tagTV;
        @ViewInject(R.id.tv_day)
        TextView dayTV;
        @ViewInject(R.id.tv_count_comment)
        TextView commentAcountTV;

        @ViewInject(R.id.tv_no_pic_title)
        TextView noPicTitleTV;
        @ViewInject(R.id.tv_no_pic_tag)
        TextView no_pictagTV;
        @ViewInject(R.id.tv_no_pic_day)
        TextView noPicDayTV;
        @ViewInject(R.id.tv_no_pic_count_comment)
        TextView noPicCommentAcountTV;

        @ViewInject(R.id.ll_has_pic)
        LinearLayout LL_has_pic;
        @ViewInject(R.id.ll_no_pic)
        LinearLayout LL_no_pic;
        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
