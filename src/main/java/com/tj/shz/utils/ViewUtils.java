/*
 * Static helpers for Android views in content lists and themed screens. They size views to an
 * aspect ratio once layout has run, apply theme-coloured backgrounds and tab colours, and look up
 * drawables by name. They also fill list-item labels (read state, source, comment count, tag or
 * type), set a bundled font on tab titles and hide the soft keyboard. The class keeps no state of
 * its own. The theme-dependent methods ask GrayUitls.isThemeGrey on every call, and the label
 * methods read fields of a Content item.
 */
package com.tj.shz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.base.App;
import com.tj.shz.bean.Content;

public class ViewUtils {


    /**
     * Waits for a layout pass, because the width is 0 before the view is measured; the height is
     * width / ratio, so a width of 1080 with ratio 1.5f gives 720. The listener stays registered
     * until a pass yields a positive height, so it runs again on later passes while the width is
     * still 0.
     */
    public static void setViewRatio(final View view, final float ratio) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = (int) (view.getWidth() / ratio);
                        if (height > 0) {
                            // The layout params are changed in place and a new layout is
                            // requested so that the height is applied.
                            view.getLayoutParams().height = height;
                            view.requestLayout();
                            view.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * 设置控件要比率显示 eg : 16 : 9
     *
     * @param view
     * @param rateW
     * @param rateY
     */
    public static void setViewRate(final View view, final int rateW,
                                   final int rateY) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed before measuring, so it runs on the first layout
                        // pass only; if the width is still 0 then, the height becomes 0 and is not
                        // recomputed.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(
                                this);
                        ViewGroup.LayoutParams linearParams = view
                                .getLayoutParams();
                        linearParams.width = view.getWidth();
                        // Integer arithmetic truncates: a width of 1080 at 16:9 gives 1080 * 9 /
                        // 16 = 607. A rateW of 0 throws ArithmeticException.
                        linearParams.height = linearParams.width * rateY / rateW;
                        view.setLayoutParams(linearParams);
                    }
                });
    }


    /**
     * 按当前主题设置控件圆角背景，灰色主题下为灰色
     */
    public static void setColorToCurrentTheme(View view2) {
        // The grey or red rounded background is chosen from the current grey-theme flag each time
        // this is called.
        if (GrayUitls.isThemeGrey())
            view2.setBackgroundResource(R.drawable.shape_round_corner_gery_themecolor);
     else
        view2.setBackgroundResource(R.drawable.shape_round_corner_red_themecolor);
    }

    /**
     * 设置控件为主题色描边圆角背景
     */
    public static void setColorToCurrentTheme2(View view2) {
            view2.setBackgroundResource(R.drawable.shape_round_corner_redstroke_themecolor);
    }

    /**
     * 设置控件为主题色矩形背景
     */
    public static void setColorToCurrentTheme3(View view2) {
        view2.setBackgroundResource(R.drawable.shape_rectangle_red_theme_color);
    }


    /**
     * Resolves the theme_color attribute of the context's theme, following references. Callers
     * read the returned value's data field as the colour int. A new TypedValue is made on each
     * call.
     */
    public static TypedValue getThemeColor(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.theme_color, typedValue, true);
        return typedValue;
    }

    /**
     * 根据名称获取drawable资源id
     *
     * @param context
     * @return
     */
    public static int getThemeImgResId(Context context, String drawableNmae) {
        // Appends an empty suffix, so the name is used as it is; getIdentifier returns 0 when the
        // app package has no drawable of that name.
        return resourceId("", context, drawableNmae);
    }

    private static int resourceId(String iconName, Context context,
                                  String drawableNmae) {
        return context.getResources().getIdentifier(drawableNmae + iconName,
                "drawable", context.getPackageName());
    }

    /**
     * 修改view背景的描边、填充颜色及圆角
     *
     * @param view
     * @param strokeColor
     * @param strokeWidth
     * @param background
     * @param radius
     */
    public static void setDrawableBgColor(View view, int strokeColor, int strokeWidth, int background, int radius) {
        // The background must be a GradientDrawable, such as a shape drawable, or this cast
        // throws; a view with no background is left unchanged.
        GradientDrawable gd = (GradientDrawable) view.getBackground();
        if (gd != null) {
            gd.setStroke(strokeWidth, strokeColor);
            gd.setColor(background);
            // A radius of 0 keeps the drawable's existing corners, so 0 cannot be used to square
            // them.
            if (radius != 0) {
                gd.setCornerRadius(radius);
            }
        }
    }

    /**
     * 将view背景的描边和填充设为当前主题色
     *
     * @param view
     * @param strokeWidth
     * @param radius
     */
    public static void setDrawableThemeColor(Context context, View view, int strokeWidth, int radius) {
        GradientDrawable gd = (GradientDrawable) view.getBackground();
        if (gd != null) {
            // The theme colour is resolved twice and used for both the stroke and the fill, so the
            // whole shape becomes one colour.
            gd.setStroke(strokeWidth, ViewUtils.getThemeColor(context).data);
            gd.setColor(ViewUtils.getThemeColor(context).data);
            if (radius != 0) {
                gd.setCornerRadius(radius);
            }
        }
    }

    /**
     * 设置tab指示器颜色及文字的普通、选中颜色
     *
     * @param tabLayout
     * @param indicatorColor
     * @param common
     * @param select
     */
    public static void setTabRelColor(TabLayout tabLayout, int indicatorColor, int common, int select) {
        // A value of 0 means "leave unchanged", so fully transparent (0x00000000) cannot be set
        // here. The text colours are applied only when both are nonzero.
        if (indicatorColor != 0) {
            tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        }
        if (common != 0 && select != 0) {
            tabLayout.setTabTextColors(common, select);
        }
    }


    /**
     * 根据名称获取drawable资源id
     *
     * @param context
     * @return
     */
    public static int getThemeProgressDrawableResId(Context context, String drawableNmae) {
        // Resolves the drawable exactly as getThemeImgResId does and returns 0 when the name is
        // not found.
        return resourceDrawableId("", context, drawableNmae);
    }

    private static int resourceDrawableId(String iconName, Context context,
                                          String drawableNmae) {
        return context.getResources().getIdentifier(drawableNmae + iconName,
                "drawable", context.getPackageName());

    }


    /**
     * An item counts as read when its id, turned into a string, is a key in the read cache. Read
     * titles get the grey colour and unread ones the normal title colour. Both branches set a
     * colour, so a recycled TextView never keeps a stale one.
     */
    public static void listAreadyRed(Content info, TextView tv) {
        String urlSign = info.getId() + "";

        if (BizUtils.getReadCacheHashList().containsKey(urlSign)) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.base_title_color_gray));
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.base_title_color));
        }
    }


    /**
     * 显示来源，无来源时隐藏
     */
    public static void ShowSource(Content namePlateInfo, TextView tv) {
        // A null or empty source hides the view. Otherwise the view is made VISIBLE again, which
        // matters when a hidden row view is reused.
        String source=namePlateInfo.getSource();
        if (!TextUtils.isEmpty(source)){
            tv.setText(""+source);
            tv.setVisibility(View.VISIBLE);
        }else {

            tv.setVisibility(View.GONE);
        }
    }
    /**
     * 显示来源，无来源时显示发布时间
     */
    public static void ShowSourceOrTime(Content namePlateInfo, TextView tv) {
        // Shows the source when it is nonempty, otherwise the publish time; the view's visibility
        // is not touched.
        String timeNews=namePlateInfo.getPublishTime();
        String source=namePlateInfo.getSource();
        if (!TextUtils.isEmpty(source)){
            tv.setText(""+  source);
        }else{
            tv.setText(""+timeNews);
        }
    }


    public static void commentAcountShow(int info, TextView tv) {
        // Examples: 0 shows "评论", 9999 shows "9999评论", and 25000 becomes 25000 / 10000 = 2, shown
        // as "2万评", because the division truncates.
        if (info == 0) {
            tv.setText("评论");

        } else if (info < 10000) {
            tv.setText(info + "评论");

        } else {
            int temp = (info / 10000);
            tv.setText(String.valueOf(temp) + "万评");

        }
    }

    /**
     * Picks the label of a list item. A stickStatus of 1 hides it, content tags 1 to 4 give fixed
     * labels, other nonzero tags fall back to a label per content type, and the grey theme swaps
     * the background. Visibility is first reset to VISIBLE so a reused view does not stay hidden.
     */
    public static void showTAG(Content info, TextView tv) {

        int stickStatus = info.getStickStatus();
        int contentTag = info.getContentTag();
        Content.Type type = Content.Type.valueOf(info.getContentType());
        tv.setVisibility(View.VISIBLE);
        if (stickStatus == 1) {
            tv.setVisibility(View.GONE);
        } else {
            // With no content tag, news, external links and ads are hidden, and every other type
            // is hidden as well.
            if (contentTag == 0) {
                switch (type) {
                    case NEWS:
                        tv.setText("新闻");
                        tv.setVisibility(View.GONE);
                        break;
                    case EXPLICIKLINK:
                        tv.setText("外链");
                        tv.setVisibility(View.GONE);
                        break;
                    case AD:
                        tv.setText("广告");
                        tv.setVisibility(View.GONE);
                        break;
                    default:
                        tv.setVisibility(View.GONE);
                        break;
                }
            } else if (contentTag == 1) {
                // For tags 1 to 4 only the text is set, and the view stays visible.
                tv.setText("热门");
            } else if (contentTag == 2) {
                tv.setText("独家");
            } else if (contentTag == 3) {
                tv.setText("快讯");
            } else if (contentTag == 4) {
                tv.setText("推广");
            } else {

                // Fallback for unlisted tag values. NEWS is hidden, and types not listed keep
                // whatever text the view already had.
                switch (type) {
                    case NEWS:
                        tv.setText("新闻");
                        tv.setVisibility(View.GONE);
                        break;
                    case EXPLICIKLINK:
                        tv.setText("外链");
                        break;
                    case AD:
                        tv.setText("广告");
                        break;
                    case GALLERY:
                        tv.setText("图集");
                        break;
                    case VIDEO:
                        tv.setText("视频");
                        break;
                    case SPECIAL:
                        // A SPECIAL item with specialType 2 gets the column label; any other value
                        // gets the topic label.
                        if (info.getSpecialType() == 2) {
                            tv.setText("专栏");
                        } else {
                            tv.setText("专题");
                        }

                        break;
                    case VOTE:
                        tv.setText("投票");
                        break;
                    case LIVEROOM:
                        tv.setText("直播");
                        break;
                    case ACTIVITY:
                        tv.setText("活动");
                        break;
                    case AUDIO:
                        tv.setText("音频");
                        break;
                    case SPECIAL_COLUMN:
                        tv.setText("专栏");
                        break;
                    case BAO_LIAO:
                        tv.setText("报料");
                        break;
                    default:
                        break;
                }
            }
        }

        // Only the grey theme changes the background; otherwise the view keeps its current
        // background.
        if (GrayUitls.isThemeGrey()) {
            tv.setBackgroundResource(R.drawable.shape_round_corner_gery);
        }
    }


    /**
     * Labels an item by content type alone, with no stick or tag checks. It uses the same labels
     * as the fallback in showTAG, except that SPECIAL always gets the topic label.
     */
    public static void showType(Content info, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        Content.Type type = Content.Type.valueOf(info.getContentType());
        switch (type) {
            case NEWS:
                tv.setText("新闻");
                tv.setVisibility(View.GONE);
                break;
            case EXPLICIKLINK:
                tv.setText("外链");
                break;
            case AD:
                tv.setText("广告");
                break;
            case GALLERY:
                tv.setText("图集");
                break;
            case VIDEO:
                tv.setText("视频");
                break;
            case SPECIAL:
                tv.setText("专题");
                break;
            case VOTE:
                tv.setText("投票");
                break;
            case LIVEROOM:
                tv.setText("直播");
                break;
            case ACTIVITY:
                tv.setText("活动");
                break;
            case AUDIO:
                tv.setText("音频");
                break;
            case SPECIAL_COLUMN:
                tv.setText("专栏");
                break;
            case BAO_LIAO:
                tv.setText("报料");
                break;
            default:
                break;
        }
        if (GrayUitls.isThemeGrey()) {
            tv.setBackgroundResource(R.drawable.shape_round_corner_gery);
        }
    }

    /**
     * This overload does nothing for SlidingTabLayout.
     */
    public static void updateTabLayoutTypeFace(Context context, SlidingTabLayout tabLayout) {
    }

    public static void updateTabLayoutTypeFace(Context context, TabLayout tabLayout) {
        // The font is loaded from assets on every call, before the null checks.
        Typeface typeFace = getTextTypeFace(context);
        if (null == tabLayout ) {
            return;
        }
        if (typeFace == null) {
            return;
        }

        // Expects the TabLayout's first child to be a LinearLayout that holds one LinearLayout per
        // tab; the casts throw if the hierarchy differs.
        LinearLayout layout = ((LinearLayout) tabLayout.getChildAt(0));
        if (layout != null) {
            int count = layout.getChildCount();
            if (count > 0) {
                for (int j = 0; j < layout.getChildCount(); j++) {
                    LinearLayout child = (LinearLayout) layout.getChildAt(j);
                    if (child != null) {
                        int tabCount = child.getChildCount();
                        // Only the child at index 1 is styled, so tabs with fewer than two
                        // children, or whose second child is not a TextView, are skipped.
                        if (tabCount > 1) {
                            View view = child.getChildAt(1);
                            if (view instanceof TextView) {
                                TextView tabTextView = (TextView) view;
                                // 找到tab的字体设置字体
                                tabTextView.setTypeface(typeFace);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取Typeface
     *
     * @return typeface
     */
    public static Typeface getTextTypeFace(Context context) {
        AssetManager mgr = context.getResources().getAssets();
        // Reads the bundled font file from the app's assets each time; the result is not cached
        // here.
        return Typeface.createFromAsset(mgr, "fonts/fzzysj.TTF");
    }

    /**
     * 关闭输入法
     */
    public static void closeInputSort(Activity context, ViewGroup activity_root_layout) {
        //隐藏软键盘
        if (context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            // Runs only when some view holds focus and has a window token; the service comes from
            // the root layout's context. HIDE_NOT_ALWAYS leaves the keyboard up if it was forced
            // open.
            InputMethodManager imm = (InputMethodManager) activity_root_layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
