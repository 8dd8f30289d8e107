/*
 * Dot indicator for a ViewPager. setViewPager registers this view as the page listener, builds one
 * oval dot per adapter page and highlights the current one; each later page selection recolours
 * all the dots. Dots are built only in setViewPager, so the dot count follows the adapter's page
 * count as it stood at that call.
 */
package com.tj.shz.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的圆点页码指示器：每页一个点，当前页的点高亮。
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Context used to size and create the dots; replacing it through setContext affects only dots
     * built afterwards.
     */
    private Context mContext;
    private ViewPager viewPager;
    private int selectedColor = Color.parseColor("#E60012");
    private int normalColor = Color.parseColor("#CCCCCC");

    public CircleIndicator(Context context) {
        super(context);
        init(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first, so it no longer drives these dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        createIndicators();
    }

    private void createIndicators() {
        removeAllViews();
        // A pager without an adapter counts as zero pages, and zero pages also leave the indicator
        // empty.
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        // 只有一页时不显示指示器
        if (count <= 1) {
            return;
        }
        // Dots are 6 dp with 3 dp on each side: at density 3 that is 18 px dots with 9 px margins,
        // so neighbours sit 18 px apart.
        float density = mContext.getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(mContext);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
        // Highlights the pager's current page at once instead of waiting for the next selection.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A fresh drawable per dot, because recolouring one shared drawable would tint every
            // dot alike.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // A position beyond the dot count highlights nothing.
            d.setColor(i == position ? selectedColor : normalColor);
            getChildAt(i).setBackground(d);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
