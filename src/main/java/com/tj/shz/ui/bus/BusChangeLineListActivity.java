/*
 * Loads every bus line and shows them in a vertical list, with the lin_change layout made visible.
 * getAllLines reads the "lines" array from the filtered response and maps it to BusLine objects
 * with Gson. It then gives the result to the adapter and refreshes it. If the request or the parse
 * throws, the exception is printed and the list keeps what it had.
 */
package com.tj.shz.ui.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tj.shz.R;
import com.tj.shz.api.BusApi;
import com.tj.shz.api.JsonParser;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.bus.adapter.BusLineListAdapter;
import com.tj.shz.ui.bus.bean.BusLine;
import com.tj.shz.utils.JSONArray;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_line_list)
public class BusChangeLineListActivity extends BaseActivity {

    BusLineListAdapter adapter;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.lin_change)
    private LinearLayout lin_change;

    private List<BusLine> busLineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusLineListAdapter();
        recyclerView.setAdapter(adapter);
        // Visibility of this layout is set in code here.
        lin_change.setVisibility(View.VISIBLE);
        getAllLines();
    }

    private void getAllLines() {
        try {
            BusApi.getAllLines(new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        // The array is turned back into a string so Gson can map it; the TypeToken
                        // keeps the List<BusLine> element type, which erasure would otherwise
                        // lose.
                        JSONArray jsonArray = JsonParser.filterData(result).getJSONArray("lines");
                        Gson gson = new Gson();
                        busLineList = gson.fromJson(jsonArray.toString(), new TypeToken<List<BusLine>>() {
                        }.getType());
                        adapter.setBusLinelist(busLineList);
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


    @Event(R.id.cancleButton)
    private void cancleClick(View v) {
        finish();
    }
}
