/*
 * Chat action holding only the list index to scroll to for a quoted message; equality and hash
 * depend on that index alone.
 */
package app.chat2;

import formatting.StringFormatter;

public final class ScrollToQuotedMessage extends ChatAction {
    public final int targetIndex;

    public ScrollToQuotedMessage(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScrollToQuotedMessage)) return false;
        ScrollToQuotedMessage other = (ScrollToQuotedMessage) o;
        return this.targetIndex == other.targetIndex;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so index 5 hashes to 5.
        return Integer.hashCode(this.targetIndex);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ScrollToQuotedMessage(targetIndex=");
        // For index 5 the output is ScrollToQuotedMessage(targetIndex=5), with the int and closing
        // parenthesis appended by StringFormatter.appendInt.
        return StringFormatter.appendInt(builder, this.targetIndex, ")");
    }
}
