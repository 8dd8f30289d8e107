/* Stand-in for the JPush SDK (cn.jpush.android, which no registry serves): a notification as handed to
 * JPushMessageService; notificationExtras is its extras JSON. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
