/*
 * Delivers a push in two ways. showNotification posts a high-importance system notification on the
 * push_messages channel, and a tap on it launches MainActivity. sendInAppNotification broadcasts
 * ACTION_IN_APP_NOTIFICATION inside this app's package. Both routes pass the same fields through
 * putExtras, so the activity and the in-app receiver read the same extra keys. The class holds no
 * state and can't be instantiated.
 */
package app.coroutine.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alderex.MainActivity;
import com.alderex.R;

/**
 * Shows a push as a system notification, whose tap opens MainActivity with the push's extras, and
 * as an in-app banner through the com.alderex.ACTION_IN_APP_NOTIFICATION broadcast.
 */
public final class PushNotifier {
    public static final String CHANNEL_ID = "push_messages";
    public static final String ACTION_IN_APP_NOTIFICATION = "com.alderex.ACTION_IN_APP_NOTIFICATION";

    private PushNotifier() {
    }

    public static void showNotification(Context context, int notificationId, String title, String body, String convId, Long relatedId, String notificationRoute, String type, Long groupId, String groupName, Long senderId, String senderNickname) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // This runs for every notification. Creating a channel whose ID already exists leaves its
        // importance as it was, so settings the user changed are kept.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        Intent open = putExtras(new Intent(context, MainActivity.class), title, body, convId, type, relatedId, notificationRoute, groupId, groupName, senderId, senderNickname);
        // Same flags as a tapped push: NEW_TASK | CLEAR_TOP.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // notificationId is also the request code, so separate notifications keep separate
        // PendingIntents. If an id is reused, FLAG_UPDATE_CURRENT puts the newest extras into the
        // existing one. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent tap = PendingIntent.getActivity(context, notificationId, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon_0516)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build();
        // Posting again with the same notificationId replaces the earlier notification instead of
        // adding a second one.
        manager.notify(notificationId, notification);
    }

    public static void sendInAppNotification(Context context, String title, String body, String convId, String type, Long relatedId, String notificationRoute, Long groupId, String groupName, Long senderId, String senderNickname) {
        // setPackage keeps this implicit broadcast inside the app, so only the app's own receivers
        // get the push.
        Intent intent = new Intent(ACTION_IN_APP_NOTIFICATION).setPackage(context.getPackageName());
        context.sendBroadcast(putExtras(intent, title, body, convId, type, relatedId, notificationRoute, groupId, groupName, senderId, senderNickname));
    }

    // Absent values are left out, as InAppNotificationReceiver and MainActivity treat every extra as optional.
    private static Intent putExtras(Intent intent, String title, String body, String convId, String type, Long relatedId, String notificationRoute, Long groupId, String groupName, Long senderId, String senderNickname) {
        intent.putExtra("title", title).putExtra("body", body);
        if (convId != null) intent.putExtra("conversation_id", convId);
        if (type != null) intent.putExtra("type", type);
        // The Long is unboxed, so readers must fetch it with getLongExtra; for example, 42L is
        // stored as a primitive long 42.
        if (relatedId != null) intent.putExtra("related_id", relatedId.longValue());
        if (notificationRoute != null) intent.putExtra("notification_route", notificationRoute);
        if (groupId != null) intent.putExtra("group_id", groupId.longValue());
        if (groupName != null) intent.putExtra("group_name", groupName);
        if (senderId != null) intent.putExtra("sender_id", senderId.longValue());
        if (senderNickname != null) intent.putExtra("sender_nickname", senderNickname);
        return intent;
    }
}
