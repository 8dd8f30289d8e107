/*
 * Renders each spec value as a tag cell in a grid and picks the tag's background. The selected
 * background is used only when a non-empty goods_storage string was supplied and the item either
 * matches a selected entry by getIdKeySpecValue or, when there are no selected entries, reports
 * ifDefaultFlag. The caller supplies rows with setList, and the selection and group with
 * setListAddSelectId and setGroupPosition, before the grid draws.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

public class StyleGridViewItemAdapter extends BaseAdapter {
    private Context context;

    private List<FlashSaleContent> list;

    /**
     * Matched against each row by getIdKeySpecValue; when non-null and non-empty it takes
     * precedence over the row's default flag.
     */
    private List<FlashSaleContent> listAddSelectId;

    private int groupId = 0;
    /**
     * Only tested for emptiness: null or "" forces the normal background even for selected tags.
     */
    private String goods_storage;

    public StyleGridViewItemAdapter(Context context) {
        this.context = context;
    }

    public void setListAddSelectId(List<FlashSaleContent> listAddSelectId, String goods_storage) {
        this.listAddSelectId = listAddSelectId;
        this.goods_storage = goods_storage;
    }

    public void setGroupPosition(String groupPosition) {
        // A non-numeric string throws NumberFormatException; the parsed value is stamped onto
        // every item the next time getView runs.
        this.groupId = Integer.valueOf(groupPosition);
    }


    public void setList(List<FlashSaleContent> list) {
        // The caller's list is kept by reference, so clearlist empties the caller's list too.
        this.list = list;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        FlashSaleContent content = list.get(position);

        final ViewHolderGridView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flash_detail_screen_tag_item, null);
            holder = new ViewHolderGridView();
            holder.nameTag = (TextView) convertView.findViewById(R.id.tv_tag_sale);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGridView) convertView.getTag();
        }
        holder.nameTag.setText(list.get(position).getNameSpecValue());

        holder.groupId = groupId;
        // Writes the group id back into the shared item, so rows carry their group only after they
        // have been displayed.
        content.setGroupId(groupId);
        holder.saleContent = content;

        // Example: selected key "A", row key "A", goods_storage "5" gives the selected background;
        // the same match with goods_storage "" gives the normal one.
        if (listAddSelectId != null && listAddSelectId.size() > 0) {
            for (int i = 0; i < listAddSelectId.size(); i++) {
                if (listAddSelectId.get(i).getIdKeySpecValue().equals(content.getIdKeySpecValue())) {

                    if (!TextUtils.isEmpty(goods_storage)) {
                        holder.nameTag.setBackgroundResource(R.drawable.icon_sale_detail_screen_tag_bg_select);
                    } else {
                        holder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);

                    }

                }
            }
        } else if (content.ifDefaultFlag()) {

            if (!TextUtils.isEmpty(goods_storage)) {
                holder.nameTag.setBackgroundResource(R.drawable.icon_sale_detail_screen_tag_bg_select);
            } else {
                holder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
            }

        } else {
            holder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
        }


        return convertView;
    }


    public static class ViewHolderGridView {
        public int groupId;
        public TextView nameTag;
        public FlashSaleContent saleContent;
    }

    public void clearlist() {
        if (list.isEmpty())
            return;
        list.clear();
    }

}
