/*
 * Pages full-size, center-cropped images for a list of Contents in a ViewPager. instantiateItem
 * builds an ImageView per position, loads the item's image URL through the imageLoader and options
 * inherited from ImageLoaderInterface, and adds the view to the container; destroyItem removes it
 * again. Tapping a page opens the Content stored in that view's tag.
 */
package com.tj.shz.ui.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class TopPagerAdapter extends PagerAdapter implements ImageLoaderInterface {
    private Context context;
    private List<Content> topContents;

    public TopPagerAdapter() {
    }

    public TopPagerAdapter(Context context, List<Content> topContents) {
        this.context = context;
        this.topContents = topContents;
    }

    @Override
    public int getCount() {
        // topContents is assigned only by the constructor that takes it, so this count throws
        // unless the adapter was built with the list.
        return topContents.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Content content = topContents.get(position);
        imageView.setTag(content);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content topContent = (Content) v.getTag();
                OpenHandler.openContent(context, topContent);
            }
        });
        imageLoader.displayImage(content.getImgUrl(), imageView, options);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView returned by instantiateItem, so the cast to View holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }


}
