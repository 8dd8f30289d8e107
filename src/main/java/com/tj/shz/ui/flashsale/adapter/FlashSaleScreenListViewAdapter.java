/*
 * Renders a filter screen as a list of sections: each row shows a section title followed by a
 * colon and a MyGridView of tag options taken from the section's child items. For each section
 * with child items a new ScreenGridViewTagItemAdapter is created with the section id as its group
 * position, and when a non-empty selection list has been set it also receives the selected group
 * ids and selected tags. Every grid gets the same item-click listener set through
 * setOnItemListener.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.view.MyGridView;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleScreenListViewAdapter extends BaseAdapter {

    private List<FlashSaleContent> list;
    private Context context;
    private TagAdapter mAdapter;
    private AdapterView.OnItemClickListener onItemListener ;
    /**
     * Holds only the grid adapter built by the latest getView call; each row's grid keeps the
     * adapter it was given.
     */
    private ScreenGridViewTagItemAdapter mTagAdapter;
    private String indexTags;
    private List<String> tags;

    /**
     * Selected group ids forwarded to each grid adapter, but only while tagsSale is non-empty.
     */
    List<Integer> mlistSelectgroupId;
    private List<FlashSaleContent> tagsSale;


    public void setOnItemListener(AdapterView.OnItemClickListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public FlashSaleScreenListViewAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FlashSaleContent> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FlashSaleContent data = list.get(position);
        ViewHolder viewHolder = null;
        // Inflates and injects only for a new row; a reused row takes its holder back from the
        // view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flashslale_screen_section_item, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String title=data.getTitle();
        viewHolder.name.setText(title+":");

        // Sections without child items skip the grid setup entirely.
        if (!FlashSaleContent.isEmptyFlashSale(data.getListItem())){
            mTagAdapter = new ScreenGridViewTagItemAdapter(context);
            mTagAdapter.setGroupPosition(data.getId());
            // Selection state goes to the grid only when tagsSale has at least one entry;
            // mlistSelectgroupId is forwarded as it is, even if null.
            if (tagsSale !=null && tagsSale.size()>0){
                mTagAdapter.setListSelectgroupId(mlistSelectgroupId);
                mTagAdapter.setListAddSelectId(tagsSale);
            }
            viewHolder.myGridView.setAdapter(mTagAdapter);
            List<FlashSaleContent> gridTagList = data.getListItem();
            mTagAdapter.setList(gridTagList);
            // The shared listener is null until setOnItemListener is called.
            viewHolder.myGridView.setOnItemClickListener(onItemListener);

        }
        return convertView;
    }

    public void setMlistSelectgroupId(List<Integer> mlistSelectgroupId) {
        this.mlistSelectgroupId = mlistSelectgroupId;
    }

    /**
     * Triggers notifyDataSetChanged so visible rows build new grid adapters with the selection;
     * setMlistSelectgroupId does not refresh, so it has to be set before this call to be picked
     * up.
     */
    public void setTagsSale(List<FlashSaleContent> flashSaleContents){
        this.tagsSale = flashSaleContents;
        notifyDataSetChanged();
    }

    public class ViewHolder {

        @ViewInject(R.id.screen_item_name)
        private TextView name;
        @ViewInject(R.id.screen_gridview)
        private MyGridView myGridView;

    }

}
