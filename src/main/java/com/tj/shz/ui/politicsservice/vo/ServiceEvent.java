/*
 * Event object carrying an integer type code and, optionally, a ServiceBean. The type is set at
 * construction, and both fields can be changed later through their setters.
 */
package com.tj.shz.ui.politicsservice.vo;

public class ServiceEvent {
    /**
     * The five type codes are distinct multiples of 100, so getType can be compared against any
     * one of them.
     */
    public static final int TYPE_DEL_ADD = 100;
    public static final int TYPE_MORE = 200;
    public static final int TYPE_ALL_MORE = 300;
    public static final int EVENT_TYPE_UPDATE_SERVER = 400;
    public static final int EVENT_TYPE_UPDATE_STATUS = 500;

    private int type;
    private ServiceBean mServiceBean;

    public ServiceEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ServiceBean getmServiceBean() {
        return mServiceBean;
    }

    public void setmServiceBean(ServiceBean mServiceBean) {
        this.mServiceBean = mServiceBean;
    }
}
