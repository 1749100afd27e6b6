/*
 * Supplies shared behaviour for an immutable random-access list: the mutators it overrides throw
 * UnsupportedOperationException, while searching, equality, hashing, copying and sub-listing rest
 * on size() and get(int). Empty results reuse shared instances, ConversationRemover.EMPTY for
 * lists and EMPTY for iterators, instead of allocating.
 */
package app.coroutine.utils;

import ui.action.IndexChecks;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ReadOnlyList extends AuditStatus implements List, RandomAccess {
    public static final ItemListView EMPTY = new ItemListView(ConversationRemover.EMPTY, 0);

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    /**
     * A count of 0 returns the shared empty list whatever elements holds; otherwise elements and
     * count go to a new ConversationRemover.
     */
    public static ConversationRemover of(int count, Object[] elements) {
        if (count == 0) {
            return ConversationRemover.EMPTY;
        }
        return new ConversationRemover(elements, count);
    }

    @Override
    public final void add(int i, Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        
        List other = (List) o;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        
        // A RandomAccess list is compared by index; any other list is walked with iterators. Two
        // elements match when they are the same reference or thisElem.equals(otherElem), so null
        // matches only null.
        if (other instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                Object thisElem = get(i);
                Object otherElem = other.get(i);
                if (thisElem != otherElem && (thisElem == null || !thisElem.equals(otherElem))) {
                    return false;
                }
            }
            return true;
        } else {
            ListIterator it1 = listIterator(0);
            Iterator it2 = other.iterator();
            while (it1.hasNext() && it2.hasNext()) {
                Object elem1 = it1.next();
                Object elem2 = it2.next();
                if (elem1 != elem2 && (elem1 == null || !elem1.equals(elem2))) {
                    return false;
                }
            }
            return !it1.hasNext() && !it2.hasNext();
        }
    }

    @Override
    public final int hashCode() {
        // Follows the java.util.List hash formula so equal lists hash alike; for element hashes 2
        // and 3: (1*31+2)*31+3 = 1026.
        int hash = 1;
        int size = size();
        for (int i = 0; i < size; i++) {
            hash = (hash * 31) + get(i).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object o) {
        // null is never searched for, so indexOf(null), lastIndexOf(null) and contains(null) all
        // report it absent.
        if (o == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (o.equals(get(i))) {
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
    public final int lastIndexOf(Object o) {
        if (o == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int copyIntoArray(Object[] arr) {
        // arr needs at least size() slots from index 0; the return value is the number written.
        int size = size();
        for (int i = 0; i < size; i++) {
            arr[i] = get(i);
        }
        return size;
    }

    @Override
    public ReadOnlyList subList(int fromIndex, int toIndex) {
        IndexChecks.checkFromToIndex(fromIndex, toIndex, size());
        int subSize = toIndex - fromIndex;
        // A full range returns this list and an empty range the shared empty list; e.g. size 5,
        // subList(1, 4) gives subSize 3 and a SubList view starting at 1.
        if (subSize == size()) {
            return this;
        }
        if (subSize == 0) {
            return ConversationRemover.EMPTY;
        }
        return new SubList(this, fromIndex, subSize);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ItemListView listIterator(int index) {
        // The bound is size()+1 because an iterator may start just past the last element.
        IndexChecks.checkIndex(index, size() + 1);
        return isEmpty() ? EMPTY : new ItemListView(this, index);
    }

    @Override
    public final Object set(int i, Object e) {
        throw new UnsupportedOperationException();
    }
}
