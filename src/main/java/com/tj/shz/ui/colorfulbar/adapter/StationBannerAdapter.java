/*
 * Pager adapter for a station's banner of pictures and videos. Each page is inflated fresh, bound
 * to the item at position modulo the list size, and added to the container. destroyItem removes
 * that same view, which also serves as the page's key object. Video items show a duration panel
 * and open the video player when tapped.
 */
package com.tj.shz.ui.colorfulbar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tj.shz.R;
import com.tj.shz.ui.avplayer.model.VideoModel;
import com.tj.shz.ui.colorfulbar.videoplayer.ColorfulBarVideoPlayer;
import com.tj.shz.ui.colorfulbar.vo.PicVo;
import com.tj.shz.view.SimpleImageView;

import java.util.List;

public class StationBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<PicVo> urlList;

    /**
     * The list is kept by reference and must not be null, because getCount reads its size.
     */
    public StationBannerAdapter(Context context, List<PicVo> urlList) {
        this.mContext = context;
        this.urlList = urlList;
    }

    /**
     * With more than one item the count is made effectively endless so the pages seem to loop;
     * positions are mapped back with position % size. Otherwise the count is the list size, so an
     * empty urlList reports no pages.
     */
    @Override
    public int getCount() {
        return urlList.size() > 1 ? Integer.MAX_VALUE : urlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = LayoutInflater.from(mContext)
                .inflate(R.layout.item_station_banner_pic_layout, null);
        LinearLayout llLength = (LinearLayout) root.findViewById(R.id.ll_length);
        TextView tvLength = (TextView) root.findViewById(R.id.tv_length);
        SimpleImageView bannerImage = (SimpleImageView) root.findViewById(R.id.banner_image);
        // The modulo maps looping positions back to items. With 3 items, position 7 shows item 1.
        if (urlList.get(position % urlList.size()).isVideo()) {
            llLength.setVisibility(View.VISIBLE);
            bannerImage.setImageUrl(urlList.get(position % urlList.size()).getPicUrl());
            tvLength.setText(urlList.get(position % urlList.size()).getDuration());
            // The click handler reads the list again at tap time, so it plays whatever item is at
            // that index then. mContext must be an Activity, because it is cast before launching
            // the player.
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoModel model = new VideoModel("",
                            urlList.get(position % urlList.size()).getAccessUrl(),
                            urlList.get(position % urlList.size()).getPicUrl());
                    ColorfulBarVideoPlayer.launchActivity((Activity) mContext, model);
                }
            });
        } else {
            // GONE hides the panel so it takes no space on picture pages.
            llLength.setVisibility(View.GONE);
            bannerImage.setImageUrl(urlList.get(position % urlList.size()).getPicUrl());
        }
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
