/*
 * Binds a Content item into a two-part row: a column header with title, circular icon and
 * description, and, when getContentM returns a nested content, a news row with its title, publish
 * time and an optional rounded image. Listeners passed to setOnClickListenerDetail must be set
 * before onBind, because onBind attaches each one only when it is non-null. Each clickable row is
 * tagged with the Content it shows, the header with the item and the news row with the nested
 * content, so a single shared listener can read the tapped item back with getTag.
 */
package com.tj.shz.ui.videorfb.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.video.viewholder.RecyclerItemBaseHolder;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频推荐首页子项ViewHolder
 */
public class MediaItemViewHolder extends RecyclerItemBaseHolder {
    public static final String TAG = MediaItemViewHolder.class.getSimpleName();

    @ViewInject(R.id.tr_content)
    private TableRow tr_content;
    @ViewInject(R.id.tv_titile)
    private TextView tv_titile;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.rel_image)
    private RelativeLayout rel_image;

    @ViewInject(R.id.image_item)
    private RatioImageView image_item;

    @ViewInject(R.id.tb_colunm)
    private TableRow tb_colunm;
    @ViewInject(R.id.title_colunm)
    private TextView title_colunm;

    @ViewInject(R.id.title_subinfo)
    private TextView title_subinfo;

    @ViewInject(R.id.image_colunm)
    private RatioImageView image_colunm;

    private View.OnClickListener onClickListenerDetail;
    private View.OnClickListener myOnItemClickDetailNews;
    private Context mContext;

    /**
     * The first listener goes to the column header row and the second to the nested news row. A
     * null listener is skipped at bind time, so whatever listener an earlier bind attached stays
     * on that view.
     */
    public void setOnClickListenerDetail(View.OnClickListener onClickListenerDetail ,View.OnClickListener myOnItemClickDetailNews) {
        this.onClickListenerDetail = onClickListenerDetail;
        this.myOnItemClickDetailNews = myOnItemClickDetailNews;
    }

    public MediaItemViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        // Fills the @ViewInject fields from itemView; onBind dereferences them, so the holder
        // cannot be bound before this runs.
        x.view().inject(this, itemView);
    }

    public void onBind(Content item) {
        // A null item returns before any view is touched, so the holder keeps showing whatever the
        // previous bind left.
        if (item == null) {
            return;
        }
        // Concatenating with "" makes a null title display as the text "null" instead of clearing
        // the view.
        title_colunm.setText("" + item.getTitle());
        GlideUtils.loaderGlideCircleImageIC(mContext, item.getLconImagePath(), image_colunm);
        title_subinfo.setText(item.getDescription());
        if (onClickListenerDetail != null) {
            tb_colunm.setTag(item);
            tb_colunm.setOnClickListener(onClickListenerDetail);
        }

        Content contentM = item.getContentM();
        // With no nested content the news row is hidden so a recycled holder shows nothing stale.
        if (contentM != null) {
            tr_content.setVisibility(View.VISIBLE);
            tv_titile.setText(contentM.getTitle());
            tv_time.setText(contentM.getPublishTime());
            String imgUrl = contentM.getImgUrl();
            // A null or empty URL collapses the image container so the title and time take the
            // whole row; otherwise the container is shown again in case a recycled holder had
            // hidden it.
            if (TextUtils.isEmpty(imgUrl)) {
                rel_image.setVisibility(View.GONE);
            } else {
                rel_image.setVisibility(View.VISIBLE);
                GlideUtils.loaderHanldeRoundImage(mContext, imgUrl, image_item, 6);
            }
            if (myOnItemClickDetailNews != null) {
                // The tag is the nested content, not the outer item, so the news-row listener
                // receives the article rather than its column.
                tr_content.setTag(contentM);
                tr_content.setOnClickListener(myOnItemClickDetailNews);
            }
        } else {
            tr_content.setVisibility(View.GONE);
        }
    }
}
