/*
 * Serves as a read-only entry set for a map held in a flat key/value array. Membership is answered
 * through the map field's get, while iteration and array copying go through an ImmutableEntryList
 * that is built on first need and cached in asList, so both share one list view.
 */
package app.coroutine.utils;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends ConversationInsertAdapter {
    public final transient Object[] keysAndValues;
    /**
     * Number of pairs; the entry list reads array slots up to 2 * pairCount - 1.
     */
    public final transient int pairCount;
    public final transient CallbackAdapter map;

    public ImmutableMapEntrySet(CallbackAdapter map, Object[] keysAndValues, int pairCount) {
        this.map = map;
        this.keysAndValues = keysAndValues;
        this.pairCount = pairCount;
    }

    @Override
    public final boolean contains(Object o) {
        // Only Map.Entry objects can match; the key is looked up through map, so an entry with a
        // null value never matches and the array itself is not consulted.
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object key   = entry.getKey();
            Object value = entry.getValue();
            return value != null && value.equals(map.get(key));
        }
        return false;
    }

    @Override
    public final int size() {
        return pairCount;
    }

    @Override
    public final Iterator iterator() {
        // asList is filled on first use and reused by copyIntoArray as well.
        ImmutableList arrayList = this.asList;
        if (arrayList == null) {
            arrayList = new ImmutableEntryList(this);
            this.asList = arrayList;
        }
        return arrayList.listIterator(0);
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        ImmutableList arrayList = this.asList;
        if (arrayList == null) {
            arrayList = new ImmutableEntryList(this);
            this.asList = arrayList;
        }
        return arrayList.copyIntoArray(dest);
    }
}
