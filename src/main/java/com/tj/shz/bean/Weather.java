/*
 * Holds one city's weather as flat String fields: current conditions, today's date, six forecast
 * days and five life indices. Each forecast day spreads over six numbered fields (date, week,
 * code, high, low, wind), and each index is a brief and a details pair. Every field has a plain
 * getter and setter, and no method derives one field from another, so day n lives only in the
 * fields ending in n and callers pick them by name. Because the class is Serializable, a non-null
 * wCity must itself be serializable for writing the object out to succeed.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 一个城市的天气：当前天气、六天预报（1 为今天）和生活指数。
 * 可序列化，天气页把列表缓存到文件并传给城市列表页。
 */
public class Weather implements Serializable {

    /**
     * wCity and city are separate, so setting one does not update the other; keep them consistent
     * when building a Weather.
     */
    private WeatherCity wCity;//对应的城市
    private String city;//城市名
    /**
     * All values, even temperatures and wind scales, are Strings; no parsing or units are applied
     * here, so numeric use needs conversion by the caller.
     */
    private String now_text;//当前天气
    private String now_temp;//当前气温
    private String now_wind_direction;//当前风向
    private String now_wind_scale;//当前风力等级
    private String humidity;//湿度
    private String air_quality;//空气质量
    private String uv_brief;//紫外线强度
    /**
     * date0 has no week, code or temperature companions; the per-day groups start at 1.
     */
    private String date0;//今天的日期
    /**
     * Forecast days 1 to 6 each use the same six-field pattern. There is no array, so adding a
     * seventh day means adding date7 through wind7 and their accessors.
     */
    private String date1;//第1天日期（yyyy年MM月dd日）
    private String week1;//第1天星期
    /**
     * Stored as text exactly as received; this class does not map the code to an icon or a
     * description.
     */
    private String code1;//第1天天气代码
    /**
     * temp n holds the high and mintemp n the low; nothing checks that the high is not below the
     * low.
     */
    private String temp1;//第1天最高气温
    private String mintemp1;//第1天最低气温
    /**
     * Direction and force share one string per forecast day, unlike the current conditions, which
     * split them into now_wind_direction and now_wind_scale.
     */
    private String wind1;//第1天风向风力
    private String date2;//第2天日期（yyyy年MM月dd日）
    private String week2;//第2天星期
    private String code2;//第2天天气代码
    private String temp2;//第2天最高气温
    private String mintemp2;//第2天最低气温
    private String wind2;//第2天风向风力
    private String date3;//第3天日期（yyyy年MM月dd日）
    private String week3;//第3天星期
    private String code3;//第3天天气代码
    private String temp3;//第3天最高气温
    private String mintemp3;//第3天最低气温
    private String wind3;//第3天风向风力
    private String date4;//第4天日期（yyyy年MM月dd日）
    private String week4;//第4天星期
    private String code4;//第4天天气代码
    private String temp4;//第4天最高气温
    private String mintemp4;//第4天最低气温
    private String wind4;//第4天风向风力
    private String date5;//第5天日期（yyyy年MM月dd日）
    private String week5;//第5天星期
    private String code5;//第5天天气代码
    private String temp5;//第5天最高气温
    private String mintemp5;//第5天最低气温
    private String wind5;//第5天风向风力
    private String date6;//第6天日期（yyyy年MM月dd日）
    private String week6;//第6天星期
    private String code6;//第6天天气代码
    private String temp6;//第6天最高气温
    private String mintemp6;//第6天最低气温
    private String wind6;//第6天风向风力
    /**
     * Each index is a brief and details pair of independent fields, so updating one leaves the
     * other as it was.
     */
    private String dressing_brief;//穿衣指数
    private String dressing_details;//穿衣建议
    private String sport_brief;//运动指数
    private String sport_details;//运动建议
    private String flu_brief;//感冒指数
    private String flu_details;//感冒建议
    private String travel_brief;//旅游指数
    /**
     * The travel pair alone uses the singular travel_detail, so its accessors are getTravel_detail
     * and setTravel_detail.
     */
    private String travel_detail;//旅游建议
    private String car_washing_brief;//洗车指数
    private String car_washing_details;//洗车建议

