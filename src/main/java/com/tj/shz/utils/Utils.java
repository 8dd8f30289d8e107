/*
 * Static helpers shared across the app: turning server time strings into Date and reformatting
 * them for display, countdown and clock arithmetic, dp, size and money formatting, phone and email
 * checks, Base64 encoding, and a few system lookups. The string-taking time methods go through
 * parseDate, which accepts digit-only epoch values or a fixed list of text patterns, and then
 * through format. Most display methods give an empty string for empty input and hand back an
 * unparseable value unchanged, so the caller always has something to show. The class holds only
 * constant fields, and each date formatter is created per call.
 */
package com.tj.shz.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：时间格式、尺寸换算、校验、系统相关
 */
public class Utils {

    /**
     * Tried in order by parseDate. Longer patterns come before their prefixes because
     * SimpleDateFormat.parse stops once the pattern is satisfied, so with yyyy-MM-dd first, a
     * value that carries a time would parse with the time dropped.
     */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMdd"};

    /**
     * Eleven digits: a leading 1, a second digit from 3 to 9, then nine more; the anchors make
     * longer strings fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Local part of word characters, dots, plus or hyphen; the domain needs at least one
     * dot-separated label after the first, so a host without a dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /* ---------------- 时间 ---------------- */

    /**
     * 解析服务器时间：常见日期格式或毫秒数；无法解析时返回 null
     */
    private static Date parseDate(String time) {
        // Returns null for null or empty input, which lets every caller pick its own fallback.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        // Ten or more digits are treated as an epoch value. Exactly ten digits count as seconds
        // and are scaled by 1000, and anything longer is taken as milliseconds, so 1000000000
        // becomes 1000000000000 ms.
        if (t.matches("\\d{10,}")) {
            long value = Long.parseLong(t);
            return new Date(t.length() == 10 ? value * 1000 : value);
        }
        for (String pattern : DATE_PATTERNS) {
            // A new SimpleDateFormat per attempt, because instances hold mutable parse state and
            // are not thread-safe. Non-lenient parsing rejects out-of-range fields such as month
            // 13 instead of rolling them over.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(t);
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        return null;
    }

    /**
     * Formats in the device's default time zone with a fresh formatter, for the same thread-safety
     * reason as parseDate.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 发布时间只显示日期部分（yyyy-MM-dd）；空值返回空串，其他格式原样返回
     */
    public static String cutDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseDate(time);
        // Any accepted format, including one with a time of day, is cut down to its day; anything
        // else is returned as it came.
        return date == null ? time : format(date, "yyyy-MM-dd");
    }

    /**
     * 显示为 MM-dd HH:mm；空值返回空串，无法解析时原样返回
     */
    public static String getTimeMM(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseDate(time);
        return date == null ? time : format(date, "MM-dd HH:mm");
    }

    /**
     * 显示为 yyyy-MM-dd HH:mm；空值返回空串，无法解析时原样返回
     */
    public static String transferFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseDate(time);
        return date == null ? time : format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 显示为 yyyy年MM月dd日；空值返回空串，无法解析时原样返回
     */
    public static String transferFormat2(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseDate(time);
        // 年, 月 and 日 are not ASCII letters, so SimpleDateFormat copies them into the output as
        // literals.
        return date == null ? time : format(date, "yyyy年MM月dd日");
    }

    /**
     * 人性化时间：刚刚、n分钟前、n小时前（24 小时内），否则 yyyy-MM-dd HH:mm
     */
    public static String getHumanizationTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseDate(time);
        if (date == null) {
            return time;
        }
        // Elapsed time from the parsed moment to now; a negative value means the time lies in the
        // future.
        long diff = System.currentTimeMillis() - date.getTime();
        // Future times skip the relative wording and show the full date.
        if (diff < 0) {
            return format(date, "yyyy-MM-dd HH:mm");
        }
        // Integer division floors: 150000 ms gives 2 minutes, so "2分钟前"; anything under 60000 ms
        // shows 刚刚.
        long minutes = diff / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        // 7200000 ms gives 120 minutes and then 2 hours; from 1440 minutes on, the absolute date
        // is shown.
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 报料列表的人性化时间，规则同 getHumanizationTime
     */
    public static String getHumanizationTimeBL(String time) {
        // Delegates unchanged, so both lists share one set of rules.
        return getHumanizationTime(time);
    }

