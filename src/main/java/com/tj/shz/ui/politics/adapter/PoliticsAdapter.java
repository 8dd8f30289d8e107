/*
 * Shows a list of Content items as rows with a title, an introduction and an image, and also tells
 * divider decorations how to draw between rows. The constructor keeps the caller's list itself,
 * not a copy, so the caller's later edits appear after a notify. getItemCount reads that list
 * directly, so it must not be null. Tapping a row starts PoliticsDetailsActivity with the item's
 * contentId and title as extras. Every row gets a divider inset by the same margin on both sides.
 */
package com.tj.shz.ui.politics.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.politics.activity.PoliticsDetailsActivity;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.FlexibleDividerDecoration;
import com.tj.shz.view.HorizontalDividerItemDecoration;

import java.util.List;

public class PoliticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        FlexibleDividerDecoration.VisibilityProvider,HorizontalDividerItemDecoration.MarginProvider {
    private Context context;
    private List<Content> contents;

    public PoliticsAdapter(Context context, List<Content> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.politics_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Content content = contents.get(position);
        String title = content.getTitle();
        String intorudction = content.getIntroduction();

        // The cast holds because onCreateViewHolder only ever creates this inner ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        // Concatenating with an empty string turns a null title or introduction into the literal
        // text "null" instead of throwing.
        viewHolder.tv_name.setText("" + title);
        viewHolder.tv_content.setText("" + intorudction);
        GlideUtils.loaderImage(context, content.getImgUrl(), viewHolder.iv_img);

        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PoliticsDetailsActivity.class);
                // The detail screen receives its data under the extra keys "contentId" and
                // "title". The item is looked up again at click time from the position captured
                // when the row was bound.
                intent.putExtra("contentId", contents.get(position).getContentId());
                intent.putExtra("title", contents.get(position).getTitle());
                context.startActivity(intent);
            }
        });


    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_content, tv_name, tv_tag;
        private LinearLayout ll_parent;

        public ViewHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        }
    }


    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return contents.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Left and right margins both use 8 dp converted to pixels through Utils.dip2px, so each
        // divider is inset equally from both edges.
        return Utils.dip2px(context, 8);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Returning false for every position draws a divider under every row.
        return false;
    }
}
