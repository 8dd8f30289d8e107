/*
 * Persists column lists in shz.db, keyed by node code and one of the three location strings, so
 * each node and page keeps its own list. Reads come back in insertion order by _id; writes take
 * whole lists. Each of the five query and write methods catches DbException, prints it and
 * continues, so callers never see a database error and a failed read looks the same as an empty
 * one.
 */
package com.tj.shz.db;

import com.tj.shz.bean.Column;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的栏目（表 Column），按节点和位置（首页 / 融发布 / 生活）分开保存。
 */
public class ColumnDao {

    /** 首页栏目 */
    public static final String USER_HOME = "user_home";
    /** 融发布栏目 */
    public static final String USER_RFB = "user_rfb";
    /** 生活栏目 */
    public static final String USER_LIFE = "user_life";

    private final DbManager db;

    public ColumnDao() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /**
     * 某节点某位置的栏目，按保存顺序；没有时为空列表
     */
    public List<Column> homeQueryAllByNodeCode(String nodeCode, String useLocation) {
        try {
            // Ascending _id returns rows in insertion order, so the order of a list given to
            // saveAll is the order read back.
            List<Column> result = db.selector(Column.class)
                    .where("nodeCode", "=", nodeCode)
                    .and("useLocation", "=", useLocation)
                    .orderBy("_id")
                    .findAll();
            return result != null ? result : new ArrayList<Column>();
        } catch (DbException e) {
            e.printStackTrace();
            // A failed query and an empty result both give an empty list.
            return new ArrayList<Column>();
        }
    }

    /**
     * 删除某节点某位置的全部栏目
     */
    public void deleteByNodeCode(String nodeCode, String useLocation) {
        try {
            db.delete(Column.class, WhereBuilder.b("nodeCode", "=", nodeCode).and("useLocation", "=", useLocation));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存（已有的按数据库 id 更新）
     */
    public void saveOrUpdate(List<Column> columns) {
        // Null or empty input returns before any database call.
        if (columns == null || columns.isEmpty()) {
            return;
        }
        try {
            // Rows whose key already exists are updated in place and keep their _id position; the
            // others are inserted at the end.
            db.saveOrUpdate(columns);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作为新记录全部保存
     */
    public void saveAll(List<Column> columns) {
        // Null or empty input returns before any database call.
        if (columns == null || columns.isEmpty()) {
            return;
        }
        try {
            // Every element is inserted as a new row; paired with deleteByNodeCode it replaces one
            // node and location's list.
            db.save(columns);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除这些（从数据库读出的）栏目
     */
    public void deleteOrUpdate(List<Column> columns) {
        if (columns == null || columns.isEmpty()) {
            return;
        }
        try {
            // Rows are matched by the objects' database ids, so the elements should be ones read
            // from the table.
            db.delete(columns);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
