/*
 * Singleton UI event that carries a fixed title, message and confirm-button text as instance
 * fields. equals ignores those texts and matches any NeedRealNameAuth, and the fixed hash code
 * stays consistent with that.
 */
package app.social.ui;

public final class NeedRealNameAuth extends SocialUiEvent {
    public static final NeedRealNameAuth instance = new NeedRealNameAuth();
    /** The real-name dialog's texts, which UiEventCollector shows. */
    public final String title = "需要实名认证";
    public final String message = "请先完成实名认证";
    public final String confirmText = "去认证";

    @Override
    public boolean equals(Object o) { return this == o || o instanceof NeedRealNameAuth; }

    @Override
    public int hashCode() { return 1002036153; }

    @Override
    public String toString() { return "NeedRealNameAuth"; }
}
