/*
 * Static helpers that read a server reply carrying a suc code, a message and a data object,
 * turning it into a Result, a success flag, a points count or the data object. The helpers that
 * parse a string catch their own errors and fall back to a default: an empty Result, false, 0 or
 * an empty string. filterData instead declares JSONException to its caller, and TjAnswerJsonParser
 * builds on it.
 */
package com.tj.shz.ui.anwser.https;

import android.text.TextUtils;

import com.tj.shz.bean.Result;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import org.json.JSONException;

public class BaseJsonParser {
    public static boolean isEmptyJSONArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * 获取返回值结果
     *
     * @param jsonString 返回回来的json串
     * @return 返回Result 数据
     */
    public static Result getResult(String jsonString) {
        // On empty input or any parse failure this fresh Result is returned as built; both setters
        // run only after both suc and message have been read.
        Result result = new Result();
        if (TextUtils.isEmpty(jsonString)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int suc = jsonObject.getInt("suc");
            String message = jsonObject.getString("message");
            result.setSuc(suc);
            result.setMsg(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 过滤json中的data数据使用
     *
     * @param json 传递的json串
     */
    public static JSONObject filterData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // Returns null rather than throwing when the reply has no data key, so callers must check
        // for null.
        return jsonObject.has("data") ? jsonObject.getJSONObject("data") : null;
    }

    //获得data中返回的值
    public static String getDataString(String jsonString) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject data = jsonObject.getJSONObject("data");
            value = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    //获取成功后得积分
    public static int getPoints(String jsonString) {
        if (TextUtils.isEmpty(jsonString))
            return 0;
        int points = 0;
        try {
            JSONObject object = new JSONObject(jsonString);
            // A missing suc counts as 0, so points are read only when suc is exactly 1; any other
            // code, or no points key, gives 0.
            int suc = object.has("suc") ? object.getInt("suc") : 0;
            if (suc == 1) {
                JSONObject jsonObject = filterData(jsonString);
                if (jsonObject.has("points"))
                    points = jsonObject.getInt("points");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return points;
    }

    public static boolean isSuccess(String jsonString) {
        boolean success = false;
        if (TextUtils.isEmpty(jsonString)) {
            return success;
        }
        try {
            JSONObject object = new JSONObject(jsonString);
            // Only suc equal to 1 means success; an unreadable reply is caught and reported as
            // false.
            if (object.getInt("suc") == 1) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
