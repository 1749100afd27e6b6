/*
 * Read-only List base whose searching, equality, hashing and copying are built on size() and
 * get(int), so subclasses mainly supply those two. The index-based mutators throw
 * UnsupportedOperationException. equals and hashCode follow the java.util.List contract, and
 * subList returns this list, a shared empty list, or a SubListView over this list.
 */
package app.proto2;

import common.IndexChecks;
import common.MessageSender;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends CommentRow implements List, RandomAccess {
    /**
     * Shared iterator handed out for every empty list, starting at position 0 over the empty list
     * constant.
     */
    public static final DecorationComposables emptyListIterator = new DecorationComposables(ImmutableObjectArrayList.EMPTY, 0);

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final void add(int index, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        // Because indexOf rejects null, contains(null) is always false.
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Random-access lists are compared by index; any other list is walked with both iterators
        // in step.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!MessageSender.areEqual(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        ReadOnlyListIterator listIterator = listIterator(0);
        Iterator it = list.iterator();
        while (listIterator.hasNext()) {
            if (!it.hasNext()) {
                return false;
            }
            if (!MessageSender.areEqual(listIterator.next(), it.next())) {
                return false;
            }
        }
        return !it.hasNext();
    }

    @Override
    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int i = 0; i < size; i++) {
            // Same formula as java.util.List: for [a, b] the result is 31*(31*1 + a.hashCode()) +
            // b.hashCode(), which is 961 + 31*a.hashCode() + b.hashCode().
            hash = (hash * 31) + get(i).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        // Null never matches an element, so searching for it returns -1 without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int copyIntoArray(Object[] target) {
        int size = size();
        for (int i = 0; i < size; i++) {
            target[i] = get(i);
        }
        return size;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // A range covering the whole list returns this list itself, e.g. size 4 with subList(0,
        // 4).
        if (length == size()) {
            return this;
        }
        // An empty range returns the shared empty list instead of allocating a view.
        if (length == 0) {
            return ImmutableObjectArrayList.EMPTY;
        }
        // E.g. size 5 with subList(1, 3) gives a SubListView with offset 1 and length 2 over this
        // list.
        return new SubListView(this, fromIndex, length);
    }

    @Override
    public final DecorationComposables listIterator(int index) {
        int size = size();
        // Valid start positions run from 0 to size inclusive, since an iterator may start after
        // the last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IndexChecks.positionIndexMessage(index, size, "index"));
        } else if (isEmpty()) {
            // Empty lists all share one iterator instead of allocating a new one.
            return emptyListIterator;
        } else {
            return new DecorationComposables(this, index);
        }
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object obj) {
        throw new UnsupportedOperationException();
    }
}
