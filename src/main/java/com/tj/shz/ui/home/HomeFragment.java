/*
 * Shows the home page as a vertical list of columns fetched for the current node code, with
 * pull-to-refresh. On view creation the list and adapter are wired and a refresh starts at once.
 * Each refresh asks Api for the home page data, parses it into columns and hands them to
 * HomeAdapter; on error the adapter is given an empty list. When a request finishes, the loading
 * overlay is hidden and the spinner stopped, and a logged-in user is then sent a points request
 * for opening the app, with the returned points shown in a toast. The back key pops a child
 * fragment and shows the main activity's bottom bar again, but only while isAddedCityFragment is
 * set.
 */
package com.tj.shz.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.User;
import com.tj.shz.bean.WeatherCity;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.OnClickBackKeyListener;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.home.adapter.HomeAdapter;
import com.tj.shz.utils.ToastUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnClickBackKeyListener {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    private HomeAdapter homeAdapter;
    private boolean isAddedCityFragment = false;
    private List<WeatherCity> cityList;
    private String cityCode = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // init must run first, because the callbacks started here call setColumns on homeAdapter,
        // which init creates.
        onRefresh();
    }

    private void init() {
        recyclerView.setNestedScrollingEnabled(false);
        homeAdapter = new HomeAdapter(getContext());
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(homeAdapter);
    }

    @Override
    public boolean onClickBackKey() {
        // Consumes the back press only while the flag is set; returning false leaves the press to
        // the caller.
        if (isAddedCityFragment) {
            getChildFragmentManager().popBackStack();
            showMainBottomLayout();
            isAddedCityFragment = false;
            return true;
        }
        return false;
    }

    private void showMainBottomLayout() {
        FragmentActivity activity = getActivity();
        // A host other than MainActivity, or no activity at all (getActivity returns null and
        // instanceof is false), skips the call.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showBottomLayout();
        }
    }

    private void hideMainBottomLayout() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideBottomLayout();
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        // Without a node code no request is sent, so the adapter keeps the columns it already has.
        if (TextUtils.isEmpty(ConfigKeep.getNodeCode())) {
            return;
        }
        Api.getHomePageData(ConfigKeep.getNodeCode(), new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                List<Column> columnList = JsonParser.getHomePageData(result);
                homeAdapter.setColumns(columnList);
                homeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // setColumns turns null into an empty list, so a failed load shows no rows instead
                // of the previous columns.
                homeAdapter.setColumns(null);
                homeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Clears the overlay and spinner before the points request, so every refresh that
                // reaches here also sends one.
                loading_layout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                addScoreByOpenClient();
            }
        });
    }

    /**
     * 打开首页加积分
     */
    private void addScoreByOpenClient(){
        // Guests get no points request.
        if (!User.isAlreadyLogined()) {
            return;
        }
        final User user = new SharedUser(getActivity()).readUserInfo();
        CallBack<String> callBack = new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try{
                    // Parsing may throw on an unexpected response; the catch only logs it, so no
                    // toast is shown.
                    int points = JsonParser.getPoints(result); // 获取后台返回的分数
                    ToastUtils.showToastCustom(context.getString(R.string.open_app), points);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };
        Api.addScoreByOpenClient(user.getUserId(), callBack);
    }
}