    /**
     * The accessor names getwCity and setwCity keep the lowercase w from the field name.
     */
    public WeatherCity getwCity() {
        return wCity;
    }

    public void setwCity(WeatherCity wCity) {
        this.wCity = wCity;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Getters return the stored reference as is, so an unset field returns null.
     */
    public String getNow_text() {
        return now_text;
    }

    public void setNow_text(String now_text) {
        this.now_text = now_text;
    }

    public String getNow_temp() {
        return now_temp;
    }

    public void setNow_temp(String now_temp) {
        this.now_temp = now_temp;
    }

    public String getNow_wind_direction() {
        return now_wind_direction;
    }

    public void setNow_wind_direction(String now_wind_direction) {
        this.now_wind_direction = now_wind_direction;
    }

    public String getNow_wind_scale() {
        return now_wind_scale;
    }

    public void setNow_wind_scale(String now_wind_scale) {
        this.now_wind_scale = now_wind_scale;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getAir_quality() {
        return air_quality;
    }

    public void setAir_quality(String air_quality) {
        this.air_quality = air_quality;
    }

    public String getUv_brief() {
        return uv_brief;
    }

    public void setUv_brief(String uv_brief) {
        this.uv_brief = uv_brief;
    }

    public String getDate0() {
        return date0;
    }

    public void setDate0(String date0) {
        this.date0 = date0;
    }

    /**
     * getDate1 through getDate6 return the strings as stored; no formatting or date parsing is
     * done on read.
     */
    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getWeek1() {
        return week1;
    }

    public void setWeek1(String week1) {
        this.week1 = week1;
    }

    /**
     * Returns the code string unchanged, so any lookup keyed by it must use the exact text.
     */
    public String getCode1() {
        return code1;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    /**
     * Returns only the day 1 high; there is no combined range field, so showing a range needs
     * temp1 together with mintemp1.
     */
    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getMintemp1() {
        return mintemp1;
    }

    public void setMintemp1(String mintemp1) {
        this.mintemp1 = mintemp1;
    }

    public String getWind1() {
        return wind1;
    }

    public void setWind1(String wind1) {
        this.wind1 = wind1;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getWeek2() {
        return week2;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public String getCode2() {
        return code2;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public String getTemp2() {
        return temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public String getMintemp2() {
        return mintemp2;
    }

    public void setMintemp2(String mintemp2) {
        this.mintemp2 = mintemp2;
    }

    public String getWind2() {
        return wind2;
    }

    public void setWind2(String wind2) {
        this.wind2 = wind2;
    }

    /**
     * Day 3 mirrors days 1 and 2 field for field. Mixing a numbered accessor from another day
     * still compiles, because all of them share the same String type.
     */
    public String getDate3() {
        return date3;
    }

    public void setDate3(String date3) {
        this.date3 = date3;
    }

    public String getWeek3() {
        return week3;
    }

    public void setWeek3(String week3) {
        this.week3 = week3;
    }

    public String getCode3() {
        return code3;
    }

    public void setCode3(String code3) {
        this.code3 = code3;
    }

    public String getTemp3() {
        return temp3;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public String getMintemp3() {
        return mintemp3;
    }

    public void setMintemp3(String mintemp3) {
        this.mintemp3 = mintemp3;
    }

    public String getWind3() {
        return wind3;
    }

    public void setWind3(String wind3) {
        this.wind3 = wind3;
    }

    public String getDate4() {
        return date4;
    }

    public void setDate4(String date4) {
        this.date4 = date4;
    }

    public String getWeek4() {
        return week4;
    }

    public void setWeek4(String week4) {
        this.week4 = week4;
    }

    public String getCode4() {
        return code4;
    }

    public void setCode4(String code4) {
        this.code4 = code4;
    }

    public String getTemp4() {
        return temp4;
    }

    public void setTemp4(String temp4) {
        this.temp4 = temp4;
    }

    public String getMintemp4() {
        return mintemp4;
    }

    public void setMintemp4(String mintemp4) {
        this.mintemp4 = mintemp4;
    }

    public String getWind4() {
        return wind4;
    }

    public void setWind4(String wind4) {
        this.wind4 = wind4;
    }

    public String getDate5() {
        return date5;
    }

    public void setDate5(String date5) {
        this.date5 = date5;
    }

    public String getWeek5() {
        return week5;
    }

    public void setWeek5(String week5) {
        this.week5 = week5;
    }

    public String getCode5() {
        return code5;
    }

    public void setCode5(String code5) {
        this.code5 = code5;
    }

    public String getTemp5() {
        return temp5;
    }

    public void setTemp5(String temp5) {
        this.temp5 = temp5;
    }

    public String getMintemp5() {
        return mintemp5;
    }

    public void setMintemp5(String mintemp5) {
        this.mintemp5 = mintemp5;
    }

    public String getWind5() {
        return wind5;
    }

    public void setWind5(String wind5) {
        this.wind5 = wind5;
    }

    /**
     * Day 6 is the last forecast slot, so a response with more days has no field to hold the extra
     * ones.
     */
    public String getDate6() {
        return date6;
    }

    public void setDate6(String date6) {
        this.date6 = date6;
    }

    public String getWeek6() {
        return week6;
    }

    public void setWeek6(String week6) {
        this.week6 = week6;
    }

    public String getCode6() {
        return code6;
    }

    public void setCode6(String code6) {
        this.code6 = code6;
    }

    public String getTemp6() {
        return temp6;
    }

    public void setTemp6(String temp6) {
        this.temp6 = temp6;
    }

    public String getMintemp6() {
        return mintemp6;
    }

    public void setMintemp6(String mintemp6) {
        this.mintemp6 = mintemp6;
    }

    public String getWind6() {
        return wind6;
    }

    public void setWind6(String wind6) {
        this.wind6 = wind6;
    }

    /**
     * The brief and its details are separate calls. A caller showing both needs both getters,
     * since neither field is built from the other.
     */
    public String getDressing_brief() {
        return dressing_brief;
    }

    public void setDressing_brief(String dressing_brief) {
        this.dressing_brief = dressing_brief;
    }

    public String getDressing_details() {
        return dressing_details;
    }

    public void setDressing_details(String dressing_details) {
        this.dressing_details = dressing_details;
    }

    public String getSport_brief() {
        return sport_brief;
    }

    public void setSport_brief(String sport_brief) {
        this.sport_brief = sport_brief;
    }

    public String getSport_details() {
        return sport_details;
    }

    public void setSport_details(String sport_details) {
        this.sport_details = sport_details;
    }

    public String getFlu_brief() {
        return flu_brief;
    }

    public void setFlu_brief(String flu_brief) {
        this.flu_brief = flu_brief;
    }

    public String getFlu_details() {
        return flu_details;
    }

    public void setFlu_details(String flu_details) {
        this.flu_details = flu_details;
    }

    public String getTravel_brief() {
        return travel_brief;
    }

    public void setTravel_brief(String travel_brief) {
        this.travel_brief = travel_brief;
    }

    /**
     * This spelling differs from the other details accessors; keep it wherever the field name is
     * used for mapping.
     */
    public String getTravel_detail() {
        return travel_detail;
    }

    public void setTravel_detail(String travel_detail) {
        this.travel_detail = travel_detail;
    }

    public String getCar_washing_brief() {
        return car_washing_brief;
    }

    public void setCar_washing_brief(String car_washing_brief) {
        this.car_washing_brief = car_washing_brief;
    }

    /**
     * The last of the ten index fields; each stays null until its setter runs.
     */
    public String getCar_washing_details() {
        return car_washing_details;
    }

    public void setCar_washing_details(String car_washing_details) {
        this.car_washing_details = car_washing_details;
    }
}
