/*
 * Shows a list of Content items as rows with a title, a publish date, an image and an optional
 * info line, and opens the tapped item through OpenHandler. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder, which asks getInfo for the text under the
 * title. The adapter also serves the list's divider decoration: no divider is hidden, and each one
 * is inset by 8dp on both sides.
 */
package com.tj.shz.ui.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.FlexibleDividerDecoration;
import com.tj.shz.view.HorizontalDividerItemDecoration;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpeciaColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    private Context context;
    private List<Content> contents;

    public SpeciaColumnAdapter(Context context, List<Content> contents) {
        this.context = context;
        this.contents = contents;
    }

    /**
     * The annotated ids must match views inside special_coumn_list_item, because the constructor
     * fills these fields by injecting from the inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.news_title)
        private TextView title;
        @ViewInject(R.id.news_publish_time)
        private TextView publish_time;
        @ViewInject(R.id.news_content)
        private TextView subtitle;
        @ViewInject(R.id.news_image)
        private ImageView image;

        public ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params, while the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.special_coumn_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener captures the position at bind time, so a tap reads the item that was at
        // that index when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content content = contents.get(position);
                // A null entry or an item whose content type is 0 does nothing when tapped.
                if (content == null) {
                    return;
                }
                if (content.getContentType() != 0) {
                    // 打开新闻内容
                    OpenHandler.openContent(context, content);
                }
            }
        });
        ViewHolder viewHolder = (ViewHolder) holder;
        Content itemData = contents.get(position);
        viewHolder.title.setText(itemData.getTitle());
        viewHolder.publish_time.setText(Utils.cutDate(itemData.getPublishTime()));


        GlideUtils.loaderImage(context, itemData.getImgUrl(), viewHolder.image);

        // The title is kept to one line and is cut with an ellipsis at the end (set below), so
        // long titles never push the row taller.
        viewHolder.title.setSingleLine(true);
        // The info line is hidden rather than left blank when neither description nor summary has
        // text, so the row closes up.
        String info = getInfo(itemData);
        if (!TextUtils.isEmpty(info)) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(info);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }

        viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Returning false for every position draws a divider under each row.
        return false;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // 8dp is converted to pixels for the screen density, so the inset looks the same on every
        // screen; the right margin uses the same value.
        return Utils.dip2px(context, 8);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    // 先取简介，再取摘要，都为空时返回空串
    private String getInfo(Content itemData) {
        String info = "";
        if (!TextUtils.isEmpty(itemData.getDescription())) {
            info = itemData.getDescription();
        } else if (!TextUtils.isEmpty(itemData.getSummary())) {
            info = itemData.getSummary();
        }
        return info;
    }



}
