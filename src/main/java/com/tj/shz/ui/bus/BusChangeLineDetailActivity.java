/*
 * Turns one transfer plan, passed in the "bus" extra, into a flat list of typed rows for the
 * adapter. packageData writes a start row and then, for each leg, a boarding row and a getting-off
 * row with distance rows between them. It ends with a row for the final station. The list is built
 * once, in onCreate.
 */
package com.tj.shz.ui.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.bus.adapter.BusChangeLineDetailAdapter;
import com.tj.shz.ui.bus.bean.BusChangeSearch;
import com.tj.shz.ui.bus.bean.ChangeLineDetail;
import com.tj.shz.ui.bus.bean.Station;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bus_change_line_detail_main)
public class BusChangeLineDetailActivity extends BaseActivity {

    private BusChangeLineDetailAdapter adapter;
    private List<Station> allStations;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private BusChangeSearch bus;
    private List<ChangeLineDetail> list = new ArrayList<ChangeLineDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a BusChangeSearch with at least one leg, because packageData reads the first
        // leg and the last leg.
        bus = (BusChangeSearch) getIntent().getSerializableExtra("bus");
        userHeaderText.setText("路线");
        adapter = new BusChangeLineDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        packageData();
    }

    private void packageData() {
        // Row count for two legs: start and distance (2), then four rows per leg (8), then the end
        // row (1), for 11 rows in all.
        list.add(new ChangeLineDetail(ChangeLineDetail.TYPE_BUS_START, bus.getLine().get(0).getStartStation()));
        list.add(new ChangeLineDetail(ChangeLineDetail.TYPE_DISTANCE, ""));
        for (int i = 0; i < bus.getLine().size(); i++) {
            // The boarding text is built from the leg's start station, line code, direction and
            // stop count.
            list.add(new ChangeLineDetail(ChangeLineDetail.TYPE_BUS, "在" + bus.getLine().get(i).getStartStation() + "上车，乘坐" + bus.getLine().get(i).getLineCode() + "路（" + bus.getLine().get(i).getDirection() + "方向），经过" + bus.getLine().get(i).getStationNumber() + "站"));
            list.add(new ChangeLineDetail(ChangeLineDetail.TYPE_DISTANCE, ""));
            // Only the last leg gets the arrival wording; each earlier leg gets the same-stop
            // transfer wording.
            if (i == bus.getLine().size() - 1) {
                list.add(new ChangeLineDetail(ChangeLineDetail.TYPE_PERSION, String.format("在" + bus.getLine().get(i).getEndStation() + "下车，到达终点站")));
            } else {
                list.add(new ChangeLineDetail(ChangeLineDetail.TYPE_PERSION, String.format("在" + bus.getLine().get(i).getEndStation() + "下车，同站换乘")));
            }
            list.add(new ChangeLineDetail(ChangeLineDetail.TYPE_DISTANCE, ""));
        }
        // The end row uses the last leg's end station, which matches the last getting-off row.
        list.add(new ChangeLineDetail(ChangeLineDetail.TYPE_BUS_END, bus.getLine().get(bus.getLine().size() - 1).getEndStation()));
        adapter.setLineDetailList(list);
        adapter.notifyDataSetChanged();
    }


    @Event(R.id.userHeaderBackIcon)
    private void cancleClick(View v) {
        finish();
    }


}
