/*
 * Multi-type RecyclerView adapter used for both the main service screen and the per-category
 * "more" grids. Section rows show a group name with either a "more" control or an edit/done
 * control. Content rows show one service with its logo and, for non-fixed services, an add/remove
 * badge whose click posts a ServiceEvent. The card row builds a nested grid of the user's common
 * services, backed by a new adapter in non-"more" mode. The flag given at construction decides
 * whether badge clicks post type 300, handled by PoliticsServiceMoreFragment, or type 100. Stored
 * common services are given through setMyServiceData and are read each time the card row is bound.
 */
package com.tj.shz.ui.politicsservice.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.shz.R;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.politicsservice.PoliticsServiceMyCommon;
import com.tj.shz.ui.politicsservice.vo.PoliticsServiceCommon;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceEvent;
import com.tj.shz.ui.politicsservice.vo.ServiceTypeBean;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */

public class PoliticsServiceAdapter extends BaseMultiItemQuickAdapter<PoliticsServiceEntity, BaseViewHolder> {
    /**
     * Stored common services placed after the fixed entries in the card row; setMyServiceData may
     * set it to null, and the card code checks for that.
     */
    private List<ServiceBean> myServiceListData = new ArrayList<>();
    private boolean isPoliticsServiceMore = false;

    public PoliticsServiceAdapter(List<PoliticsServiceEntity> data, boolean isPoliticsServiceMore) {
        super(data);
        // BaseMultiItemQuickAdapter picks a layout by each entity's getItemType value, so an
        // entity with a type not registered here has no layout.
        addItemType(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_SECTION, R.layout.recycler_item_politics_services_section);
        addItemType(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, R.layout.recycler_item_politics_services_content);
        addItemType(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CARDVIEW_RECYCLERVIEW, R.layout.recycler_item_politics_services_cardview);
        this.isPoliticsServiceMore = isPoliticsServiceMore;
    }

