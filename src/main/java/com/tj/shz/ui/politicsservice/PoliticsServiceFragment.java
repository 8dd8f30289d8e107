/*
 * Builds a four-column grid of city services: a fixed "我的常用" header and card row at the top, then
 * one section per network category with at most four services each. The services the user has
 * saved live in the ServiceDao table and reach the adapter through setMyServiceData, not through
 * the grid list mData. Edit mode is started by the header button or by ServiceEvent messages. It
 * marks each service 2 when a saved service of its category has the same name and 1 otherwise, and
 * leaving edit mode resets those marks to 0. Theme events recolor the title bar and rebuild the
 * whole list.
 */
package com.tj.shz.ui.politicsservice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.ServiceDao;
import com.tj.shz.event.AppThemeEvent;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.politicsservice.adapter.PoliticsServiceAdapter;
import com.tj.shz.ui.politicsservice.adapter.PoliticsServiceEntity;
import com.tj.shz.ui.politicsservice.vo.PoliticsServiceBean;
import com.tj.shz.ui.politicsservice.vo.PoliticsServiceCommon;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceEvent;
import com.tj.shz.ui.politicsservice.vo.ServiceTypeBean;
import com.tj.shz.ui.user.bean.AppThemeSettingBean;
import com.tj.shz.utils.CacheUtils;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.appTheme.AppThemeManager;
import com.tj.shz.utils.utilcode.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public class PoliticsServiceFragment extends BaseFragment {
    private RecyclerView        rvList;
    /**
     * Backing list shared with the adapter; each entity is a section header, the card row for
     * saved services, or a single service cell, and its span size drives the grid layout.
     */
    private List<PoliticsServiceEntity> mData = new ArrayList<>();
    private ServiceDao mServiceDao;
    private PoliticsServiceAdapter politicsServiceAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Categories from the last successful city-services response; stays null until then, so
     * comparativeData marks nothing before the network list has arrived.
     */
    private List<ServiceTypeBean> serviceTypeNet;
    private TextView top_layout;
    /**
     * Set by the theme handler; true means the title bar has a colored background, so the status
     * bar uses light text.
     */
    private Boolean isWhite = false;
    public static PoliticsServiceFragment newInstance() {
        return new PoliticsServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_politics, container, false);
        rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        top_layout = (TextView) rootView.findViewById(R.id.top_layout);
        mServiceDao = new ServiceDao();
        // When the stored marker differs from 1006, the saved-services table is wiped and the
        // marker is written, so the wipe runs once; if the delete throws, the marker is not
        // written and the wipe is tried again on the next view creation.
        SPUtils spUtils = SPUtils.getInstance("POLITICS_SERVICE");
        int oldVersionCode = spUtils.getInt("politics_service_version",0);
        if (oldVersionCode != 1006){
            try {
                mServiceDao.deleteService();
                spUtils.put("politics_service_version",1006);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // initView must run before loadData, because the network callbacks of loadData and
        // loadMyService use the adapter it creates.
        initView();
        // Cleared so the two fixed top entries are added only once, before the category sections
        // are appended.
        mData.clear();
        loadData();
        //获取小飞圈图标
        loadMyService();
        // Registered only after the adapter and DAO exist, because the handlers use both;
        // unregistered in onDestroy.
        EventBusUtil.register(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    private void initView() {
        politicsServiceAdapter = new PoliticsServiceAdapter(mData,false);
        // Four columns; each entity's getSpanSize decides how many it covers, with headers and the
        // card row using SPAN_SIZE_THREE and service cells SPAN_SIZE_CONTENT.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvList.setLayoutManager(gridLayoutManager);
        politicsServiceAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Reads mData directly rather than asking the adapter for its item.
                return mData.get(position).getSpanSize();
            }
        });
        rvList.setHasFixedSize(true);
        rvList.setAdapter(politicsServiceAdapter);
        //item  的监听点击服务
        politicsServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,View view, int position) {
                // Passes whichever ServiceBean the tapped entity holds; choosing how to open it is
                // left to OpenHandler.
                if (mData != null) {
                    ServiceBean mServiceBean = mData.get(position).getmServiceBean();
                    OpenHandler.openPoliticsService(getActivity(),mServiceBean);
                }
            }
        });
        //编辑 or 完成
        politicsServiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_section_edit://编辑 or 完成
                        if (mData != null) {
                            ServiceTypeBean mServiceTypeBean = mData.get(position).getmServiceTypeBean();
                            // Entering edit mode (1 to 2) runs comparativeData so every cell shows
                            // whether it can be added or removed; leaving it (2 to 1) resets all
                            // marks through updateNoneStatus.
                            int isEditOrComplete = mServiceTypeBean.getIsEditOrComplete();//1为编辑,2为完成
                            if(isEditOrComplete == 1){
                                mServiceTypeBean.setIsEditOrComplete(2);
                                comparativeData();
                            }else if(isEditOrComplete == 2){
                                mServiceTypeBean.setIsEditOrComplete(1);
                                updateNoneStatus();
                            }
                        }
                        break;
                    case R.id.tv_section_more:
                        // The category id picks the starting tab in PoliticsServiceMoreActivity,
                        // which posts event 500 when it closes so this grid drops its edit marks.
                        int channelId = mData.get(position).getmServiceTypeBean().getId();
                        PoliticsServiceMoreActivity.newInstance(getActivity(),channelId);
                        break;
                    default:
                        break;
                }

            }
        });


    }

    //查询小飞圈的接口
    private void loadMyService() {
        // The response is read as one JSON object; a missing key throws JSONException, which is
        // logged, and the PoliticsServiceMyCommon values set earlier stay as they were.
        Api.getOptionalServices(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String name = jsonObject.getString("name");
                    String logo = jsonObject.getString("logo");
                    int id = jsonObject.getInt("id");
                    jsonObject.getString("type");
                    String service_url = jsonObject.getString("url");
                    boolean isHidden = jsonObject.getBoolean("is_hidden");

                    // Always built with type Native, whatever the server's type field holds, and
                    // stored in the PoliticsServiceMyCommon singleton together with the hidden
                    // flag.
                    ServiceBean serviceBean = new ServiceBean(true);
                    serviceBean.setName(name);
                    serviceBean.setType("Native");
                    serviceBean.setUrl(service_url);
                    serviceBean.setLogo(logo);
                    serviceBean.setId(id);
                    PoliticsServiceMyCommon.getInstance().setXiaoFeiQuan(isHidden);
                    PoliticsServiceMyCommon.getInstance().setmXFQLiBean(serviceBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, so the saved-services card is
                // reloaded with neutral marks even when this request fails.
                queryMyServiceAllData(false);
            }
        });
    }

    private void loadData() {
        //分类标题,占满4列
        PoliticsServiceEntity mySection = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_SECTION, PoliticsServiceEntity.SPAN_SIZE_THREE);
        // The fixed header starts in state 1 (edit), and its name is what updateMyUseSections
        // searches for.
        ServiceTypeBean serviceTypeBean = new ServiceTypeBean();
        serviceTypeBean.setName("我的常用");
        serviceTypeBean.setIsEditOrComplete(1);
        mySection.setmServiceTypeBean(serviceTypeBean);

        mData.add(mySection);
        //我的常用区域
        PoliticsServiceEntity myCommonlyUsed = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CARDVIEW_RECYCLERVIEW, PoliticsServiceEntity.SPAN_SIZE_THREE);
        // Card row whose contents come from setMyServiceData rather than from an entity bean.
        mData.add(myCommonlyUsed);
        // Category sections are appended asynchronously after the two fixed entries, so until this
        // returns mData holds only the top of the page.
        Api.getCityServices(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                PoliticsServiceBean politicsServiceBean = JsonParser.parseCityServices(s);
                if (politicsServiceBean == null || politicsServiceBean.getServiceType() == null) {
                    return;
                }
                serviceTypeNet = politicsServiceBean.getServiceType();
                for (int i=0; i< serviceTypeNet.size(); i++){
                    ServiceTypeBean typeBean = serviceTypeNet.get(i);
                    // Every network category gets a more link; the fixed header does not.
                    typeBean.setMore(true);
                    PoliticsServiceEntity mServiceTypeBean = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_SECTION, PoliticsServiceEntity.SPAN_SIZE_THREE);
                    mServiceTypeBean.setmServiceTypeBean(typeBean);
                    mData.add(mServiceTypeBean);
                    List<ServiceBean> serviceBeanList = typeBean.getService();
                    //每个分类最多显示4个服务
                    for (int j=0; j<serviceBeanList.size(); j++){
                        // Only indexes 0 to 3 are added. For a category of six services, j = 4 and
                        // 5 are skipped, while the full list stays on the bean for
                        // comparativeData.
                        if (j>3){
                            continue;
                        }
                        ServiceBean serviceBean = serviceBeanList.get(j);
                        // Each shown cell is tagged with its category id and name and starts with
                        // no add or delete mark.
                        serviceBean.setFixed(false);
                        serviceBean.setServiceTypeId(typeBean.getId());
                        serviceBean.setServiceTypeName(typeBean.getName());
                        serviceBean.setIsAddOrDel(0);
                        PoliticsServiceEntity politicsServiceEntity = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, PoliticsServiceEntity.SPAN_SIZE_CONTENT);
                        politicsServiceEntity.setmServiceBean(serviceBean);
                        mData.add(politicsServiceEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Called in onFinished so the adapter is refreshed even when the request failed,
                // in which case it shows only the two fixed entries.
                politicsServiceAdapter.setNewData(mData);
            }
        });
    }

    //添加or删除服务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ServiceEvent event) {
        // Event 100 toggles one service: it is deleted if its id is already saved, otherwise saved
        // unless the saved count has reached PoliticsServiceCommon.getSpace(). Every completed
        // toggle re-runs comparativeData, which also puts the header into the completed state.
        if (event != null) {
            int action = event.getType();
            if (action == 100) {
                ServiceBean mServiceBean = event.getmServiceBean();
                if (mServiceBean == null){
                    return;
                }
                try {
                    if (mServiceDao != null) {
                        // The full list is read only to check the size cap before a save.
                        List<ServiceBean> mServiceBeans = mServiceDao.queryServiceAll();
                        int serviceId = mServiceBean.getId();
                        List<ServiceBean> list = mServiceDao.exitServiceBean(serviceId);
                        if (list != null && list.size() > 0) {//已存存在 删除
                            mServiceDao.deleteServiceById(serviceId);
                        }else{
                            if (mServiceBeans!=null && mServiceBeans.size()>=PoliticsServiceCommon.getSpace()){
                                Toast.makeText(getActivity(),"我的常用最多添加8个!",Toast.LENGTH_SHORT).show();
                                // Returning here skips comparativeData, so the marks on screen
                                // stay as they were when the cap is hit.
                                return;
                            }
                            mServiceDao.saveService(mServiceBean);
                        }
                        comparativeData();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }else if(action == 200){//刷新
                comparativeData();
            }else if(action == 500){//清空状态
                updateNoneStatus();
            }else if(action == 400){//返回顶部
                if (gridLayoutManager != null){
                    gridLayoutManager.scrollToPositionWithOffset(0,0);
                }
            }
        }

    }


    //数据对比
    public void comparativeData() {
        // Marks every network service, including those beyond the first four, as 2 if a saved
        // service of the same category has the same name and as 1 otherwise, then reloads the
        // saved-services card with all entries set to 2.
        if (mServiceDao == null) {
            mServiceDao = new ServiceDao();
        }
        try {
            updateMyUseSections();
            if (serviceTypeNet != null && serviceTypeNet.size() >0){
                for (int i=0; i< serviceTypeNet.size(); i++){
                    ServiceTypeBean serviceTypeBean = serviceTypeNet.get(i);
                    if (serviceTypeBean == null){
                        return;
                    }
                    String typeName = serviceTypeBean.getName();
                    List<ServiceBean> mServiceBeanList = mServiceDao.queryServiceBeanByType(typeName);
                    List<ServiceBean> mServiceBeans = serviceTypeBean.getService();
                    if (mServiceBeanList != null && mServiceBeanList.size()>0){
                        if(mServiceBeans != null && mServiceBeans.size()>0){
                            for (int j=0; j<mServiceBeans.size(); j++){
                                ServiceBean serviceBean = mServiceBeans.get(j);
                                String bookName = serviceBean.getName();
                                // A mismatch writes 1 and a match writes 2 and breaks, so the last
                                // write decides: with saved names [A, B], service B gets 1 at k=0
                                // and then 2 at k=1.
                                for (int k=0; k< mServiceBeanList.size(); k++){
                                    if (bookName.equals(mServiceBeanList.get(k).getName())) {//说明本地存在此服务
                                        serviceBean.setIsAddOrDel(2);
                                        break;
                                    }else {
                                        serviceBean.setIsAddOrDel(1);
                                    }
                                }
                            }
                        }
                    }else {//说明对应的类别下面的数据在本地不存在 更新至未删除状态
                        // No saved rows for this category, so every service in it is marked
                        // addable.
                        for (int j=0; j<mServiceBeans.size(); j++){
                            ServiceBean serviceBean = mServiceBeans.get(j);
                            serviceBean.setIsAddOrDel(1);
                        }
                    }
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        // Runs even after a DbException, so the card still reloads with whatever the table query
        // returns.
        queryMyServiceAllData(true);

    }


    /**
     *
     * 查询全部 用于和服务比较
     */

    private void queryMyServiceAllData(boolean isAddOrDel) {
        // Reloads all saved services and marks them 2 in edit mode or 0 otherwise, then hands the
        // list to the adapter even when it is empty.
        if (mServiceDao == null) {
            mServiceDao = new ServiceDao();
        }
        try {
            List<ServiceBean> mServiceBeans = mServiceDao.queryServiceAll();
            if (mServiceBeans != null && mServiceBeans.size()>0){
                for (int i=0; i<mServiceBeans.size(); i++){
                    ServiceBean serviceBean = mServiceBeans.get(i);
                    if (isAddOrDel){
                        serviceBean.setIsAddOrDel(2);
                    }else {
                        serviceBean.setIsAddOrDel(0);
                    }
                }
            }
            if (politicsServiceAdapter != null) {
                politicsServiceAdapter.setMyServiceData(mServiceBeans);
                // A full refresh is used because the change can touch both the card row and every
                // cell's mark.
                politicsServiceAdapter.notifyDataSetChanged();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void updateMyUseSections() {
        // Finds the fixed header by its name and forces it into the completed state (2), so the
        // header button matches the edit mode that comparativeData starts.
        if (mData != null){
            for (int i=0; i< mData.size(); i++){
                ServiceTypeBean serviceTypeBean = mData.get(i).getmServiceTypeBean();
                String typeName = serviceTypeBean.getName();
                if ("我的常用".equals(typeName)) {
                    serviceTypeBean.setIsEditOrComplete(2);
                    break;
                }
            }
        }
    }
    //清空状态
    private void updateNoneStatus() {
        // Only services held in mData are reset; the rest of each category keeps its marks until
        // the next comparativeData. The saved-services card is reset to 0 by
        // queryMyServiceAllData.
        if (mData != null && mData.size()>0){
            for (int i=0; i<mData.size(); i++){
                ServiceBean serviceBean = mData.get(i).getmServiceBean();
                if (serviceBean != null){
                    serviceBean.setIsAddOrDel(0);
                }
            }
        }
        queryMyServiceAllData(false);
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text is used only when isWhite is false, so colored title-bar
        // backgrounds get light text; titleBar pads top_layout below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(!isWhite).titleBar(top_layout).init();
    }

    @Subscribe
    public void loadTogBgImage(AppThemeEvent event){
        // The gray check from GrayUitls comes before the event contents. Each branch sets the
        // title-bar color and isWhite, clears and rebuilds the list, and reapplies the status bar
        // so its text color follows isWhite.
        boolean grayTheme = GrayUitls.isThemeGrey();
        if(grayTheme){//首页灰色模式
            top_layout.setBackgroundColor(getResources().getColor(R.color.gray_actover));
            isWhite = false;
            mData.clear();
            loadData();
            //获取小飞圈图标
            loadMyService();
            initImmersionBar();
            return;
        }
        if(TextUtils.equals("default",event.getName())){//默认主题包颜色值
            // For the default event, a stored id of 0 restores the main color, any other id except
            // -1 applies the stored theme JSON, and -1 (nothing stored) changes nothing.
            int theme_id_shz = ConfigKeep.getInt("theme_id_shz", -1);
            if (theme_id_shz == 0){//后台设置的恢复默认主题
                top_layout.setBackgroundColor(getResources().getColor(R.color.main_color));
                isWhite = false;
                mData.clear();
                loadData();
                //获取小飞圈图标
                loadMyService();
                initImmersionBar();
            }else if(theme_id_shz != 0 && theme_id_shz != -1){//后台更改的主题包
                String beans = ConfigKeep.getString("theme_bean_shz", "");//获取对应的bean值
                // The stored JSON is parsed with Gson and its front color passed to
                // Color.parseColor, which throws IllegalArgumentException for a string it cannot
                // parse.
                AppThemeSettingBean.DataBean.AppThemeBean fromJson = new Gson().fromJson(beans, AppThemeSettingBean.DataBean.AppThemeBean.class);
                String frontColor = fromJson.getFrontColor();
                top_layout.setBackgroundColor(Color.parseColor(frontColor));
                isWhite = true;
                mData.clear();
                loadData();
                //获取小飞圈图标
                loadMyService();
                initImmersionBar();
            }
            return;
        }

        if(TextUtils.equals("gray",event.getName())){//首页灰色模式
            top_layout.setBackgroundColor(getResources().getColor(R.color.gray_actover));
            isWhite = true;
            mData.clear();
            loadData();
            //获取小飞圈图标
            loadMyService();
            initImmersionBar();
            return;
        }
        // Any other event name leaves gray mode, turning the flag off in both the cache and
        // AppThemeManager before the event's own theme is applied.
        CacheUtils.setGrayTheme(context,false);
        AppThemeManager.getInstance().setGrayTheme(false);
        AppThemeSettingBean.DataBean.AppThemeBean appThemeBean = event.getAppThemeBean();
        // Without a theme bean the gray flag has already been cleared, but the bar color and the
        // list stay unchanged.
        if(appThemeBean == null){
            return;
        }
        String frontColor = appThemeBean.getFrontColor();
        top_layout.setBackgroundColor(Color.parseColor(frontColor));
        isWhite = true;
        mData.clear();
        loadData();
        //获取小飞圈图标
        loadMyService();
        initImmersionBar();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

}
