/*
 * Records which comments the user has liked, in shz.db, keyed by commentId and type. addTop checks
 * exist before saving, so each pair is stored only once, and existById lets callers check a pair
 * without building a TopComment.
 */
package com.tj.shz.db;

import com.tj.shz.bean.TopComment;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论点赞的本地记录（表 topcomment）
 */
public class TopCommentDao {

    private final DbManager db;

    public TopCommentDao() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /**
     * 记录一次点赞（同一评论同一类型只记一条）
     */
    public void addTop(TopComment top) throws DbException {
        // The check runs as a query first; liking the same comment with the same type a second
        // time writes nothing.
        if (top == null || exist(top)) {
            return;
        }
        db.save(top);
    }

    /**
     * 是否点过赞
     */
    public boolean exist(TopComment top) throws DbException {
        if (top == null) {
            return false;
        }
        return existById(top.getCommentId(), top.getType());
    }

    /**
     * 评论 commentId 是否有 type 类型的点赞记录
     */
    public boolean existById(String commentId, int type) throws DbException {
        // A null id returns false without querying.
        if (commentId == null) {
            return false;
        }
        return db.selector(TopComment.class)
                .where("commentId", "=", commentId)
                .and("type", "=", type)
                .findFirst() != null;
    }

    /**
     * 全部点赞记录
     */
    public List<TopComment> queryAll() throws DbException {
        // No ordering is applied to this query; a null result becomes an empty list.
        List<TopComment> list = db.findAll(TopComment.class);
        return list != null ? list : new ArrayList<TopComment>();
    }
}
