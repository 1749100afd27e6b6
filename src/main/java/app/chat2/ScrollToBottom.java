/*
 * Stateless chat action requesting a scroll to the end of the list, exposed through the single
 * INSTANCE.
 */
package app.chat2;

public final class ScrollToBottom extends ChatAction {
    public static final ScrollToBottom INSTANCE = new ScrollToBottom();

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScrollToBottom)) return false;
        ScrollToBottom other = (ScrollToBottom) o;
        // Any two ScrollToBottom objects are equal, which matches the fixed hash and name below.
        return true;
    }

    @Override
    public final int hashCode() {
        return -666062633;
    }

    @Override
    public final String toString() {
        return "ScrollToBottom";
    }
}
