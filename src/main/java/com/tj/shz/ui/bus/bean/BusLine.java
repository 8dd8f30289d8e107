/*
 * Bus route for one direction that also serves as an xUtils entity for the table buslinehistory.
 * The database key is hid, generated on insert, so the id column can keep the route's own record
 * id without clashing with it. lineId is shared by both directions of a route, and updown tells
 * them apart.
 */
package com.tj.shz.ui.bus.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 公交线路（一个方向）。服务器返回的线路字段由 Gson 填充；
 * 点过的线路存入表 buslinehistory（按 lineId + updown 只保留一条）。
 */
@Table(name = "buslinehistory")
public class BusLine implements Serializable {

    @Column(name = "hid", isId = true, autoGen = true)
    private int hid;
    @Column(name = "id")
    private int id;//线路记录id
    @Column(name = "lineId")
    private int lineId;//线路id（上下行相同）
    @Column(name = "lineCode")
    private String lineCode;//线路编号，如 "5"
    /**
     * Together with lineId this pair identifies one direction. For example, lineId 12 with updown
     * 0 and lineId 12 with updown 1 are the two directions of the same route.
     */
    @Column(name = "updown")
    private int updown;//方向：0 上行，1 下行
    @Column(name = "firstStation")
    private String firstStation;//起点站
    @Column(name = "lastStation")
    private String lastStation;//终点站
    /**
     * Set by the caller before saving. A long leaves room for epoch milliseconds.
     */
    @Column(name = "time")
    private long time;//查询时间

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public int getUpdown() {
        return updown;
    }

    public void setUpdown(int updown) {
        this.updown = updown;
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
