/*
 * Fills a RecyclerView with rows of the common_active_item layout. The row count is fixed and no
 * data is bound, so each row shows whatever the inflated layout contains.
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

public class UserActiveAdapter extends RecyclerView.Adapter<UserActiveAdapter.ViewHolder> {

    private Context context;

    public UserActiveAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_active_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is always ten, whatever the context or data.
        return 10;
    }

    /**
     * Binding sets nothing, so the looked-up views keep their layout defaults.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_title;
        private ImageView iv_photo;
        private ImageView tv_tag;
        private TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
