/*
 * Shows the same image-per-item list as the RecyclerView variant, but for AbsListView widgets such
 * as GridView. getView inflates a row once, caches its ImageView in a ViewHolder stored as the
 * view's tag, and reuses both when the widget hands back a convertView.
 */
package com.tj.shz.ui.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 送花vip
 */

public class DialogOthersAdapter extends BaseAdapter implements ImageLoaderInterface
{

    private Context mContext;
    private List<Content> send_List;

    public void setSend_List(List<Content> send_List) {
        this.send_List = send_List;
    }

    /**用来导入布局*/
    public DialogOthersAdapter(Context context)
    {
        this.mContext = context;
    }
    @Override
    public int getCount()
    {
        // A null list counts as empty, so the widget asks getView for no rows before setSend_List
        // has been called.
        return send_List == null ? 0 : send_List.size();
    }

    @Override
    public Object getItem(int position)
    {
        return send_List == null ? null : send_List.get(position);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the row id, so an item's id changes when items before it are
        // added or removed.
        return i;
    }

    /**适配器存在的意义就是为了加快GridView或其他控件的加载速度，
     * 在重新加载GridView时，不需要全部刷新，只要滑动到当前位置的item是从内存中重新读取即可。*/
    @Override
    public View getView(int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_flower_others_item, null);
            holder.photo_url = (ImageView) convertView.findViewById(R.id.photo_url);
            convertView.setTag(holder);
        } else {
            // Reused rows carry the holder set in the branch above, so the findViewById lookup is
            // not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        Content  content = send_List.get(position);
        if(content!=null){
            imageLoader.displayImage(content.getImgUrl(), holder.photo_url, optionsPhoto);
        }

        return convertView;
    }

    class  ViewHolder  {
        public ImageView photo_url;
    }
}
