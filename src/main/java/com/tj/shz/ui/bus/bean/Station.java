/*
 * xUtils entity for a bus station, stored in busstationhistory. It holds the station id and name
 * plus a time value set by the caller.
 */
package com.tj.shz.ui.bus.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 公交站点。点过的站点存入表 busstationhistory（按 stationId 只保留一条）。
 */
@Table(name = "busstationhistory")
public class Station implements Serializable {

    /**
     * Database key generated on insert. It is separate from stationId, which identifies the
     * station itself.
     */
    @Column(name = "hid", isId = true, autoGen = true)
    private int hid;
    @Column(name = "stationId")
    private int stationId;
    @Column(name = "stationName")
    private String stationName;
    @Column(name = "time")
    private long time;//查询时间

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
