/*
 * Lists the bus lines that stop at a station passed in the intent as "station". With a station
 * present it sets the header and station name, then requests lines by the station id. The reply's
 * "lines" array is parsed by Gson into BusLine objects, given to the adapter, and counted in
 * tv_numer when not empty.
 */
package com.tj.shz.ui.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tj.shz.R;
import com.tj.shz.api.BusApi;
import com.tj.shz.api.JsonParser;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.bus.adapter.BusAllStationsListAdapter;
import com.tj.shz.ui.bus.bean.BusLine;
import com.tj.shz.ui.bus.bean.Station;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_line_list)
public class BusStationLineListActivity extends BaseActivity {
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.station)
    private TextView tv_station;
    @ViewInject(R.id.numer)
    private TextView tv_numer;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    BusAllStationsListAdapter adapter;

    private List<BusLine> busLineList;
    private Station station;
    @ViewInject(R.id.lin_notice)
    private LinearLayout lin_notice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notice layout is shown on every launch, whether or not a station was passed.
        lin_notice.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        adapter = new BusAllStationsListAdapter();
        recyclerView.setAdapter(adapter);
        station = (Station) getIntent().getSerializableExtra("station");
        // Without a station the header and list stay empty and no request is made.
        if (station != null) {
            userHeaderText.setText("路线");
            tv_station.setText(station.getStationName());
            getLinesByStation();
        }

    }


    private void getLinesByStation() {
        try {
            BusApi.getLinesByStation(station.getStationId(), new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject resultData = JsonParser.filterData(result);
                        JSONArray lines = resultData.getJSONArray("lines");
                        Gson gson = new Gson();
                        busLineList = gson.fromJson(lines.toString(), new TypeToken<List<BusLine>>() {
                        }.getType());
                        // The adapter gets the parsed list before the size check, so it may
                        // receive null when the array parses to nothing.
                        adapter.setBusLinelist(busLineList);
                        // Example: three lines give the fixed prefix, then 3, then the suffix; for
                        // null or empty results the count text is left as it was.
                        if (busLineList != null && busLineList.size() > 0) {
                            tv_numer.setText("-总共" + busLineList.size() + "条线路");
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.userHeaderBackIcon)
    private void cancleClick(View view) {
        finish();
    }
}
