/*
 * Shows a RecyclerView of images, one per Content in the list given to setSend_List, each row
 * loading the item's image URL into its single ImageView through the shared image loader.
 */
package com.tj.shz.ui.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 送花vip
 */

public class DialogOtherReCAdapter  extends RecyclerView.Adapter implements ImageLoaderInterface {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Set from outside; while it is null getItemCount reports zero, so no row is bound.
     */
    private List<Content> send_List;

    public void setSend_List(List<Content> send_List) {
        this.send_List = send_List;
    }

    public DialogOtherReCAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_* attributes from the item layout are not
        // applied.
        View view = inflater.inflate(R.layout.dialog_flower_others_item, null);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        Content  content = send_List.get(position);
        if(content!=null){
            // imageLoader and optionsPhoto come from ImageLoaderInterface; a null entry skips
            // loading and leaves the row's ImageView as it was.
            imageLoader.displayImage(content.getImgUrl(), viewHolder.photo_url, optionsPhoto);
        }
    }

    @Override
    public int getItemCount() {
        return send_List == null ? 0 : send_List.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView photo_url;

        public ViewHolder(View itemView) {
            super(itemView);
            photo_url = (ImageView) itemView.findViewById(R.id.photo_url);
        }
    }
}
