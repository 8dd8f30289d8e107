/*
 * Supplies grid cells for a list of Column entries, inflating one cell layout per position and
 * reusing recycled cells through a holder stored in the view's tag. Each bound cell shows the
 * column's name and a rounded image loaded through GlideUtils. The list is supplied with setLists
 * and can be emptied with clearList; neither notifies the grid, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.tj.shz.ui.videorfb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;

import java.util.List;

public class EssenceChannelGridViewAdapter extends BaseAdapter implements ImageLoaderInterface {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Stays null until setLists is called; getCount, getItem and getItemId all treat null as an
     * empty list.
     */
    private List<Column> list;

    /**
     * Keeps the caller's list reference, so clearList later empties that same list object.
     */
    public void setLists(List<Column> list) {
        this.list = list;
    }

    public EssenceChannelGridViewAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid can be attached before any data arrives.
        if (list == null)
            return 0;
        else
            return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list == null)
            return null;
        else
            return list.get(position);
    }

    @Override
    public long getItemId(int p_position) {
        // Ids are simply positions, so they do not follow an item if the list is reordered.
        if (list == null)
            return 0;
        else
            return p_position;
    }

    @Override
    public View getView(int position, View contentview, ViewGroup viewgroup) {
        ViewHolder holder;
        // A fresh cell is inflated only when there is no recycled view; otherwise the holder saved
        // with setTag skips the findViewById lookups.
        if (contentview == null) {
            holder = new ViewHolder();
            contentview = inflater.inflate(R.layout.essencechannel_griditem, null);

            holder.title = (TextView) contentview.findViewById(R.id.channel_title);
            holder.index = (TextView) contentview.findViewById(R.id.index);
            holder.intro = (TextView) contentview.findViewById(R.id.channel_intro);
            holder.img = (RatioImageView) contentview.findViewById(R.id.channel_img);
            contentview.setTag(holder);
        } else
            holder = (ViewHolder) contentview.getTag();
        Column bean = (Column)getItem(position);

        if (bean != null) {
            // The 16 and 9 weights are set on every bind, which keeps each image at a 16:9 ratio.
            holder.img.setHorizontalWeight(16);
            holder.img.setVerticalWeight(9);
            holder.title.setText(bean.getName());
            //加载图片
            GlideUtils.loaderHanldeRoundImage(context,bean.getColumn_img(),holder.img);
        }
        return contentview;
    }

    /**
     * Empties the list in place rather than replacing it.
     */
    public void clearList(){
        if (list!=null){
            list.clear();
        }
    }

    class ViewHolder {
        private RatioImageView img;
        private TextView title;
        private TextView intro;
        private TextView index;
    }

}
