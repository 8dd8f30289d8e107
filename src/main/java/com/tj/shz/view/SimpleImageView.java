/*
 * Shows an image from a URL: an empty or null URL sets the default background resource directly,
 * and any other URL is handed to GlideUtils.loaderImage with this view as the target.
 */
package com.tj.shz.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tj.shz.R;
import com.tj.shz.utils.GlideUtils;

/**
 * 按网址加载图片的 ImageView：setImageUrl 交给 Glide 加载（加载中显示默认底图），
 * 网址为空时只显示默认底图。
 */
public class SimpleImageView extends ImageView {

    public SimpleImageView(Context context) {
        super(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // TextUtils.isEmpty covers both null and the empty string.
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.mipmap.common_default_bg);
            return;
        }
        GlideUtils.loaderImage(getContext(), url, this);
    }
}
