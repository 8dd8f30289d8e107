/*
 * Checks a server for a newer app build and guides the user to get it. update and forceUpdate
 * fetch JSON from the configured url on an AsyncTask. parseUpdate turns that JSON into an
 * UpdateResponse, and isNeedUpdate compares it with the installed versionCode and the stored
 * ignored code before showUpdateDialog appears. Choosing upgrade opens a market page, installs a
 * package already downloaded, or enqueues a DownloadManager download whose completion broadcast
 * downloadComplateReceiver turns into an install. The static url, uri, filePath and okBtn fields
 * carry state between these steps, and UpdateConfigKeep persists the last download id and the
 * ignored version code in SharedPreferences.
 */
package com.tj.update;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.update.utils.ResUtils;
import com.tj.update.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

@SuppressLint("ApplySharedPref")
public class ShinyvUpdateAgent {
    private static final String TAG              = ShinyvUpdateAgent.class.getSimpleName();
    /**
     * Empty until setUpdateServerUrl succeeds; checkUpdate does nothing while it stays empty.
     */
    private static String       url              = "";
    /**
     * In milliseconds, used for both the connect and the read timeout in requestGet.
     */
    private final static int    timeout          = 30000;                            //请求/下载网络超时
    private static String       filePath         = "";
    /**
     * Uri of the finished download; once non-null, the upgrade button installs it instead of
     * downloading again, and nothing shown here resets it.
     */
    private static Uri          uri              = null;
    private static OnUpgradeListener onUpgradeListener;
    private static OnIgnoreListener onIgnoreListener;
    /**
     * Button of the most recently shown dialog, kept static so the download receiver can re-enable
     * it and change its label when the file arrives.
     */
    private static Button okBtn;

    /**
     * Logs at info level only while isDebug is true, which is the default.
     */
    private static void log(String message) {
        if (isDebug) {
            Log.i(TAG, message);
        }
    }
    private static boolean isDebug = true;

    /**
     * DEBUG模式变量
     */
    public static void setDebug(boolean isDebug) {
        ShinyvUpdateAgent.isDebug = isDebug;
    }

    /**
     * 设置UpdateAgent的接口地址
     */
    public static void setUpdateServerUrl(String url) {
        if (TextUtils.isEmpty(url)){
            throw new IllegalArgumentException("url不能为空");
        }

        if (!url.startsWith("http") && !url.startsWith("https")){
            throw new IllegalArgumentException("url必须是http或者https协议的接口地址");
        }

        ShinyvUpdateAgent.url = url;
    }

    /**
     * 设置update的两种方法
     */
    public static  void update(Context context) {
        checkUpdate(context, false);
    }

    public static void forceUpdate(Context context) {
        // Resetting the stored ignored code to 0 makes a version the user skipped earlier eligible
        // again; the true flag also makes a no-update result show a toast.
        UpdateConfigKeep.setIgnoreVersionCode(context, 0); // 设置忽略版本号为0
        checkUpdate(context, true);
    }
    private static boolean checkConfig(){
        return !TextUtils.isEmpty(url);
    }
    /**
     * Runs the request and parsing off the main thread, then the version check and UI on it. A
     * null result from a failed request or unparseable JSON ends silently even for a forced check,
     * so the up-to-date toast appears only when the server answered and no newer, non-ignored
     * version exists.
     */
    private static void checkUpdate(final Context context, final boolean isForceCheck) {
        if (!checkConfig()) {
            return;
        }
        new AsyncTask<Void, Void, UpdateResponse>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                log("准备检查APP更新...");
            }

