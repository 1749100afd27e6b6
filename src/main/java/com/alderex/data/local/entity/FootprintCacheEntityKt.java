/*
 * Converts footprint responses into cache rows and back. Status id, coordinates, location name,
 * content and creation time pass through unchanged in both directions.
 */
package com.alderex.data.local.entity;

import com.alderex.data.remote.model.FootprintResponse;

public final class FootprintCacheEntityKt {
    public static final FootprintCacheEntity toCacheEntity(FootprintResponse footprintResponse) {
        // The seventh field takes the entity's own default, the clock time.
        return new FootprintCacheEntity(footprintResponse.getStatusId(), footprintResponse.getLatitude(), footprintResponse.getLongitude(), footprintResponse.getLocationName(), footprintResponse.getContent(), footprintResponse.getCreateTime(), System.currentTimeMillis());
    }

    /**
     * Only the six remote fields are read back, so the caching timestamp stays in the row and does
     * not appear in the response.
     */
    public static final FootprintResponse toFootprintResponse(FootprintCacheEntity footprintCacheEntity) {
        return new FootprintResponse(footprintCacheEntity.getStatusId(), footprintCacheEntity.getLatitude(), footprintCacheEntity.getLongitude(), footprintCacheEntity.getLocationName(), footprintCacheEntity.getContent(), footprintCacheEntity.getCreateTime());
    }
}
