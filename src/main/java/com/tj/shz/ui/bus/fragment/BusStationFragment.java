/*
 * Shows the bus station search history from BusStationHistoryDao and opens BusStationListActivity
 * when the search row is tapped. It uses the same layout and view ids as the line history screen,
 * with its own hint text. The adapter is built in onViewCreated and refilled from the DAO on every
 * onResume. The clear button wipes both the stored history and the shown list.
 */
package com.tj.shz.ui.bus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.db.BusStationHistoryDao;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.bus.BusStationListActivity;
import com.tj.shz.ui.bus.adapter.BusStationListAdapter;
import com.tj.shz.ui.bus.bean.Station;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**公交站点Fragment
 */
@ContentView(R.layout.fragment_base_bus_line)
public class BusStationFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private BusStationListAdapter adapter;

    private List<Station> hisList;
    private BusStationHistoryDao stationDao;

    @ViewInject(R.id.line_edit)
    private TextView tv_line;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new BusStationListAdapter();
        // Only this hint sets the shared layout apart from the line search screen.
        tv_line.setHint("请输入公交站点");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Event({R.id.fragment_bus_line_rl_search, R.id.history_clear})
    private void btnClick(View view) {
        if (view.getId() == R.id.history_clear) {
            // stationDao is the instance created in the latest onResume.
            stationDao.deteleAll();
            adapter.clearList();
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.fragment_bus_line_rl_search) {
            Intent intent=new Intent(context,BusStationListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows stations added on the search screen on return; if the
        // read throws, the adapter keeps its previous list.
        try {
            if (adapter != null) {
                stationDao = new BusStationHistoryDao();
                hisList = stationDao.getStationHistories();
                adapter.setStationList(hisList);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
