/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching Intent, starting at
 * a given position and showing a one-based "current/total" counter in the title. initEventAndData
 * reads both extras and hands the URL list to PictureListAdapter, which reports a huge page count
 * and wraps each page index back onto the list, so swiping never reaches an end. Each page is a
 * PhotoFragment that loads its URL with Glide into a zoomable PhotoView, shows a progress bar
 * until the load ends, and closes the activity on tap. ImagesViewPagerAdapter is a view-based
 * pager adapter that builds one layout per URL up front.
 */
package com.tj.shz.ui.gallery.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tj.shz.R;
import com.tj.shz.listener.SimplePageChangeListener;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.ImageOriginPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagesActivity extends BaseActivityByDust {

    @ViewInject(R.id.title)
    private TextView title;//标题

    @ViewInject(R.id.images_view_pager)
    private ImageOriginPager viewPager;

    //当前图片的位置
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    //图集链接地址
    public static final String EXTRA_IMG_URLS_ARRAY = "img_urls_array";

    /**
     * Start page read from EXTRA_CURRENT_IMG_POSITION; it defaults to 0 when the extra is absent.
     */
    private int position = 0;
    private ArrayList<String> imgs = null;

    /**
     * Sets a one-based "n/total" title on page change and does nothing when the list is null or
     * empty, where the size would be zero.
     */
    SimplePageChangeListener pageChangeListener = new SimplePageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            super.onPageSelected(i);
            if (imgs != null && imgs.size() != 0) {
                title.setText(i + 1 + "/" + imgs.size());
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_images;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        position = getIntent().getIntExtra(EXTRA_CURRENT_IMG_POSITION, 0);
        // The extra must hold a non-empty ArrayList of URL strings, because the title line below
        // takes its size and divides by it.
        imgs = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMG_URLS_ARRAY);


        PictureListAdapter adapter = new PictureListAdapter(getSupportFragmentManager(), imgs);
        viewPager.setAdapter(adapter);
        // The counter is one-based, and the modulo keeps it in range past the end of the list:
        // position 7 with 5 URLs gives 7 % 5 + 1 = 3, shown as "3/5".
        title.setText((position) % imgs.size() + 1 + "/" + imgs.size());
        // Jumps to the start page with smooth scrolling. Since getCount is Integer.MAX_VALUE, a
        // page index equals a list index only on the first pass through the list.
        viewPager.setCurrentItem(position, true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Same wrap as the initial title: with 4 URLs, page 9 shows 9 % 4 + 1 = 2, that is
                // "2/4".
                title.setText((i) % imgs.size() + 1 + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Event(R.id.img_back)
    private void onClickBack(View view) {
        finish();
    }

    /**
     * One gallery page. It keeps its URL in the fragment arguments, loads it into a PhotoView with
     * Glide and closes the host activity when the photo is tapped.
     */
    public static class PhotoFragment extends Fragment {
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host activity is kept here as the Glide context for the load in onCreateView.
            context = activity;
        }

        PhotoView pv_house_photo;
        RelativeLayout view = null;
        Activity context;
        PhotoViewAttacher.OnViewTapListener onViewTapListener = new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                // A single tap anywhere on the photo closes the whole gallery, not just this page.
                getActivity().finish();
            }
        };

        //photoUrl
        public static final String CSTRHOUSEPHOTO = "photoUrl";
        private String photoUrl;
        ProgressBar loadingPb;

        /**
         * Puts the URL in the arguments Bundle rather than a field, so it comes back when the
         * fragment manager recreates the fragment from saved state.
         */
        public static PhotoFragment newInstance(String photoUrl) {
            PhotoFragment photofragment = new PhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(CSTRHOUSEPHOTO, photoUrl);
            photofragment.setArguments(bundle);
            return photofragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // photoUrl stays null when no arguments were set, as with a fragment not built
                // through newInstance.
                photoUrl = (String) getArguments().getSerializable(CSTRHOUSEPHOTO);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The inflated layout is kept in the view field, so a second onCreateView on the same
            // fragment reuses it and only re-runs the listener and load steps below.
            if (view == null) {
                view = (RelativeLayout) inflater.inflate(R.layout.gallery_detail_list_item, null);
                pv_house_photo = (PhotoView) view.findViewById(R.id.gallery_detail_list_item_imageview);
                loadingPb = (ProgressBar) view.findViewById(R.id.progress_bar);
            }
            pv_house_photo.setOnViewTapListener(onViewTapListener);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.common_default_bg)
                    .priority(Priority.NORMAL);
            // The progress bar is shown before the request starts. Both listener callbacks hide
            // it, so it goes away whether the load succeeds or fails.
            showProgressBar(loadingPb);
            Glide.with(context)
                    .load(photoUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            hideProgressBar(loadingPb);
                            // Returning false lets Glide go on to show the error drawable in the
                            // PhotoView.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            hideProgressBar(loadingPb);
                            // Returning false lets Glide put the drawable into the PhotoView as
                            // usual.
                            return false;
                        }
                    })
                    .into(pv_house_photo);

            return view;
        }

        /**
         * Tolerates null, so a layout without the progress_bar id still loads its image.
         */
        private void showProgressBar(ProgressBar loadingPb) {
            if (loadingPb != null) {
                loadingPb.setVisibility(View.VISIBLE);
            }
        }

        private void hideProgressBar(ProgressBar loadingPb) {
            if (loadingPb != null) {
                loadingPb.setVisibility(View.GONE);
            }
        }
    }

    //    图集查看viewpager 的 adapter
    class PictureListAdapter extends FragmentStatePagerAdapter {
        public List<String> photoList = new ArrayList<>();

        /**
         * Stores the caller's list itself, replacing the empty default list.
         */
        public PictureListAdapter(FragmentManager fm, List<String> photoList) {
            super(fm);
            this.photoList = photoList;
        }

        @Override
        public Fragment getItem(int position) {
            // Wraps the virtual page index onto the list: with 3 URLs, page 4 maps to 4 % 3 = 1,
            // the second URL. A new fragment is made on each call.
            position = position % photoList.size();
            return PhotoFragment.newInstance(photoList.get(position));
        }

        @Override
        public int getCount() {
            // A non-empty list reports Integer.MAX_VALUE pages so the pager can keep swiping. A
            // null or empty list gives 0 pages, so getItem is not asked to take a modulo by zero.
            return photoList == null || photoList.size() == 0 ? 0 : Integer.MAX_VALUE;
        }
    }

    // 图集查看viewpager 的 adapter
    class ImagesViewPagerAdapter extends PagerAdapter implements ImageLoaderInterface {
        private Context context;
        private ArrayList<RelativeLayout> views;
        private ArrayList<String> list;
        private PhotoViewAttacher.OnPhotoTapListener listener;

        @Override
        public int getCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        /**
         * setList must run before instantiateItem. It builds one inflated layout per URL, tagged
         * with that URL, and instantiateItem only hands out those prebuilt views. A null list
         * leaves views as they were and getCount at 0.
         */
        public void setList(ArrayList<String> list) {
            this.list = list;
            if (this.list == null) {
                return;
            }
            views = new ArrayList<>();
            for (int i = 0; i < this.list.size(); i++) {
                String url = this.list.get(i);
                RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.gallery_detail_list_item, null);
                v.setTag(url);
                views.add(v);
            }
        }

        public ImagesViewPagerAdapter(Context context, PhotoViewAttacher.OnPhotoTapListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view for this position, so the same view object is added and
            // removed as the page comes and goes.
            RelativeLayout v = views.get(position);
            PhotoView photoView = (PhotoView) v.findViewById(R.id.gallery_detail_list_item_imageview);
            ProgressBar loadingPb = (ProgressBar) v.findViewById(R.id.progress_bar);
            photoView.setOnPhotoTapListener(this.listener);

            String url = (String) v.getTag();

            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in views so instantiateItem can add it again.
            if (views != null && position < views.size()) {
                container.removeView(views.get(position));
            }

        }

        public String getItem(int position) {
            // Checks the bound against size - 1. For an empty list that is -1, so every index from
            // 0 up returns null.
            if (list != null && position <= list.size() - 1) {
                return list.get(position);
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, since instantiateItem returns the view.
            return arg0 == arg1;
        }
    }
}