            @Override
            protected UpdateResponse doInBackground(Void... voids) {
                UpdateResponse response = null;
                try {
                    log("正在获取更新...");
                    String responseText = requestGet(url);
                    log("更新信息：" + responseText);

                    response = parseUpdate(responseText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(UpdateResponse appUpdate) {
                super.onPostExecute(appUpdate);

                if (appUpdate == null){
                    return;
                }

                // Example: installed versionCode 5, server versionCode 6 with coerceFlag false and
                // stored ignored code 6 gives no dialog; with a stored ignored code of 0 the
                // dialog is shown.
                if (isNeedUpdate(appUpdate, context)) {
                    log("发现新版本  versionCode:" + appUpdate.getVersionCode() + "  versionName:" + appUpdate.getVersionName());
                    showUpdateDialog(context, appUpdate);
                } else {
                    log("不需要更新");
                    if (isForceCheck) {
                        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute();
    }

    public static OnUpgradeListener getOnUpgradeListener() {
        return onUpgradeListener;
    }

    public static void setOnUpgradeListener(OnUpgradeListener onUpgradeListener) {
        ShinyvUpdateAgent.onUpgradeListener = onUpgradeListener;
    }

    public interface OnUpgradeListener {
        void onUpgrade();
    }

    public static OnIgnoreListener getOnIgnoreListener() {
        return onIgnoreListener;
    }

    public static void setOnIgnoreListener(OnIgnoreListener onIgnoreListener) {
        ShinyvUpdateAgent.onIgnoreListener = onIgnoreListener;
    }

    public interface OnIgnoreListener {
        void onIgnore();
    }

    @SuppressLint({"InflateParams", "NewApi"})
    private static void showUpdateDialog(final Context context, final UpdateResponse appUpdate) {
        int layoutId = ResUtils.getLayoutId(context, "shinyv_update_dialog");
        int style = ResUtils.getStyleId(context, "shinyv_update_dialog_style");
        int shinyv_update_content = ResUtils.getId(context, "shinyv_update_content");

        int okId =  ResUtils.getId(context, "shinyv_update_id_ok");
        int ignoreID = ResUtils.getId(context, "shinyv_update_id_ignore");

        final Dialog dialog = new Dialog(context, style);
        dialog.setContentView(layoutId);

        TextView textView = ((TextView) dialog.findViewById(shinyv_update_content));
        textView.setText("发现新版本 v" + appUpdate.getVersionName() + " build" + appUpdate.getVersionCode() + "\r\n" + appUpdate.getUpdateLog() );

        okBtn = ((Button) dialog.findViewById(okId));

        // The click has three outcomes in order: the Utils device check sends the user to a store
        // page; otherwise a file already downloaded is installed; otherwise a download starts. A
        // forced update keeps the dialog up with the button disabled so the receiver can later
        // switch it to install, while an optional one dismisses the dialog before downloading.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isHuaWeiUI()){
                    launchAppDetail(context, "com.tj.shz", "com.huawei.appmarket");
                } else {
                    if (onUpgradeListener != null) {
                        onUpgradeListener.onUpgrade();
                    }

                    if (uri != null) {
                        installApk(context,uri,filePath);
                    } else {
                        if (appUpdate.isForceUpdate()) {
                            okBtn.setEnabled(false);
                            okBtn.setText("正在下载更新...");
                        } else {
                            dialog.dismiss();
                        }
                        downloadUpdate(context, appUpdate);
                    }
                }
            }
        });

        Button ignoreBtn = ((Button) dialog.findViewById(ignoreID));
        // Forced updates hide the ignore button and block every way to dismiss: outside touches,
        // cancel, and the back key, which is consumed with a toast. Other keys return false so
        // they are handled normally.
        if (appUpdate.isForceUpdate()){
            ignoreBtn.setVisibility(View.GONE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        Toast.makeText(context, "该版本需强制升级，请点击立刻升级", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    return false;
                }
            });

        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Storing this versionCode makes isNeedUpdate skip exactly this version on later
            // non-forced checks; a higher code from the server is still offered.
            ignoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onIgnoreListener != null) {
                        onIgnoreListener.onIgnore();
                    }
                    UpdateConfigKeep.setIgnoreVersionCode(context, appUpdate.getVersionCode());
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
        log("显示提示更新dialog");
    }

    /**
     * Reads the whole response body line by line, appending CRLF after each line, and decodes it
     * with the platform default charset. Any failure is caught and whatever was read so far is
     * returned, possibly an empty string, which parseUpdate turns into null.
     */
    private static  String requestGet(String path) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("charset", "UTF-8");
            conn.setRequestMethod("GET");
            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\r\n");
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Enqueues the package with DownloadManager into the public Downloads directory, in a folder
     * named after the package, with the current time in milliseconds as the file name, e.g.
     * <package>/123456789.apk, so repeated downloads get distinct names.
     */
    private static void downloadUpdate( Context context, UpdateResponse appUpdate) {
        try {
            log("准备下载更新包 versionCode:" + appUpdate.getVersionCode());
            String urlString = appUpdate.getDownloadUrl();

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlString));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(getAppName(context) + "更新包");

