/*
 * Lists group-buy offers. The caller sets the list, getCount treats null as empty, and getView
 * inflates or recycles a row and fills in the name, price, original price, sold count and a
 * settlement price. The two optional prices are shown only when their text is non-empty.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.EcContent;

import java.util.List;

public class EcDetailTuanListAdapter extends BaseAdapter {
    private Context context;
    private List<EcContent> mlist;

    public EcDetailTuanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setMlist(List<EcContent> list) {
        this.mlist = list;
    }


    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist == null ? null : mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         // Reads the list without a null check; rows are only requested while getCount, and so
         // mlist, is non-empty.
         EcContent value = mlist.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ec_home_detail_list_item_layout, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.ev_detail_item_name_tuan);
            holder.ivTuan = (ImageView) convertView.findViewById(R.id.ec_detail_item_key_tuan);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.ec_detail_item_price);
            holder.tvCostPrice = (TextView) convertView.findViewById(R.id.ec_tv_detail_item_costprice);
            holder.tvActivePrice= (TextView) convertView.findViewById(R.id.ec_detail_item_active);
            holder.tvNum = (TextView) convertView.findViewById(R.id.ec_detail_item_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTV.setText(value.getGroup_name());
        // The price is shown as "¥" followed by the raw value, so a group price of 39 renders as
        // "¥39".
        holder.tvPrice.setText("¥" + value.getGroup_price());
        // Both branches set visibility because rows are recycled: a row that hid the original
        // price for one offer must show it again for the next offer that has one.
        if (!TextUtils.isEmpty(value.getOriginal_price())) {
            holder.tvCostPrice.setText("原价:¥" + value.getOriginal_price());
            holder.tvCostPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvCostPrice.setVisibility(View.GONE);
        }
        // The buyer count follows "已售" directly, so 120 gives "已售120".
        holder.tvNum.setText("已售"+value.getBuyer_num());

          // The settlement price is shown as plain text with no currency sign and is hidden when
          // empty; as above, the else branch resets recycled rows.
          if (!TextUtils.isEmpty(value.getSettlel_price())){
            holder.tvActivePrice.setVisibility(View.VISIBLE);
            holder.tvActivePrice.setText(value.getSettlel_price());
        }else {
            holder.tvActivePrice.setVisibility(View.GONE);
        }



        return convertView;
    }

    private class ViewHolder {

        private ImageView ivTuan;
        private TextView nameTV;
        private TextView tvPrice;
        private TextView tvCostPrice;
        private TextView tvActivePrice;
        private TextView tvNum;
    }


}
