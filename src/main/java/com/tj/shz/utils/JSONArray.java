/*
 * Makes nested objects and arrays come back as this package's wrapper types. On first access each
 * getter converts a plain child and stores the wrapper back at the same index, so later reads
 * return the same instance and changes made through it stay in this array.
 */
package com.tj.shz.utils;

import org.json.JSONException;

/**
 * org.json 的 JSONArray 包装：取出的子对象/子数组是本包的包装类型。
 */
public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
        super();
    }

    public JSONArray(String json) throws JSONException {
        super(json);
    }

    /** 复制 org.json 数组的全部元素（浅复制） */
    public JSONArray(org.json.JSONArray src) {
        super();
        if (src == null) {
            return;
        }
        for (int i = 0; i < src.length(); i++) {
            // opt returns each element as stored, so nested objects and arrays are shared with
            // src, not copied.
            put(src.opt(i));
        }
    }

    @Override
    public JSONObject getJSONObject(int index) throws JSONException {
        org.json.JSONObject value = super.getJSONObject(index);
        // A child already wrapped by an earlier call is returned as it is.
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        JSONObject wrapped = new JSONObject(value);
        super.put(index, wrapped);
        return wrapped;
    }

    @Override
    public JSONArray getJSONArray(int index) throws JSONException {
        org.json.JSONArray value = super.getJSONArray(index);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        JSONArray wrapped = new JSONArray(value);
        super.put(index, wrapped);
        return wrapped;
    }
}
