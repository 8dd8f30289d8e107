/*
 * Turns millisecond durations into clock strings. stringForTime and stringForTime2 reject values
 * outside one day and zero-pad through a Formatter in the default locale, while formatTime pads by
 * hand and never caps minutes.
 */
package com.tj.shz.utils;

import java.util.Formatter;
import java.util.Locale;

public class TimeUtils
{
    /**
     * 传入毫秒数 转换成时间
     */
    public static String stringForTime(int timeMs)
    {
        // Zero, negatives and anything from 86,400,000 ms up give the fixed string; 3,723,000 ms
        // gives 3,723 s, split into "01:02:03".
        if (timeMs <= 0 || timeMs >= (1000 * 60 * 60 * 24))
            return "00:00:00";

        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }
    public static String formatTime(long lTime){
        StringBuffer stringBuffer = new StringBuffer();
        // Minutes are not wrapped at 60: 125,000 ms gives "02:05", but 6,000,000 ms gives
        // "100:00".
        long mTime = lTime / (1000 * 60);
        stringBuffer.append(mTime < 10 ? "0" + mTime : mTime).append(":");
        long sTime = (lTime % (1000 * 60)) / 1000 ;
        stringBuffer.append(sTime < 10 ? "0" + sTime : sTime);
        return stringBuffer.toString();
    }
    public static String stringForTime2(int timeMs){
        if (timeMs <= 0 || timeMs >= (1000 * 60 * 60 * 24))
            return "00:00";

        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        // Hours are dropped, so 3,723,000 ms gives "02:03".
        int minutes = (totalSeconds / 60) % 60;

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }
}
