// Stand-in for the JPush client SDK (not served): a notification that arrived or was tapped.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
