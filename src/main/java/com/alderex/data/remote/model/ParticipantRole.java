/*
 * Int codes for a party participant's role: CREATOR 0, ADMIN 1, MEMBER 2. These are ints, unlike
 * GroupRole's strings, so the two role sets cannot be compared directly.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 饭局参与者角色
 */
@StabilityInferred(parameters = 1)
public final class ParticipantRole {
    public static final int ADMIN = 1;
    public static final int $stable = 0;
    public static final int CREATOR = 0;
    public static final ParticipantRole INSTANCE = new ParticipantRole();
    public static final int MEMBER = 2;

    private ParticipantRole() {
    }
}
