/*
 * Data-free singleton UI event. equals matches any RemarkUpdateSuccess instance, and the fixed
 * hash code stays consistent with that.
 */
package app.social.ui;

public final class RemarkUpdateSuccess extends SocialUiEvent {
    public static final RemarkUpdateSuccess instance = new RemarkUpdateSuccess();

    @Override
    public boolean equals(Object o) { return this == o || o instanceof RemarkUpdateSuccess; }

    @Override
    public int hashCode() { return -2133604184; }

    @Override
    public String toString() { return "RemarkUpdateSuccess"; }
}
