/*
 * Keeps bus station query history in shz.db with one row per stationId, read newest first by the
 * time column.
 */
package com.tj.shz.db;

import com.tj.shz.ui.bus.bean.Station;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交站点查询历史（表 busstationhistory），最近查询的在前
 */
public class BusStationHistoryDao {

    private final DbManager db;

    public BusStationHistoryDao() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /**
     * 同一站点只保留一条：先删旧记录再插入
     */
    public void addStation(Station station) throws DbException {
        if (station == null) {
            return;
        }
        // The match is on stationId alone, so a repeat search replaces the older row with the
        // newer one.
        db.delete(Station.class, WhereBuilder.b("stationId", "=", station.getStationId()));
        db.save(station);
    }

    public List<Station> getStationHistories() throws DbException {
        List<Station> list = db.selector(Station.class).orderBy("time", true).findAll();
        // Descending time order; a null result is turned into an empty list.
        return list != null ? list : new ArrayList<Station>();
    }

    /**
     * Clears every station history row; failures are only printed.
     */
    public void deteleAll() {
        try {
            db.delete(Station.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
