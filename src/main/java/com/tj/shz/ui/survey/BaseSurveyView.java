/*
 * Static helpers that set backgrounds on survey dialog views: the dialog body gets a
 * theme-dependent image looked up by name, and the button gets a fixed blue drawable.
 */
package com.tj.shz.ui.survey;

import android.content.Context;
import android.view.View;

import com.tj.shz.R;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.utils.ViewUtils;

/**
 * 调查问卷相关的view中颜色设置
 */
public class BaseSurveyView {

    public static void setDialogBg(Context context, View view){
        view.setBackgroundResource(ViewUtils.getThemeImgResId(context, "questionnaire_content_bg"));
    }

    public static void setDialogButtonBg(Context context, View view) {
        ConfigKeep.getThemeStyle(R.style.AppTheme);
        view.setBackgroundResource(R.drawable.questionnaire_content_button_blue);
    }
}
