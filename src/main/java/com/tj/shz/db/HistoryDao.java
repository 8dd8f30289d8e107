/*
 * Stores browsing history and favourites as UserHistory rows in one xUtils table, shared by news,
 * galleries, video, audio, activities, live channels, group buys and sellers. Each public save
 * method maps its source object to a UserHistory and hands it to save. save tags the row as
 * history or favourite and replaces any older row for the same item. The lookup, delete and list
 * methods filter on the contentid, history and contenttype columns. Every database error is
 * printed and swallowed, so callers only ever see null, an empty list or a silent no-op.
 */
package com.tj.shz.db;

import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.UserHistory;
import com.tj.shz.ui.o2o.bean.EcContent;
import com.tj.shz.ui.o2o.bean.Order;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史和收藏（表 userhistory）。
 * history 列：1 为浏览历史，0 为收藏；contenttype 列为 Column.Type 的序号。
 */
public class HistoryDao {

    public static final int HISTORY = 1;
    public static final int COLLECTION = 0;

    private final DbManager db;

    public HistoryDao() {
        // Each instance asks xUtils for its own manager on the same database name and version.
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /**
     * 保存新闻（isHistory 为 true 存浏览历史，false 存收藏）
     */
    public void saveNews(boolean isHistory, Content content) {
        // A null content makes fromContent return null, which save ignores.
        save(isHistory, fromContent(content, Column.Type.NEWS));
    }

    public void saveGallery(boolean isHistory, Content content) {
        UserHistory his = fromContent(content, Column.Type.GALLERY);
        // An image count of zero or less leaves imgcount unset on the row.
        if (his != null && content.getImgCount() > 0) {
            his.setImgcount(String.valueOf(content.getImgCount()));
        }
        save(isHistory, his);
    }

    public void saveVedio(boolean isHistory, Content content) {
        save(isHistory, fromContent(content, Column.Type.VIDEO));
    }

    public void saveAudio(boolean isHistory, Content content) {
        save(isHistory, fromContent(content, Column.Type.AUDIO));
    }

    /**
     * 微传者活动（乌采沙洲报名活动），id 为活动 id
     */
    public void saveWCZActivity(boolean isHistory, Content content, int id) {
        UserHistory his = fromContent(content, Column.Type.WCZACTIVITY);
        if (his != null) {
            // The content id is replaced with the activity id, so lookups and deletes for this row
            // must use the activity id.
            his.setContentid(id);
        }
        save(isHistory, his);
    }

    /**
     * 直播频道
     */
    public void saveLive(boolean isHistory, int channelId, String channelName, String channelImg) {
        UserHistory his = new UserHistory();
        his.setContentid(channelId);
        // Rows use the enum ordinal as their type. Reordering Column.Type would therefore mismatch
        // rows that are already stored.
        his.setContenttype(Column.Type.LIVE.ordinal());
        his.setContentname(channelName);
        his.setImgurl(channelImg);
        save(isHistory, his);
    }

    /**
     * 团购
     */
    public void saveTuan(boolean isHistory, Order order) {
        if (order == null) {
            return;
        }
        UserHistory his = new UserHistory();
        his.setContentid(order.getGroup_id());
        his.setContenttype(Column.Type.GROUPBUY.ordinal());
        his.setContentname(order.getGroup_name());
        his.setImgurl(order.getGroup_pic());
        his.setContentsource(order.getStore_name());
        his.setPrice(String.valueOf(order.getGroup_price()));
        save(isHistory, his);
    }

    /**
     * 商家
     */
    public void saveSeller(boolean isHistory, EcContent content) {
        if (content == null) {
            return;
        }
        UserHistory his = new UserHistory();
        his.setContentid(content.getId());
        his.setContenttype(Column.Type.SELLER.ordinal());
        his.setContentname(content.getTitle());
        his.setImgurl(content.getImageUrl());
        his.setContentdesc(content.getDescription());
        his.setLocation(content.getAddress());
        his.setRating(content.getStore_score());
        save(isHistory, his);
    }

    /**
     * 某条收藏，没有时返回 null
     */
    public UserHistory getOneUserCollection(int contentId) {
        try {
            return db.selector(UserHistory.class)
                    .where("contentid", "=", contentId)
                    .and("history", "=", COLLECTION)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 某条活动收藏，没有时返回 null
     */
    public UserHistory getOneUserActivityCollection(int activityId) {
        try {
            return db.selector(UserHistory.class)
                    .where("contentid", "=", activityId)
                    .and("history", "=", COLLECTION)
                    .and("contenttype", "=", Column.Type.WCZACTIVITY.ordinal())
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteCollection(int contentId) {
        // Like getOneUserCollection, this ignores content type, so favourites of every type that
        // share this id are removed together.
        delete(WhereBuilder.b("contentid", "=", contentId).and("history", "=", COLLECTION));
    }

    public void deleteActivityCollection(int activityId) {
        delete(WhereBuilder.b("contentid", "=", activityId).and("history", "=", COLLECTION)
                .and("contenttype", "=", Column.Type.WCZACTIVITY.ordinal()));
    }

    public void deleteHistory(int contentId) {
        delete(WhereBuilder.b("contentid", "=", contentId).and("history", "=", HISTORY));
    }

    /**
     * 浏览历史，最近的在前
     */
    public List<UserHistory> getHistoryList() {
        return list(WhereBuilder.b("history", "=", HISTORY));
    }

    /**
     * 收藏，最近的在前
     */
    public List<UserHistory> getCollectionList() {
        return list(WhereBuilder.b("history", "=", COLLECTION));
    }

    /**
     * 某一类（Column.Type 序号）的浏览历史
     */
    public List<UserHistory> getHistoryListByType(int type) {
        return list(WhereBuilder.b("history", "=", HISTORY).and("contenttype", "=", type));
    }

    /**
     * 某一类（Column.Type 序号）的收藏
     */
    public List<UserHistory> getCollectionListByType(int type) {
        return list(WhereBuilder.b("history", "=", COLLECTION).and("contenttype", "=", type));
    }

    /**
     * Only the fields common to Content are copied, and the type-specific save methods add their
     * own fields afterwards.
     */
    private UserHistory fromContent(Content content, Column.Type type) {
        if (content == null) {
            return null;
        }
        UserHistory his = new UserHistory();
        his.setContentid(content.getId());
        his.setContenttype(type.ordinal());
        his.setContentname(content.getTitle());
        his.setImgurl(content.getImgUrl());
        his.setContentsource(content.getSource());
        his.setContenttime(content.getPublishTime());
        his.setContentdesc(content.getDescription());
        his.setContentduration(content.getDuration());
        his.setIsSpecialContent(content.isSpecialContent());
        his.setColorfulContent(content.isColorfurFlag());
        his.setFromflag(content.getFromFlag());
        return his;
    }

    /**
     * 同一内容只保留一条：先删旧记录再插入，列表按插入顺序倒序显示
     */
    private void save(boolean isHistory, UserHistory his) {
        if (his == null) {
            return;
        }
        // The flag is written onto the row and also used in the delete filter, so a history row
        // never replaces a favourite and a favourite never replaces a history row.
        int flag = isHistory ? HISTORY : COLLECTION;
        his.setHistory(flag);
        try {
            // Removing the old row before the insert gives the new row a higher id, which moves it
            // to the front of the descending lists. If the delete throws, the insert is skipped.
            // If the insert throws, the old row has already been removed.
            db.delete(UserHistory.class, WhereBuilder.b("contentid", "=", his.getContentid())
                    .and("contenttype", "=", his.getContenttype())
                    .and("history", "=", flag));
            db.save(his);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void delete(WhereBuilder where) {
        try {
            db.delete(UserHistory.class, where);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private List<UserHistory> list(WhereBuilder where) {
        try {
            // The second orderBy argument asks xUtils for descending order. A null result from
            // findAll becomes an empty list, so callers never get null.
            List<UserHistory> result = db.selector(UserHistory.class).where(where).orderBy("id", true).findAll();
            return result != null ? result : new ArrayList<UserHistory>();
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<UserHistory>();
        }
    }
}
