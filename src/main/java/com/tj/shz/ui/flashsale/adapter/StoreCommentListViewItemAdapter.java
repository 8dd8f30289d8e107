/*
 * Binds product review entries to rows. setList stores the caller's list without notifying, so
 * call notifyDataSetChanged afterwards. getView reuses a holder whose views xUtils injects from
 * the annotated ids. Each row shows the name, text and spec, an avatar loaded through the
 * imageLoader and optionsPhoto from ImageLoaderInterface, and a star rating parsed from
 * amount_score.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.CommentStore;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.CircleImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品详情“评价”页中的评价列表：头像、用户名、规格、星级、评价内容。
 */
public class StoreCommentListViewItemAdapter extends BaseAdapter implements ImageLoaderInterface {

    private Context context;
    private List<CommentStore> list;

    public StoreCommentListViewItemAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CommentStore> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows appear before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.storedetail_comment_item, null);
            holder = new ViewHolder();
            // xUtils fills each annotated holder field from the row by its id, which takes the
            // place of findViewById calls.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentStore comment = list.get(position);
        holder.memberName.setText(comment.getMember_name());
        holder.commentText.setText(comment.getComment());
        holder.tvStyle.setText(comment.getOrder_spec_value());
        imageLoader.displayImage(comment.getAvatar(), holder.memberImg, optionsPhoto);
        try {
            // amount_score has to be a whole-number string. "4" gives four stars, while "4.5" or
            // null throws NumberFormatException and the rating falls back to 0.
            holder.itemRating.setRating(Integer.valueOf(comment.getAmount_score()));
        } catch (NumberFormatException e) {
            holder.itemRating.setRating(0);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.member_img)
        private CircleImageView memberImg;
        @ViewInject(R.id.member_name)
        private TextView memberName;
        @ViewInject(R.id.tv_style)
        private TextView tvStyle;
        @ViewInject(R.id.item_rating)
        private RatingBar itemRating;
        @ViewInject(R.id.comment_text)
        private TextView commentText;
    }
}
