/*
 * Data-free singleton UI event. equals matches any DeleteSuccess, and the fixed hash code stays
 * consistent with that.
 */
package app.social.ui;

public final class DeleteSuccess extends SocialUiEvent {
    public static final DeleteSuccess instance = new DeleteSuccess();

    @Override
    public boolean equals(Object o) { return this == o || o instanceof DeleteSuccess; }

    @Override
    public int hashCode() { return -229765210; }

    @Override
    public String toString() { return "DeleteSuccess"; }
}
