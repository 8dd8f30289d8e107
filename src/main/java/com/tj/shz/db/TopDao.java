/*
 * Records which content items the user has liked, in shz.db, saving a Top only when no row with
 * the same contentId and contentType exists.
 */
package com.tj.shz.db;

import com.tj.shz.bean.Top;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 内容点赞的本地记录（Top 对应的表）
 */
public class TopDao {

    private final DbManager db;

    public TopDao() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /**
     * 记录一次点赞（同一内容只记一条）
     */
    public void addTop(Top top) throws DbException {
        // A null or already recorded like returns without writing.
        if (top == null || exist(top)) {
            return;
        }
        db.save(top);
    }

    /**
     * 是否点过赞
     */
    public boolean exist(Top top) throws DbException {
        if (top == null) {
            return false;
        }
        // The match needs both fields, so the same contentId under a different contentType counts
        // as a separate like.
        return db.selector(Top.class)
                .where("contentId", "=", top.getContentId())
                .and("contentType", "=", top.getContentType())
                .findFirst() != null;
    }
}
