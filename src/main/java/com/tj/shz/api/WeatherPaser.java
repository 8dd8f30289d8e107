/*
 * Turns the weather service's JSON into one Weather bean. It checks the suc flag, copies the city
 * and current conditions, and unpacks the first six daily forecasts into numbered setters. It then
 * fills the living-index briefs and details. Required fields use get calls that throw, and the
 * single catch turns any such failure into null, so a caller gets either a filled bean or null.
 */
package com.tj.shz.api;

import android.text.TextUtils;

import com.tj.shz.bean.Weather;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

/**
 * 解析 WeatherApi 的返回：
 * {"suc":1,"data":{"city","air_quality","now":{text,code,temperature,wind_direction,wind_scale,humidity},
 * "daily":[{date,week,code,high,low,wind}]（第一项为今天，共六项）,
 * "suggestion":{uv,dressing,sport,flu,travel,car_washing:{brief,details}}}}
 */
public class WeatherPaser {

    /**
     * 失败（suc 不为 1、数据不全或格式错误）时返回 null
     */
    public static Weather parseWeatherData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A missing suc counts as 0, so a response without the flag is rejected like a
            // failure.
            if (object.optInt("suc", 0) != 1) {
                return null;
            }
            JSONObject data = object.getJSONObject("data");
            Weather weather = new Weather();
            weather.setCity(data.getString("city"));
            // Optional fields use opt reads so that their absence does not abort the parse. City,
            // condition text and temperature use get and are required.
            weather.setAir_quality(data.optString("air_quality"));

            JSONObject now = data.getJSONObject("now");
            weather.setNow_text(now.getString("text"));
            weather.setNow_temp(now.getString("temperature"));
            weather.setNow_wind_direction(now.optString("wind_direction"));
            weather.setNow_wind_scale(now.optString("wind_scale"));
            weather.setHumidity(now.optString("humidity"));

            JSONArray daily = data.getJSONArray("daily");
            // Fewer than six days fails the parse. Days beyond the sixth are ignored.
            if (daily.length() < 6) {
                return null;
            }
            // Each row holds date, week, code, high, low and wind in that order. Row 0 is today
            // and feeds both date0 and the slot-1 fields, and row i feeds slot i+1.
            String[][] days = new String[6][];
            for (int i = 0; i < 6; i++) {
                JSONObject day = daily.getJSONObject(i);
                days[i] = new String[]{day.getString("date"), day.getString("week"), day.getString("code"),
                        day.getString("high"), day.getString("low"), day.optString("wind")};
            }
            weather.setDate0(days[0][0]);
            weather.setDate1(days[0][0]);
            weather.setWeek1(days[0][1]);
            weather.setCode1(days[0][2]);
            weather.setTemp1(days[0][3]);
            weather.setMintemp1(days[0][4]);
            weather.setWind1(days[0][5]);
            weather.setDate2(days[1][0]);
            weather.setWeek2(days[1][1]);
            weather.setCode2(days[1][2]);
            weather.setTemp2(days[1][3]);
            weather.setMintemp2(days[1][4]);
            weather.setWind2(days[1][5]);
            weather.setDate3(days[2][0]);
            weather.setWeek3(days[2][1]);
            weather.setCode3(days[2][2]);
            weather.setTemp3(days[2][3]);
            weather.setMintemp3(days[2][4]);
            weather.setWind3(days[2][5]);
            weather.setDate4(days[3][0]);
            weather.setWeek4(days[3][1]);
            weather.setCode4(days[3][2]);
            weather.setTemp4(days[3][3]);
            weather.setMintemp4(days[3][4]);
            weather.setWind4(days[3][5]);
            weather.setDate5(days[4][0]);
            weather.setWeek5(days[4][1]);
            weather.setCode5(days[4][2]);
            weather.setTemp5(days[4][3]);
            weather.setMintemp5(days[4][4]);
            weather.setWind5(days[4][5]);
            weather.setDate6(days[5][0]);
            weather.setWeek6(days[5][1]);
            weather.setCode6(days[5][2]);
            weather.setTemp6(days[5][3]);
            weather.setMintemp6(days[5][4]);
            weather.setWind6(days[5][5]);

            // A missing suggestion block is replaced by an empty object, so each index falls back
            // to an empty string instead of failing the parse.
            JSONObject suggestion = data.has("suggestion") ? data.getJSONObject("suggestion") : new JSONObject();
            weather.setUv_brief(brief(suggestion, "uv"));
            weather.setDressing_brief(brief(suggestion, "dressing"));
            weather.setDressing_details(details(suggestion, "dressing"));
            weather.setSport_brief(brief(suggestion, "sport"));
            weather.setSport_details(details(suggestion, "sport"));
            weather.setFlu_brief(brief(suggestion, "flu"));
            weather.setFlu_details(details(suggestion, "flu"));
            weather.setTravel_brief(brief(suggestion, "travel"));
            weather.setTravel_detail(details(suggestion, "travel"));
            weather.setCar_washing_brief(brief(suggestion, "car_washing"));
            weather.setCar_washing_details(details(suggestion, "car_washing"));
            return weather;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the brief text of one index, or an empty string when that key is absent or holds no
     * object.
     */
    private static String brief(JSONObject suggestion, String key) {
        org.json.JSONObject o = suggestion.optJSONObject(key);
        return o != null ? o.optString("brief") : "";
    }

    /**
     * Same lookup as brief, but reads the details text.
     */
    private static String details(JSONObject suggestion, String key) {
        org.json.JSONObject o = suggestion.optJSONObject(key);
        return o != null ? o.optString("details") : "";
    }
}
