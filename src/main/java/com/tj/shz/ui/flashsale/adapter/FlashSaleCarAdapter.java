/*
 * Top level of a three-level flash sale cart. There is one row per store FlashCar, and each row
 * holds a nested list driven by FlashSaleChildCarAdapter. Selection state flows upward through
 * Handlers. The child adapter posts what=9 to handlerParent, with arg1 set to 1 when all of its
 * groups are chosen and arg2 as an index into carList. This adapter stores that flag on the car,
 * redraws, and posts what=11 to the caller's handler with a Boolean that says whether every store
 * is chosen. setCarList swaps the list reference, and clear empties it in place.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashCar;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Self-reference handed to each nested child adapter as its parent, so child events can
     * trigger a redraw of this level.
     */
    private FlashSaleCarAdapter adapter;
    private Handler mHandler;

    public FlashSaleCarAdapter(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
        this.adapter = this;
    }

    public void setCarList(List<FlashCar> carList) {
        this.carList = carList;
    }

    private List<FlashCar> carList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_sale_car_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Holders are kept out of recycling, so each position gets its own row and nested list.
        viewHolder.setIsRecyclable(false);
        FlashCar item = getItem(position);
        if (item != null) {
            viewHolder.setData(item);
        }
    }

    @Override
    public int getItemCount() {
        if (carList.size() > 0) {
            return carList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.store_name)
        private TextView store_name;

        @ViewInject(R.id.child_recycler_view)
        private RecyclerView child_recycler_view;

        private void setData(FlashCar car) {
            store_name.setText(car.getStore_name());
            // Every bind builds a fresh child adapter for this store. It is given handlerParent so
            // that its selection messages come back to this adapter.
            child_recycler_view.setLayoutManager(new LinearLayoutManager(context));
            child_recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
            FlashSaleChildCarAdapter adapter = new FlashSaleChildCarAdapter(context, handlerParent);
            adapter.setFlashCar(car);
            adapter.setParentAdapter(FlashSaleCarAdapter.this.adapter);
            child_recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void clear() {
        if (carList.size() > 0) {
            carList.clear();
        }
    }

    public FlashCar getItem(int position) {
        // Returns null only when the list is empty. An out-of-range position on a non-empty list
        // still throws.
        return carList.size() > 0 ? carList.get(position) : null;
    }

    /**
     * Returns true for an empty list, because no entry can fail the check.
     */
    private boolean isAllSelected() {
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isChoosed() == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the adapter.
     */
    private Handler handlerParent = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9) {
                // arg2 comes from the child's car.getIndex() and is used directly as a position in
                // carList. It must lie within the list, or get throws.
                int index = msg.arg2;
                FlashCar car = carList.get(index);
                car.setIsChoosed(msg.arg1 == 1);
                notifyDataSetChanged();
                // The Boolean travels in obj. For example, with two stores where one is chosen and
                // the other has just been set chosen, the message carries true.
                mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));
            }
        }
    };

}
