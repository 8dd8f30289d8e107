/*
 * Holds the title, image, video icon and type views of one row, bound from the item layout by
 * xUtils injection in the constructor. The fields are public for the adapter to fill directly.
 */
package com.tj.shz.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.adapter.UViewHolder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MybaoliaoViewHolder extends UViewHolder {
    @ViewInject(R.id.mybaoliao_title)
    public TextView titleText;  //标题
    @ViewInject(R.id.mybaoliao_img)
    public ImageView imageView;
    @ViewInject(R.id.mybaoliao_isvideo_icon)
    public ImageView videoIcon;
    @ViewInject(R.id.mybaoliao_type)
    public TextView typeView;

    public MybaoliaoViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }
}