    /**
     * 毫秒时间格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatData(long time) {
        // Millisecond epoch, shown in the default time zone.
        return format(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatData(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDataM(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * 播放时长（毫秒）格式化为 mm:ss，超过一小时为 H:mm:ss
     */
    public static String formatTime(int millis) {
        // Negative durations clamp to zero, and integer division drops the leftover milliseconds.
        // For 3725000 ms: 3725 s is 1 h, 2 min, 5 s, giving "1:02:05"; 65000 ms gives "01:05".
        int totalSeconds = Math.max(millis, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * 两位数显示，如 5 为 "05"
     */
    public static String dataLong(long value) {
        // Only 0 to 9 get a leading zero. Negatives and values of 10 or more print as they are, so
        // -5 stays "-5".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * 倒计时的一部分：unit 0 天、1 时、2 分、3 秒，从 current 到 target；已过或无法解析时为 0
     */
    public static int getTimeDJS(int unit, String current, String target) {
        // An unparseable current time falls back to the device clock, while an unparseable target
        // yields 0.
        Date now = parseDate(current);
        if (now == null) {
            now = new Date();
        }
        Date end = parseDate(target);
        if (end == null) {
            return 0;
        }
        // Whole seconds remaining. Each unit takes its share of the remainder, so the four values
        // together make up one countdown; for 90061 s, day, hour, minute and second are each 1.
        long diff = (end.getTime() - now.getTime()) / 1000;
        if (diff <= 0) {
            return 0;
        }
        // Unknown unit codes also return 0.
        switch (unit) {
            case 0:
                return (int) (diff / 86400);
            case 1:
                return (int) (diff % 86400 / 3600);
            case 2:
                return (int) (diff % 3600 / 60);
            case 3:
                return (int) (diff % 60);
            default:
                return 0;
        }
    }

    /**
     * 今天已过的秒数
     */
    public static int getCurrentSeconds() {
        // Local wall-clock seconds since midnight in the default time zone.
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    /**
     * HH:mm:ss（或 HH:mm、mm:ss 之外的纯秒数）换算为秒；无法解析时为 0
     */
    public static int timeToSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // Each colon-separated part is folded in base 60, so "01:02:03" gives 3723. Two parts are
        // read as HH:mm and scaled once more, so "01:30" gives 5400, not 90. A single part is
        // plain seconds.
        String[] parts = time.trim().split(":");
        int seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
            if (parts.length == 2) {
                // HH:mm
                seconds *= 60;
            }
        } catch (NumberFormatException e) {
            // Any non-numeric or empty part, such as the first part of ":5", makes the whole
            // result 0.
            return 0;
        }
        return seconds;
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getNowDateYMd() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * date 是否晚于 other（按日期比较）
     */
    public static boolean compareDate(String date, String other) {
        // Compares the full parsed instants, time of day included. Either side unparseable gives
        // false, and so do equal times.
        Date d1 = parseDate(date);
        Date d2 = parseDate(other);
        if (d1 == null || d2 == null) {
            return false;
        }
        return d1.after(d2);
    }

    /**
     * 把日期（常见格式或毫秒数）转换为 pattern 格式；无法解析时原样返回
     */
    public static String getTimeFromFromat(String time, String pattern) {
        Date date = parseDate(time);
        return date == null ? time : format(date, pattern);
    }

    /**
     * 前天、昨天、今天
     */
    public static List<Date> getThreeDaysDate() {
        // Each entry keeps the current time of day. The list runs oldest first: index 0 is two
        // days ago and index 2 is now.
        List<Date> dates = new ArrayList<>();
        for (int i = 2; i >= 0; i--) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -i);
            dates.add(c.getTime());
        }
        return dates;
    }

    /**
     * 某月（yyyy-M）的天数
     */
    public static int getMonthDayNum(String yearMonth) {
        // Expects year and month separated by a hyphen. A missing part throws
        // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        String[] parts = yearMonth.split("-");
        Calendar c = Calendar.getInstance();
        // clear() removes the current time, so only the year, the month and day 1 drive
        // getActualMaximum. The input month is 1-based and Calendar's is 0-based, so "2" becomes
        // Calendar.MONTH 1.
        c.clear();
        c.set(Calendar.YEAR, Integer.parseInt(parts[0].trim()));
        c.set(Calendar.MONTH, Integer.parseInt(parts[1].trim()) - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某天（yyyy-M-d）是星期几：1 星期日 … 7 星期六
     */
    public static int getWeek(String date) {
        String[] parts = date.split("-");
        Calendar c = Calendar.getInstance();
        // Cleared first so that no leftover fields affect the lookup; the result follows
        // Calendar.DAY_OF_WEEK numbering.
        c.clear();
        c.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1, Integer.parseInt(parts[2].trim()));
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 某天（yyyy-MM-dd）是当月第几天
     */
    public static int getTodayPosition(String date) {
        String[] parts = date.split("-");
        // Only reads the third hyphen-separated field; the year and month are not checked.
        return Integer.parseInt(parts[2].trim());
    }

    /* ---------------- 数字、尺寸 ---------------- */

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 金额显示：最多两位小数，去掉末尾的 0
     */
    public static String getDoubleString(double value) {
        // "0.##" keeps at most two decimals and drops trailing zeros, so 2.0 shows "2" and 3.10
        // shows "3.1"; DecimalFormat rounds HALF_EVEN by default.
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * 文件大小显示为 KB 或 MB
     */
    public static String byteToKbOrMb(long bytes) {
        DecimalFormat df = new DecimalFormat("0.##");
        // From 1048576 bytes up, the unit is MB: 1536 bytes is "1.5KB", 1048576 is "1MB" and 0 is
        // "0KB".
        if (bytes >= 1024L * 1024L) {
            return df.format(bytes / 1024.0 / 1024.0) + "MB";
        }
        return df.format(bytes / 1024.0) + "KB";
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compressing, so the returned bytes are complete, but the bitmap
        // cannot be drawn again.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /* ---------------- 校验 ---------------- */

    /**
     * 是否为 11 位手机号
     */
    public static boolean isAllMobileNumber(String phone) {
        // Surrounding spaces are trimmed before matching, and null gives false.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 商家验证码在接口中的编码（URL 安全的 Base64）
     */
    public static String getStoreEnCryptCode(String code) {
        if (code == null) {
            return null;
        }
        // URL_SAFE swaps "+" and "/" for "-" and "_" so the result fits in a query string, and
        // NO_WRAP leaves out line breaks; "=" padding is kept.
        return Base64.encodeToString(code.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /* ---------------- 系统 ---------------- */

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A lookup that finds no package throws NameNotFoundException, which is what signals
            // "not installed".
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 应用是否在前台
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // Only the process whose name equals the package name is checked; other processes of the
        // app are ignored.
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (packageName.equals(info.processName)) {
                // Returns at the first match, and any importance other than foreground counts as
                // false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 打开本应用的系统设置页（授予权限用）
     */
    public static void toAppSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed when the context is not an Activity, because starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 选中视频的文件路径：file 地址直接取路径，content 地址查媒体库
     */
    public static String getVideoPathForUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file URIs already carry the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Asks the media provider for the DATA column. Failures are printed and treated as no
            // result, and the cursor is closed in the finally block.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Falls back to the URI's own path when the provider gives nothing.
        return path != null ? path : uri.getPath();
    }
}
