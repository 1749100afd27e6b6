/*
 * Int codes for who can see a party: PUBLIC 0, FRIENDS 1, INVITE_ONLY 2; the class is a constant
 * holder with a private constructor and one INSTANCE.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 饭局可见性
 */
@StabilityInferred(parameters = 1)
public final class PartyVisibility {
    public static final int $stable = 0;
    public static final int FRIENDS = 1;
    public static final PartyVisibility INSTANCE = new PartyVisibility();
    public static final int INVITE_ONLY = 2;
    public static final int PUBLIC = 0;

    private PartyVisibility() {
    }
}
