/*
 * Supplies exactly three rows labelled "Item0" to "Item2", reusing convertView through a
 * ViewHolder kept in the view tag; getItem returns null and every id is 0.
 */
package com.tj.shz.ui.huodong.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;

public class PanAdapter extends BaseAdapter {
	
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A view is inflated only when there is none to reuse; a reused view already carries its
		// holder in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no root and not attached, since the list attaches the returned view
			// itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inclue_huodong_bottom_circle_item,
					null, false);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.textView.setText("Item" + position);
		return convertView;
	}
	
	
	class ViewHolder {
		private TextView textView;
	}

}
