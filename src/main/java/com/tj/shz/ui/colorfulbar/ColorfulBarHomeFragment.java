/*
 * Shows nearby stations in a list with level and type filters, plus a button that loads nearby
 * activities into a dialog. initView starts two independent requests: the tag labels, whose
 * callback builds the filter panel helper, and a one-shot location, whose callback stores the
 * coordinates and loads stations. The coordinate strings and the two filter strings are shared by
 * every station and activity request, and selectType changes the filters and reloads. stationList
 * is owned here and shared with the adapter, and onDestroy closes any dialogs the fragment opened.
 */
package com.tj.shz.ui.colorfulbar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tj.shz.R;
import com.tj.shz.location.LocationService;
import com.tj.shz.ui.colorfulbar.adapter.ColorfulBarStationListAdapter;
import com.tj.shz.ui.colorfulbar.dialog.DialogColorfulBarActivity;
import com.tj.shz.ui.colorfulbar.dialog.DialogColorfulBarStationInfo;
import com.tj.shz.ui.colorfulbar.interfaceurl.InterfaceUrlDefine;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;
import com.tj.shz.ui.colorfulbar.vo.LocationStationBody;
import com.tj.shz.ui.colorfulbar.vo.StationActivityListBody;
import com.tj.shz.ui.colorfulbar.vo.StationActivityVo;
import com.tj.shz.ui.colorfulbar.vo.StationLabelBody;
import com.tj.shz.ui.colorfulbar.vo.StationLabelVo;
import com.tj.shz.ui.colorfulbar.vo.StationVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 五彩沙洲首页：定位后列出附近的站点（可按站点级别和类型筛选，点一项看站点简介再进详情），
 * 另有附近的活动。定位不到时不带经纬度请求，由服务端给出全部站点。
 */
public class ColorfulBarHomeFragment extends BaseFragment implements ColorfulBarStationUtil.StationSelectCallBack {

