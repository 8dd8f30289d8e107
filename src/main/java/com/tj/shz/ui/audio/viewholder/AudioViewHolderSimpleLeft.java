/*
 * Binds one Content to a row with a left image, a title, a duration, a play count and a text share
 * button. As in the other share row, setData replaces the button's tag and click handler on every
 * bind. The button background comes from a themed drawable looked up by name, so the row follows
 * the current theme.
 */
package com.tj.shz.ui.audio.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AudioViewHolderSimpleLeft extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.image_left)
    private ImageView image;
    @ViewInject(R.id.title_one)
    private TextView title;
    @ViewInject(R.id.duration_item_one)
    private TextView duration;
    @ViewInject(R.id.hits_item_one)
    private TextView hits;
    @ViewInject(R.id.tv_share)
    private TextView tvShare;
    public AudioViewHolderSimpleLeft(View itemView) {
        super(itemView);
        // Injects the annotated views by id; every field is null until this runs.
        x.view().inject(this, itemView);
    }

    public void setData(Context context, Content content){
        title.setText(content.getTitle());
        // Appending "" makes setText receive text rather than a number.
        hits.setText(content.getPlayCount()+"");
        duration.setText(content.getDuration());
        GlideUtils.loaderRoundImageLeftTB(context,content.getImgUrl(),image,4);
        // The drawable is resolved by name for the current theme each time a row is bound.
        tvShare.setBackgroundResource(ViewUtils.getThemeProgressDrawableResId(context, "common_round_shape_order_red_solid"));
        // The tag set here is what the click handler checks before it opens the share dialog.
        tvShare.setTag(content);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content tag = (Content) v.getTag();
                // A missing tag shows a toast instead of opening the dialog.
                if (tag!=null){
                    // The captured content parameter is passed, which is the same object stored as
                    // the tag.
                    OpenHandler.openShareDialog(context,content,0);
                }else{
                    ToastUtils.showToast("暂无数据");
                }
            }
        });
    }
}
