/*
 * Issues one GET for the current weather of a city code, with retries off and the shared connect
 * timeout. The raw body goes to the callback for WeatherPaser to read.
 */
package com.tj.shz.api;

import com.tj.shz.api.Api.ReqParams;

import org.xutils.common.Callback;

/**
 * 天气接口，返回由 WeatherPaser 解析
 */
public class WeatherApi {

    public static final String BASE_URL = "http://weather.example:8080/weather/";

    /**
     * 某城市的当前天气、六天预报和生活指数
     *
     * @param cityCode 城市代码，如 CHXJ300010
     */
    public static Callback.Cancelable getCurrentWeatherByCityCode(String cityCode, Callback.CommonCallback<String> callback) {
        ReqParams params = new ReqParams(BASE_URL + "getCurrentWeatherByCityCode");
        params.setMaxRetryCount(0);
        params.setConnectTimeout(Api.TIMEOUT);
        params.addQueryStringParameter("cityCode", cityCode);
        return Api.get(params, callback);
    }
}
