/*
 * Int codes for audit states, from PENDING 0 through FLAGGED 3; the private constructor leaves
 * only these constants and the shared INSTANCE for callers to use.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 审核状态
 */
@StabilityInferred(parameters = 1)
public final class AuditStatus {
    public static final int $stable = 0;
    public static final int PASSED = 1;
    public static final int PENDING = 0;
    public static final int REJECTED = 2;
    public static final AuditStatus INSTANCE = new AuditStatus();
    public static final int FLAGGED = 3;

    private AuditStatus() {
    }
}
