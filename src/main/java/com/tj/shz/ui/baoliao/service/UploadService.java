/*
 * Uploads the files of a task to a server in the background and then archives the task. Bound
 * clients get the service through LocalBinder and call startUploadTask or stopUploadTask, which
 * keep at most one Uploader per task id in uploaderMap and queue it on a one-thread executor, so
 * queued tasks run one after another. For each unfinished file, an Uploader opens a socket, sends
 * a one-line header, reads back the server's resume offset and streams the rest, saving the byte
 * count through UploadFileDao. Each status change goes through sendStatus, which broadcasts
 * progress locally and refreshes the task's notification.
 */
package com.tj.shz.ui.baoliao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.ui.baoliao.activity.MyBaoliaoActivity;
import com.tj.shz.ui.baoliao.bean.SocketConfig;
import com.tj.shz.ui.baoliao.bean.UploadFile;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.ui.baoliao.db.UploadFileDao;
import com.tj.shz.ui.baoliao.db.UploadTaskDao;
import com.tj.shz.utils.StreamTool;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.xutils.common.Callback;

/**
 * Bound and unbound use share the same fields; init builds them once in onCreate, so every public
 * method assumes onCreate has already run.
 */
public class UploadService extends Service {

    private NotificationManager notifiMgr;

    private UploadFileDao fileDao;

    private UploadTaskDao taskDao;

    /**
     * Socket settings keyed by file type, replaced by each Uploader run that still has unfinished
     * files and read by that same run's loop.
     */
    private SparseArray<SocketConfig> socketMap;

    /**
     * One worker thread, so a submitted Uploader waits until the previous one returns from run.
     */
    private ScheduledThreadPoolExecutor executor;

    /**
     * Task id to its current Uploader, used to stop or replace a running or queued upload.
     */
    private SparseArray<Uploader> uploaderMap;

    private IBinder binder = new LocalBinder();

    /**
     * Lets an in-process client call the service's public methods directly on the returned
     * instance.
     */
    public class LocalBinder extends Binder {

        public UploadService getService() {

            return UploadService.this;
        }
    }

    public static final String TAG = "UploadService";

    public static final String ARCHIVE_SUCCESS = "1";// 归档接口返回成功时的code

    public static final String ACTION_OCCURRED_EXCEPTION = "com.shinyv.baoliao.action.OCCURRED_EXCEPTION";

    public static final String ACTION_REFRESH_PROGRESS = "com.shinyv.baoliao.action.REFRESH_PROGRESS";

    public static final String ACTION_SOCKET_CONNECTION_FAIL = "com.shinyv.baoliao.action.SOCKET_CONNECTION_FAIL";

    public static final String ACTION_SHOW_PROGRESS = "action_show_progress";

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    public void onCreate() {
        logMessage("onCreate");
        init();
        super.onCreate();
    }

    public void onDestroy() {
        logMessage("onDestroy");
        super.onDestroy();
    }

