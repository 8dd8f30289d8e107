/*
 * Central table of integer style codes for home-page modules, detail pages and the list styles of
 * news, video, gallery, topic, vote, live, activity, ad and audio content. typeTheme turns a theme
 * string from data into one of these codes. The flag methods test a code against fixed groups to
 * decide layout details such as a divider line, full-screen video or a full-width ad. Codes are
 * plain ints and some values repeat across groups, so a code only makes sense within the group it
 * was read for.
 */
package com.tj.shz.styletype;

import android.text.TextUtils;

/**
 * 类的说明:样式
 *
 * @Package com.tj.shz.styletype
 */

public class StyleType {

    //首页本地写死样式
    //首页推荐
    public static final int HOME_ROCOMMED = 1;
    //首页新闻三种样式
    public static final int HOME_NEWS_RelImageRight = 2;
    public static final int HOME_NEWS_RelImageLeft = 3;
    public static final int HOME_VIDEO_TILE = 4;  //视频


//    numcol：2，3 列数 widescreen：普通视频 thumbwidescreen：小视频
    public static final int HOME_VIDEO_WIDESCREEN = 5;//视频
    /**
     * 23 sits apart from the other home video codes (4, 5, 21, 22); matching is by value, so
     * declaration order has no effect.
     */
    public static final int HOME_VIDEO_WideScreen_SUSPEND = 23;//视频悬浮

    //画廊
    //minnum="3" maxnum="5" thumbtile：大图  thumbwidescreen：小图
    public static final int HOME_GALLERY_THREE_TILE_Left = 6; //画廊
    public static final int HOME_GALLERY_THREE_TILE_Right = 7; //画廊
    public static final int HOME_GALLER_SIMPLE = 26; //画廊

    //无详情H5
    public static final int HOME_GALLER_TILE=8;   //thumbtile
    public static final int HOME_GALLER_WIDESCREEN=24;

    //直播
    //listsize=3  numcol=2  listpicstyle=thumbwidescreen
    public static final int HOME_LIVE_WIDESCREEN_NORM = 9;   //直播普通

    //专题
    //listsize=4 listpicstyle=listpic_mini
    public static final int HOME_TOPIC_WIDESCREEN_NORM = 10;  //普通
    public static final int HOME_TOPIC_WIDESCREEN_MINIMAL = 11;  //迷你

    //投票
    //q_col=1卡片样式 1:一列, 2:二列
    public static final int HOME_VOTE_WIDESCREEN_NORM = 12;   //投票普通
    //活动
    //itemshowtype=2： 卡片样式 1为无图卡片 2为有图卡片
    public static final int HOME_HUODONG_WIDESCREEN_NORM = 14;   //活动普通
    //itemshowtype=3
    public static final int HOME_HUODONG_WIDESCREEN_REFRESHING = 15;   //活动清新

    public static final int HOME_COMPISITE_MIXTURE_GALLER_NEWS = 16;
    public static final int HOME_COMPISITE_MIXTURE_FIRST_LINE = 17;
    public static final int HOME_COMPISITE_MIXTURE_REFRSHING = 18;
    public static final int HOME_COMPISITE_MIXTURE_PinCYCLE = 19;
    public static final int HOME_COMPISITE_MIXTURE_MI_MOUSE = 20;

    public static final int HOME_VIDEO_MOVICE_THREE = 21;
    public static final int HOME_VIDEO_LOOK_INFO=22;

    public static final int HOME_AD_NORM = 13;   //单图广告位
    /**
     * 132 lies between VOTE_STYLE_1 (131) and VOTE_STYLE_3 (133), and flagSingle treats 132 as a
     * full-width ad whatever group it came from.
     */
    public static final int HOME_AD_LUXURY = 132;   //奢侈品广告 富媒体

    //首页样式
    public static final int HOME_NEWS=25;  //新闻列表样式

    public static final int HOME_EXPLICIKLINK_Simple = 31;
    public static final int HOME_AUDIO_Simple = 32;
    public static final int HOME_AUDIO_Normal = 33;

    //详情样式
    public static final int DETAIL_STYLE_0 = 0;// 无详情
    /**
     * The values 1 to 3 equal HOME_ROCOMMED, HOME_NEWS_RelImageRight and HOME_NEWS_RelImageLeft,
     * so a flag method given a detail code answers as if it were a home code; for example,
     * flagHomeHasLine(2) is true.
     */
    public static final int DETAIL_STYLE_1 = 1;// 标准详情
    public static final int DETAIL_STYLE_2 = 2;// 带分享、评论、点赞
    public static final int DETAIL_STYLE_3 = 3;// 带附件的详情

