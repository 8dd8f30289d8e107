/*
 * Innermost cart level, with one row per product FlashCar. Each row shows the image, name, spec
 * and price, plus a checkbox and an AddAndSubView quantity stepper. Tapping a row opens
 * FlashSaleDetailActivity with the goods id. Changing the quantity sends
 * FlashSaleApi.editCartCount and then broadcasts "car_change" locally. Ticking the checkbox
 * updates the product's chosen flag and posts what=10 to mHandler, with arg1 set to 1 when every
 * product here is chosen and arg2 set to the product's getIndex(). setmHandler must run before any
 * checkbox changes, because the listener sends through mHandler.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.flashsale.FlashSaleDetailActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashCar;
import com.tj.shz.ui.o2o.view.AddAndSubView;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The imageLoader and options used in setData are not declared in this class. They come from
 * ImageLoaderInterface.
 */
public class FlashSaleCarSecChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
    private Context context;

    public FlashSaleCarSecChildAdapter(Context context) {
        this.context = context;
    }

    public FlashSaleChildCarAdapter child_adapter;

    public void setFlashSaleChildCarAdapter(FlashSaleChildCarAdapter child_adapter) {
        this.child_adapter = child_adapter;
    }

    public Handler mHandler;

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void setCarList(List<FlashCar> carList) {
        this.carList = carList;
    }

    private List<FlashCar> carList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_flash_commit_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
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

        @ViewInject(R.id.product_img)
        private ImageView product_img;

        @ViewInject(R.id.product_name)
        private TextView product_name;

        @ViewInject(R.id.product_price)
        private TextView price;

        @ViewInject(R.id.color)
        private TextView color;

        @ViewInject(R.id.edit_icon)
        private CheckBox edit_icon;

        @ViewInject(R.id.item_rel)
        public RelativeLayout item_rel;

        @ViewInject(R.id.linear_addsubview)
        private LinearLayout linear_addsubview;

        private int commodityNumber = 1;


        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        private void setData(FlashCar car, int position) {
            imageLoader.displayImage(car.getImage(), product_img, options);
            product_name.setText(car.getGoodsName());
            color.setText(car.getCart_spec_value());
            price.setText(car.getPrice());
            edit_icon.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked so that restoring the saved state does not
            // fire CheckBoxChangedListener and send a false change message. It is put back at the
            // end of setData.
            edit_icon.setOnCheckedChangeListener(null);
            edit_icon.setChecked(car.isChoosed());
            // The position tag is what CheckBoxChangedListener uses to find the product in
            // carList. The FlashCar tag on item_rel feeds the shared click listener.
            edit_icon.setTag(position);
            item_rel.setTag(car);
            item_rel.setOnClickListener(onClickListener);
            // The quantity view is rebuilt on every bind, so it shows this item's count and
            // carries this item's FlashCar tag.
            linear_addsubview.removeAllViews();
            if (linear_addsubview.getChildCount() == 0) {
                AddAndSubView addAndSubView = new AddAndSubView(context);
                linear_addsubview.addView(addAndSubView);
                addAndSubView.setBuyer_limit(2000);
                addAndSubView.setNum(car.getNum());
                // The stepper's tag holds this product. The number listener reads it back so each
                // change edits the right cart id.
                addAndSubView.setTag(car);
                addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
                    @Override
                    public void onNumChange(View view, int num) {
                        // Anything thrown while sending the edit is caught and printed. In that
                        // case the toast and the broadcast do not happen.
                        try {
                            FlashCar car = (FlashCar) addAndSubView.getTag();
                            if (car != null) {
                                editCartCount(car.getCartId(), num, new CallbackInterface() {
                                    @Override
                                    public void onComplete(boolean issuccess) {
                                        // A failure reported by the server shows a toast. The
                                        // broadcast is sent either way, so receivers can reload
                                        // the cart from the server's current state.
                                        if (!issuccess) {
                                            Toast.makeText(context, "数量修改失败", Toast.LENGTH_SHORT).show();
                                        }
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("car_change"));
                                    }

                                });
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            edit_icon.setOnCheckedChangeListener(new CheckBoxChangedListener());
        }

        /**
         * Sends the current user's id, the cart id and the new quantity. Only onSuccess is
         * overridden, so the callback runs only when a response arrives. Success is then judged by
         * FlashSaleJsonParser.isSuccess on the response text.
         */
        private void editCartCount(int cartId, int quality, CallbackInterface callback) throws Throwable {
            FlashSaleApi.editCartCount(User.getInstance().getUserId(), cartId, quality, new CallBack<String>() {
                @Override
                public void onSuccess(String arg) {
                    super.onSuccess(arg);
                    if (callback != null)
                        callback.onComplete(FlashSaleJsonParser.isSuccess(arg));
                }
            });
        }

    }

    public FlashCar getItem(int position) {
        // Returns null only when the list is empty. Otherwise the position is used as is.
        return carList.size() > 0 ? carList.get(position) : null;
    }

    /**
     * A single instance is shared by all rows. Each row sets its own FlashCar as the tag of
     * item_rel, so the click resolves to the tapped product.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlashCar car = (FlashCar) v.getTag();
            if (car != null) {
                Intent intent = new Intent(context, FlashSaleDetailActivity.class);
                intent.putExtra("id", car.getGoodsId());
                context.startActivity(intent);
            }
        }
    };

    /**
     * For example, with three products where two are already chosen, ticking the third makes
     * isAllSelected return 1. The message is then what=10, arg1=1, arg2=the third product's
     * getIndex().
     */
    private final class CheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            int index = (Integer) compoundButton.getTag();
            FlashCar car = carList.get(index);
            car.setIsChoosed(b);
            mHandler.sendMessage(mHandler.obtainMessage(10, isAllSelected(), car.getIndex()));
        }
    }

    /**
     * Returns an int rather than a boolean because Message arguments are ints. An empty list gives
     * 1.
     */
    private int isAllSelected() {
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isChoosed() == false) {
                return 0;
            }
        }
        return 1;
    }
}
