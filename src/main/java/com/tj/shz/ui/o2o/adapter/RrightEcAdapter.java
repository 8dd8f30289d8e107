/*
 * A ListView adapter that shows each EcAllBean title as one text row, with at most one row in red
 * and the rest in grey. The caller passes data to setList and records which first-level position
 * this list belongs to with setFirsitposition. It then calls notifyDataSetChed with the chosen
 * first-level position and row. Red is drawn only when the two first-level positions match, so
 * picking another first-level entry turns every row grey.
 */
package com.tj.shz.ui.o2o.adapter;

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
 * 类描述： ec分类右侧列表，选中项显示为红色
 */
public class RrightEcAdapter extends BaseAdapter {
	private Context context;
	private List<EcAllBean> list;
	private boolean selectFlag = false;
	/**
	 * Row to highlight; -1 matches no row, so nothing is red until notifyDataSetChed supplies a
	 * real position.
	 */
	private int selectposition = -1;
	private int firsitposition;

	public RrightEcAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<EcAllBean> list) {
		this.list = list;
	}

	public void setFirsitposition(int firsitposition) {
		this.firsitposition = firsitposition;
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTV.setText(list.get(position).getTitlt());
		// Both checks are needed. Suppose firsitposition is 2: after notifyDataSetChed(2, 5), row
		// 5 is red. If firsitposition were 3, the same call would leave row 5 grey.
		if (selectposition == position  &&  selectFlag  ) {
			holder.nameTV.setTextColor(context.getResources().getColor(
                            R.color.ec_catege_name_red ));
		} else {
			holder.nameTV.setTextColor(context.getResources().getColor(R.color.ec_catege_name_hui  ));
		}
		return convertView;
	}

	public void notifyDataSetChed(int firsitposition, int selectposition) {
		this.selectposition = selectposition;
		// selectFlag is recomputed on every call, so a later mismatch clears an earlier highlight.
		if (this.firsitposition == firsitposition) {
			selectFlag = true;
		} else {
			selectFlag = false;
		}

		notifyDataSetChanged();
	}

	public class ViewHolder {
		TextView nameTV;
	}
    /**
     * Empties the list in place so getCount returns 0; it does not call notifyDataSetChanged.
     */
    public void clearlist(){
        if(list != null){
            list.clear();
        }
    }

}
