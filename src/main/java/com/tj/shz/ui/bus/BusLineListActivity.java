/*
 * Loads every bus line and then filters the list by line code while the user types. getAllLines
 * hides the loading layout, focuses the input field and maps the "lines" array to busLineList. It
 * shows that full list and only then calls search to attach the text watcher. The watcher sends
 * non-blank input to traverseList, which fills the reused traverseBusLineList with matching lines.
 * Blank input puts the full list back.
 */
package com.tj.shz.ui.bus;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bus_list_line)
public class BusLineListActivity extends BaseActivity {

    BusLineListAdapter adapter;
    @ViewInject(R.id.line_edit)
    private EditText line_edit;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    private List<BusLine> busLineList;
    /**
     * Reused for every filter pass, so it is cleared at the start of each pass instead of being
     * replaced.
     */
    private List<BusLine> traverseBusLineList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        line_edit.setHint("请输入公交线路");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusLineListAdapter();
        recyclerView.setAdapter(adapter);
        getAllLines();
    }

    private void getAllLines() {
        try {
            BusApi.getAllLines(new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        loading_layout.setVisibility(View.GONE);
                        // The field is made focusable only after data arrives, so typing can start
                        // once there is a list to filter.
                        line_edit.setFocusable(true);
                        line_edit.setFocusableInTouchMode(true);
                        line_edit.requestFocus();
                        JSONArray jsonArray = JsonParser.filterData(result).getJSONArray("lines");
                        Gson gson = new Gson();
                        busLineList = gson.fromJson(jsonArray.toString(), new TypeToken<List<BusLine>>() {
                        }.getType());
                        adapter.setBusLinelist(busLineList);
                        adapter.notifyDataSetChanged();
                        // Runs after busLineList is assigned, so the watcher's filtering and
                        // restoring always have a loaded list to use.
                        search();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void search() {
        line_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All spaces are removed before the empty check, so input such as "   " counts as
                // blank and brings back the full list.
                if (!TextUtils.isEmpty(s.toString().replace(" ", ""))) {
                    // Only leading and trailing spaces are trimmed; inner spaces stay, so "1 2" is
                    // searched as written.
                    String history = s.toString().trim();
                    traverseList(history);
                } else {
                    adapter.setBusLinelist(busLineList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void traverseList(String history) {
        // Cleared so that results from the previous keystroke do not build up.
        traverseBusLineList.clear();
        for (int i = 0; i < busLineList.size(); i++) {
            String lineCode = busLineList.get(i).getLineCode();
            // Substring match that is case-sensitive: "1" matches codes such as "1", "10" and
            // "21". Lines with a null code are skipped.
            if (lineCode != null && lineCode.contains(history)) {
                traverseBusLineList.add(busLineList.get(i));
            }
        }
        // The adapter shows the filtered list; an input with no matches gives an empty list.
        adapter.setBusLinelist(traverseBusLineList);
        adapter.notifyDataSetChanged();
    }


    @Event(R.id.cancleButton)
    private void cancleClick(View v) {
        finish();
    }
}
