/*
 * Lists transfer routes between two stations chosen before this screen opened. onCreate reads the
 * station names and ids from intent extras. It shows the names in the header fields and sends the
 * ids to BusApi.transferSearch. The response's "lines" array is mapped to BusChangeSearch items,
 * the same type BusChangeLineDetailActivity reads from its "bus" extra. These items are given to
 * the adapter. Failures are printed and leave the list as it was.
 */
package com.tj.shz.ui.bus;

import android.os.Bundle;
import android.view.View;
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
import com.tj.shz.ui.bus.adapter.BusChangeSearchLineListAdapter;
import com.tj.shz.ui.bus.bean.BusChangeSearch;
import com.tj.shz.ui.bus.bean.BusLine;
import com.tj.shz.ui.bus.bean.Station;
import com.tj.shz.utils.JSONArray;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_search_list)
public class BusChangeSearchActivity extends BaseActivity {

    private BusChangeSearchLineListAdapter adapter;
    @ViewInject(R.id.tv_start)
    private TextView start;
    @ViewInject(R.id.tv_end)
    private TextView end;
    @ViewInject(R.id.tv_start_time)
    private TextView start_time;
    @ViewInject(R.id.tv_end_time)
    private TextView end_time;
    private List<Station> allStations;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private BusLine bus;
    private List<BusChangeSearch> busChangelist;
    private String startStation;
    private String endStation;
    private String startStationId;
    private String endStationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("路线");
        adapter = new BusChangeSearchLineListAdapter();
        // The adapter is attached before the request starts, so the callback can fill it at any
        // time.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Missing extras come back as null; the names are only displayed, while the ids decide
        // what the search returns.
        startStation = getIntent().getStringExtra("startStation");
        endStation = getIntent().getStringExtra("endStation");
        startStationId = getIntent().getStringExtra("startStationId");
        endStationId = getIntent().getStringExtra("endStationId");
        start.setText(startStation);
        end.setText(endStation);
        // Runs after the ids are assigned, because the request reads startStationId and
        // endStationId.
        getChangeSearchLines();
    }

    private void getChangeSearchLines() {
        try {
            BusApi.transferSearch(startStationId, endStationId, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        // Only the "lines" array is used; any other fields in the filtered
                        // response are ignored.
                        JSONArray jsonArray = JsonParser.filterData(result).getJSONArray("lines");
                        Gson gson = new Gson();
                        // TypeToken keeps the generic element type, so Gson builds BusChangeSearch
                        // objects rather than plain maps.
                        busChangelist = gson.fromJson(jsonArray.toString(), new TypeToken<List<BusChangeSearch>>() {
                        }.getType());
                        adapter.setBusChangeSearchLinelist(busChangelist);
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
