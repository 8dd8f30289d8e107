/*
 * Backs a list of first-level category titles from EcAllBean items, drawing the selected row in
 * red on a shaded background and the others in grey on white. The highlight is decided by title
 * text: getView compares each row's title with selectedText, which setSelectedPos copies from the
 * chosen item before redrawing. Every row shares one click listener that reads the position from
 * the row's ViewHolder tag, passes it through setSelectedPos and then forwards the row and
 * position to the registered OnItemClickListener.
 */
package com.tj.shz.ui.o2o.popupview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.EcAllBean;

import java.util.List;

/**
 * 全部 左边一级Adapter
 *
 */
public class PopLeftAllAdapter extends BaseAdapter {

	/**
	 * Stored as given rather than copied, so getView reads the caller's list and clearlist empties
	 * that same object.
	 */
	private List<EcAllBean> list;

	private Context context;
	/**
	 * Stays -1 until setSelectedPos accepts a position; while it is -1, the isFirstFlag default
	 * for row 0 can apply.
	 */
	private int selectedPos = -1;
	/**
	 * Any row whose title equals this text is drawn selected, so rows that share a title are
	 * highlighted together.
	 */
	private String selectedText = "";

	private View.OnClickListener onClickListener;
	/**
	 * Row 0 is drawn highlighted on every render until a row is actually selected, after which
	 * it shows plain unless it is the selected row.
	 */
	private boolean isFirstFlag = true;//是否默认第一项选中

	public void setIsFirstFlag(boolean isFirstFlag) {
		this.isFirstFlag = isFirstFlag;
	}

	public PopLeftAllAdapter(Context context) {
		super();
		this.context = context;
		init();
	}

	public void setList(List<EcAllBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list == null)
			return 0;

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Kept apart from selectedPos: it is only stored and returned here, and getView does not read
	 * it.
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Fresh rows inflate and cache their views; recycled rows reuse the holder kept in the
		// tag, which the click listener also depends on.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.left_listview_item, null);
			holder = new ViewHolder();
			holder.nameTV = (TextView) convertView
					.findViewById(R.id.left_item_name);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String temp = list.get(position).getTitlt();
		holder.nameTV.setText(temp);
		// Rewritten on every bind because a recycled row may now show another position, and the
		// click handler reads this value.
		holder.pos = position;
		// Example: with selectedText "B" and titles A, B, C, only row 1 turns red, and the row-0
		// default is skipped because setSelectedPos has already moved selectedPos off -1.
		if (selectedText != null && selectedText.equals(temp)) {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
			holder.linearLayout.setBackgroundResource(R.color.popup_right_bg_selected);
		} else if(isFirstFlag && selectedPos == -1 && position == 0){
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
			holder.linearLayout.setBackgroundResource(R.color.popup_right_bg_selected);
		}else {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_hui));
			holder.linearLayout.setBackgroundResource(R.color.white);
		}

		convertView.setOnClickListener(onClickListener);
		return convertView;
	}

	public class ViewHolder {
		public int pos;
		private TextView nameTV;
		private LinearLayout linearLayout;
	}

	public void clearlist() {
		if(list != null && !list.isEmpty()) {
			list.clear();
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(View item, int position);
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * Builds the single listener that all rows share, so the highlight is updated before the
	 * outside callback receives the position.
	 */
	private void init() {
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ViewHolder viewHolder = (ViewHolder) arg0.getTag();
				selectedPos = Integer.valueOf(viewHolder.pos);
				setSelectedPos(selectedPos);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(arg0, selectedPos);
				}
			}
		};
	}

	/**
	 * 设置选中项的位置
	 *
	 * @param position
	 */

	public void setSelectedPos(int position) {
		// -1 and positions past the end leave the current selection unchanged and skip the redraw.
		if (position == -1) {
			return;
		}
		if (list == null || position >= list.size()) {
			return;
		}
		selectedPos = position;
		selectedText = list.get(position).getTitlt();
		notifyDataSetChanged();
	}

}
