/*
 * Binds one Content to a card with a rounded image, a title, a duration, a play count and a share
 * icon. setData runs on every bind and replaces the share click handler each time, so a recycled
 * holder always shares the item it currently shows. The share icon's picture is looked up by name
 * in the current theme, so each theme needs an image with that name.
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
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AudioViewHolderPullTwo extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.image_left)
    private RatioImageView image;
    @ViewInject(R.id.title_one)
    private TextView title;
    @ViewInject(R.id.duration_item_left)
    private TextView duration;
    @ViewInject(R.id.hits_item_left)
    private TextView hits;
    @ViewInject(R.id.share_item_left)
    private ImageView ivShare;
    public AudioViewHolderPullTwo(View itemView) {
        super(itemView);
        // Injects the annotated views by id; setData depends on this having run first.
        x.view().inject(this, itemView);
    }
    public void setData(Context context, Content content){
        title.setText(content.getTitle());
        duration.setText(content.getDuration());
        // Appending "" turns the play count into text for setText.
        hits.setText(content.getPlayCount()+"");
        GlideUtils.loaderRoundImageLeftRightT(context,content.getImgUrl(),image,5);
        // Looked up by name at bind time, so a theme change is reflected on the next bind.
        ivShare.setImageResource(ViewUtils.getThemeImgResId(context, "audio_share_b"));
        // The click handler reads this tag to decide between opening the share dialog and showing
        // a toast.
        ivShare.setTag(content);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content tag = (Content) v.getTag();
                // A null tag shows a short toast instead of opening the dialog.
                if (tag!=null){
                    // The dialog gets the captured content parameter, which is the same object
                    // stored as the tag just above.
                    OpenHandler.openShareDialog(context,content,0);
                }else{
                    ToastUtils.showToast("暂无数据");
                }
            }
        });
    }
}
