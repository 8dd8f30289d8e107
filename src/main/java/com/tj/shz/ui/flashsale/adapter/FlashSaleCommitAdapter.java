/*
 * Shows the flash-sale cart items on the order commit screen in a RecyclerView, each row with
 * image, name, spec, price and an inline quantity counter. setCarList keeps the caller's list by
 * reference and does not notify, so the caller refreshes the view itself. When a counter changes,
 * the new number is written back into that same FlashCar and a local broadcast with action
 * "num_change" is sent so listeners can recompute from the shared list. The row's edit checkbox is
 * hidden on every bind here.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashCar;
import com.tj.shz.ui.o2o.view.AddAndSubView;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleCommitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

    /**
     * Used to build the AddAndSubView counters and to get the LocalBroadcastManager instance.
     */
    private Context context;
    private List<FlashCar> carList = new ArrayList<>();

    public FlashSaleCommitAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only, so counter changes mutate the caller's FlashCar objects; no
     * notify call is made here.
     */
    public void setCarList(List<FlashCar> carList) {
        this.carList = carList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's XML layout params are not applied to the row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_flash_commit_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FlashCar flashCar = getItem(position);
        // Records the row position on the item itself, so each FlashCar carries its current index
        // in the list.
        flashCar.setIndex(position);
        if (flashCar != null) {
            viewHolder.setData(flashCar);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows.
        if (carList.size() > 0) {
            return carList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.edit_icon)
        private CheckBox edit_icon;
        @ViewInject(R.id.product_img)
        private ImageView product_img;
        @ViewInject(R.id.product_name)
        private TextView product_name;
        @ViewInject(R.id.color)
        private TextView color;
        @ViewInject(R.id.product_price)
        private TextView price;
        @ViewInject(R.id.linear_addsubview)
        private LinearLayout linear_addsubview;
        private int commodityNumber = 1;

        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from itemView here; they stay null until this
            // call.
            x.view().inject(this, itemView);
        }

        private void setData(FlashCar flashCar) {
            imageLoader.displayImage(flashCar.getImage(), product_img, options);
            product_name.setText(flashCar.getGoodsName());
            color.setText(flashCar.getCart_spec_value());
            price.setText(flashCar.getPrice());
            edit_icon.setVisibility(View.GONE);
            // A new AddAndSubView is added on every bind, replacing any counter left from a
            // previous item when the holder is reused.
            AddAndSubView addAndSubView = new AddAndSubView(context);
            linear_addsubview.removeAllViews();
            linear_addsubview.addView(addAndSubView);
            // The counter's upper bound is fixed at 2000 for every item.
            addAndSubView.setBuyer_limit(2000);
            addAndSubView.setNum(flashCar.getNum());
            addAndSubView.setTag(flashCar);
            // The listener captures this bind's flashCar, and the counter it belongs to is removed
            // from the layout on the next bind of this holder.
            addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
                @Override
                public void onNumChange(View view, int number) {
                    try {
                        flashCar.setNum(number);
                        // setNum runs before the broadcast, and the intent carries only the
                        // action, so receivers must read the updated quantities from the shared
                        // list.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("num_change"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Returns null only when the list is empty; otherwise the position goes straight to List.get.
     */
    public FlashCar getItem(int pos) {
        if (carList.size() > 0) {
            return carList.get(pos);
        }
        return null;
    }
}
