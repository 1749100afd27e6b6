/*
 * Presents the pairs of an ImmutableMapEntrySet as an indexed list of map entries, reading its
 * flat keysAndValues array, where pair i sits at slots 2i and 2i+1.
 */
package app.coroutine.utils;

import java.util.AbstractMap;
import java.util.Objects;

import ui.action.TraceCompat;

public final class ImmutableEntryList extends ImmutableList {
    public final ImmutableMapEntrySet map;

    public ImmutableEntryList(ImmutableMapEntrySet immutableMapEntrySet) {
        this.map = immutableMapEntrySet;
    }

    // Entries are stored as alternating keys and values
    @Override 
    public final Object get(int index) {
        // Valid indexes run from 0 to pairCount - 1; for example index 2 reads slots 4 and 5.
        TraceCompat.checkElementIndex(index, this.map.pairCount);
        int i = index * 2;
        // Null slots are rejected, and each call builds a new immutable entry.
        Object key = Objects.requireNonNull(this.map.keysAndValues[i]);
        Object value = Objects.requireNonNull(this.map.keysAndValues[i + 1]);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.map.pairCount;
    }
}
