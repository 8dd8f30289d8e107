/*
 * Shows a lazily loaded, refreshable list of news items for one site, the id passed in as the "id"
 * argument. The base fragment drives loading: it reads the request URL and body from this class,
 * works on the list handed out by getViewListData, and calls back into the RecyclerView methods
 * here to build rows. Each row's layout comes from getItemViewType: no image, one cover image, or
 * a strip of up to three pictures. Tapping a row builds a Content from the item and passes it to
 * OpenHandler; when a load ends, a hosting ColorfulBarStationDetailActivity is told to finish its
 * refresh.
 */
package com.tj.shz.ui.colorfulbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.colorfulbar.paging.RefreshLazyRecyclerBaseFragment;
import com.tj.shz.ui.colorfulbar.vo.StationNewsVo;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.view.SimpleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorfulBarStationNewsListFragment extends RefreshLazyRecyclerBaseFragment {

    /**
     * voList is never filled in this class; the base class gets it through getViewListData, and
     * every adapter method here reads from that same instance.
     */
    private List<StationNewsVo> voList = new ArrayList<>();
    /**
     * These three values are both the results of getItemViewType and the cases in
     * onCreateViewHolder, so they must stay distinct.
     */
    private final int ITEM_TYPE_NO_IMG = 0;//没有图片
    private final int ITEM_TYPE_ONE_IMG = 1;//一张图片
    private final int ITEM_TYPE_THREE_IMG = 2;//最多3张图片
    /**
     * Stays "" until initView runs; after that it is the value sent as siteId with every list
     * request.
     */
    private String id = "";


    @Override
    protected void initView() {
        super.initView();
        // The fragment must be created with an arguments bundle; if it has no "id" key the value
        // becomes null and the request carries a null siteId.
        id = getArguments().getString("id");
    }

    @Override
    public void reloadListData() {
        super.reloadListData();
    }

    @Override
    public void notifyLoadListEnd() {
        super.notifyLoadListEnd();
        // Only a ColorfulBarStationDetailActivity host has its refresh indicator stopped; under
        // any other host, load end is handled by the base class alone.
        if(getActivity() instanceof ColorfulBarStationDetailActivity){
            ((ColorfulBarStationDetailActivity)getActivity()).refreshComplete();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, an empty type, or a type outside "5", "6", "9" and "11" all fall through to
        // ITEM_TYPE_NO_IMG.
        StationNewsVo vo = voList.get(position);
        if(vo != null){
            if(!StringUtil.isEmpty(vo.getType())){
                if("5".equals(vo.getType())
                        || "6".equals(vo.getType())
                        || "9".equals(vo.getType())
                        || "11".equals(vo.getType())){
                    // Example: type "6" with two pictures gives ITEM_TYPE_THREE_IMG, while type
                    // "9" with an empty cover URL drops through to ITEM_TYPE_NO_IMG, so a picture
                    // type without pictures gets the text-only layout.
                    if("6".equals(vo.getType())){
                        if(vo.getPicArray()!= null && vo.getPicArray().size()>0)
                            return ITEM_TYPE_THREE_IMG;
                    }else if("5".equals(vo.getType()) || "9".equals(vo.getType()) || "11".equals(vo.getType())){
                        if(!StringUtil.isEmpty(vo.getCoverPictureUrl())){
                            return ITEM_TYPE_ONE_IMG;
                        }
                    }
                }
            }
        }
       return ITEM_TYPE_NO_IMG;
    }

    @Override
    public int getItemCount() {
        return voList.size();
    }

    @Override
    public HashMap<String, String> getRequestBodyMap() {
        HashMap<String, String> map = new HashMap<>();
        // The site id is the only body parameter, so every page and refresh asks for the same
        // site's content.
        map.put("siteId",id);
        return map;
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout, but all are wrapped in NewsViewHolder, which copes
        // with views a layout lacks.
        switch (viewType) {
            case ITEM_TYPE_NO_IMG:
                return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_news_no_img_layout, null));
            case ITEM_TYPE_ONE_IMG:
                return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_news_one_img_layout, null));
            case ITEM_TYPE_THREE_IMG:
                return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_news_three_img_layout, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again here so the holder knows which optional views to fill
        // for this position.
        if (holder instanceof NewsViewHolder)
            ((NewsViewHolder) holder).onBindViewHolder(holder, position, getItemViewType(position));
    }

    @Override
    public List getViewListData() {
        return voList;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_common_list;
    }

    /**
     * The endpoint is fixed; which content comes back depends only on getRequestBodyMap.
     */
    @Override
    public String getRequestServerUrl() {
        return "http://backend.example:8080/wcsz/client/listContent";
    }


    /**
     * One holder class serves all three layouts, so any view missing from the inflated layout
     * makes its field null, and the bind code checks before touching optional views.
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_length;
        private TextView tv_station;
        private LinearLayout llLength;
        private LinearLayout llParent;
        private LinearLayout llItem;
        private SimpleImageView iv_photo;
        private SimpleImageView iv_photo1;
        private SimpleImageView iv_photo2;
        private SimpleImageView iv_photo3;

        public NewsViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_station = view.findViewById(R.id.tv_station);
            tv_length = view.findViewById(R.id.tv_length);
            llLength = view.findViewById(R.id.ll_length);
            llParent = view.findViewById(R.id.ll_parent);
            llItem = view.findViewById(R.id.ll_item);
            iv_photo = view.findViewById(R.id.iv_photo);
            iv_photo1 = view.findViewById(R.id.iv_photo1);
            iv_photo2 = view.findViewById(R.id.iv_photo2);
            iv_photo3 = view.findViewById(R.id.iv_photo3);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
            // The listener is replaced on every bind, so a recycled row never opens the item it
            // showed before.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is read again at click time using the bound position; its string id
                    // fills both id and contentId, and its type string becomes the content type.
                    String type = voList.get(position).getType();
                    Content content = new Content();
                    content.setId(StringUtil.string2int(voList.get(position).getId()));
                    content.setContentId(StringUtil.string2int(voList.get(position).getId()));
                    content.setContentType(StringUtil.string2int(type));
                    content.setColorfurFlag(true);
                    content.setSiteId(voList.get(position).getSiteId());
                    OpenHandler.openContent(context,content);
                }
            });
            // Title, source and publish time exist in every layout and are set on each bind,
            // overwriting whatever a recycled holder showed before.
            tv_title.setText(voList.get(position).getTitle());
            tv_station.setText(voList.get(position).getSource());
            tv_time.setText(voList.get(position).getPublishTime());
            if(viewType == ITEM_TYPE_ONE_IMG){
                if(iv_photo != null){
                    iv_photo.setImageUrl(voList.get(position).getCoverPictureUrl());
                    // The duration box appears only for types "9" and "11" that have a non-empty
                    // duration; every other path sets it to GONE, because recycled holders would
                    // otherwise keep a previous row's duration.
                    if(!StringUtil.isEmpty(voList.get(position).getType())
                            && ("9".equals(voList.get(position).getType()) || "11".equals(voList.get(position).getType()))){
                        if(!StringUtil.isEmpty(voList.get(position).getDuration())){
                            llLength.setVisibility(View.VISIBLE);
                            tv_length.setText(voList.get(position).getDuration());
                        }else{
                            llLength.setVisibility(View.GONE);
                        }
                    }else{
                        llLength.setVisibility(View.GONE);
                    }
                }
            }else if(viewType == ITEM_TYPE_THREE_IMG){
               // llParent is null in layouts without the picture strip, which keeps this branch
               // from failing there.
               if(llParent!= null){
                   if(voList.get(position).getPicArray()!= null && voList.get(position).getPicArray().size()>0){
                       // The strip height is derived from the screen width at a 150:750 ratio,
                       // using integer division; for example a 1080 px wide screen gives 1080 *
                       // 150 / 750 = 216 px.
                       llParent.getLayoutParams().height = ((DeviceInfoUtil.getScreenWidth(context)) * 150) / 750;
                       llParent.setVisibility(View.VISIBLE);

                       // Photos are filled from the last slot down. A missing picture makes its
                       // slot INVISIBLE rather than GONE, so the remaining photos keep their
                       // place; with two pictures, slots 1 and 2 show and slot 3 stays empty.
                       if(voList.get(position).getPicArray().size()>=3){
                           iv_photo3.setImageUrl(voList.get(position).getPicArray().get(2).getUrl());
                           iv_photo3.setVisibility(View.VISIBLE);
                       }else{
                           iv_photo3.setVisibility(View.INVISIBLE);
                       }

                       if(voList.get(position).getPicArray().size()>=2){
                           iv_photo2.setImageUrl(voList.get(position).getPicArray().get(1).getUrl());
                           iv_photo2.setVisibility(View.VISIBLE);
                       }else{
                           iv_photo2.setVisibility(View.INVISIBLE);
                       }

                       if(voList.get(position).getPicArray().size()>=1){
                           iv_photo1.setImageUrl(voList.get(position).getPicArray().get(0).getUrl());
                           iv_photo1.setVisibility(View.VISIBLE);
                       }else{
                           iv_photo1.setVisibility(View.INVISIBLE);
                       }
                   }else{
                       llParent.setVisibility(View.INVISIBLE);
                   }
               }
            }
        }
    }
}
