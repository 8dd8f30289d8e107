/*
 * RecyclerView adapter for the report list: each row shows a title, tags, a masked user name,
 * time, avatar, a video marker, up to three images and a like count. Rows are appended through
 * setContentList and emptied with removeAllList; neither notifies the view, so the caller must
 * call a notify method after changing the data. Images load through the imageLoader and display
 * options that come from ImageLoaderInterface, and row views are bound by xUtils injection in
 * BLViewHolder.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BaoliaoListAdapter extends RecyclerView.Adapter<BaoliaoListAdapter.BLViewHolder> implements ImageLoaderInterface {
    private List<BaoliaoContent> contentList;
    private Context mContext;

    public BaoliaoListAdapter(Context context) {
        contentList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Appends rather than replaces, so each new page of results adds to the rows already shown;
     * use removeAllList first to start over.
     */
    public void setContentList(List<BaoliaoContent> list) {
        if (contentList == null)
            contentList = new ArrayList<>();
        contentList.addAll(list);
    }

    /**
     * 清除本地list缓存
     */
    public void removeAllList() {
        contentList.clear();
    }

    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public BLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_lookbaoliao_list_item, null);
        return new BLViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BLViewHolder holder, int position) {
        // Holders are recycled, so every visibility below is set on each bind in both branches;
        // otherwise a row would keep the state of the row it last showed.
        BaoliaoContent content = (BaoliaoContent) getItem(position);
        if (content == null) {
            return;
        }
        // All three thumbnails get the same ratio through ViewUtils on each bind, before any image
        // is loaded into them.
        ViewUtils.setViewRatio(holder.img1, 1.22222F);
        ViewUtils.setViewRatio(holder.img2, 1.22222F);
        ViewUtils.setViewRatio(holder.img3, 1.22222F);

        holder.title.setText(content.getTitle());
        holder.keyword.setText(content.getTags());
        String temp = content.getUsername();
        // Masks a user name made of a mobile number: characters 4 to 7 become "****", e.g.
        // "13812345678" shows as "138****5678".
        if (Utils.isAllMobileNumber(temp)) {
            temp = temp.substring(0, 3) + "****" + temp.substring(7, temp.length());
        }
        holder.Uname.setText(temp);
        holder.time.setText(content.getTime());
        // An empty avatar URL hides the avatar view, but the load call below still runs for every
        // row.
        if (content.getUserPhoto().equals("")) {
            holder.photo.setVisibility(View.GONE);
        } else {
            holder.photo.setVisibility(View.VISIBLE);
        }
        imageLoader.displayImage(content.getUserPhoto(), holder.photo, optionsPhoto);
        // An empty video id hides the play marker; any other value shows it.
        if (!content.getVideoId().equals("")) {
            holder.videoIc.setVisibility(View.VISIBLE);
        } else {
            holder.videoIc.setVisibility(View.GONE);
        }
        if (content.hasImgList()) {
            List<String> imgList = content.getImgUrlList();
            // All three slots are hidden first, then one is shown per URL; URLs past the third
            // have no slot and are skipped.
            holder.imgLayout.setVisibility(View.VISIBLE);
            holder.img1.setVisibility(View.GONE);
            holder.img2.setVisibility(View.GONE);
            holder.img3.setVisibility(View.GONE);
            for (int i = 0; i < imgList.size(); i++) {
                if (i == 0) {
                    holder.img1.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(imgList.get(i), holder.img1, options);
                }
                if (i == 1) {
                    holder.img2.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(imgList.get(i), holder.img2, options);
                }
                if (i == 2) {
                    holder.img3.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(imgList.get(i), holder.img3, options);
                }
            }
        } else {
            holder.imgLayout.setVisibility(View.GONE);
        }
        // Concatenated with "" because TextView.setText(int) would read the count as a string
        // resource id.
        holder.zanNums.setText("" + content.getZanNums());

    }


    @Override
    public int getItemCount() {
        if (contentList == null) {
            return 0;
        }
        return contentList.size();
    }

    public class BLViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.baoliao_item_image1)
        public ImageView img1;
        @ViewInject(R.id.baoliao_item_image2)
        public ImageView img2;
        @ViewInject(R.id.baoliao_item_image3)
        public ImageView img3;
        @ViewInject(R.id.baoliao_item_title)
        public TextView title;
        @ViewInject(R.id.baoliao_item_time)
        public TextView time;
        @ViewInject(R.id.baoliao_item_zan_nums)
        public TextView zanNums;
        @ViewInject(R.id.baoliao_item_keyword)
        public TextView keyword;
        @ViewInject(R.id.baoliao_item_userphoto)
        public ImageView photo;
        @ViewInject(R.id.baoliao_item_username)
        public TextView Uname;
        @ViewInject(R.id.baoliao_item_judge_video)
        public ImageView videoIc;
        @ViewInject(R.id.baoliao_item_image_layout)
        public LinearLayout imgLayout;

        public BLViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields above from itemView, so the fields are null
            // until this line runs.
            x.view().inject(this, itemView);
        }


    }
}
