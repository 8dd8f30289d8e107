/*
 * Lists upload tasks that are not yet archived, read from a local task DAO, and lets the user
 * resume, pause or delete each one through a bound UploadService. The service is started and bound
 * when the view is created and unbound in onDestroy. The service field stays null until the
 * connection reports in, and action clicks do nothing until then. While the fragment is resumed it
 * receives progress, connection-failure and error broadcasts. A progress update records the new
 * status on the matching task in taskList and redraws only that task's visible row, and an
 * archived status first reloads the list from the DAO. The list is also reloaded whenever the
 * fragment is shown again.
 */
package com.tj.shz.ui.baoliao.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.adapter.UploadTaskAdapter;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.ui.baoliao.db.UploadTaskDao;
import com.tj.shz.ui.baoliao.service.UploadService;
import com.tj.shz.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：正在上传的任务列表
 */
@ContentView(R.layout.fragment_upbaoliao_list)
public class UpListBaoliaoFragment extends BaseFragment {

    @ViewInject(R.id.list)
    private ListView listView;

    /**
     * Activity captured in onViewCreated and used for the DAO, for starting, binding and unbinding
     * the service, and for broadcast registration.
     */
    private Context context;
    private UploadTaskDao taskDao;
    private UploadService service;
    private UploadTaskAdapter adapter;

    /**
     * Rows currently shown. The adapter receives this same list, and indexOfTask writes status
     * changes into it.
     */
    private List<UploadTask> taskList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before init and before onResume, because both of them use it.
        context = getActivity();
        adapter = new UploadTaskAdapter(context);
        adapter.setActionClickListener(actionClickListener);
        adapter.setDeleteClickListener(deleteClickListener);
        listView.setAdapter(adapter);
        init();
        loadData();
    }

    @Override
    public void onResume() {
        // Listens for three upload actions; onPause undoes the registration.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.shinyv.baoliao.action.REFRESH_PROGRESS");
        filter.addAction("com.shinyv.baoliao.action.SOCKET_CONNECTION_FAIL");
        filter.addAction("com.shinyv.baoliao.action.OCCURRED_EXCEPTION");
        manager.registerReceiver(receiver, filter);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (receiver!=null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the bindService call in init.
        if (context!=null&&connection!=null){
            context.unbindService(connection);
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loadData();
        }
        super.onHiddenChanged(hidden);
    }


    private void init() {
        taskList = new ArrayList<UploadTask>();
        taskDao = new UploadTaskDao(context);

        // Starting the service before binding keeps it running after this fragment unbinds;
        // binding with BIND_AUTO_CREATE provides the reference used to send commands.
        Intent intent = new Intent(context, UploadService.class);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void loadData(){
        // The null check below treats a null result the same as an empty one.
        taskList = taskDao.queryUnArchived();
        adapter.setTaskList(taskList);
        adapter.notifyDataSetChanged();
        if (taskList == null || taskList.size() == 0){
            showToast("暂无正在上传的报料");
        }
    }

    private void updateView(int taskId, int status, int progress) {
        // An archived status reloads the list from the DAO before the lookup, so the lookup runs
        // on the fresh list.
        if (status == UploadTask.STATE_ARCHIVED){
            loadData();
        }
        // A task that is not found gives -1, which makes pos negative, so nothing is redrawn.
        int index = indexOfTask(taskId, status);

        // ListView children are only the visible rows, so the list index is shifted by the first
        // visible position; for example, index 7 with first visible position 5 is child 2.
        int pos = index - listView.getFirstVisiblePosition();
        if (pos < 0){
            return;
        }
        View view = listView.getChildAt(pos);
        // null means the row lies past the visible rows.
        if (view == null){
            return;
        }
        UploadTaskAdapter.ViewHolder holder = (UploadTaskAdapter.ViewHolder) view.getTag();
        adapter.updateView(holder, status, progress);
    }

    /**
     * Besides locating the row, this stores the new status on the matching in-memory task so that
     * later rebinds show it.
     */
    private int indexOfTask(int taskId, int status){
        for (int i = 0; i < taskList.size(); i++) {
            UploadTask task = taskList.get(i);
            if (task.getId() == taskId){
                task.setStatus(status);
                return i;
            }
        }
        return -1;
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof UploadService.LocalBinder) {
                UploadService.LocalBinder localBinder = (UploadService.LocalBinder) binder;
                service = localBinder.getService();
            }
        }
    };

    private View.OnClickListener actionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                UploadTask task = (UploadTask) v.getTag(R.id.tag_1);
                // The task is read again from the DAO so the archived check uses the stored state
                // rather than the row's copy.
                task = taskDao.queryById(task.getId());
                if (task.isArchived())
                    return;
                // The second tag holds the action code for the button.
                int action = (int) v.getTag(R.id.tag_2);
                if (service != null) {
                    // 1: resume upload, 2: pause upload
                    if (action == 1){
                        service.startUploadTask(task);
                    }else if (action == 2){
                        service.stopUploadTask(task);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("确定删除当前报料吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stops the upload before its record is deleted, then removes the tagged task
                    // object from taskList and refreshes the rows.
                    UploadTask task = (UploadTask) v.getTag(R.id.tag_1);
                    if (service != null) {
                        service.stopUploadTask(task);
                    }
                    taskDao.deleteById(task.getId());
                    taskList.remove(task);
                    adapter.notifyDataSetChanged();
                }
            });
            builder.show();
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.shinyv.baoliao.action.REFRESH_PROGRESS".equals(action)) {
                // A missing extra reads as 0.
                int taskId = intent.getIntExtra("taskid", 0);
                int status = intent.getIntExtra("status", 0);
                int progress = intent.getIntExtra("progress", 0);
                updateView(taskId, status, progress);
            }
            else if ("com.shinyv.baoliao.action.SOCKET_CONNECTION_FAIL".equals(action)) {
                showToast("服务器连接失败");
            }
            else if ("com.shinyv.baoliao.action.OCCURRED_EXCEPTION".equals(action)) {
                showToast("上传出错");
            }
        }
    };

}
