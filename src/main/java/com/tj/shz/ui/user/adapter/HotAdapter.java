/*
 * Binds hot-content entries to hot_item rows that show push time, title and subtitle. Each bind
 * installs a click listener that rebuilds a Content from the entry at that position and opens it
 * through OpenHandler, but only when its content type is non-zero. The list is kept by reference
 * and may be null, in which case no rows are shown.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.HotBean;
import com.tj.shz.ui.handler.OpenHandler;

import java.util.List;

/**
 * 热门内容列表适配器
 */

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {

    private Context context;
    private List<HotBean.ListBean> contents;
    private boolean isIntoWeb = false;
    private boolean isIntoInner = false;
    /**
     * Overwritten on every bind with the id and type of the row just bound; the click handler
     * builds its own Content instead.
     */
    private Content content = new Content();
    public HotAdapter(Context context, List<HotBean.ListBean> contents) {
        this.context = context;
        this.contents = contents;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_time.setText(contents.get(position).getContentPushTime());
        String contentPushTitle = contents.get(position).getContentPushTitle();
        String contentPushSubTitle = contents.get(position).getContentPushSubTitle();
        // Appending an empty string makes a null title or subtitle display as the text null.
        holder.tv_title.setText(contentPushTitle + "");
        holder.tv_content.setText(contentPushSubTitle + "");

        final HotBean.ListBean listBean = contents.get(position);

        content.setContentId(contents.get(position).getContentId());
        content.setContentType(contents.get(position).getContentType());

        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // listBean was captured at bind time, while the Content below is built from
                // whatever sits at that position when the row is tapped.
                if (listBean==null){
                    return;
                }

                HotBean.ListBean hBean = contents.get(position);
                Content content = new Content();
                content.setContentId(hBean.getContentId());
                content.setContentType(hBean.getContentType());
                content.setSpecialType(hBean.getSpecialType());
                // The content type is copied into both contentType and type.
                content.setType(hBean.getContentType());
                content.setId(hBean.getId());

                int type = hBean.getContentType();

                // Only non-zero types open anything: a type of 2 opens the content, a type of 0
                // returns without action.
                if (type != 0){
                    isIntoWeb = true;
                    isIntoInner = true;
                    OpenHandler.openContent(context,content);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound from it.
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_content;
        private LinearLayout ll_parent;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            ll_parent = (LinearLayout)itemView.findViewById(R.id.ll_parent);
        }
    }
}
