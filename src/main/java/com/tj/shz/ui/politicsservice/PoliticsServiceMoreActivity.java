/*
 * Shows every service of every category in swipeable tabs so the user can add more services to the
 * saved list. It loads the same city-services data as the grid page. Each service is tagged with
 * its category and marked 2 or 1, depending on whether a saved service of that category has the
 * same name. The page then opens on the tab whose id matches the id passed in, and closing it
 * posts event 500 so PoliticsServiceFragment clears its edit marks.
 */
package com.tj.shz.ui.politicsservice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.db.ServiceDao;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.politicsservice.adapter.VpMoreAdapter;
import com.tj.shz.ui.politicsservice.vo.PoliticsServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceEvent;
import com.tj.shz.ui.politicsservice.vo.ServiceTypeBean;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

/**
 *   添加更多服务的页面
 */
public class PoliticsServiceMoreActivity extends BaseActivityByDust {

    private ViewPager vpPoliticsServices;
    private SlidingTabLayout columnTabLayout;
    private ArrayList<String> titleList = new ArrayList<>();
    private VpMoreAdapter mVpMoreAdapter;
    private ImageView ivClose,userHeaderBackIcon;
    private TextView userHeaderText;
    private int channelId;
    private ServiceDao mServiceDao;
    private List<ServiceTypeBean> serviceTypeNet;
    /**
     * Starts the page; the caller's category id travels in the CHANNEL_ID extra.
     */
    public static void newInstance(Activity context, int channelId){
        Intent intent = new Intent(context, PoliticsServiceMoreActivity.class);
        intent.putExtra("CHANNEL_ID",channelId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_politics_service_more;
    }

    @Override
    protected void initEventAndData() {
        vpPoliticsServices = (ViewPager) findViewById(R.id.vp_politics_services);
        columnTabLayout = (SlidingTabLayout) findViewById(R.id.column_tab_layout);
        mVpMoreAdapter = new VpMoreAdapter(getSupportFragmentManager());
        userHeaderBackIcon = (ImageView)findViewById(R.id.userHeaderBackIcon);
        // The back icon is hidden and a close icon shown instead, which ends the page through
        // finish and so still posts the clear event.
        userHeaderBackIcon.setVisibility(View.GONE);
        userHeaderText = (TextView)findViewById(R.id.userHeaderText);
        userHeaderText.setText("添加更多");
        ivClose = (ImageView)findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        // Defaults to 0 when no id was passed; then no tab is selected on purpose unless a
        // category has id 0.
        channelId = getIntent().getIntExtra("CHANNEL_ID", 0);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Created before loadData because the callback reads saved services from it.
        mServiceDao = new ServiceDao();
        loadData();

    }

    private void loadData() {
        //请求服务分类数据

        Api.getCityServices(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                PoliticsServiceBean politicsServiceBean = JsonParser.parseCityServices(s);
                if (politicsServiceBean == null || politicsServiceBean.getServiceType() == null) {
                    return;
                }
                serviceTypeNet = politicsServiceBean.getServiceType();
                for (int i=0; i< serviceTypeNet.size(); i++){
                    ServiceTypeBean serviceTypeBean = serviceTypeNet.get(i);
                    String typeName = serviceTypeBean.getName();
                    int channelId = serviceTypeBean.getId();
                    // A DbException for one category is logged and leaves that category's services
                    // untagged, and the loop moves on to the next category.
                    try {
                        List<ServiceBean> mServiceBeanList = mServiceDao.queryServiceBeanByType(typeName);
                        List<ServiceBean> mServiceBeans = serviceTypeBean.getService();
                        if (mServiceBeanList != null && mServiceBeanList.size()>0){
                            // Unlike the grid page, every service of the category is tagged, not
                            // just the first four.
                            for (int j=0; j< mServiceBeans.size(); j++){
                                ServiceBean serviceBean = mServiceBeans.get(j);
                                serviceBean.setServiceTypeId(channelId);
                                serviceBean.setServiceTypeName(typeName);
                                String bookName = serviceBean.getName();
                                // As on the grid page, a match writes 2 and breaks, so a service
                                // ends as 2 when any saved name in its category matches and as 1
                                // otherwise.
                                for (int k=0; k< mServiceBeanList.size(); k++){
                                    if (bookName.equals(mServiceBeanList.get(k).getName())) {//说明本地存在此服务
                                        serviceBean.setIsAddOrDel(2);
                                        break;
                                    }else {
                                        serviceBean.setIsAddOrDel(1);
                                    }
                                }
                            }
                        }else {
                            for (int j=0; j< mServiceBeans.size(); j++){
                                ServiceBean serviceBean = mServiceBeans.get(j);
                                serviceBean.setServiceTypeId(channelId);
                                serviceBean.setServiceTypeName(typeName);
                                serviceBean.setIsAddOrDel(1);
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // The tab layout is bound only after the pager has its adapter, since setViewPager
                // builds the tabs from that adapter.
                mVpMoreAdapter.setServiceTypeList(serviceTypeNet);
                vpPoliticsServices.setAdapter(mVpMoreAdapter);
                columnTabLayout.setViewPager(vpPoliticsServices);
                if (serviceTypeNet != null && serviceTypeNet.size() >0){
                    for (int i=0; i<serviceTypeNet.size(); i++){
                        int mChannelId = serviceTypeNet.get(i).getId();
                        // channelId here is the field read from the intent, because the loop
                        // variable of the same name above is out of scope; if ids repeat, the last
                        // matching index is shown.
                        if (channelId ==  mChannelId){
                            vpPoliticsServices.setCurrentItem(i);
                        }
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
                // Applies the tab typeface after success and failure alike.
                ViewUtils.updateTabLayoutTypeFace(context,columnTabLayout);

            }
        });

    }


    /**
     * Posting before super.finish means the grid page clears its edit marks through
     * updateNoneStatus whenever this page closes, including through the close icon.
     */
    @Override
    public void finish() {
        //通知清空状态
        EventBusUtil.postServiceEvent(new ServiceEvent(500));
        super.finish();
    }


}
