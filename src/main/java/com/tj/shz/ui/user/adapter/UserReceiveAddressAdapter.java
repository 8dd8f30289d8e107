/*
 * Lists the user's delivery addresses, showing the receiver's name, a masked phone number, the
 * full address, and a tick or circle marking whether it is the default. Clicks are not handled
 * here: each holder forwards taps on the default toggle, edit, delete and the whole row to one
 * MyOnItemClickListener, passing the view and the adapter position, and the listener tells them
 * apart by view. The listener is captured when each holder is created, so setListener must be
 * called before the list is first laid out. setAddressList must be followed by a notify call.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.UserReceiveAddress;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;

import java.util.List;

public class UserReceiveAddressAdapter extends RecyclerView.Adapter<UserReceiveAddressAdapter.MyViewHolder> {
    private List<UserReceiveAddress> addressList;
    private Context context;
    private MyOnItemClickListener listener;

    public UserReceiveAddressAdapter(Context context) {
        this.context = context;
    }

    public void setAddressList(List<UserReceiveAddress> addressList) {
        this.addressList = addressList;
    }


    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is passed at creation, so later setListener calls do not reach holders that
        // already exist.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_userreceiveaddress, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (addressList != null) {
            UserReceiveAddress userReceiveAddress = addressList.get(position);
            // Both drawables are loaded on every bind. setCompoundDrawables draws nothing without
            // bounds, so each is given its minimum size.
            Drawable drawable_selected = context.getResources().getDrawable(R.mipmap.tickicon_red2);
            drawable_selected.setBounds(0, 0, drawable_selected.getMinimumWidth(), drawable_selected.getMinimumHeight());
            Drawable drawable_unselected = context.getResources().getDrawable(R.mipmap.circleicon);
            drawable_unselected.setBounds(0, 0, drawable_unselected.getMinimumWidth(), drawable_unselected.getMinimumHeight());
            holder.receiverName.setText(userReceiveAddress.getReceiverName());
            String phone = userReceiveAddress.getPhone();
            // Keeps the first three characters and everything from index 7 on, e.g. "13812345678"
            // becomes "138****5678". The phone must have at least 7 characters or substring
            // throws.
            holder.receiverPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            // Province, city, county and detail are joined with no separators.
            holder.userdetailaddress.setText(userReceiveAddress.getProvince() + userReceiveAddress.getCity() + userReceiveAddress.getCounty() + userReceiveAddress.getDetailAddress());
            boolean isDefaultAddress = userReceiveAddress.isDefaultAddress();
            if (isDefaultAddress) {
                holder.chooseDefauleAddress.setCompoundDrawables(drawable_selected, null, null, null);
            } else {
                holder.chooseDefauleAddress.setCompoundDrawables(drawable_unselected, null, null, null);
            }
            // The row view carries its address as a tag, so a listener given that view can read
            // the item without using the position.
            holder.item_view.setTag(userReceiveAddress);
        }
    }

    @Override
    public int getItemCount() {
        if (addressList != null) {
            return addressList.size();
        } else {
            return 0;
        }

    }

    public UserReceiveAddress getItem(int postion) {
        // Returns null for a null or empty list; any other position must be in range.
        if (addressList != null && addressList.size() > 0) {
            return addressList.get(postion);
        }
        return null;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout item_view;
        MyOnItemClickListener myOnItemClickListener;
        TextView receiverName;
        TextView receiverPhone;
        TextView userdetailaddress;
        TextView chooseDefauleAddress;
        TextView useraddress_modify;
        TextView useraddress_delete;

        public MyViewHolder(View itemView, MyOnItemClickListener onItemClickListener) {
            super(itemView);
            this.myOnItemClickListener = onItemClickListener;
            receiverName = (TextView) itemView.findViewById(R.id.receiverName);
            receiverPhone = (TextView) itemView.findViewById(R.id.receiverPhone);
            userdetailaddress = (TextView) itemView.findViewById(R.id.userdetailaddress);
            chooseDefauleAddress = (TextView) itemView.findViewById(R.id.chooseDefauleAddress);
            useraddress_modify = (TextView) itemView.findViewById(R.id.useraddress_modify);
            useraddress_delete = (TextView) itemView.findViewById(R.id.useraddress_delete);
            item_view = (RelativeLayout) itemView.findViewById(R.id.item_view);
            chooseDefauleAddress.setOnClickListener(this);
            useraddress_modify.setOnClickListener(this);
            useraddress_delete.setOnClickListener(this);
            item_view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (myOnItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is being
                // removed or the data changed since the last layout, and the listener then
                // receives -1.
                myOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
