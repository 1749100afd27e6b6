/*
 * Approval outcome of a status audit, carrying the status id. Equality and hash depend on that id
 * alone, so two approvals of the same status compare equal.
 */
package app.mystatus;

public final class AuditApprovedState extends ReviewResult {
    public final long statusId;

    public AuditApprovedState(long statusId) {
        this.statusId = statusId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuditApprovedState)) {
            return false;
        }
        return this.statusId == ((AuditApprovedState) other).statusId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the id's high and low 32 bits together with XOR.
        return Long.hashCode(this.statusId);
    }

    @Override
    public final String toString() {
        return "AuditApproved(statusId=" + this.statusId + ")";
    }
}
