/*
 * Item model for PoliticsServiceAdapter. Each instance holds an item type that selects the row
 * layout, a span size in grid columns, and either a section bean or a service bean depending on
 * that type.
 */
package com.tj.shz.ui.politicsservice.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceTypeBean;

/**
 * 服务实体
 */

public class PoliticsServiceEntity implements MultiItemEntity {
    /**
     * Distinct keys for addItemType: section rows read mServiceTypeBean, content rows read
     * mServiceBean, and the card row reads neither.
     */
    public static final int ITEM_TYPE_POLITICE_SERVICE_SECTION = 1000;
    public static final int ITEM_TYPE_POLITICE_SERVICE_CONTENT = 2000;
    public static final int ITEM_TYPE_POLITICE_SERVICE_CARDVIEW_RECYCLERVIEW = 3000;
    /**
     * In the four-column grids, 1 fills one cell; SPAN_SIZE_THREE, with value 4, fills a whole
     * row.
     */
    public static final int SPAN_SIZE_CONTENT = 1;
    public static final int SPAN_SIZE_THREE = 4;

    private int itemType;
    private int spanSize;
    private ServiceTypeBean mServiceTypeBean;
    private ServiceBean mServiceBean;

    public PoliticsServiceEntity(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public ServiceTypeBean getmServiceTypeBean() {
        return mServiceTypeBean;
    }

    public void setmServiceTypeBean(ServiceTypeBean mServiceTypeBean) {
        this.mServiceTypeBean = mServiceTypeBean;
    }

    public ServiceBean getmServiceBean() {
        return mServiceBean;
    }

    public void setmServiceBean(ServiceBean mServiceBean) {
        this.mServiceBean = mServiceBean;
    }

    /**
     * BaseMultiItemQuickAdapter reads this value to choose both the layout and the branch taken in
     * convert.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