    /**
     * Each field is created only when still null, so a second call keeps the existing DAOs,
     * executor and map.
     */
    private void init() {

        if (fileDao == null) {
            fileDao = new UploadFileDao(this);
        }

        if (taskDao == null) {
            taskDao = new UploadTaskDao(this);
        }

        if (uploaderMap == null) {
            uploaderMap = new SparseArray<Uploader>();
        }

        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1);
        }

        if (notifiMgr == null) {
            notifiMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

    }

    public void startUploadTask(UploadTask task) {
        // A task has at most one Uploader. Any earlier one is stopped, so it exits without
        // uploading even if still queued, before a new one is created for the same id.
        Uploader uploader = uploaderMap.get(task.getId());
        if (uploader != null) {
            uploader.stop();
            executor.remove(uploader);
            uploaderMap.remove(task.getId());
        }
        
        task.setStatusAndUpdateDB(UploadTask.STATE_WAITING);
        // Reports the stored progress right away, so the UI shows the waiting state before the
        // executor reaches this Uploader.
        sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);

        uploader = new Uploader(task);
        uploaderMap.put(task.getId(), uploader);

        executor.submit(uploader);

        // Notification id is the task id, so this and later notices for the same task replace one
        // another.
        showProgressNotification(task, task.getProgress());
    }

    /**
     * Stops a task and marks it paused; works whether or not an Uploader exists for it.
     */
    public void stopUploadTask(UploadTask task) {
        long currentCompleteSize = 0l;
        if (uploaderMap != null) {
            Uploader uploader = uploaderMap.get(task.getId());
            if (uploader != null) {

                uploader.stop();
                executor.remove(uploader);

                uploaderMap.remove(task.getId());

                // The live Uploader's running total is fresher than the stored one; if it is 0, or
                // there was no Uploader, the task's stored sum is used instead.
                currentCompleteSize = uploader.totalCompleteSize;
                sendStatus(currentCompleteSize, uploader.totalSize, task);
            }
        }
        if (currentCompleteSize == 0l) {
            currentCompleteSize = task.getAllFileCompleteSize();
        }
        
        task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
        sendStatus(currentCompleteSize, task.getAllFileTotalSize(), task);
        // Removes the task's notification that sendStatus just posted in the paused state.
        notifiMgr.cancel(task.getId());
    }

    /**
     * Converts bytes to a whole percent and posts it with the task id and its current status, so
     * callers must set the status before calling.
     */
    private void sendStatus(long allFileCompleteSize, long allFileTotalSize, UploadTask task) {
        int progress = getProgress(allFileCompleteSize, allFileTotalSize);
        
        Intent intent = new Intent(ACTION_REFRESH_PROGRESS);
        intent.putExtra("taskid", task.getId());
        intent.putExtra("status", task.getStatus());
        intent.putExtra("progress", progress);
        // Local, like the other upload actions: every receiver of this action registers with
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        
        showProgressNotification(task, progress);
    }

    /**
     * Uploads one task's files in order on the executor thread; stop may be called from another
     * thread while run is working.
     */
    public class Uploader implements Runnable {

        /**
         * Bytes read from the file and written to the socket per loop pass, 16384.
         */
        public static final int BUFFER_SIZE = 16 * 1024;

        /**
         * Socket, streams and file are replaced for each file, so stop closes only the ones of the
         * file in progress.
         */
        private Socket socket;

        private OutputStream outStream;

        private PushbackInputStream inStream;

        private RandomAccessFile fileInStream;

        private UploadTask task;

        private List<UploadFile> files;

        /**
         * Volatile because stop clears it on the caller's thread while run reads it on the
         * executor thread; the constructor sets it, so a never-stopped Uploader starts in working
         * state.
         */
        private volatile boolean isWorking = false;

        private long totalSize = 0l;

        /**
         * Sum of bytes done across finished files; run rebuilds it from scratch, so the
         * constructor value only matters if stop is called before run.
         */
        private long totalCompleteSize = 0l;

        public Uploader(UploadTask task) {
            isWorking = true;
            this.task = task;
            this.files = task.getUploadFileList();
            this.totalSize = task.getAllFileTotalSize();
            this.totalCompleteSize = task.getAllFileCompleteSize();
        }

        /**
         * Closing the file and streams makes a blocked read or write in run throw, which ends the
         * send loop sooner than waiting for the next isWorking check.
         */
        public void stop() {

            try {
                isWorking = false;

                if (fileInStream != null) {
                    fileInStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }

                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
            sendStatus(totalCompleteSize, totalSize, task);
        }

        public void run() {

            try {
                // Covers an Uploader that was stopped while still queued: it leaves without
                // touching the network.
                if (!isWorking) {
                    return;
                }
                logMessage("================上传线程启动================");

                /**
                 * 只要所有文件里有一个没有上传完成，就需要取得socket的信息
                 */
                if (!task.isAllFileCompleted()) {
                    String json = MMSApi.getFileUploadInfo();
                    if (TextUtils.isEmpty(json)) {
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                        sendStatus(totalCompleteSize, totalSize, task);
                        return;
                    }
                    socketMap = JsonParser.getFileUploadInfo(json);
                }

                // Rebuilt during the loop: finished files add their total bytes, the others add
                // their final byte count at the end of their pass.
                totalCompleteSize = 0l;

                for (UploadFile file : files) {

                    if (file.isCompleted()) {
                        logMessage("文件[" + file.getFilePath() + "]之前已上传完成,开始处理下个文件");
                        totalCompleteSize += file.getTotalBytes();
                        continue;
                    }

                    try {
                        // Socket settings are keyed by file type: 1 for images, 2 for other files
                        SocketConfig info = file.isImage() ? socketMap.get(1) : socketMap.get(2);

                        String host = info.getHost();
                        int port = info.getPort();

                        logMessage("连接Socket [" + host + "@" + port + "]....");

                        long start = SystemClock.elapsedRealtime();
                        socket = new Socket(host, port);
                        long costTime = SystemClock.elapsedRealtime() - start;

                        logMessage("连接Socket [" + host + "@" + port + "]成功,耗时：" + costTime + "ms");
                    } catch (Exception e) {
                        logMessage("连接Socket失败:" + e.getMessage());
                        e.printStackTrace();

                        Intent intent = new Intent(ACTION_SOCKET_CONNECTION_FAIL);
                        LocalBroadcastManager.getInstance(UploadService.this).sendBroadcast(intent);

                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                        sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);
                        return;
                    }

                    task.setStatusAndUpdateDB(UploadTask.STATE_UPLOADING);
                    sendStatus(totalCompleteSize, totalSize, task);

                    // The saved uuid is sent in the header so the server can match this file to an
                    // earlier partial upload and answer with an offset.
                    String uuid = fileDao.queryUUIDById(file.getId());

                    File localFile = new File(file.getFilePath());
                    // Sizes the header from the file on disk, e.g. 2048 bytes named a.jpg with no
                    // uuid gives Content-Length=2048;filename=a.jpg;uuid= followed by CRLF.
                    String requestHeader = createRequestHeader(localFile.length(), localFile.getName(), uuid);

                    outStream = socket.getOutputStream();
                    outStream.write(requestHeader.getBytes());

                    inStream = new PushbackInputStream(socket.getInputStream());
                    // The server answers with one line before any file bytes are sent; run waits
                    // here until it arrives.
                    String response = StreamTool.readLine(inStream);

                    logMessage("request : " + requestHeader);
                    logMessage("response : " + response);

                    // The reply has three fields separated by semicolons, each read as the text
                    // after its first equals sign: server path, byte offset and server uuid, e.g.
                    // a=/x;b=1024;c=u1 gives /x, 1024 and u1.
                    String[] items = response.split(";");
                    String servePath = items[0].substring(items[0].indexOf("=") + 1);
                    String offset = items[1].substring(items[1].indexOf("=") + 1);

                    String serverUUID = items[2].substring(items[2].indexOf("=") + 1);
                    fileDao.updateServerPathAndUUIDById(file.getId(), servePath, serverUUID);

                    fileInStream = new RandomAccessFile(localFile, "r");

                    // Resumes where the server left off: with offset 1024 the file is read from
                    // byte 1024, and the count starts at 1024, so it covers the whole file, not
                    // just this session.
                    long currentFileCompleteSize = Long.valueOf(offset);
                    fileInStream.seek(currentFileCompleteSize);

                    logMessage("seek to ：" + currentFileCompleteSize);

                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len = 0;
                    int beforeProgress = 0;
                    int afterProgress = 0;

                    try {
                        // 开始写数据
                        while (isWorking && (len = fileInStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                            currentFileCompleteSize += len;
                            file.setCurrentBytes(currentFileCompleteSize);

                            // A broadcast goes out only when the whole-task percent changes, so a
                            // large file sends at most about 100 updates instead of one per 16 KiB
                            // chunk.
                            afterProgress = getProgress(totalCompleteSize + currentFileCompleteSize, totalSize);
                            if (afterProgress != beforeProgress) {
                                logMessage(currentFileCompleteSize + "  " + currentFileCompleteSize + "  "
                                        + (currentFileCompleteSize == currentFileCompleteSize ? " == "
                                                : (currentFileCompleteSize - currentFileCompleteSize)));
                                sendStatus(totalCompleteSize + currentFileCompleteSize, totalSize, task);
                            }
                            beforeProgress = afterProgress;
                        }
                    } catch (Exception e) {
                        // An interrupted transfer is not reported; the bytes sent so far are saved below
                    } finally {
                        // Runs after a normal end, a stop or a failed write alike, so the next
                        // attempt's header and offset build on what was really sent.
                        try {
                            logMessage("更新当前文件的已上传字节数:" + currentFileCompleteSize + "   文件总字节："
                                    + file.getTotalBytes());
                            fileDao.updateCurrentBytesById(file.getId(), currentFileCompleteSize);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The count for this file already includes the resumed offset, so the task
                    // total stays in whole-file terms.
                    totalCompleteSize += currentFileCompleteSize;

                    /**
                     * 当前文件是否上传完成
                     */
                    if (currentFileCompleteSize == file.getTotalBytes()) {
                        fileDao.updateStatusById(file.getId(), UploadFile.STATUS_COMPLETED);
                        logMessage("文件[" + file.getFilePath() + "]上传完成");
                    }

                    outStream.flush();
                    socket.close();
                }

                // Only an exact match of all bytes counts as done; any short file sends control to
                // the error or pause branch.
                if (totalCompleteSize == totalSize) {
                    logMessage("所有文件上传完成,准备归档...");
                    task.setStatusAndUpdateDB(UploadTask.STATE_FINISH);
                    sendStatus(totalCompleteSize, totalSize, task);
                    archive(task);
                } else {
                    // isWorking still true means the loop ended without stop being called, so the
                    // shortfall is reported as an error rather than a pause.
                    if (isWorking) {
                        logMessage("文件没有上传完成，出错了!!!");
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                    } else {
                        logMessage("文件没有上传完成，暂停了###");
                        task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
                    }
                    sendStatus(totalCompleteSize, totalSize, task);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }

                Intent intent = new Intent(ACTION_OCCURRED_EXCEPTION);
                LocalBroadcastManager.getInstance(UploadService.this).sendBroadcast(intent);
                if (isWorking) {
                    task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                } else {
                    task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
                }
                sendStatus(totalCompleteSize, totalSize, task);
            }
        }
    }

    /**
     * Builds the one-line header; a null uuid is sent as an empty value so the line keeps all
     * three fields.
     */
    public String createRequestHeader(long fileSize, String fileName, String uuid) {
        return String.format("Content-Length=%s;filename=%s;uuid=%s\r\n", fileSize, fileName, uuid == null ? "" : uuid);
    }

    /**
     * Reads the task back through taskDao so the archived check and archive XML use the stored
     * state, not the Uploader's copy.
     */
    private void archive(UploadTask task) {
        final UploadTask finalTask = taskDao.queryById(task.getId());
        
        // Skips the request when the task is already archived and just reports it complete.
        if(finalTask.isArchived()){
            sendStatus( 100, 100, finalTask);
            return;
        }
        
        String xml = finalTask.toArchiveXml();

        try {

            logMessage("归档参数：" + xml);
            // The outcome arrives in the callback; onSuccess still checks the returned code, and
            // only the value in ARCHIVE_SUCCESS moves the task to archived.
            MMSApi.addProgram(finalTask, xml, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {

                    String code = JsonParser.getResultCodeBaoliao(result);
                    logMessage("归档结果：" + code);
                    
                    if (ARCHIVE_SUCCESS.equals(code)) {
                        finalTask.setStatusAndUpdateDB(UploadTask.STATE_ARCHIVED);
                        sendStatus(100, 100, finalTask);
                    } else {
                        finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                        sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                    sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
            sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
        }
    }

    /**
     * Whole percent rounded down, e.g. 512 of 2048 gives 0.25 and 25; with both values 0 the float
     * division gives NaN, which casts to 0.
     */
    private int getProgress(long value, long total) {
        float ret = (float) value / total;
        return (int) (ret * 100.0f);
    }

    private void showProgressNotification(UploadTask task, int progress) {

        try {
            // Notification title is the task text cut by cutMessage(10).
            String msg = task.cutMessage(10);
            
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(msg);
            builder.setAutoCancel(true);

            // Only the uploading state shows a progress bar; paused and finished pass 0,0 to
            // remove one left from an earlier update of the same notification.
            switch (task.getStatus()) {
            case UploadTask.STATE_WAITING:
                builder.setContentText("等待上传...");
                break;
            case UploadTask.STATE_UPLOADING:
                builder.setProgress(100, progress, false);
                break;
            case UploadTask.STATE_FINISH:
                builder.setContentText("等待归档...");
                builder.setProgress(0, 0, false);
                break;
            case UploadTask.STATE_ARCHIVED:
                builder.setTicker(msg + "报料成功");
                builder.setContentText("报料成功");
                // Archived and error states use the default sound, vibration and lights so the
                // result is noticed.
                builder.setDefaults(Notification.DEFAULT_ALL);
                
                Intent intent = new Intent("1");
                LocalBroadcastManager.getInstance(UploadService.this).sendBroadcast(intent);
                break;
            case UploadTask.STATE_PAUSE:
                builder.setContentText("已暂停");
                builder.setProgress(0, 0, false);
                break;
            case UploadTask.STATE_ERROR:
                builder.setTicker(msg + "报料出错");
                builder.setContentText("报料出错");
                builder.setDefaults(Notification.DEFAULT_ALL);
                break;
            default:
                break;
            }

            Intent intent = new Intent(this, MyBaoliaoActivity.class);
            intent.putExtra("isUp", true);
            intent.setAction(ACTION_SHOW_PROGRESS);
            // Request code 0 with FLAG_UPDATE_CURRENT means all tasks share one PendingIntent,
            // whose extras are refreshed on each update.
            PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pending);
            Notification notification = builder.build();
            // Task id as notification id, matching the cancel in stopUploadTask.
            notifiMgr.notify(task.getId(), notification);
        } catch (Exception e) {
            // Notification failures are swallowed, so a notification problem never interrupts an
            // upload or status update.
            e.printStackTrace();
        }

    }

    private void logMessage(String msg) {
        // Logging is disabled.
    }

}
