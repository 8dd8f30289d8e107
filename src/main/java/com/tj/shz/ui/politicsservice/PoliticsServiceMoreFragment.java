/*
 * Shows one category's services as a four-column grid and lets the user add each one to, or remove
 * it from, the locally stored common-services list. newInstance packs the service list into the
 * fragment arguments, and onCreateView reads it back, creates the ServiceDao, registers with the
 * event bus and builds the grid through initView. Tapping an item's add/remove badge makes the
 * adapter post a type-300 ServiceEvent. onMessageEvent handles it by deleting or saving the
 * service in the database, then calls comparativeData to reset each bean's add/remove flag and
 * redraw. The bus registration made in onCreateView is undone in onDestroy.
 */
package com.tj.shz.ui.politicsservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tj.shz.R;
import com.tj.shz.db.ServiceDao;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.politicsservice.adapter.PoliticsServiceAdapter;
import com.tj.shz.ui.politicsservice.adapter.PoliticsServiceEntity;
import com.tj.shz.ui.politicsservice.vo.PoliticsServiceCommon;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceEvent;
import com.tj.shz.utils.EventBusUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;

/**
 * fragment更多服务
 */

public class PoliticsServiceMoreFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the service list and onCreateView reads it back.
     */
    public static final String BUNDLE_SERVICE_BEAN = "bundle_service_bean";
    /**
     * Stays null when the fragment has no arguments. comparativeData changes the isAddOrDel flag
     * on these same bean objects, and the adapter's items hold them, so notifyDataSetChanged shows
     * the new state.
     */
    private List<ServiceBean> mServiceBeanList;
    /**
     * Shared by the adapter, the span-size lookup and the click listener, so positions in all
     * three refer to the same items.
     */
    private List<PoliticsServiceEntity> mData = new ArrayList<>();
    private PoliticsServiceAdapter mPoliticsServiceAdapter;
    private RecyclerView rvMoreList;
    private ServiceDao serviceDao;

    /**
     * 创建fragment
     *
     * @param beanList
     * @return
     */
    public static PoliticsServiceMoreFragment newInstance(List<ServiceBean> beanList) {
        PoliticsServiceMoreFragment fragment = new PoliticsServiceMoreFragment();
        Bundle bundle = new Bundle();
        // The cast only succeeds when the caller's List implementation is Serializable, such as
        // ArrayList; any other list throws ClassCastException here.
        bundle.putSerializable(BUNDLE_SERVICE_BEAN, (Serializable) beanList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_politics_service_more, null);
        rvMoreList = view.findViewById(R.id.rv_more_list);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mServiceBeanList = (List<ServiceBean>) bundle.getSerializable(BUNDLE_SERVICE_BEAN);
        }
        serviceDao = new ServiceDao();
        // Without this, onMessageEvent never receives the events the adapter posts; onDestroy
        // unregisters.
        EventBusUtil.register(this); //注册eventbus
        initView();
        return view;
    }

    private void initView() {
        // Cleared first so that building the view again does not append a second copy of every
        // service.
        mData.clear();
        // Passing true puts the adapter in "more" mode, so badge clicks post type 300, which this
        // fragment handles, rather than type 100.
        mPoliticsServiceAdapter = new PoliticsServiceAdapter(mData, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvMoreList.setLayoutManager(gridLayoutManager);
        mPoliticsServiceAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {                         /*position是从0开始的，*/
                // Content items report SPAN_SIZE_CONTENT, 1 column, so four services fill each row
                // of the four-column grid.
                return mData.get(i).getSpanSize();
            }
        });
        rvMoreList.setHasFixedSize(true);
        rvMoreList.setAdapter(mPoliticsServiceAdapter);
        // With a null or empty list the grid stays empty and no item click listener is set.
        if (mServiceBeanList != null && mServiceBeanList.size() > 0) {
            for (int i = 0; i < mServiceBeanList.size(); i++) {
                ServiceBean mServiceBean = mServiceBeanList.get(i);
                // Each bean becomes a one-column content item; this page has no section or card
                // rows.
                PoliticsServiceEntity mPoliticsServiceEntity = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, PoliticsServiceEntity.SPAN_SIZE_CONTENT);
                mPoliticsServiceEntity.setmServiceBean(mServiceBean);
                mData.add(mPoliticsServiceEntity);
            }
            mPoliticsServiceAdapter.setNewData(mData);

            mPoliticsServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ServiceBean serviceBean = mData.get(position).getmServiceBean();
                    OpenHandler.openPoliticsService(getActivity(), serviceBean);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this); //解注册eventbus
    }

    /**
     * 接收事件
     *
     * @param serviceEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ServiceEvent serviceEvent) {
        // Only type 300 is handled; the adapter posts type 100 when it is not in "more" mode.
        if (serviceEvent != null && serviceEvent.getType() == 300) {
            ServiceBean serviceBean = serviceEvent.getmServiceBean();
            if (serviceBean == null) {
                return;
            }
            // Every page in the pager receives the event, so contains (which uses
            // ServiceBean.equals) limits handling to the page whose list holds the tapped bean.
            if (mServiceBeanList.contains(serviceBean)) {
                try {
                    if (serviceDao != null) {
                        // The stored list is read before any change, so its size is the count that
                        // the limit check below compares.
                        List<ServiceBean> myServiceBeanList = serviceDao.queryServiceAll();
                        int serviceBeanId = serviceBean.getId();
                        // A non-empty result means the service is already stored, so the tap
                        // removes it; otherwise the tap adds it.
                        List<ServiceBean> serviceBeans = serviceDao.exitServiceBean(serviceBeanId);
                        if (serviceBeans != null && serviceBeans.size() > 0) {/*如果里面有这个常用，先删掉*/
                            serviceDao.deleteServiceById(serviceBeanId);
                        } else {
                            // The limit applies only when adding: once the stored count reaches
                            // getSpace(), a toast is shown and the method returns without saving
                            // or redrawing.
                            if (myServiceBeanList != null && myServiceBeanList.size() >= PoliticsServiceCommon.getSpace()) {
                                Toast.makeText(getActivity(), "我的常用最多添加9个!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            serviceDao.saveService(serviceBean);
                        }
                        // Runs after either a delete or a save, so the badge on every item matches
                        // the database.
                        comparativeData();
                    }
                } catch (DbException e) {
                    // On a database error nothing is redrawn and the badges keep their old state.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 添加或者删除常用的时候
     * 拿全部的和本地存储区比较，看有那些已经存在了常用里面，要显示添加~已添加的状态
     */
    public void comparativeData() {
        // Creates the DAO here when this method runs before onCreateView has made one.
        if (serviceDao == null) {
            serviceDao = new ServiceDao();
        }
        try {
            List<ServiceBean> myServiceBeanList = serviceDao.queryServiceAll();
            if (myServiceBeanList != null && myServiceBeanList.size() > 0) {
                for (int i = 0; i < mServiceBeanList.size(); i++) {
                    ServiceBean serviceBean = mServiceBeanList.get(i);
                    String moreServiceName = serviceBean.getName();
                    // Services are matched by name, not id. Each non-matching stored entry sets 1,
                    // and the first match sets 2 and stops the loop, so the final value is 2 if
                    // any name matches and 1 otherwise. For example, with stored names [A, B] and
                    // a bean named B, j=0 sets 1 and j=1 sets 2.
                    for (int j = 0; j < myServiceBeanList.size(); j++) {
                        String myServiceBeanName = myServiceBeanList.get(j).getName();
                        if (moreServiceName.equals(myServiceBeanName)) {
                            serviceBean.setIsAddOrDel(2);
                            break;
                        } else {
                            serviceBean.setIsAddOrDel(1);
                        }
                    }
                }
            } else {
                // An empty store means nothing is added yet, so every service shows the plus
                // badge.
                for (int m = 0; m < mServiceBeanList.size(); m++) {
                    mServiceBeanList.get(m).setIsAddOrDel(1);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The adapter is still null if this runs before initView.
        if (mPoliticsServiceAdapter != null) {
            mPoliticsServiceAdapter.notifyDataSetChanged();
        }
    }
}
