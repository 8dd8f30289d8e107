/*
 * Lets the user pick a city Node from a server-supplied list shown in a grid, or tap the city name
 * found by location lookup. onViewCreated first runs initCity, which wires the grid, creates the
 * adapter and starts a location request that writes the city name into the button, then
 * requestData, which fills nodes and refreshes the adapter. Both ways of choosing go through
 * onCityChange, which sends a local ACTION_CITY_CHANGE broadcast and calls the host's
 * OnSelectCityListener, and does neither while no listener is set. Choosing a grid city whose node
 * code differs from ConfigKeep's current node logs a logged-in user out.
 */
package com.tj.shz.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.android.material.snackbar.Snackbar;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Node;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.location.LocationService;
import com.tj.shz.ui.adapter.MyBaseAdapter;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 城市选择
 */
@ContentView(R.layout.fragment_city)
public class CityFragment extends BaseFragment {

    /********************************
     * view
     ********************************/
    @ViewInject(R.id.btn_current_location)//定位成功的城市名
    private TextView cityBtn;
    @ViewInject(R.id.iv_location_icon)//定位图标
    private ImageView ivLocationIcon;
    @ViewInject(R.id.city_grid)
    private GridView cityGrid;

    /********************************
     * fields
     ********************************/
    private List<Node> nodes;
    /**
     * Reads the fragment's nodes field directly, so it stays in step with the latest requestData
     * result.
     */
    private CityAdapter cityAdapter;
    private OnSelectCityListener onSelectCityListener;
    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process get it.
     */
    public static final String ACTION_CITY_CHANGE = "action.CITY_CHANGE";

    /**
     * Both are assigned only when a grid tap picks a different city, just before the login check.
     */
    private User user;
    private SharedUser sharedUser;

    /**
     * Must be set before the user picks a city, otherwise onCityChange neither broadcasts nor
     * calls back; onDetach clears it.
     */
    public void setOnSelectCityListener(OnSelectCityListener onSelectCityListener) {
        this.onSelectCityListener = onSelectCityListener;
    }

    @Event(R.id.btn_current_location)//定位到当前城市
    private void onClickLocationCity(View view) {
        // Taps before the city list arrives are ignored.
        if (nodes == null) {
            return;
        }

        //当前定位的城市名
        String currentCity = ((TextView) view).getText().toString();
        boolean find = false;
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            // Matches by substring in either direction, so a located "北京市" matches a node named
            // "北京"; the first match in list order wins.
            if (node.getName().contains(currentCity) || currentCity.contains(node.getName())) {//该城市是当前城市
                find = true;
                onCityChange(node);//改变城市
                break;
            }
        }

        // No node matched, so no broadcast is sent and the current city stays.
        if (!find) {
            //不支持当前城市，就用Snackbar显示
            Snackbar.make(view, "不支持当前城市：" + currentCity, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initCity has to run first because it creates cityAdapter, which requestData's onSuccess
        // refreshes.
        initCity();//定位信息、gridview的adapter设置
        requestData();//从网络获取拥有的城市数据
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, any later selection sends no broadcast and no callback.
        onSelectCityListener = null;
    }

    private void onCityChange(Node city) {
        if (onSelectCityListener != null) {
            //发送城市变化广播
            Intent intent = new Intent(ACTION_CITY_CHANGE);
            // The broadcast goes out before the host callback runs.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            onSelectCityListener.onSelectCity(city);//城市Node
        }
    }

    private void initCity() {
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cities are compared by node code, not name, to decide whether the login has to
                // be cleared.
                Node node = ConfigKeep.getNode();//ConfigKeep中的当前Node
                final Node city = (Node) parent.getItemAtPosition(position);//选中item的城市Node
                // Picking the city that is already current keeps the user logged in.
                if (!node.getNodeCode().equals(city.getNodeCode())) {
                    user = User.getInstance();
                    sharedUser = new SharedUser(getActivity());
                    if (user.isLogined()) {  //登录状态下清除用户信息并提示
                        //清除用户信息
                        user.clearUserInfo();
                        sharedUser.clearUserInfo();

                        ToastUtils.showToast("城市切换，请重新登录!");
                    }
                }
                // The snackbar and onCityChange run whether or not the city changed.
                Snackbar.make(view, "已选择：" + city.getName(), Snackbar.LENGTH_SHORT).show();

                //就是说没有登录 直接切换地域；或者登录后 切换
                onCityChange(city);
            }
        });
        cityAdapter = new CityAdapter(getContext());
        cityGrid.setAdapter(cityAdapter);
        // Nothing is shown yet because nodes is still null; the grid fills in once requestData
        // succeeds.
        cityAdapter.notifyDataSetChanged();

        //定位icon
        int locationIconResourceId = ViewUtils.getThemeImgResId(context, "icon_location_red");
        // The icon is looked up by name through the theme, so its resource id is resolved at run
        // time.
        ivLocationIcon.setImageResource(locationIconResourceId);

        cityBtn.setText("正在定位...");

        //定位地图 定位信息显示出来
        // 定位获取当前位置
        LocationService locationService = LocationService.getInstance(x.app());
        // The callback replaces the "正在定位..." placeholder with the located city name; until it
        // arrives, tapping the button searches for the placeholder text.
        locationService.requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                String city = bdLocation.getCity();//定位到的城市名
                cityBtn.setText(city);
            }
        });
    }

    private void requestData() {
        Api.listNode(0, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String body) {
                // Replaces the whole list rather than appending to it.
                nodes = JsonParser.listNode(body);
                cityAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onCache(String s) {
                // The cached body is not processed here; the city list is filled only in
                // onSuccess.
                return false;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public interface OnSelectCityListener {
        public void onSelectCity(Node node);
    }

    class CityAdapter extends MyBaseAdapter {
        public CityAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            if (nodes != null) {
                return nodes.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Indexes nodes directly; the grid asks only for positions below getCount, which is 0
            // while nodes is null.
            return nodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            convertView = inflater.inflate(R.layout.base_label_item, null);

            Node node = (Node) getItem(position);

            TextView label = (TextView) convertView.findViewById(R.id.label);
            label.setText(node.getName());

            return convertView;
        }
    }

}
