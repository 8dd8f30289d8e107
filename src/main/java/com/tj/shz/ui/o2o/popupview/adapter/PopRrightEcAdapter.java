/*
 * Lists second-level items from EcAllBean objects, with each row showing a title and a count, the
 * selected title in red and the rest in grey. The selected row is found by comparing each title
 * with selectedText, which setSelectedPosition sets from the chosen item or clears when given -1.
 * All rows share one click listener that reads the position from the ViewHolder tag, selects that
 * row and then calls the OnItemClickListener. notifyDataSetChed compares a given position with
 * firsitposition and then forces a redraw.
 */
package com.tj.shz.ui.o2o.popupview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.EcAllBean;

import java.util.List;

/**
 * 二级popuview adpter
 *
 */
public class PopRrightEcAdapter extends BaseAdapter {

	private List<EcAllBean> list;

	private Context context;
    private int firsitposition;
	public void setList(List<EcAllBean> list) {
		this.list = list;
	}
	/**
	 * True only when the last notifyDataSetChed call passed a selectedPos equal to firsitposition;
	 * getView does not read it.
	 */
	private boolean selectFlag=false;
	private int selectposition =-1;
	private int selectedPos = -1;
	private String selectedText = "";

	private View.OnClickListener onClickListener;

	public PopRrightEcAdapter(Context context) {
		super();
		this.context = context;
		init();
	}

	public void setFirsitposition(int firsitposition) {
		this.firsitposition = firsitposition;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.right_listview_item, null);

			holder.nameTV = (TextView) convertView
					.findViewById(R.id.right_item_name);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.right_item_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String temp = list.get(position).getTitlt();
		holder.nameTV.setText(temp);
		holder.pos = position;
		holder.tvNum.setText(list.get(position).getNum());
		// Only the text colour changes here and the background is left as the layout sets it; rows
		// with identical titles all turn red.
		if (selectedText != null && selectedText.equals(temp)) {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
		} else {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_hui));
		}
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}

	public class ViewHolder {
		public int pos;
		private TextView nameTV;
		private TextView tvNum;
	}

	/**
	 * 刷新list
	 * @param selectedPos
	 * @param selectposition
	 */
	public void notifyDataSetChed(int selectedPos, int selectposition) {
		this.selectposition=selectposition;
		// Example: with firsitposition 2, notifyDataSetChed(2, 5) sets selectFlag to true and
		// selectposition to 5, while notifyDataSetChed(3, 5) sets selectFlag to false.
		if(firsitposition==selectedPos){
			selectFlag=true;
		}
		else {
			selectFlag=false;
		}
		notifyDataSetChanged();
	}

	/**
	 * Empties the list object passed to setList or setListNull, since only the reference is
	 * stored; no redraw follows.
	 */
	public void clearlist() {
		if (list != null) {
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
	 * 设置选中项的位置，-1 时清空选中
	 *
	 * @param position
	 */

	public void setSelectedPosition(int position) {
		// -1 clears the highlight text but leaves selectedPos as it was; an index past the end
		// changes nothing and skips the redraw.
		if (position == -1) {
			selectedText="";
		}else {
			if (list == null || position >= list.size()) {
				return;
			}
			selectedPos = position;
			selectedText = list.get(position).getTitlt();
		}
		notifyDataSetChanged();
	}

	/**
	 * Unlike setList, this redraws at once; passing null shows zero rows.
	 */
	public void setListNull(List<EcAllBean> list) {
		this.list=list;
		notifyDataSetChanged();
	}
}
