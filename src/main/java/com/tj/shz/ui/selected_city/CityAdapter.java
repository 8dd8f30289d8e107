/*
 * Binds a list of Column entries to a RecyclerView, with one item_city row per entry that shows
 * the entry's name. Rows are built by the inner CityViewHolder, whose TextView is filled by xUtils
 * view injection. A tap on the name is passed as the row index to the optional onItemClickListener
 * set through setmItemClickListener. The constructor keeps the list it is given by reference and
 * does not copy it.
 */
package com.tj.shz.ui.selected_city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The constructor's argument replaces this list, so it may become null, and getItemCount
     * reports a null list as zero rows.
     */
    private List<Column> mList = new ArrayList<>();
    private onItemClickListener mItemClickListener;
    private String style = "";

    public void setStyle(String style) {
        this.style = style;
    }

    public CityAdapter(Context context, List<Column> listColumn) {
        this.context = context;
        this.mList = listColumn;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_city, parent, false);
        return new CityViewHolder(view);
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException; RecyclerView binds positions
     * below getItemCount.
     */
    public Column getItem(int position) {
        return mList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Column item = getItem(position);
        if (holder instanceof CityViewHolder) {
            CityViewHolder holder1 = (CityViewHolder) holder;
            // Appending "" turns a null name into the text "null" instead of failing.
            holder1.cityName.setText(item.getName() + "");
            // A new listener is set on every bind and captures that bind's position, so the
            // callback receives that index until the row is bound again.
            holder1.cityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, taps do nothing.
                    if (mItemClickListener != null) {
                        mItemClickListener.onclick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.city_name)
        TextView cityName;

        public CityViewHolder(View view) {
            super(view);
            // Injection fills the @ViewInject field from the inflated row; without this call
            // cityName stays null.
            x.view().inject(this, view);
        }
    }

    public onItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(onItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * 条目点击的监听接口
     */
    public interface onItemClickListener {
        void onclick(int position);
    }
}
