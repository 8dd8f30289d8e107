/*
 * Wraps one private SharedPreferences file, named at construction, for writing single values and
 * reading them back with defaults.
 */
package com.tj.shz.ui.baoliao.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    public final static String FILE_NAME_FONT = "font";
    public final static String FONT_SIZE = "fontSize";
    
	SharedPreferences sp;
	SharedPreferences.Editor editor;
 
	Context context;
 
	public SharedPreferencesHelper(Context context,String fileName) {
		super();
		this.context = context;
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = sp.edit();
	}
 
	public void putValue(String key, String value) {
		// Each write takes a fresh editor, and commit saves synchronously on the calling thread
		// before it returns.
		editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
 
	public void putValue(String key, long value) {
		editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}
 
	public void putValue(String key, Boolean value) {
		editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
 
	public String getValue(String key) {
		// A missing key returns an empty string rather than null; getLongValue gives 0 and the
		// last two return the caller's default.
		return sp.getString(key, "");
	}
 
	public long getLongValue(String key) {
		return sp.getLong(key, 0);
	}
 
	/**
	 * This class has no int writer, so this method only reads ints written by other code.
	 */
	public int getIntValue(String key, int n) {
		return sp.getInt(key, n);
	}
 
	public boolean getBooleanValue(String key, Boolean b) {
		return sp.getBoolean(key, b);
	}
}
