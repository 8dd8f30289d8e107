/*
 * Shows an ad carousel in a list row. The constructor sizes the banner to a 16:9 or 4:1 height
 * from the screen width. setData hands the Content's AdBanner list to the banner with an inner
 * loader, and a tap builds a minimal Content from the tapped banner to open it. The isBigImg flag
 * fixed at construction drives both the banner height and the page layout the loader inflates, so
 * the two share one ratio. setData does nothing for null data or an empty list.
 */
package com.tj.shz.ui.news.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.banner.Banner;
import com.lw.banner.ImageLoaderInterface;
import com.tj.shz.R;
import com.tj.shz.bean.AdBanner;
import com.tj.shz.bean.AdBannerImgList;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.colorfulbar.DeviceInfoUtil;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.view.RatioImageView;

import java.util.List;

public class ADBannerBigViewHolder extends RecyclerView.ViewHolder  {
    private Banner bannerAdBig;
    private TextView adIcon;
    private boolean mIsBigImg;
    private Context mContext;

    public ADBannerBigViewHolder(View itemView,boolean isBigImg,Context mContext) {
        super(itemView);
        this.mIsBigImg = isBigImg;
        this.mContext = mContext;
        bannerAdBig = (Banner) itemView.findViewById(R.id.banner_ad_big);
        adIcon = (TextView) itemView.findViewById(R.id.ad_icon);
        if(mIsBigImg){
            ViewGroup.LayoutParams layoutParams = bannerAdBig.getLayoutParams();
            // Multiplying before dividing keeps precision: a width of 1080 gives 1080*9/16 = 607
            // px, because integer division truncates 607.5, while 9/16 alone would be 0.
            layoutParams.height = DeviceInfoUtil.getScreenWidth(mContext)*9/16;
            bannerAdBig.setLayoutParams(layoutParams);
        }else {
            ViewGroup.LayoutParams layoutParams = bannerAdBig.getLayoutParams();
            // A width of 1080 gives 1080*1/4 = 270 px, a 4:1 strip.
            layoutParams.height = DeviceInfoUtil.getScreenWidth(mContext)*1/4;
            bannerAdBig.setLayoutParams(layoutParams);
        }
    }

    public void setData(final Content data) {
        if (data == null) return;

        final List<AdBanner> adBannerList = data.getAdBannerList();

        if (adBannerList != null && adBannerList.size() > 0) {
            // Pages rotate automatically every 5000 ms, i.e. 5 s.
            bannerAdBig.setImages(adBannerList).setImageLoader(new AdBigImageLoader()).setDelayTime(5000).isAutoPlay(true).init();

            bannerAdBig.setOnItemClickListener(new Banner.OnItemClickListener() {
                @Override
                public void callBack(int position) {
                    // position indexes the same list given to setImages. The new Content carries
                    // only the banner's id, gift-card flag and link, plus the row's content type.
                    AdBanner adBanner = adBannerList.get(position);
                    Content content = new Content();
                    content.setId(adBanner.getId());
                    content.setContentType(data.getContentType());
                    content.setIsGiftCard(adBanner.getIsGiftCard());
                    content.setLinkStr(adBanner.getLinkStr());
                    OpenHandler.openContent(mContext, content);
                }
            });
        }
    }

    /**
     * Loader handed to the banner: createImageView inflates one page in the ratio set by
     * mIsBigImg, and displayImage fills that page's ad_iv.
     */
    private class AdBigImageLoader implements com.lw.banner.ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object adBannerObj, View imageView) {
            AdBanner adBanner = (AdBanner) adBannerObj;
            RatioImageView imageViewBager = (RatioImageView) imageView.findViewById(R.id.ad_iv);

            List<AdBannerImgList> imgList = adBanner.getImgList();
            // The URL stays empty when a banner has no images; otherwise only the first image in
            // its list is shown.
            String url = "";
            if(imgList!=null&&imgList.size()>0){
               url = imgList.get(0).getUrl();
            }
            // The gray filter is applied before the image load starts.
            GrayUitls.setGray(imageViewBager);
            GlideUtils.loaderHanldeRoundImage(context, url, imageViewBager);
        }

        @Override
        public View createImageView(Context context) {
            if(mIsBigImg){
                return  LayoutInflater.from(context).inflate(R.layout.banner_item_ad_16_9_img,null);
            }else {
                return  LayoutInflater.from(context).inflate(R.layout.banner_item_ad_4_1_img,null);
            }
        }
    }



}
