/*
 * Feeds a spinner with OptionRelativeChildren entries, showing each entry's related option text
 * and marking the row at selectposition with color FD while the other rows stay transparent. The
 * list must be supplied through setList before the count is read, and setSelectposition redraws
 * the rows at once so the mark follows the new choice.
 */
package com.tj.shz.ui.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.huodong.bean.GetCansaiFormData;

import java.util.List;

public class SpinnerSelectListAdapter extends BaseAdapter implements SpinnerAdapter{
	private Context context;
	private List<GetCansaiFormData.OptionRelativeChildren> list;
	
	/**
	 * Defaults to 0, so the first entry is marked until another position is chosen.
	 */
	private int selectposition = 0;// 临时值
	public SpinnerSelectListAdapter(Context context ) {
		this.context = context;
	}

	public void setSelectposition(int selectposition) {
		this.selectposition = selectposition;
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list and does not refresh, so the caller notifies the adapter after a
	 * change.
	 */
	public void setList(List<GetCansaiFormData.OptionRelativeChildren> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A list must already have been set through setList, since the count is read straight from
		// it.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated each time and convertView is ignored, so the background
		// always comes from the check below.
		View view = View.inflate(context, R.layout.spinner_transport_adapter_item, null);
		final TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(list.get(position).getRelatedOption());
		if (position == selectposition){
			textView.setBackgroundResource(R.color.FD);
		}else{
			textView.setBackgroundResource(R.color.transparent);
		}
		return view;
	}

	/**
	 * Gives "" before any list is set; once a list exists the position must fall inside it.
	 */
	public String getItemAtPosition(int position) {
		if (list == null){
			return "";
		}else{
			return list.get(position).getRelatedOption();
		}
	}

}
