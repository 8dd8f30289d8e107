/*
 * Static helpers shared across screens: trimming date strings for display, sizing views,
 * debouncing clicks, gating news-list refreshes by time, capping counts, drawing a badge circle on
 * an icon, stepping font sizes, filling HTML placeholders, reading assets and copying text to the
 * clipboard. All state is static and lives for the whole process. That state is the two refresh
 * maps, the last click time and a read cache that is loaded lazily, and every caller shares it.
 * The refresh maps are used in set, check and clear steps. A setter stamps a key with the current
 * time, and the matching check responds to that key until it is removed or the map is cleared.
 */
package com.tj.shz.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.shz.base.App;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 栏目工具类
 *
 */
public abstract class BizUtils {
	/**
	 * Only the presence of a key matters here; no method reads the stored time back.
	 */
	private static  HashMap<String,Long> sendUpdateNewsListMap = new HashMap<String, Long>();
	/**
	 * Holds the time of the last list update for each key, which isUpdatePaperList compares
	 * against to hold back refreshes for 30 minutes.
	 */
	private static  HashMap<String,Long> isUpdateNewsListMap = new HashMap<String, Long>();
	/**
	 * Activity跳转
	 * 
	 * @param context
	 * @param cls
	 */
	public static void gotoActivity(Context context, Class<?> cls) {
		// An explicit intent with no extras or flags is started from the given context.
		Intent intent = new Intent();
		intent.setClass(context, cls);
		context.startActivity(intent);
	}
	/**
	 * Drops the seconds from a timestamp in the pattern yyyy-MM-dd HH:mm:ss, so a time part of
	 * 08:30:15 comes out as 08:30.
	 */
	public static String  timeConversionMML(String times){
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = simpleDateFormat2.parse(times);
			SimpleDateFormat simpleDateFormat0 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return simpleDateFormat0.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// When parsing fails, the first 16 characters are returned, which for the expected layout
		// is the same minute-level text; input shorter than 16 characters makes substring throw
		// here.
		return times.substring(0,16);
	}
	/**
	 * Only the first 19 characters are parsed, so trailing text such as ".0" is ignored. The
	 * result is month, day and minute, so "yyyy-MM-dd 08:30:15.0" becomes "MM-dd 08:30".
	 */
	public static String headConversion(String times,long id){
		if(times == null){
			return "";
		}
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = simpleDateFormat2.parse(times.substring(0, 19));
			SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd HH:mm");
			return simpleDateFormat1.format(date);
		}catch (Exception e) {
			// Any exception, including input shorter than 19 characters, falls back to the leading
			// 10 characters (the date part); input shorter than 10 characters still throws.
			return times.substring(0, 10);
		}
	}
	
	/*活动解读开始时间*/
	public  static String actStartConversion(String times,long id){
		if(times == null){
			return "";
		}
		return times.substring(0, 10);
	}
	/*活动解读结束时间*/
	public  static String actEndConversion(String times,long id){
		if(times == null ){
			return "";
		}
		return times.substring(0, 10);
	}
	/**
	 * Uses the same 10-character date cut as the activity start and end helpers.
	 */
	public  static String favoriteConversion(String times,long id){
		if(times == null){
			return "";
		}
		return times.substring(0, 10);
	}
	/**
	 * Width scales bitmapWidth by standardWidth/bitmapHeight, then height keeps the standard
	 * aspect ratio. For example, a 200x100 bitmap with a 300x150 standard gives width
	 * 200*300/100=600 and height 600*150/300=300. Integer division truncates, and a zero
	 * bitmapHeight or standardWidth throws ArithmeticException.
	 */
	public static void setViewHeightAndWidth(View view,int bitmapWidth,int bitmapHeight,int standardWidth,int standardHeight){
		ViewGroup.LayoutParams llp = view.getLayoutParams();
		llp.width =  bitmapWidth* standardWidth/bitmapHeight;
		llp.height = llp.width * standardHeight/standardWidth;
		view.setLayoutParams(llp);
	}
	/**
	 * Shared by both isDoubleClick overloads, so a check with one window moves the baseline for
	 * the other.
	 */
	private static long lastClickTime;  
	/**
	 * Returns true when the call comes less than 1000 ms after the last accepted call. A rejected
	 * call leaves lastClickTime unchanged, so the window always counts from the last accepted tap.
	 * A gap of zero or below counts as a new click.
	 */
	public static boolean isDoubleClick() {  
	    long time = System.currentTimeMillis();  
	    long timeD = time - lastClickTime;  
	    if ( 0 < timeD && timeD < 1000) {     
	        return true;     
	    }     
	    lastClickTime = time;     
	    return false;     
	}  
	/**
	 * Same debounce as above, with a caller-chosen window t in milliseconds.
	 */
	public static boolean isDoubleClick(int t) {  
	    long time = System.currentTimeMillis();  
	    long timeD = time - lastClickTime;  
	    if ( 0 < timeD && timeD < t) {     
	        return true;     
	    }     
	    lastClickTime = time;     
	    return false;     
	}
	public static boolean getSendUpdateNewsListMap(String key) {
		if (sendUpdateNewsListMap.get(key)!=null) {
			return true;
		}
		return false;
	}
	/**
	 * Returns false only when the key was stamped less than 30 minutes (1,800,000 ms) ago. A stamp
	 * from 10 minutes ago gives 600,000 ms and returns false. An unknown key, an older stamp or a
	 * gap of zero or below allows the refresh.
	 */
	public static boolean isUpdatePaperList(String key,String sendData) {
		long sysTime =System.currentTimeMillis();
		Date date = new Date(sysTime);
	
		if (isUpdateNewsListMap.get(key)==null) {
			return true;
		}else {
			long sysTime1 =  isUpdateNewsListMap.get(key);
			Date dateSend = new Date(sysTime1);
			long lSysTime = date.getTime() - dateSend.getTime();//时间差
			if(lSysTime>0&&lSysTime<30*60*1000){//30分钟内
				return false;
			}
		}
		return true;
		
	}
	/**
	 * Call this after a refresh so isUpdatePaperList holds back the same key for the next 30
	 * minutes.
	 */
	public  static void setIsUpdateNewsListMap(String key) {
		long sysTime =System.currentTimeMillis();
		isUpdateNewsListMap.put(key, sysTime);
	}
	/**
	 * The key stays marked for getSendUpdateNewsListMap until clearSendUpdateKey removes it.
	 */
	public  static void setSendUpdateNewsListMap(String key) {
		long sysTime =System.currentTimeMillis();
		sendUpdateNewsListMap.put(key, sysTime);
	}
	public static void clearSendUpdateKey(String key) {
		sendUpdateNewsListMap.remove(key);
	}
	public static void clearIsUpdateKey(String key) {
		isUpdateNewsListMap.remove(key);
	}

	public static void clearIsUpdateNewsList() {
		isUpdateNewsListMap.clear();
	}
	public static void showPageView(TextView textView,int  showPageView) {
		// Counts above 999999 show the literal cap with no plus sign.
		if (showPageView<=999999) {
			 textView.setText(showPageView+"");
		}else{
			textView.setText("999999");
		}
	 }
	public static void showDigg(TextView textView,int  digg,String hint) {
		// Above 99999, the hint is followed by "99999 +"; otherwise it is followed by the exact
		// count. For example, hint "n " with 100000 shows "n 99999 +".
		if (digg>99999) {
			 textView.setText(hint+"99999 +");
		}else{
			textView.setText(hint+digg);
		}
	 }
	/**
	 * Copies the icon onto a new ARGB_8888 bitmap of the same size and draws a red filled circle
	 * near the top-right corner. Its centre is at 80% of the width across and 20% of the width
	 * down, and its radius is 0.85% of the screen width. The drawable must be a BitmapDrawable or
	 * the cast throws ClassCastException.
	 */
	public static Drawable generatorMsgIcon(Context context,Drawable iconDrawble, int num) {  
    	int  textSize=(int) (ScreenUtils.getScreenWidth(context)*0.0085f);
        BitmapDrawable bd = (BitmapDrawable) iconDrawble;  
        Bitmap bitmap = bd.getBitmap();  
        Bitmap icon = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(icon);  
       
        Paint iconPaint = new Paint();  
        iconPaint.setDither(true);  
        iconPaint.setFilterBitmap(true);  
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
        Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
        canvas.drawBitmap(bitmap, src, dst, iconPaint);  
       
        Paint countPaint = new Paint(257);  
        countPaint.setColor(Color.RED);  
        countPaint.setStyle(Paint.Style.FILL);  
        countPaint.setStrokeWidth(0);  
       
        canvas.drawCircle(bitmap.getWidth()*0.8f,bitmap.getWidth()*0.2f, textSize, countPaint);
      
        // Draws the same circle again as a stroke, giving the red dot a white outline.
        countPaint.setColor(Color.WHITE);  
        countPaint.setStyle(Paint.Style.STROKE);  
        canvas.drawCircle(bitmap.getWidth()*0.8f,bitmap.getWidth()*0.2f, textSize, countPaint);
        countPaint.setStyle(Paint.Style.FILL);
        countPaint.setTypeface(Typeface.DEFAULT_BOLD);  
        countPaint.setTextSize(20.0f);
        
        return new BitmapDrawable(context.getResources(), icon);  
    } 	
	public static void delPic(HashMap<String,File> images){
        for(int i=0;i<images.size();i++){
        }
    }
	/**
	 * 判断本应用是否位于前台
	 * @param context
	 * @return
	 */
	public static boolean isTopActivy(Context context) {

		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		String runningActivity = null;

		if(manager.getRunningTasks(1) != null) {

			// Reads the package of the top activity in the most recent task and compares it with
			// "com.tj.shz" below.
			runningActivity = manager.getRunningTasks(1).get(0).topActivity.getPackageName().toString();

		}

		if(runningActivity.equals("com.tj.shz")){

			return true;

		}else {

			return false;

		}
	}

	/**
	 * 上一级字体
	 * @param Fontsize
	 * @return
	 */
	public static String changeLargerFont(String Fontsize){
		// Steps small to middle to large to x-large, where x-large stays put; any other value
		// resets to middle, and null throws because equals is called on it.
		if (Fontsize.equals("small")){
			return "middle";
		}else if (Fontsize.equals("middle")){
			return "large";
		}else if (Fontsize.equals("large")|| Fontsize.equals("x-large")){
			return "x-large";
		}
		return "middle";
	}

	/**
	 * 下一级字体
	 * @param Fontsize
	 * @return
	 */
	public static String changeSmallerFont(String Fontsize){
		// Steps x-large to large, and middle or small to small; large and any unknown value map to
		// middle.
		if (Fontsize.equals("small")|| Fontsize.equals("middle")){
			return "small";
		}else if (Fontsize.equals("x-large")){
			return "large";
		}
		return "middle";
	}

	private static String extractUrlIfUrlAlreadyCuttered(String sourceUrl) {
		// When the URL already has a "cutter" marker and a url= parameter, everything after the
		// last "url=" is returned, so "...cutter?url=abc" gives "abc". Otherwise the input comes
		// back unchanged, including null.
		if (sourceUrl != null && sourceUrl.contains("cutter") && sourceUrl.contains("url=")) {
			int lastIndex = sourceUrl.lastIndexOf("url=");
			return sourceUrl.substring(lastIndex + 4);
		} else {
			return sourceUrl;
		}
	}

	public static String TYPE_WEIXIN = "WEIXIN";

	public static String TYPE_WEIXIN_CIRCLE = "WEIXIN_CIRCLE";

	public static String TYPE_SINA = "SINA";


	/**
	 * 替换用户信息的格式化字符
	 *
	 * @param source
	 * @param replaceValues
	 * @return
	 */
	public static String getReplacedHtml(String source, Map replaceValues) {
		StringBuffer sb = new StringBuffer();
		// Matches comments of the form <!--${name}--> where name is lowercase letters only. The
		// pattern <!--${nick}--> with nick mapped to "abc" becomes "abc". A placeholder whose
		// value is missing or null is skipped and carried into the output unchanged by the next
		// append.
		Pattern pattern = Pattern.compile("<!--\\$\\{([a-z]*)\\}-->");
		Matcher matcher = pattern.matcher(source);
		while (matcher.find()) {
			String key = matcher.group(1);
			if (replaceValues.get(key) != null) {
				// quoteReplacement keeps any $ or backslash in the value literal instead of
				// treating it as a group reference.
				matcher.appendReplacement(sb, Matcher.quoteReplacement(replaceValues.get(key).toString()));
			}
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 返回:mm:ss格式的数据
	 * @param duration
	 * @return
	 */
	public static String videoDurationDisplay(int duration) {
		// Splits seconds into minutes and seconds, so 125 gives "02:05". Minutes never wrap into
		// hours, so 3725 gives "62:05".
		int second = duration % 60;
		int minute = duration / 60;

		return String.format("%02d", minute) + ":" + String.format("%02d", second);
	}

	/**
	 * Loaded once on first access and then reused for the rest of the process.
	 */
	private static ReadCacheHashList readCacheHashList;

	public static ReadCacheHashList getReadCacheHashList() {
		if (BizUtils.readCacheHashList == null) {
			// Loads from the application instance, so no caller context is held.
			BizUtils.readCacheHashList = ReadCacheHashList.read(App.getInstance());
		}
		return BizUtils.readCacheHashList;
	}

	public static String readAsset(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			// The buffer is sized from available() and filled by a single read. The bytes are
			// decoded as UTF-8, and any failure is rethrown as an unchecked exception.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			in.close();
			return new String(buffer, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static File saveFile;

	public static String savePath;

	public static File directory;


	/**
	 * 复制单个文本内容
	 */
	public static void copyView(Activity activity, TextView view) {
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
		// The TextView's current text is copied as a plain string, so any styling is dropped.
		ClipData clipData = ClipData.newPlainText("text", view.getText().toString()); // 创建ClipData
		clip.setPrimaryClip(clipData); // 放入剪贴板
	}

	/**
	 * 复制文本内容
	 */
	public static void copyText(Activity activity, String str) {
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
		ClipData clipData = ClipData.newPlainText("text", str); // 创建ClipData
		clip.setPrimaryClip(clipData); // 放入剪贴板
	}

}
