/*
 * Stores programme reservations in shz.db, finds them by channel and start time, and deletes them
 * by the id produced when they were saved.
 */
package com.tj.shz.db;

import com.tj.shz.bean.Reservation;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目预约（表 am_reservation）。
 * 一条预约由频道 id 和节目开始时间（毫秒）确定；id 为插入时数据库生成，也用作闹钟 PendingIntent 的请求码。
 */
public class ReservationDao {

    private final DbManager db;

    public ReservationDao() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /**
     * 保存预约，保存后 res 的 id 为数据库生成的 id
     */
    public void addReservation(Reservation res) throws DbException {
        // saveBindingId writes the generated id back into res, so res.getId() is usable for
        // deteleReservation and as a request code right after this call.
        db.saveBindingId(res);
    }

    /**
     * 某频道某开始时间的预约，没有时返回 null
     */
    public Reservation isReservated(int channelId, long startTime) throws DbException {
        // Both the channel and the exact millisecond start time must match; a start time that
        // differs by one millisecond is not found.
        return db.selector(Reservation.class)
                .where("channle_id", "=", channelId)
                .and("reservationtime", "=", startTime)
                .findFirst();
    }

    public void deteleReservation(int id) throws DbException {
        // Takes the database id that addReservation bound into the object.
        db.delete(Reservation.class, WhereBuilder.b("id", "=", id));
    }

    /**
     * 全部预约，按开始时间先后
     */
    public List<Reservation> getReservations() throws DbException {
        // Ascending order puts the earliest programme first; a null result becomes an empty list.
        List<Reservation> result = db.selector(Reservation.class).orderBy("reservationtime").findAll();
        return result != null ? result : new ArrayList<Reservation>();
    }
}
