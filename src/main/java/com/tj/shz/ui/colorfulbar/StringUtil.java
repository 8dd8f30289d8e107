/*
 * Static string helpers: blank checks, lenient integer parsing, and splitting and joining by a
 * separator. They also detect or remove characters in fixed emoji code ranges, showing a throttled
 * toast when input contains them.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * Never throws. Null, empty or unparsable text all give 0: "42" gives 42, and "4x" gives 0
     * after logging the stack trace.
     */
    public static int string2int(String str) {
        int i = 0;
        if(TextUtils.isEmpty(str))
        {
            return 0;
        }
        try {
            i = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Null or empty input returns null, not an empty list. Otherwise the text is split at each
     * separator and empty pieces are kept: "a,b," with "," gives [a, b, ""].
     */
    public static List<String> stringToList(String str, String separator) {
        if (isEmpty(str) || isEmpty(separator)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        int i;
        while ((i = str.indexOf(separator)) >= 0) {
            list.add(str.substring(0, i));
            str = str.substring(i + 1);
        }
        list.add(str);
        return list;
    }

    /**
     * The separator goes only between items: [a, b] with "," gives "a,b". A null or empty list
     * gives an empty string.
     */
    public static String listToString(List<String> list, String separator) {
        String str = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    str += list.get(i);
                } else {
                    str += list.get(i) + separator;
                }

            }
        }
        return str;
    }

    /**
     * 替换输入法emoji.
     */
    public static String replaceEmoji(String source) {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        return emoji.matcher(source).replaceAll("");
    }

    /**
     * Cleared when a toast is shown and set again by the delayed task, so repeated emoji input
     * inside that window shows only one toast.
     */
    static boolean isShowToast = true;
    /**
     * 检查是否有emoji.
     */
    public static boolean isContainEmoji(final Context context, String source) {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = emoji.matcher(source);
        boolean find = matcher.find();
        if (find && isShowToast) {
            isShowToast = false;
            ToastTools.showToast(context,"暂不支持输入法自带表情");
        }
        // A reset is posted on every call, not only after a toast. new Handler() binds to the
        // calling thread's Looper, so this must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowToast = true;
            }
        },2000);
        return find;
    }
}
