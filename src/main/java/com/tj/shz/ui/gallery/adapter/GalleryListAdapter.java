/*
 * Binds a list of Content items to a RecyclerView, choosing one of three row layouts from each
 * item's style. getItemViewType returns the position, so onCreateViewHolder receives a position
 * and reads that item's style, and each row gets its own holder type. onBindViewHolder sets up a
 * click that opens the item and hands the item to whichever holder class was built.
 */
package com.tj.shz.ui.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.gallery.viewholder.GalleryThreeImageTopTitleHolder;
import com.tj.shz.ui.gallery.viewholder.GalleryThreeImageViewTagHolder;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.viewholder.MyViewBigTopSimpleViewHolder;
import com.tj.shz.ui.viewholder.AtlasHxViewHolder;
import com.tj.shz.ui.viewholder.AtlasSxViewHolder;

import java.util.List;

/**
 * 图说天下Adapter
 */

public class GalleryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Content> imgList;
    private LayoutInflater mInflater;

    public GalleryListAdapter(Context mContext, List<Content> imgList) {
        this.mContext = mContext;
        this.imgList = imgList;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 根据数据中style的不同，加载不同的item视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a position here, so this reads the style of the item at that index.
        // StyleType.typeTheme turns the style into the numeric theme tested below.
        int typeTheme = StyleType.typeTheme(imgList.get(viewType).getSingleStyle());
        // Only themes 161 and 163 have their own layouts; every other theme falls to the
        // horizontal atlas row.
        if (typeTheme == 161) {
            //标题在图片上
            View itemView = mInflater.inflate(R.layout.list_item_new_toptitle, parent, false);
            return new MyViewBigTopSimpleViewHolder(itemView);
        } else if (typeTheme == 163){
            //左侧大图，标题在图片上
            View itemView = mInflater.inflate(R.layout.base_gallery_list_item_big_left_toptitle, parent, false);
            return new GalleryThreeImageTopTitleHolder(itemView);
        }else{
            //默认图集item 横线布局
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.common_atlas_hx_item, parent, false);
            return new AtlasHxViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Content content = imgList.get(position);
        //禁止item回收
        if(holder!=null){
            // Applied on every bind, so the holder is kept out of the recycled pool.
            holder.setIsRecyclable(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content != null) {
                    OpenHandler.openContent(mContext, content);
                }
            }
        });

        // This check stands apart from the chain below, so a holder that matches it and one of the
        // later types gets both calls.
        if (holder instanceof AtlasSxViewHolder) {
            AtlasSxViewHolder atlasSxViewHolder = (AtlasSxViewHolder) holder;
            atlasSxViewHolder.setContent(content, mContext);
        }

        // In this chain, only the first matching holder class is bound.
        if (holder instanceof GalleryThreeImageViewTagHolder) {
            GalleryThreeImageViewTagHolder viewHolderLeft3 = (GalleryThreeImageViewTagHolder) holder;
            viewHolderLeft3.setContent(content, mContext);
        } else if (holder instanceof MyViewBigTopSimpleViewHolder) {
            //设置数据
            MyViewBigTopSimpleViewHolder bigTopSimpleViewHolder = (MyViewBigTopSimpleViewHolder) holder;
            bigTopSimpleViewHolder.setData(content, mContext);
        } else if (holder instanceof GalleryThreeImageTopTitleHolder) {
            GalleryThreeImageTopTitleHolder imageTopTitleHolder = (GalleryThreeImageTopTitleHolder) holder;
            imageTopTitleHolder.setContent(content, mContext);
        }else if (holder instanceof AtlasHxViewHolder){ //默认横向布局
            AtlasHxViewHolder atlasHxViewHolder = (AtlasHxViewHolder) holder;
            atlasHxViewHolder.setData(content,mContext);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (imgList != null) {
            return imgList.size();
        } else {
            return 0;
        }
    }

    public Content getItem(int position) {
        // Not bounds-checked; it returns null only when the list itself is null.
        if (imgList != null) {
            return imgList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, which lets onCreateViewHolder use viewType as a
        // list index.
        return position;
    }
}
