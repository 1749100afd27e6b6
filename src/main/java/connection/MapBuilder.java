/*
 * Collects key/value pairs into a flat array, with each key at an even index and its value right
 * after it. It then turns them into a RegularMap. put grows the array when the next pair will not
 * fit. build throws any recorded duplicate-key failure, both before and after RegularMap.create,
 * which receives this builder.
 */
package connection;

import java.util.Arrays;

import app.collect.CollectionSizing;
import app.collect.DuplicateKeyError;
import app.collect.RegularMap;
import app.core.EntryChecks;

public final class MapBuilder {
    public Object[] entries;
    public int size;
    public boolean built;    public Object failure;
    public MapBuilder(int i) {
        // Each pair takes two slots, so a capacity of 4 reserves 8. With 0, the first put grows
        // the array.
        this.entries = new Object[i * 2];
        this.size = 0;
        this.built = false;
    }

    public final RegularMap build() {
        DuplicateKeyError failure = (DuplicateKeyError) this.failure;
        if (failure != null) {
            throw failure.exception();
        }
        int i = this.size;
        Object[] objArr = this.entries;
        this.built = true;
        RegularMap map = RegularMap.create(i, objArr, this);
        // Read again after create, which receives this builder, so a failure recorded during
        // create is thrown instead of the map being returned.
        DuplicateKeyError failureAfter = (DuplicateKeyError) this.failure;
        if (failureAfter != null) {
            throw failureAfter.exception();
        }
        return map;
    }

    public final void put(Object key, Object value) {
        // Grows when 2 × (size + 1) exceeds the length. For example, size 3 with length 8 needs 8
        // and fits, while size 4 needs 10 and grows.
        if ((this.size + 1) * 2 > this.entries.length) {
            int length = this.entries.length;
            int capacity = CollectionSizing.expandedCapacity(length, (this.size + 1) * 2);

            Object[] newArray = Arrays.copyOf(this.entries, capacity);

            this.entries = newArray;
            // The copy is no longer the array handed to a built map, so built is cleared.
            this.built = false;
        }

        // The check comes before the writes, so if it throws, size and the stored pairs stay as
        // they were.
        EntryChecks.checkEntryNotNull(key, value);

        Object[] objArr = this.entries;
        int i = this.size;
        int i2 = i * 2;
        objArr[i2] = key;
        objArr[i2 + 1] = value;
        this.size = i + 1;
    }
}
