/*
 * Runs a live search for stations by name as the user types. Each edit that leaves non-space text
 * sends a request with the raw field text; an edit that leaves only spaces or nothing hides the
 * clear icon and empties the list. Replies are matched against the current field text before the
 * list is replaced. The clear icon empties the field, which reaches the empty-text branch through
 * the watcher, and the cancel control closes the screen.
 */
package com.tj.shz.ui.bus;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tj.shz.R;
import com.tj.shz.api.BusApi;
import com.tj.shz.api.JsonParser;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.bus.adapter.BusStationListAdapter;
import com.tj.shz.ui.bus.bean.Station;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bus_list_station)
public class BusStationListActivity extends BaseActivity {
    @ViewInject(R.id.act_bus_list_station_iv_clear)
    private ImageView clear;
    @ViewInject(R.id.line_edit)
    private EditText line_edit;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Starts as an empty list so the empty-text branch can call clear() before any search; after a
     * reply it refers to the list built by Gson.
     */
    private List<Station> stationList = new ArrayList<>();
    BusStationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        line_edit.setHint("请输入公交站点");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        adapter = new BusStationListAdapter();
        recyclerView.setAdapter(adapter);
        line_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only plain spaces are removed before the check: "  " counts as empty, while "a
                // b" counts as text and is sent unchanged.
                if (!TextUtils.isEmpty(editable.toString().replace(" ", ""))) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space in the layout, so the field does not shift
                    // when it toggles.
                    clear.setVisibility(View.INVISIBLE);
                    stationList.clear();
                    adapter.setStationList(stationList);
                    adapter.notifyDataSetChanged();
                }
                // Every non-blank edit sends its own request; nothing throttles or cancels earlier
                // ones.
                if (!TextUtils.isEmpty(editable.toString().replace(" ", ""))) {
                    getStationsByName();
                }
            }
        });
    }


    private void getStationsByName() {
        try {
            // Captured as final so the callback can compare it with the field text at the time the
            // reply arrives.
            final String query = line_edit.getEditableText().toString();
            BusApi.getStationsByName(query, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // Exact string comparison: type "ab" then "abc", and the reply for "ab" finds
                    // "abc" in the field and returns; a reply arriving after the field was cleared
                    // is dropped the same way.
                    if (!query.equals(line_edit.getEditableText().toString())) {
                        return;
                    }
                    try {
                        JSONObject resultData = JsonParser.filterData(result);
                        JSONArray stations = resultData.getJSONArray("stations");
                        Gson gson = new Gson();
                        // Replaces the list only when the response matches the text currently in
                        // the field; replies for older text are ignored.
                        stationList = gson.fromJson(stations.toString(), new TypeToken<List<Station>>() {
                        }.getType());
                        adapter.setStationList(stationList);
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


    @Event(value = {
            R.id.cancle,
            R.id.act_bus_list_station_iv_clear,
    })
    private void cancleClick(View view) {
        // One handler serves both controls, told apart by view id.
        if (view.getId() == R.id.cancle) {
            finish();
        } else if (view.getId() == R.id.act_bus_list_station_iv_clear) {
            // Setting empty text fires afterTextChanged, which hides the icon and clears the list.
            line_edit.setText("");
        }
    }
}
