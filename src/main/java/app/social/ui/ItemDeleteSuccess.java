/*
 * Data-free singleton SocialEvent. equals matches any ItemDeleteSuccess, and the fixed hash code
 * stays consistent with that.
 */
package app.social.ui;

public final class ItemDeleteSuccess extends SocialEvent {
    public static final ItemDeleteSuccess instance = new ItemDeleteSuccess();

    @Override
    public boolean equals(Object obj) { return this == obj || obj instanceof ItemDeleteSuccess; }

    public int hashCode() { return -1541674247; }

    public String toString() { return "DeleteSuccess"; }
}
