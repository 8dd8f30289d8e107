/*
 * Fills a grid of recommended items. setMlist supplies the list, and getCount and getItem read it,
 * with a null list counting as empty. getView inflates or recycles a cell showing the item's title
 * and image. The image is loaded through the inherited imageLoader with its options, and each bind
 * passes the image view to ViewUtils.setViewRate with 4 and 3.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.EcContent;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

public class EcDetailRecomdationGridAdapter extends BaseAdapter implements ImageLoaderInterface {
    private Context context;
    private List<EcContent> mlist;

    public EcDetailRecomdationGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the reference only; redraws need notifyDataSetChanged from the caller.
     */
    public void setMlist(List<EcContent> list) {
        this.mlist = list;
    }


    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist == null ? null : mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         EcContent value = mlist.get(position);
        ViewHolder holder = null;
        // A new cell is inflated only when no recycled view is offered; otherwise the holder
        // cached in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ec_detail_item_grid_layout, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.tv_ec_name);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_ec_grid_image);
            holder.rel= (RelativeLayout) convertView.findViewById(R.id.rels);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTV.setText(value.getTitle());
        imageLoader.displayImage(value.getImageUrl(),holder.ivImage , options);
        // Runs on every bind, recycled cells included, not only when the cell is first inflated.
        ViewUtils.setViewRate(holder.ivImage, 4, 3);
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout rel;
        private  TextView nameTV;
        private ImageView ivImage;
    }


}
