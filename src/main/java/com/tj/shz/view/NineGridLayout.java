/*
 * Shows up to nine images in a grid sized from the available width. setImages copies the lists,
 * picks the column count and creates one image view for each URL. onMeasure and onLayout then use
 * that column count and cellSize to size the cells and place them in row order. A tap opens the
 * image viewer on the full list of large-image URLs at the tapped index.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.myshow.bean.MyShowListBean;
import com.tj.shz.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 9 张，1 张占整行，4 张排成 2 列，其余 3 列；点击一张打开大图浏览（原图地址，没有原图时用缩略图）
 */
public class NineGridLayout extends ViewGroup {

    /**
     * URLs past this count are dropped.
     */
    public static final int MAX_COUNT = 9;

    /**
     * Gap between cells: 4dp converted to pixels.
     */
    private final int spacing;
    private final ArrayList<String> urls = new ArrayList<>();
    private final ArrayList<String> bigUrls = new ArrayList<>();
    /**
     * Set by setImages and read by measure and layout, so it matches the current children.
     */
    private int columns = 3;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 列表中的一条秀秀：缩略图地址、原图地址（与缩略图一一对应）；调用方会复用这些列表，这里保存副本
     */
    public void setUrlList(List<String> urlList, List<String> bigUrlList, List<MyShowListBean.DataBean.ListBean.PicBean> picList) {
        setImages(urlList, bigUrlList);
    }

    protected void setImages(List<String> urlList, List<String> bigUrlList) {
        urls.clear();
        bigUrls.clear();
        if (urlList != null) {
            for (int i = 0; i < urlList.size() && i < MAX_COUNT; i++) {
                urls.add(urlList.get(i));
                String big = bigUrlList != null && i < bigUrlList.size() ? bigUrlList.get(i) : null;
                // A missing, null or empty large URL falls back to the thumbnail, so bigUrls holds
                // exactly one entry for each shown image.
                bigUrls.add(big == null || big.isEmpty() ? urlList.get(i) : big);
            }
        }
        int n = urls.size();
        // Example: 1 image gives 1 column, 4 give a 2x2 block, and 5 give 3 columns over 2 rows.
        columns = n == 1 ? 1 : (n == 4 ? 2 : 3);
        removeAllViews();
        for (int i = 0; i < n; i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A copy is passed so that a later setImages call, which clears bigUrls, does
                    // not change the list the viewer received.
                    OpenHandler.openImagesActivity(getContext(), new ArrayList<>(bigUrls), position);
                }
            });
            addView(imageView);
            GlideUtils.loaderImage(getContext(), urls.get(i), imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount();
        if (n == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        // A single image is two-thirds as tall as it is wide: width 900 gives a 900-wide cell that
        // is 600 tall.
        int cellHeight = columns == 1 ? cell * 2 / 3 : cell;
        // Ceiling division: 5 images in 3 columns need 2 rows.
        int rows = (n + columns - 1) / columns;
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // Example: 3 columns, width 300, spacing 6: cell (300 - 12) / 3 = 96, and 2 rows give 96 *
        // 2 + 6 = 198.
        setMeasuredDimension(width, rows * cellHeight + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        int cellHeight = columns == 1 ? cell * 2 / 3 : cell;
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int col = i % columns;
            // Cells start at the left edge; with 2 columns the block takes two thirds of the width
            // instead of stretching.
            int left = col * (cell + spacing);
            int top = row * (cellHeight + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cellHeight);
        }
    }

    private int cellSize(int width) {
        // 2 列时格子与 3 列同宽，1 列时占整行
        int cols = columns == 2 ? 3 : columns;
        // Clamped at 0 so a very narrow width never gives a negative cell size.
        return Math.max(0, (width - (cols - 1) * spacing) / cols);
    }
}
