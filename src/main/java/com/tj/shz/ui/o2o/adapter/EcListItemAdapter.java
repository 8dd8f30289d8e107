/*
 * Drives a RecyclerView of stores in which each row holds a nested RecyclerView of that store's
 * offers. Contents grow through addContents and are emptied through clear. EcViewListHolder binds
 * the annotated views and sets up the nested list once per holder. setData fills the row on each
 * bind, and for stores with an item list it builds a fresh EcReListItemAdapter carrying the
 * listener set through setOnClickTuan.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.EcContent;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EcListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = EcListItemAdapter.class.getSimpleName();

    private Context mContext;
    private List<EcContent> contents;
    private View.OnClickListener onClickTuan;

    public EcListItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Set this before rows are bound, because setData reads the listener and passes it to the
     * nested adapter, whose row holders install it.
     */
    public void setOnClickTuan(View.OnClickListener onClickTuan) {
        this.onClickTuan = onClickTuan;
    }

    /**
     * Creates the backing list on first use and appends to it; a null argument adds nothing. No
     * notify is issued, so the caller must call notifyDataSetChanged or a range notify afterwards.
     */
    public void addContents(List<EcContent> list) {
        if (contents == null)
            contents = new ArrayList<>();
        if (list != null)
            contents.addAll(list);
    }

    /**
     * Empties the list but keeps the same object, so later addContents calls append to it;
     * notifying is again left to the caller.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ec_home_list_view_layout, viewGroup, false);
        return new EcViewListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof EcViewListHolder) {
            ((EcViewListHolder) viewHolder).setData(getItem(position));
        }

    }

    /**
     * Returns null only before anything has been added; once contents exist, an out-of-range
     * position throws from List.get.
     */
    public EcContent getItem(int position) {
        if (contents != null)
            return contents.get(position);
        return null;
    }


    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        } else {
            return 0;
        }
    }

    public class EcViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
        @ViewInject(R.id.tv_ec_name)
        public TextView tvName;
        @ViewInject(R.id.ec_home_rarbar)
        public RatingBar mRatingBar;
        @ViewInject(R.id.tv_ec_home_key)
        public TextView tvKey;
        @ViewInject(R.id.iv_home_ec_tuan)
        public ImageView ivStateTuan;
        @ViewInject(R.id.tv_grade)
        public TextView tvGrade;
        @ViewInject(R.id.ec_item_relistView)
        private RecyclerView recyclerView;


        public EcViewListHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(mContext)
                            .build());
        }

        public void setData(EcContent item) {
            tvName.setText(item.getTitle());
            mRatingBar.setRating(item.getStore_score());
            tvKey.setText(item.getClass_name());
            tvGrade.setText(item.getStore_score() + "分");
            // With no item list, the tuan icon is hidden and the nested adapter cleared, so a
            // recycled row does not show the previous store's offers.
            if (item.getmItemList() != null) {
                ivStateTuan.setVisibility(View.VISIBLE);
                // A new nested adapter is made on every bind. The listener is attached before
                // setAdapter because the nested holders pick it up in their constructor, which
                // runs after the adapter is set.
                EcReListItemAdapter itemAdapter = new EcReListItemAdapter();
                itemAdapter.setList(item.getmItemList());
                if (onClickTuan != null) {
                    itemAdapter.setOnItemClick(onClickTuan);
                }
                recyclerView.setAdapter(itemAdapter);
            } else {
                ivStateTuan.setVisibility(View.GONE);
                recyclerView.setAdapter(null);
            }
        }
    }

}
