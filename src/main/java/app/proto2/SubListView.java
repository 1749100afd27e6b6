/*
 * Read-only window of length elements of a parent ImmutableList, starting at offset. Each index is
 * shifted by offset before it reaches the parent, and the parent's backing array is exposed with
 * start and end moved to the window.
 */
package app.proto2;

import common.IndexChecks;

public final class SubListView extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList parent;

    public SubListView(ImmutableList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, length);
        // E.g. with offset 2 and length 3, get(0) reads parent.get(2), while get(3) fails the
        // length check.
        return parent.get(index + offset);
    }

    @Override
    public final int internalArrayEnd() {
        // Offsets add up through the parent, e.g. parent start 4, offset 2 and length 3 give an
        // end of 9.
        return parent.internalArrayStart() + offset + length;
    }

    @Override
    public final int internalArrayStart() {
        return parent.internalArrayStart() + offset;
    }

    @Override
    public final Object[] internalArray() {
        return parent.internalArray();
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, length);
        int start = offset;
        // The call delegates with shifted bounds so the new list refers to the parent and not to
        // this view: subList(1, 2) on an offset-2 view becomes parent.subList(3, 4).
        return parent.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return length;
    }
}
