/*
 * Data-free singleton UI event. equals matches any LevelUpdateSuccess instance, and the fixed hash
 * code stays consistent with that.
 */
package app.social.ui;

public final class LevelUpdateSuccess extends SocialUiEvent {
    public static final LevelUpdateSuccess instance = new LevelUpdateSuccess();

    @Override
    public boolean equals(Object o) { return this == o || o instanceof LevelUpdateSuccess; }

    @Override
    public int hashCode() { return 1471615688; }

    @Override
    public String toString() { return "LevelUpdateSuccess"; }
}
