/*
 * Shows the stops of one bus line in the direction held by the BusLine extra. The header shows the
 * line code and the first and last station names from that extra. getStationByLine sends the line
 * id and getUpdown to BusApi. It then fills the first and last times and gives the parsed
 * "stations" array to the adapter. The loading layout is hidden only inside onSuccess.
 */
package com.tj.shz.ui.bus;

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
public class BusLineDetailActivity extends BaseActivity {

    private AllStationsAdapter adapter;
    private List<Station> allStations;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_start)
    private TextView start;
    @ViewInject(R.id.tv_end)
    private TextView end;
    @ViewInject(R.id.tv_start_time)
    private TextView start_time;
    @ViewInject(R.id.tv_end_time)
    private TextView end_time;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private BusLine bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus = (BusLine) getIntent().getSerializableExtra("bus");
        // Header fields are filled only when the extra is present.
        if (bus != null) {
            userHeaderText.setText(bus.getLineCode() + "路详情");
            start.setText(bus.getFirstStation());
            end.setText(bus.getLastStation());
        }
        // The adapter is attached before the request, so the callback only has to set the list and
        // refresh.
        adapter = new AllStationsAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        getStationByLine();
    }

    private void getStationByLine() {
        try {
            // The request is keyed by the line id together with getUpdown, so the same line code
            // can return a different station list.
            BusApi.getStationByLine(bus.getLineId(), bus.getUpdown(), new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        // Hidden before parsing, so the loading layout goes away even if the steps
                        // below throw.
                        loading_layout.setVisibility(View.GONE);

                        JSONObject jsonObjectStr = JsonParser.filterData(result);
                        // Both times are shown as the strings the server sends, with no
                        // reformatting.
                        String firstTime = jsonObjectStr.getString("firstTime");
                        String lastTime = jsonObjectStr.getString("lastTime");
                        start_time.setText(firstTime);
                        end_time.setText(lastTime);
                        JSONArray jsonArray = jsonObjectStr.getJSONArray("stations");
                        Gson gson = new Gson();
                        // The stations array is turned back into a string and mapped with a
                        // TypeToken, so Gson keeps the Station element type.
                        allStations = gson.fromJson(jsonArray.toString(), new TypeToken<List<Station>>() {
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
    private void cancleClick(View v) {
        finish();
    }


}
