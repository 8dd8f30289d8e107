/*
 * Plain serializable pair of a station id and name for one fuzzy match. The fields start as 0 and
 * null until set through the setters.
 */
package com.tj.shz.ui.bus.bean;

import java.io.Serializable;

/**
 * 换乘输入时模糊匹配到的站点
 */
public class FuzzyStations implements Serializable {
    private int stationId;
    private String stationName;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
