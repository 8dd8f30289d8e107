/*
 * Stores the user's favourite government services in shz.db and lets callers add them, query all
 * of them or query by type name or id, and delete one or all. Every query result passes through
 * orEmpty, so it is never null.
 */
package com.tj.shz.db;

import com.tj.shz.ui.politicsservice.vo.ServiceBean;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务服务“我的常用”（表 politicsservice），按添加顺序
 */
public class ServiceDao {

    private final DbManager db;

    public ServiceDao() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("shz.db").setDbVersion(1));
    }

    public void saveService(ServiceBean bean) throws DbException {
        if (bean == null) {
            return;
        }
        // saveOrUpdate updates the row when the bean's key is already stored and inserts it
        // otherwise, so saving the same service twice does not add a second row.
        db.saveOrUpdate(bean);
    }

    public List<ServiceBean> queryServiceAll() throws DbException {
        // No ordering is applied to this query.
        return orEmpty(db.selector(ServiceBean.class).findAll());
    }

    /**
     * 某一分类下已添加的服务
     */
    public List<ServiceBean> queryServiceBeanByType(String typeName) throws DbException {
        return orEmpty(db.selector(ServiceBean.class).where("serviceTypeName", "=", typeName).findAll());
    }

    /**
     * 已添加的该服务（没有时为空列表）
     */
    public List<ServiceBean> exitServiceBean(int id) throws DbException {
        // A non-empty result means the service with this id is already added.
        return orEmpty(db.selector(ServiceBean.class).where("id", "=", id).findAll());
    }

    public void deleteServiceById(int id) throws DbException {
        // Deletes every row whose id column equals id.
        db.delete(ServiceBean.class, WhereBuilder.b("id", "=", id));
    }

    public void deleteService() throws DbException {
        db.delete(ServiceBean.class);
    }

    /**
     * Turns a null findAll result into an empty list.
     */
    private static List<ServiceBean> orEmpty(List<ServiceBean> list) {
        return list != null ? list : new ArrayList<ServiceBean>();
    }
}
