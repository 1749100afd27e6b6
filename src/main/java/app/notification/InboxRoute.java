/*
 * Field-less route kept as one shared INSTANCE; it has no equals override, so identity comparison
 * applies.
 */
package app.notification;

public final class InboxRoute extends NotificationData {
    public static final InboxRoute INSTANCE = new InboxRoute();
}
