/*
 * Pairs a SplitIterator with the strategy whose delegate, a CharMatcher, finds the separators.
 */
package text.matcher;

import app.module.MultiTypeHolder;

public final class StrategySplitIterator extends SplitIterator {
    public final MultiTypeHolder strategy;

    public StrategySplitIterator(MultiTypeHolder multiTypeHolder, Splitter splitter, CharSequence charSequence) {
        super(splitter, charSequence);
        this.strategy = multiTypeHolder;
    }
}
