/*
 * Shows the stops of one bus line passed in the intent as "bus". It fills the header and the first
 * and last stations from that line, then requests the station list by the line's id and getUpdown
 * value. On success it hides the loading layout, shows the first and last times, and hands the
 * stations parsed by Gson to the adapter; parse errors are only printed.
 */
package com.tj.shz.ui.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.tj.shz.ui.bus.adapter.AllStationsAdapter;
import com.tj.shz.ui.bus.bean.BusLine;
import com.tj.shz.ui.bus.bean.Station;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_station_detail_main)
public class BusStationDetailActivity extends BaseActivity {
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.tv_start)
    private TextView start;
    @ViewInject(R.id.tv_start_time)
    private TextView start_time;
    @ViewInject(R.id.tv_end)
    private TextView end;
    @ViewInject(R.id.tv_end_time)
    private TextView end_time;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    private BusLine bus;
    private List<Station> allStations;

    private AllStationsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If the "bus" extra is missing, bus stays null, the header and terminals stay blank, and
        // bus.getId() in getStationByLine throws inside its try, so no request is sent.
        bus = (BusLine) intent.getSerializableExtra("bus");
        if (bus != null) {
            userHeaderText.setText(bus.getLineCode() + "路详情");
            start.setText(bus.getFirstStation());
            end.setText(bus.getLastStation());
        }
        // The adapter is attached before the request, so the callback only has to swap in data and
        // notify.
        adapter = new AllStationsAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        getStationByLine();
    }

    private void getStationByLine() {
        try {
            // The outer catch covers exceptions thrown while building or sending the request;
            // failures inside the reply are handled by the inner catch.
            BusApi.getStationByLine(bus.getId(), bus.getUpdown(), new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        // Hidden before parsing, so the loading view goes away even when parsing
                        // below throws.
                        loading_layout.setVisibility(View.GONE);
                        JSONObject resultData = JsonParser.filterData(result);
                        String firstTime = resultData.getString("firstTime");
                        String lastTime = resultData.getString("lastTime");
                        start_time.setText(firstTime);
                        end_time.setText(lastTime);
                        JSONArray stations = resultData.getJSONArray("stations");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List<Station> element type,
                        // which Gson needs to build Station objects instead of maps.
                        allStations = gson.fromJson(stations.toString(), new TypeToken<List<Station>>() {
                        }.getType());
                        adapter.setStationlist(allStations);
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
