/*
 * Keeps bus transfer query history in the shz.db database through xUtils, with one row per start
 * and end station pair and reads sorted newest first by the time column.
 */
package com.tj.shz.db;

import com.tj.shz.ui.bus.bean.BusChange;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交换乘查询历史（表 buschangehistory），最近查询的在前
 */
public class BusChangeHistoryDao {

    private final DbManager db;

    public BusChangeHistoryDao() {
        // The other DAOs here open the same database name and version, so their tables share one
        // file.
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /**
     * 同一起止站只保留一条：先删旧记录再插入
     */
    public void addBusChange(BusChange busChange, int startStationId, int endStationId) throws DbException {
        if (busChange == null) {
            return;
        }
        // Deleting before saving leaves the new row as the only one for that station pair, and as
        // the newest it sorts first; the ids come from the parameters, not from busChange.
        db.delete(BusChange.class, WhereBuilder.b("startStationId", "=", startStationId).and("endStationId", "=", endStationId));
        db.save(busChange);
    }

    public List<BusChange> getBusChangeHistories() throws DbException {
        // Passing true sorts time descending; a null from findAll becomes an empty list so callers
        // can iterate without a check.
        List<BusChange> list = db.selector(BusChange.class).orderBy("time", true).findAll();
        return list != null ? list : new ArrayList<BusChange>();
    }

    /**
     * Errors are printed and swallowed here, while add and get throw DbException to the caller.
     */
    public void deteleAll() {
        try {
            db.delete(BusChange.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
