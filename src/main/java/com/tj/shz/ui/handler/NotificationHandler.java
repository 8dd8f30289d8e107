/*
 * Posts and removes the ongoing status-bar notification shown while audio plays in the background.
 * Both methods use the same fixed notification id, so each show call replaces the previous
 * notification and cancel removes whichever one is present. Any exception is printed and swallowed
 * rather than passed up to the playback code.
 */
package com.tj.shz.ui.handler;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;

import com.tj.shz.R;
import com.tj.shz.ui.videorfb.AudioDetailActivity;

public class NotificationHandler {

    /**
     * One id for the playback notification, so at most one such notification is shown at a time.
     */
    public static final int NOTIFICATION_ID_BACKGROUND_PLAYING = 0;
    public static final int RADIO_TYPE_LIVE = 1;//直播
    public static final int RADIO_TYPE_LIVE_REVIEW = 2;//直播回顾
    public static final int RADIO_TYPE_DIANBO = 3;//点播

    /**
     * 显示最小化播放通知
     */
    public static void showPlayingNotification(Context context, int id, int ess_id, String title, boolean isSpecialContent, String content, int radioType) {
        try {
            String name = context.getResources().getString(R.string.app_name);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent resultIntent = null;
            // Live and live-review types get no tap target. The intent stays null, so the
            // PendingIntent and content intent are null too, and tapping opens nothing.
            if (RADIO_TYPE_LIVE == radioType || RADIO_TYPE_LIVE_REVIEW == radioType) {
                //直播类型不设置跳转页面
            } else {
                resultIntent = new Intent(context, AudioDetailActivity.class);
                resultIntent.putExtra("id", id);
                resultIntent.putExtra("ess_id", ess_id);
                resultIntent.putExtra("is_special_content", isSpecialContent);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
            // extras, so a tap opens the detail of the item shown most recently.
            PendingIntent resultPendingIntent = resultIntent == null ? null : PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
            notification.setSmallIcon(R.mipmap.ic_launcher);
            notification.setContentTitle(name);
            notification.setContentInfo("正在播放");
            notification.setContentText(content);
            notification.setContentIntent(resultPendingIntent);
            // An ongoing notification cannot be swiped away by the user. Only
            // cancelPlayingNotification removes it.
            notification.setOngoing(true);
            notificationManager.notify(NOTIFICATION_ID_BACKGROUND_PLAYING, notification.build());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消最小化播放通知
     */
    public static void cancelPlayingNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID_BACKGROUND_PLAYING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
