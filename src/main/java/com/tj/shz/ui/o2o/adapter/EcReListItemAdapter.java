/*
 * Adapts a list of offers for the nested RecyclerView inside each store row. The list and a shared
 * click listener are set before the adapter is attached. onCreateViewHolder builds a row and tags
 * the view with its holder. onBindViewHolder fills the title, prices, sold count and image, and
 * records the bound position and offer on the holder, so a click listener can read the holder from
 * the clicked view's tag to learn which offer was tapped.
 */
package com.tj.shz.ui.o2o.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.EcContent;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

public class EcReListItemAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    private static final String TAG = EcReListItemAdapter.class.getSimpleName();
    private List<EcContent> list;
    private View.OnClickListener onItemClick;


    /**
     * Must be called before any holder is created, since each holder installs the listener in its
     * constructor; later changes do not reach existing rows.
     */
    public void setOnItemClick(View.OnClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<EcContent> list) {
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent drops the layout root's own params, so a width of
        // MATCH_PARENT and a height of WRAP_CONTENT are set by hand.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ec_home_list_itemview_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EcReListItemViewHolder holder = new EcReListItemViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int mItemposition) {
        EcReListItemViewHolder itemViewHolder = (EcReListItemViewHolder) viewHolder;
        itemViewHolder.mItemposition = mItemposition;
        EcContent value = list.get(mItemposition);
        itemViewHolder.tvTitle.setText(value.getGroup_name());
        itemViewHolder.tvPrice.setText("¥" + value.getGroup_price());
        itemViewHolder.tvPriceCost.setText("¥" + value.getOriginal_price());
        itemViewHolder.tvNum.setText("已售" + value.getBuyer_num());
        // While the image loader is not initialised, both the image load and the
        // ViewUtils.setViewRate call are skipped, leaving whatever the recycled row last showed.
        if (imageLoader.isInited()) {
            imageLoader.displayImage(value.getImageUrl(), itemViewHolder.ivImage, options);
            ViewUtils.setViewRate(itemViewHolder.ivImage, 4, 3);
        }
        // The holder is also the view's tag, so ecValue and mItemposition reach the click
        // listener; both are overwritten on every bind of a recycled row.
        itemViewHolder.ecValue = value;

    }



    @Override
    public int getItemCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    public class EcReListItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvTitle, tvPrice, tvNum, tvPriceCost;
        private LinearLayout lineanrItem;
        public EcContent ecValue;
        public int mItemposition;

        public EcReListItemViewHolder(final View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ec_ic_image);
            tvTitle = (TextView) itemView.findViewById(R.id.ec_item_tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.ec_item_tv_price);
            tvPriceCost = (TextView) itemView.findViewById(R.id.ec_item_tv_cost_price);
            tvNum = (TextView) itemView.findViewById(R.id.ec_item_tv_num);
            itemView.setOnClickListener(onItemClick);
        }
    }
}
