/*
 * Middle cart level, bound to one store's FlashCar. Its rows are the store's getFir_child()
 * groups. Each row shows a supplier name or a self-operated label, a group checkbox, a checkout
 * button, and a nested list of the group's getSec_child() products driven by
 * FlashSaleCarSecChildAdapter. Ticking a group marks all of its products and redraws, then reports
 * what=9 upward to mHandler. A product-level what=10 message arrives at handlerChild, which sets
 * the group's flag, refreshes parentAdapter and reports what=9 upward. Checkout gathers a group's
 * chosen products into a FlashSaleContent that also carries the store's name and id, and opens
 * FlashSaleCommitActivity with it.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.FlashSaleCommitActivity;
import com.tj.shz.ui.flashsale.bean.FlashCar;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleChildCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty FlashCar so that checkout can read a store name and id even if
     * setFlashCar never received a non-null car.
     */
    private FlashCar flashCar = new FlashCar();
    private FlashSaleCarAdapter parentAdapter;
    private Handler mHandler;
    /**
     * Self-reference handed to each nested product adapter.
     */
    private FlashSaleChildCarAdapter adapter;


    public FlashSaleChildCarAdapter(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
        this.adapter = this;
    }

    public void setParentAdapter(FlashSaleCarAdapter adapter) {
        this.parentAdapter = adapter;
    }

    public void setFlashCar(FlashCar flashCar) {
        // A null car is ignored, so the previous store and list stay in place.
        if (flashCar != null) {
            this.flashCar = flashCar;
            this.carList = flashCar.getFir_child();
        }
    }

    private List<FlashCar> carList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_sale_car_child_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Holders are kept out of recycling, so each group gets its own row and nested product
        // list.
        viewHolder.setIsRecyclable(false);
        FlashCar item = getItem(position);
        if (item != null) {
            viewHolder.setData(item, position);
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

        @ViewInject(R.id.go_pay)
        private TextView go_pay;//去结算

        @ViewInject(R.id.autotrophy)
        private TextView autotrophy;//自营

        @ViewInject(R.id.supplier_name)
        private TextView supplier_name;//商家名字

        @ViewInject(R.id.child_recycler_view)
        private RecyclerView child_recycler_view;

        @ViewInject(R.id.edit_icon)
        private CheckBox edit_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        private void setData(FlashCar car, int position) {
            // An issupplier value of 1 shows the supplier's name. Any other value shows the
            // self-operated label instead.
            if (car.getIssupplier() == 1) {
                supplier_name.setVisibility(View.VISIBLE);
                autotrophy.setVisibility(View.GONE);
                supplier_name.setText(car.getSupplier_name());
            } else {
                supplier_name.setVisibility(View.GONE);
                autotrophy.setVisibility(View.VISIBLE);
            }
            // The click listener reads the group back from this tag rather than capturing the
            // bind-time argument.
            go_pay.setTag(car);
            go_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlashCar car = (FlashCar) go_pay.getTag();
                    // A group with no products does nothing on click, and no toast is shown.
                    if (car.getSec_child() != null && car.getSec_child().size() > 0) {
                        List<FlashCar> carList = new ArrayList<>();
                        for (int i = 0; i < car.getSec_child().size(); i++) {
                            if (car.getSec_child().get(i).isChoosed() == true) {
                                carList.add(car.getSec_child().get(i));
                            }
                        }
                        // For example, if a group has three products and two are chosen, those two
                        // are sent with type 1. If none are chosen, a toast is shown and no screen
                        // opens.
                        if (carList.size() > 0) {
                            Intent intent = new Intent(context, FlashSaleCommitActivity.class);
                            FlashSaleContent content = new FlashSaleContent();
                            content.setStore_name(flashCar.getStore_name());
                            content.setStore_id(flashCar.getStore_id());
                            content.setCarList(carList);
                            intent.putExtra("type", 1);
                            intent.putExtra("content", content);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "没有勾选结算项", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // A new product adapter is built on every bind and wired to handlerChild, so product
            // checkbox changes report back to this adapter.
            child_recycler_view.setLayoutManager(new LinearLayoutManager(context));
            child_recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
            FlashSaleCarSecChildAdapter adapter = new FlashSaleCarSecChildAdapter(context);
            adapter.setmHandler(handlerChild);
            adapter.setFlashSaleChildCarAdapter(FlashSaleChildCarAdapter.this.adapter);
            adapter.setCarList(car.getSec_child());
            child_recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            edit_icon.setTag(position);
            // The listener is detached before setChecked so that restoring the group's saved state
            // does not cascade to its products or post a message.
            edit_icon.setOnCheckedChangeListener(null);
            edit_icon.setChecked(car.isChoosed());
            edit_icon.setOnCheckedChangeListener(new CheckBoxChangedListener());
        }

    }

    public void clear() {
        if (carList.size() > 0) {
            carList.clear();
        }
    }

    public FlashCar getItem(int position) {
        return carList.size() > 0 ? carList.get(position) : null;
    }

    private final class CheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The tag is the bind-time position, used as an index into carList.
            int index = (Integer) compoundButton.getTag();
            FlashCar car = carList.get(index);
            car.setIsChoosed(b);

            // The group's new state is copied to every product. The redraw rebinds the rows so the
            // nested checkboxes show it. If a group has no products, no redraw happens here.
            for (int i = 0; i < car.getSec_child().size(); i++) {
                car.getSec_child().get(i).setIsChoosed(b);
                notifyDataSetChanged();
            }

            // arg1 is 1 only when every group of this store is chosen. arg2 is the group's
            // getIndex(), which handlerParent uses to find a store.
            mHandler.sendMessage(mHandler.obtainMessage(9, isAllSelected() ? 1 : 0, car.getIndex()));
        }
    }

    private boolean isAllSelected() {
        // Returns true for an empty list.
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isChoosed() == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the looper of the thread that built the adapter. For example, if a group has two
     * products and both are ticked, arg1 is 1 and the group becomes chosen. Unticking either one
     * sends 0 and clears the group.
     */
    private Handler handlerChild = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                int index = msg.arg2;
                FlashCar car = carList.get(index);
                car.setIsChoosed(msg.arg1 == 1);
                // parentAdapter must already be set through setParentAdapter. The refresh rebinds
                // the store rows, which rebuilds this level with the updated flags.
                parentAdapter.notifyDataSetChanged();
                mHandler.sendMessage(mHandler.obtainMessage(9, isAllSelected() ? 1 : 0, car.getIndex()));
            }
        }
    };

}
