/*
 * Binds the caller's list of NewBaoLiaoContent list beans to RecyclerView rows showing
 * description, nickname, publish time, avatar, address, video tag, like count and a grid of nine
 * picture slots. The adapter reads the list by position on each bind, and getItemCount treats a
 * null list as having no rows. A tap on a row's root is forwarded to the registered
 * OnItemClickListener with the bound position. A tap on a picture opens the image viewer through
 * OpenHandler at that picture's index. Every view the bind touches comes from BLViewHolder, whose
 * constructor fills its fields through xUtils injection before any bind can run.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoContent;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewBaoliaoListAdapter extends RecyclerView.Adapter<NewBaoliaoListAdapter.BLViewHolder>{

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter shares that
     * list object rather than copying it; it may end up null, which getItemCount handles.
     */
    private List<NewBaoLiaoContent.DataBean.ListBean> contentList = new ArrayList<>();
    /**
     * Used for every Glide load and for opening the image viewer from picture clicks.
     */
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and row clicks are ignored while it is
     * null.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;


    public NewBaoliaoListAdapter(Context context,  List<NewBaoLiaoContent.DataBean.ListBean> list) {
        mContext = context;
        contentList = list;

    }

    /**
     * Positions must lie in 0 to getItemCount() - 1, because List.get throws outside that range;
     * the result is cast back to the bean type in onBindViewHolder.
     */
    public Object getItem(int item){
        return contentList.get(item);
    }

    @Override
    public BLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_lookbaoliao_new_list_item, null);
        return new BLViewHolder(view);
    }

    @Override
    public void onBindViewHolder( BLViewHolder holder,  final int position) {

        // Set again on every bind, so a recycled holder drops the listener from its previous row
        // and reports the position captured at this bind.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });


        NewBaoLiaoContent.DataBean.ListBean itemModel = (NewBaoLiaoContent.DataBean.ListBean)getItem(position);
        if(itemModel != null){
            // Only img1 to img3 get this ratio call with the same factor; img4 to img9 get no
            // ratio call here.
            ViewUtils.setViewRatio(holder.img1, 1.22222f);
            ViewUtils.setViewRatio(holder.img2, 1.22222f);
            ViewUtils.setViewRatio(holder.img3, 1.22222f);

            holder.title.setText(itemModel.getDescription());
            String memberNickname = itemModel.getMemberNickname();
            holder.Uname.setText(memberNickname);


            holder.time.setText(itemModel.getPublishTime());
            final List<String> pictureUrlList = itemModel.getPictureUrlList();
            // A null or empty picture list hides the count label and all three image rows.
            if(pictureUrlList != null && pictureUrlList.size() > 0){
                // The count label shows only for three or more pictures. For example, 5 pictures
                // show "5图", while one or two pictures hide the label.
                if(pictureUrlList.size() >= 3){
                    holder.tv_imags_num.setText(pictureUrlList.size()+"图");
                    holder.tv_imags_num.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_imags_num.setVisibility(View.GONE);
                }
                // Picture counts choose the row containers: 1 to 3 show only the oneitem layout, 4
                // to 6 add the threeitem layout, and 7 to 9 also show the twoitem layout.
                if(pictureUrlList.size() <= 3){
                    holder.baoliao_oneitem_image_layout.setVisibility(View.VISIBLE);
                    holder.baoliao_threeitem_image_layout.setVisibility(View.GONE);
                    holder.baoliao_twoitem_image_layout.setVisibility(View.GONE);
                }else if(pictureUrlList.size() > 3 && pictureUrlList.size() <= 6){
                    holder.baoliao_oneitem_image_layout.setVisibility(View.VISIBLE);
                    holder.baoliao_threeitem_image_layout.setVisibility(View.VISIBLE);
                    holder.baoliao_twoitem_image_layout.setVisibility(View.GONE);
                }else if(pictureUrlList.size() > 6 && pictureUrlList.size() <= 9){
                    holder.baoliao_oneitem_image_layout.setVisibility(View.VISIBLE);
                    holder.baoliao_threeitem_image_layout.setVisibility(View.VISIBLE);
                    holder.baoliao_twoitem_image_layout.setVisibility(View.VISIBLE);
                }


                // Each index resets the visibility of all nine image views, so the final grid
                // state comes from the last index. Only indices 0 to 8 have a branch. For 5
                // pictures: i=0 hides img2 to img9, i=1 shows img2, i=2 shows img3, i=3 shows
                // img4, i=4 shows img5 and leaves img6 INVISIBLE. The result is img1 to img5
                // VISIBLE, img6 INVISIBLE so it keeps its space, and img7 to img9 GONE.
                for(int i = 0;i < itemModel.getPictureUrlList().size();i++){
                    // With a single picture this is the last pass, so only img1 remains visible
                    // and the other eight slots are removed from layout.
                    if(i == 0){
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.img1.setMaxWidth(100);
                        holder.img1.setMaxHeight(260);
                        holder.img2.setVisibility(View.GONE);
                        holder.img3.setVisibility(View.GONE);
                        holder.img4.setVisibility(View.GONE);
                        holder.img5.setVisibility(View.GONE);
                        holder.img6.setVisibility(View.GONE);
                        holder.img7.setVisibility(View.GONE);
                        holder.img8.setVisibility(View.GONE);
                        holder.img9.setVisibility(View.GONE);
                        String imageUrl = itemModel.getPictureUrlList().get(i);
                        // Each pass loads exactly one URL, the one at index i, into the slot for
                        // that index; earlier slots keep the images loaded on previous passes.
                        GlideUtils.loaderImageWithBaoliao(mContext, imageUrl, holder.img1);
                        // Passes the full picture list with the tapped index, so the viewer opens
                        // on this picture. Every later slot repeats this with its own index, from
                        // 1 for img2 to 8 for img9.
                        holder.img1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenHandler.openImagesActivity(mContext, (ArrayList<String>)pictureUrlList,0);
                            }
                        });
                    }
                    // With exactly two pictures, img3 is INVISIBLE rather than GONE, so its space
                    // is still taken and img1 and img2 keep the same width they have in a full row
                    // of three.
                    if(i == 1){
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.img2.setVisibility(View.VISIBLE);
                        holder.img3.setVisibility(View.INVISIBLE);
                        holder.img4.setVisibility(View.GONE);
                        holder.img5.setVisibility(View.GONE);
                        holder.img6.setVisibility(View.GONE);
                        holder.img7.setVisibility(View.GONE);
                        holder.img8.setVisibility(View.GONE);
                        holder.img9.setVisibility(View.GONE);
                        String imageUrl = itemModel.getPictureUrlList().get(i);
                        GlideUtils.loaderImageWithBaoliao(mContext, imageUrl, holder.img2);
                        holder.img2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenHandler.openImagesActivity(mContext, (ArrayList<String>)pictureUrlList,1);
                            }
                        });
                    }
                    // Three pictures fill img1 to img3 and still keep img4 to img9 GONE, which
                    // matches the single oneitem container chosen above for three or fewer.
                    if(i == 2){
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.img2.setVisibility(View.VISIBLE);
                        holder.img3.setVisibility(View.VISIBLE);
                        holder.img4.setVisibility(View.GONE);
                        holder.img5.setVisibility(View.GONE);
                        holder.img6.setVisibility(View.GONE);
                        holder.img7.setVisibility(View.GONE);
                        holder.img8.setVisibility(View.GONE);
                        holder.img9.setVisibility(View.GONE);
                        String imageUrl = itemModel.getPictureUrlList().get(i);
                        GlideUtils.loaderImageWithBaoliao(mContext, imageUrl, holder.img3);
                        holder.img3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenHandler.openImagesActivity(mContext, (ArrayList<String>)pictureUrlList,2);
                            }
                        });
                    }
                    // From index 3 the next group of slots comes into use. Unfilled img5 and img6
                    // are INVISIBLE so img4 keeps the same size as a full group; with exactly four
                    // pictures this is the final state.
                    if(i == 3){
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.img2.setVisibility(View.VISIBLE);
                        holder.img3.setVisibility(View.VISIBLE);
                        holder.img4.setVisibility(View.VISIBLE);
                        holder.img5.setVisibility(View.INVISIBLE);
                        holder.img6.setVisibility(View.INVISIBLE);
                        holder.img7.setVisibility(View.GONE);
                        holder.img8.setVisibility(View.GONE);
                        holder.img9.setVisibility(View.GONE);
                        String imageUrl = itemModel.getPictureUrlList().get(i);
                        GlideUtils.loaderImageWithBaoliao(mContext, imageUrl, holder.img4);
                        holder.img4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenHandler.openImagesActivity(mContext, (ArrayList<String>)pictureUrlList,3);
                            }
                        });
                    }
                    // For five pictures, img6 is the only reserved empty slot left in the img4 to
                    // img6 group.
                    if(i == 4){
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.img2.setVisibility(View.VISIBLE);
                        holder.img3.setVisibility(View.VISIBLE);
                        holder.img4.setVisibility(View.VISIBLE);
                        holder.img5.setVisibility(View.VISIBLE);
                        holder.img6.setVisibility(View.INVISIBLE);
                        holder.img7.setVisibility(View.GONE);
                        holder.img8.setVisibility(View.GONE);
                        holder.img9.setVisibility(View.GONE);
                        String imageUrl = itemModel.getPictureUrlList().get(i);
                        GlideUtils.loaderImageWithBaoliao(mContext, imageUrl, holder.img5);
                        holder.img5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenHandler.openImagesActivity(mContext, (ArrayList<String>)pictureUrlList,4);
                            }
                        });
                    }
                    // Six pictures complete img4 to img6, and img7 to img9 remain GONE, matching
                    // the 4 to 6 case above where the twoitem container is hidden.
                    if(i == 5){
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.img2.setVisibility(View.VISIBLE);
                        holder.img3.setVisibility(View.VISIBLE);
                        holder.img4.setVisibility(View.VISIBLE);
                        holder.img5.setVisibility(View.VISIBLE);
                        holder.img6.setVisibility(View.VISIBLE);
                        holder.img7.setVisibility(View.GONE);
                        holder.img8.setVisibility(View.GONE);
                        holder.img9.setVisibility(View.GONE);
                        String imageUrl = itemModel.getPictureUrlList().get(i);
                        GlideUtils.loaderImageWithBaoliao(mContext, imageUrl, holder.img6);
                        holder.img6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenHandler.openImagesActivity(mContext, (ArrayList<String>)pictureUrlList,5);
                            }
                        });
                    }
                    // From index 6 the last group of slots comes into use. img8 and img9 are
                    // INVISIBLE until their pictures arrive, so seven pictures keep img7 at
                    // full-group size.
                    if(i == 6){
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.img2.setVisibility(View.VISIBLE);
                        holder.img3.setVisibility(View.VISIBLE);
                        holder.img4.setVisibility(View.VISIBLE);
                        holder.img5.setVisibility(View.VISIBLE);
                        holder.img6.setVisibility(View.VISIBLE);
                        holder.img7.setVisibility(View.VISIBLE);
                        holder.img8.setVisibility(View.INVISIBLE);
                        holder.img9.setVisibility(View.INVISIBLE);
                        String imageUrl = itemModel.getPictureUrlList().get(i);
                        GlideUtils.loaderImageWithBaoliao(mContext, imageUrl, holder.img7);
                        holder.img7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenHandler.openImagesActivity(mContext, (ArrayList<String>)pictureUrlList,6);
                            }
                        });
                    }
                    // With eight pictures, only img9 stays INVISIBLE as a placeholder.
                    if(i == 7){
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.img2.setVisibility(View.VISIBLE);
                        holder.img3.setVisibility(View.VISIBLE);
                        holder.img4.setVisibility(View.VISIBLE);
                        holder.img5.setVisibility(View.VISIBLE);
                        holder.img6.setVisibility(View.VISIBLE);
                        holder.img7.setVisibility(View.VISIBLE);
                        holder.img8.setVisibility(View.VISIBLE);
                        holder.img9.setVisibility(View.INVISIBLE);
                        String imageUrl = itemModel.getPictureUrlList().get(i);
                        GlideUtils.loaderImageWithBaoliao(mContext, imageUrl, holder.img8);
                        holder.img8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenHandler.openImagesActivity(mContext, (ArrayList<String>)pictureUrlList,7);
                            }
                        });
                    }
                    // Index 8 is the last slot, so a ninth picture makes all nine views visible.
                    if(i == 8){
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.img2.setVisibility(View.VISIBLE);
                        holder.img3.setVisibility(View.VISIBLE);
                        holder.img4.setVisibility(View.VISIBLE);
                        holder.img5.setVisibility(View.VISIBLE);
                        holder.img6.setVisibility(View.VISIBLE);
                        holder.img7.setVisibility(View.VISIBLE);
                        holder.img8.setVisibility(View.VISIBLE);
                        holder.img9.setVisibility(View.VISIBLE);
                        String imageUrl = itemModel.getPictureUrlList().get(i);
                        GlideUtils.loaderImageWithBaoliao(mContext, imageUrl, holder.img9);
                        holder.img9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenHandler.openImagesActivity(mContext, (ArrayList<String>)pictureUrlList,8);
                            }
                        });
                    }
                }
            }else{
                holder.tv_imags_num.setVisibility(View.GONE);
                holder.baoliao_oneitem_image_layout.setVisibility(View.GONE);
                holder.baoliao_twoitem_image_layout.setVisibility(View.GONE);
                holder.baoliao_threeitem_image_layout.setVisibility(View.GONE);
            }
            // With no avatar URL nothing is loaded and the avatar view is cleared.
            if (!TextUtils.isEmpty(itemModel.getMemberResourceUrl())) {
                // Loads the avatar through the round-image helper with the value 50 passed as
                // given.
                GlideUtils.loaderHanldeRoundImage(mContext, itemModel.getMemberResourceUrl(), holder.photo,50);

            }else{
                holder.photo.setImageDrawable(null);
            }
            // An empty or null address shows a fixed placeholder text instead of a blank label.
            String address = itemModel.getAddress();
            if (!TextUtils.isEmpty(address)) {
                holder.tvBaoLiaoAddress.setText(address);
            }else{
                holder.tvBaoLiaoAddress.setText("未知");
            }

            // The video tag shows only when the bean reports a stream, and it is hidden otherwise
            // so a recycled row does not keep the tag from an earlier item.
            if (itemModel.isIsExistStream()) {
                holder.ivBaoLiaoVideoTag.setVisibility(View.VISIBLE);
            }else{
                holder.ivBaoLiaoVideoTag.setVisibility(View.GONE);
            }

            // Counts of zero or below display as "0". For example, 12 shows "12" and -1 shows "0".
            int topCount = itemModel.getTopCount();
            if (topCount>0) {
                holder.tvLikeNum.setText(""+topCount);
            }else{
                holder.tvLikeNum.setText("0");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so binding is never asked for a position.
        if (contentList == null) {
            return 0;
        }
        return contentList.size();
    }


    /**
     * Replaces any earlier listener; passing null stops forwarding, because the click handler
     * checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener = onItemLongClickListener;
    }


     public class BLViewHolder extends RecyclerView.ViewHolder  {

         @ViewInject(R.id.ll_root)
         public LinearLayout llRoot;

        @ViewInject(R.id.baoliao_item_title)
        public TextView title;
        @ViewInject(R.id.baoliao_item_time)
        public TextView time;
        @ViewInject(R.id.tv_like_num)
        public TextView tvLikeNum;

        /**
         * These three containers group the picture slots and are shown or hidden by picture count
         * in onBindViewHolder.
         */
        @ViewInject(R.id.baoliao_oneitem_image_layout)
        private LinearLayout baoliao_oneitem_image_layout;
        @ViewInject(R.id.baoliao_twoitem_image_layout)
        private LinearLayout baoliao_twoitem_image_layout;
        @ViewInject(R.id.baoliao_threeitem_image_layout)
        private LinearLayout baoliao_threeitem_image_layout;

         @ViewInject(R.id.baoliao_item_userphoto)
         public ImageView photo;
         @ViewInject(R.id.baoliao_item_username)
         public TextView Uname;
        @ViewInject(R.id.tv_baoliao_address)
         public TextView tvBaoLiaoAddress;

        /**
         * img1 to img9 are the nine picture slots, filled in list order, so the picture at index i
         * goes into slot i + 1.
         */
        @ViewInject(R.id.baoliao_oneitem_image1)
        public ImageView img1;
        @ViewInject(R.id.baoliao_towitem_image2)
        public ImageView img2;
        @ViewInject(R.id.baoliao_threeitem_image3)
        public ImageView img3;
        @ViewInject(R.id.baoliao_fouritem_image1)
        private ImageView img4;
        @ViewInject(R.id.baoliao_fiveitem_image2)
        private ImageView img5;
        @ViewInject(R.id.baoliao_sixitem_image3)
        private ImageView img6;
        @ViewInject(R.id.baoliao_sevenitem_image1)
        private ImageView img7;
        @ViewInject(R.id.baoliao_eightitem_image2)
        private ImageView img8;
        @ViewInject(R.id.baoliao_nineitem_image3)
        private ImageView img9;
        @ViewInject(R.id.tv_imags_num)
        public TextView tv_imags_num;
         @ViewInject(R.id.iv_baoliao_video_tag)
         public ImageView ivBaoLiaoVideoTag;


        public BLViewHolder(View itemView) {
            super(itemView);
            // The annotated fields stay null until this injection runs. onBindViewHolder uses them
            // directly, so the injection has to happen here in the constructor.
            x.view().inject(this, itemView);
        }
    }

    /**
     * Receives the clicked root view and the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

}
