/*
 * Shows a string array as a selectable list, painting the selected row red on a shaded background
 * and the others grey on white. Selection is tracked by text: setSelectedPosition copies the array
 * entry into selectedText and redraws, while setSelectedPositionNoNotify changes the same state
 * without a redraw. One click listener shared by all rows reads the position from the row's
 * ViewHolder tag, selects that row and then passes the row and position to the
 * OnItemClickListener. Until some text is selected, the last row is shown as the default
 * selection.
 */
package com.tj.shz.ui.o2o.popupview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;

/**
 * 附近左边adapter
 */
public class PopNearbyListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held as given; a null array yields zero rows, and getView indexes it directly.
	 */
	private String[] str_name;
	private int selectposition = -1;
	private int selectedPos = -1;
	/**
	 * Empty until a selection is made; while it is empty, getView highlights the last row instead.
	 */
	private String selectedText = "";


	private View.OnClickListener onClickListener;

	public PopNearbyListAdapter(Context context) {
		super();
		this.context = context;
		init();
	}

	public void setStr_name(String[] str_name) {
		this.str_name = str_name;
	}

	@Override
	public int getCount() {
		if (str_name == null)
			return 0;
		return str_name.length;
	}

	@Override
	public Object getItem(int position) {
		if (str_name != null) {
			return str_name[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.right_listview_item, null);
			holder = new ViewHolder();
			holder.nameTV = (TextView) convertView
					.findViewById(R.id.right_item_name);
			holder.relBg = (RelativeLayout) convertView
					.findViewById(R.id.rel_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String temp = str_name[position].toString();
		holder.nameTV.setText(temp);
		holder.pos = position;
		if (selectedText != null && selectedText.equals(temp)) {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
			holder.relBg.setBackgroundResource(R.color.popup_right_bg_selected);
		}else if (TextUtils.isEmpty(selectedText) && position == str_name.length-1) {//第一次进来时，默认选中最后一个
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
			holder.relBg.setBackgroundResource(R.color.popup_right_bg_selected);
		}else {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_hui));
			holder.relBg.setBackgroundResource(R.color.white);
		}

		convertView.setOnClickListener(onClickListener);
		return convertView;
	}

	public class ViewHolder {
		public int pos;
		private TextView nameTV;
		private RelativeLayout relBg;
	}

	/**
	 * 刷新list
	 * @param pos
	 */
	public void notifyDataSetChed(int pos) {
		// Records pos and redraws every row; getView itself does not read selectposition.
		selectposition = pos;
		notifyDataSetChanged();
	}

	public interface OnItemClickListener {
		public void onItemClick(View item, int position);
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * All rows share this one listener, which updates the highlight before the outside callback
	 * runs.
	 */
	private void init() {
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ViewHolder viewHolder = (ViewHolder) arg0.getTag();
				selectedPos = Integer.valueOf(viewHolder.pos);
				setSelectedPosition(selectedPos);

				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(arg0, selectedPos);
				}
			}
		};
	}


	/**
	 * 设置选中项的位置
	 * @param position
	 */

	public void setSelectedPosition(int position) {
		// Positions past the end are ignored and no redraw happens.
		if (str_name == null || position >= str_name.length) {
			return;
		}
		selectedPos = position;
		selectedText = str_name[position];
		notifyDataSetChanged();
	}

	/**
	 * 设置选中项的位置 不冲刷list
	 * @param position
	 */
	public void setSelectedPositionNoNotify(int position) {

		// selectedPos is set even for an out-of-range position, but the text, and with it the
		// highlight, changes only for a valid index and appears on the next redraw.
		selectedPos = position;
		if (str_name != null && position < str_name.length) {
			selectedText = str_name[position];
		}
	}
}
