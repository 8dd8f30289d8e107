/*
 * Shows the bus line search history from BusLineHistoryDao and opens BusLineListActivity when the
 * search row is tapped. The adapter is built in onViewCreated and filled again from the DAO on
 * every onResume. The clear button deletes all stored history and empties the list.
 */
package com.tj.shz.ui.bus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.db.BusLineHistoryDao;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.bus.BusLineListActivity;
import com.tj.shz.ui.bus.adapter.BusLineListAdapter;
import com.tj.shz.ui.bus.bean.BusLine;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**公交路线Fragment
 */
@ContentView(R.layout.fragment_base_bus_line)
public class BusLineFragment extends BaseFragment{

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private BusLineListAdapter adapter;

    private List<BusLine> hisList;
    private BusLineHistoryDao dao;

    @ViewInject(R.id.line_edit)
    private TextView tv_line;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same view ids serve line and station search, so the hint text tells the user what to
        // type.
        tv_line.setHint("请输入公交线路");
        adapter = new BusLineListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Event({R.id.fragment_bus_line_rl_search, R.id.history_clear})
    private void btnClick(View view) {
        if (view.getId() == R.id.history_clear) {
            // dao is created in onResume, so this uses the instance from the latest resume.
            dao.deteleAll();
            adapter.clearList();
            adapter.notifyDataSetChanged();
        }else if (view.getId()==R.id.fragment_bus_line_rl_search) {
			Intent intent=new Intent(context,BusLineListActivity.class);
			context.startActivity(intent);
		}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows lines added on the search screens on return; if the read
        // throws, the adapter keeps its previous list.
        try {
            if (adapter != null) {
                dao = new BusLineHistoryDao();
                hisList = dao.getBusLineHistories();
                adapter.setBusLinelist(hisList);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
