/*
 * Converts blacklist entries from the remote model into local cache rows and back, copying the
 * five shared fields in both directions.
 */
package com.alderex.data.local.entity;

import com.alderex.data.remote.model.BlacklistItem;

public final class BlacklistCacheEntityKt {
    public static final BlacklistCacheEntity toCacheEntity(BlacklistItem blacklistItem) {
        // The last argument stamps the row with the current clock time; BlacklistItem has no
        // matching field, so toBlacklistItem drops it.
        return new BlacklistCacheEntity(blacklistItem.getUserId(), blacklistItem.getNickname(), blacklistItem.getAvatarUrl(), blacklistItem.getReason(), blacklistItem.getCreateTime(), System.currentTimeMillis());
    }

    public static final BlacklistItem toBlacklistItem(BlacklistCacheEntity blacklistCacheEntity) {
        return new BlacklistItem(blacklistCacheEntity.getUserId(), blacklistCacheEntity.getNickname(), blacklistCacheEntity.getAvatarUrl(), blacklistCacheEntity.getReason(), blacklistCacheEntity.getCreateTime());
    }
}
