/*
 * Binds one Content to a list row that shows a title, a play count, a duration and an image on the
 * left. The constructor injects the annotated views from the item view through xUtils, so the row
 * layout must contain every listed id. setData then fills them on each bind.
 */
package com.tj.shz.ui.audio.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 左图ViewHolder
 */
public class AudioViewHoldeLeftImage  extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.image_left)
    private ImageView image;
    @ViewInject(R.id.tv_tag)
    private TextView tagTV;
    @ViewInject(R.id.tv_time)
    private TextView duration;
    public AudioViewHoldeLeftImage(View itemView) {
        super(itemView);
        // Injection must happen here, before setData touches any field, or the views would still
        // be null.
        x.view().inject(this, itemView);
    }

    public void setData(Context context, Content content){
        title.setText(content.getTitle());
        // Concatenating with "" makes setText receive text, whatever numeric type the play count
        // has.
        tagTV.setText(content.getPlayCount()+"");
        duration.setText(content.getDuration());
        GlideUtils.loaderRoundImageLeftTB(context,content.getImgUrl(),image,4);
    }
}
