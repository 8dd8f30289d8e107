/*
 * Binds one Content to a grid cell with an image, a title, a duration and a hit count. The views
 * are injected by id in the constructor, and setData overwrites all four on every bind, so a
 * recycled holder shows no leftovers.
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

public class AudioViewHolderPullThree extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.image_one)
    private ImageView image;
    @ViewInject(R.id.title_one)
    private TextView title;
    @ViewInject(R.id.duration_item_one)
    private TextView duration;
    @ViewInject(R.id.hits_item_one)
    private TextView hits;
    public AudioViewHolderPullThree(View itemView) {
        super(itemView);
        // Fills the annotated fields from itemView; the layout must contain each id or that field
        // stays null.
        x.view().inject(this, itemView);
    }

    public void setData(Context context, Content content){
        title.setText(content.getTitle());
        // Appending "" turns the count into text before it reaches setText.
        hits.setText(content.getPlayCount()+"");
        duration.setText(content.getDuration());
        // Plain image load, unlike the rounded loads used by the other row holders.
        GlideUtils.loaderImage(context,content.getImgUrl(),image);
    }
}
