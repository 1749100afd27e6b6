/*
 * Five audit states, in ordinal order NONE, AUDITING, PASSED, FAILED and TIMEOUT.
 */
package app.status.ui;

public enum AuditStatus {
    NONE,
    AUDITING,
    PASSED,
    FAILED,
    TIMEOUT
}