    public void setMyServiceData(List<ServiceBean> myServiceList) {
        this.myServiceListData = myServiceList;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoliticsServiceEntity item) {
        switch (helper.getItemViewType()) {
            case PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_SECTION:
                ServiceTypeBean serviceTypeBean = item.getmServiceTypeBean();
                helper.setText(R.id.tv_section_name, serviceTypeBean.getName());                       //设置分组名
                TextView tvSectionRightOne = helper.getView(R.id.tv_section_edit);
                View viewline = helper.getView(R.id.view_line);
                View viewDivdier = helper.getView(R.id.view_divider_line);
                GrayUitls.setViewGray(viewline, mContext);
                TextView tvSectionRightTwo = helper.getView(R.id.tv_section_more);
                // A group with "more" shows the more link and its divider and hides the edit
                // control; any other group shows only the edit control.
                if (serviceTypeBean.isMore()) {                                              //有没有更多
                    viewDivdier.setVisibility(View.VISIBLE);
                    tvSectionRightTwo.setVisibility(View.VISIBLE);
                    tvSectionRightOne.setVisibility(View.GONE);
                } else {
                    tvSectionRightTwo.setVisibility(View.GONE);
                    viewDivdier.setVisibility(View.GONE);
                    tvSectionRightOne.setVisibility(View.VISIBLE);
                }
                int isEditOrComplete = serviceTypeBean.getIsEditOrComplete();           //显示编辑或者完成
                // 2 shows the "done" text and 1 shows "edit"; any other value leaves the text as
                // it was.
                if (isEditOrComplete == 2) {
                    tvSectionRightOne.setText("完成");
                } else if (isEditOrComplete == 1) {
                    tvSectionRightOne.setText("编辑");
                }
                // Sends taps on these two child views to the adapter's OnItemChildClickListener,
                // not to the item click listener.
                helper.addOnClickListener(R.id.tv_section_edit);                                  //让该组内的child的点击事件生效
                helper.addOnClickListener(R.id.tv_section_more);
                break;
            case PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT:
                ServiceBean serviceBean = item.getmServiceBean();
                boolean isFixed = serviceBean.isFixed();                                                    //是否为常用固定服务
                ImageView ivServiceLogo = helper.getView(R.id.iv_service_logo);
                ImageView ivDelAddServices = helper.getView(R.id.iv_del_add_services);
                // A fixed service never shows a badge. Its bundled logo resource is used and
                // grayed only when it has no logo URL; otherwise the image is loaded from the URL.
                if (isFixed) {//固定常用服务
                    String logoUrl = serviceBean.getLogo();
                    if (TextUtils.isEmpty(logoUrl)) {
                        ivServiceLogo.setImageResource(serviceBean.getFixedLogo());
                        GrayUitls.setGray(ivServiceLogo);
                    } else {
                        GlideUtils.loaderImage(mContext, logoUrl, ivServiceLogo);
                    }
                    ivDelAddServices.setVisibility(View.GONE);
                } else {/*不是固定常用，需要处理添加或者删除*/
                    String logoUrl = serviceBean.getLogo();
                    GlideUtils.loaderImage(mContext, logoUrl, ivServiceLogo);
                    // 0 hides the badge, 1 shows plus and 2 shows minus; in "more" grids
                    // PoliticsServiceMoreFragment.comparativeData sets these values. Other values
                    // leave the badge unchanged.
                    int isAddOrDel = serviceBean.getIsAddOrDel();
                    if (isAddOrDel == 0) {//编辑
                        ivDelAddServices.setVisibility(View.GONE);
                    } else if (isAddOrDel == 1) {//加号
                        ivDelAddServices.setVisibility(View.VISIBLE);
                        ivDelAddServices.setImageResource(R.mipmap.common_btn_plusmore_normal);
                    } else if (isAddOrDel == 2) {//减号
                        ivDelAddServices.setVisibility(View.VISIBLE);
                        ivDelAddServices.setImageResource(R.mipmap.common_btn_delete_normal);
                    }
                }
                TextView tvServiceName = helper.getView(R.id.tv_service_name);
                tvServiceName.setText(serviceBean.getName());                                //展示服务名

                // Set on every bind, so a reused row posts the bean it shows now, not one from an
                // earlier bind; the bean travels with the event so the receiver knows which
                // service to add or remove.
                ivDelAddServices.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isPoliticsServiceMore) {                               //不是更多模式下，是编辑和非编辑模式
                            ServiceEvent serviceEvent = new ServiceEvent(100);     //发送删除或者添加的事件
                            serviceEvent.setmServiceBean(serviceBean);                      //携带数据
                            EventBusUtil.postServiceEvent(serviceEvent);                     //发送事件
                        } else {                                                    //是更多模式下
                            ServiceEvent serviceEvent = new ServiceEvent(300);     //发送删除或者添加的事件
                            serviceEvent.setmServiceBean(serviceBean);                      //携带数据
                            EventBusUtil.postServiceEvent(serviceEvent);                     //发送事件
                        }

                    }
                });
                break;
            case PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CARDVIEW_RECYCLERVIEW:
                // The nested list is rebuilt from scratch each time the card row is bound, so
                // changes in the fixed entries or stored services show on the next bind.
                final List<PoliticsServiceEntity> mData = new ArrayList<>();
                mData.addAll(PoliticsServiceMyCommon.getInstance().MyPoliticsData());
                // The grid is capped at eight cells: fixed entries come first, then stored
                // services until eight is reached. For example, five fixed entries and six stored
                // services give three stored ones before the loop stops at eight.
                if (mData.size() < 8) {
                    if (myServiceListData != null && myServiceListData.size() > 0) {
                        for (int i = 0; i < myServiceListData.size(); i++) {
                            PoliticsServiceEntity mContentEntity = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, PoliticsServiceEntity.SPAN_SIZE_CONTENT);
                            ServiceBean mServiceBean = myServiceListData.get(i);
                            mContentEntity.setmServiceBean(mServiceBean);
                            mData.add(mContentEntity);
                            if (mData.size() == 8) {
                                break;
                            }
                        }
                    }
                }
                // The "add" cell is appended only when there are fewer than eight cells and
                // getSpace() minus the stored count is positive. For example, four fixed entries
                // and two stored services give six cells, and if the space is positive a seventh
                // "add" cell follows.
                int space = 0;
                if (mData.size() < 8) {
                    if (myServiceListData == null) {
                        space = PoliticsServiceCommon.getSpace();
                    } else {
                        space = PoliticsServiceCommon.getSpace() - myServiceListData.size();
                    }
                    if (space > 0) {
                        PoliticsServiceEntity mContentEntity = new PoliticsServiceEntity(PoliticsServiceEntity.ITEM_TYPE_POLITICE_SERVICE_CONTENT, PoliticsServiceEntity.SPAN_SIZE_CONTENT);
                        // The "add" cell gets a name and a bundled logo but no type or URL.
                        ServiceBean mServiceBean = new ServiceBean(true);
                        mServiceBean.setName("添加");
                        mServiceBean.setFixedLogo(R.mipmap.gov_edit_icon_plus);
                        mContentEntity.setmServiceBean(mServiceBean);
                        mData.add(mContentEntity);
                    }
                }
                RecyclerView rvMyList = helper.getView(R.id.rv_my_list);
                // False makes badge clicks inside this nested grid post type 100 rather than type
                // 300.
                final PoliticsServiceAdapter adapter = new PoliticsServiceAdapter(mData, false);
                rvMyList.setLayoutManager(new GridLayoutManager(mContext, 4));
                adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {                         /*position是从0开始的，*/
                        // Reads the local mData for this card, not the outer adapter's data.
                        return mData.get(i).getSpanSize();
                    }
                });
                rvMyList.setHasFixedSize(true);
                rvMyList.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the local mData that this listener captured, which is
                        // also the nested adapter's data.
                        if (mData != null && mData.size() > 0) {
                            ServiceBean myServiceBean = mData.get(position).getmServiceBean();
                            if (myServiceBean != null) {
                                OpenHandler.openPoliticsService(mContext, myServiceBean);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
