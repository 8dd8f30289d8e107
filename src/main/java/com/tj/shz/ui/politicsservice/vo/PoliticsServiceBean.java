/*
 * Serializable holder for the list of government service categories, each a ServiceTypeBean
 * carrying its own services.
 */
package com.tj.shz.ui.politicsservice.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 政务服务：服务分类列表
 */
public class PoliticsServiceBean implements Serializable {

    private ArrayList<ServiceTypeBean> serviceType;

    public ArrayList<ServiceTypeBean> getServiceType() {
        return serviceType;
    }

    public void setServiceType(ArrayList<ServiceTypeBean> serviceType) {
        this.serviceType = serviceType;
    }
}
