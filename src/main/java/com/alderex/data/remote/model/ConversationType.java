/*
 * String codes for the two conversation kinds, GROUP and PRIVATE, each equal to its own name; the
 * private constructor leaves only the constants and INSTANCE usable.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 会话类型
 */
@StabilityInferred(parameters = 1)
public final class ConversationType {
    public static final int $stable = 0;
    public static final String GROUP = "GROUP";
    public static final ConversationType INSTANCE = new ConversationType();
    public static final String PRIVATE = "PRIVATE";

    private ConversationType() {
    }
}
