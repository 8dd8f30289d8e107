/*
 * Turns scheduled broadcasts into notifications. For the reservation action it pulls a serialized
 * Reservation from the intent and hands its id, title and object to showReservationNotification.
 * For the live-reminder action it pulls a Content from a Bundle and calls showNotification. On
 * Android 8.0 and later, showNotification first makes sure the "chat" channel exists. It then
 * posts a notification whose tap opens LiveRoomTemplateActivity with the content's id, count id,
 * title, style and status. Other actions are ignored.
 */
package com.tj.shz.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Reservation;
import com.tj.shz.db.ReservationDao;
import com.tj.shz.ui.liveroom.LiveRoomTemplateActivity;

/**
 * @Package com.tj.shz.receiver
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = AlarmReceiver.class.getSimpleName();
    public static final String ACTION_ALARM = "com.tj.shz.action.ALARM";
    /**
     * The action string also serves as the extra key under which the sender stores the Bundle that
     * onReceive reads.
     */
    public static final String ACTION_LIVE_YUYUE = "com.tj.shz.action.NOTIFICATION";
    public static final String ACTION_RESERVATION = "com.tj.shz.action.RESERVATION";



    private ReservationDao resertDao;

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String action = intent.getAction();
            // Actions are compared with the constant on the left, so a null action matches neither
            // branch and nothing is shown.
            if (ACTION_RESERVATION.equals(action)) {
                // Expects the Reservation serialized under the key "reservation"; a missing extra
                // leaves reser null and the branch does nothing.
                Reservation reser = (Reservation) intent.getSerializableExtra("reservation");
                if (reser != null) {
                    String program_title = reser.getProgram_title();
                    showReservationNotification(context, reser.getId(), program_title, reser);
                }

            } else if (ACTION_LIVE_YUYUE.equals(action)) {
                // If the sender put no Bundle under this key, bundle is null and the next line
                // throws; the catch below absorbs it, so no notification appears.
                Bundle bundle = intent.getBundleExtra(ACTION_LIVE_YUYUE);
                String title = bundle.getString("title", "");
                Content content = (Content) bundle.getSerializable("content");
                showNotification(context, content);
            }
        } catch (Exception e) {
            // Any failure while reading extras or building the notification is printed and
            // swallowed, so the broadcast ends without crashing the app.
            e.printStackTrace();
        }
    }

    private void showReservationNotification(Context context, int id, String programTitle, Reservation reservation) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showNotification(Context context, Content content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26); on older versions this block is skipped
        // and NotificationCompat ignores the channel id given to the builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //已经运行在8.0上，调新的API
            // 获取“chat”这个NotificationChannel（还没有时先创建）
            if (manager.getNotificationChannel("chat") == null) {
                // The channel is created only when absent, so repeated alarms reuse the existing
                // channel and the settings the user chose for it.
                manager.createNotificationChannel(new NotificationChannel("chat", "直播预约", NotificationManager.IMPORTANCE_HIGH));
            }
            NotificationChannel mChannel = manager.getNotificationChannel("chat");
            if (mChannel == null) {
                mChannel = new NotificationChannel("chat", "直播提醒", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(mChannel);
            }
            // 判断是否已经设置了“不允许此渠道的通知”选项
            int importance = mChannel.getImportance();
            // When the user has turned this channel off, its settings screen is opened with a
            // toast as a prompt; the notification is still built and posted below.
            if (importance == NotificationManager.IMPORTANCE_NONE){
                // 打开设置页让用户去设置“允许此渠道的通知”选项
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, mChannel.getId());
                context.startActivity(intent);
                Toast.makeText(context, "请手动打开通知开关", Toast.LENGTH_SHORT).show();
            }
        }

        Intent intent = new Intent(context, LiveRoomTemplateActivity.class);
        intent.putExtra("roomId", content.getId());
        intent.putExtra("countID",content.getCountID());
        intent.putExtra("title", content.getTitle());
        intent.putExtra("theme_style", content.getStyle());
        intent.putExtra("status", content.getStatus());
        intent.putExtra("content", content);
        // This flag is required because the activity is started from a receiver's context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 means every notification here shares one PendingIntent slot; the
        // update flag replaces its extras with the current content.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"chat");

        builder
                .setContentTitle("你预约的" + "<" + content.getTitle() + ">" + "直播开始了")    //设置通知标题
                .setContentText("" + content.getDescription())    //设置通知内容
                .setWhen(System.currentTimeMillis())                //设置来通知时的时间
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCategory("85858588888")
                .setVibrate(new long[]{0, 1000, 1000, 1000})
                .setLights(Color.RED, 1000, 1000)
                .setDefaults(Notification.DEFAULT_ALL);


        Notification notification = builder.build();                            //生成Notification对象
        // The fixed id 1 means a newer live-room notification replaces any earlier one still
        // showing, rather than stacking.
        manager.notify(1, notification);
    }
}