            request.setVisibleInDownloadsUi(true);
            request.setMimeType("application/vnd.android.package-archive");

            String path = System.currentTimeMillis() + ".apk";
            // Creates the package subfolder under Downloads before the request points into it.
            isFolderExist(context.getPackageName());

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, context.getPackageName() +  "/" + path);

            long downloadId = downloadManager.enqueue(request);
            // The id is persisted so the receiver can ignore completion broadcasts for other
            // downloads; only the newest enqueued id is kept.
            UpdateConfigKeep.setLastDownloadId(context, downloadId);

            log("已添加到下载队列  downloadId:" + downloadId);
            Toast.makeText(context, "正在下载更新包...", Toast.LENGTH_SHORT).show();
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registered on the application context so it is not tied to the dialog's context; the
            // receiver unregisters itself once it sees the matching id.
            context.getApplicationContext().registerReceiver(downloadComplateReceiver, intentFilter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private static Uri getUriForDownloadedFile(Context context, long id) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.getUriForDownloadedFile(id);
    }

    /**
     * Launches the system package installer, showing a toast instead when uri is null or empty.
     * From Android N the passed uri is replaced by a content Uri that FileProvider builds from
     * filepath under the hard-coded authority, with read permission granted, so filepath must name
     * the real file; older releases use the uri as given. Any exception, such as a path outside
     * the provider's roots, becomes a toast.
     */
    private static void installApk(Context context, Uri uri,String filepath) {
        try {
            if (uri == null || TextUtils.isEmpty(uri.toString())){
                Toast.makeText(context, "未找到安装包", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = FileProvider.getUriForFile(context, "com.tj.shz.fileProvider", new File(filepath));
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }else {
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            log("已弹出安装程序, 点击安装");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "安装异常：" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles DownloadManager completion broadcasts. Broadcasts for any id other than the stored
     * last download id are ignored and the receiver stays registered; on a match it unregisters,
     * resolves the file, updates okBtn and opens the installer.
     */
    private  static BroadcastReceiver downloadComplateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    long lastDownloadId = UpdateConfigKeep.getLastDownloadId(context);
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    if (lastDownloadId != downloadId) {
                        return;
                    }
                    log("下载完成  downloadId:" + downloadId);
                    // registered again with the next download
                    context.getApplicationContext().unregisterReceiver(this);
                    uri = getUriForDownloadedFile(context, downloadId);
                    if (uri == null){
                        Toast.makeText(context, "未找到安装包Uri", Toast.LENGTH_SHORT).show();
                    } else {
                        if (uri.toString().startsWith("content://")){
                            filePath = Utils.getRealPathFromURI(context, uri);
                            if (TextUtils.isEmpty(filePath)){
                                Toast.makeText(context, "未找到安装包路径", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // filePath keeps the plain path for FileProvider; only the Uri gets the scheme
                            String fileUri = filePath;
                            if (!fileUri.startsWith("file://")) {
                                fileUri = "file://" + fileUri;
                            }
                            uri = Uri.parse(fileUri);
                        }
                        log("安装包 " + uri);
                        // Re-enabling matters for forced updates, where the button was disabled
                        // when the download began; the next tap installs through the stored uri.
                        okBtn.setEnabled(true);
                        okBtn.setText("下载完成,点击安装");
                        installApk(context,uri,filePath);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    
    /**
     * Expects a top-level "version" object holding coerceFlag, updateTime, updateLog, downloadUrl,
     * versionCode and versionName. A missing field or wrong type throws in the JSON getters, and
     * the whole result becomes null rather than a partly filled response.
     */
    private static UpdateResponse parseUpdate(String responseText) {
        UpdateResponse appUpdate = new UpdateResponse();
        try {
            JSONObject jsonObject = new JSONObject(responseText).getJSONObject("version");

            boolean forceUpdate = jsonObject.getBoolean("coerceFlag");
            String updateTime = jsonObject.getString("updateTime");
            String updateLog = jsonObject.getString("updateLog");
            String downloadUrl= jsonObject.getString("downloadUrl");
            int versionCode= jsonObject.getInt("versionCode");
            String versionName= jsonObject.getString("versionName");
            appUpdate.setDownloadUrl(downloadUrl);
            appUpdate.setForceUpdate(forceUpdate);
            appUpdate.setUpdateTime(updateTime);
            appUpdate.setUpdateLog(updateLog);
            appUpdate.setVersionCode(versionCode);
            appUpdate.setVersionName(versionName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return appUpdate;
    }

    /**
     * A non-forced update whose code equals the stored ignored code is rejected; otherwise an
     * update is needed only when the server code is strictly greater than the installed one.
     * Forced updates skip the ignore check but not the comparison. Example: installed 10, server
     * 12 forced with ignored code 12 returns true; a server code of 10 returns false either way.
     */
    private static boolean isNeedUpdate(UpdateResponse appUpdate, Context context){
        if (appUpdate == null){
            return false;
        }
        if (context == null){
            return false;
        }
        boolean result = false;
        int ignoreVersionCode = UpdateConfigKeep.getIgnoreVersionCode(context);
        int versionCode = getVersionCode(context);
        if(!appUpdate.isForceUpdate()){
            if (ignoreVersionCode == appUpdate.getVersionCode()) {
                log("该版本已忽略更新 versionCode:" + ignoreVersionCode);
                result = false;
                return result;
            }
        }

        if(appUpdate.getVersionCode() > versionCode) {
            result = true;
        }
        return  result;
    }

    /**
     * Returns 0 if the package lookup fails, which makes any positive server code look newer.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 判断文件是否存在,不存在则新建文件夹
     */
    private static boolean isFolderExist(String folderName) {
        boolean result = false;
        // 拼接新的地址
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderName);
        if (folder.exists() && folder.isDirectory()) {
            result = true;
        } else {
            result = folder.mkdirs(); // 不存在新建文件夹
        }
        return result;
    }

    /**
     * Falls back to an empty string on failure, so the download title then shows only its suffix.
     */
    private static String getAppName(Context context) {
        String appName = "";

        try {
            appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e){
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Opens the market details page for appPkg, limited to marketPkg when one is given; an empty
     * appPkg does nothing. NEW_TASK is added because context may not be an Activity, and a failed
     * launch is caught and only printed.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists the last download id and the ignored version code in a private preferences file;
     * commit writes synchronously, so each value is stored before the caller continues. Both
     * getters return 0 when nothing is stored.
     */
    static class UpdateConfigKeep {
        private final static String sharedPref_file_name = "shinyv_update";
        private final static String key_LastDownloadId = "LastDownloadId";
        private final static String key_IgnoreVersionCode = "IgnoreVersionCode";


        private static void setLastDownloadId(Context context, long downloadId) {
            SharedPreferences sp = context.getSharedPreferences(sharedPref_file_name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key_LastDownloadId, downloadId);
            editor.commit();
        }

        private static long getLastDownloadId(Context context) {
            SharedPreferences sp = context.getSharedPreferences(sharedPref_file_name, Context.MODE_PRIVATE);
            return sp.getLong(key_LastDownloadId, 0);
        }

        private static void setIgnoreVersionCode(Context context, int versionCode) {
            SharedPreferences sp = context.getSharedPreferences(sharedPref_file_name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key_IgnoreVersionCode, versionCode);
            editor.commit();
        }

        private static int getIgnoreVersionCode(Context context) {
            SharedPreferences sp = context.getSharedPreferences(sharedPref_file_name, Context.MODE_PRIVATE);
            return sp.getInt(key_IgnoreVersionCode, 0);
        }

        private static boolean isUpdateOnlyWifi = false;

        public static boolean isUpdateOnlyWifi() {
            return isUpdateOnlyWifi;
        }

        public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
            isUpdateOnlyWifi = updateOnlyWifi;
        }
    }
}
