/*
 * Data-free singleton UI event. equals matches any ReportSuccess, and the fixed hash code stays
 * consistent with that.
 */
package app.social.ui;

public final class ReportSuccess extends SocialUiEvent {
    public static final ReportSuccess instance = new ReportSuccess();

    @Override
    public boolean equals(Object o) { return this == o || o instanceof ReportSuccess; }

    @Override
    public int hashCode() { return -913153027; }

    @Override
    public String toString() { return "ReportSuccess"; }
}
