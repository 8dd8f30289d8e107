/*
 * Keeps three independent search-history tables in shz.db, one per keyword bean class. Each table
 * has its own get, add and clear methods, and notNull turns a null findAll into an empty list so
 * callers can always iterate the result.
 */
package com.tj.shz.db;

import com.tj.shz.bean.KeyWord;
import com.tj.shz.bean.KeyWordShop;
import com.tj.shz.ui.flashsale.bean.FlashSaleSearchKeyWord;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：资讯搜索（表 am_search）、积分商城搜索（am_search_shop）、限时抢购搜索。
 * 同一关键字只保留一条（再次搜索时更新时间），按时间从新到旧返回。
 */
public class SearchHistoryDao {

    private final DbManager db;

    public SearchHistoryDao() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /** 资讯搜索历史 */
    public List<KeyWord> getHistories() throws DbException {
        // Descending time order gives the newest search first.
        return notNull(db.selector(KeyWord.class).orderBy("time", true).findAll());
    }

    public void addKeyWord(KeyWord keyWord) throws DbException {
        // Deleting by word before saving keeps one row per keyword; given later times, searching
        // a, b, a reads back a then b. A null keyWord throws before any database call.
        db.delete(KeyWord.class, WhereBuilder.b("word", "=", keyWord.getWord()));
        db.save(keyWord);
    }

    public void deteleAll() throws DbException {
        // Clears only the news search history; the shop and flash-sale tables are untouched.
        db.delete(KeyWord.class);
    }

    /** 积分商城搜索历史 */
    public List<KeyWordShop> getHistoriesShop() throws DbException {
        // Descending time order gives the newest shop search first.
        return notNull(db.selector(KeyWordShop.class).orderBy("time", true).findAll());
    }

    public void addKeyWordShop(KeyWordShop keyWord) throws DbException {
        // Same delete-then-save step as addKeyWord, applied to the shop table.
        db.delete(KeyWordShop.class, WhereBuilder.b("word", "=", keyWord.getWord()));
        db.save(keyWord);
    }

    public void deteleAllShop() throws DbException {
        db.delete(KeyWordShop.class);
    }

    /** 限时抢购搜索历史 */
    public List<FlashSaleSearchKeyWord> getHistoriesFlashSale() throws DbException {
        // Descending time order gives the newest flash-sale search first.
        return notNull(db.selector(FlashSaleSearchKeyWord.class).orderBy("time", true).findAll());
    }

    public void addKeyWordFlashSale(FlashSaleSearchKeyWord keyWord) throws DbException {
        // Same delete-then-save step as addKeyWord, applied to the flash-sale table.
        db.delete(FlashSaleSearchKeyWord.class, WhereBuilder.b("word", "=", keyWord.getWord()));
        db.save(keyWord);
    }

    public void deteleAllFlashSale() throws DbException {
        db.delete(FlashSaleSearchKeyWord.class);
    }

    /**
     * Generic, so one helper serves all three bean types.
     */
    private static <T> List<T> notNull(List<T> list) {
        return list != null ? list : new ArrayList<T>();
    }
}
