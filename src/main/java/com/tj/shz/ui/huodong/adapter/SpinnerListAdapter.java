/*
 * Feeds a spinner with OptionItem entries, showing each entry's related title and highlighting the
 * row at selectposition with color FD while the others are transparent. setList must be called
 * before the spinner asks for the count, and setSelectposition redraws the rows so the highlight
 * moves.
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

public class SpinnerListAdapter extends BaseAdapter implements SpinnerAdapter{
	
	private Context context;
	private List<GetCansaiFormData.OptionItem> list;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectposition is called.
	 */
	private int selectposition = 0;// 临时值

	public SpinnerListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the reference without refreshing; the caller must notify the adapter after replacing
	 * the list.
	 */
	public void setList(List<GetCansaiFormData.OptionItem> list) {
		this.list = list;
	}

	public void setSelectposition(int selectposition) {
		this.selectposition = selectposition;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Requires setList to have been called; getItemAtPosition is the only method here that
		// accepts a null list.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh view, so the background set below never carries over from
		// another row.
		View view = View.inflate(context, R.layout.spinner_transport_adapter_item, null);
		final TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(list.get(position).getRelatedTitle());
		if (position == selectposition){
			textView.setBackgroundResource(R.color.FD);
		}else{
			textView.setBackgroundResource(R.color.transparent);
		}
		return view;
	}
	
	/**
	 * Returns "" when no list has been set; otherwise the position must be within the list.
	 */
	public String getItemAtPosition(int position){
		if (list == null){
			return "";
		}else{
			return list.get(position).getRelatedTitle();
		}
	}
}
