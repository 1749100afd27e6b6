/*
 * Turns a CharSequence into an unmodifiable list of pieces by draining a StrategySplitIterator;
 * the defaults leave every piece untrimmed, with effectively no limit on how many pieces there
 * are.
 */
package text.matcher;

import app.module.MultiTypeHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Splitter {
    public final int limit;
    public final MultiTypeHolder strategy;
    public final CharMatcher trimmer;

    public Splitter(MultiTypeHolder multiTypeHolder) {
        this.strategy = multiTypeHolder;
        this.trimmer = NoneMatcher.NONE;
        this.limit = Integer.MAX_VALUE;
    }

    public final List splitToList(CharSequence charSequence) {
        // getClass() rejects a null input or a null strategy with NullPointerException before
        // iteration starts.
        charSequence.getClass();
        MultiTypeHolder multiTypeHolder = this.strategy;
        multiTypeHolder.getClass();
        SplitIterator splitIterator = new StrategySplitIterator(multiTypeHolder, this, charSequence);
        ArrayList arrayList = new ArrayList();
        while (splitIterator.tryToComputeNext()) {
            arrayList.add((String) splitIterator.consumeNext());
        }
        return Collections.unmodifiableList(arrayList);
    }
}