    //新闻列表样式
    public static final int NEWS_STYLE_0 = 150;// 无图，RecyclerView分割线有左右间距
    public static final int NEWS_STYLE_1 = 151;// 小图，RecyclerView分割线无左右间距
    public static final int NEWS_STYLE_2 = 152;// 大图，带有置顶图标
    public static final int NEWS_STYLE_3 = 153;// 无图，GridView
    public static final int NEWS_STYLE_4 = 154;// 大图，GridView，带图集、视频、三图样式

    //视频列表样式
    public static final int VIDEO_STYLE_0 = 190;// 无缩略图，GridView，无入驻媒体
    /**
     * 190 and 191 are the codes flagCompositeVideo accepts; 193 is the only video code in
     * flagCompositeHasLine's set.
     */
    public static final int VIDEO_STYLE_1 = 191;// 含缩略图，GridView，无入驻媒体
    public static final int VIDEO_STYLE_2 = 192;// 轮播样式
    public static final int VIDEO_STYLE_3 = 193;// 含缩略图，RecyclerView
    public static final int VIDEO_STYLE_4 = 194;// GridView，有入驻媒体

    //画廊列表样式
    public static final int GALLERY_STYLE_0 = 160;// 静态轮播，首页轮播
    public static final int GALLERY_STYLE_1 = 161;// 静态轮播，文章内嵌入图集
    public static final int GALLERY_STYLE_2 = 162;// 130*130小图布局
    public static final int GALLERY_STYLE_3 = 163;// PinterestSelf布局
    public static final int GALLERY_STYLE_4 = 164;// PinterestSelf布局
    public static final int GALLERY_STYLE_5 = 165;// PinterestSelf布局
    public static final int GALLERY_STYLE_6 = 166;// PinterestSelf布局
    //专题列表样式
    public static final int SPECIAL_STYLE_0 = 170;// 无图，RecyclerView分割线有左右间距
    public static final int SPECIAL_STYLE_1 = 171;// 小图，RecyclerView分割线无左右间距
    public static final int SPECIAL_STYLE_3 = 173;// 大图，RecyclerView分割线有左右间距

    //投票列表样式
    public static final int VOTE_STYLE_Normal = 130;// 普通
    public static final int VOTE_STYLE_1 = 131;// 新样式
    public static final int VOTE_STYLE_3 = 133;

    //直播列表样式
    public static final int TSLIVE_Normal = 140;// 普通
    /**
     * Of the live list codes, 140 and 142 are in flagCompositeHasLine's set, while 141 and 143 are
     * not.
     */
    public static final int TSLIVE_Widescreen = 141;// 宽屏
    public static final int TSLIVE_Simple = 142;// 简洁
    public static final int TSLIVE_WITH_TIME = 143;// 直播带时间轴样式

    //活动列表样式
    public static final int HUODONG_Minimal = 112;// 右侧缩略图
    public static final int HUODONG_Norm = 111;// 缩略图
    public static final int HUODONG_Simple = 110;// 无缩略图
    public static final int HUODONG_Templ = 113;// 模板
    public static final int HUODONG_WITH_RIGHT_CARD = 116;// 右侧卡片

    //广告样式
    public static final int AD_STYLE_N = 181;//空白
    public static final int AD_STYLE_S = 180; // 底层轮播
    public static final int AD_STYLE_2 = 182;  // 滚动文字
    public static final int AD_STYLE_3 = 183;  // 滚动文字


    /*******************新版样式********************/
    public static final int HOME_HUODONG=271;//首页未加入--活动--列表样式
    /**
     * All six new-style home codes (271, 273, 274, 277, 278, 279) are among those flagHomeHasLine
     * accepts.
     */
    public static final int HOME_LIVE=274;//首页未加入--直播--列表样式
    public static final int HOME_AD=278;//广告-列表样式(rss)
    public static final int HOME_TOPIC=277;//专题-列表样式
    public static final int HOME_VIDEO=279;//视频
    public static final int HOME_VOTE=273;//投票-列表样式
    public static final int HOME_HUODONG_SIMPLE = 28;//活动简洁样式
    //谁直播
    public static final int HOME_LIVE_WIDESCREEN_SIMPLE = 29;   //直播简洁，需要有预约模块
    public static final int HOME_VOTE_WIDESCREEN_SIMPLE = 30;   //投票简约


