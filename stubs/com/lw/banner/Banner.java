/* Stand-in for the small com.lw.banner library (not served by any registry): a FrameLayout holding a ViewPager
   that shows the items of setImages as pages made and filled by the app's ImageLoaderInterface, with the given
   page margin, the neighbouring pages peeking in by the left/right page widths (px), and the page transformer.
   init() builds the pages; with more than one item they repeat endlessly both ways, so the page-change listener
   gets looped positions that getRealPosition maps back to item indexes. With auto play on, the next page shows
   every delay time (paused while a finger is down). A tap on a page calls the item-click listener with the
   item index. */
package com.lw.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    public interface OnItemClickListener {
        void callBack(int position);
    }

    /** With more than one item the pager holds this many rounds of them and starts in the middle. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager mPager;
    private List<?> mImages = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private int mDelayTime = 3000;
    private boolean mAutoPlay = true;
    private int mLeftPageWidth;
    private int mRightPageWidth;
    private OnItemClickListener mItemClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mPager.getAdapter();
            if (!mAutoPlay || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int next = mPager.getCurrentItem() + 1;
            mPager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        mPager.setClipToPadding(false);
        mPager.setClipChildren(false);
        mPager.setOffscreenPageLimit(2);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? new ArrayList<>() : images;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        mPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setPageMargin(int pageMargin) {
        mPager.setPageMargin(pageMargin);
        return this;
    }

    public Banner setLeftPageWidth(int leftPageWidth) {
        mLeftPageWidth = leftPageWidth;
        mPager.setPadding(mLeftPageWidth, 0, mRightPageWidth, 0);
        return this;
    }

    public Banner setRightPageWidth(int rightPageWidth) {
        mRightPageWidth = rightPageWidth;
        mPager.setPadding(mLeftPageWidth, 0, mRightPageWidth, 0);
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /** Builds the pages from the items and starts auto play when it is on. */
    public Banner init() {
        removeCallbacks(mPlayTask);
        mPager.setAdapter(new PagesAdapter());
        int start = mImages.size() > 1 ? mImages.size() * (LOOP_ROUNDS / 2) : 0;
        mPager.setCurrentItem(start, false);
        if (mAutoPlay) {
            postDelayed(mPlayTask, mDelayTime);
        }
        return this;
    }

    /** The item index shown at a (looped) pager position. */
    public int getRealPosition(int position) {
        return mImages.isEmpty() ? 0 : position % mImages.size();
    }

    public Banner setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mPlayTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoPlay) {
            removeCallbacks(mPlayTask);
            postDelayed(mPlayTask, mDelayTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay && mPager.getAdapter() != null) {
            removeCallbacks(mPlayTask);
            postDelayed(mPlayTask, mDelayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size() > 1 ? mImages.size() * LOOP_ROUNDS : mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = getRealPosition(position);
            View page = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImages.get(real), page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.callBack(real);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
