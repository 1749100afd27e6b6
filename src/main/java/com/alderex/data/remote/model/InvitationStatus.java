/*
 * Int codes for an invitation's lifecycle: PENDING 0, then ACCEPTED 1, REJECTED 2 or EXPIRED 3;
 * the private constructor leaves just these constants and the shared INSTANCE.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 邀请状态
 */
@StabilityInferred(parameters = 1)
public final class InvitationStatus {
    public static final int $stable = 0;
    public static final int ACCEPTED = 1;
    public static final int EXPIRED = 3;
    public static final InvitationStatus INSTANCE = new InvitationStatus();
    public static final int PENDING = 0;
    public static final int REJECTED = 2;

    private InvitationStatus() {
    }
}
