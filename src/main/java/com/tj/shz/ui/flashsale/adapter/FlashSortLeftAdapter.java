/*
 * Drives the left-hand category list of a sort screen: each row shows a title and is styled as
 * selected (white background, visible indicator line) or unselected (grey text, hidden line,
 * popup_right_bg_selected background). Selection is tracked by the item's id, not its position,
 * when styling rows. A row click reads the position stored in the row's holder, updates the
 * selection through setSelectedPos, which redraws the list, and then forwards the position to the
 * registered OnItemClickListener. Until an id is selected, isFirstFlag makes row 0 look selected.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

public class FlashSortLeftAdapter extends BaseAdapter{

    private List<FlashSaleContent> list;
    private Context context;
    /**
     * Last selected position; written on selection, while styling reads selectedId.
     */
    private int selectedPos = -1;
    /**
     * 0 means nothing selected, so an item whose id is 0 is never highlighted through this check.
     */
    private int selectedId = 0 ;
    /**
     * While true and no id is selected, row 0 is styled as selected.
     */
    private boolean isFirstFlag = true ;


    public FlashSortLeftAdapter(Context context) {
        this.context = context;
        // Must run in the constructor so the shared click listener exists before getView attaches
        // it to rows.
        init();
    }

    public void setIsFirstFlag(boolean isFirstFlag) {
        this.isFirstFlag = isFirstFlag;
    }

    public void setList(List<FlashSaleContent> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flash_sort_left_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.left_item_name);
            viewHolder.linearLayout= (LinearLayout) convertView.findViewById(R.id.linear_bg);
            viewHolder.viewLine=(TextView)convertView.findViewById(R.id.ivleftline); 
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
       
        String title = list.get(pos).getTitle();
        viewHolder.nameTV.setText(title);
        // The row position is stored in the holder so the shared click listener can tell which row
        // was tapped.
        viewHolder.pos = pos;
        // handle style
        if(selectedId != 0 && selectedId == list.get(pos).getId()){
        		viewHolder.linearLayout.setBackgroundResource(R.color.white);
        		viewHolder.viewLine.setVisibility(View.VISIBLE);
        } else if(isFirstFlag && pos == 0 && selectedId == 0){
        		viewHolder.linearLayout.setBackgroundResource(R.color.white);
        		viewHolder.viewLine.setVisibility(View.VISIBLE);
        } else {
        		viewHolder.nameTV.setTextColor(context.getResources().getColor(R.color.ec_catege_name_hui));
        		viewHolder.viewLine.setVisibility(View.GONE);
               viewHolder.linearLayout.setBackgroundResource(R.color.popup_right_bg_selected);
        }
        
        convertView.setOnClickListener(onClickListener);
        return convertView;
    }
    
    /**
     * Clears the caller's list in place and does not notify the view.
     */
    public void clearlist(){
		if (!list.isEmpty()) {
			list.clear();
		}
		
	}


    public class ViewHolder {
    	private LinearLayout linearLayout;
        private TextView nameTV;
        private TextView viewLine;
        public int pos;
    }

    public void setSelectedPos(int pos) {
        // Ignores -1, a null list and positions at or past the end, e.g. pos 3 on a three-item
        // list changes nothing.
        if(pos != -1 && list != null && pos < list.size()){
            this.selectedPos=pos;
            this.selectedId = list.get(pos).getId();
            notifyDataSetChanged();
        }
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private View.OnClickListener onClickListener;
    private void init(){
    	onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Reads the position saved in the tapped row's holder by getView.
				selectedPos=Integer.valueOf(((ViewHolder)view.getTag()).pos);
				setSelectedPos(selectedPos);
				 // The listener is told only after the selection is stored and a redraw requested,
				 // and it gets the same position.
				 if (mOnItemClickListener != null) {
					 mOnItemClickListener.onItemClick(view, selectedPos);
		            }
			}
		};
		
    }

    /**
     * Callback receiving the tapped row view and its list position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
