/*
 * xUtils database entity for one transfer-search history row, recording the start and end station
 * ids and names plus a time value. The id column is generated by the database on insert, so
 * callers need not set it before saving. The other fields are filled through setters before saving
 * and read back through getters.
 */
package com.tj.shz.ui.bus.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 换乘查询记录（表 buschangehistory，按起止站 id 只保留一条）。
 */
@Table(name = "buschangehistory")
public class BusChange implements Serializable {

    /**
     * The primary key is assigned by the database (autoGen), so it is unrelated to the station ids
     * that identify the route.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "startStationId")
    private int startStationId;
    @Column(name = "endStationId")
    private int endStationId;
    @Column(name = "firstStation")
    private String firstStation;//起点站名
    @Column(name = "lastStation")
    private String lastStation;//终点站名
    /**
     * Set by the caller. A long leaves room for epoch milliseconds.
     */
    @Column(name = "time")
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStartStationId() {
        return startStationId;
    }

    public void setStartStationId(int startStationId) {
        this.startStationId = startStationId;
    }

    public int getEndStationId() {
        return endStationId;
    }

    public void setEndStationId(int endStationId) {
        this.endStationId = endStationId;
    }

    public String getFirstStation() {
        return firstStation;
    }

    public void setFirstStation(String firstStation) {
        this.firstStation = firstStation;
    }

    public String getLastStation() {
        return lastStation;
    }

    public void setLastStation(String lastStation) {
        this.lastStation = lastStation;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
