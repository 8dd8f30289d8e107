/*
 * Holds one city row and shows a Column's name in its xUtils-injected TextView.
 */
package com.tj.shz.ui.selected_city;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CityViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.city_name)
    TextView cityName;

    public CityViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * The context argument is not read, and a null name appears as the text "null" because of the
     * "" concatenation.
     */
    public void setData(Column data, Context context) {
        cityName.setText(data.getName() + "");
    }
}
