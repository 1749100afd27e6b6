/*
 * Int levels for status visibility: PUBLIC 0, then L1_PLUS 1, L2_PLUS 2 and L3_ONLY 3, so the
 * number matches the level in each name.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 状态可见性级别
 */
@StabilityInferred(parameters = 1)
public final class Visibility {
    public static final int $stable = 0;
    public static final int L1_PLUS = 1;
    public static final int L2_PLUS = 2;
    public static final int L3_ONLY = 3;
    public static final Visibility INSTANCE = new Visibility();
    public static final int PUBLIC = 0;

    private Visibility() {
    }
}
