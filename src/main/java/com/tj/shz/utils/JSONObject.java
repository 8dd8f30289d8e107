/*
 * Extends org.json.JSONObject with getters that return wrapper types and lookups that take a
 * default. getJSONObject and getJSONArray replace a plain nested value with a shallow-copied
 * wrapper and store it back under the same key, so repeated calls return one instance and edits
 * through it reach this object. The default-value getters check has first and otherwise fall
 * through to the normal getters, whose conversion errors still propagate.
 */
package com.tj.shz.utils;

import org.json.JSONException;

import java.util.Iterator;

/**
 * org.json 的 JSONObject 包装：取出的子对象/子数组是本包的包装类型，另有带默认值的取值方法。
 * 缺少的键与 org.json 一样抛出 JSONException。
 */
public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
        super();
    }

    public JSONObject(String json) throws JSONException {
        super(json);
    }

    /** 复制 org.json 对象的全部键值（浅复制） */
    public JSONObject(org.json.JSONObject src) {
        super();
        if (src == null) {
            return;
        }
        Iterator<String> it = src.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                // Values are copied by reference, so nested values stay shared with src until a
                // getter wraps them here.
                super.put(key, src.opt(key));
            } catch (JSONException ignored) {
                // 来源对象里的值都已合法
            }
        }
    }

    @Override
    public JSONObject getJSONObject(String name) throws JSONException {
        org.json.JSONObject value = super.getJSONObject(name);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        JSONObject wrapped = new JSONObject(value);
        // The wrapper is a new object holding copies of the child's entries; storing it back under
        // the same key is what makes later edits through it visible in this parent.
        super.put(name, wrapped);
        return wrapped;
    }

    @Override
    public JSONArray getJSONArray(String name) throws JSONException {
        org.json.JSONArray value = super.getJSONArray(name);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        JSONArray wrapped = new JSONArray(value);
        super.put(name, wrapped);
        return wrapped;
    }

    /** 键不存在时返回 defaultValue，值无法转换时抛出 JSONException */
    public int getInt(String name, int defaultValue) throws JSONException {
        // has is also true for a key mapped to JSON null, and then getInt throws instead of
        // returning defaultValue.
        return has(name) ? getInt(name) : defaultValue;
    }

    /** 键不存在时返回 defaultValue，值无法转换时抛出 JSONException */
    public boolean getBoolean(String name, boolean defaultValue) throws JSONException {
        return has(name) ? getBoolean(name) : defaultValue;
    }

    /**
     * 活动报名文件项使用：键不存在或为 null 时返回 null（图片文件没有封面），否则同 getString。
     */
    public String getStringHuodong(String name) throws JSONException {
        // isNull is true both for a missing key and for a JSON null value, so neither case reaches
        // getString, which would turn any other value into its text form.
        if (isNull(name)) {
            return null;
        }
        return getString(name);
    }
}
