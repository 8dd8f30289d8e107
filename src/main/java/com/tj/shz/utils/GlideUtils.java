/*
 * Loads remote images into views through Glide, each public method fixing one combination of
 * placeholder and error drawables, caching, priority and a shape transform such as center crop,
 * rounded corners or a circle. Every ImageView method returns at once when the context is null,
 * starts an asynchronous request, then calls GrayUitls.setGray on the view straight away. The
 * color filter stays on the view, so it also covers the image Glide sets later. loaderGifORImage
 * makes two requests, downloading the file first to check its type. loadHomeTopBg fills a
 * LinearLayout's background and sets its height instead of loading into an ImageView.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.StringUtil;

import java.io.File;

public class GlideUtils {
    static int imageWidthPixels = 1024;
    static int imageHeightPixels = 768;
    /**
     * Radius in pixels passed to RoundedCorners by the three-argument loaderHanldeRoundImage.
     */
    private static int cornerRadius = 6;//默认圆角

    /**
     * Fetches the url as a file, checks its real format with BitmapUtils.getImageType rather than
     * the extension, then loads the same url again as a GIF or a plain image with the shared
     * options.
     */
    public static void loaderGifORImage(final Context context,final String url,final ImageView iv){
        if (context==null)return;

        final RequestOptions options = new RequestOptions().placeholder(R.mipmap.common_default_bg)
                .dontAnimate()
                .skipMemoryCache(true)
                .priority(Priority.NORMAL);

        // The file target takes none of the options, so the placeholder only appears once the
        // second request starts; until the download finishes the view is left untouched.
        Glide.with(context).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                String imageType = BitmapUtils.getImageType(resource);
                // asGif is used only for content detected as GIF, since decoding a still image
                // through asGif fails.
                if ("gif".equals(imageType)) {
                    Glide.with(context).asGif().load(url).apply(options).into(iv);
                }else {
                    Glide.with(context).load(url).apply(options).into(iv);
                }
            }
        });
        GrayUitls.setGray(iv);

    }

    /**
     * 爆料加载，按屏幕宽度的两倍请求缩放后的图片
     */
    public static void loaderImageWithBaoliao(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        // The memory cache is skipped but every variant is kept on disk, so repeated loads decode
        // from disk instead of fetching again.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.common_default_bg)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels from the default display; the request asks for twice this width,
        // e.g. a 1080 px wide screen gives imageUrl + "?imageView2/4/w/2160".
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        Glide.with(context).load(imageUrl+"?imageView2/4/w/"+(width*2)).apply(options).into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }

    /**
     * Unlike most loaders here the memory cache is kept, and with no error drawable Glide falls
     * back to the placeholder when the load fails.
     */
    public static void loaderImage(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.common_default_bg)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);

        Glide.with(context).load(imageUrl).apply(options).into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }
    /**
     * Only centerCrop is applied, so the image fills the view with its edges cut and its corners
     * stay square.
     */
    public static void loaderRoundImage(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.common_default_bg)
                .error(R.mipmap.common_default_bg)
                .dontAnimate()
                .skipMemoryCache(true)
                .priority(Priority.NORMAL);

        Glide.with(context).load(imageUrl).apply(options).into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }

    /**
     * Crops first and rounds afterwards, so the corners are cut from the final cropped bitmap;
     * imageRoundNum is in pixels and must be above zero, as RoundedCorners rejects zero or
     * negative radii.
     */
    public static void loaderHanldeRoundImage(Context context, String imageUrl, ImageView oList_PreviewView,int imageRoundNum) {
        if (context==null)return;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.common_default_round_bg)
                .error(R.mipmap.common_default_round_bg)
                .dontAnimate()
                .skipMemoryCache(true)
                .transform(new CenterCrop(), new RoundedCorners(imageRoundNum))
                .priority(Priority.NORMAL);

        Glide.with(context).load(imageUrl).apply(options).into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }
    /**
     * Same transform pair as the overload above, but with the fixed cornerRadius of 6 px, and
     * without dontAnimate.
     */
    public static void loaderHanldeRoundImage(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.common_default_round_bg)
                .error(R.mipmap.common_default_round_bg)
                .skipMemoryCache(true)
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .priority(Priority.NORMAL);

        Glide.with(context).load(imageUrl).apply(options).into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }

    /**
     * Rounds all four corners with the given radius. The transform call replaces the
     * earlier centerCrop in the options, so the image is not center-cropped here.
     */
    public static void loaderRoundImageLeftTB(Context context, String imageUrl, ImageView oList_PreviewView,int radius) {
        if (context==null)return;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.common_default_round_bg)
                .error(R.mipmap.common_default_round_bg)
                .dontAnimate()
                .skipMemoryCache(true)
                .transform(new RoundedCorners(radius))
                .priority(Priority.NORMAL);

        Glide.with(context).load(imageUrl).apply(options).into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }

    /**
     * Same options as loaderRoundImageLeftTB; RoundedCorners rounds all four corners by the same
     * radius.
     */
    public static void loaderRoundImageLeftRightT(Context context, String imageUrl, ImageView oList_PreviewView,int radius) {
        if (context==null)return;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.common_default_round_bg)
                .error(R.mipmap.common_default_round_bg)
                .dontAnimate()
                .skipMemoryCache(true)
                .transform(new RoundedCorners(radius))
                .priority(Priority.NORMAL);

        Glide.with(context).load(imageUrl).apply(options).into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }
    /**
     * Circle shape comes from GlideCircleTransform built with the context; neither a placeholder
     * nor an error drawable is set.
     */
    public static void loaderGlideCircleImage(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        Glide.with(context)
                .load(imageUrl)
                .skipMemoryCache(true)
                .transform(new GlideCircleTransform(context))
                .into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }

    /**
     * Same as loaderGlideCircleImage plus icon_default_bg_szh while loading and on failure; those
     * drawables are not passed through the circle transform.
     */
    public static void loaderGlideCircleImageIC(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.mipmap.icon_default_bg_szh)
                .error(R.mipmap.icon_default_bg_szh)
                .skipMemoryCache(true)
                .transform(new GlideCircleTransform(context))
                .into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }
    /**
     * Circle via GlideCircleRedTransform; the memory cache is not skipped here, so a repeated url
     * can be served from memory.
     */
    public static void loaderGlideREDCircleImage(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.mipmap.icon_default_bg_szh)
                .error(R.mipmap.icon_default_bg_szh)
                .transform(new GlideCircleRedTransform(context))
                .into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }
    /**
     * No transform is set, so Glide picks one from the view's scale type (center-inside for
     * FIT_XY) and the view then scales the result; the method itself enforces no 4:3 ratio.
     */
    public static void loaderImage4_3_fitxy(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        Glide.with(context)
                .load(imageUrl)
                .skipMemoryCache(true)
                .error(R.mipmap.common_default_round_bg)
                .placeholder(R.mipmap.common_default_round_bg)
                .dontAnimate()
                .into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }

    /**
     * CircleCrop center-crops to a square and masks it to a circle; no placeholder or error
     * drawable is set.
     */
    public static void loaderCircleCropImage(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        Glide.with(context)
                .load(imageUrl)
                .skipMemoryCache(true)
                .transform(new CircleCrop())
                .into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }
    public static void loaderCircleCropImagePhoto(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.defaultavatar)
                .error(R.mipmap.defaultavatar)
                .dontAnimate()
                .skipMemoryCache(true)
                .priority(Priority.NORMAL);
        // The builder-level transform comes after apply(options), so CircleCrop replaces the
        // options' centerCrop, while defaultavatar from the options still shows while loading and
        // on failure.
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .skipMemoryCache(true)
                .transform(new CircleCrop())
                .into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }
    /**
     * Like loaderImage4_3_fitxy this sets no transform, so the view's own scale type decides
     * cropping or fitting; default_img covers loading and failure.
     */
    public static void loaderImageDefaultScaleType(Context context, String imageUrl, ImageView oList_PreviewView) {
        if (context==null)return;

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .dontAnimate()
                .skipMemoryCache(true)
                .priority(Priority.NORMAL);

        Glide.with(context).load(imageUrl).apply(options).into(oList_PreviewView);
        GrayUitls.setGray(oList_PreviewView);

    }

    /**
     * Sets the downloaded image as the layout's background, then resizes the layout to full width
     * and to status bar height plus 50 dp; no grey filter is applied here.
     */
    public static void loadHomeTopBg(Context mContext, LinearLayout topLayout, String url) {
        // When StringUtil.isEmpty reports the url empty, nothing is loaded and the layout params
        // stay unchanged.
        if (!StringUtil.isEmpty(url)){
            // The format is chosen only by the url ending in ".gif", unlike loaderGifORImage,
            // which inspects the downloaded file.
            if (url.endsWith(".gif")){
                Glide.with(mContext).asGif().load(url).into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        // A plain target does not start animations the way an ImageView target
                        // does, so the GIF is started here or the background would show a frozen
                        // frame.
                        resource.start();
                        topLayout.setBackground(resource);
                        // Height in pixels is the sum, e.g. a 72 px status bar plus 150 px from
                        // dip2px(50) gives 222 px; the width matches the parent.
                        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,BarUtils.getStatusBarHeight(mContext) + Utils.dip2px(mContext,50)));
                    }
                });
            }else {
                Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Wraps the bitmap so it can serve as a background Drawable.
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        topLayout.setBackground(drawable);
                        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,BarUtils.getStatusBarHeight(mContext) + Utils.dip2px(mContext,50)));
                    }
                });
            }

        }
    }
}
