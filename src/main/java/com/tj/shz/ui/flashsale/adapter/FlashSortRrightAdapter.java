/*
 * Feeds a ListView where each row shows a section title above a MyGridView of that section's child
 * items. Each bind builds a new FlasSaleSortItemGalleryAdapter for the grid. The row's ViewHolder
 * records the bound position in the view's tag. One click listener made in init reads that
 * position, stores it as the selection and passes it to the registered OnItemClickListener. Taps
 * inside a row's grid go instead to the AdapterView listener set through setOnSortItemClick. The
 * list is held by reference, so after changing it callers must request a redraw unless they use
 * setListNull.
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

import java.util.List;

public class FlashSortRrightAdapter extends BaseAdapter {
	private Context context;
	private List<FlashSaleContent> list;
	private boolean selectFlag = false;// 是否选中
	/**
	 * Compared with the first position passed to notifyDataSetChed to decide selectFlag.
	 */
	private int firsitposition;
	private int selectposition = -1;

	/**
	 * Index of the last clicked or selected row, -1 until one is chosen; setSelectedPosition(-1)
	 * clears selectedText but leaves this value unchanged.
	 */
	private int selectedPos = -1;

	//设置选中项Text
	private String selectedText = "";

	private AdapterView.OnItemClickListener onSortItemClick;

	private View.OnClickListener onClickListener;

	private OnItemClickListener mOnItemClickListener;


	public void setList(List<FlashSaleContent> list) {
		this.list = list;
	}


	public FlashSortRrightAdapter(Context context) {
		this.context = context;
		init();
	}

	public void setFirsitposition(int firsitposition) {
		this.firsitposition = firsitposition;
	}

	public void setOnSortItemClick(AdapterView.OnItemClickListener onSortItemClick) {
		this.onSortItemClick = onSortItemClick;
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
		ViewHolder viewHolder = null;
		// Reads the item before any null check, so this relies on getCount having reported a size
		// from a non-null list.
		final FlashSaleContent section = list.get(pos);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.flashslale_right_listview_item, null);
			viewHolder.nameTV = (TextView) convertView.findViewById(R.id.right_item_name);
			viewHolder.myGridView = (MyGridView) convertView.findViewById(R.id.gv_flashsale_sort_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String title = section.getTitle();
		viewHolder.nameTV.setText(title);
		// A new grid adapter is made on every bind, so a recycled row never keeps the previous
		// section's children.
		FlasSaleSortItemGalleryAdapter sortItemGalleryAdapter = new FlasSaleSortItemGalleryAdapter(context);
		List<FlashSaleContent> contentList = section.getListItem();
		// When the section has no children the grid is left with no adapter.
		if (!FlashSaleContent.isEmptyFlashSale(contentList)) {
			sortItemGalleryAdapter.setStore_id(section.getId());
			sortItemGalleryAdapter.setColumn(section.getListItem());
			viewHolder.myGridView.setAdapter(sortItemGalleryAdapter);
		} else {
			viewHolder.myGridView.setAdapter(null);
		}
		viewHolder.myGridView.setOnItemClickListener(onSortItemClick);
		// Storing the position on each bind is what lets the shared click listener know which row
		// was tapped after views are recycled.
		viewHolder.pos = pos;
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}

	public class ViewHolder {
		private TextView nameTV;
		private MyGridView myGridView;
		public int pos;
	}

	/**
	 * Saves the selected position, sets selectFlag true only when firstPosition equals the value
	 * given to setFirsitposition, then redraws every row.
	 */
	public void notifyDataSetChed(int firstPosition, int selectposition) {
		this.selectposition = selectposition;
		if (firsitposition == firstPosition) {
			selectFlag = true;
		} else {
			selectFlag = false;
		}
		notifyDataSetChanged();
	}

	/**
	 * Empties the held list in place, which also empties the caller's list because the reference
	 * is shared; no redraw is requested.
	 */
	public void clearlist() {
		if (list != null)
			list.clear();
	}

	/**
	 * 设置选中项
	 *
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		// Position -1 clears the text, while a null list or a position at or past the list size
		// changes nothing but still redraws; with three sections, 1 selects the second title and 5
		// is ignored.
		if (position == -1) {
			selectedText = "";
		} else if (list != null) {
			if (null != list && position < list.size()) {
				selectedPos = position;
				selectedText = list.get(position).getTitle();
			}
		}
		notifyDataSetChanged();
	}


	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(
			OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}


	private void init() {
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag is the ViewHolder set in getView, so this listener only works on row
				// roots created there.
				ViewHolder viewHolder = (ViewHolder) view.getTag();

				selectedPos = viewHolder.pos;

				setSelectedPosition(selectedPos);

				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view, selectedPos);
				}
			}
		};
	}

	/**
	 * Unlike setList, this replaces the list and redraws at once; passing null shows an empty list
	 * because getCount then returns 0.
	 */
	public void setListNull(List<FlashSaleContent> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
