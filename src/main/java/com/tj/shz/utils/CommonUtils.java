/*
 * Resolves a dimension resource id to whole pixels through the App singleton's resources.
 */
package com.tj.shz.utils;

import android.content.Context;

import com.tj.shz.base.App;

public class CommonUtils { //转换为像素

    public static int getPixelById(int id){
        Context context = App.getInstance();
        return context.getResources().getDimensionPixelSize(id);
    }
}
