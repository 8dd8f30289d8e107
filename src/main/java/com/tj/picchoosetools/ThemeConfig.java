package com.tj.picchoosetools;

/**
 * Style resource ids for PictureSelectorUtils.themeId; they resolve through this module's R, so
 * the styles must exist in its resources.
 */
public class ThemeConfig {
    /**
     * 主题样式
     * WeChat_style	微信风格
     * QQ_style	    QQ风格
     * white_style	白色系列风格
     * DEFAULT_STYLE    默认风格
     */
    public static final int STYLE_WECHAT = R.style.picture_WeChat_style;
    public static final int STYLE_QQ = R.style.picture_QQ_style;
    public static final int STYLE__WHITE = R.style.picture_white_style;
    public static final int STYLE_DEFAULT = R.style.picture_default_style;

}
