/*
 * Adapter that shows one image per path string. It inflates a comment_image_item view for each
 * position and loads the path into it with Glide, bound to the activity.
 */
package com.tj.shz.ui.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tj.shz.R;

import java.util.ArrayList;

public class CommentImageAdapter extends BaseAdapter {
    private ArrayList<String> datas = new ArrayList<>();

    public void setDatas(ArrayList<String> datas) {
        // The given list reference is kept as it is, and the view refreshes at once.
        this.datas = datas;
        notifyDataSetChanged();
    }


    private Activity activity;

    public CommentImageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item or stable id is exposed, so callers must map positions back to paths through
        // their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new item view is inflated on every call, and its image is loaded by Glide, whose
        // request follows the activity's lifecycle.
        convertView = LayoutInflater.from(activity).inflate(R.layout.comment_image_item, null);
        ImageView imageView = convertView.findViewById(R.id.image);
        String path = datas.get(position);
        Glide.with(activity).load(path).into(imageView);
        return convertView;
    }

}
