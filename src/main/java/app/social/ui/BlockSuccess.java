/*
 * Data-free singleton UI event. equals matches any BlockSuccess, and the fixed hash code stays
 * consistent with that.
 */
package app.social.ui;

public final class BlockSuccess extends SocialUiEvent {
    public static final BlockSuccess instance = new BlockSuccess();

    @Override
    public boolean equals(Object o) { return this == o || o instanceof BlockSuccess; }

    @Override
    public int hashCode() { return -66636504; }

    @Override
    public String toString() { return "BlockSuccess"; }
}
