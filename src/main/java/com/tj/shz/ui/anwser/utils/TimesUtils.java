/*
 * Formats a duration in milliseconds as mm:ss, padding each part below 10 with a zero.
 */
package com.tj.shz.ui.anwser.utils;

public class TimesUtils {
    public static String formatTime(long time) {

        // Division drops leftover milliseconds: 65999 gives 65 seconds, so "01:05". Minutes never
        // wrap, so 3600000 gives "60:00".
        long curTime = time / 1000;
        int minutes = (int) (curTime / 60);//分
        int seconds = (int) (curTime % 60);//秒

        if (minutes < 10) {
            if (seconds < 10) {

                return "0" + minutes + ":" + "0" + seconds;
            } else {
                return "0" + minutes + ":" + seconds;
            }
        } else {
            if (seconds < 10) {
                return "" + minutes + ":" + "0" + seconds;
            } else {
                return "" + minutes + ":" + seconds;
            }
        }
    }
}
