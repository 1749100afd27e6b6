/*
 * Int codes for group kinds, where NORMAL is 0 and BURN_AFTER_READ is 1; the class cannot be
 * constructed outside itself.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 群组类型
 */
@StabilityInferred(parameters = 1)
public final class GroupType {
    public static final int $stable = 0;
    public static final int BURN_AFTER_READ = 1;
    public static final GroupType INSTANCE = new GroupType();
    public static final int NORMAL = 0;

    private GroupType() {
    }
}
