/*
 * Adapts a list of OptionItem entries for a list or spinner, where each row is a newly inflated
 * include_huodong_item_spinner_layout whose title shows the entry's related title; the spinner
 * found in each row is kept in a field.
 */
package com.tj.shz.ui.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.huodong.bean.GetCansaiFormData;

import java.util.List;

public class OptionRelativeListAdapter extends BaseAdapter implements SpinnerAdapter{

	private Context context;
	private List<GetCansaiFormData.OptionItem> list;
	GetCansaiFormData.OptionItem optionItem;
	private Spinner spinner;
	SpinnerListAdapter spinnerAdapter;
	public OptionRelativeListAdapter(List<GetCansaiFormData.OptionItem> list , Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes.
		return position;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new view is inflated on every call and convertView is ignored, so no row view is
		// reused.
		View view = View.inflate(context, R.layout.include_huodong_item_spinner_layout, null);
		
		// optionItem and spinner are fields, so after layout they hold only the most recently
		// built row.
		optionItem = list.get(position);
		
		TextView second_level_title = (TextView) view.findViewById(R.id.second_level_title);
		spinner = (Spinner) view.findViewById(R.id.spinner);
		
		second_level_title.setText(optionItem.getRelatedTitle());
		
		if(optionItem.getRelativeChildren() != null) {
			int size = optionItem.getRelativeChildren().size();
		}
		return view;
	}
}
