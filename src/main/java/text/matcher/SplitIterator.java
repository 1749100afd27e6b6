/*
 * Splits a CharSequence into strings lazily, using the strategy's CharMatcher to find
 * one-character separators and the trimmer to strip the ends of each piece. tryToComputeNext
 * computes at most one pending piece and stores it in next, and consumeNext hands that piece out
 * and resets state; hasNext and next wrap these two calls. offset holds where the next search
 * starts, and -1 means no pieces remain.
 */
package text.matcher;

import java.util.Iterator;
import java.util.NoSuchElementException;

import r.StringFormatter;

public abstract class SplitIterator implements Iterator {
    public final boolean omitEmpty;
    public int limit;
    public int offset = 0;
    public final CharSequence input;
    public String next;
    /**
     * tryToComputeNext decodes state through StringFormatter.ordinal. The values this class stores
     * are 2 before a piece is computed, 4 while computing, 1 once a piece is ready and 3 once the
     * input is exhausted.
     */
    public int state = 2;
    public final CharMatcher trimmer;

    public SplitIterator(Splitter splitter, CharSequence charSequence) {
        this.trimmer = splitter.trimmer;
        this.omitEmpty = false;
        this.limit = splitter.limit;
        this.input = charSequence;
    }

    public final boolean tryToComputeNext() {
        int i = this.state;
        // state 4 is set while computing and stays if the computation failed
        if (i == 4) {
            throw new IllegalStateException();
        }
        int ordinal = StringFormatter.ordinal(i);
        boolean hasNext = true;
        if (ordinal != 0) {
            if (ordinal != 2) {
                this.state = 4;
                int start = this.offset;
                String str;
                while (true) {
                    int position = this.offset;
                    if (position == -1) {
                        this.state = 3;
                        str = null;
                        break;
                    }
                    StrategySplitIterator strategySplitIterator = (StrategySplitIterator) this;
                    // The search begins at position, so a separator at that position yields an
                    // empty piece: with ',' as the separator, "a,,b" gives "a", "" and "b".
                    int end = ((CharMatcher) strategySplitIterator.strategy.delegate).indexIn(position, strategySplitIterator.input);
                    CharSequence charSequence = this.input;
                    if (end == -1) {
                        end = charSequence.length();
                        // No separator is left, so this piece runs to the end, and offset -1 makes
                        // the next call report the end; a trailing separator therefore yields a
                        // final empty piece.
                        this.offset = -1;
                    } else {
                        this.offset = end + 1;
                    }
                    int nextOffset = this.offset;
                    // If the offset did not advance, step one character forward and search again,
                    // stopping at the end of the input.
                    if (nextOffset == start) {
                        // no progress since the last piece: advance by one character
                        nextOffset++;
                        this.offset = nextOffset;
                        if (nextOffset > charSequence.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    // Leading and then trailing trimmer characters are removed, and the loops
                    // never cross, so start stays at or below end.
                    while (start < end && this.trimmer.matches(charSequence.charAt(start))) {
                        start++;
                    }
                    while (end > start && this.trimmer.matches(charSequence.charAt(end - 1))) {
                        end--;
                    }
                    if (this.omitEmpty && start == end) {
                        start = this.offset;
                        continue;
                    }
                    int remaining = this.limit;
                    // At a limit of 1 the last piece takes the rest of the input, separators
                    // included, and only its trailing end is trimmed again.
                    if (remaining == 1) {
                        end = charSequence.length();
                        this.offset = -1;
                        while (end > start && this.trimmer.matches(charSequence.charAt(end - 1))) {
                            end--;
                        }
                    } else {
                        this.limit = remaining - 1;
                    }
                    str = charSequence.subSequence(start, end).toString();
                    break;
                }
                this.next = str;
                if (this.state != 3) {
                    this.state = 1;
                } else {
                    hasNext = false;
                }
                return hasNext;
            }
            return false;
        }
        return true;
    }

    public final Object consumeNext() {
        if (tryToComputeNext()) {
            this.state = 2;
            String str = this.next;
            this.next = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    public final void unsupportedRemove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return tryToComputeNext();
    }

    @Override
    public final Object next() {
        return consumeNext();
    }

    @Override
    public final void remove() {
        unsupportedRemove();
        throw null;
    }
}