    /**
     * Audio list codes run from 1111 to 1115; only 1114 and 1111 count as audio for
     * flagCompositeAudio.
     */
    public static final int AUDIO_Normal = 1114;   //音频普通样式
    public static final int AUDIO_Two_Pul = 1113;   //音频两列直播和分数样式
    public static final int AUDIO_Three_Pul = 1112;   //音频三列多个和自动轮播样式 轮询滚动
    public static final int AUDIO_LEFT_IMAGE = 1115;//音频左图
    public static final int AUDIO_Simple = 1111;   //新闻行间音频简单样式
    public static final int EXPLICIKLINK_Simple = 1121;   //明链行间音频简单样式


    //判断类型，转类型值
    public static int typeTheme(String theme) {
        int style = 0;
        // Null or empty input yields 0 without parsing.
        if (TextUtils.isEmpty(theme)) {
            return style;
        }
        // Underscores are stripped first, e.g. "1_5_0" becomes "150" and parses to NEWS_STYLE_0.
        if (theme.contains("_")) {
            theme = theme.replace("_", "").trim();
            //针对一例代码
            if (theme.contains("-")) {
                // Hyphens are stripped only inside this branch, so "1-5_0" becomes "150" but
                // "1-50" keeps its hyphen and fails to parse.
                theme = theme.replace("-", "").trim();
            }
        }
        // Any text that is still not a plain decimal integer throws NumberFormatException to the
        // caller; nothing here catches it.
        style = Integer.valueOf(theme);
        return style;
    }

    public static boolean flagHomeHasLine(int flag) {
        boolean b = false;
        // True for the home module codes listed, e.g. 25 or 279; HOME_VIDEO_TILE (4) and
        // HOME_VIDEO_WIDESCREEN (5) are not in the list and give false.
        if (flag == HOME_NEWS
                || flag == HOME_NEWS_RelImageRight
                || flag == HOME_NEWS_RelImageLeft
                || flag == HOME_VIDEO
                || flag == HOME_LIVE
                || flag == HOME_TOPIC
                || flag == HOME_VOTE
                || flag == HOME_AD
                || flag == HOME_HUODONG
                || flag==HOME_GALLER_SIMPLE
                || flag==HOME_LIVE_WIDESCREEN_SIMPLE
                || flag==HOME_COMPISITE_MIXTURE_GALLER_NEWS
                ) {

            b = true;
        }

        return b;
    }

    /**
     * 复合专区显示去掉分割线
     *
     * @param flag
     */
    public static boolean flagCompositeHasLine(int flag) {
        boolean b = false;
        // Returns true for the listed list-style codes, e.g. 150 and 152, and false for the
        // others, such as NEWS_STYLE_3 (153) or VIDEO_STYLE_0 (190).
        if (
                flag == NEWS_STYLE_0
                        || flag == NEWS_STYLE_1
                        || flag == NEWS_STYLE_2
                        || flag == VIDEO_STYLE_3

                        || flag == SPECIAL_STYLE_0
                        || flag == VOTE_STYLE_3

                        || flag == TSLIVE_Simple
                        || flag == TSLIVE_Normal

                        || flag == HUODONG_Templ
                        || flag == AD_STYLE_S
                        || flag == GALLERY_STYLE_0
                        || flag == AUDIO_Simple
                        || flag == AUDIO_Normal
                        || flag == EXPLICIKLINK_Simple
                ) {
            b = true;
        }

        return b;
    }

    /**
     * 复合专区显示全屏播放
     *
     * @param flag
     */
    public static boolean flagCompositeVideo(int flag) {
        boolean b = false;
        // Only the two grid video codes 190 and 191 qualify; 192 to 194 return false.
        if (
                flag == VIDEO_STYLE_0
                        || flag == VIDEO_STYLE_1
                ) {
            b = true;
        }

        return b;
    }

    /**
     * 复合专区中判断是否是音视频
     * @param flag
     * @return
     */
    public static boolean flagCompositeAudio(int flag) {
        boolean b = false;
        // 1112, 1113 and 1115 are also audio codes but give false here.
        if (
                flag == AUDIO_Normal
                        || flag == AUDIO_Simple
                ) {
            b = true;
        }

        return b;
    }
    /**
     * 满屏显示广告
     *
     * @param flag
     */
    public static boolean flagSingle(int flag) {
        boolean b = false;
        if (flag == HOME_AD_NORM
                || flag == HOME_AD_LUXURY
                ) {
            b = true;
        }

        return b;
    }

}
