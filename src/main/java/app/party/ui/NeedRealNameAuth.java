/*
 * Data-free UiEvent kept as one shared instance. Any NeedRealNameAuth equals any other, and its
 * hash is a fixed constant.
 */
package app.party.ui;

/** 需要实名认证 */
public final class NeedRealNameAuth extends UiEvent {
    public static final NeedRealNameAuth INSTANCE = new NeedRealNameAuth();
    @Override public final boolean equals(Object o) { return o instanceof NeedRealNameAuth; }
    @Override public final int hashCode() { return -664227816; }
    @Override public final String toString() { return "NeedRealNameAuth"; }
}
