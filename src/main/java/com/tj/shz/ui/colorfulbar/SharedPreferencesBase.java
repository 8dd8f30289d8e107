/*
 * Abstract helper over one SharedPreferences store, which subclasses supply through
 * getSharedPreferences. Every read and write calls getSharedPreferences again. Each write opens
 * its own editor, applies one put or remove, and commits right away, so writes are never batched
 * together. Reads wrap the typed getters with either a caller default or a fixed default named in
 * the method.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.SharedPreferences;

/**
 * SharedPreferences 工具基类.
 */
public abstract class SharedPreferencesBase
{
    /**
     * Every helper below dereferences the result without a check, so it must not be null.
     */
    public abstract SharedPreferences getSharedPreferences();

    protected void removeKey(String key)
    {
        // commit writes synchronously before returning, and its success flag is not passed back to
        // the caller.
        SharedPreferences. Editor localEditor =  getSharedPreferences().edit();
        localEditor.remove(key);
        localEditor.commit();
    }

    protected void addBoolean(String key, Boolean value)
    {
        SharedPreferences. Editor localEditor =  getSharedPreferences().edit();
        localEditor.putBoolean(key, value);
        localEditor.commit();
    }

    protected boolean getBoolean(String key, boolean defValue)
    {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    protected boolean getBooleanWithDefaultValueFalse(String key)
    {
        return getSharedPreferences().getBoolean(key, false);
    }

    protected boolean getBooleanWithDefaultValueTrue(String key)
    {
        return getSharedPreferences().getBoolean(key, true);
    }

    protected void addString(String key, String value)
    {
        SharedPreferences. Editor localEditor =  getSharedPreferences().edit();
        localEditor.putString(key, value);
        localEditor.commit();
    }

    protected String getString(String key, String defValue)
    {
        return getSharedPreferences().getString(key, defValue);
    }

    /**
     * An absent key returns null, so callers must check for null. The sibling variants below
     * differ only in their fixed default.
     */
    protected String getStringWithDefaultValueNull(String key)
    {
        return getSharedPreferences().getString(key, null);
    }

    protected String getStringWithDefaultValueEmpty(String key)
    {
        return getSharedPreferences().getString(key, "");
    }

    protected String getStringWithDefaultValue0(String key)
    {
        return getSharedPreferences().getString(key, "0");
    }

    protected String getStringWithDefaultValue1(String key)
    {
        return getSharedPreferences().getString(key, "1");
    }

    protected String getStringWithDefaultValueTrue(String key)
    {
        return getSharedPreferences().getString(key, "true");
    }

    protected void addInt(String key, int value)
    {
        SharedPreferences. Editor localEditor =  getSharedPreferences().edit();
        localEditor.putInt(key, value);
        localEditor.commit();
    }

    protected void addLong(String key, long value)
    {
        SharedPreferences. Editor localEditor =  getSharedPreferences().edit();
        localEditor.putLong(key, value);
        localEditor.commit();
    }

    protected int getIntWithDefaultValue0(String key)
    {
        return getSharedPreferences().getInt(key, 0);
    }

    protected int getInt(String key, int defValue)
    {
        return getSharedPreferences().getInt(key, defValue);
    }

    protected long getLong(String key , long defValue)
    {
        return getSharedPreferences().getLong(key, defValue);
    }

    /**
     * Reads a number stored as text. An absent key reads as "0" and returns 0, not defValue.
     * defValue is returned only when the stored text fails to parse: "12" gives 12 and "abc" gives
     * defValue.
     */
    protected long getLongWithString(String key , long defValue)
    {
        String value = getString(key, "0");
        try
        {
            return Long.parseLong(value);
        }
        catch (Exception e)
        {
            return defValue;
        }
    }
}
