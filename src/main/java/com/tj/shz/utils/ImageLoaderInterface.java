/*
 * Gathers one shared Universal-Image-Loader instance and a set of prebuilt DisplayImageOptions
 * that callers pass with each display request. As interface fields they are all public static
 * final and are built once, when the interface is first initialized. Every option set caches in
 * memory and on disk, honors EXIF orientation and decodes to RGB_565, which uses two bytes per
 * pixel instead of four. The sets differ in placeholder images, in exact scaling to the view size,
 * and in circle or rounded-corner displayers; optionsPhotoIssue is the same object as
 * optionsPhoto.
 */
package com.tj.shz.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tj.shz.R;

/**
 * 图片加载（Universal-Image-Loader，在 App.onCreate 中初始化）及各处使用的显示参数
 */
public interface ImageLoaderInterface {

    /**
     * getInstance returns the library singleton here, but the loader works only after it has been
     * configured, so display calls must come after that setup. optionsNoEmpty sets no
     * placeholders, so nothing replaces what the view shows while loading or after a failure.
     * optionsEmpty shows its fallback only for an empty URI or a failure.
     * RoundedBitmapDisplayer(10) rounds corners with a 10-pixel radius.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * 默认：加载中、空地址、失败都显示默认图
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.common_list_item_default_img)
            .showImageForEmptyUri(R.mipmap.common_list_item_default_img)
            .showImageOnFail(R.mipmap.common_list_item_default_img)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 用户头像：默认头像，圆形显示
     */
    DisplayImageOptions optionsPhoto = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.defaultavatar)
            .showImageForEmptyUri(R.mipmap.defaultavatar)
            .showImageOnFail(R.mipmap.defaultavatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new CircleBitmapDisplayer())
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 问政头像：默认头像，圆形显示
     */
    DisplayImageOptions optionsPhotoIssue = optionsPhoto;

    /**
     * 不显示任何默认图（视频封面等）
     */
    DisplayImageOptions optionsNoEmpty = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 加载中不显示默认图，空地址和失败时显示默认图
     */
    DisplayImageOptions optionsEmpty = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.common_default_bg)
            .showImageOnFail(R.mipmap.common_default_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 按控件尺寸精确缩放
     */
    DisplayImageOptions optionsXCexAll = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.common_default_bg)
            .showImageForEmptyUri(R.mipmap.common_default_bg)
            .showImageOnFail(R.mipmap.common_default_bg)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 按控件尺寸精确缩放，圆角显示
     */
    DisplayImageOptions optionsXCRex = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.common_default_round_bg)
            .showImageForEmptyUri(R.mipmap.common_default_round_bg)
            .showImageOnFail(R.mipmap.common_default_round_bg)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(10))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 活动详情：支持单位图标
     */
    DisplayImageOptions options_huodongdetail_backer = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_img)
            .showImageForEmptyUri(R.drawable.default_img)
            .showImageOnFail(R.drawable.default_img)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 活动详情：赞助商图标
     */
    DisplayImageOptions options_huodongdetail_sponsor = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_img)
            .showImageForEmptyUri(R.drawable.default_img)
            .showImageOnFail(R.drawable.default_img)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
}
