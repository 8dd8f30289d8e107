/*
 * Keeps bus line query history in shz.db with one row per line and direction, read newest first by
 * the time column.
 */
package com.tj.shz.db;

import com.tj.shz.ui.bus.bean.BusLine;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交线路查询历史（表 buslinehistory），最近查询的在前
 */
public class BusLineHistoryDao {

    private final DbManager db;

    public BusLineHistoryDao() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /**
     * 同一线路同一方向只保留一条：先删旧记录再插入
     */
    public void addBusLine(BusLine bus) throws DbException {
        if (bus == null) {
            return;
        }
        // updown is part of the match, so a line's two directions are kept as separate history
        // entries.
        db.delete(BusLine.class, WhereBuilder.b("lineId", "=", bus.getLineId()).and("updown", "=", bus.getUpdown()));
        db.save(bus);
    }

    public List<BusLine> getBusLineHistories() throws DbException {
        // Descending time order; a null result is turned into an empty list.
        List<BusLine> list = db.selector(BusLine.class).orderBy("time", true).findAll();
        return list != null ? list : new ArrayList<BusLine>();
    }

    /**
     * Clears every line history row; failures are only printed.
     */
    public void deteleAll() {
        try {
            db.delete(BusLine.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
