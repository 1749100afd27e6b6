package com.alderex.data.local.entity;

import com.alderex.data.remote.model.ProfileViewerVO;

public final class ProfileViewerCacheEntityKt {
    public static final ProfileViewerCacheEntity toCacheEntity(ProfileViewerVO profileViewerVO) {
        // The 0L is only a placeholder. The ninth field takes the entity's own default.
        return new ProfileViewerCacheEntity(profileViewerVO.getUserId(), profileViewerVO.getNickname(), profileViewerVO.getAvatarUrl(), profileViewerVO.getViewTime(), profileViewerVO.getViewTimeFull(), profileViewerVO.isOnline(), profileViewerVO.getFriendLevel(), profileViewerVO.getCity(), 0L, 256, null);
    }

    public static final ProfileViewerVO toProfileViewerVO(ProfileViewerCacheEntity profileViewerCacheEntity) {
        // The trailing 0 is a placeholder too. The ninth ProfileViewerVO field takes its own
        // default rather than a cached value.
        return new ProfileViewerVO(profileViewerCacheEntity.getUserId(), profileViewerCacheEntity.getNickname(), profileViewerCacheEntity.getAvatarUrl(), profileViewerCacheEntity.getViewTime(), profileViewerCacheEntity.getViewTimeFull(), profileViewerCacheEntity.isOnline(), profileViewerCacheEntity.getFriendLevel(), profileViewerCacheEntity.getCity(), 0, 256, null);
    }
}
