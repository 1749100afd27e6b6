/*
 * Converts friend request info into cache rows and back, copying the seven remote fields in the
 * same order and appending the current time on the way in.
 */
package com.alderex.data.local.entity;

import com.alderex.data.remote.model.FriendRequestInfo;

public final class FriendRequestCacheEntityKt {
    public static final FriendRequestCacheEntity toCacheEntity(FriendRequestInfo friendRequestInfo) {
        return new FriendRequestCacheEntity(friendRequestInfo.getId(), friendRequestInfo.getSenderId(), friendRequestInfo.getSenderNickname(), friendRequestInfo.getSenderAvatar(), friendRequestInfo.getMessage(), friendRequestInfo.getStatus(), friendRequestInfo.getCreateTime(), System.currentTimeMillis());
    }

    /**
     * Reads back the same seven fields and ignores the cache timestamp, so a round trip returns
     * the original field values.
     */
    public static final FriendRequestInfo toFriendRequestInfo(FriendRequestCacheEntity friendRequestCacheEntity) {
        return new FriendRequestInfo(friendRequestCacheEntity.getId(), friendRequestCacheEntity.getSenderId(), friendRequestCacheEntity.getSenderNickname(), friendRequestCacheEntity.getSenderAvatar(), friendRequestCacheEntity.getMessage(), friendRequestCacheEntity.getStatus(), friendRequestCacheEntity.getCreateTime());
    }
}
