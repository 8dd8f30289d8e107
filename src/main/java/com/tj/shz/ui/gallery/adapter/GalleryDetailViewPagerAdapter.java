/*
 * Feeds a ViewPager of gallery images, building each page from one Image in the given list. Images
 * flagged as ads show the first ad's picture and open that ad's target on click. Other images load
 * into a zoomable PhotoView with a progress bar and share the photo-tap listener passed to the
 * constructor. Views are inflated fresh in instantiateItem and dropped in destroyItem, with the
 * view itself serving as the page key.
 */
package com.tj.shz.ui.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tj.shz.R;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.Image;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryDetailViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<RelativeLayout> views;
    private List<Image> list;
    private PhotoViewAttacher.OnPhotoTapListener listener;

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Keeps the caller's list, so later changes to it need notifyDataSetChanged to reach the
     * pager.
     */
    public GalleryDetailViewPagerAdapter(Context context, List<Image> list, PhotoViewAttacher.OnPhotoTapListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Image image = this.list.get(position);
        View v = null;
        // An ad type of 1 selects the ad layout; any other value falls to the photo branch.
        if (image.getIsHasADType() == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.gallery_detail_list_item_ad, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.gallery_detail_item_adimageview);
            // Stays empty when the image has no ads; otherwise only the first ad's URL is used.
            String adSrc = "";
            List<Ad> listAd = image.getmListAd();
            if (listAd != null && listAd.size() > 0) {
                adSrc = listAd.get(0).getImgUrl();
            }
            // The Image goes on the view's tag so the click handler reads it back from the clicked
            // view.
            v.setTag(image);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Image image = (Image) v.getTag();
                    Ad ad = null;
                    if (image != null && image.getmListAd() != null && image.getmListAd().size() > 0) {
                        // Takes the first ad only when the list has one, like the load above.
                        ad = image.getmListAd().get(0);
                    }
                    if (ad != null) {
                        // The ad type picks the target. Link opens WebActivity with the link as
                        // its data URI, INNER_LINK opens the ad content in the app, and any other
                        // type shows the title and text through openWebBox.
                        if (ad.getType() == Ad.Type.Link) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.setData(Uri.parse(ad.getLink()));
                            // NEW_TASK lets startActivity work when context is not an Activity,
                            // such as an application context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (ad.getType() == Ad.Type.INNER_LINK) {
                            OpenHandler.openContent(context, ad.getContent());
                        } else {
                            OpenHandler.openWebBox(context, ad.getTitle(), ad.getAdText());
                        }
                    }
                }
            });

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.common_default_bg)
                    .placeholder(R.mipmap.common_default_bg)
                    .priority(Priority.NORMAL);
            // The ad picture gets no progress bar; the placeholder fills the view until loading
            // ends.
            Glide.with(context)
                    .load(adSrc)
                    .apply(options)
                    .into(imageView);

        } else {
            v = LayoutInflater.from(context).inflate(R.layout.gallery_detail_list_item, null);
            PhotoView photoView = (PhotoView) v.findViewById(R.id.gallery_detail_list_item_imageview);
            // Declared final so the Glide callbacks below can hide it.
            final ProgressBar loadingPb = (ProgressBar) v.findViewById(R.id.progress_bar);
            photoView.setOnPhotoTapListener(this.listener);
            final String url = image.getImgUrl();
            // Shown before the request starts; both callbacks hide it, on success and on failure
            // alike.
            showProgressBar(loadingPb);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.common_default_bg)
                    .placeholder(R.mipmap.common_default_bg)
                    .priority(Priority.NORMAL);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            hideProgressBar(loadingPb);
                            // Returning false lets Glide still put the error drawable into the
                            // view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            hideProgressBar(loadingPb);
                            return false;
                        }
                    })
                    .into(photoView);
        }
        container.addView(v);
        return v;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        container.removeView((View) object);
    }

    public Image getItem(int position) {
        // position <= size - 1 is the upper bound. With an empty list that bound is -1, so every
        // index returns null.
        if (list != null && position <= list.size() - 1) {
            return list.get(position);
        }
        return null;
    }
    private void showProgressBar(ProgressBar loadingPb){
        if(loadingPb!=null){
            loadingPb.setVisibility(View.VISIBLE);
        }
    }
    private void hideProgressBar(ProgressBar loadingPb){
        if(loadingPb!=null){
            loadingPb.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
