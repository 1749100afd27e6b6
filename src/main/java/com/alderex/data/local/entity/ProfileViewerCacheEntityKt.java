package com.alderex.data.local.entity;

import com.alderex.data.remote.model.ProfileViewerVO;

public final class ProfileViewerCacheEntityKt {
    public static final ProfileViewerCacheEntity toCacheEntity(ProfileViewerVO profileViewerVO) {
        // The ninth field takes the entity's own default, the clock time.
        return new ProfileViewerCacheEntity(profileViewerVO.getUserId(), profileViewerVO.getNickname(), profileViewerVO.getAvatarUrl(), profileViewerVO.getViewTime(), profileViewerVO.getViewTimeFull(), profileViewerVO.isOnline(), profileViewerVO.getFriendLevel(), profileViewerVO.getCity(), System.currentTimeMillis());
    }

    public static final ProfileViewerVO toProfileViewerVO(ProfileViewerCacheEntity profileViewerCacheEntity) {
        // The ninth ProfileViewerVO field takes its own default (0) rather than a cached value.
        return new ProfileViewerVO(profileViewerCacheEntity.getUserId(), profileViewerCacheEntity.getNickname(), profileViewerCacheEntity.getAvatarUrl(), profileViewerCacheEntity.getViewTime(), profileViewerCacheEntity.getViewTimeFull(), profileViewerCacheEntity.isOnline(), profileViewerCacheEntity.getFriendLevel(), profileViewerCacheEntity.getCity(), 0);
    }
}
