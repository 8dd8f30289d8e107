/*
 * Renders one group of filter tags in a grid and highlights each tag from selection lists shared
 * with the caller. setGroupPosition fixes the group this adapter draws. getView writes that group
 * id into every bound tag item and its holder before choosing the background. listAddSelectId
 * holds the chosen tags across groups, and listSelectgroupId holds group ids. A tag with a
 * negative id is highlighted when nothing is chosen, or when the group list is non-empty and lacks
 * this group.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

public class ScreenGridViewTagItemAdapter extends BaseAdapter {
	private Context context;
	private List<FlashSaleContent> list;
	private int groupId = 0;
	/**
	 * Chosen tags, matched against the drawn tag by both group id and tag id.
	 */
	private List<FlashSaleContent> listAddSelectId;
	/**
	 * Group ids consulted only for tags whose id is negative.
	 */
	List<Integer> listSelectgroupId;


	public void setListAddSelectId(List<FlashSaleContent> listAddSelectId) {
		this.listAddSelectId = listAddSelectId;
	}

	public void setListSelectgroupId(List<Integer> listSelectgroupId) {
		this.listSelectgroupId = listSelectgroupId;
	}

	public void setGroupPosition(int groupId) {
		this.groupId = groupId;
	}

	public void setList(List<FlashSaleContent> list) {
		this.list = list;
	}

	public ScreenGridViewTagItemAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		if (null == list) {
			return 0;
		}
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		if (null != list) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolderGridView viewHolder = null;
		FlashSaleContent tagItem = list.get(pos);
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.flash_screen_tag_item,
					null);
			viewHolder = new ViewHolderGridView();
			viewHolder.nameTag = (TextView) convertView.findViewById(R.id.tv_tag_sale);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderGridView) convertView.getTag();
		}
		String nameTagItem = list.get(pos).getTitle();
		viewHolder.nameTag.setText(nameTagItem);
		viewHolder.groupId = groupId;
		// Writes the group id into the model item itself, so anyone reading the list later sees
		// the group each tag was drawn in.
		tagItem.setGroupId(groupId);
		viewHolder.saleContent = tagItem;
		// A recycled view is reset to the normal background first, so only a matching rule
		// highlights it.
		if (null != listAddSelectId && listAddSelectId.size() > 0) {
			viewHolder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
			// Every chosen entry is checked with no early exit, and no branch resets the
			// background, so once any entry highlights the tag the later ones cannot undo it.
			// Example: with groupId 2 and one chosen entry (group 2, id 5), tag 5 is highlighted
			// and tag 6 stays normal, while tag -1 is highlighted if listSelectgroupId is [1],
			// since that list lacks 2.
			for (int i = 0; i < listAddSelectId.size(); i++) {
				if (listAddSelectId.get(i).getGroupId() == groupId && listAddSelectId.get(i).getId() == tagItem.getId()) {
					viewHolder.nameTag.setBackgroundResource(R.drawable.icon_sale_screen_tag_bg_select);
				}else if(null!=listSelectgroupId&&listSelectgroupId.size()>0&&!listSelectgroupId.contains(groupId)&&tagItem.getId()<0){
					viewHolder.nameTag.setBackgroundResource(R.drawable.icon_sale_screen_tag_bg_select);
				}
			}
		} else {
			// With no chosen tags, only negative-id tags start highlighted.
			if (tagItem.getId() < 0) {
				viewHolder.nameTag.setBackgroundResource(R.drawable.icon_sale_screen_tag_bg_select);
			} else {
				viewHolder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
			}
		}
		return convertView;
	}

	public static class ViewHolderGridView {
		public TextView nameTag;
		public int groupId;
		public FlashSaleContent saleContent;
	}

	public void clearlist() {
		// Needs a non-null list; empties the shared list in place without requesting a redraw.
		if (!list.isEmpty()) {
			list.clear();
		}

	}

}
