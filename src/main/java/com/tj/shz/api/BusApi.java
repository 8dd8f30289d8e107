/*
 * Builds GET requests for the bus service: all lines, stations by name, stations along a line in
 * one direction, lines through a station, and transfer plans. Each public method starts from
 * getReqParams, adds its query parameters and hands the request to Api.get. It returns a handle
 * the caller can cancel, and the callback receives the unparsed body.
 */
package com.tj.shz.api;

import com.tj.shz.api.Api.ReqParams;

import org.xutils.common.Callback;

/**
 * 公交查询接口（线路、站点、换乘），返回 {"suc":1,"data":{...}}，由调用方用 JsonParser.filterData 读取
 */
public class BusApi {

    public static final String BASE_URL = "http://bus.example:8080/bus/client/";

    /**
     * Shared setup for every request. The path is appended to the base URL, retries are set to 0,
     * and the connect timeout comes from Api.TIMEOUT.
     */
    private static ReqParams getReqParams(String path) {
        ReqParams params = new ReqParams(BASE_URL + path);
        params.setMaxRetryCount(0);
        params.setConnectTimeout(Api.TIMEOUT);
        return params;
    }

    /**
     * 全部线路，data.lines
     */
    public static Callback.Cancelable getAllLines(Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getAllLines");
        return Api.get(params, callback);
    }

    /**
     * 按名称模糊查询站点，data.stations
     */
    public static Callback.Cancelable getStationsByName(String stationName, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getStationsByName");
        params.addQueryStringParameter("stationName", stationName);
        return Api.get(params, callback);
    }

    /**
     * 某线路某方向的全部站点，data.firstTime / data.lastTime / data.stations
     *
     * @param updown 方向：0 上行，1 下行
     */
    public static Callback.Cancelable getStationByLine(int lineId, int updown, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getStationByLine");
        // The line id and direction go into the query string as numbers. updown is sent as given,
        // without checking that it is 0 or 1.
        params.addQueryStringParameter("lineId", lineId);
        params.addQueryStringParameter("updown", updown);
        return Api.get(params, callback);
    }

    /**
     * 经过某站点的线路，data.lines
     */
    public static Callback.Cancelable getLinesByStation(int stationId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getLinesByStation");
        params.addQueryStringParameter("stationId", stationId);
        return Api.get(params, callback);
    }

    /**
     * 换乘方案，data.lines（每个方案的 line 为依次乘坐的各段）
     */
    public static Callback.Cancelable transferSearch(String startStationId, String endStationId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("transferSearch");
        // These station ids are strings, unlike the int ids in the other queries, and they are
        // sent unchanged.
        params.addQueryStringParameter("startStationId", startStationId);
        params.addQueryStringParameter("endStationId", endStationId);
        return Api.get(params, callback);
    }
}
