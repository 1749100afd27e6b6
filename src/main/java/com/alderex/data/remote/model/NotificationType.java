/*
 * Int codes for notification kinds, numbered 1 through 33 with no gaps and no duplicates. In the
 * first block declaration order is not numeric order, so always go by the value, never by
 * position, when matching a kind. The private constructor leaves only the constants and INSTANCE
 * usable.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 通知类型
 */
@StabilityInferred(parameters = 1)
public final class NotificationType {
    public static final int $stable = 0;
    public static final int DRINKING_INVITATION = 3;
    public static final int FRIEND_ACCEPTED = 2;
    public static final int FRIEND_LEVEL_CHANGE = 7;
    public static final int FRIEND_REQUEST = 1;
    public static final int GROUP_DISSOLVED = 8;
    public static final NotificationType INSTANCE = new NotificationType();
    public static final int INVITATION_ACCEPTED = 5;
    public static final int INVITATION_REJECTED = 6;
    public static final int PARTY_INVITATION = 4;
    public static final int SYSTEM = 9;
    /**
     * From here on the codes are declared in numeric order; a new kind needs the next unused
     * value, 34, because reusing a number would make two kinds indistinguishable to anything
     * matching on the int.
     */
    public static final int PARTY_CANCELLED = 10;
    public static final int PARTY_MODIFIED = 11;
    public static final int FRIEND_DELETED = 12;
    public static final int GROUP_MEMBER_LEFT = 13;
    public static final int PARTY_MEMBER_LEFT = 14;
    public static final int PARTY_REMINDER = 15;
    public static final int INVITE_NUDGE = 16;
    public static final int FRIEND_REQUEST_REJECTED = 17;
    public static final int FRIEND_REQUEST_EXPIRED = 18;
    public static final int GROUP_MEMBER_KICKED = 19;
    public static final int VIP_EXPIRED = 20;
    public static final int VIP_DECORATION_RESET = 21;
    public static final int STATUS_REJECTED = 22;
    public static final int APPEAL_RESULT = 23;
    public static final int STATUS_COMMENT = 24;
    public static final int STATUS_LIKE = 25;
    public static final int GROUP_MEMBER_CHANGED = 26;
    public static final int STATUS_EXPIRED = 27;
    /**
     * Codes 28 to 33 form the moderation block, each named with a MODERATION_ prefix, and come
     * last in the numbering.
     */
    public static final int MODERATION_STATUS_BLOCKED = 28;
    public static final int MODERATION_COMMENT_BLOCKED = 29;
    public static final int MODERATION_PROFILE_RESET = 30;
    public static final int MODERATION_GROUP_RESET = 31;
    public static final int MODERATION_PARTY_BLOCKED = 32;
    public static final int MODERATION_WARNING = 33;

    private NotificationType() {
    }
}
