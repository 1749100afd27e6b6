/*
 * Int codes for a party's lifecycle: RECRUITING 0, ONGOING 1, FINISHED 2 and CANCELLED 3; the
 * private constructor leaves only these constants and INSTANCE.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 饭局状态
 */
@StabilityInferred(parameters = 1)
public final class PartyStatus {
    public static final int $stable = 0;
    public static final int CANCELLED = 3;
    public static final int FINISHED = 2;
    public static final PartyStatus INSTANCE = new PartyStatus();
    public static final int ONGOING = 1;
    public static final int RECRUITING = 0;

    private PartyStatus() {
    }
}
