/*
 * Binds a news row with a title, a publish time, an image and an optional preview line. setData
 * sets the title and the date trimmed by Utils.cutDate, loads the image, then lays out the title
 * and subtitle by the UNShowInfo flag. When the flag is set, the subtitle is hidden and the title
 * gets up to two lines; otherwise the title is single-line and the subtitle shows getInfo's text.
 * setUnShowInfo must be called before setData, because the flag is only read there.
 */
package com.tj.shz.ui.news.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsViewHolderIamgeAtRight extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.news_title)
    private TextView title;
    @ViewInject(R.id.news_content)
    private TextView subtitle;
    @ViewInject(R.id.news_publish_time)
    private TextView publish_time;
    @ViewInject(R.id.news_image)
    private ImageView image;
    @ViewInject(R.id.news_comment_count)
    private TextView news_comment;


    private boolean UNShowInfo = false;// 不需要展示二级标题时设置为true

    public NewsViewHolderIamgeAtRight(View view) {
        super(view);
        x.view().inject(this, view);
    }


    public void setData(Context context, Content data) {

        title.setText(data.getTitle());
        publish_time.setText(Utils.cutDate(data.getPublishTime()));



        GlideUtils.loaderImage(context, data.getImgUrl(),image);



        if (UNShowInfo) {
            subtitle.setVisibility(View.GONE);
            title.setMaxLines(2);
        } else {
            title.setSingleLine(true);

            String info = getInfo(data);
            if (!TextUtils.isEmpty(info)) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(info);
            } else {
                subtitle.setVisibility(View.GONE);
            }
        }

        // The end ellipsis applies in both branches, so a title longer than its line limit ends
        // with "…".
        title.setEllipsize(TextUtils.TruncateAt.END);

    }

    // 预览文字优先级:描述>摘要
    private String getInfo(Content data) {
        // Stays "" when both description and summary are empty, which setData treats as the signal
        // to hide the subtitle.
        String info = "";
        if (!TextUtils.isEmpty(data.getDescription())) {
            info = data.getDescription();
        } else if (!TextUtils.isEmpty(data.getSummary())) {
            info = data.getSummary();
        }
        return info;
    }

    public void setUnShowInfo(boolean b) {
        UNShowInfo = b;
    }
}
