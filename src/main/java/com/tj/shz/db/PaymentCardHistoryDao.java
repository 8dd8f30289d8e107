/*
 * Stores bound utility card numbers in shz.db and looks them up either per member and type or by
 * card number alone.
 */
package com.tj.shz.db;

import com.tj.shz.ui.payment.bean.PaymentQuery;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费卡（表 PaymentQuery）：用户绑定的水、电、燃气、有线电视卡号。
 * type 列：1 电，2 水，3 燃气，4 有线电视；userId 列为绑定的会员 id。
 */
public class PaymentCardHistoryDao {

    private final DbManager db;

    public PaymentCardHistoryDao() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    /**
     * 某会员某类型的缴费卡，先绑定的在前；没有时返回空列表
     */
    public List<PaymentQuery> getPaymentCard(int userId, int type) throws DbException {
        // Both userId and type must match, so one member's electricity and water cards are fetched
        // in separate calls.
        List<PaymentQuery> list = db.selector(PaymentQuery.class)
                .where(WhereBuilder.b("userId", "=", userId).and("type", "=", type))
                .orderBy("id")
                .findAll();
        return list != null ? list : new ArrayList<PaymentQuery>();
    }

    /**
     * 按卡号查找已绑定的卡，没有时返回 null
     */
    public PaymentQuery exist(String feeUserNo) throws DbException {
        // The lookup ignores userId and type, so a number stored by any member under any type is
        // found; findFirst gives only the first match.
        return db.selector(PaymentQuery.class).where("feeUserNo", "=", feeUserNo).findFirst();
    }

    public void addPaymentCard(PaymentQuery query) throws DbException {
        // No duplicate check is made here; exist is the method that checks for one.
        db.save(query);
    }
}
