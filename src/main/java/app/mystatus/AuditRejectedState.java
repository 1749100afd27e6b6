/*
 * Rejection outcome of a status audit, carrying the status id and an optional reason. Two
 * instances are equal when both the id and the reason match, and two null reasons count as a
 * match.
 */
package app.mystatus;

import kotlin.jvm.internal.Intrinsics;

public final class AuditRejectedState extends ReviewResult {

    public final long statusId;

    public final String reason;

    public AuditRejectedState(long statusId, String reason) {
        this.statusId = statusId;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AuditRejectedState)) {
                return false;
            }
            AuditRejectedState auditrejectedstate = (AuditRejectedState) other;
            if (this.statusId != auditrejectedstate.statusId || !Intrinsics.areEqual(this.reason, auditrejectedstate.reason)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the id's hash plus the reason's hash, with a null reason adding 0.
        // For example, id 5 with a null reason gives 155.
        int result2 = Long.hashCode(this.statusId) * 31;
        String str = this.reason;
        return result2 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AuditRejected(statusId=" + this.statusId + ", reason=" + this.reason + ")";
    }
}