    private ListView lvStation;
    private TextView tvEmpty;
    private View stationPanel;
    /**
     * Created only after the labels load, so the filter panel cannot open before then. The click
     * handler checks for null.
     */
    private ColorfulBarStationUtil stationUtil;
    private ColorfulBarStationListAdapter stationAdapter;
    /**
     * Both dialogs are created on first use and then reused. onDestroy dismisses whichever ones
     * exist.
     */
    private DialogColorfulBarStationInfo stationInfoDialog;
    private DialogColorfulBarActivity activityDialog;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place, never
     * replaced, and notifyDataSetChanged is called afterwards.
     */
    private final List<StationVo> stationList = new ArrayList<>();
    private final List<StationLabelVo> labelList = new ArrayList<>();
    /**
     * These stay empty strings until a usable fix arrives. They are sent as they are, so requests
     * made without a location carry empty coordinates.
     */
    private String longitude = "";
    private String latitude = "";
    /** 站点级别（"0" 或空为全部） */
    private String stationLevel = "";
    /** 站点类型（标签名，空为全部） */
    private String stationType = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_colorful_bar_home;
    }

    @Override
    protected void initView() {
        lvStation = (ListView) fragmentView.findViewById(R.id.lv_station);
        tvEmpty = (TextView) fragmentView.findViewById(R.id.tv_empty);
        stationPanel = fragmentView.findViewById(R.id.ll_station);
        stationAdapter = new ColorfulBarStationListAdapter(context, stationList);
        lvStation.setAdapter(stationAdapter);
        lvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes stationList directly, because the adapter shows that same
                // list and no header rows are added.
                if (stationInfoDialog == null) {
                    stationInfoDialog = new DialogColorfulBarStationInfo(context);
                }
                stationInfoDialog.showDialog(stationList.get(i));
            }
        });
        fragmentView.findViewById(R.id.tv_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNearActivity();
            }
        });
        fragmentView.findViewById(R.id.tv_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stationUtil != null) {
                    stationUtil.showStationView();
                }
            }
        });
        // The label and location requests run side by side and neither waits for the other. The
        // station list is loaded only from the location callback.
        loadStationLabel();
        locate();
    }

    /** 定位一次，拿到经纬度（或定位失败）后加载站点 */
    private void locate() {
        LocationService.getInstance(context).requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Location is stopped on the first callback, so each view creation requests
                // location only once.
                LocationService.getInstance(context).stop();
                // A latitude or longitude of 0 counts as no fix. In that case the earlier values,
                // empty at first, stay in place.
                if (location != null && location.getLatitude() != 0D && location.getLongitude() != 0D) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                }
                // The callback can arrive after the fragment has been detached. Loading is then
                // skipped so the fragment's views are not touched.
                if (isAdded()) {
                    loadStation();
                }
            }
        });
    }

    private void loadStationLabel() {
        loadData(InterfaceUrlDefine.GET_COLORFUL_BAR_STATION_LABEL, new HashMap<String, String>(), new NetWorkAbstactCallBack() {
            @Override
            public void onResponseSuccess(CommonResultBody body) {
                StationLabelBody labelBody = (StationLabelBody) body;
                // The list is cleared before refilling so a repeated load does not duplicate tags.
                // Missing data or a missing tag array leaves the list empty.
                labelList.clear();
                if (labelBody.getData() != null && labelBody.getData().getTagArray() != null) {
                    labelList.addAll(labelBody.getData().getTagArray());
                }
                // A new helper is built on each successful load, with this fragment as its
                // selection callback through selectType and stationViewClose.
                stationUtil = new ColorfulBarStationUtil(context, stationPanel, labelList, ColorfulBarHomeFragment.this);
            }
        });
    }

    private void loadStation() {
        HashMap<String, String> params = new HashMap<>();
        // Empty coordinates and filters are still sent, as keys with empty values.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("type", stationLevel);
        params.put("tagName", stationType);
        loadData(InterfaceUrlDefine.GET_COLORFUL_BAR_STATION_LIST, params, new NetWorkAbstactCallBack() {
            @Override
            public void onResponseSuccess(CommonResultBody body) {
                LocationStationBody stationBody = (LocationStationBody) body;
                stationList.clear();
                if (stationBody.getData() != null && stationBody.getData().getSiteJson() != null) {
                    stationList.addAll(stationBody.getData().getSiteJson());
                }
                stationAdapter.notifyDataSetChanged();
                // The empty-state text shows only when the refreshed list has no rows.
                tvEmpty.setVisibility(stationList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** 附近的活动：取第一页，在底部弹层中列出（“更多”进入活动列表） */
    private void loadNearActivity() {
        HashMap<String, String> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // Always asks for page 0 with 20 items. No further pages are requested here.
        params.put("pageNo", "0");
        params.put("pageSize", "20");
        loadData(InterfaceUrlDefine.GET_COLORFUL_BAR_NEAR_ACTIVITY_LIST, params, "正在加载中……", new NetWorkAbstactCallBack() {
            @Override
            public void onResponseSuccess(CommonResultBody body) {
                StationActivityListBody listBody = (StationActivityListBody) body;
                List<StationActivityVo> list = new ArrayList<>();
                if (listBody.getData() != null && listBody.getData().getList() != null) {
                    list.addAll(listBody.getData().getList());
                }
                // Missing or empty data shows a toast and opens no dialog.
                if (list.isEmpty()) {
                    ToastTools.showToast(context, "附近暂无活动");
                    return;
                }
                if (activityDialog == null) {
                    activityDialog = new DialogColorfulBarActivity(context, new DialogColorfulBarActivity.ColorfulBarActivityCallBack() {
                        @Override
                        public void dialogDismiss() {
                        }

                        @Override
                        public void enterMoreActivity() {
                        }
                    });
                }
                // Coordinates are passed on every show, because they may have been filled after
                // the dialog was first created.
                activityDialog.setLongLat(longitude, latitude);
                activityDialog.showDialog(list);
            }
        });
    }

    @Override
    public void selectType(String stationPosition, String type) {
        // Called by the filter panel. Both filters are replaced and the list is reloaded with the
        // current coordinates.
        stationLevel = stationPosition;
        stationType = type;
        loadStation();
    }

    @Override
    public void stationViewClose() {
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog still showing so it does not outlive the fragment.
        if (stationInfoDialog != null) {
            stationInfoDialog.dialogDismiss();
        }
        if (activityDialog != null) {
            activityDialog.dialogDismiss();
        }
        super.onDestroy();
    }
}
