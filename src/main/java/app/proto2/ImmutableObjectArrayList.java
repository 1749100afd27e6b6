/*
 * Read-only list over the first length slots of an array that the constructor stores without
 * copying. EMPTY is one shared zero-length instance.
 */
package app.proto2;

import common.IndexChecks;

public final class ImmutableObjectArrayList extends ReadOnlyList {
    public static final ImmutableObjectArrayList EMPTY = new ImmutableObjectArrayList(new Object[0], 0);

    /**
     * Transient, so default Java serialization skips it.
     */
    public final transient int length;

    public final transient Object[] elements;

    public ImmutableObjectArrayList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        // Bounds come from length, not elements.length: with a 4-slot array and length 2, get(2)
        // is rejected.
        IndexChecks.checkIndex(i, this.length);
        Object element = this.elements[i];
        // getClass on a null slot throws NullPointerException, so get never returns null.
        element.getClass();
        return element;
    }

    @Override
    public final int internalLength() {
        return this.length;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        // The backing array itself is returned, and any slots past length are included.
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        Object[] source = this.elements;
        int count = this.length;
        // The target needs at least length slots, or System.arraycopy throws.
        System.arraycopy(source, 0, target, 0, count);
        return count;
    }
}
