/*
 * Converts group member responses into cache rows keyed by group id, and back. On the way in, the
 * textual role becomes a number, the joined-at text becomes epoch milliseconds and the current
 * time is stamped on. On the way out, the number becomes a role name again and joinedAt is left
 * null, because the cache holds only milliseconds.
 */
package com.alderex.data.local.entity;

import com.alderex.data.remote.model.GroupMemberResponse;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import kotlin.jvm.internal.Intrinsics;

public final class GroupMemberCacheEntityKt {
    public static final GroupMemberCacheEntity toCacheEntity(GroupMemberResponse groupMemberResponse, long groupId) {
        int roleCode;
        long userId = groupMemberResponse.getUserId();
        String nickname = groupMemberResponse.getNickname();
        String avatarUrl = groupMemberResponse.getAvatarUrl();
        String role = groupMemberResponse.getRole();
        // Role text maps to 2 for "owner", 1 for "admin" and 0 for anything else, including null
        // or an unknown role, so "moderator" is stored as 0.
        if (Intrinsics.areEqual(role, "owner")) {
            roleCode = 2;
        } else {
            roleCode = Intrinsics.areEqual(role, "admin") ? 1 : 0;
        }
        return new GroupMemberCacheEntity(groupId, userId, nickname, avatarUrl, roleCode, groupMemberResponse.isMuted(), groupMemberResponse.isOnline(), parseJoinedAt(groupMemberResponse.getJoinedAt()), System.currentTimeMillis());
    }

    // Accepts both offset and local date-times, with either ' ' or 'T' as separator; 0 when unparsable
    private static final long parseJoinedAt(String joinedAt) {
        long epochMilli;
        if (joinedAt != null && joinedAt.length() != 0) {
            try {
                // Replacing the space with 'T' lets a value like "yyyy-MM-dd HH:mm:ss+08:00" parse
                // as ISO. Text without an offset throws here and falls through to the local parse.
                epochMilli = OffsetDateTime.parse(joinedAt.replace(" ", "T")).toInstant().toEpochMilli();
            } catch (Exception offsetException) {
                try {
                    // Text without an offset is read in the device's default zone, so the same
                    // string gives different milliseconds on devices set to different zones.
                    epochMilli = LocalDateTime.parse(joinedAt.replace(" ", "T")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                } catch (Exception localException) {
                    return 0L;
                }
            }
            return epochMilli;
        }
        return 0L;
    }

    public static final GroupMemberResponse toGroupMemberResponse(GroupMemberCacheEntity groupMemberCacheEntity) {
        String roleName;
        long userId = groupMemberCacheEntity.getUserId();
        String nickname = groupMemberCacheEntity.getNickname();
        String avatarUrl = groupMemberCacheEntity.getAvatarUrl();
        int role = groupMemberCacheEntity.getRole();
        // Codes other than 1 and 2 become "member", so a stored 0, or any unexpected number, reads
        // back as member.
        if (role != 1) {
            if (role != 2) {
                roleName = "member";
            } else {
                roleName = "owner";
            }
        } else {
            roleName = "admin";
        }
        return new GroupMemberResponse(userId, nickname, avatarUrl, roleName, groupMemberCacheEntity.isMuted(), groupMemberCacheEntity.isOnline(), null);
    }
}
