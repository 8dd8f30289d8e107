/*
 * Process-wide singleton that builds the fixed entries at the start of the user's common-services
 * grid. MyPoliticsData returns four built-in services in a set order, one of type "Native" and
 * three of type "H5" with a URL, each given a bundled logo. A fifth entry is appended only when
 * setXiaoFeiQuan(true) has been called and a bean has been given through setmXFQLiBean. Each call
 * creates a new list and new built-in beans, but the extra entry is the same stored bean object
 * every time.
 */
package com.tj.shz.ui.politicsservice;

import com.tj.shz.R;
import com.tj.shz.ui.politicsservice.adapter.PoliticsServiceEntity;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的常用列表
 */

public class PoliticsServiceMyCommon {
    /**
     * volatile makes the double-checked locking in getInstance work, so no thread can see a
     * reference to a half-constructed instance.
     */
    private static volatile PoliticsServiceMyCommon politicsServiceMyCommon;
    private boolean isXiaoFeiQuan = false;
    private ServiceBean mXFQLiBean;                                  //消费券服务

    private PoliticsServiceMyCommon() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check, under the class
     * lock, stops two threads that both saw null from each creating one.
     */
    public static PoliticsServiceMyCommon getInstance() {
        if (politicsServiceMyCommon == null) {
            synchronized (PoliticsServiceMyCommon.class) {
                if (politicsServiceMyCommon == null) {
                    politicsServiceMyCommon = new PoliticsServiceMyCommon();
                }
            }
        }
        return politicsServiceMyCommon;
    }

    public boolean isXiaoFeiQuan() {
        return isXiaoFeiQuan;
    }

    public void setXiaoFeiQuan(boolean xiaoFeiQuan) {
        isXiaoFeiQuan = xiaoFeiQuan;
    }

    public ServiceBean getmXFQLiBean() {
        return mXFQLiBean;
    }

    public void setmXFQLiBean(ServiceBean mXFQLiBean) {
        this.mXFQLiBean = mXFQLiBean;
    }

    /**
     * PoliticsServiceAdapter puts these entries first in its card grid and counts them against its
     * limit of eight cells, so adding a fixed entry here leaves less room for stored services.
     */
    public List<PoliticsServiceEntity> MyPoliticsData(){
        List<PoliticsServiceEntity> dataList = new ArrayList<>();
        PoliticsServiceEntity mPoliticsServiceEntity0 = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, PoliticsServiceEntity.SPAN_SIZE_CONTENT);
        ServiceBean mServiceBean0 = new ServiceBean(true);
        mServiceBean0.setName("建言献策");
        // The type string and URL set on each bean are what OpenHandler.openPoliticsService gets
        // when the cell is tapped.
        mServiceBean0.setType("Native");
        mServiceBean0.setFixedLogo(R.mipmap.common_plus);
        mPoliticsServiceEntity0.setmServiceBean(mServiceBean0);

        PoliticsServiceEntity mPoliticsServiceEntity1 = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, PoliticsServiceEntity.SPAN_SIZE_CONTENT);
        ServiceBean mServiceBean1 = new ServiceBean(true);
        mServiceBean1.setName("便民电话");
        mServiceBean1.setType("H5");
        mServiceBean1.setUrl("http://portal.example/tv/cityPhone.html");
        mServiceBean1.setFixedLogo(R.mipmap.ic_dianhuabiao);
        mPoliticsServiceEntity1.setmServiceBean(mServiceBean1);

        PoliticsServiceEntity mPoliticsServiceEntity2 = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, PoliticsServiceEntity.SPAN_SIZE_CONTENT);
        ServiceBean mServiceBean2 = new ServiceBean(true);
        mServiceBean2.setName("火车查询");
        mServiceBean2.setType("H5");
        mServiceBean2.setUrl("http://touch.train.qunar.com");
        mServiceBean2.setFixedLogo(R.mipmap.ic_train_query);
        mPoliticsServiceEntity2.setmServiceBean(mServiceBean2);

        PoliticsServiceEntity mPoliticsServiceEntity3 = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, PoliticsServiceEntity.SPAN_SIZE_CONTENT);
        ServiceBean mServiceBean3 = new ServiceBean(true);
        mServiceBean3.setName("查快递");
        mServiceBean3.setType("H5");
        mServiceBean3.setUrl("https://m.ickd.cn/");
        mServiceBean3.setFixedLogo(R.mipmap.ic_express_query);
        mPoliticsServiceEntity3.setmServiceBean(mServiceBean3);

        dataList.add(mPoliticsServiceEntity0);
        dataList.add(mPoliticsServiceEntity1);
        dataList.add(mPoliticsServiceEntity2);
        dataList.add(mPoliticsServiceEntity3);
        // Both conditions are needed: if the flag is true but no bean is set, the entity built
        // here is dropped and the list keeps four entries.
        if (isXiaoFeiQuan()) {                                                //有消费券的时候，加入消费券服务
            PoliticsServiceEntity mPoliticsServiceEntity4 = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, PoliticsServiceEntity.SPAN_SIZE_CONTENT);
            if (getmXFQLiBean() != null) {
                mPoliticsServiceEntity4.setmServiceBean(mXFQLiBean);
                dataList.add(mPoliticsServiceEntity4);
            }
        }
        return dataList;
    }
}
