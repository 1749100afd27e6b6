/*
 * Maps notification items to cache rows and back, copying the same ten fields each way and adding
 * a local timestamp only on the way in.
 */
package com.alderex.data.local.entity;

import com.alderex.data.remote.model.NotificationItem;

public final class EntitiesKt {
    public static final NotificationCacheEntity toCacheEntity(NotificationItem notificationItem) {
        // The eleventh field takes the entity's own default, the clock time.
        return new NotificationCacheEntity(notificationItem.getId(), notificationItem.getType(), notificationItem.getSenderId(), notificationItem.getSenderNickname(), notificationItem.getSenderAvatar(), notificationItem.getRelatedId(), notificationItem.getContent(), notificationItem.getNotificationRoute(), notificationItem.isRead(), notificationItem.getCreateTime(), System.currentTimeMillis());
    }

    /**
     * Rebuilds a NotificationItem from a cached row. The cache timestamp is not carried over, and
     * the read state passes through as an int, unchanged.
     */
    public static final NotificationItem toInfoNotification(NotificationCacheEntity notificationCacheEntity) {
        long notificationId = notificationCacheEntity.getNotificationId();
        int type = notificationCacheEntity.getType();
        Long senderId = notificationCacheEntity.getSenderId();
        String senderNickname = notificationCacheEntity.getSenderNickname();
        String senderAvatar = notificationCacheEntity.getSenderAvatar();
        Long relatedId = notificationCacheEntity.getRelatedId();
        String content = notificationCacheEntity.getContent();
        String notificationRoute = notificationCacheEntity.getNotificationRoute();
        int isRead = notificationCacheEntity.isRead();
        String createTime = notificationCacheEntity.getCreateTime();
        // A null cached createTime becomes an empty string, so the rebuilt item never holds null
        // there. Other nullable fields, such as senderId and relatedId, pass through as they are.
        return new NotificationItem(notificationId, type, senderId, senderNickname, senderAvatar, relatedId, content, notificationRoute, isRead, createTime == null ? "" : createTime);
    }
}
