/*
 * Binds StationActivityVo rows into list items: a title with an optional status badge image, the
 * site name, a rounded picture loaded through GlideUtils, and a distance line. One adapter-level
 * click listener is attached to every item view when it is created. Each bind stores the row
 * position in the view's tag, and a click reads that tag back and forwards it to the registered
 * OnClickItem. The list is held by reference from the constructor, so the caller's in-place edits
 * show up once the caller notifies.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.vo.StationActivityVo;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.SimpleImageView;
import com.tj.shz.view.TypefaceTextView;
import com.tj.shz.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class ActionListAdapter extends RecyclerView.Adapter<ActionListAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;

    private List<StationActivityVo> mContentList;

    private OnClickItem onClickItem;


    public ActionListAdapter(Context context, List<StationActivityVo> contentList) {
        this.context = context;
        this.mContentList = contentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listView = LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_activity_layout,parent,false);
        ViewHolder viewHolder = new ViewHolder(listView);
        // The adapter itself is the listener for all holders, so no listener is allocated per
        // bind; the row is identified by the tag set in onBindViewHolder.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    /**
     * Creates a backing list if none was given and ignores a null argument. It does not notify, so
     * the caller must call a notify method afterwards, and with a shared list the caller's list
     * grows too.
     */
    public void addContents(List<StationActivityVo> contentList) {
        if (this.mContentList == null) {
            this.mContentList = new ArrayList<>();
        }
        if (contentList != null) {
            this.mContentList.addAll(contentList);
        }
    }
    public void clear() {
        if (mContentList != null) {
            mContentList.clear();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only status "1" or "2" gets a badge; an empty status or any other value shows the plain
        // name.
        if (!StringUtil.isEmpty(mContentList.get(position).getStatus())  //1：未开始 2：进行中
                && ("1".equals(mContentList.get(position).getStatus())
                    || "2".equals(mContentList.get(position).getStatus()))) {
            Drawable drawableChild = null;

            //1：未开始 2：进行中
            if ("1".equals(mContentList.get(position).getStatus())) {
                drawableChild = context.getResources().getDrawable(R.drawable.common_label_will); // 图片
            } else if ("2".equals(mContentList.get(position).getStatus())) {
                drawableChild = context.getResources().getDrawable(R.drawable.common_label_ing); // 图片
            }
            if (drawableChild != null) {
                // 图片原始宽高
                float width = drawableChild.getIntrinsicWidth();
                float height = drawableChild.getIntrinsicHeight();
                // 文字
                String name = "   " + mContentList.get(position).getName();
                // 图片缩放后的宽高
                float hopeHeight = Utils.dip2px(context, 16);
                // Scales the width to keep the drawable's aspect ratio at a 16dp height. For
                // example, a 96x48 drawable with a hopeHeight of 32px gives 96 / (48 / 32) = 64px
                // wide.
                float hopeWidth = width / (height / hopeHeight);
                // 图片mBounds
                drawableChild.setBounds(0, 0, (int) hopeWidth, (int) hopeHeight);
                // VerticalImageSpan是自定义字体垂直居中的ImageSpan
                VerticalImageSpan localVerticalImageSpan = new VerticalImageSpan(drawableChild);

                // The span covers all five characters of this string (range 0 to 5), so the image
                // is drawn where that text would be and the letters are not shown.
                SpannableString txtspanStringRecHot = new SpannableString("level");
                txtspanStringRecHot.setSpan(localVerticalImageSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_title.setText(txtspanStringRecHot); // 设置进取
                // append keeps the spanned badge set just before it and adds the name after it.
                holder.tv_title.append(name);
            } else {
                holder.tv_title.setText(mContentList.get(position).getName());
            }
        } else {
            holder.tv_title.setText(mContentList.get(position).getName());
        }

        holder.tv_station.setText(mContentList.get(position).getSiteName());
        GlideUtils.loaderHanldeRoundImage(context,mContentList.get(position).getListPictureUrl(),holder.iv_photo);
        // The distance is shown exactly as the value object gives it, after a fixed prefix, with
        // no unit or number formatting here.
        holder.tv_distance.setText("距离"+mContentList.get(position).getDistance());
        // This must be set on every bind because holders are recycled; onClick reads it back as
        // the row position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TypefaceTextView tv_title;
        private TextView tv_station;
        private SimpleImageView iv_photo;
        private TextView tv_distance;

        public ViewHolder(View item) {
            super(item);
            tv_title = item.findViewById(R.id.tv_title);
            tv_station = item.findViewById(R.id.tv_station);
            iv_photo = item.findViewById(R.id.iv_photo);
            tv_distance = item.findViewById(R.id.tv_distance);
        }
    }

    @Override
    public void onClick(View v) {
        if (onClickItem != null) {
            // The tag is the Integer position stored during the last bind of this view, and a
            // click is ignored when no OnClickItem is registered.
            onClickItem.OnClickListion(v, (Integer) v.getTag());
        }
    }
    public interface OnClickItem {
        void OnClickListion(View v, int postion);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }
}
